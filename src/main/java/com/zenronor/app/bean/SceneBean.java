/*
 * JSON-bound scene with getters and setters so fastjson can map id and name.
 */
package com.zenronor.app.bean;

/**
 * A chat scene: its id and its name.
 */
public class SceneBean {
  public int    id;
  public String name;

  public int getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setName(String name) {
    this.name = name;
  }
}
