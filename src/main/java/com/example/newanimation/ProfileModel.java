/*
 * Holds the profile's image reference, name, e-mail and phone as Strings; name, e-mail and phone
 * are read back through getters, and any field not set stays null.
 */
package com.example.newanimation;

/**
 * The logged-in user's profile as user.php returns it.
 */
public class ProfileModel {
    private String imageView, name, email, phone;

    public void setImageView(String imageView) {
        this.imageView = imageView;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
