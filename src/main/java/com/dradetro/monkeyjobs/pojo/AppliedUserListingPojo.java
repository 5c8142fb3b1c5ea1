/*
 * Holder of one applicant's values, all strings. status is the only field with a setter, so it is
 * the only value that can change once the object exists.
 */
package com.dradetro.monkeyjobs.pojo;

/**
 * One applicant of a job, as jobDetail's applied_users returns it.
 */
public class AppliedUserListingPojo {

    private String id;
    private String user_id;
    private String full_name;
    private String status;
    private String profile_picture;
    private String address;
    private String applied_at;

    public String getId() {
        return id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getFull_name() {
        return full_name;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Replaces the stored status as given, with no check on the value.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getProfile_picture() {
        return profile_picture;
    }

    public String getAddress() {
        return address;
    }

    public String getApplied_at() {
        return applied_at;
    }
}
