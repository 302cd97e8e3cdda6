/*
 * Shows a searchable list of vehicles fetched from a server. onCreate wires a SearchView whose
 * every text change calls addvehicle, and it also calls addvehicle once with an empty string for
 * the first load. addvehicle posts the session token and the search text as form fields, and tags
 * the request with the activity so the next call can cancel it. The reply is parsed into the
 * shared arrayList, which VehicleAdapter reads row by row. The queue is stopped in onDestroy.
 */
package com.example.newanimation;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Vehicle extends AppCompatActivity {
    ListView listView;
    SearchView search1;
    VehicleAdapter adapter;
    /**
     * Shared by the response handler, which refills it, and by VehicleAdapter, which reads rows
     * straight from it by position.
     */
    ArrayList<Vehiclelist> arrayList;
    RequestQueue requestQueue;
    
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vehicle);
        listView=findViewById(R.id.listvehicle);
        search1=findViewById(R.id.vehiclesearch);
        search1.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit to the SearchView's default action, since
                // searching already happens on each text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every keystroke posts a fresh request and drops the one still pending, so the
                // list shows the reply to the current text.
                addvehicle(newText);
                return false;
            }
        });
        requestQueue= Volley.newRequestQueue(this);
        // Volley delivers the reply on the main thread only after onCreate returns, so arrayList,
        // assigned on the next line, already exists when onResponse clears it.
        addvehicle("");
        arrayList=new ArrayList<>();
    }
    /**
     * Requests the vehicles matching vehicle_no; the first load sends an empty string. The reply's
     * is_error decides the branch: "false" replaces the list, "true" only shows a toast, and any
     * other value changes nothing.
     */
    public void addvehicle(final String vehicle_no) {
        final ProgressDialog dialog=new ProgressDialog(this);
        dialog.setMessage("Please Wait While Image Is Uploading...");
        final Map<String,String> hashMap=new HashMap<>();
        // The form field vehicle_det carries the token kept in Splashscreen, and vehicle_no
        // carries the search text.
        hashMap.put("vehicle_det",Splashscreen.token);
        hashMap.put("vehicle_no",vehicle_no);
        // Works with setTag(this) below, so only requests tagged with this activity are cancelled.
        // A cancelled request delivers neither onResponse nor onErrorResponse.
        requestQueue.cancelAll(this);
        StringRequest stringRequest=new StringRequest(Request.Method.POST,
                "https://fleet.example/app_api/vehicle.php/",
                new Response.Listener<String>() {
                    public void onResponse(String response) {
                        dialog.dismiss();
                        try {
                            JSONObject object=new JSONObject(response);
                            String is_error=object.getString("is_error");
                            // Read before the branch, so a reply without message goes to the catch
                            // even when is_error is "false".
                            String messge=object.getString("message");
                            if(is_error.equalsIgnoreCase("false")){
                                // Cleared first so each successful reply replaces the previous
                                // results instead of adding to them. If an entry lacks one of the
                                // four keys, getString throws and the list keeps only the entries
                                // read before it.
                                arrayList.clear();
                                JSONArray jsonArray=object.getJSONArray("vehicle");
                                for(int i=0;i<jsonArray.length();i++){
                                    object=jsonArray.getJSONObject(i);
                                    Vehiclelist list=new Vehiclelist();
                                    list .setRegistration(object.getString("registration"));
                                    list .setOwner_cont(object.getString("owner_cont"));
                                    list .setCapacity(object.getString("capacity"));
                                    list .setVehicle_type(object.getString("vehicle_type"));
                                    arrayList.add(list);
                                }
                                // A new adapter over the same list is set on each success, so the
                                // ListView redraws with the new row count.
                                adapter=new VehicleAdapter();
                                listView.setAdapter(adapter);
                                Toast.makeText(Vehicle.this, messge, Toast.LENGTH_SHORT).show();
                            }
                            else if (is_error.equalsIgnoreCase("true")){
                                Toast.makeText(Vehicle.this, "No Vehicle Found", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // A missing key or a malformed reply ends here and shows its text.
                            Toast.makeText(Vehicle.this, e.toString(), Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                // Also reached for network failures and for non-2xx status codes, and the toast
                // shows the VolleyError text.
                Toast.makeText(Vehicle.this, error.toString(), Toast.LENGTH_SHORT).show();
            }
        }){
            @Nullable
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley sends this map as the form-encoded POST body.
                return hashMap;
            }
        };
        stringRequest.setTag(this);
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatchers, so no further reply is handled once the screen is gone.
        requestQueue.stop();
    }
    public void back(View view) {
        // Opens Home on top of this screen without finishing it.
        Intent i=new Intent(Vehicle.this, Home.class);
        startActivity(i);
    }
    /**
     * Builds each row from arrayList by position. The base class wraps the same list, so its row
     * count follows the list's size.
     */
    class VehicleAdapter extends ArrayAdapter<Vehiclelist> {
        TextView reg,txtcont,txttype,txtcapacity,txtchesis,txteng,txtexdate,txtpolicy;
        Vehiclelist list;
        public VehicleAdapter(){
            super(Vehicle.this,R.layout.vehiclelist,arrayList);
        }
        public View getView(int position, @Nullable View convertView, @Nullable ViewGroup parent) {
            // A fresh row is inflated on every call and convertView is ignored, so the TextView
            // fields only ever point into the row built last.
            View v=getLayoutInflater().inflate(R.layout.vehiclelist,null);
            reg=v.findViewById(R.id.v_reg);
            txtcont=v.findViewById(R.id.v_cont);
            txttype=v.findViewById(R.id.v_type);
            txtcapacity=v.findViewById(R.id.v_capacity);
            list=arrayList.get(position);
            reg.setText(list.getRegistration());
            txtcont.setText(list.getOwner_cont());
            txttype.setText(list.getVehicle_type());
            txtcapacity.setText(list.getCapacity());
            return v;
        }
    }
}
