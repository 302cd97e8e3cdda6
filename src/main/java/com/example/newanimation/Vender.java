package com.example.newanimation;

/**
 * One vendor as vendor.php lists it: id and name.
 */
public class Vender {
    private String id, vender;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setVender(String vender) {
        this.vender = vender;
    }
}
