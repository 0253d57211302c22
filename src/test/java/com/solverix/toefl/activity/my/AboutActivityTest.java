/*
 * Drives the app from the me tab against the test server started before each test. It checks that
 * the about screen's WebView loads the about page and copies the page's title into the toolbar. It
 * then checks that the agreement link on the register screen loads the agreement page into a
 * WebView with the same id.
 */
package com.solverix.toefl.activity.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import com.solverix.toefl.R;
import com.solverix.toefl.TestApp;
import com.solverix.toefl.activity.MainActivity;
import com.solverix.toefl.base.Constans;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J47: the about page and the user agreement. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Before
    public void setUp() throws Exception {
        TestApp.startServer();
    }

    /** J47: 关于 on the me tab loads the about page; the toolbar takes the page's title; the agreement link loads its page. */
    @Test
    public void aboutAndAgreementPages() {
        MainActivity main = TestApp.home();
        main.findViewById(R.id.activity_main_mine).performClick();
        main.findViewById(R.id.rl_about).performClick();
        // TestApp.next() hands back the screen the last click opened, so each call has to follow
        // its click in this order.
        Activity about = TestApp.next();

        WebView web = about.findViewById(R.id.activity_about_webview);
        assertEquals(Constans.ABOUT_US_URL, shadowOf(web).getLastLoadedUrl());
        // The WebView reports the page's title as it loads it.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "关于我们");
        assertEquals("关于我们", ((TextView) about.findViewById(R.id.toolbar_title)).getText().toString());

        // The agreement is reached without logging in: the no-login entry leads to a screen whose
        // register link opens the register screen, and that screen's protocol link opens the page.
        main.findViewById(R.id.tv_no_login).performClick();
        TestApp.next().findViewById(R.id.tv_regist).performClick();
        TestApp.next().findViewById(R.id.activity_register_user_protocol).performClick();
        WebView protocol = TestApp.next().findViewById(R.id.activity_about_webview);
        assertEquals(Constans.USER_PROTOCOL_URL, shadowOf(protocol).getLastLoadedUrl());
    }
}
