/*
 * Pairs a client's id and name with the list of that client's AuthorUserObject requests.
 */
package com.jaltario.addingclient;

import java.util.ArrayList;
import java.util.List;

/**
 * One client account with its login/device requests.
 */
public class ListAuthorUserObject {

    private String id;

    private String name;

    /**
     * Starts as an empty list, not null. The getter hands out this same list, so adding to it
     * changes this object. A null passed to setListAuthorObject makes the getter return null.
     */
    private List<AuthorUserObject> listAuthorObject = new ArrayList<>();

    public ListAuthorUserObject() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<AuthorUserObject> getListAuthorObject() {
        return listAuthorObject;
    }

    public void setListAuthorObject(List<AuthorUserObject> listAuthorObject) {
        this.listAuthorObject = listAuthorObject;
    }
}
