/*
 * Robolectric tests of the start-up path, from the launcher through the guide pager and the main
 * screen to its update dialog and coach mark. Each test starts the server, then drives the screens
 * with clicks, key events and permission results. It checks the activities started, the files
 * copied, the toasts shown and the preferences saved. TestApp launches the app, hands back through
 * next() the activity a step started, and moves the clock, so each action is followed by an idle
 * before its views are read.
 */
package com.solverix.toefl.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.solverix.toefl.R;
import com.solverix.toefl.TestApp;
import com.solverix.toefl.activity.account.LandingPageActivity;
import com.solverix.toefl.utils.PreferenceUtil;
import com.solverix.toefl.view.GuideView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** J01–J05: the launch, the guide, the main screen, the update and the coach marks. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        // Started before each test because the main screen asks this server for its version, as
        // the J04 test relies on.
        TestApp.startServer();
    }

    /** J01, J02: a first run copies the databases and shows the guide; its last page opens the main screen. */
    @Test
    public void firstRunCopiesDatabasesAndGuideLeadsToMainScreen() {
        TestApp.launch();
        // The databases folder is taken from the path of app.db, so both copied files are looked
        // up beside it. A length above zero shows that each copy wrote content and did not just
        // create an empty file.
        File databases = RuntimeEnvironment.getApplication().getDatabasePath("app.db").getParentFile();
        assertTrue(new File(databases, "app.db").length() > 0);
        assertTrue(new File(databases, "vocabulary.sqlite").length() > 0);

        GuideActivity guide = (GuideActivity) TestApp.next();
        ViewPager pager = guide.findViewById(R.id.activity_guide_viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        // The pager goes to the last of its four pages, and idling lets it lay that page out
        // before the button is searched.
        pager.setCurrentItem(3);
        TestApp.idle();
        View enter = null;
        // A ViewPager keeps neighbouring pages as children as well, so the enter button is picked
        // as the visible one among them and not by child index.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View button = pager.getChildAt(i).findViewById(R.id.fragment_guide_btn);
            if (button.getVisibility() == View.VISIBLE) {
                enter = button;
            }
        }
        enter.performClick();

        // The guide has to finish as well as start the main screen, which next() then returns.
        assertTrue(guide.isFinishing());
        assertTrue(TestApp.next() instanceof MainActivity);
    }

    /** J01: once the main screen has opened, a later launch goes straight to it. */
    @Test
    public void laterRunOpensMainScreen() {
        TestApp.launch();
        // Opening the main screen once marks the first run as done. The started activities it
        // queued are cleared so that the second launch's next() sees only what that launch starts.
        TestApp.start(new android.content.Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        TestApp.launch();
        assertTrue(TestApp.next() instanceof MainActivity);
    }

    /** J01: the launcher stays until the permission prompt is answered, so that the answer reaches it; then it moves on. */
    @Test
    public void launcherWaitsForPermissionAnswer() {
        // The launcher is built directly so that this activity object is kept for its shadow. A
        // second of clock time lets any delayed step run before the permission request is looked
        // for.
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        TestApp.idleFor(1000);
        TestApp.waitFor(() -> shadowOf(launcher).getLastRequestedPermission() != null);
        assertFalse(launcher.isFinishing());

        TestApp.grantPermissions(launcher);
        assertTrue(launcher.isFinishing());
        assertTrue(TestApp.next() instanceof GuideActivity);
    }

    /** J01: a denied storage permission shows the tips dialog instead of copying; the app still moves on. */
    @Test
    public void deniedPermissionShowsTips() {
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        TestApp.idleFor(1000);
        TestApp.waitFor(() -> shadowOf(launcher).getLastRequestedPermission() != null);
        // The result goes back with request code 1, the names the launcher asked for and a single
        // denial, as the system would deliver it.
        launcher.onRequestPermissionsResult(1, shadowOf(launcher).getLastRequestedPermission().requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});

        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // No app.db file at all, not even an empty one, shows that the copy step was skipped.
        assertFalse(RuntimeEnvironment.getApplication().getDatabasePath("app.db").exists());
        assertTrue(TestApp.next() instanceof GuideActivity);
    }

    /** J03: a first run without login opens the landing page; the tabs switch; back twice leaves. */
    @Test
    public void mainScreenTabsLandingPageAndBackTwice() {
        TestApp.launch();
        TestApp.next();
        // Without a saved login, starting the main screen also starts the landing page at once,
        // and next() returns that page.
        MainActivity main = TestApp.start(new android.content.Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertTrue(TestApp.next() instanceof LandingPageActivity);

        ViewPager pager = main.findViewById(R.id.activity_main_viewpager);
        // The tab buttons move the pager: mine goes to position 2 and information to position 1.
        main.findViewById(R.id.activity_main_mine).performClick();
        assertEquals(2, pager.getCurrentItem());
        main.findViewById(R.id.activity_main_information).performClick();
        assertEquals(1, pager.getCurrentItem());

        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // The second back press calls System.exit. A security manager whose checkExit throws turns
        // the exit into an exception the test can catch. Its empty checkPermission lets every
        // other check pass, so nothing else is blocked while it is installed.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            // This line is reached only if onKeyDown returned without trying to exit.
            throw new AssertionError("the second back press did not leave");
        } catch (SecurityException expected) {
            // The 0 in the message is the status that checkExit received, so the app exits with
            // status 0.
            assertEquals("exit 0", expected.getMessage());
        } finally {
            // The previous manager is restored in finally, so later tests in the same JVM are not
            // stopped from exiting.
            System.setSecurityManager(before);
        }
        // The throw stopped onKeyDown at exit, so a finishing activity shows that finish() was
        // called before System.exit.
        assertTrue(main.isFinishing());
    }

    /** J04: a newer version on the server shows the update dialog with its changelog. */
    @Test
    public void newerVersionShowsChangelog() {
        TestApp.server.setUpdate("1.1.0", "新增逐句精听", false);
        TestApp.launch();
        TestApp.start(new android.content.Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The update check answers asynchronously, so the test waits until a dialog exists before
        // it reads it.
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The title is the server's version followed by a fixed suffix, so "1.1.0" gives
        // "1.1.0更新内容". The content is the changelog text as the server sent it.
        assertEquals("1.1.0更新内容", ((TextView) dialog.findViewById(R.id.view_update_title)).getText().toString());
        assertEquals("新增逐句精听", ((TextView) dialog.findViewById(R.id.view_update_content)).getText().toString());
    }

    /** J05: the coach mark shows once; "I know" hides it and stores the flag. */
    @Test
    public void coachMarkShownOnce() {
        TestApp.launch();
        MainActivity main = TestApp.start(new android.content.Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        GuideView guide = main.findViewById(R.id.guideview);
        assertEquals(View.VISIBLE, guide.getVisibility());
        guide.findViewById(R.id.view_guide_know).performClick();
        assertEquals(View.GONE, guide.getVisibility());
        // The stored key is GUIDE_TYPE with 0 appended, the type of this coach mark on the main
        // screen.
        assertTrue(PreferenceUtil.getPreference(main).getBoolean(GuideView.GUIDE_TYPE + 0));

        // A second main screen reads the stored flag, so its coach mark is hidden from the start
        // without any click.
        MainActivity again = TestApp.start(new android.content.Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertEquals(View.GONE, ((View) again.findViewById(R.id.guideview)).getVisibility());
    }
}
