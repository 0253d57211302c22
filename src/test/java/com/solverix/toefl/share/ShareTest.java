/*
 * Opens sharing from the main screen's me tab and follows it into ShareActivity. The test checks
 * the model handed over in the intent, the sheet dialog it shows, and the result of picking a
 * platform. setUp starts TestApp's server first.
 */
package com.solverix.toefl.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.solverix.toefl.R;
import com.solverix.toefl.TestApp;
import com.solverix.toefl.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J48, J49: sharing the app from the me tab through the share sheet. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Before
    public void setUp() throws Exception {
        TestApp.startServer();
    }

    /** J48, J49: "分享" opens the sheet with the app's link; a platform shares it and closes the sheet. */
    @Test
    public void shareFromMeTabOpensSheetAndSharesThroughAPlatform() {
        MainActivity main = TestApp.home();
        main.findViewById(R.id.activity_main_mine).performClick();
        main.findViewById(R.id.rl_share).performClick();
        // TestApp.next returns the activity that the click started, and the share row must have
        // launched ShareActivity.
        ShareActivity share = (ShareActivity) TestApp.next();

        // The activity takes its content from the serializable "sharemodel" extra, so the title
        // and link are checked there, not on screen.
        ShareModle item = (ShareModle) share.getIntent().getSerializableExtra("sharemodel");
        assertEquals("托福提分利器—托福超能学", item.title);
        assertEquals("https://www.learning-app.example/app/toefl.html", item.actionUrl);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals("超能学", ((TextView) sheet.findViewById(R.id.lastitem)).getText().toString());

        // Picking a platform must dismiss the sheet and finish the activity; idle lets posted work
        // run first.
        sheet.findViewById(R.id.ly_share_weichat).performClick();
        TestApp.idle();
        assertFalse(sheet.isShowing());
        assertTrue(share.isFinishing());
        // No toast at all must appear, so no error message was shown.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
