/*
 * Robolectric tests of the account screens. Each test opens the me tab of a main screen and moves
 * through the landing, password, SMS, register and reset activities by clicking their views. It
 * checks the toasts, the saved login and what the server now holds. Helpers register users
 * directly on the server, read back the code it last issued for a phone, and fill EditTexts by id.
 * Other helpers give the main screen the pause and resume it gets when a screen above it closes,
 * and restart() clears what lives in memory so that only the saved login survives.
 */
package com.solverix.toefl.activity.account;

import static com.solverix.toefl.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;

import com.solverix.toefl.R;
import com.solverix.toefl.TestApp;
import com.solverix.toefl.activity.MainActivity;
import com.solverix.toefl.base.UrlParams;
import com.solverix.toefl.dialog.LoadingDialog;
import com.solverix.toefl.fragment.MainFragmentFactory;
import com.solverix.toefl.manager.ActivityStackManager;
import com.solverix.toefl.model.net.ResultDto;
import com.solverix.toefl.utils.AccountUtil;
import com.solverix.toefl.utils.MD5;
import com.solverix.toefl.utils.UrlConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** J09–J11: the landing page, third-party, password and SMS-code login, register and reset. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * This is the main screen built in setUp. Tests come back to it to start each flow and to
     * check the me tab's user.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestApp.startServer();
        // Every test starts on the me tab, whose not-logged-in view opens the landing page. Idling
        // lets the tab's fragment build before its views are looked up.
        main = TestApp.home();
        main.findViewById(R.id.activity_main_mine).performClick();
        TestApp.idle();
    }

    /** J09: WeChat, Weibo and QQ from the me tab's landing page log in through the server; the me tab shows the user. */
    @Test
    public void thirdPartyLoginFromMeTab() {
        // Each row pairs a platform button id with the user name the server gives that login,
        // which is why Object[] is used: it holds an Integer and a String.
        Object[][] platforms = {{R.id.tv_weixin, "Wechat用户"}, {R.id.tv_weibo, "SinaWeibo用户"}, {R.id.tv_qq, "QQ用户"}};
        for (Object[] platform : platforms) {
            main.findViewById(R.id.tv_no_login).performClick();
            Activity landing = TestApp.next();
            landing.findViewById((Integer) platform[0]).performClick();
            TestApp.waitFor(landing::isFinishing);

            // The name appears only after this pause and resume, which is when the me tab reads
            // the new login.
            resume(main);
            assertEquals(platform[1], text(main, R.id.tv_name));
            assertEquals(View.GONE, main.findViewById(R.id.tv_no_login).getVisibility());
            // Deleting the saved login and resuming again brings the tab back to its logged-out
            // view for the next platform.
            AccountUtil.deleteLoginUserFile(main);
            resume(main);
        }
    }

    /** J10: a wrong password shows the server's message; the right one (sent as MD5) logs in. */
    @Test
    public void passwordLogin() throws Exception {
        // The user exists only on the server, so the app is still logged out when its login screen
        // opens.
        register("13800138001", "secret12");
        main.findViewById(R.id.tv_no_login).performClick();
        // The landing page's login button leads on to the password login activity.
        TestApp.next().findViewById(R.id.tv_login).performClick();
        Activity login = TestApp.next();

        fill(login, R.id.username, "13800138001", R.id.password, "wrong123");
        login.findViewById(R.id.tv_login).performClick();
        TestApp.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AccountUtil.isLogin(login));

        // Only the password is typed again; the phone number entered before stays in its field.
        fill(login, R.id.password, "secret12");
        login.findViewById(R.id.tv_login).performClick();
        TestApp.waitFor(login::isFinishing);
        // getUserInfo() takes no context, so it reflects the user the login has just set in
        // memory.
        assertEquals("13800138001", AccountUtil.getUserInfo().phoneNo);
        // After the login the landing page has left the activity stack and the main screen
        // remains.
        assertTrue(ActivityStackManager.getInstance().hasActivity(MainActivity.class));
        assertFalse(ActivityStackManager.getInstance().hasActivity(LandingPageActivity.class));
    }

    /** J11: register with the code the server sent: a wrong code is refused, the countdown runs. */
    @Test
    public void registerWithSentCode() {
        main.findViewById(R.id.tv_no_login).performClick();
        TestApp.next().findViewById(R.id.tv_regist).performClick();
        Activity register = TestApp.next();
        String code = sendCode(register, "13800138002");

        TextView getCode = register.findViewById(R.id.tv_get_sms_code);
        // After 1 s of clock time the label reads 60 seconds and the button is disabled. At 31 s
        // it is still counting. By 62 s, past a 60-second countdown, the button is enabled again
        // and shows the text for asking again.
        TestApp.idleFor(1000);
        assertEquals("60秒后重新获取", getCode.getText().toString());
        assertFalse(getCode.isEnabled());
        TestApp.idleFor(30000);
        assertTrue(getCode.getText().toString().endsWith("秒后重新获取"));
        TestApp.idleFor(31000);
        assertEquals("重新获取验证码", getCode.getText().toString());
        assertTrue(getCode.isEnabled());

        // wrong() returns a six-digit code that always differs from the real one. The form's own
        // rules therefore pass, and the refusal comes from the server's check.
        fill(register, R.id.edt_sms_code, wrong(code), R.id.password, "secret12");
        register.findViewById(R.id.tv_login).performClick();
        TestApp.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AccountUtil.isLogin(register));

        // Only the code is corrected; the phone number and password entered earlier are kept.
        fill(register, R.id.edt_sms_code, code);
        register.findViewById(R.id.tv_login).performClick();
        TestApp.waitFor(register::isFinishing);
        assertEquals("13800138002", AccountUtil.getUserInfo().phoneNo);
    }

    /** J11: SMS-code login, then forgot password: the new password logs in afterwards. */
    @Test
    public void smsLoginAndForgotPasswordWithSentCode() throws Exception {
        register("13800138003", "secret12");
        main.findViewById(R.id.tv_no_login).performClick();
        TestApp.next().findViewById(R.id.tv_login).performClick();
        Activity login = TestApp.next();
        // The SMS login screen is started from the password login screen, and one successful SMS
        // login finishes both of them.
        login.findViewById(R.id.tv_sms_login).performClick();
        Activity sms = TestApp.next();
        fill(sms, R.id.edt_sms_code, sendCode(sms, "13800138003"));
        sms.findViewById(R.id.tv_login).performClick();
        TestApp.waitFor(sms::isFinishing);
        assertTrue(login.isFinishing());
        assertEquals("13800138003", AccountUtil.getUserInfo().phoneNo);

        // Deleting the saved file logs the app out without going through settings, so the next
        // flow starts again from the me tab.
        AccountUtil.deleteLoginUserFile(main);
        main.findViewById(R.id.tv_no_login).performClick();
        TestApp.next().findViewById(R.id.tv_login).performClick();
        TestApp.next().findViewById(R.id.tv_forget_pwd).performClick();
        Activity forget = TestApp.next();
        // The reset screen reuses the tv_login id, and its text shows that this screen runs the
        // reset flow.
        assertEquals("重设密码并登陆", text(forget, R.id.tv_login));
        String code = sendCode(forget, "13800138003");
        fill(forget, R.id.edt_sms_code, wrong(code), R.id.password, "newpass1");
        forget.findViewById(R.id.tv_login).performClick();
        TestApp.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        fill(forget, R.id.edt_sms_code, code);
        forget.findViewById(R.id.tv_login).performClick();
        TestApp.waitFor(forget::isFinishing);
        assertTrue(AccountUtil.isLogin(main));
        // The reset is checked on the server directly: a login there with the MD5 of the new
        // password must now succeed.
        assertTrue(TestApp.post("/user/login/phone.shtml", "phoneNo", "13800138003", "pwd", MD5.md5_32("newpass1")).contains("\"result\":true"));
    }

    /** Rules: the phone and password checks refuse before any request (each request shows a loading dialog). */
    @Test
    public void phoneAndPasswordChecks() {
        main.findViewById(R.id.tv_no_login).performClick();
        Activity landing = TestApp.next();
        landing.findViewById(R.id.tv_login).performClick();
        Activity login = TestApp.next();
        // Each case is a phone number, a password and the expected toast. The cases cover an empty
        // phone, a ten-digit phone, an eleven-digit phone that does not start with 1, and a valid
        // phone with an empty password.
        String[][] cases = {{"", "secret12", "手机号不能为空!"}, {"1380013800", "secret12", "手机号格式不正确!"},
                {"23800138000", "secret12", "手机号格式不正确!"}, {"13800138004", "", "密码不能为空!"}};
        for (String[] c : cases) {
            fill(login, R.id.username, c[0], R.id.password, c[1]);
            login.findViewById(R.id.tv_login).performClick();
            TestApp.idle();
            // The phone number is the assertion message, so a failing case names itself.
            assertEquals(c[0], c[2], ShadowToast.getTextOfLatestToast());
        }

        landing.findViewById(R.id.tv_regist).performClick();
        Activity register = TestApp.next();
        // A five-character password is below the six-character minimum while the other fields are
        // valid, so only that rule can refuse.
        fill(register, R.id.username, "13800138004", R.id.edt_sms_code, "123456", R.id.password, "12345");
        register.findViewById(R.id.tv_login).performClick();
        TestApp.idle();
        assertEquals("请输入6-16位密码", ShadowToast.getTextOfLatestToast());
        // No dialog was recorded at any point in this test, which covers the login cases above as
        // well.
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** J09–J11: with the server down, each login, register and reset request ends with its loading dialog closed. */
    @Test
    public void loadingDialogClosesWhenRequestFails() {
        // All four screens are opened and filled while the server is still up. The test keeps a
        // reference to each so that their buttons can be clicked later in one loop.
        main.findViewById(R.id.tv_no_login).performClick();
        Activity landing = TestApp.next();
        landing.findViewById(R.id.tv_login).performClick();
        Activity login = TestApp.next();
        login.findViewById(R.id.tv_sms_login).performClick();
        Activity sms = TestApp.next();
        login.findViewById(R.id.tv_forget_pwd).performClick();
        Activity forget = TestApp.next();
        landing.findViewById(R.id.tv_regist).performClick();
        Activity register = TestApp.next();
        fill(login, R.id.username, "13800138007", R.id.password, "secret12");
        fill(sms, R.id.username, "13800138007", R.id.edt_sms_code, "123456");
        fill(forget, R.id.username, "13800138007", R.id.edt_sms_code, "123456", R.id.password, "secret12");
        fill(register, R.id.username, "13800138007", R.id.edt_sms_code, "123456", R.id.password, "secret12");
        // The server is stopped only after the forms are filled, so every request below fails at
        // the network level.
        TestApp.server.stop();

        // The last entry is a third-party button on the landing page, whose login also sends a
        // request and shows a loading dialog.
        for (View button : new View[]{login.findViewById(R.id.tv_login), sms.findViewById(R.id.tv_login),
                forget.findViewById(R.id.tv_login), register.findViewById(R.id.tv_login), landing.findViewById(R.id.tv_weixin)}) {
            // The latest dialog is compared before and after the click, so each pass checks a new
            // loading dialog of its own and not the previous one.
            Dialog before = ShadowDialog.getLatestDialog();
            button.performClick();
            TestApp.idle();
            Dialog loading = ShadowDialog.getLatestDialog();
            assertNotSame(before, loading);
            assertTrue(loading instanceof LoadingDialog);
            TestApp.waitFor(() -> "网络连接失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(loading.isShowing());
            // Clearing the toasts makes the next pass wait for its own failure toast instead of
            // matching the one left by this pass.
            ShadowToast.reset();
        }
    }

    /** Rules: the login is saved, read back after a restart, and cleared at logout. */
    @Test
    public void loginStateSurvivesRestartUntilLogout() throws Exception {
        // The displayed name is a prefix plus the last four digits of the phone number, which are
        // 8005 here.
        TestApp.login("13800138005");
        // After restart() only the saved file can supply the user, so the name shown below proves
        // it was read back.
        restart();
        MainActivity again = TestApp.start(new Intent(main, MainActivity.class));
        again.findViewById(R.id.activity_main_mine).performClick();
        assertEquals("用户8005", text(again, R.id.tv_name));

        again.findViewById(R.id.rl_setting).performClick();
        // The exit button in settings logs out. The second restart() checks that the saved login
        // was removed, not only the user in memory.
        TestApp.next().findViewById(R.id.tv_exit).performClick();
        restart();
        MainActivity loggedOut = TestApp.start(new Intent(main, MainActivity.class));
        assertEquals(View.VISIBLE, loggedOut.findViewById(R.id.tv_no_login).getVisibility());
        assertFalse(AccountUtil.isLogin(loggedOut));
    }

    /** Rules: requests carry the userId header only when logged in (the server knows the user by it alone). */
    @Test
    public void userIdHeaderOnlyWhenLoggedIn() throws Exception {
        // Before login the request carries no userId header, and the server refuses it with its
        // login-required message.
        assertEquals("请先登录", getTarget().errorMsg);
        TestApp.login("13800138006");
        assertTrue(getTarget().result);
    }

    /** GET_TARGET with the app's common params, as the me tab sends it. */
    private static ResultDto getTarget() {
        // A one-element array lets the anonymous callback hand its response back to this method.
        // Only onSuccess fills it, so the wait ends only on a successful answer.
        ResultDto[] answer = new ResultDto[1];
        HttpRequest.post(UrlConstants.GET_TARGET, new UrlParams().getUrlParams(), new BaseHttpRequestCallback<ResultDto>() {
            @Override
            protected void onSuccess(ResultDto resp) {
                answer[0] = resp;
            }
        });
        TestApp.waitFor(() -> answer[0] != null);
        return answer[0];
    }

    /** A new process: the cached user and the tab fragments are gone, only the saved login remains. */
    private static void restart() {
        // The user held in memory is cleared through its static field, so nothing from before the
        // restart is kept there.
        ReflectionHelpers.setStaticField(AccountUtil.class, "mUserInfo", null);
        // The tab fragments are dropped too, as a new process would not have them.
        MainFragmentFactory.clearFragments();
    }

    /** Registers a user on the server, as another device would, without logging in here. */
    private static void register(String phone, String pwd) throws Exception {
        // The code is requested with type "1" and then read from the server's record instead of
        // from an SMS. The password is sent as its MD5, as the app sends it.
        TestApp.post("/main/send.shtml", "phoneNo", phone, "type", "1");
        TestApp.post("/user/regist.shtml", "phoneNo", phone, "valCode", TestApp.server.lastSmsCode(phone), "pwd", MD5.md5_32(pwd));
    }

    /** Asks for a code on the screen and returns the one the server sent, once the screen has its answer. */
    private static String sendCode(Activity screen, String phone) {
        fill(screen, R.id.username, phone);
        View getCode = screen.findViewById(R.id.tv_get_sms_code);
        getCode.performClick();
        // The button becomes disabled once the countdown begins after the server has answered, so
        // the code for this phone is recorded by the time the test reads it.
        TestApp.waitFor(() -> !getCode.isEnabled());
        return TestApp.server.lastSmsCode(phone);
    }

    private static String wrong(String code) {
        // Any code other than 000000 gets 000000, and 000000 itself gets 111111. The result always
        // differs from the real code and keeps six digits.
        return code.equals("000000") ? "111111" : "000000";
    }

    /**
     * The arguments alternate a view id and a text, so there must be an even number of them and
     * each id must name an EditText on that activity.
     */
    private static void fill(Activity activity, Object... idsAndTexts) {
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((EditText) activity.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
    }

    private static void resume(Activity activity) {
        // As when the screen above it closes: the activity pauses and resumes with its fragments.
        Instrumentation instrumentation = ReflectionHelpers.getField(activity, "mInstrumentation");
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnResume(activity);
        // Idling lets the work posted by the resume run before the test reads the views.
        TestApp.idle();
    }

}
