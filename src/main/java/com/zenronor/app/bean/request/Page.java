/*
 * Paging counter sent with list requests: addPage advances it by one, setFirst resets it to page
 * 1, and isFirst tells whether the next request asks for the first page.
 */
package com.zenronor.app.bean.request;

/**
 * Paging state of a request: a 1-based page number and a page size (10 unless set).
 */
public class Page {
  public int page = 1;
  public int size = 10;

  public boolean isFirst() {
    return page == 1;
  }

  public void setFirst() {
    page = 1;
  }

  public void addPage() {
    page++;
  }

  public int getPage() {
    return page;
  }

  public int getSize() {
    return size;
  }

  public void setSize(int size) {
    this.size = size;
  }
}
