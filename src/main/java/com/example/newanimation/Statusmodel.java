/*
 * Holds one package-visible status_type string and nothing else.
 */
package com.example.newanimation;

public class Statusmodel {
    String status_type;
}
