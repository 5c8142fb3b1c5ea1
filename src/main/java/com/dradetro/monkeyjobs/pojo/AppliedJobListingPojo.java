/*
 * Read-only holder of one applied job's values. It has only getters, and each returns the stored
 * string, or null when the field was never set.
 */
package com.dradetro.monkeyjobs.pojo;

/**
 * One job the user applied to, as appliedJobListing returns it.
 */
public class AppliedJobListingPojo {

    private String id;
    private String company_name;
    private String job_title;
    /**
     * The applied date and the status are kept as the text received and are never parsed here.
     */
    private String applied_at;
    private String current_status;
    private String company_image;

    public String getId() {
        return id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getJob_title() {
        return job_title;
    }

    public String getApplied_at() {
        return applied_at;
    }

    public String getCurrent_status() {
        return current_status;
    }

    public String getCompany_image() {
        return company_image;
    }
}
