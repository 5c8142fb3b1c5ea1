/*
 * Read-only holder of one listed job. Getters return the stored strings, or null when a value is
 * absent.
 */
package com.dradetro.monkeyjobs.pojo;

/**
 * One job of the job list, as getPostJobListing returns it.
 */
public class JobListingPojo {

    private String id;
    private String company_name;
    private String job_title;
    private String category_name;
    private String job_image;
    /**
     * end_date stays a string, so any date comparison needs parsing by the caller.
     */
    private String end_date;

    public String getId() {
        return id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getJob_title() {
        return job_title;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getJob_image() {
        return job_image;
    }

    public String getEnd_date() {
        return end_date;
    }
}
