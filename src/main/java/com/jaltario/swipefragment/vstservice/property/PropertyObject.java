/*
 * Holds one property row as strings. Gson in ListProperty fills the fields from the server's JSON
 * by name, and AdapterItemListProperty reads them through the getters.
 */
package com.jaltario.swipefragment.vstservice.property;

public class PropertyObject {
    /**
     * The field names are the JSON keys Gson matches, since no annotations rename them, so
     * renaming a field changes which key fills it.
     */
    private String _id;
    private String title;
    /**
     * Kept as text. The adapter turns it into a star count with getNumber.
     */
    private String rating;
    private String image_path;
    private String view;
    private String address_title;
    private String price_title;

    /**
     * Gson can build objects through this constructor. Keys missing from the JSON leave their
     * fields null.
     */
    public PropertyObject() {
    }

    /**
     * Assigns every field through its setter, in the same order as the parameters.
     */
    public PropertyObject(String _id, String title, String rating, String image_path, String view, String address_title, String price_title) {
        set_id(_id);
        setTitle(title);
        setRating(rating);
        setImage_path(image_path);
        setView(view);
        setAddress_title(address_title);
        setPrice_title(price_title);
    }


    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getImage_path() {
        return image_path;
    }

    public void setImage_path(String image_path) {
        this.image_path = image_path;
    }

    public String getView() {
        return view;
    }

    public void setView(String view) {
        this.view = view;
    }

    public String getAddress_title() {
        return address_title;
    }

    public void setAddress_title(String address_title) {
        this.address_title = address_title;
    }

    public String getPrice_title() {
        return price_title;
    }

    public void setPrice_title(String price_title) {
        this.price_title = price_title;
    }
}
