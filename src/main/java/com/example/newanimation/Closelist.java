/*
 * Holds one indent row as parsed from the server reply: text fields for display plus a numeric id.
 * The fields are filled one by one through setters and read back by the list adapters when rows
 * are drawn.
 */
package com.example.newanimation;

public class Closelist
{
    private String Status;
    private String indent_no;
    private String source_add;
    private String destination;
    private String vehicle_type;
    private String indent_date;
    private String ship,vender;
    private String move;
    /**
     * The only int field. The row's edit button turns it into a String before passing it to the
     * edit screen.
     */
    private int indant_id;

    public int getIndant_id() {
        return indant_id;
    }

    public void setIndant_id(int indant_id) {
        this.indant_id = indant_id;
    }

    public String getMove() {
        return move;
    }

    public void setMove(String move) {
        this.move = move;
    }

    public String getVender() {
        return vender;
    }

    public void setVender(String vender) {
        this.vender = vender;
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
     * The parameter is lower-case and the field capitalised, so this assignment needs no this.
     * prefix.
     */
    public void setStatus(String status) {
        Status = status;
    }

    public String getIndent_no() {
        return indent_no;
    }

    public void setIndent_no(String indent_no) {
        this.indent_no = indent_no;
    }

}
