package app.model;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * A tab of the main screen: its title and the icons it shows selected and unselected.
 */
public class ItemInfo implements CustomTabEntity {

    public String title;
    public int selectedIcon;
    public int unselectedIcon;

    public ItemInfo(String title, int selectedIcon, int unselectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unselectedIcon;
    }
}
