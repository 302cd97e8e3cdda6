/*
 * Holds one indent row as parsed by Active: private fields with plain getters and setters and no
 * checks, so any value, null included, is stored as given. Active fills the fields from the JSON
 * reply in onCreate and reads them back in its adapter's getView to fill a row's text views. The
 * class does not override equals or hashCode, so lists compare and remove its instances by
 * identity.
 */
package com.example.newanimation;

public class Activelist
{
    private String vendor;
    private String Movement;
    private String Status;
    private String user;
    private String source_add;
    private String destination;
    private String vehicle_type;
    private String indent_date;
    private String indent_no;
    private String ship_no;
    /**
     * The only numeric field; it defaults to 0 until set, and Active turns it into text with
     * String.valueOf when sending a status update.
     */
    private int indant_id;

    public String getMovement() {
        return Movement;
    }

    public void setMovement(String movement) {
        Movement = movement;
    }

    public String getVendor()
    {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public String getShip_no() {
        return ship_no;
    }
    public void setShip_no(String ship_no) {
        this.ship_no = ship_no;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getIndent_no() {
        return indent_no;
    }

    public void setIndent_no(String indent_no) {
        this.indent_no = indent_no;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public int getIndant_id() {
        return indant_id;
    }

    public void setIndant_id(int indant_id) {
        this.indant_id = indant_id;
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

}
