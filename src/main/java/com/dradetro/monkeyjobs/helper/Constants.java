package com.dradetro.monkeyjobs.helper;

/**
 * Prefs keys and app-wide flags.
 */
public class Constants {

    /**
     * Keys for the logged-in user in Prefs. After logout, USER_ID reads back as the default.
     */
    public static final String USER_ID = "user_id";
    /**
     * The tests store "1" here for a job seeker and "2" for a company.
     */
    public static final String USER_TYPE = "user_type";
    public static final String FULLNAME = "full_name";
    public static final String IMAGE = "profile_picture";
    public static final String IMAGE_THUMB = "profile_picture_thumb";
    public static final String EMAIL = "email";
    public static final String STATUS = "status";
    public static final String GENDER_TYPE = "gender";

    /** Sent to the server with login and signup. */
    public static final String device_type = "android";

    /** "1" sends registration through the phone check by OTP first. */
    public static final String ENABLE_OTP = "1";

    /** True while ChatActivity is open. */
    public static boolean chat = false;

    /** True while JobDetailActivity is open. */
    public static boolean jobDetail = false;
}
