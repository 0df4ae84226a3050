/*
 * Groups fixed int ids used by the tab views: view ids for the icon, the title, the tap container
 * and the message tip, plus constants named LEFT, TOP, NONE, TRIANGLE and similar. Callers compile
 * in these literal values, so changing one means rebuilding its callers.
 */
package tab.ui;

public final class TabResourceIds {
  public static final int BLOCK = 2131230721;
  public static final int BOTH = 2131230722;
  public static final int BOTTOM = 2131230723;
  public static final int LEFT = 2131230728;
  public static final int NONE = 2131230731;
  public static final int NORMAL = 2131230732;
  public static final int RIGHT = 2131230734;
  public static final int SELECT = 2131230735;
  public static final int TOP = 2131230742;
  public static final int TRIANGLE = 2131230743;
  public static final int iv_tab_icon = 2131230960;
  public static final int ll_tap = 2131230974;
  public static final int rtv_msg_tip = 2131231030;
  public static final int tv_tab_title = 2131231131;
}
