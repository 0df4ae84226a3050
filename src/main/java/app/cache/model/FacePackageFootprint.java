/*
 * Plain data holder for one footprint row; every field is public and mutable.
 */
package app.cache.model;

/**
 * A row of chat_face_package_footprint: the opened face package, its image url and when it was
 * opened.
 */
public class FacePackageFootprint {
    public String packageId;
    public String url;
    public int updateTime;
}
