/*
 * Lists vehicles with a search box: the text typed in the SearchView is posted with the session
 * token to the vehicle endpoint, and a success reply replaces the rows shown. onCreateView makes
 * the queue and sends an empty query first, so addvehicle is the single path for both the opening
 * load and each search. Every request carries the fragment as tag, which lets addvehicle drop the
 * previous search and onDestroyView drop whatever is pending before stopping the queue.
 */
package com.example.newanimation;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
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

public class AdminpnlVehilcleFragment extends Fragment {
    ListView listView;
    ArrayList<Vehiclelist> arrayList;
    SearchView search1;
    VehicleAdapter adapter;
    RequestQueue requestQueue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_adminpnl_vehilcle, container, false);
        listView = v.findViewById(R.id.listvehicles);
        search1 = v.findViewById(R.id.vehiclesearch1);
        search1.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit to the SearchView's default handling; the list
                // already follows each change, so submit sends nothing new.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Each keystroke sends a new request and drops the one still pending, so the list
                // shows the reply to the current text.
                addvehicle(s);
                return false;
            }
        });
        requestQueue = Volley.newRequestQueue(getActivity());
        // The queue must exist before this call, since addvehicle adds to it; arrayList is created
        // on the next line, still in time because Volley delivers the reply on the main thread
        // only after onCreateView has returned.
        addvehicle("");
        arrayList=new ArrayList<>();
        return v;
    }
    public void addvehicle(String vehicle_no){
        final ProgressDialog pd = new ProgressDialog(getActivity());
        pd.setMessage("Please Wait While...");
        // A new map is made per call, so each request carries only its own query.
        HashMap<String, String> map = new HashMap<>();
        map.put("vehicle_det", Splashscreen.token);
        // An empty string is sent as is for the opening load.
        map.put("vehicle_no",vehicle_no);
        // Cancelling by tag before adding keeps at most one search pending; a cancelled request
        // calls neither listener, so a stale reply can't overwrite newer rows.
        requestQueue.cancelAll(this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://fleet-portal.example/app_api/vehicle.php/", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pd.dismiss();
                try{
                    JSONObject object = new JSONObject(response);
                    String is_error = object.getString("is_error");
                    String message = object.getString("message");
                    if (is_error.equalsIgnoreCase("false")) {
                        // Old rows are cleared only on a success reply, so an error reply or
                        // network failure leaves the previous results on screen.
                        arrayList.clear();
                        // A success reply must carry a vehicle array whose elements each hold
                        // registration, owner_cont, capacity and vehicle_type; a missing key stops
                        // the loop part way and its text is shown in a toast.
                        JSONArray jsonArray = object.getJSONArray("vehicle");
                        for (int i =0;i<jsonArray.length();i++){
                            object = jsonArray.getJSONObject(i);
                            Vehiclelist list1 = new Vehiclelist();
                            list1.setRegistration(object.getString("registration"));
                            list1.setOwner_cont(object.getString("owner_cont"));
                            list1.setCapacity(object.getString("capacity"));
                            list1.setVehicle_type(object.getString("vehicle_type"));
                            arrayList.add(list1);
                        }
                        // A new adapter is set on every success instead of notifying the old one;
                        // it wraps the same arrayList, so the ListView redraws from the refilled
                        // list.
                        adapter = new VehicleAdapter();
                        listView.setAdapter(adapter);
                    } else if (is_error.equalsIgnoreCase("true")) {
                        // The server's message is shown and the rows are left unchanged.
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                Toast.makeText(getActivity(), error.toString(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };
        stringRequest.setTag(this);
        requestQueue.add(stringRequest);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A reply that comes after the tab is left is dropped, and the queue's threads end.
        requestQueue.cancelAll(this);
        requestQueue.stop();
    }
    /**
     * Row views are built from the fragment's arrayList by position.
     */
    class VehicleAdapter extends ArrayAdapter<Vehiclelist>{
        TextView reg,txtcont,txttype,txtcapacity,txteng,txtchesis,txtpolicy,txtexdate;
        Vehiclelist list1;
        public VehicleAdapter() {
            super(getActivity(),R.layout.vehiclelist,arrayList);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every row is inflated anew and convertView is not reused; each shows the
            // registration, owner contact, type and capacity of the entry at its position.
            View v= getLayoutInflater().inflate(R.layout.vehiclelist,null);
            reg = v.findViewById(R.id.v_reg);
            txtcont=v.findViewById(R.id.v_cont);
            txttype=v.findViewById(R.id.v_type);
            txtcapacity=v.findViewById(R.id.v_capacity);
            list1=arrayList.get(position);
            reg.setText(list1.getRegistration());
            txtcont.setText(list1.getOwner_cont());
            txttype.setText(list1.getVehicle_type());
            txtcapacity.setText(list1.getCapacity());
            return v;
        }
    }
}
