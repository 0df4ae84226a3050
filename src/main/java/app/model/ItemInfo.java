package app.model;

import g.d.a.e.a;

/**
 * Labelled index range; a() returns startIndex, b() returns label and c() returns endIndex.
 */
public class ItemInfo implements a {

    public String label;
    public int startIndex;
    public int endIndex;

    public ItemInfo(String label, int startIndex, int endIndex) {
        this.label = label;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    @Override
    public int a() {
        return startIndex;
    }

    @Override
    public String b() {
        return label;
    }

    @Override
    public int c() {
        return endIndex;
    }
}
