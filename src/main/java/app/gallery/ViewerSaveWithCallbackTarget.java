package app.gallery;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import imagesave.ImageSaver;

public class ViewerSaveWithCallbackTarget extends SimpleTarget {

    public final ImageViewerDialog owner;

    @Override
    public void onResourceReady(Object object, Transition transition) {

        Drawable resource = (Drawable) object;
        // Works like ViewerSaveTarget but passes a ViewerCallback, and it also always uses the
        // first URL.
        ImageSaver.save(owner.context, resource, owner.urls.get(0), new ViewerCallback(this));
    }

    public ViewerSaveWithCallbackTarget(ImageViewerDialog owner) {
        this.owner = owner;
    }
}
