package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

/**
 * Stand-in for the flow layout library's TagAdapter: gives a TagFlowLayout one view per item.
 */
public abstract class TagAdapter<T> {

    public final List<T> items;

    /**
     * Lacks the library's notifyDataChanged; the items are read once, in setAdapter.
     */
    public TagAdapter(List<T> items) {
        this.items = items;
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
