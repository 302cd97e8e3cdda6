/*
 * Plain holder for one broker's name, contact, GST number, e-mail and address, each a String
 * stored through its setter and read back through its getter; nothing is checked, so any field not
 * set stays null.
 */
package com.example.newanimation;

/**
 * One broker as broker.php returns it.
 */
public class Brokerlist {
    private String name, cont, gst_no, email, address;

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

    public String getGst_no() {
        return gst_no;
    }

    public void setGst_no(String gst_no) {
        this.gst_no = gst_no;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
