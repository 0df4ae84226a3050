/*
 * Holds one span's text, color and click listener, the same values a ClickableTextSpan takes.
 */
package app.imageedit.util;

import android.view.View;

public class SpanItem {
    public final String text;
    public final int color;// 文字颜色
    public final View.OnClickListener listener;

    public SpanItem(String text, int color, View.OnClickListener listener) {
        this.text = text;
        this.color = color;
        this.listener = listener;
    }
}
