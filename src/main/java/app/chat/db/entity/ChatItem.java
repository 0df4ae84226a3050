/*
 * Plain data holder mapping the columns of one chat list row to public fields.
 */
package app.chat.db.entity;

/**
 * A row of wx_chat_list: one mock chat, its nickname, its left avatar path and its last message.
 */
public class ChatItem {
    public int id;
    public String nickname;
    public String yourHead;
    public String message;
    public int updateTime;
}
