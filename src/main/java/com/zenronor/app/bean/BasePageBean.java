/*
 * Generic page wrapper whose list holds one page's items for JSON binding.
 */
package com.zenronor.app.bean;

import java.util.List;

/**
 * One page of a paged list.
 */
public class BasePageBean<T> {
  public List<T> list;

  public List<T> getList() {
    return list;
  }

  public void setList(List<T> list) {
    this.list = list;
  }
}
