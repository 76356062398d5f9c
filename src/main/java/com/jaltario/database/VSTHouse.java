/*
 * Holds one VSTHOUSE row. houseId is the primary key, and name and image map to nullable TEXT
 * columns, so VSTHouseDao writes any null field as SQL NULL and reads NULL back as null.
 */
package com.jaltario.database;

/**
 * Entity mapped to table "VSTHOUSE".
 */
public class VSTHouse {

    private String houseId;
    private String name;
    private String image;

    public VSTHouse() {
    }

    public VSTHouse(String houseId) {
        this.houseId = houseId;
    }

    public VSTHouse(String houseId, String name, String image) {
        this.houseId = houseId;
        this.name = name;
        this.image = image;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

}
