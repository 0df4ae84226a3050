/*
 * Styles a span of clickable text. A tap is forwarded to the stored listener. Drawing paints the
 * text in the fixed color and adds an underline only when the public underlined flag is set; that
 * flag is false by default.
 */
package app.imageedit.util;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class ClickableTextSpan extends ClickableSpan {

    public final int textColor;
    public View.OnClickListener listener;
    public boolean underlined = false;

    public ClickableTextSpan(int textColor, View.OnClickListener listener) {
        this.textColor = textColor;
        this.listener = listener;
    }

    // 文字点击响应处理
    @Override
    public void onClick(View widget) {
        // With a null listener, taps on the span do nothing.
        if (listener != null)
            listener.onClick(widget);
    }

    // 设置文字颜色及是否设置下划线的属性
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(textColor);
        ds.setUnderlineText(underlined);
    }
}
