package com.jaltario.swipefragment.vstservice.property.search.Object;

/**
 * A price range of the property search: the label shown and the value sent as "price" ("max" or
 * "min-max", in millions). Empty is any price.
 */
public class MyPrice {
    private String name = "";
    private String price = "";

    public MyPrice() {
    }

    public MyPrice(String name, String price) {
        this.name = name;
        this.price = price;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Back to any price.
     */
    public void resetPrice() {
        name = "";
        price = "";
    }
}
