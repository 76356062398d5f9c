package com.jaltario.swipefragment.vstservice.property.search.Object;

/**
 * A district of the property search, as the district list returns it. An empty id is the
 * catch-all choice.
 */
public class MyDistrict {
    private String district_id = "";
    private String name = "";

    public MyDistrict() {
    }

    public String getDistrict_id() {
        return district_id;
    }

    public void setDistrict_id(String district_id) {
        this.district_id = district_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Back to the catch-all choice.
     */
    public void resetData() {
        district_id = "";
        name = "";
    }
}
