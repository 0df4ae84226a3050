/*
 * JSON-bound face package with getters and setters for fastjson to fill id and url.
 */
package com.zenronor.app.bean;

/**
 * A face package: its id and its image url.
 */
public class FacePackageBean {
  public int    id;
  public String url;

  public int getId() {
    return id;
  }

  public String getUrl() {
    return url;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setUrl(String url) {
    this.url = url;
  }
}
