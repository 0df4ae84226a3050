package app.imageedit.util;

/**
 * An interface with no methods. The save task casts it to ViewerCallback.
 */
public interface SaveCallback {
}
