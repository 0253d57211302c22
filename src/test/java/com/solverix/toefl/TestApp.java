/*
 * Drives the whole app inside Robolectric for tests and the start command. startServer must run
 * first: it clears the app's leftover static state, replaces the server and points the app's API
 * setting at it. launch, home and start build activities through Robolectric, and next follows
 * what the app started. idle, idleFor and waitFor move the paused main looper while real
 * background threads and HTTP calls finish. post, login and the download helpers feed the app data
 * as the server or the app's own managers would.
 */
package com.solverix.toefl;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.solverix.toefl.activity.MainActivity;
import com.solverix.toefl.base.ToelfApplication;
import com.solverix.toefl.manager.DownloadManager;
import com.solverix.toefl.manager.ToeflDBHelper;
import com.solverix.toefl.model.DownloadFileModel;
import com.solverix.toefl.model.net.LoginDto;
import com.solverix.toefl.utils.AccountUtil;
import com.solverix.toefl.utils.MD5;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedMessageQueue;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import cn.finalteam.okhttpfinal.HttpRequest;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubserver.StubServer;

/**
 * Runs the app as its users start it, under Robolectric: the stand-in server with the setting
 * pointing the app at it, the launcher activity, the permission prompt answered, and every screen
 * the app starts built in turn.
 */
public final class TestApp {

