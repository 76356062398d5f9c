package com.jaltario.swipefragment.vstservice.property.search.Object;

/**
 * A kind of listing (for sale, for rent, ...); the id is sent as "type".
 */
public class MyPropertyType {
    private String id;
    private String name;

    public MyPropertyType(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
