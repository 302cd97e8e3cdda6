package com.example.newanimation;

/**
 * One traffic user as traffic.php lists it: id, name and contact.
 */
public class Trafficlist {
    private String id, name, cont;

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

    public String getCont() {
        return cont;
    }

    public void setCont(String cont) {
        this.cont = cont;
    }
}
