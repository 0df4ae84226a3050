/*
 * Plain data holder for one collection row, filled field by field.
 */
package app.cache.model;

/**
 * A row of chat_face_package_collection: the collected image and when it was collected.
 */
public class FacePackageCollection {
    public String url;
    public int updateTime;
}
