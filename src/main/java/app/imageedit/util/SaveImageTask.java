/*
 * Downloads an image through Glide's cache and copies the cached file to the save path. It then
 * posts a success toast to the main thread and broadcasts a media-scan request for the saved file.
 * When a callback is given, it opens the image editor on the saved file. An exception during
 * download or copy is printed and ends the task early.
 */
package app.imageedit.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;

import app.gallery.ViewerCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.concurrent.ExecutionException;

public final class SaveImageTask implements Runnable {
    public final String savePath;
    public final String imageUrl;
    /**
     * When not null, this must be a ViewerCallback, because run() casts it.
     */
    public final SaveCallback callback;
    public final Context context;

    public SaveImageTask(Context context, String imageUrl, String savePath, SaveCallback callback) {
        this.context = context;
        this.imageUrl = imageUrl;
        this.savePath = savePath;
        this.callback = callback;
    }

    @Override
    public void run() {
        String filePath = null;
        try {
            // get() blocks until the download ends, so run() must execute off the main thread. On
            // failure nothing is saved, scanned or edited.
            filePath = Glide.with(context).load(imageUrl).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get().getAbsolutePath();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
            return;
        }
        String savePath = this.savePath;

        try {
            // A failed copy skips the toast, the scan and the callback below.
            File file = new File(filePath);
            // If the cached file is missing, nothing is copied, yet the toast, the scan and the
            // editor launch still follow.
            if (file.exists()) {
                try (InputStream inStream = new FileInputStream(filePath);//读入原文件
                     //新建文件输出流
                     FileOutputStream fwriter = new FileOutputStream(savePath)) {
                    int length;
                    // Copies in 2048-byte chunks. byteSum is only a running total printed to
                    // stdout.
                    byte[] buffer = new byte[2048];
                    int byteSum = 0;
                    while ((length = inStream.read(buffer)) != -1) {
                        byteSum += length;
                        System.out.println(byteSum);
                        fwriter.write(buffer, 0, length);
                    }
                }
            }

            Handler handler;
            // The toast is posted to the main looper because run() executes on a worker thread.
            handler = new Handler(Looper.getMainLooper());
            handler.post(new SaveSuccessToast());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        System.out.println("保存地址；" + savePath);

        // Asks the media scanner to index the saved file so that gallery apps can list it.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File file = new File(savePath);
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);

        if (callback != null) {
            ViewerCallback viewerCallback = (ViewerCallback) callback;
            // The editor is started from the callback target owner's context, which must be an
            // Activity or this cast throws.
            Activity activity = (Activity) viewerCallback.target.owner.context;
            // The editor receives the save path twice, the second time in absolute form.
            EditImageActivity.start(activity, savePath, file.getAbsolutePath(), 0);
        }

    }
}
