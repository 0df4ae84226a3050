package com.zenronor.app.bean;

import com.apphelper.ui.toast.Toaster;

/**
 * Response envelope holding a status code, a typed payload and a message.
 */
public class BaseObjectBean<T> {
  public int    code;
  public T      data;
  public String msg;

  public int getCode() {
    return code;
  }

  public T getData() {
    return data;
  }

  public String getMessage() {
    return msg;
  }

  /**
   * Only code 200 counts as success. Any other code shows msg in a toast and then returns false.
   */
  public boolean isSuccess() {
    if (code == 200) {
      return true;
    } else {
      Toaster.show(msg);
      return false;
    }
  }

  public void setCode(int code) {
    this.code = code;
  }

  public void setData(T data) {
    this.data = data;
  }

  public void setMessage(String msg) {
    this.msg = msg;
  }
}
