/*
 * Request body for the chat script endpoints; it inherits page and size from Page and adds cid and
 * keyword.
 */
package com.zenronor.app.bean.request;

/**
 * Paged chat script query, by scene id (cid) or by keyword.
 */
public class ChatsRequest extends Page {
  public int    cid;
  public String keyword;

  public int getCid() {
    return cid;
  }

  public String getKeyword() {
    return keyword;
  }

  public void setCid(int cid) {
    this.cid = cid;
  }

  public void setKeyword(String keyword) {
    this.keyword = keyword;
  }
}
