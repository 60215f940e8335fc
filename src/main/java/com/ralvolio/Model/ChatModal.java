/*
 * Immutable chat entry: all six strings are set once in the constructor and can only be read
 * through the getters.
 */
package com.ralvolio.Model;

/**
 * A live-chat message as VideoFragment writes it.
 */
public class ChatModal {

    /**
     * Time and date are kept as separate strings exactly as given; nothing here parses or checks
     * them.
     */
    private String time;
    private String date;
    private String image;
    private String commentByName;
    private String comment;
    private String type;

    public ChatModal(String time, String date, String image, String commentByName, String comment, String type) {
        this.time = time;
        this.date = date;
        this.image = image;
        this.commentByName = commentByName;
        this.comment = comment;
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public String getDate() {
        return date;
    }

    public String getImage() {
        return image;
    }

    public String getCommentByName() {
        return commentByName;
    }

    public String getComment() {
        return comment;
    }

    public String getType() {
        return type;
    }
}
