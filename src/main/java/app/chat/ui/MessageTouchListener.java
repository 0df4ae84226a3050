/*
 * Handles touches while the activity's isDragging flag is set, moving the message at dragPosition.
 * Each move hides the bars and picks a target from the finger position: 99 for the bottom delete
 * strip, else 0 or 1 for the left or right half. Lifting the finger restores the bars, clears
 * isDragging and either sets the message's location or deletes it. Every path returns false, so
 * events are never consumed here.
 */
package app.chat.ui;

import android.view.MotionEvent;
import android.view.View;

import app.chat.res.ViewIds;
import app.chat.db.ChatDetailDao;

import com.zenronor.module.chat.wx.ChatSpoofActivity;

/**
 * 消息触摸监听器
 */
public class MessageTouchListener implements View.OnTouchListener {
    public final ChatSpoofActivity spoofActivity;

    public MessageTouchListener(ChatSpoofActivity activity) {
        this.spoofActivity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        // With no drag in progress the touch is left to other handlers.
        if (spoofActivity.isDragging) {
            if (e.getAction() == MotionEvent.ACTION_MOVE) {
                spoofActivity.toolbar.setAlpha(0);
                spoofActivity.editLayout.setAlpha(0);
                spoofActivity.findViewById(ViewIds.tv_delete).setAlpha(1);

                // 底部60dp为删除区域
                if (e.getY() > spoofActivity.screenHeight - (int) (60 * spoofActivity.getResources().getDisplayMetrics().density + 0.5f)) {
                    spoofActivity.findViewById(ViewIds.view_right).setAlpha(0);
                    spoofActivity.findViewById(ViewIds.view_left).setAlpha(0);
                    spoofActivity.dragTarget = 99;
                    // Returning early skips the reset to 0 at the end, so targets 99 and 1 survive
                    // until release; target 0 needs no such return.
                    return false;
                } else if (e.getX() < spoofActivity.screenWidth / 2) {
                    spoofActivity.findViewById(ViewIds.view_left).setAlpha(0.3f);
                    spoofActivity.findViewById(ViewIds.view_right).setAlpha(0);
                    spoofActivity.dragTarget = 0;
                } else {
                    spoofActivity.findViewById(ViewIds.view_left).setAlpha(0);
                    spoofActivity.findViewById(ViewIds.view_right).setAlpha(0.3f);
                    spoofActivity.dragTarget = 1;
                    return false;
                }
            } else if (e.getAction() == MotionEvent.ACTION_UP) {
                spoofActivity.toolbar.setAlpha(1);
                spoofActivity.editLayout.setAlpha(1);
                spoofActivity.findViewById(ViewIds.view_left).setAlpha(0);
                spoofActivity.findViewById(ViewIds.view_right).setAlpha(0);
                spoofActivity.findViewById(ViewIds.tv_delete).setAlpha(0);
                spoofActivity.isDragging = false;

                switch (spoofActivity.dragTarget) {
                    case 0:
                    case 1:
                        // The first and last entries are the placeholders added around loaded
                        // messages, so only positions between them move: with 5 entries, 1 to 3.
                        if (spoofActivity.dragPosition > 0 && spoofActivity.dragPosition < spoofActivity.messages.size() - 1) {
                            spoofActivity.messages.get(spoofActivity.dragPosition).location = spoofActivity.dragTarget;

                            // insert writes the changed message back, as the edit dialog does.
                            ChatDetailDao.getInstance(spoofActivity).insert(spoofActivity.messages.get(spoofActivity.dragPosition), null);

                            spoofActivity.adapter.notifyItemChanged(spoofActivity.dragPosition);
                        }
                        break;
                    case 99:
                        ChatSpoofActivity.deleteMessage(spoofActivity, spoofActivity.dragPosition);
                        break;
                    default:
                        break;
                }

                // Release clears the drag state, so later touches are ignored until a new drag is
                // set up.
                spoofActivity.dragTarget = 0;
                spoofActivity.dragPosition = 0;
                spoofActivity.pendingIndex = 0;
            } else {
                // Other actions, such as the first press, show only the delete label; dragTarget
                // then drops to 0 below.
                spoofActivity.toolbar.setAlpha(0);
                spoofActivity.editLayout.setAlpha(0);
                spoofActivity.findViewById(ViewIds.view_left).setAlpha(0);
                spoofActivity.findViewById(ViewIds.view_right).setAlpha(0);
                spoofActivity.findViewById(ViewIds.tv_delete).setAlpha(1);
            }

            spoofActivity.dragTarget = 0;
            return false;
        }
        return false;
    }
}
