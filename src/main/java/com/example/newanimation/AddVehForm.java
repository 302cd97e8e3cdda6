/*
 * Adds a vehicle for an admin: add() reads the four fields and, only when none is empty, posts
 * them with the session token to vehicle.php on this screen's Volley queue. The reply's message is
 * toasted whatever its is_error, and the fields are cleared only when is_error is "false", so a
 * rejected vehicle stays on screen to be corrected. back() reopens the admin panel.
 */
package com.example.newanimation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
 * Admin form that adds a vehicle: registration, owner contact, capacity and type go to vehicle.php
 * under the "add_vehicle" action.
 */
public class AddVehForm extends AppCompatActivity {
    EditText etregistration, etownercont, etcapacity, etvehicletype;
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_veh_form);
        etregistration = findViewById(R.id.registration);
        etownercont = findViewById(R.id.ownercont);
        etcapacity = findViewById(R.id.capacity);
        etvehicletype = findViewById(R.id.vehicletype);
        requestQueue = Volley.newRequestQueue(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's cache and network dispatcher threads, started by newRequestQueue in
        // onCreate, so they don't outlive the form.
        requestQueue.stop();
    }

    public void add(View view) {
        final Map<String, String> map = new HashMap<>();
        // The action key's value is the session token, read when add() runs, so it is the token
        // the latest log-in stored.
        map.put("add_vehicle", Splashscreen.token);
        map.put("registration", etregistration.getText().toString());
        map.put("owner_cont", etownercont.getText().toString());
        map.put("capacity", etcapacity.getText().toString());
        map.put("vehicle_type", etvehicletype.getText().toString());

        // Built before the checks but queued only in the last branch below, so an empty field
        // sends nothing; getParams gives Volley the map as the form-encoded POST body.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, User_login.WEB_URL + "vehicle.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    String is_error = object.getString("is_error");
                    String message = object.getString("message");
                    Toast.makeText(AddVehForm.this, message, Toast.LENGTH_SHORT).show();
                    // Any is_error other than "false", in any case, keeps the typed values so they
                    // can be corrected.
                    if (is_error.equalsIgnoreCase("false")) {
                        etregistration.setText("");
                        etownercont.setText("");
                        etcapacity.setText("");
                        etvehicletype.setText("");
                    }
                } catch (JSONException e) {
                    // A reply that isn't JSON or lacks either key is only logged: no toast, fields
                    // unchanged.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(AddVehForm.this, error.toString(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };

        // Only the first empty field, in screen order, gets focus and the error; a value of only
        // spaces has nonzero length and passes.
        if (etregistration.getText().length() == 0) {
            etregistration.requestFocus();
            etregistration.setError("FIELD CANNOT BE EMPTY");
        } else if (etownercont.getText().length() == 0) {
            etownercont.requestFocus();
            etownercont.setError("FIELD CANNOT BE EMPTY");
        } else if (etcapacity.getText().length() == 0) {
            etcapacity.requestFocus();
            etcapacity.setError("FIELD CANNOT BE EMPTY");
        } else if (etvehicletype.getText().length() == 0) {
            etvehicletype.requestFocus();
            etvehicletype.setError("FIELD CANNOT BE EMPTY");
        } else {
            requestQueue.add(stringRequest);
        }
    }

    public void back(View view) {
        Intent i = new Intent(this, AdminPnl.class);
        startActivity(i);
    }
}
