/*
 * Plain holder for one driver's name, contact, city and address as Strings; setters store values
 * unchecked and getters return them, null until set.
 */
package com.example.newanimation;

/**
 * One driver as driver.php returns it.
 */
public class Driverlist {
    private String name, cont, city, address;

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

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
