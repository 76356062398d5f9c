package com.jaltario.swipefragment.vstservice.property.search.Object;

/**
 * A ward of the property search, as the ward list returns it. An empty id is the catch-all choice.
 */
public class MyWard {
    private String ward_id = "";
    private String name = "";

    public MyWard() {
    }

    public String getWard_id() {
        return ward_id;
    }

    public void setWard_id(String ward_id) {
        this.ward_id = ward_id;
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
        ward_id = "";
        name = "";
    }
}
