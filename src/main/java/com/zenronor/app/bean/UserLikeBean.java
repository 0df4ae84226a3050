/*
 * Pairs a userId with a list of FacePackageBean entries; both are public fields with plain getters
 * and setters, and neither is checked for null.
 */
package com.zenronor.app.bean;

import java.util.List;

public class UserLikeBean {
  public List<FacePackageBean> facePackages;
  public String                userId;

  public List<FacePackageBean> getFacePackages() {
    return facePackages;
  }

  public String getUserId() {
    return userId;
  }

  public void setFacePackages(List<FacePackageBean> facePackages) {
    this.facePackages = facePackages;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }
}
