/*
 * Holds one indent row. The response listeners in Progres and ProgresFragment set its string
 * fields from the indent JSON, and their adapters read the fields back through the getters into
 * the row's text views.
 */
package com.example.newanimation;

public class Progresslist {
    private String indent_no;
    private String Status;
    /**
     * Set from the movement_type key.
     */
    private String move;
    /**
     * Set from the shipment_no key and shown in the p_ship view.
     */
    private String ship;

    private String source_add;
    private String destination;
    private String vehicle_type;
    private String indent_date;
    /**
     * Set from the vendor_name key.
     */
    private String vendor;
    /**
     * Package-visible ints that start at 0; neither the indent screens nor their adapters set or
     * read them.
     */
    int city,venid;

    public int getVenid() {
        return venid;
    }

    public void setVenid(int venid) {
        this.venid = venid;
    }

    public int getCity() {
        return city;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public String getMove() {
        return move;
    }

    public void setMove(String move) {
        this.move = move;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public String getIndent_no() {
        return indent_no;
    }

    public void setIndent_no(String indent_no) {
        this.indent_no = indent_no;
    }

    public String getShip() {
        return ship;
    }

    public void setShip(String ship) {
        this.ship = ship;
    }

    public String getSource_add() {
        return source_add;
    }

    public void setSource_add(String source_add) {
        this.source_add = source_add;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getVehicle_type() {
        return vehicle_type;
    }

    public void setVehicle_type(String vehicle_type) {
        this.vehicle_type = vehicle_type;
    }

    public String getIndent_date() {
        return indent_date;
    }

    public void setIndent_date(String indent_date) {
        this.indent_date = indent_date;
    }

    public String getStatus() {
        return Status;
    }

    /**
     * Writes the capitalized Status field, which getStatus returns.
     */
    public void setStatus(String status) {
        Status = status;
    }
}
