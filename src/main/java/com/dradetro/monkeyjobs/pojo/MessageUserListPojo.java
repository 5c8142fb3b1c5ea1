/*
 * Read-only holder of one conversation row, in which every value, including the count, is a
 * string.
 */
package com.dradetro.monkeyjobs.pojo;

/**
 * One conversation, as getUserChatList returns it: the other user and the last message.
 */
public class MessageUserListPojo {

    private String user_id;
    private String full_name;
    private String message;
    private String created_date;
    /**
     * The unread count is text, so a caller that shows or compares it as a number must parse it,
     * and it is null when missing.
     */
    private String total_unread_message;
    private String profile_picture_thum;

    public String getUser_id() {
        return user_id;
    }

    public String getFull_name() {
        return full_name;
    }

    public String getMessage() {
        return message;
    }

    public String getCreated_date() {
        return created_date;
    }

    public String getTotal_unread_message() {
        return total_unread_message;
    }

    public String getProfile_picture_thum() {
        return profile_picture_thum;
    }
}
