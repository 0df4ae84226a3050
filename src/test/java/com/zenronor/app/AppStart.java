/*
 * Launches SplashActivity with native graphics, so drawing gives real pixels, while a stub API
 * server answers its requests. The finally block stops the server even if launching throws. After
 * the main looper is idled, the visible view tree's non-empty texts are printed. If a dialog is
 * showing, its window becomes the screen that is printed and captured. The screen is then rendered
 * into an ARGB bitmap and written as a PNG.
 */
package com.zenronor.app;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

import stubserver.StubApiServer;

/**
 * The README's start command: starts the stub API server, launches the manifest's launcher activity through the Application,
 * prints the screen reached and its texts, and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        StubApiServer server = StubApiServer.start(StubApiServer.configuredPort());
        try {
            launch();
        } finally {
            server.stop();
        }
    }

    private void launch() throws Exception {
        Activity activity = Robolectric.buildActivity(com.zenronor.app.ui.activity.SplashActivity.class).setup().get();
        // Idling runs work posted during setup, so the printed texts and screenshot reflect it.
        ShadowLooper.idleMainLooper();
        View screen = activity.getWindow().getDecorView();
        System.out.println("activity: " + activity.getClass().getName());
        printTexts(screen);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog:");
            // A showing dialog covers the activity, so its decor view replaces the activity's as
            // the one drawn to the PNG.
            screen = dialog.getWindow().getDecorView();
            printTexts(screen);
        }
        // Math.max keeps both sizes at least 1, because createBitmap rejects a zero width or
        // height, which a window that was never laid out would report.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // FileOutputStream does not create directories, so target must already exist.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/start.png");
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
