/*
 * Request that ties a face package id, fpId, to a userId and the device identifiers imei, oaid and
 * androidId, on top of the paging state inherited from Page.
 */
package com.zenronor.app.bean.request;

public class UserTagRequest extends Page {
  public String imei;
  public String oaid;
  public String androidId;
  public String   userId;
  public int      fpId;

  /**
   * This is the only constructor, and its parameter order is fpId, userId, oaid, imei, androidId,
   * so positional string arguments must follow that order rather than the field order.
   */
  public UserTagRequest(int fpId, String userId, String oaid, String imei,String androidId) {
    this.fpId=fpId;
    this.userId = userId;
    this.oaid = oaid;
    this.imei = imei;
    this.androidId = androidId;
  }

  public String getAndroidId() {
    return androidId;
  }

  public int getFpId() {
    return fpId;
  }

  public String getImei() {
    return imei;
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

  public void setFpId(int fpId) {
    this.fpId = fpId;
  }

  public void setImei(String imei) {
    this.imei = imei;
  }

  public void setOaid(String oaid) {
    this.oaid = oaid;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }
}
