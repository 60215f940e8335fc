/*
 * Holds one sponsorship entry as Gson reads it from JSON: an id, a name, an image, a text, a link
 * and a creation time. Each field is bound to its snake_case key with @SerializedName. The class
 * has no constructor and its accessors only read or replace single fields, so missing keys leave
 * the fields null.
 */
package com.ralvolio.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SponsorData {

    /**
     * sponsorshipId is an Integer, so an absent key gives null, and unboxing it to int throws
     * NullPointerException.
     */
    @SerializedName("sponsorship_id")
    @Expose
    private Integer sponsorshipId;
    @SerializedName("sponsorship_name")
    @Expose
    private String sponsorshipName;
    @SerializedName("sponsorship_image")
    @Expose
    private String sponsorshipImage;
    @SerializedName("sponsorship_text")
    @Expose
    private String sponsorshipText;
    @SerializedName("sponsorship_link")
    @Expose
    private String sponsorshipLink;
    /**
     * created_at is kept as the raw text from the JSON, with no date parsing.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;

    public Integer getSponsorshipId() {
        return sponsorshipId;
    }

    public void setSponsorshipId(Integer sponsorshipId) {
        this.sponsorshipId = sponsorshipId;
    }

    public String getSponsorshipName() {
        return sponsorshipName;
    }

    public void setSponsorshipName(String sponsorshipName) {
        this.sponsorshipName = sponsorshipName;
    }

    public String getSponsorshipImage() {
        return sponsorshipImage;
    }

    public void setSponsorshipImage(String sponsorshipImage) {
        this.sponsorshipImage = sponsorshipImage;
    }

    public String getSponsorshipText() {
        return sponsorshipText;
    }

    public void setSponsorshipText(String sponsorshipText) {
        this.sponsorshipText = sponsorshipText;
    }

    public String getSponsorshipLink() {
        return sponsorshipLink;
    }

    public void setSponsorshipLink(String sponsorshipLink) {
        this.sponsorshipLink = sponsorshipLink;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

}
