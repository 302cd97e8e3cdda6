/*
 * Holds ten Spinner references for an indent's details, exposed through getters only.
 */
package com.example.newanimation;

import android.widget.Spinner;

public class indentdetailList {
    /**
     * Private, and this class has no setters or constructor that assigns them. Each getter returns
     * its field as stored, which is null until something assigns it.
     */
    private Spinner source_add,destination,vehicle_type,indent_date,Status,indent_no,user,ship_no,vendor,Movement;

    public Spinner getSource_add() {
        return source_add;
    }

    public Spinner getDestination() {
        return destination;
    }

    public Spinner getVehicle_type() {
        return vehicle_type;
    }

    public Spinner getIndent_date() {
        return indent_date;
    }

    public Spinner getStatus() {
        return Status;
    }

    public Spinner getIndent_no() {
        return indent_no;
    }

    public Spinner getUser() {
        return user;
    }

    public Spinner getShip_no() {
        return ship_no;
    }

    public Spinner getVendor() {
        return vendor;
    }

    public Spinner getMovement() {
        return Movement;
    }

}
