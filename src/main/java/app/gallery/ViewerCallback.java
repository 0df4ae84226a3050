/*
 * Carries the target that started a save, as the SaveCallback given to ImageSaver.
 */
package app.gallery;

import app.imageedit.util.SaveCallback;

public class ViewerCallback implements SaveCallback {

    public final ViewerSaveWithCallbackTarget target;

    public ViewerCallback(ViewerSaveWithCallbackTarget target) {
        this.target = target;
    }
}
