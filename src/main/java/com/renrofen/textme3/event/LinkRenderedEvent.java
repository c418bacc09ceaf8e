/*
 * Carries the result of rendering a link preview for a message: a success flag, title,
 * description, image URL, link URL, Open Graph type, site name and three colour ints. Only the
 * message is fixed at construction. Every other field keeps its Java default (null, false or 0)
 * until its setter runs, so an event posted with only the message reads as unsuccessful.
 */
package com.renrofen.textme3.event;

import com.renrofen.textme3.data.local.entity.Message;

public class LinkRenderedEvent {

    private final Message mMessage;

    private String mTitle;
    private boolean mSuccess;
    private String mDescription;
    private String mImageUrl;
    private String mUrl;
    private String mOpengraphType;
    private String mSiteName;

    private int mBackgroundColor;
    private int mBodyColor;
    private int mTitleColor;

    public LinkRenderedEvent(Message message) {
        this.mMessage = message;
    }

    public void setSiteName(String content) {
        this.mSiteName = content;
    }

    public String getSiteName() {
        return this.mSiteName;
    }

    public String getTitle() {
        return this.mTitle;
    }

    public Message getMessage() {
        return this.mMessage;
    }

    public void setTitle(String content) {
        this.mTitle = content;
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }

    public String getDescription() {
        return this.mDescription;
    }

    public void setSuccess(boolean success) {
        this.mSuccess = success;
    }

    public boolean isSuccess() {
        return this.mSuccess;
    }

    public String getImageUrl() {
        // Prefix url beginning with "//" with "https:"
        if (mImageUrl != null && mImageUrl.startsWith("//")) {
            return "https:" + mImageUrl;
        }
        return mImageUrl;
    }

    /**
     * The URL is stored raw; the https prefix is added only when it is read.
     */
    public void setImageUrl(String url) {
        this.mImageUrl = url;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    public String getUrl() {
        return this.mUrl;
    }

    public void setOpengraphType(String opengraphType) {
        this.mOpengraphType = opengraphType;
    }

    public String getOpengraphType() {
        return this.mOpengraphType;
    }

    public void setBackgroundColor(int c){
        this.mBackgroundColor = c;
    }

    public void setBodyColor(int c){
        this.mBodyColor = c;
    }

    public void setTitleColor(int c){
        this.mTitleColor = c;
    }

    public int getBackgroundColor(){
        return mBackgroundColor;
    }

    public int getBodyColor(){
        return mBodyColor;
    }

    public int getTitleColor(){
        return mTitleColor;
    }
}
