package app.model;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * Labelled index range; getTabSelectedIcon() returns startIndex, getTabTitle() returns label and
 * getTabUnselectedIcon() returns endIndex.
 */
public class ItemInfo implements CustomTabEntity {

    public String label;
    public int startIndex;
    public int endIndex;

    public ItemInfo(String label, int startIndex, int endIndex) {
        this.label = label;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    @Override
    public int getTabSelectedIcon() {
        return startIndex;
    }

    @Override
    public String getTabTitle() {
        return label;
    }

    @Override
    public int getTabUnselectedIcon() {
        return endIndex;
    }
}
