package com.dradetro.monkeyjobs.pojo;

/**
 * One review, as the review arrays of get_user_detail and jobDetail return it.
 */
public class ReviewRatingListPojo {

    private String full_name;
    private String review;
    /**
     * This is a string; convert it before setting a RatingBar.
     */
    private String rating;
    private String posted_at;

    public String getFull_name() {
        return full_name;
    }

    public String getReview() {
        return review;
    }

    public String getRating() {
        return rating;
    }

    public String getPosted_at() {
        return posted_at;
    }
}
