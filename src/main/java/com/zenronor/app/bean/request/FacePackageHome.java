/*
 * Carries the same two flags as ChatCategoryBean, named facePackageMake and chatMake without the
 * is prefix, plus a hotKeywords list of SceneBean; all fields are public and change only through
 * plain setters or direct access.
 */
package com.zenronor.app.bean.request;

import com.zenronor.app.bean.SceneBean;

import java.util.List;

public class FacePackageHome {

  public  boolean facePackageMake;
  public  boolean chatMake;
  public  List<SceneBean>   hotKeywords;

  public List<SceneBean> getHotKeywords() {
    return hotKeywords;
  }

  public boolean isChatMake() {
    return chatMake;
  }

  public boolean isFacePackageMake() {
    return facePackageMake;
  }

  public void setChatMake(boolean chatMake) {
    this.chatMake = chatMake;
  }

  public void setFacePackageMake(boolean facePackageMake) {
    this.facePackageMake = facePackageMake;
  }

  public void setHotKeywords(List<SceneBean> hotKeywords) {
    this.hotKeywords = hotKeywords;
  }
}
