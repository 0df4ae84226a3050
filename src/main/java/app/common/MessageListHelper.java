/*
 * Static helpers that append rows to a mock chat message list.
 */
package app.common;

import app.chat.db.entity.ChatMessage;

import java.util.List;

/**
 * Builds the messages of the mock chat screen.
 */
public class MessageListHelper {

    /** Appends a message of the given kind, with no time, to the list. */
    public static void addPlaceholder(String content, int location, List<ChatMessage> messages) {
        // An empty dateTime and a hidden time mark the row as timeless.
        messages.add(new ChatMessage(content, location, "", false));
    }
}
