/*
 * Shows a list of indents in a fragment tab, fetched when its view is created. onCreateView shows
 * a ProgressDialog and posts the session token under list_indent. On a successful reply it fills
 * arrayList with one Activelist per entry of the indent array, and ActiveAdapter renders these
 * into indentlist rows. The request is tagged with the fragment so onDestroyView can cancel it
 * before stopping the queue. Each onCreateView builds a new list, queue and request, so returning
 * to the tab loads the data again.
 */
package com.example.newanimation;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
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

public class indentFragment extends Fragment {
    ListView listView;
    ActiveAdapter adapter;
    ArrayList<Activelist> arrayList;
    RequestQueue requestQueue;
    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_indent, container, false);
        listView = v.findViewById(R.id.activel);
        // Shown before the request is sent and dismissed in both callbacks.
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Please Wait...");
        dialog.show();
        // A new list on each onCreateView, so rows from an earlier view never carry over.
        arrayList = new ArrayList<>();
        final Map<String, String> mapa = new HashMap<>();
        mapa.put("list_indent", Splashscreen.token);
        // A fresh queue for each view: onDestroyView stops it, and the next onCreateView makes
        // another.
        requestQueue = Volley.newRequestQueue(getActivity());
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://fleet.example/app_api/indent.php/",
                new Response.Listener<String>() {
                    public void onResponse(String response) {
                        dialog.dismiss();
                        try {
                            JSONObject Object=new JSONObject(response);
                            String is_error=Object.getString("is_error");
                            // The value is unused; the call only sends a reply without message to
                            // the catch.
                            Object.getString("message");
                            if(is_error.equalsIgnoreCase("false")){
                                // The "indent" array is read only on success; the raw array is
                                // logged at error level.
                                JSONArray jsonArray=Object.getJSONArray("indent");
                                Log.e("aaa-->","aaa-->"+jsonArray);
                                for(int i=0;i<jsonArray.length();i++){
                                    Object=jsonArray.getJSONObject(i);
                                    Activelist list=new Activelist();
                                    list.setStatus(Object.getString("indent_status"));
                                    // getInt accepts a number or a numeric string such as "12",
                                    // and anything else throws and ends the loop. The id is
                                    // stored, but no row displays it.
                                    list.setIndant_id(Object.getInt("indent_id"));
                                    list.setIndent_no(Object.getString("indent_no"));
                                    list.setSource_add(Object.getString("source"));
                                    list.setDestination(Object.getString("destination"));

                                    // Setters take JSON keys with different names, for example
                                    // source feeds setSource_add and shipment_no feeds setShip_no.
                                    // The adapter reads them back through the matching getters.
                                    list.setVehicle_type(Object.getString("vehicle_type"));
                                    list.setIndent_date(Object.getString("indent_date"));
                                    list.setShip_no(Object.getString("shipment_no"));
                                    list.setVendor(Object.getString("vendor_name"));
                                    list.setMovement(Object.getString("movement_type"));
                                    arrayList.add(list);
                                }
                                // Set only after every entry parses, so one bad entry leaves the
                                // list view without rows.
                                adapter=new ActiveAdapter();
                                listView.setAdapter(adapter);
                            }
                            else if(is_error.equalsIgnoreCase("true")){
                                // On "true" the list view is left without an adapter.
                                Toast.makeText(getActivity(), "No Active Intent", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                // Reached on network failure or a non-2xx status, but not for a request cancelled
                // in onDestroyView.
                dialog.dismiss();
                Toast.makeText(getActivity(), error.toString(), Toast.LENGTH_SHORT).show();
            }
        }){
            @Nullable
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return mapa;
            }
        };
        // Matches cancelAll(this) in onDestroyView, which removes only requests carrying this tag.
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
     * Reads each row straight from arrayList by position. The base class holds the same list, so
     * the row count follows it.
     */
    class ActiveAdapter extends ArrayAdapter<Activelist> {
        TextView txtstatus,txtdate,txtmove,txtship,txtvendor,
                txtdestination,txtVehicle,txtsource,txtno;
        Button button;
        Activelist list;
        public ActiveAdapter() {
            // The layout passed here is used only by ArrayAdapter's own getView, which this class
            // overrides with indentlist.
            super(getActivity(),R.layout.fragment_indent,arrayList);
        }

        public View getView(final int position,  View convertView, ViewGroup parent) {
            // A new view is inflated for every position and convertView is ignored, so the text
            // view fields end up pointing at the last row built.
            View v = getLayoutInflater().inflate(R.layout.indentlist,null);
            txtstatus=v.findViewById(R.id.i_status);
            txtno=v.findViewById(R.id.i_id);
            txtsource=v.findViewById(R.id.i_sor);
            txtdestination=v.findViewById(R.id.i_des);
            txtVehicle=v.findViewById(R.id.i_type);
            txtdate=v.findViewById(R.id.i_date);
            txtship=v.findViewById(R.id.i_ship);
            txtvendor=v.findViewById(R.id.i_vender);
            txtmove=v.findViewById(R.id.i_move);
            // Nine text views are filled from the entry's getters; indent_id is not shown.
            list=arrayList.get(position);
            txtno.setText(list.getIndent_no());
            txtstatus.setText(list.getStatus());
            txtsource.setText(list.getSource_add());
            txtdestination.setText(list.getDestination());
            txtVehicle.setText(list.getVehicle_type());
            txtdate.setText(list.getIndent_date());
            txtship.setText(list.getShip_no());
            txtvendor.setText(list.getVendor());
            txtmove.setText(list.getMovement());
            return v;
        }
    }

}
