/*
 * Groups five package-visible user strings and has no methods.
 */
package com.example.newanimation;

public class UserModel {
    String user_name, user_email, Status_type, user_type,token;
}
