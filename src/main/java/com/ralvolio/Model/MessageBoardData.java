/*
 * One message board post as Gson maps it: the user's comment, name, image and time, plus the admin
 * replies attached to it.
 */
package com.ralvolio.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MessageBoardData {
    /**
     * The post id is read as a string, unlike the Integer ids of most other rows.
     */
    @SerializedName("message_board_id")
    @Expose
    private String messageBoardId;
    @SerializedName("user_comment")
    @Expose
    private String userComment;
    @SerializedName("user_image")
    @Expose
    private String userImage;
    @SerializedName("user_name")
    @Expose
    private String userName;
    @SerializedName("time")
    @Expose
    private String time;
    /**
     * Read from an array under admin_comment; Gson leaves the field null when the key is absent,
     * so callers should check for null before iterating.
     */
    @SerializedName("admin_comment")
    @Expose
    private ArrayList<AdminComment> adminComment;

    public String getMessageBoardId() {
        return messageBoardId;
    }

    public String getUserComment() {
        return userComment;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getUserName() {
        return userName;
    }

    public String getTime() {
        return time;
    }

    public ArrayList<AdminComment> getAdminComment() {
        return adminComment;
    }
}
