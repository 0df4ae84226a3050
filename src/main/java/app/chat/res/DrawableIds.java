/*
 * Holds fixed int identifiers for the chat screen's drawables: status-bar icons, toolbar icons,
 * left and right bubble backgrounds and two avatars. Code refers to these drawables through the
 * field names.
 */
package app.chat.res;

public final class DrawableIds {
  public static final int chat_ic_ios_status_bar_location = 2131492865;

  public static final int chat_ic_ios_status_bar_power = 2131492866;

  public static final int chat_ic_ios_status_bar_signal = 2131492867;

  public static final int chat_ic_ios_status_bar_wifi = 2131492868;

  public static final int chat_ic_wx_add = 2131492869;

  public static final int chat_ic_wx_back = 2131492870;

  public static final int chat_ic_wx_chat_bg_left = 2131492871;

  public static final int chat_ic_wx_chat_bg_right = 2131492872;

  public static final int chat_ic_wx_face = 2131492873;

  public static final int chat_ic_wx_more = 2131492874;

  public static final int chat_ic_wx_voice = 2131492875;

  /**
   * The two avatar ids do not continue the run above, so keep each value exactly as written.
   */
  public static final int ic_wx_head_left = 2131492898;

  public static final int ic_wx_head_right = 2131492899;
}
