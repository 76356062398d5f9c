package com.jaltario.swipefragment.vstservice.promotion;

/**
 * One promotion of the promotion list, as the server returns it (Gson): id, title, where it
 * applies, picture link and text.
 */
public class PromotionObject {
    private String _id;
    private String title;
    private String address;
    private String image;
    private String content;

    public String get_id() {
        return _id;
    }

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }

    public String getImage() {
        return image;
    }

    public String getContent() {
        return content;
    }
}
