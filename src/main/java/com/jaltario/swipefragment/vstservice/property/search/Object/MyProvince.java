package com.jaltario.swipefragment.vstservice.property.search.Object;

/**
 * A province of the property search, as the province list returns it. An empty id is the
 * catch-all choice.
 */
public class MyProvince {
    private String province_id = "";
    private String name = "";

    public MyProvince() {
    }

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
