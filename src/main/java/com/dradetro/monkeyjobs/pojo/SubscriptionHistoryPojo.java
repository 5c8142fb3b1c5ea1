/*
 * Read-only holder of a subscription entry's title, description and time, all strings; time is not
 * parsed.
 */
package com.dradetro.monkeyjobs.pojo;

/**
 * One subscription entry shown by SubscriptionHistoryAdapter.
 */
public class SubscriptionHistoryPojo {

    private String title;
    private String description;
    private String time;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getTime() {
        return time;
    }
}
