/*
 * Signs a user in: the button checks that neither field is empty, then login() posts both to
 * user.php. A reply with is_error "false" carries a user object whose type and token are written
 * both to the "Mypref" preferences and to Splashscreen's static fields, after which the dashboard
 * for that type is started and this screen finished. A reply with is_error "true" shows its
 * message; network errors show the VolleyError.
 */
package com.example.newanimation;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Log-in screen: posts e-mail and password to user.php, saves the session in "Mypref" under the
 * keys Splashscreen reads, and opens Home for a traffic user or AdminPnl for an admin.
 */
public class MainActivity extends AppCompatActivity {
    EditText etemail, etpassword;
    Button login;
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        etemail = findViewById(R.id.etemail);
        etpassword = findViewById(R.id.etpassword);
        login = findViewById(R.id.btnlogin);
        // Created here and stopped in onDestroy, so one queue serves every log-in attempt while
        // the screen lives.
        requestQueue = Volley.newRequestQueue(this);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = etemail.getText().toString();
                String password = etpassword.getText().toString();
                // Only an empty string is rejected; the e-mail is checked first, so with both
                // blank only the e-mail field is flagged.
                if (email.length() == 0) {
                    etemail.requestFocus();
                    etemail.setError("FIELD CANNOT BE EMPTY");
                } else if (password.length() == 0) {
                    etpassword.requestFocus();
                    etpassword.setError("FIELD CANNOT BE EMPTY");
                } else {
                    login(email, password);
                }
            }
        });
    }

    private void login(String email, String password) {
        final Map<String, String> map = new HashMap<>();
        map.put("login", email);
        map.put("password", password);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, User_login.WEB_URL + "user.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    String is_error = object.getString("is_error");
                    String message = object.getString("message");
                    // is_error is read as a string and compared ignoring case; a value that is
                    // neither "false" nor "true" changes nothing on screen.
                    if (is_error.equalsIgnoreCase("false")) {
                        // getJSONObject and getString throw if user or any of its four keys is
                        // missing; that lands in the catch before anything is saved, so a partial
                        // reply leaves no session stored.
                        JSONObject user = object.getJSONObject("user");
                        UserModel userModel = new UserModel();
                        userModel.user_name = user.getString("user_name");
                        userModel.user_email = user.getString("user_email");
                        userModel.user_type = user.getString("user_type");
                        userModel.token = user.getString("token");

                        SharedPreferences shrd = getSharedPreferences("Mypref", MODE_PRIVATE);
                        SharedPreferences.Editor editor = shrd.edit();
                        editor.putBoolean("isLogin", true);
                        editor.putString("user_type", userModel.user_type);
                        editor.putString("token", userModel.token);
                        // apply() writes to disk in the background; the static fields below are
                        // set at once so code in this process, such as AddVehForm reading
                        // Splashscreen.token, sees the new session without reading the
                        // preferences.
                        editor.apply();
                        Splashscreen.islogin = true;
                        Splashscreen.user_type = userModel.user_type;
                        Splashscreen.token = userModel.token;

                        Intent i;
                        // Only "traffic", in any case, opens Home; every other user type opens
                        // AdminPnl.
                        if (userModel.user_type.equalsIgnoreCase("traffic")) {
                            i = new Intent(MainActivity.this, Home.class);
                        } else {
                            i = new Intent(MainActivity.this, AdminPnl.class);
                        }
                        startActivity(i);
                        // Finishing removes the log-in screen from the back stack, so Back from
                        // the dashboard doesn't return here.
                        finish();
                    } else if (is_error.equalsIgnoreCase("true")) {
                        Toast.makeText(MainActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(MainActivity.this, error.toString(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestQueue.stop();
    }
}
