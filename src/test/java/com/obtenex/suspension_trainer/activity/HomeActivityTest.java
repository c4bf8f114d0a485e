/*
 * Exercises the home screen against the server: the training-day pager with its level bar, the
 * events frame that shows a loading fragment and then popular apps, the navigation drawer, and the
 * premium levels that IabHelper's recorded purchases unlock. Each test runs startUp, may set
 * preferences, then opens Home through home(), which waits until the events frame has moved past
 * LoadingFragment. tearDown stops the server and clears recorded purchases so nothing carries into
 * the next test. programWithLevels builds a trimmed copy of the data in a temporary folder for the
 * level-count cases.
 */
package com.obtenex.suspension_trainer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obtenex.suspension_trainer.AppHost;
import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.WorkoutApplication;
import com.obtenex.suspension_trainer.billingutils.IabHelper;
import com.obtenex.suspension_trainer.billingutils.Purchase;
import com.obtenex.suspension_trainer.fragment.LoadingFragment;
import com.obtenex.suspension_trainer.fragment.PopularAppsCardFragment;
import com.obtenex.suspension_trainer.fragment.PopularAppsNavigatorFragment;
import com.velvotor.webservice.standin.WebServiceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Home: workout cards and level bar, the events frame's popular-apps fallback, drawer, premium levels. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * Gives programWithLevels a fresh folder per test, deleted afterwards.
     */
    @Rule
    public TemporaryFolder mTemp = new TemporaryFolder();

    /**
     * Null between tests and after stopServer, so tearDown can follow a test that already stopped
     * it.
     */
    private WebServiceStandIn mServer;
    private WorkoutApplication mApp;

    @Before
    public void setUp() throws Exception {
        AppHost.giveStorage();
        // The same application object the activities get, so preferences set through it are what
        // Home reads.
        mApp = (WorkoutApplication) RuntimeEnvironment.getApplication();
        // Far from any event, so the events frame falls back to popular apps.
        AppHost.setLocation(0, -140, "Pacific");
    }

    @After
    public void tearDown() {
        stopServer();
        // Clears purchases after every test so one recorded by a test cannot unlock levels in the
        // next.
        IabHelper.clearPurchasesForTest();
    }

    private void stopServer() {
        if (mServer != null) {
            mServer.stop();
            // Nulling the field makes a second call do nothing.
            mServer = null;
        }
    }

    /** Start-up against the stand-in serving dataDir; returns the intent for Home. */
    private Intent startUp(File dataDir) throws Exception {
        mServer = AppHost.startServer(dataDir);
        // The splash's next intent, or null if the splash finished instead.
        return AppHost.startUp();
    }

    /** Home for the intent, once the events frame is done loading. */
    private HomeActivity home(Intent intent) throws Exception {
        final HomeActivity home = AppHost.launch(HomeActivity.class, intent).get();
        // The events frame first holds LoadingFragment, so anything else there means the listing
        // has answered or failed.
        AppHost.idleUntil(() -> !(frame(home) instanceof LoadingFragment));
        return home;
    }

    private static Fragment frame(HomeActivity home) {
        // Null before any fragment is in the frame, as while the splash layout is shown.
        return home.getSupportFragmentManager().findFragmentById(R.id.loading);
    }

    private static ViewPager pager(Activity home) {
        return (ViewPager) home.findViewById(R.id.workout_navigator).findViewById(R.id.pager);
    }

    private static View card(HomeActivity home, int position) {
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so this
        // finds the card at a position; it is null until the pager has made that page.
        return home.getSupportFragmentManager().findFragmentById(R.id.workout_navigator)
                .getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position)
                .getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A finger tap through the card's gesture detector, confirmed after the double-tap timeout. */
    private static void tap(View view) {
        // Both events share down time t and the up comes 50 ms later. Idling past the double-tap
        // timeout lets the gesture detector confirm a single tap.
        final long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 100));
    }

    private static String started(Activity activity) {
        // Takes the next queued started intent, so each call sees a different one; null when
        // nothing was started.
        final Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void cardsShowEachTrainingDayAndOpenTheWorkout() throws Exception {
        final Intent intent = startUp(AppHost.DATA);
        // Marking td-112 done and making it both the current and the last completed day makes Home
        // move on to the following day.
        mApp.getCompletionHelper().setWorkoutCompletionState("td-112", true);
        mApp.getPrefsHelper().setCurrentTrainingDay("td-112");
        mApp.getPrefsHelper().setLastCompletedTrainingDay("td-112");
        final HomeActivity home = home(intent);

        // The current day was the last completed one, so the pager opens at the next day.
        assertEquals(12, pager(home).getAdapter().getCount());
        // Page 1 holds td-112 and page 2 holds td-121, as the Restart card and the tap below show,
        // so Home opens one page past the current day.
        assertEquals(2, pager(home).getCurrentItem());
        assertEquals("Level 1  (Foundations)", text(home, R.id.level_name));
        final View card = card(home, 2);
        assertEquals("Week 2, Day 1", text(card, R.id.workout_text));
        assertEquals("5 Exercises", text(card, R.id.workout_length));
        assertEquals("20 Minutes", text(card, R.id.workout_time));
        assertEquals("Start", text(card, R.id.start_button));
        assertEquals(View.GONE, card.findViewById(R.id.completion_check).getVisibility());
        // Page 1, the completed td-112, shows Restart and the check mark.
        assertEquals("Restart", text(card(home, 1), R.id.start_button));
        assertEquals(View.VISIBLE, card(home, 1).findViewById(R.id.completion_check).getVisibility());

        tap(card);
        // Tapping a free card starts WorkoutActivity and makes its day the current one.
        assertEquals(WorkoutActivity.class.getName(), started(home));
        assertEquals("td-121", mApp.getPrefsHelper().getCurrentTrainingDay());
    }

    @Test
    public void eventsFrameShowsLoadingThenPopularAppsWhenNoEventIsNear() throws Exception {
        final Intent intent = startUp(AppHost.DATA);
        // Only create() is run at first, so the callback is registered before start and resume put
        // the first fragment into the frame.
        final ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, intent).create();
        final List<Class<?>> shown = new ArrayList<>();
        controller.get().getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                new FragmentManager.FragmentLifecycleCallbacks() {
                    @Override
                    public void onFragmentResumed(FragmentManager fm, Fragment f) {
                        // Only fragments resumed in the events frame are recorded, in order.
                        if (f.getId() == R.id.loading) {
                            shown.add(f.getClass());
                        }
                    }
                }, false);
        final HomeActivity home = controller.start().postCreate(null).visible().resume().get();

        AppHost.idleUntil(() -> frame(home) instanceof PopularAppsNavigatorFragment);
        // The frame held exactly LoadingFragment and then PopularAppsNavigatorFragment, with
        // nothing in between.
        assertEquals(Arrays.asList(LoadingFragment.class, PopularAppsNavigatorFragment.class), shown);
        final ViewPager apps = (ViewPager) frame(home).getView().findViewById(R.id.pager);
        // One page per entry of the app_names array.
        assertEquals(home.getResources().getStringArray(R.array.app_names).length, apps.getAdapter().getCount());
        final Fragment page = frame(home).getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":0");
        assertTrue(page instanceof PopularAppsCardFragment);
        assertEquals("Google Fit", text(page.getView(), R.id.popular_app_name));
    }

    @Test
    public void eventsFrameFallsBackToPopularAppsWhenTheListingFails() throws Exception {
        // The listing fails: the server is gone.
        final Intent intent = startUp(AppHost.DATA);
        // Stopping the server after start-up lets the program load but makes the events listing
        // fail when Home asks for it.
        stopServer();
        assertTrue(frame(home(intent)) instanceof PopularAppsNavigatorFragment);
    }

    @Test
    public void homeWithoutTheProgramShowsTheSplashScreenThenHome() throws Exception {
        mServer = AppHost.startServer(AppHost.DATA);
        // Built without the splash and with no program loaded: after create(), Home shows the
        // splash layout, recognized by progress_text.
        final ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).create();
        final HomeActivity home = controller.get();
        assertNotNull(home.findViewById(R.id.progress_text));
        controller.start().postCreate(null).visible().resume();

        // The frame stays null while the splash layout is shown, so the wait checks both for a
        // fragment and for one other than LoadingFragment.
        AppHost.idleUntil(() -> frame(home) != null && !(frame(home) instanceof LoadingFragment));
        assertEquals("Level 1  (Foundations)", text(home, R.id.level_name));
        assertTrue(frame(home) instanceof PopularAppsNavigatorFragment);
    }

    @Test
    public void drawerRowsOpenTheirScreensAndPeekOnTheFirstThreeLaunches() throws Exception {
        final Intent intent = startUp(AppHost.DATA);
        final HomeActivity home = home(intent);
        final DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawer_layout);
        // On the first launch the drawer starts open and the launch count is 1.
        assertTrue(drawer.isDrawerOpen(home.findViewById(R.id.left_drawer)));
        assertEquals(1, mApp.getPrefsHelper().getLaunchCount());
        // It closes after a second (the slide settles when the drawer is next drawn).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // computeScroll advances the drawer's settle, which otherwise runs only when the drawer is
        // drawn.
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(drawer.isDrawerOpen(home.findViewById(R.id.left_drawer)));

        final ListView rows = (ListView) home.findViewById(R.id.left_drawer_list);
        assertEquals("Popular Apps", ((TextView) rows.getAdapter().getView(3, null, rows)).getText().toString());
        // Row 0 is Home itself and starts nothing; rows 1 to 3 start their screens.
        final Class<?>[] screens = {null, SearchEventsActivity.class, MyEventsActivity.class, PopularAppsActivity.class};
        for (int i = 0; i < screens.length; i++) {
            // started(home) right after each click takes that click's intent, so no row sees
            // another row's intent.
            rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, i);
            assertEquals(screens[i] == null ? null : screens[i].getName(), started(home));
        }
        home.findViewById(R.id.settings_layout).performClick();
        assertEquals(SettingsActivity.class.getName(), started(home));
        // Home stays open after starting Settings.
        assertFalse(home.isFinishing());

        // Popular apps makes way for Settings and for Home; the fourth launch no longer peeks.
        mApp.getPrefsHelper().setLaunchCount(3);
        // Built with the launch count already 3.
        final PopularAppsActivity apps = Robolectric.buildActivity(PopularAppsActivity.class).setup().get();
        apps.findViewById(R.id.settings_layout).performClick();
        // Unlike Home, popular apps finishes itself when it opens Settings.
        assertTrue(apps.isFinishing());
        assertEquals(SettingsActivity.class.getName(), started(apps));
        final ListView appsRows = (ListView) apps.findViewById(R.id.left_drawer_list);
        appsRows.performItemClick(appsRows.getAdapter().getView(0, null, appsRows), 0, 0);
        final Intent homeAgain = shadowOf(apps).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), homeAgain.getComponent().getClassName());
        final HomeActivity fourth = home(homeAgain);
        assertFalse(((DrawerLayout) fourth.findViewById(R.id.drawer_layout))
                .isDrawerOpen(fourth.findViewById(R.id.left_drawer)));
        // Opening Home from the drawer leaves the stored count at 3.
        assertEquals(3, mApp.getPrefsHelper().getLaunchCount());
    }

    @Test
    public void premiumCardsAreLockedAndTheirTapStartsThePurchaseOrTellsOfNoNetwork() throws Exception {
        final Intent intent = startUp(AppHost.DATA);
        // With td-311 current, the pager opens at page 8, the first page of level 3, where the
        // premium levels begin.
        mApp.getPrefsHelper().setCurrentTrainingDay("td-311");
        final HomeActivity home = home(intent);

        assertEquals(8, pager(home).getCurrentItem());
        // Only the first locked card shows the price; later locked cards show the label alone, and
        // page 7 in level 2 stays free.
        assertEquals("Access premium levels - $4.99", text(card(home, 8), R.id.start_button));
        assertEquals("Advanced levels", text(card(home, 8), R.id.workout_text));
        assertEquals("Access premium levels", text(card(home, 9), R.id.start_button));
        assertEquals("Start", text(card(home, 7), R.id.start_button));

        // The stand-in answers unpaid: nothing opens and nothing unlocks.
        tap(card(home, 8));
        assertNull(started(home));
        assertNull(home.getSupportFragmentManager().findFragmentByTag("noNetworkDialog"));
        // The premium start stays at level 3 because no purchase went through.
        assertEquals(3, mApp.getPrefsHelper().getPremiumLevelStart());

        // With no active network, tapping a locked card shows the no-network dialog instead of
        // starting a purchase.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(card(home, 9));
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("noNetworkDialog"));
        assertNull(started(home));

        // Free cards still open their workout with no network.
        tap(card(home, 7));
        assertEquals(WorkoutActivity.class.getName(), started(home));
    }

    @Test
    public void aRecordedPurchaseUnlocksThePremiumLevels() throws Exception {
        final Intent intent = startUp(AppHost.DATA);
        // Recorded before Home opens, so Home finds the purchase at start and the premium start
        // becomes -1.
        IabHelper.recordPurchaseForTest(new Purchase(HomeActivity.SKU_PAID_LEVEL, HomeActivity.sDeveloperPayload));
        final HomeActivity home = home(intent);
        assertEquals(-1, mApp.getPrefsHelper().getPremiumLevelStart());

        // Each right tap jumps to the next level's first page: 0 to 4 to 8.
        home.findViewById(R.id.right_arrow).performClick();
        home.findViewById(R.id.right_arrow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(8, pager(home).getCurrentItem());
        assertEquals("Start", text(card(home, 8), R.id.start_button));
        // Once unlocked, page 8 shows its own day title instead of "Advanced levels".
        assertEquals("Week 1, Day 1", text(card(home, 8), R.id.workout_text));
        tap(card(home, 8));
        assertEquals(WorkoutActivity.class.getName(), started(home));
    }

    @Test
    public void levelBarArrowsJumpBetweenLevelsAndHideAtTheEnds() throws Exception {
        final Intent intent = startUp(AppHost.DATA);
        // td-322 is on the last page, 11, so the right arrow starts hidden.
        mApp.getPrefsHelper().setCurrentTrainingDay("td-322");
        final HomeActivity home = home(intent);
        final View left = home.findViewById(R.id.left_arrow);
        final View right = home.findViewById(R.id.right_arrow);

        assertEquals(11, pager(home).getCurrentItem());
        assertEquals("Level 3  (Power)", text(home, R.id.level_name));
        assertEquals(View.VISIBLE, left.getVisibility());
        assertEquals(View.INVISIBLE, right.getVisibility());

        // Left jumps to the start of the previous level, 11 to 4 and then 4 to 0, where it hides.
        // Three right taps go 0, 4, 8 and then to the last page, 11.
        left.performClick();
        assertEquals(4, pager(home).getCurrentItem());
        assertEquals("Level 2  (Strength)", text(home, R.id.level_name));
        assertEquals(View.VISIBLE, right.getVisibility());
        left.performClick();
        assertEquals(0, pager(home).getCurrentItem());
        assertEquals(View.INVISIBLE, left.getVisibility());
        right.performClick();
        right.performClick();
        right.performClick();
        assertEquals(11, pager(home).getCurrentItem());
    }

    @Test
    public void aOneLevelProgramHidesBothArrows() throws Exception {
        // One level of four days gives four pages and no arrows.
        final HomeActivity home = home(startUp(programWithLevels(1)));
        assertEquals(4, pager(home).getAdapter().getCount());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.left_arrow).getVisibility());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.right_arrow).getVisibility());
    }

    @Test
    public void fromTheLastPageOfTwoLevelsTheLeftArrowBringsBackTheRightOne() throws Exception {
        final Intent intent = startUp(programWithLevels(2));
        // td-222 is the last page of the two-level program, so the right arrow starts hidden.
        mApp.getPrefsHelper().setCurrentTrainingDay("td-222");
        final HomeActivity home = home(intent);
        assertEquals(View.INVISIBLE, home.findViewById(R.id.right_arrow).getVisibility());

        home.findViewById(R.id.left_arrow).performClick();
        // With two levels, left from the last page goes straight to page 0, which hides the left
        // arrow and shows the right one.
        assertEquals(0, pager(home).getCurrentItem());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.left_arrow).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.right_arrow).getVisibility());
    }

    /** The stand-in's data with the program cut to its first levels. */
    private File programWithLevels(int count) throws Exception {
        // The copy keeps the shared data folder unchanged for the other tests.
        final File data = AppHost.copyOfData(mTemp.newFolder());
        final File program = new File(data, "training_programs/1.json");
        final JsonObject json = new JsonParser().parse(new String(Files.readAllBytes(program.toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        final JsonArray levels = json.getAsJsonArray("trainingLevels");
        // Removes at index count until count levels remain, e.g. three levels and count 1 remove
        // index 1 twice; a count at or above the size changes nothing.
        while (levels.size() > count) {
            levels.remove(count);
        }
        // Written back as compact UTF-8 JSON before startUp starts the server on this folder.
        Files.write(program.toPath(), json.toString().getBytes(StandardCharsets.UTF_8));
        return data;
    }
}
