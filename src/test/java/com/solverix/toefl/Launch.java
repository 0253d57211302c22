/*
 * Walks the app's startup as a user sees it, then prints and saves what it reached. start resets
 * the server and app state through TestApp and launches the app. It then keeps asking TestApp.next
 * for the screen each one started, printing every visible text. The final screen's decor view is
 * drawn into a bitmap and written as a PNG.
 */
package com.solverix.toefl;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start command (`mvn -q -Pstart test`, not a test): starts the stand-in server, launches the
 * manifest's launcher activity, accepts the permission prompt, lets the app move on, prints each
 * screen it reaches and writes a picture of the last one to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        TestApp.startServer();
        Activity screen = TestApp.launch();
        Activity last = screen;
        // Stops once next finds no started activity with a component; last keeps the final screen
        // for the picture.
        while (screen != null) {
            System.out.println("screen " + screen.getClass().getName());
            print(screen.getWindow().getDecorView());
            last = screen;
            screen = TestApp.next();
        }
        View root = last.getWindow().getDecorView();
        // Uses the laid-out size of the decor view; a width or height of 0 makes createBitmap
        // throw.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        try (OutputStream out = new FileOutputStream("target/start-screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture of " + last.getClass().getSimpleName() + ": target/start-screen.png");
    }

    private static void print(View v) {
        // isShown is false when any ancestor is hidden, so a hidden subtree is skipped whole.
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    /** JUnit drives Robolectric's sandbox; this main only hides that. */
    public static void main(String[] args) {
        Result r = JUnitCore.runClasses(Launch.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        // Exits with status 0 on success and 1 on any failure, after printing each failure's
        // trace.
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
