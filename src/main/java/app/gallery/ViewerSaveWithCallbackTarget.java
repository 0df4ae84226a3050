/*
 * Receives the image Glide loads for the viewer's make button and saves it under the URL of the
 * page on screen.
 */
package app.gallery;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import imagesave.ImageSaver;

public class ViewerSaveWithCallbackTarget extends SimpleTarget {

    public final ImageViewerDialog owner;

    @Override
    public void onResourceReady(Object object, Transition transition) {

        // The cast holds because a plain Glide load of a URL delivers a Drawable.
        Drawable resource = (Drawable) object;
        // Works like ViewerSaveTarget but passes a ViewerCallback.
        ImageSaver.save(owner.context, resource, owner.urls.get(owner.viewPager.getCurrentItem()), new ViewerCallback(this));
    }

    public ViewerSaveWithCallbackTarget(ImageViewerDialog owner) {
        this.owner = owner;
    }
}
