/*
 * Holds one notification's title, message and date as Strings, each stored through its setter and
 * read through its getter, plus a new-flag string stored through setIs_new; fields stay null until
 * set.
 */
package com.example.newanimation;

/**
 * One notification as notification.php returns it.
 */
public class NotiModel {
    private String title, msg, date, is_new;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setIs_new(String is_new) {
        this.is_new = is_new;
    }
}
