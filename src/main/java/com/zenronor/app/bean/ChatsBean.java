/*
 * JSON-bound chat script; male stays a raw string, so callers parse the array themselves.
 */
package com.zenronor.app.bean;

/**
 * A chat script: the question (female) and its answers (male, a JSON array of strings).
 */
public class ChatsBean {
  public String female;
  public String male;

  public String getFemale() {
    return female;
  }

  public String getMale() {
    return male;
  }

  public void setFemale(String female) {
    this.female = female;
  }

  public void setMale(String male) {
    this.male = male;
  }
}
