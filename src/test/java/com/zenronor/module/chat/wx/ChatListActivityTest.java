/*
 * Tests ChatListActivity against rows written straight into wx_chat_list. Chats are listed by
 * update time, newest first, with a help entry of id -1 after them; tapping a row opens
 * ChatSpoofActivity with that chat's id, and the add button opens it with -2, which creates a new
 * row. The module singletons are cleared before each test so the database belongs to the current
 * application.
 */
package com.zenronor.module.chat.wx;

import static app.net.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.chat.res.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class ChatListActivityTest {

    @Before
    public void setUp() {
        ChatDb.forgetSingletons();
    }

    @Test
    public void listsSavedChatsNewestFirstThenHelpAndOpensThem() {
        // update_time 200 beats 100, so 小李 comes before 老王; the third entry, id -1, is the help
        // row shown as "帮助".
        ChatDb.insert("wx_chat_list", "nickname", "老王", "message", "早", "update_time", 100);
        ChatDb.insert("wx_chat_list", "nickname", "小李", "message", "晚", "update_time", 200);
        ChatListActivity activity = Robolectric.buildActivity(ChatListActivity.class).setup().get();
        until(() -> activity.chatList.size() == 3);
        assertEquals("小李", activity.chatList.get(0).nickname);
        assertEquals("老王", activity.chatList.get(1).nickname);
        assertEquals(-1, activity.chatList.get(2).id);
        // Idling lays out the rows so the recycler view has children to read.
        ShadowLooper.idleMainLooper();
        TextView name = activity.recyclerView.getChildAt(2).findViewById(ViewIds.chat_wx_name);
        assertEquals("帮助", name.getText().toString());

        activity.recyclerView.getChildAt(1).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatSpoofActivity.class.getName(), opened.getComponent().getClassName());
        // The intent carries the tapped chat's own id in KEY_CHAT_ID.
        assertEquals(activity.chatList.get(1).id, opened.getIntExtra("KEY_CHAT_ID", 0));

        activity.findViewById(ViewIds.llBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theChatLastWrittenToIsListedFirst() {
        // Sending to the older chat moves it to the top, and its listed message becomes the text
        // just sent.
        long older = ChatDb.insert("wx_chat_list", "nickname", "老王", "message", "早", "update_time", 100);
        ChatDb.insert("wx_chat_list", "nickname", "小李", "message", "晚", "update_time", 200);
        ChatSpoofActivity chat = ChatSpoofActivityTest.open((int) older);
        until(() -> chat.currentChat != null);
        ChatSpoofActivityTest.send(chat, "在吗");
        ChatListActivity activity = Robolectric.buildActivity(ChatListActivity.class).setup().get();
        until(() -> activity.chatList.size() == 3);
        assertEquals("老王", activity.chatList.get(0).nickname);
        assertEquals("在吗", activity.chatList.get(0).message);
    }

    @Test
    public void emptyDatabaseShowsNoRowsAndAddOpensANewChat() {
        ChatListActivity activity = Robolectric.buildActivity(ChatListActivity.class).setup().get();
        // An empty task queued behind the activity's load returns only after that load, and idling
        // then delivers its result, so a count of zero means the list is empty rather than not yet
        // loaded.
        ChatDb.onDbThread(() -> null);
        ShadowLooper.idleMainLooper();
        assertEquals(0, activity.adapter.getItemCount());

        activity.findViewById(ViewIds.iv_chat_add).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // -2 asks for a new chat; opening it inserts a row, whose id becomes chatId and is the
        // only id in the table.
        assertEquals(-2, opened.getIntExtra("KEY_CHAT_ID", 0));
        ChatSpoofActivity chat = Robolectric.buildActivity(ChatSpoofActivity.class, opened).setup().get();
        until(() -> chat.chatId > 0);
        assertEquals(String.valueOf(chat.chatId), ChatDb.column("SELECT id FROM wx_chat_list").get(0));
    }
}
