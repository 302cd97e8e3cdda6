package com.example.newanimation;

/**
 * One city as city.php lists it: id and name.
 */
public class city {
    private String id, city;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
