package com.jaltario.setting.camera;

/**
 * One alert photo in the image-alert web service reply; link is the picture's address.
 */
public class ImageAlert {
    private String link;

    public String getLink() {
        return link;
    }
}
