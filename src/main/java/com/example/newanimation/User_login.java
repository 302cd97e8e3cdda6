package com.example.newanimation;

/**
 * Shared base URL; MainActivity and AddVehForm use it, the other screens write their full URLs out.
 */
public interface User_login {
    String WEB_URL = "https://fleet-portal.example/app_api/";
}
