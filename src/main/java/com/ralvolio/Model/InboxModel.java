/*
 * Immutable inbox entry made of three strings, time, date and message text, set in the constructor
 * and read through getters.
 */
package com.ralvolio.Model;

/**
 * A notification of the inbox.
 */
public class InboxModel {

    private String time;
    private String date;
    private String msg;

    public InboxModel(String time, String date, String msg) {
        this.time = time;
        this.date = date;
        this.msg = msg;
    }

    public String getTime() {
        return time;
    }

    public String getDate() {
        return date;
    }

    public String getMsg() {
        return msg;
    }
}
