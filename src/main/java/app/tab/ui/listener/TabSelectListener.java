/*
 * Tab selection callback; both methods receive the tab's position.
 */
package app.tab.ui.listener;

/**
 * Told which tab the user selects, or taps again while it is selected.
 */
public interface TabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
