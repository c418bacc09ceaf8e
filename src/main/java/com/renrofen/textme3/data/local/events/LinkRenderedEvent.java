/*
 * Carries the preview data produced for a link inside one message: site name, title, description,
 * image URL, page URL, Open Graph type and three colors. The message is fixed at construction.
 * Every other field starts at its Java default (null, false or 0) and is filled in through
 * setters. getImageUrl turns protocol-relative image addresses into https ones when they are read.
 */
package com.renrofen.textme3.data.local.events;

import com.renrofen.textme3.data.local.entity.Message;

/**
 * Holds the preview details rendered for a link in a message.
 */
public class LinkRenderedEvent {

    private final Message message;
    private String siteName;
    private String title;
    private String description;
    /**
     * success is set once the link is rendered.
     */
    private boolean success;
    /**
     * Stored exactly as given, and the https prefix is added only when getImageUrl reads it.
     */
    private String imageUrl;

    private String url;
    private String opengraphType;
    /**
     * Each color stays 0 until its setter runs, and 0 as an ARGB int is fully transparent black.
     */
    private int backgroundColor, titleColor, bodyColor;

    public LinkRenderedEvent(Message message) {
        this.message = message;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getSiteName() {
        return this.siteName;
    }

    public String getTitle() {
        return this.title;
    }

    public Message getMessage() {
        return message;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return this.description;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getImageUrl() {
        if (this.imageUrl != null && imageUrl.startsWith("//")) {
            return "https:" + imageUrl;
        } else {
            return imageUrl;
        }
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return this.url;
    }

    /**
     * The Open Graph type is kept only for toString and has no getter.
     */
    public void setOpengraphType(String opengraphType) {
        this.opengraphType = opengraphType;
    }
    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
    }
    public void setBodyColor(int color) {
        this.bodyColor = color;
    }
    public void setTitleColor(int color) {
        this.titleColor = color;
    }
    public int getBackgroundColor() {
        return this.backgroundColor;
    }
    public int getBodyColor() {
        return this.bodyColor;
    }
    public int getTitleColor() {
        return this.titleColor;
    }

    @Override
    public String toString() {
        // Prints the raw imageUrl as stored, not the https form that getImageUrl returns.
        return "LinkRenderedEvent{" +
                "mMessage=" + message +
                ", mSiteName='" + siteName + '\'' +
                ", mTitle='" + title + '\'' +
                ", mDescription='" + description + '\'' +
                ", mSuccess=" + success +
                ", mImageUrl='" + imageUrl + '\'' +
                ", mUrl='" + url + '\'' +
                ", mOpengraphType='" + opengraphType + '\'' +
                ", mBackgroundColor=" + backgroundColor +
                ", mTitleColor=" + titleColor +
                ", mBodyColor=" + bodyColor +
                '}';
    }
}
