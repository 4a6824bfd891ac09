/*
 * Plain holder for one group that checks neither value.
 */
package com.galvirel.whatsappgroups;

/**
 * One group as stored in the database: its name and its invite link. The database builds it back
 * through the no-argument constructor and the setters.
 */
public class ModelClass {

    /**
     * Getter names make the stored keys title and url, and a null field is not stored.
     */
    String title, url;

    public ModelClass() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
