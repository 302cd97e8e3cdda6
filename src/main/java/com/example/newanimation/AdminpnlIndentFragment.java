/*
 * Shows the admin's indent list. When its view is created the fragment posts the Splashscreen
 * session token to the indent endpoint through its own Volley queue while a progress dialog covers
 * the screen. A success reply is parsed into Activelist objects held in arrayList, and the inner
 * adapter reads that same list to fill one indentlist row per entry. onDestroyView cancels the
 * tagged request and stops the queue, so the queue made in onCreateView lasts only as long as the
 * view.
 */
package com.example.newanimation;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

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

public class AdminpnlIndentFragment extends Fragment {
    ListView listView;
    ArrayList<Activelist> arrayList;
    IndentAdapter adapter;
    RequestQueue requestQueue;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_adminpnl_indent, container, false);
        listView = v.findViewById(R.id.indentlist);

        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        // The list is new for each view, so rows from an earlier visit to the tab never carry
        // over.
        arrayList = new ArrayList<>();
        Map<String,String> map = new HashMap<>();
        // The token goes under the key list_indent; getParams below hands this map to Volley,
        // which form-encodes it into the POST body.
        map.put("list_indent",Splashscreen.token);
        requestQueue = Volley.newRequestQueue(getActivity());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://fleet-portal.example/app_api/indent.php/", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                try {
                    // The response must be a JSON object with is_error and message, and with indent
                    // on success; a missing key throws JSONException, whose text is shown.
                    JSONObject Object = new JSONObject(response);

                    String is_error = Object.getString("is_error");
                    String message = Object.getString("message");

                    // Only the strings false and true are handled, ignoring case; any other
                    // is_error value leaves the list without an adapter and shows nothing.
                    if (is_error.equalsIgnoreCase("false")) {
                        JSONArray jsonArray = Object.getJSONArray("indent");
                        Log.e("aaa-->", "aaa-->"+jsonArray);

                        for (int i =0 ; i<jsonArray.length();i++){
                            // Object is reused for each element, so after the loop it no longer
                            // refers to the outer reply.
                            Object = jsonArray.getJSONObject(i);
                            Activelist list1 = new Activelist();
                            list1.setStatus(Object.getString("indent_status"));
                            // getInt also accepts a numeric string; anything else throws, and
                            // because the adapter is set only after the loop, rows parsed before
                            // the failure are kept in arrayList but never shown.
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
                        // The adapter wraps arrayList itself rather than a copy of it, so it is
                        // built here, once the loop has filled the list.
                        adapter = new IndentAdapter();
                        listView.setAdapter(adapter);

                    } else if (is_error.equalsIgnoreCase("true")) {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A malformed reply shows the exception text in a toast instead of leaving an
                    // empty screen with no message.
                    Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // Network failures, timeouts and HTTP error codes arrive here; the dialog is
                // closed in each listener, since either one ends the request.
                Toast.makeText(getActivity(), error.toString(), Toast.LENGTH_SHORT).show();

            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };
        // Tagging with the fragment lets onDestroyView cancel exactly this request.
        stringRequest.setTag(this);
        requestQueue.add(stringRequest);

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A reply that comes after the tab is left is dropped, and the queue's threads end.
        requestQueue.cancelAll(this);
        requestQueue.stop();
    }
    /**
     * Rows read the fragment's arrayList by position; this matches getItem, since the same list is
     * passed to super.
     */
    class IndentAdapter extends ArrayAdapter<Activelist>{
        TextView txtno,txtstatus,txtdestination,txtsource,txtdate,txtvendor,txtship,txtmove,txtVehicle;
        Activelist list1;
        public IndentAdapter() {
            super(getActivity(), R.layout.indentlist, arrayList);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated for every position and convertView is ignored, so no row
            // keeps text from another entry, at the cost of one inflation per row drawn.
            View v = getLayoutInflater().inflate(R.layout.indentlist, null);
            txtstatus = v.findViewById(R.id.i_status);
            txtno = v.findViewById(R.id.i_id);
            txtsource= v.findViewById(R.id.i_sor);
            txtdestination= v.findViewById(R.id.i_des);
            txtVehicle = v.findViewById(R.id.i_type);
            txtdate = v.findViewById(R.id.i_date);
            txtship = v.findViewById(R.id.i_ship);
            txtvendor = v.findViewById(R.id.i_vender);
            txtmove = v.findViewById(R.id.i_move);

            // The view fields are shared by all rows, but each call sets every one of them before
            // returning, so they only ever hold the row drawn last.
            list1 =  arrayList.get(position);

            txtno.setText(list1.getIndent_no());
            txtstatus.setText(list1.getStatus());
            txtsource.setText(list1.getSource_add());
            txtdestination.setText(list1.getDestination());
            txtVehicle.setText(list1.getVehicle_type());
            txtdate.setText(list1.getIndent_date());
            txtship.setText(list1.getShip_no());
            txtvendor.setText(list1.getVendor());
            txtmove.setText(list1.getMovement());

            return v;
        }
    }
}
