/*
 * Screen listing other apps to open, built through loadLayout so the splash is shown until
 * initialization completes. Its fragment fills a list from PopularAppsAdapter and uses the
 * progress view as the empty view.
 */
package com.obtenex.suspension_trainer.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.adapter.PopularAppsAdapter;

/** An activity containing a list of UI controls to open other apps. */
public class PopularAppsActivity extends TopLevelActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      loadLayout(R.layout.popular_apps_screen);

      getSupportActionBar().setTitle(R.string.popular_apps_title);
  }

  /**
   * A Fragment that shows the popular apps data.
   */
  public static class PopularAppsFragment extends Fragment {
      @Override
      public void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          // Keeps the fragment instance across configuration changes so it is not recreated with
          // the activity.
          setRetainInstance(true);
      }

      @Override
      public View onCreateView(LayoutInflater inflater, ViewGroup container,
              Bundle savedInstanceState) {
          View root =
                  inflater.inflate(R.layout.popular_apps_fragment, container, false);
          initializeUi(root);
          return root;
      }

      private void initializeUi(View root) {
          ListView listView = (ListView) root.findViewById(R.id.popular_apps_list);
          listView.setAdapter(new PopularAppsAdapter(getActivity()));
          // The progress view shows while the adapter has no items and hides once items arrive.
          listView.setEmptyView(root.findViewById(R.id.progress));
      }
  }
}
