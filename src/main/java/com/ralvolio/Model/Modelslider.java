/*
 * Wraps a single image string for one slider item; the constructor sets it and the setter can
 * replace it.
 */
package com.ralvolio.Model;

public class Modelslider {

    private String  vpimage;

    public Modelslider( String vpimage) {
        this.vpimage = vpimage;
    }

    public String getvpimage() {
        return vpimage;
    }

    public void setvpimage(String vpimage) {
        this.vpimage = vpimage;
    }


}
