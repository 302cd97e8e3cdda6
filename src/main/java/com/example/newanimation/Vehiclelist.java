/*
 * Holds one vehicle's registration, owner contact, capacity and vehicle type, each as a String, so
 * capacity is kept as text and not parsed as a number; setters store values unchecked and fields
 * not set stay null.
 */
package com.example.newanimation;

/**
 * One vehicle as vehicle.php returns it.
 */
public class Vehiclelist {
    private String registration, owner_cont, capacity, vehicle_type;

    public String getRegistration() {
        return registration;
    }

    public void setRegistration(String registration) {
        this.registration = registration;
    }

    public String getOwner_cont() {
        return owner_cont;
    }

    public void setOwner_cont(String owner_cont) {
        this.owner_cont = owner_cont;
    }

    public String getCapacity() {
        return capacity;
    }

    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }

    public String getVehicle_type() {
        return vehicle_type;
    }

    public void setVehicle_type(String vehicle_type) {
        this.vehicle_type = vehicle_type;
    }
}
