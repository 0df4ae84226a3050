/*
 * Resizes the activity's first content child to follow the on-screen keyboard. A global layout
 * listener compares the visible window height with the root view's height on each layout pass, and
 * sets the child's height to the visible part when the gap looks like a keyboard.
 */
package app.chat.ui;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 键盘调节器
 */
public class KeyboardAdjuster {
    public View contentView;
    public FrameLayout.LayoutParams contentParams;
    public int lastVisibleHeight;

    public KeyboardAdjuster(Activity activity) {
        contentView = ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                KeyboardAdjuster.this.adjustForKeyboard();
            }
        });
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    /**
     * 根据键盘适配期望高度
     */
    private void adjustForKeyboard() {
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        int visibleHeight = rect.bottom - rect.top;

        // Only a change in visible height does any work, so the requestLayout below does not keep
        // triggering itself through later layout passes.
        if (visibleHeight != lastVisibleHeight) {
            int rootHeight = contentView.getRootView().getHeight();

            // 键盘高度
            int keyboardHeight = rootHeight - visibleHeight;

            // A gap above a quarter of the root counts as a keyboard. With a 2000px root and
            // 1200px visible, the 800px gap exceeds 500, so the height becomes 1200. A 100px gap
            // leaves the full 2000.
            if (keyboardHeight > rootHeight / 4) {
                // 键盘打开
                contentParams.height = rootHeight - keyboardHeight;
            } else {
                // 键盘关闭
                contentParams.height = rootHeight;
            }
            contentView.requestLayout();
            lastVisibleHeight = visibleHeight;
        }
    }
}
