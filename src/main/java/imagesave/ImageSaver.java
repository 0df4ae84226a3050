/*
 * Picks a fresh file path in the public Pictures directory and hands the url, that path and the
 * callback to a SaveImageTask queued on ThreadPoolManager, returning at once.
 */
package imagesave;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import app.imageedit.util.SaveCallback;
import app.imageedit.util.SaveImageTask;
import app.thread.ThreadPoolManager;

import java.io.File;

/**
 * Saves the image of a url as a new file in the public Pictures folder, off the main thread.
 */
public class ImageSaver {

    public static void save(Context context, Drawable resource, String url, SaveCallback callback) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // The millisecond time in the name keeps two saves apart unless both start within the same
        // millisecond.
        String savePath = new File(dir, "face" + System.currentTimeMillis() + ".png").getAbsolutePath();
        ThreadPoolManager.getInstance().execute(new SaveImageTask(context, url, savePath, callback));
    }
}
