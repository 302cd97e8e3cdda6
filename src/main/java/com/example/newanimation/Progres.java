/*
 * Lists the signed-in user's indents whose status is In-progress. onCreate posts the session token
 * from Splashscreen.token to the indent endpoint. The response listener copies matching entries
 * into arrayList as Progresslist rows and then attaches ProgressAdapter, which renders from that
 * same list. back opens Home, and onDestroy stops the request queue.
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

import androidx.appcompat.app.AppCompatActivity;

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

public class Progres extends AppCompatActivity {

    ListView listView;
    ArrayList<Progresslist> arrayList;
    ProgressAdapter adapter;
    RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       setContentView(R.layout.progres);

        final ProgressDialog progressDialog= new ProgressDialog(this);
        progressDialog.setMessage("Please Wait...");

        listView = findViewById(R.id.listprogress);
        arrayList = new ArrayList<>();

        final Map<String,String> map = new HashMap<>();
        // The token is sent as the value of the form field list_indent, the same field
        // ProgresFragment uses.
        map.put("list_indent",Splashscreen.token);

        queue = Volley.newRequestQueue(this);
        // Volley runs this listener on the main thread, so it can touch listView and show toasts
        // directly.
        StringRequest request = new StringRequest(Request.Method.POST, "https://fleet-portal.example/app_api/indent.php/", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String is_error = jsonObject.getString("is_error");
                    // The message itself is discarded, but a reply without it still throws and
                    // ends in the exception toast.
                    jsonObject.getString("message");

                    if (is_error.equalsIgnoreCase("false")){
                        // "indent" is read only on success, so an error reply lacking it still
                        // shows the error toast.
                        JSONArray jsonArray = jsonObject.getJSONArray("indent");
                        for (int i=0;i<jsonArray.length();i++){
                            // jsonObject is reused for each element; the outer reply's is_error
                            // was read before the loop.
                            jsonObject = jsonArray.getJSONObject(i);

                            Progresslist list = new Progresslist();

                            // The match ignores case but not spelling: with statuses In-progress,
                            // Closed and IN-PROGRESS, two rows are kept, and "In progress" with a
                            // space is dropped. Every key read below must exist in a kept entry,
                            // or the whole reply ends in the exception toast.
                            if (jsonObject.getString("status").equalsIgnoreCase("In-progress")) {

                                list.setStatus(jsonObject.getString("status"));
                                list.setIndent_no(jsonObject.getString("indent_no"));

                                list.setSource_add(jsonObject.getString("source"));
                                list.setDestination(jsonObject.getString("destination"));
                                list.setVehicle_type(jsonObject.getString("vehicle_type"));
                                list.setIndent_date(jsonObject.getString("indent_date"));
                                list.setShip(jsonObject.getString("shipment_no"));
                                list.setVendor(jsonObject.getString("vendor_name"));
                                list.setMove(jsonObject.getString("movement_type"));
                                arrayList.add(list);
                            }
                        }
                        // Shown once, and only when no entry matched.
                        if (arrayList.isEmpty())
                        {
                            Toast.makeText(Progres.this,"No Closed Indent",Toast.LENGTH_SHORT).show();
                        }
                        // The adapter is attached even when arrayList is empty, which leaves a
                        // blank list under the toast.
                        adapter = new ProgressAdapter();
                        listView.setAdapter(adapter);
                    }
                    else if (is_error.equalsIgnoreCase("true")){
                            Toast.makeText(Progres.this,"No Progress Indent",Toast.LENGTH_SHORT).show();
                        }
                } catch (JSONException e) {
                    Toast.makeText(Progres.this,e.toString(),Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(Progres.this,error.toString(),Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };
        queue.add(request);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatcher threads when the activity is destroyed; the request carries
        // no tag and is not cancelled by one.
        queue.stop();
    }
    /**
     * Renders each Progresslist in arrayList into a progresslist row and binds all nine text
     * views.
     */
    class ProgressAdapter extends ArrayAdapter<Progresslist> {
        TextView txtstatus, txtnum, txtsource, txtdestination, txtVehicle, txtdate,txtvender,txtmove,txtship;
        Progresslist list;

        public ProgressAdapter() {
            super(Progres.this, R.layout.progresslist, arrayList);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused; the view fields
            // and list hold only the most recently bound row.
            View v = getLayoutInflater().inflate(R.layout.progresslist, null);

            txtstatus = v.findViewById(R.id.p_status);
            txtnum = v.findViewById(R.id.p_nn);
            txtsource = v.findViewById(R.id.p_sor);
            txtdestination = v.findViewById(R.id.p_des);
            txtVehicle = v.findViewById(R.id.p_type);
            txtdate = v.findViewById(R.id.p_date);
            txtship = v.findViewById(R.id.p_ship);
            txtvender = v.findViewById(R.id.p_vender);
            txtmove = v.findViewById(R.id.p_move);


            // position indexes arrayList directly, the same list that was passed to the
            // constructor.
            list = arrayList.get(position);

            txtstatus.setText(list.getStatus());
            txtnum.setText(list.getIndent_no());
            txtsource.setText(list.getSource_add());
            txtdestination.setText(list.getDestination());
            txtVehicle.setText(list.getVehicle_type());
            txtdate.setText(list.getIndent_date());
            txtship.setText(list.getShip());
            txtvender.setText(list.getVendor());
            txtmove.setText(list.getMove());

            return v;
        }
    }

    /**
     * Starts Home as a new activity; this activity is not finished here.
     */
    public void back(View view) {
        Intent i = new Intent(this,Home.class);
        startActivity(i);

    }
}
