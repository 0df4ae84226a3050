/*
 * Holds two flags, isChatMake and isFacePackageMake, and a list of SceneBean entries, readable as
 * public fields or through the getters and setters; nothing is checked, so the list may be null or
 * empty.
 */
package com.zenronor.app.bean;

import java.util.List;

public class ChatCategoryBean {
  public  boolean            isChatMake;
  public  boolean            isFacePackageMake;
  public  List<SceneBean>    sceneBeanList;

  public List<SceneBean> getSceneBeanList() {
    return sceneBeanList;
  }

  public boolean isChatMake() {
    return isChatMake;
  }

  public boolean isFacePackageMake() {
    return isFacePackageMake;
  }

  public void setChatMake(boolean chatMake) {
    isChatMake = chatMake;
  }

  public void setFacePackageMake(boolean facePackageMake) {
    isFacePackageMake = facePackageMake;
  }

  public void setSceneBeanList(List<SceneBean> sceneBeanList) {
    this.sceneBeanList = sceneBeanList;
  }
}
