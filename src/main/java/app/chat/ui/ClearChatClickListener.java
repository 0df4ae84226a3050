/*
 * Empties the chat whose id the ChatSpoofActivity holds. A DeleteTask that removes its rows from
 * wx_chat_detail is queued on TaskExecutor, and the in-memory list is rebuilt at once on the
 * calling thread.
 */
package app.chat.ui;

import android.view.View;

import app.chat.db.ChatDbManager;
import app.chat.db.ChatDetailDao;
import app.chat.db.DeleteTask;
import app.chat.executor.TaskExecutor;
import app.common.MessageListHelper;

import com.zenronor.module.chat.wx.ChatSpoofActivity;

/**
 * 清空聊天点击监听器
 */
public class ClearChatClickListener implements View.OnClickListener {
    public final ChatSpoofActivity spoofActivity;

    public ClearChatClickListener(ChatSpoofActivity activity) {
        this.spoofActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // 后台删除该聊天的全部消息
        ChatDetailDao detailDao = ChatDetailDao.getInstance(spoofActivity);
        int chatId = spoofActivity.chatId;
        ChatDbManager dbManager = ChatDbManager.getInstance(detailDao.context);
        String[] whereArgs = {String.valueOf(chatId)};
        // The where argument binds chatId to wx_chat_list_id, so only this chat's rows are
        // removed; the queued delete may finish after the screen has already been redrawn.
        TaskExecutor.getInstance().execute(new DeleteTask(dbManager, "wx_chat_detail", "wx_chat_list_id=?", whereArgs));

        spoofActivity.messages.clear();
        // The list is left with only the header and footer placeholders, the same pair
        // MessageLoadCallback puts around loaded rows, so its shape matches a load that returned
        // no messages.
        MessageListHelper.addPlaceholder("头部", -1, spoofActivity.messages);
        MessageListHelper.addPlaceholder("底部", 2, spoofActivity.messages);
        spoofActivity.adapter.notifyDataSetChanged();
    }
}
