/*
 * Mutable holder of one attachment. Every field has a getter and a setter, and none of them checks
 * its value.
 */
package com.dradetro.monkeyjobs.pojo;

/**
 * One profile attachment; attachment_type "1" is a gallery image, anything else an identity card.
 */
public class UploadImages {

    private String id;
    private String attachment;
    /**
     * attachment_type is text, so the "1" test is a string comparison and not a numeric one.
     */
    private String attachment_type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public String getAttachment_type() {
        return attachment_type;
    }

    public void setAttachment_type(String attachment_type) {
        this.attachment_type = attachment_type;
    }
}
