package com.example.newanimation;

/**
 * Shared base URL; the screens above write their full URLs out literally instead of using it.
 */
public interface User_login {
    String WEB_URL = "https://fleet-portal.example/app_api/";
}
