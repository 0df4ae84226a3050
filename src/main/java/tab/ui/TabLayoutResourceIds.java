/*
 * Holds fixed int ids for the tab layouts, one per layout name. Because they are compile-time
 * constants, Java inlines them into callers.
 */
package tab.ui;

public final class TabLayoutResourceIds {

  public static final int layout_tab = 2131427401;
  public static final int layout_tab_bottom = 2131427402;
  public static final int layout_tab_left = 2131427403;
  public static final int layout_tab_right = 2131427404;
  public static final int layout_tab_segment = 2131427405;
  public static final int layout_tab_top = 2131427406;
}
