package com.dradetro.monkeyjobs.pojo;

/**
 * A social link and the drawable of its icon.
 */
public class LinksPojo {

    private String link;
    /**
     * A drawable resource id, not image data.
     */
    private int img;

    public LinksPojo(String link, int img) {
        this.link = link;
        this.img = img;
    }

    public String getLink() {
        return link;
    }

    public int getImg() {
        return img;
    }
}
