package app.gallery;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import imagesave.ImageSaver;

public class ViewerSaveTarget extends SimpleTarget {

    public final ImageViewerDialog owner;

    /**
     * Saves the loaded drawable under the URL of the page on screen, and passes no callback.
     */
    @Override
    public void onResourceReady(Object object, Transition transition) {

        Drawable resource = (Drawable) object;
        ImageSaver.save(owner.context, resource, owner.urls.get(owner.viewPager.getCurrentItem()), null);
    }

    public ViewerSaveTarget(ImageViewerDialog owner) {
        this.owner = owner;
    }
}
