/*
 * Read-only holder of one message's sender, receiver, text, type and image, all kept as strings
 * with no parsing.
 */
package com.dradetro.monkeyjobs.pojo;

/**
 * One chat message, as get_post_messages returns it.
 */
public class ChatListPojo {

    private String sender_id;
    private String receiver_id;
    private String message;
    private String message_type;
    private String image;

    public String getSender_id() {
        return sender_id;
    }

    public String getReceiver_id() {
        return receiver_id;
    }

    public String getMessage() {
        return message;
    }

    public String getMessage_type() {
        return message_type;
    }

    public String getImage() {
        return image;
    }
}
