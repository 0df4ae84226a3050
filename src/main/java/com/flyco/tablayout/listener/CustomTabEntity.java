/*
 * Tab contract: a title plus icon resource ids for both selection states.
 */
package com.flyco.tablayout.listener;

/**
 * A tab of CommonTabLayout: its title and its icons.
 */
public interface CustomTabEntity {
    int getTabSelectedIcon();

    String getTabTitle();

    int getTabUnselectedIcon();
}
