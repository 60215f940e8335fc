/*
 * Holds one admin comment decoded from JSON, with Gson matching each field to the snake_case key
 * named in its SerializedName and the getters and setters giving plain access.
 */
package com.ralvolio.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdminComment {

    /**
     * The ids are kept as String, so they are compared and passed on as text, not as numbers.
     */
    @SerializedName("admin_comment_id")
    @Expose
    private String adminCommentId;
    @SerializedName("message_board_id")
    @Expose
    private String messageBoardId;
    /**
     * The key is spelled "admin_commnet", so a payload must use that exact spelling or
     * adminComment stays null.
     */
    @SerializedName("admin_commnet")
    @Expose
    private String adminComment;
    @SerializedName("time")
    @Expose
    private String time;

    public String getAdminCommentId() {
        return adminCommentId;
    }

    public void setAdminCommentId(String adminCommentId) {
        this.adminCommentId = adminCommentId;
    }

    public String getMessageBoardId() {
        return messageBoardId;
    }

    public void setMessageBoardId(String messageBoardId) {
        this.messageBoardId = messageBoardId;
    }

    public String getAdminComment() {
        return adminComment;
    }

    public void setAdminComment(String adminComment) {
        this.adminComment = adminComment;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

}
