/*
 * Immutable sponsor slide built with its constructor rather than by Gson; its id, name, image and
 * link are all plain strings.
 */
package com.ralvolio.Model;

/**
 * A sponsor slide.
 */
public class ImageSliderModel {

    /**
     * The id is held as a string, so any comparison with numeric ids needs a conversion.
     */
    private String sponsor_slider_id;
    private String sponsor_slider_name;
    private String sponsor_slider_image;
    /**
     * The link is stored as passed in; nothing here checks that it is a valid address.
     */
    private String sponsor_slider_link;

    public ImageSliderModel(String sponsor_slider_id, String sponsor_slider_name, String sponsor_slider_image, String sponsor_slider_link) {
        this.sponsor_slider_id = sponsor_slider_id;
        this.sponsor_slider_name = sponsor_slider_name;
        this.sponsor_slider_image = sponsor_slider_image;
        this.sponsor_slider_link = sponsor_slider_link;
    }

    public String getSponsor_slider_id() {
        return sponsor_slider_id;
    }

    public String getSponsor_slider_name() {
        return sponsor_slider_name;
    }

    public String getSponsor_slider_image() {
        return sponsor_slider_image;
    }

    public String getSponsor_slider_link() {
        return sponsor_slider_link;
    }
}
