package com.jaltario.swipefragment.vstservice.property.search.Object;

/**
 * An area range of the property search: the label shown and the value sent as "area" ("max" or
 * "min-max", in square metres). Empty is any area.
 */
public class MyArea {
    private String name = "";
    private String price = "";

    public MyArea() {
    }

    public MyArea(String name, String price) {
        this.name = name;
        this.price = price;
    }

    public String getName() {
        return name;
    }

    /**
     * The area value to send; the search screen reads it under this name.
     */
    public String getPrice() {
        return price;
    }
}
