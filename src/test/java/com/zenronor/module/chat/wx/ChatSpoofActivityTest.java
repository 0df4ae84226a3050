/*
 * Drives ChatSpoofActivity, which edits the messages of one chat, through the modes chosen by its
 * chat id: -1 shows built-in help messages, -2 creates a new chat row, and a positive id reloads a
 * saved chat from wx_chat_detail. Helpers open the screen, send text through the input's send
 * action, tap a row and pick from its dialog, and replay touches on the window for drag and drop.
 * In these tests the message list keeps a placeholder at each end, location -1 first and 2 last,
 * so n messages give n + 2 entries. Stored effects are read through ChatDb once the database
 * thread has caught up.
 */
package com.zenronor.module.chat.wx;

import static app.net.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import app.chat.db.entity.ChatMessage;
import app.chat.res.ViewIds;
import app.chat.ui.ChatMessageAdapter;
import app.prefs.PreferenceUtil;

@RunWith(RobolectricTestRunner.class)
public class ChatSpoofActivityTest {

    @Before
    public void setUp() {
        ChatDb.forgetSingletons();
    }

    /**
     * KEY_CHAT_ID picks the mode: -1 for help, -2 for a new chat, a positive row id for a saved
     * one.
     */
    static ChatSpoofActivity open(int chatId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatSpoofActivity.class).putExtra("KEY_CHAT_ID", chatId);
        return Robolectric.buildActivity(ChatSpoofActivity.class, intent).setup().get();
    }

    /** A new chat whose row has been created. */
    static ChatSpoofActivity newChat() {
        // chatId turns positive only once the new row has been inserted on the database thread.
        ChatSpoofActivity activity = open(-2);
        until(() -> activity.chatId > 0);
        return activity;
    }

    static void send(ChatSpoofActivity activity, String text) {
        // The size is taken before sending, so the wait is for exactly one more entry; this helper
        // only suits sends that add a message.
        int size = activity.messages.size();
        activity.chatInput.setText(text);
        activity.chatInput.onEditorAction(EditorInfo.IME_ACTION_SEND);
        until(() -> activity.messages.size() == size + 1);
    }

    /**
     * Idling first makes sure the holder exists; clicking the row opens a list dialog, where item
     * 0 opens the editor and item 1 deletes the row.
     */
    static void tapRow(ChatSpoofActivity activity, int position, int item) {
        ShadowLooper.idleMainLooper();
        activity.recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    @Test
    public void helpModeShowsTheBuiltInMessagesBetweenThePlaceholders() {
        ChatSpoofActivity activity = open(-1);
        // 18 entries: the placeholder at 0, 16 built-in messages starting with a right-side one,
        // and the end placeholder at 17.
        assertEquals(18, activity.adapter.getItemCount());
        assertEquals(-1, activity.messages.get(0).location);
        assertEquals("如何清理？", activity.messages.get(1).content);
        assertEquals(1, activity.messages.get(1).location);
        assertEquals(2, activity.messages.get(17).location);
        ShadowLooper.idleMainLooper();
        assertTrue(activity.recyclerView.getChildCount() > 1);
    }

    @Test
    public void helpModeSendsRenamesAndTakesAnAvatarWithoutAChatRow() throws Exception {
        ChatSpoofActivity activity = open(-1);
        send(activity, "你好");
        // In help mode a sent message goes in before the end placeholder, at 17, and no chat row
        // is needed.
        assertEquals("你好", activity.messages.get(17).content);

        activity.nicknameView.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(ViewIds.et_nickname)).setText("小明");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("小明", activity.nicknameView.getText().toString());

        // A three-byte file is fed back as a pick with request code 2; the activity copies it
        // under the same name into its external files directory and makes the copy the left
        // avatar.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(new byte[]{1, 2, 3});
        }
        activity.onActivityResult(2, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals(new File(activity.getExternalFilesDir(null), "face.png").getAbsolutePath(), ChatMessageAdapter.leftHeadPath);
    }

    @Test
    public void sendAddsARightMessageStoresItWithTheNextSortAndUpdatesTheChat() {
        ChatSpoofActivity activity = newChat();
        // Two sends give four entries: 你好 at sort 0, 在吗 at sort 1 with location 1 (right), the end
        // placeholder last; the input is cleared, and the chat row's message becomes the last text
        // sent.
        send(activity, "你好");
        send(activity, "在吗");
        assertEquals(4, activity.messages.size());
        assertEquals("在吗", activity.messages.get(2).content);
        assertEquals(1, activity.messages.get(2).location);
        assertEquals(2, activity.messages.get(3).location);
        assertEquals("", activity.chatInput.getText().toString());
        String id = String.valueOf(activity.chatId);
        assertEquals(Arrays.asList("你好:0", "在吗:1"),
                ChatDb.column("SELECT content || ':' || sort FROM wx_chat_detail WHERE wx_chat_list_id = ? ORDER BY sort", id));
        assertEquals("在吗", ChatDb.column("SELECT message FROM wx_chat_list WHERE id = ?", id).get(0));

        // An empty send only shows "消息为空" and adds nothing, which is why send() is not used here.
        activity.chatInput.setText("");
        activity.chatInput.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("消息为空", ShadowToast.getTextOfLatestToast());
        assertEquals(4, activity.messages.size());
    }

    @Test
    public void addDialogSendsOnTheChosenSideWithTheGivenTime() {
        ChatSpoofActivity activity = newChat();
        // The add dialog takes text, a time string and a side; the left radio gives location 0,
        // and the message goes in at 1, between the placeholders.
        activity.addLayout.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(ViewIds.et_message)).setText("早上好");
        ((EditText) dialog.findViewById(ViewIds.et_time)).setText("2024-01-02 03:04:05");
        ((RadioGroup) dialog.findViewById(ViewIds.rg_chat_location)).check(ViewIds.rbtn_chat_left);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> activity.messages.size() == 3);
        ChatMessage added = activity.messages.get(1);
        assertEquals("早上好", added.content);
        assertEquals(0, added.location);
        assertEquals("2024-01-02 03:04:05", added.dateTime);
    }

    @Test
    public void editChangesTheTappedRowAndDeleteAndClearRemoveRows() {
        ChatSpoofActivity activity = newChat();
        send(activity, "一");
        send(activity, "二");

        // Row 1 holds "一"; the editor changes its text and time, moves it to the left and hides
        // its time.
        tapRow(activity, 1, 0);
        AlertDialog editor = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) editor.findViewById(ViewIds.et_message)).setText("改");
        ((EditText) editor.findViewById(ViewIds.et_time)).setText("2020-05-06 07:08:09");
        ((RadioGroup) editor.findViewById(ViewIds.rg_chat_location)).check(ViewIds.rbtn_chat_left);
        ((CheckBox) editor.findViewById(ViewIds.cb_show_time)).setChecked(false);
        editor.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ChatMessage edited = activity.messages.get(1);
        assertEquals("改", edited.content);
        assertEquals("2020-05-06 07:08:09", edited.dateTime);
        assertEquals(0, edited.location);
        assertEquals(false, edited.isShowTime());

        // Item 1 on row 2 deletes "二"; the stored row then joins content, location 0,
        // is_show_date_time 0 and the time into "改002020-05-06 07:08:09".
        tapRow(activity, 2, 1);
        assertEquals(3, activity.messages.size());
        String id = String.valueOf(activity.chatId);
        until(() -> ChatDb.column("SELECT content || location || is_show_date_time || date_time FROM wx_chat_detail WHERE wx_chat_list_id = ?", id)
                .equals(Arrays.asList("改002020-05-06 07:08:09")));

        // The more button clears every message, leaving only the two placeholders and no stored
        // rows for the chat.
        activity.moreButton.performClick();
        assertEquals(2, activity.messages.size());
        assertTrue(ChatDb.column("SELECT content FROM wx_chat_detail WHERE wx_chat_list_id = ?", id).isEmpty());
    }

    @Test
    public void nicknameIsSavedAndTheBadgeCapsAt999OrHides() {
        ChatSpoofActivity activity = newChat();
        activity.nicknameView.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(ViewIds.et_nickname)).setText("小明");
        ((EditText) dialog.findViewById(ViewIds.et_message_number)).setText("1500");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("小明", activity.nicknameView.getText().toString());
        assertEquals("999+", activity.messageNumberView.getText().toString());
        assertEquals("999+", PreferenceUtil.getString(activity, "toolbar_number", ""));
        String id = String.valueOf(activity.chatId);
        until(() -> "小明".equals(ChatDb.column("SELECT nickname FROM wx_chat_list WHERE id = ?", id).get(0)));

        activity.nicknameView.performClick();
        ((EditText) dialog.findViewById(ViewIds.et_message_number)).setText("99999999999");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("999+", activity.messageNumberView.getText().toString());

        activity.nicknameView.performClick();
        ((EditText) dialog.findViewById(ViewIds.et_message_number)).setText("");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0f, activity.messageNumberView.getAlpha(), 0f);
    }

    /**
     * Sends straight to the recycler view without idling, for a drag already started by
     * performLongClick.
     */
    private static void touch(ChatSpoofActivity activity, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        activity.recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void droppingAMessageSetsItsSideOrDeletesIt() {
        ChatSpoofActivity activity = newChat();
        send(activity, "拖我");
        send(activity, "删我");
        ShadowLooper.idleMainLooper();
        String id = String.valueOf(activity.chatId);

        // The long click records position 1 as the drag; a drop at x 10 gives location 0, the left
        // side, and that value is then stored.
        activity.recyclerView.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        assertEquals(1, activity.dragPosition);
        touch(activity, MotionEvent.ACTION_MOVE, 10, 100);
        touch(activity, MotionEvent.ACTION_UP, 10, 100);
        assertEquals(0, activity.messages.get(1).location);
        until(() -> ChatDb.column("SELECT location FROM wx_chat_detail WHERE content = '拖我'").equals(Arrays.asList("0")));

        View bar = activity.findViewById(ViewIds.tv_delete);
        // Dropping row 2 on the middle of the tv_delete bar deletes "删我" from the list and from
        // the table.
        drag(activity, 2, 10, windowY(bar) + bar.getHeight() / 2);
        assertEquals(3, activity.messages.size());
        assertEquals("拖我", activity.messages.get(1).content);
        until(() -> ChatDb.column("SELECT content FROM wx_chat_detail WHERE wx_chat_list_id = ?", id).equals(Arrays.asList("拖我")));
    }

    @Test
    public void aDropAfterAMoveChangesTheDraggedMessage() {
        ChatSpoofActivity activity = newChat();
        send(activity, "一");
        send(activity, "二");
        send(activity, "三");
        ShadowLooper.idleMainLooper();
        View below = activity.recyclerView.findViewHolderForAdapterPosition(3).itemView;
        // Row 2 ("二") is dropped on the middle of row 3; afterwards "三" is at 2, still on the
        // right, and "二" is at 3 with location 0, so the dragged message is the one that changed.
        drag(activity, 2, 10, windowY(below) + below.getHeight() / 2);
        assertEquals("三", activity.messages.get(2).content);
        assertEquals(1, activity.messages.get(2).location);
        assertEquals("二", activity.messages.get(3).content);
        assertEquals(0, activity.messages.get(3).location);
    }

    /**
     * getLocationInWindow gives window coordinates, the same ones finger sends to the decor view.
     */
    static int windowY(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    /** A finger on the window, handed to the views under it as the window does. */
    private static void finger(ChatSpoofActivity activity, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        // Each event is followed by idling, so work the views post runs before the next event.
        ShadowLooper.idleMainLooper();
    }

    /** Long-presses the row at position, drags it to (x, y) in the window and lets go there. */
    private static void drag(ChatSpoofActivity activity, int position, float x, float y) {
        ShadowLooper.idleMainLooper();
        View row = activity.recyclerView.findViewHolderForAdapterPosition(position).itemView;
        // Starting 10 px below the row's top makes the down event land on the row itself.
        float startY = windowY(row) + 10;
        finger(activity, MotionEvent.ACTION_DOWN, x, startY);
        row.performLongClick();
        // Four equal steps; for example, from 100 to 300 the moves come at 150, 200, 250 and 300.
        for (int step = 1; step <= 4; step++) {
            finger(activity, MotionEvent.ACTION_MOVE, x, startY + (y - startY) * step / 4);
        }
        finger(activity, MotionEvent.ACTION_UP, x, y);
    }

    @Test
    public void pickedAvatarsAreCopiedAndUsedForTheirSide() throws Exception {
        // With storage granted, an avatar tap goes straight to the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ChatSpoofActivity activity = open(-1);
        // Help mode gives enough messages to have rows 14 and 15 on screen, while the hand-made
        // row and ChatItem give the avatar code a chat to update.
        activity.chatId = (int) ChatDb.insert("wx_chat_list", "nickname", "x");
        activity.currentChat = new app.chat.db.entity.ChatItem();
        activity.currentChat.id = activity.chatId;
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(new byte[]{1, 2, 3});
        }

        for (int position : new int[]{14, 15}) { // a right and a left message near the end, on screen
            ShadowLooper.idleMainLooper();
            activity.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(ViewIds.iv_head).performClick();
            ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
            shadowOf(activity).receiveResult(pick.intent, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        }
        // Both sides end up using the same three-byte copy; the right path is also saved in
        // preferences, and the your_head column is written on the database thread, hence the wait.
        File copy = new File(activity.getExternalFilesDir(null), "face.png");
        assertEquals(3, copy.length());
        assertEquals(copy.getAbsolutePath(), ChatMessageAdapter.leftHeadPath);
        assertEquals(copy.getAbsolutePath(), ChatMessageAdapter.rightHeadPath);
        assertEquals(copy.getAbsolutePath(), PreferenceUtil.getString(activity, "head_right_path", ""));
        until(() -> copy.getAbsolutePath().equals(
                ChatDb.column("SELECT your_head FROM wx_chat_list WHERE id = ?", String.valueOf(activity.chatId)).get(0)));
    }

    @Test
    public void reopeningASavedChatShowsItsMessagesInSortOrderWithItsNickname() {
        // "b" with sort 1 is inserted before "a" with sort 0, yet the reopened chat shows a then
        // b, so messages come in sort order, not insert order; placeholders make four entries.
        long chat = ChatDb.insert("wx_chat_list", "nickname", "阿强", "message", "b");
        ChatDb.insert("wx_chat_detail", "wx_chat_list_id", chat, "content", "b", "location", 0, "sort", 1, "is_show_date_time", 0);
        ChatDb.insert("wx_chat_detail", "wx_chat_list_id", chat, "content", "a", "location", 1, "sort", 0, "is_show_date_time", 0);
        ChatSpoofActivity activity = open((int) chat);
        until(() -> activity.messages.size() == 4);
        assertEquals("a", activity.messages.get(1).content);
        assertEquals("b", activity.messages.get(2).content);
        assertEquals("阿强", activity.nicknameView.getText().toString());
        ShadowLooper.idleMainLooper();
        assertEquals(4, activity.recyclerView.getChildCount());
    }
}
