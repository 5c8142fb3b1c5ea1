/*
 * Read-only pair of an applicant's name and image, both strings, with no setters.
 */
package com.dradetro.monkeyjobs.pojo;

/**
 * One applicant shown by JobSelectionAdapter.
 */
public class JobSelectionListPojo {

    private String username;
    private String userimage;

    public String getUsername() {
        return username;
    }

    public String getUserimage() {
        return userimage;
    }
}
