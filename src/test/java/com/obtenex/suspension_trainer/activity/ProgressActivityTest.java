package com.obtenex.suspension_trainer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtenex.suspension_trainer.AppHost;
import com.obtenex.suspension_trainer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProgressActivityTest {

    @Test
    public void pagerShowsTheComingSoonPagesAndXFinishes() {
        final ProgressActivity activity = AppHost.launch(ProgressActivity.class, null).get();
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.coming_soon_pager);
        assertEquals(6, pager.getAdapter().getCount());
        // The page indicator must be visible alongside the pager.
        assertTrue(activity.findViewById(R.id.indicator).isShown());

        final View page = page(activity, 3);
        assertEquals("Personal Bests", text(page, R.id.page_header));
        assertEquals("Keep a record of your best sets and times.", text(page, R.id.page_text));
        assertEquals("You will be told when you beat a record.", text(page, R.id.page_secondary_text));
        // Page 3 uses the first background but the fourth centre image, so backgrounds and centre
        // images are numbered separately.
        assertEquals(R.drawable.coming_soon_background_1,
                shadowOf(page.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.coming_soon_center_4, shadowOf(((ImageView) page
                .findViewById(R.id.page_center_image)).getDrawable()).getCreatedFromResId());
        // Middle pages show none of the three bottom sections, and isShown is false whenever the
        // view or any ancestor is hidden.
        assertFalse(page.findViewById(R.id.first_page_bottom).isShown()
                || page.findViewById(R.id.second_page_bottom).isShown()
                || page.findViewById(R.id.last_page_bottom).isShown());

        page.findViewById(R.id.coming_soon_x).performClick();
        // isFinishing turns true once finish() is called, which is how the X click is observed.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstSecondAndLastPagesShowTheirBottoms() {
        final ProgressActivity activity = AppHost.launch(ProgressActivity.class, null).get();

        final View first = page(activity, 0);
        assertTrue(first.findViewById(R.id.first_page_bottom).isShown());
        assertTrue(first.findViewById(R.id.swipe_left).isShown());
        // On the first two pages the bottom section takes the place of the secondary text, which
        // pages 3 and 5 show.
        assertFalse(first.findViewById(R.id.page_secondary_text).isShown());
        first.findViewById(R.id.list_events).performClick();
        final Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // The shadow only records the view intent, so nothing has to handle the link.
        assertEquals("http://workouts.example/start-an-activity", link.getDataString());

        final View second = page(activity, 1);
        assertTrue(second.findViewById(R.id.second_page_bottom).isShown());
        assertFalse(second.findViewById(R.id.page_secondary_text).isShown());
        assertFalse(second.findViewById(R.id.first_page_bottom).isShown());

        final View last = page(activity, 5);
        assertTrue(last.findViewById(R.id.page_secondary_text).isShown());
        // Checked before the click, so the later true can come only from the done button.
        assertFalse(activity.isFinishing());
        last.findViewById(R.id.done_button).performClick();
        assertTrue(activity.isFinishing());
    }

    /** Swipes the pager to the position and returns that page's view. */
    private static View page(ProgressActivity activity, int position) {
        ((ViewPager) activity.findViewById(R.id.coming_soon_pager)).setCurrentItem(position, false);
        // Idling runs the posted work so the pager creates and attaches the page fragment for the
        // new position before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        final Fragment comingSoon = activity.getSupportFragmentManager().findFragmentById(R.id.coming_soon);
        // FragmentPagerAdapter tags its page fragments "android:switcher:<pager id>:<position>",
        // so the same form is built here.
        return comingSoon.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.coming_soon_pager + ":" + position).getView();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
