/*
 * Holds one VSTSERVICE row as five plain fields with getters and setters. VSTServiceDao builds it
 * from a cursor with the five-argument constructor and binds its fields back in the same order.
 */
package com.jaltario.database;

/**
 * Entity mapped to table "VSTSERVICE".
 */
public class VSTService {

    /**
     * Boxed so that it can be null before insert. The DAO then leaves the key to SQLite and stores
     * the generated value here afterwards.
     */
    private Long id;
    private String name;
    private String serviceCode;
    private String image;
    private String link;

    public VSTService() {
    }

    public VSTService(Long id) {
        this.id = id;
    }

    public VSTService(Long id, String name, String serviceCode, String image, String link) {
        this.id = id;
        this.name = name;
        this.serviceCode = serviceCode;
        this.image = image;
        this.link = link;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

}
