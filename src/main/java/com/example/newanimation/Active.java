/*
 * Shows the server's indents whose status is "Assigned" as a list and lets the user accept or
 * reject each one. onCreate posts a request on a Volley queue and filters the JSON reply into
 * arrayList. Only after that does it attach ActiveAdapter, so the list stays empty until the reply
 * arrives. Each row's Accept and Reject buttons post a status update on the same queue; when
 * is_error comes back "false", the handler drops that row from arrayList and refreshes the
 * adapter. arrayList, adapter, queue and id are shared between the activity and the adapter's
 * callbacks, and onDestroy stops the queue.
 */
package com.example.newanimation;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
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

public class Active extends AppCompatActivity {
    /**
     * Holds the indent id of the row pressed last, as text; both click handlers overwrite it
     * before building their request.
     */
    String id;
    ActiveAdapter adapter;
    /**
     * The adapter is built on this same list object, so removing an item from it and then
     * notifying the adapter updates the screen.
     */
    ArrayList<Activelist> arrayList;
    ListView listView;
    /**
     * Created in onCreate and reused by every request on this screen, so it exists before any
     * button can be pressed.
     */
    RequestQueue queue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.active);
        listView = findViewById(R.id.listactive);
        // The dialog is dismissed at the start of both the success and the error listeners, so it
        // does not stay up after a network failure or a malformed reply.
        final ProgressDialog progressDialog = new ProgressDialog(Active.this);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();

        arrayList = new ArrayList<>();
        // Final so the getParams override below can return it; Volley sends these pairs as the
        // form body of the POST.
        final Map<String, String> param = new HashMap<>();

        // The token held in Splashscreen is sent as the value of the "list_indent" key.
        param.put("list_indent", Splashscreen.token);

        queue = Volley.newRequestQueue(Active.this);

        StringRequest request = new StringRequest(Request.Method.POST, "https://api.example/app_api/indent.php/", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                try {
                    // getString throws JSONException if is_error or message is missing; the catch
                    // below then shows the exception text as a toast.
                    JSONObject Object = new JSONObject(response);

                    String is_error = Object.getString("is_error");
                    String message = Object.getString("message");
                    // The match ignores case, so "FALSE" also counts as success; a value other
                    // than "true" or "false" gives neither a list nor a toast.
                    if (is_error.equalsIgnoreCase("false"))
                    {
                        // The "indent" array is read only on success, so an error reply without
                        // it still shows the toast below.
                        JSONArray jsonArray = Object.getJSONArray("indent");
                        Log.e("aaa-->","aaa-->"+jsonArray);
                        // Object is reassigned to each array element, so after the loop it no
                        // longer refers to the whole reply.
                        for (int i=0; i<jsonArray.length(); i++)
                        {
                            Object = jsonArray.getJSONObject(i);
                            Activelist list1 = new Activelist();
                            // Rows with any other status are skipped; for example, a reply of
                            // three indents with one "Assigned" gives a one-row list.
                            if (Object.getString("indent_status").equalsIgnoreCase("Assigned"))
                            {
                                list1.setStatus(Object.getString("indent_status"));
                                // getInt also accepts a numeric string, but a missing or
                                // non-numeric indent_id throws and abandons the whole list.
                                list1.setIndant_id(Object.getInt("indent_id"));
                                list1.setIndent_no(Object.getString("indent_no"));
                                list1.setSource_add(Object.getString("source"));
                                list1.setDestination(Object.getString("destination"));
                                list1.setVehicle_type(Object.getString("vehicle_type"));
                                list1.setIndent_date(Object.getString("indent_date"));
                                list1.setShip_no(Object.getString("shipment_no"));
                                list1.setVendor(Object.getString("vendor_name"));
                                list1.setMovement(Object.getString("movement_type"));
                                arrayList.add(list1);
                            }

                        }
                        // Reached only if every element parsed, since any JSONException jumps to
                        // the catch before the adapter is set and nothing is shown.
                        adapter = new ActiveAdapter();
                        listView.setAdapter(adapter);
                    }
                    else if (is_error.equalsIgnoreCase("true"))
                    {
                        Toast.makeText(Active.this,"No Active Indent",Toast.LENGTH_SHORT).show();
                    }
                }
                catch (JSONException e)
                {
                    Toast.makeText(Active.this, e.toString(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        progressDialog.dismiss();
                        // Network and HTTP failures show Volley's error text instead of the list.
                        Toast.makeText(Active.this, error.toString(), Toast.LENGTH_SHORT).show();
                    }
                })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls this when it builds the request body, so the map must be complete
                // before queue.add.
                return param;
            }
        };

        queue.add(request);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatchers, so requests still queued are not sent once the
        // screen is destroyed.
        queue.stop();
    }

    /**
     * Array adapter over the activity's arrayList; getView builds each row and wires its two
     * buttons to status-update requests.
     */
    class ActiveAdapter extends ArrayAdapter<Activelist>
    {
        public ActiveAdapter() {
            super(Active.this,R.layout.activelist,arrayList);
        }

        /**
         * These fields are overwritten on every getView call and only ever hold the views of the
         * row built last.
         */
        Activelist list1;
        TextView txtstatus,txtno,txtsource,txtdestination,txtVehicle,txtdate,ship,txtvender,txtmove;
        TextView accept,Reject;
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View v = getLayoutInflater().inflate(R.layout.activelist,null);

            accept = v.findViewById(R.id.Accept);
            Reject = v.findViewById(R.id.Rejected);
            accept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The row object is taken at click time and captured, so the success callback
                    // removes that exact object; Activelist does not override equals, so remove
                    // matches by identity.
                    final Activelist row = arrayList.get(position);
                    id = String.valueOf(row.getIndant_id());
                    Log.e("id-->","id-->"+id);
                    // Request body: the token under "update_indent_status", the row's id, and the
                    // new status "Accepted".
                    final HashMap<String, String> param = new HashMap<>();
                    param.put("update_indent_status", Splashscreen.token);
                    param.put("indent_id", id);
                    param.put("indent_status","Accepted");

                    // Each press uses the screen's request queue.
                    StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.example/app_api/indent.php", new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject object = new JSONObject(response);
                                String error = object.getString("is_error");
                                String message = object.getString("message");
                                // Same case-insensitive check as the list reply; a reply that
                                // fails to parse is only printed, with no toast, and the row
                                // stays.
                                if (error.equalsIgnoreCase("false")) {
                                    // Only the accepted row leaves the list, once the server agrees.
                                    arrayList.remove(row);
                                    // Makes the ListView call getView again for the shorter list.
                                    notifyDataSetChanged();
                                    Toast.makeText(Active.this, "Accepted", Toast.LENGTH_SHORT).show();
                                } else if (error.equalsIgnoreCase("true")) {

                                    Toast.makeText(Active.this, "Not Accepted", Toast.LENGTH_SHORT).show();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    Toast.makeText(Active.this, error.toString(), Toast.LENGTH_SHORT).show();
                                    Log.e("\n respomnse erroer ==", error.toString());
                                }
                            }) {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            return param;
                        }
                    };
                    queue.add(stringRequest);

                }
            });

            Reject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same flow as Accept, but it sends the status "Rejected".
                    final Activelist row = arrayList.get(position);
                    id = String.valueOf(row.getIndant_id());
                    Log.e("id-->","id-->"+id);
                    final HashMap<String, String> param = new HashMap<>();
                    param.put("update_indent_status", Splashscreen.token);
                    param.put("indent_id", id);
                    param.put("indent_status","Rejected");

                    StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.example/app_api/indent.php", new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject object = new JSONObject(response);
                                String error = object.getString("is_error");
                                String message = object.getString("message");
                                if (error.equalsIgnoreCase("false")) {
                                    // Like Accept, Reject removes its row only when the server
                                    // reports is_error as "false".
                                    arrayList.remove(row);
                                    // adapter is the same ActiveAdapter instance created in
                                    // onCreate, so this has the same effect as the Accept
                                    // handler's call.
                                    adapter.notifyDataSetChanged();
                                    Toast.makeText(Active.this, "Rejected", Toast.LENGTH_SHORT).show();
                                } else if (error.equalsIgnoreCase("true")) {

                                    Toast.makeText(Active.this, "Not Rejected", Toast.LENGTH_SHORT).show();
                                }

                            } catch (JSONException e) {
                                // A malformed reply leaves the row in place without any message to
                                // the user.
                                e.printStackTrace();
                            }
                        }
                    },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error)
                                {
                                    Toast.makeText(Active.this, error.toString(), Toast.LENGTH_SHORT).show();
                                    Log.e("\n respomnse erroer ==", error.toString());
                                }
                            }) {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            return param;
                        }
                    };
                    queue.add(stringRequest);
                }
            });

            txtstatus = v.findViewById(R.id.status);
            txtno = v.findViewById(R.id.nn_id);
            txtsource = v.findViewById(R.id.n_sor);
            txtdestination = v.findViewById(R.id.n_des);
            txtVehicle = v.findViewById(R.id.n_type);
            txtdate = v.findViewById(R.id.n_date);
            ship = v.findViewById(R.id.N_ship);
            txtvender = v.findViewById(R.id.n_vender);
            txtmove = v.findViewById(R.id.n_move);

            // A field that was JSON null when parsed was stored as the text "null" by getString
            // and shows as such here.
            list1 = arrayList.get(position);
            txtno.setText(list1.getIndent_no());
            txtstatus.setText(list1.getStatus());
            txtsource.setText(list1.getSource_add());
            txtdestination.setText(list1.getDestination());
            txtVehicle.setText(list1.getVehicle_type());
            txtdate.setText(list1.getIndent_date());
            ship.setText(list1.getShip_no());
            txtvender.setText(list1.getVendor());
            txtmove.setText(list1.getMovement());

            return v;
        }


    }
}
