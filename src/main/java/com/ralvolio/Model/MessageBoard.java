/*
 * One page of message board posts. It maps status, msg, data and last_page itself instead of
 * extending ApiStatus, so its message comes from the msg key rather than message.
 */
package com.ralvolio.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MessageBoard {
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("data")
    @Expose
    private ArrayList<MessageBoardData> data;
    @SerializedName("last_page")
    @Expose
    private Integer lastPage;

    public Integer getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<MessageBoardData> getData() {
        return data;
    }

    public Integer getLastPage() {
        return lastPage;
    }
}
