package com.jaltario.setting.camera;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of the image-alert web service (urlWebServiceImgAlert): {"data":[{"link":"..."}, ...]}.
 */
public class JsonImgAlert {
    private List<ImageAlert> data = new ArrayList<>();

    public List<ImageAlert> getData() {
        return data;
    }
}
