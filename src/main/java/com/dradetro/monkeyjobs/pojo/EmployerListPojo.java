/*
 * Holds one employer's listing data as mutable String fields. The constructor fills most of the
 * fields and the getters read them back, while the setters let any field be replaced later. The
 * rating and review count are kept as text, so any numeric handling happens wherever they are
 * read, not here.
 */
package com.dradetro.monkeyjobs.pojo;

public class EmployerListPojo {

    /**
     * The company name and the review total are not constructor parameters, so they stay null
     * until their setters are called.
     */
    private String company_name;
    private String total_review;
    private String id;
    private String profile_picture;
    private String full_name;
    /**
     * Stored exactly as given, with no parsing or range check; a value such as "4.5" stays the
     * string "4.5".
     */
    private String average_rating;
    private String role_in_organization;
    private String about_organization;

    /**
     * Arguments are assigned in the order id, picture, name, rating, role, about; since all are
     * String, swapping two at a call site still compiles.
     */
    public EmployerListPojo(String id, String profile_picture, String full_name, String average_rating, String role_in_organization, String about_organization) {
        this.id = id;
        this.profile_picture = profile_picture;
        this.full_name = full_name;
        this.average_rating = average_rating;
        this.role_in_organization = role_in_organization;
        this.about_organization = about_organization;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProfile_picture() {
        return profile_picture;
    }

    public void setProfile_picture(String profile_picture) {
        this.profile_picture = profile_picture;
    }

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public String getAverage_rating() {
        return average_rating;
    }

    public void setAverage_rating(String average_rating) {
        this.average_rating = average_rating;
    }

    public String getRole_in_organization() {
        return role_in_organization;
    }

    public void setRole_in_organization(String role_in_organization) {
        this.role_in_organization = role_in_organization;
    }

    public String getAbout_organization() {
        return about_organization;
    }

    public void setAbout_organization(String about_organization) {
        this.about_organization = about_organization;
    }

    public String getTotal_review() {
        return total_review;
    }

    public void setTotal_review(String total_review) {
        this.total_review = total_review;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }
}
