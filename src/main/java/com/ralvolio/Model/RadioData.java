/*
 * Represents one live radio entry as Gson maps it from JSON: an id, a name, a stream link, five
 * image strings, and a day with start and end times. Every field is bound to its snake_case key
 * through @SerializedName. The class has no constructor, so values arrive only through Gson or the
 * setters, and none of the accessors validate or convert anything.
 */
package com.ralvolio.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RadioData {

    /**
     * The id is an Integer, so it is null when the key is absent, and unboxing it would throw
     * NullPointerException.
     */
    @SerializedName("liveradio_id")
    @Expose
    private Integer liveradioId;
    @SerializedName("liveradio_name")
    @Expose
    private String liveradioName;
    /**
     * The link is stored exactly as given, with no URL parsing.
     */
    @SerializedName("liveradio_link")
    @Expose
    private String liveradioLink;
    @SerializedName("liveradio_image")
    @Expose
    private String liveradioImage;
    /**
     * The five image fields are independent of one another. Any of them may be null, and nothing
     * here picks a fallback between them.
     */
    @SerializedName("liveradio_image2")
    @Expose
    private String liveradioImage2;
    @SerializedName("liveradio_image3")
    @Expose
    private String liveradioImage3;
    @SerializedName("liveradio_image4")
    @Expose
    private String liveradioImage4;
    @SerializedName("liveradio_image5")
    @Expose
    private String liveradioImage5;
    /**
     * Day, start and end times are plain Strings, so comparing them orders text, not times. For
     * example, "9:00" sorts after "10:00" because '9' follows '1'.
     */
    @SerializedName("radio_day")
    @Expose
    private String radioDay;
    @SerializedName("start_time")
    @Expose
    private String startTime;
    @SerializedName("end_time")
    @Expose
    private String endTime;
    @SerializedName("date")
    @Expose
    private String date;

    public Integer getLiveradioId() {
        return liveradioId;
    }

    public void setLiveradioId(Integer liveradioId) {
        this.liveradioId = liveradioId;
    }

    public String getLiveradioName() {
        return liveradioName;
    }

    public void setLiveradioName(String liveradioName) {
        this.liveradioName = liveradioName;
    }

    public String getLiveradioLink() {
        return liveradioLink;
    }

    public void setLiveradioLink(String liveradioLink) {
        this.liveradioLink = liveradioLink;
    }

    public String getLiveradioImage() {
        return liveradioImage;
    }

    public void setLiveradioImage(String liveradioImage) {
        this.liveradioImage = liveradioImage;
    }

    public String getLiveradioImage2() {
        return liveradioImage2;
    }

    public void setLiveradioImage2(String liveradioImage2) {
        this.liveradioImage2 = liveradioImage2;
    }

    public String getLiveradioImage3() {
        return liveradioImage3;
    }

    public void setLiveradioImage3(String liveradioImage3) {
        this.liveradioImage3 = liveradioImage3;
    }

    public String getLiveradioImage4() {
        return liveradioImage4;
    }

    public void setLiveradioImage4(String liveradioImage4) {
        this.liveradioImage4 = liveradioImage4;
    }

    public String getLiveradioImage5() {
        return liveradioImage5;
    }

    public void setLiveradioImage5(String liveradioImage5) {
        this.liveradioImage5 = liveradioImage5;
    }

    public String getRadioDay() {
        return radioDay;
    }

    public void setRadioDay(String radioDay) {
        this.radioDay = radioDay;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

}
