/*
 * Shows the image-saved toast; the save task posts it to the main thread.
 */
package app.imageedit.util;

import com.apphelper.ui.toast.Toaster;

public final class SaveSuccessToast implements Runnable {
    @Override
    public void run() {
        Toaster.show("图片保存成功");
    }
}
