/*
 * Keeps an end-side clear icon in step with the text: a TextWatcher refreshes the icon after every
 * edit, and onTouchEvent treats a lift inside the icon's strip as a clear.
 */
package com.zenronor.app.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.zenronor.app.R;

/**
 * A search box with a clear icon at its end while it holds text; tapping the icon empties it.
 */
public class ClearEditText extends AppCompatEditText {

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearIcon();
            }
        });
        // Covers text set from XML, which happens in the super constructor before the watcher
        // exists.
        updateClearIcon();
    }

    public void updateClearIcon() {
        // Icon 0 removes the drawable, so an empty, disabled or unfocusable field shows none.
        int icon = length() > 0 && isEnabled() && isFocusable() ? R.drawable.ic_clear : 0;
        setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 is the right drawable, and a hit is any x from the right edge minus padding and
        // icon width onward: width 300, padding 10 and icon 40 give x ≥ 250.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - getCompoundDrawables()[2].getIntrinsicWidth()) {
            // setText fires the watcher, which hides the icon again, and returning true consumes
            // the tap.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
