/*
 * Re-exports the app's generated layout ids as constants under the chat module's names, so chat
 * code refers to LayoutRes instead of R directly. Each value equals its R.layout counterpart and
 * is a plain int, so it can be passed anywhere an inflater expects a layout id.
 */
package app.chat.res;

import com.zenronor.app.R;

/**
 * The layouts the mock chat module inflates.
 */
public final class LayoutRes {
  public static final int chat_activity_chat_list = R.layout.chat_activity_chat_list;
  public static final int chat_activity_chat_spoof = R.layout.chat_activity_chat_spoof;
  public static final int chat_dialog_wx_message_edit = R.layout.chat_dialog_wx_message_edit;
  public static final int chat_dialog_wx_toolbar_edit = R.layout.chat_dialog_wx_toolbar_edit;
  public static final int chat_item_wx_chat_bottom_black = R.layout.chat_item_wx_chat_bottom_black;
  public static final int chat_item_wx_chat_left = R.layout.chat_item_wx_chat_left;
  public static final int chat_item_wx_chat_list = R.layout.chat_item_wx_chat_list;
  public static final int chat_item_wx_chat_right = R.layout.chat_item_wx_chat_right;
  public static final int chat_item_wx_chat_top_black = R.layout.chat_item_wx_chat_top_black;
}
