/*
 * Holds one message row. The four-argument constructor builds an unsaved message whose id, list
 * id, sort and update time stay at zero or null.
 */
package app.chat.db.entity;

/**
 * A row of wx_chat_detail: one message of a mock chat. location is the row kind: 0 left, 1 right,
 * -1 the head placeholder and 2 the foot placeholder.
 */
public class ChatMessage {
    public int id;
    public String wxChatListId;
    public String content;
    public int location;
    public int sort;
    public String dateTime;
    public int showDateTime;
    public int updateTime;

    public ChatMessage() {
    }

    public ChatMessage(String content, int location, String dateTime, boolean showDateTime) {
        this.content = content;
        this.location = location;
        this.dateTime = dateTime;
        // Stored as 1 or 0 to match the INTEGER column is_show_date_time; isShowTime reads it
        // back.
        this.showDateTime = showDateTime ? 1 : 0;
    }

    public boolean isShowTime() {
        return showDateTime == 1;
    }
}
