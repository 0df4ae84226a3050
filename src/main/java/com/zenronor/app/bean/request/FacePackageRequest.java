/*
 * Request that adds a search keyword, the device identifiers imei, oaid and androidId, and a
 * userId to the paging state it inherits from Page; FacePackageActivity reuses one instance and
 * calls setKeyword before each load.
 */
package com.zenronor.app.bean.request;

public class FacePackageRequest extends Page {
  public String keyword;
  public String imei;
  public String oaid;
  public String androidId;
  public String  userId;

  public FacePackageRequest(){

  }

  /**
   * Fills only the device identifiers; keyword and userId stay null until their setters run.
   */
  public FacePackageRequest(String imei, String oaid, String androidId) {
    this.imei = imei;
    this.oaid = oaid;
    this.androidId = androidId;
  }

  public String getAndroidId() {
    return androidId;
  }

  public String getImei() {
    return imei;
  }

  public String getKeyword() {
    return keyword;
  }

  public String getOaid() {
    return oaid;
  }

  public String getUserId() {
    return userId;
  }

  public void setAndroidId(String androidId) {
    this.androidId = androidId;
  }

  public void setImei(String imei) {
    this.imei = imei;
  }

  public void setKeyword(String keyword) {
    this.keyword = keyword;
  }

  public void setOaid(String oaid) {
    this.oaid = oaid;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }
}
