package app.gallery;

import android.graphics.drawable.Drawable;

import g.b.a.s.m.b;

import imagesave.ImageSaver;

public class ViewerSaveWithCallbackTarget extends g.b.a.s.l.g_2 {

    public final ImageViewerDialog owner;

    @Override
    public void a(Object object, b transition) {

        Drawable resource = (Drawable) object;
        // Works like ViewerSaveTarget but passes a ViewerCallback, and it also always uses the
        // first URL.
        ImageSaver.save(owner.context, resource, owner.urls.get(0), new ViewerCallback(this));
    }

    public ViewerSaveWithCallbackTarget(ImageViewerDialog owner) {
        this.owner = owner;
    }
}
