package app.gallery;

import android.graphics.drawable.Drawable;

import g.b.a.s.m.b;

import imagesave.ImageSaver;

public class ViewerSaveTarget extends g.b.a.s.l.g_2 {

    public final ImageViewerDialog owner;

    /**
     * Saves the loaded drawable under the first URL, not the page on screen, and passes no
     * callback.
     */
    @Override
    public void a(Object object, b transition) {

        Drawable resource = (Drawable) object;
        ImageSaver.save(owner.context, resource, owner.urls.get(0), null);
    }

    public ViewerSaveTarget(ImageViewerDialog owner) {
        this.owner = owner;
    }
}
