package com.zenronor.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import g.i.a.a.e_2;
import g.i.a.a.j.b;

public class MySmartRefreshLayout extends e_2 {

    /**
     * Passes null attributes so that both constructors apply the same settings below.
     */
    public MySmartRefreshLayout(Context context) {
        this(context, null);
    }

    public MySmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // configure the inherited refresh options
        l = 0.5F;
        K = true;
        f = 300;
        L = true;
        a(new b(getContext()));
        a(new g.i.a.a.i.b(getContext()));
        S = true;
        T = true;
    }
}