    /** The permissions the manifest asks for, as a user accepting the prompt grants them. */
    static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};

    // Robolectric makes a new Application for each test, but the app's own static state lives on in
    // its classes: these fields are cleared so each test starts the app afresh.
    private static final String[] APP_STATICS = {
            "manager.CacheManager#mCacheManager", "manager.ConnectionManager#mConnectionManager",
            "manager.DownloadManager#mDownloadManager", "manager.DownloadManager#notip",
            "manager.ActivityStackManager#mActivityStackManager", "manager.ToeflDBHelper#sInstance",
            "utils.ToelfPreferences#mToelfPreferences", "utils.AccountUtil#mUserInfo", "utils.AccountUtil#actCls",
            "utils.MPermissionUtils#mOnPermissionListener", "utils.MediaPlayUtil#mMediaPlayer",
            "dialog.LodDialogClass#mDialog", "share.ResourcesManager#sInstance", "tts.BaiduTTSManager#mTts", "tts.BaiduTTSManager#mReady", "tts.BaiduTTSManager#mPendingWord",
            "fragment.MainFragmentFactory#mFragments"};

    /**
     * Replaced by each startServer, which stops the old one first. post, login and
     * server.lastSmsCode read it, so they need startServer to have run.
     */
    public static StubServer server;

    private TestApp() {
    }

    /** Clears the app's static state and starts a fresh stand-in server that the app talks to. */
    public static StubServer startServer() throws Exception {
        // A screen's background load left running by the previous test may still post to the main
        // thread: let it end, and drop what it posted, so that it does not run against this app.
        long until = System.currentTimeMillis() + 500;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Threads named Thread-N are unnamed ones started with new Thread. They share one 500
            // ms deadline, and each join waits at least 1 ms because join(0) would wait without
            // end.
            if (thread.getName().matches("Thread-\\d+")) {
                thread.join(Math.max(1, until - System.currentTimeMillis()));
            }
        }
        ((ShadowPausedMessageQueue) Shadow.extract(Looper.getMainLooper().getQueue())).reset();
        for (String entry : APP_STATICS) {
            // An entry such as manager.CacheManager#mCacheManager names the field mCacheManager of
            // com.solverix.toefl.manager.CacheManager.
            String[] parts = entry.split("#");
            Field f = Class.forName("com.solverix.toefl." + parts[0]).getDeclaredField(parts[1]);
            f.setAccessible(true);
            Object value = f.get(null);
            // Maps and collections are emptied in place, which also works for final fields. Other
            // final fields are left alone, and booleans are set to false since a primitive cannot
            // hold null.
            if (value instanceof Map) {
                ((Map<?, ?>) value).clear();
            } else if (value instanceof Collection) {
                ((Collection<?>) value).clear();
            } else if (!Modifier.isFinal(f.getModifiers())) {
                f.set(null, f.getType() == boolean.class ? (Object) false : null);
            }
        }
        // With the default instance null, EventBus.getDefault builds a new bus, so subscribers
        // registered by earlier tests are gone.
        Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        if (server != null) {
            server.stop();
        }
        server = new StubServer();
        server.start(0);
        // This is set only after the server has started, so baseUrl is known; the app must be
        // launched after this call.
        System.setProperty("toefl.api", server.baseUrl());
        return server;
    }

    /**
     * Starts the manifest's launcher activity, lets the app initialise and answers its permission
     * prompt; next() then builds the screen it moved on to.
     */
    public static Activity launch() {
        // The intent carries no component; start resolves it to the manifest's launcher activity.
        Activity launcher = start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()));
        // Advancing the main looper's clock by a second lets the launcher's delayed posts run.
        idleFor(1000);
        // Polls for up to 10 seconds before failing.
        waitFor(() -> ToelfApplication.getInstance().isAppHasInit());
        grantPermissions(launcher);
        return launcher;
    }

    /**
     * Starts the app as a returning user does: launched, initialised and past the guide, with the
     * main screen in front.
     */
    public static MainActivity home() {
        launch();
        // Clearing here drops the screen the launcher moved on to, so it is never built. The
        // second clear drops what MainActivity started, leaving next() with nothing queued.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        MainActivity main = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return main;
    }

    /**
     * Registers a user on the stand-in server with the code it sends, logs in with the password
     * and saves the login as the login screens do. Returns the user's uuid.
     */
    public static String login(String phone) throws Exception {
        // The code must be sent before registering, because lastSmsCode reads the code the server
        // issued for this phone. The same MD5 digest is used to register and to log in.
        post("/main/send.shtml", "phoneNo", phone, "type", "1");
        post("/user/regist.shtml", "phoneNo", phone, "valCode", server.lastSmsCode(phone), "pwd", MD5.md5_32("secret12"));
        LoginDto dto = JSON.parseObject(post("/user/login/phone.shtml", "phoneNo", phone, "pwd", MD5.md5_32("secret12")), LoginDto.class);
        // The parsed login is written back as JSON, and from then on post adds the userId header
        // to every call.
        AccountUtil.saveLoginuserDto(new Gson().toJson(dto), RuntimeEnvironment.getApplication());
        return AccountUtil.getUserInfo().uuid;
    }

    /** Posts form fields to the stand-in server, as the app does, and returns the answer's body. */
    public static String post(String path, String... fields) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        // Fields come as name, value pairs: ("a", "1", "b", "2") gives a=1 and b=2, and an odd
        // count throws on the last name.
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        Request.Builder request = new Request.Builder().url(server.baseUrl() + path).post(form.build());
        if (AccountUtil.isLogin(RuntimeEnvironment.getApplication())) {
            request.header("userId", AccountUtil.getUserInfo().uuid);
        }
        // The body is read whole before try-with-resources closes the response.
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return response.body().string();
        }
    }

    /**
     * Builds the screen and closes it while the database is held, so that its background load ends
     * only once the screen is gone; then waits for that load and runs what it posted.
     */
    public static void leaveBeforeLoad(Class<? extends Activity> screen) throws InterruptedException {
        // Snapshot of the existing threads, so the loop below waits only for threads this screen
        // started.
        Set<Thread> earlier = Thread.getAllStackTraces().keySet();
        synchronized (ToeflDBHelper.getInstance(RuntimeEnvironment.getApplication())) {
            // The whole lifecycle up to destroy runs while this thread holds the helper's monitor,
            // so any code that synchronizes on the same helper waits until the screen is gone.
            Robolectric.buildActivity(screen).setup().pause().stop().destroy();
        }
        // The screen's own loader ends; threads left by earlier tests are not waited for.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().matches("Thread-\\d+") && !earlier.contains(thread)) {
                // Each new loader gets up to 10 seconds.
                thread.join(10000);
            }
        }
        // Runs what the loader posted, now against a destroyed screen.
        idle();
    }

    /** Waits for the download queued last under the id to fail, and returns its report. */
    public static DownloadFileModel failedDownload(String id) {
        // The model is captured once; the wait then polls its state every 20 ms for up to 10
        // seconds.
        DownloadFileModel download = DownloadManager.getInstance().hashMap.get(id);
        waitFor(() -> download.getDownloadState() == DownloadManager.DOWNLOAD_STATE_FAIL);
        return download;
    }

    /** Reports a download's progress as the download manager does on the way, and runs what it posted. */
    public static void downloadProgress(String id, String fileName, long done, long total) {
        DownloadFileModel progress = new DownloadFileModel(id, "", "", fileName);
        progress.setDownloadState(DownloadManager.DOWNLOAD_STATE_DOWNLOADING);
        progress.setDownloadSize(done);
        progress.setTotalSize(total);
        // updateView receives a fresh model with only the id, file name and sizes set, for example
        // 512 of 1024 for half done; idle then runs what it posted.
        DownloadManager.getInstance().updateView(progress);
        idle();
    }

    /** Grants what the activity asked for and hands it the result, as the system prompt does. */
    public static void grantPermissions(Activity activity) {
        // Read before granting. It is null when the activity never asked; permissions are then
        // still granted, but no result is delivered.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        if (request != null) {
            // Every requested permission is answered as granted, in the order the activity asked
            // for them.
            int[] results = new int[request.requestedPermissions.length];
            java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }
        idle();
    }

    /** Builds the screen the app started last (the one in front), or returns null when none. */
    public static Activity next() {
        // Idles first so startActivity calls still queued on the main thread are recorded.
        idle();
        Intent intent = null;
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // All started intents are drained, and only the last with a component is built, so
            // earlier ones and ones without a component are dropped.
            if (started.getComponent() != null) {
                intent = started;
            }
        }
        return intent == null ? null : start(intent);
    }

    /** Builds and shows the activity an intent names, as the system does for startActivity. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            // An intent without a component is resolved to the first matching activity; with no
            // match, get(0) throws.
            if (intent.getComponent() == null) {
                ActivityInfo found = RuntimeEnvironment.getApplication().getPackageManager()
                        .queryIntentActivities(intent, 0).get(0).activityInfo;
                intent.setClassName(found.packageName, found.name);
            }
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup takes the activity through create, start and resume and makes it visible; idle
            // then runs what those steps posted.
            ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
            idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The text of the TextView with the id under the root. */
    public static String text(View root, int id) {
        // The view must exist and be a TextView, or this throws.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The visible view whose text is the given one, or null. */
    public static View find(View root, String text) {
        // Searches depth-first in child order and returns the first match. Children of a hidden
        // view are visited but cannot match, since they are not shown either.
        if (root.isShown() && root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits until the app's HTTP calls have their answers, then runs what they posted. */
    public static void waitForHttp() {
        // The app's shared client is read from HttpRequest's static CLIENT field, so only calls
        // made through it are counted.
        OkHttpClient client = ReflectionHelpers.getStaticField(HttpRequest.class, "CLIENT");
        waitFor(() -> client.dispatcher().runningCallsCount() == 0);
        idle();
    }

    /** Runs what the main thread has queued. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets time pass on the main thread (delayed posts and timers). */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Idles the main thread until the condition holds: background threads and HTTP calls run for real. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        // Each round runs the main queue, checks the condition, then sleeps 20 ms so background
        // work can advance. A condition that first holds on the third check returns after about 40
        // ms.
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
