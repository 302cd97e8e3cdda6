/*
 * Fetches the same In-progress indent list as Progres, from inside a fragment. onCreateView shows
 * a progress dialog and posts the session token as list_indent. The response listener fills
 * arrayList and attaches ProgressAdapter, and both callbacks dismiss the dialog first. The request
 * is tagged with the fragment so that onDestroyView can cancel it before stopping the queue, which
 * keeps a late reply from reaching views that are gone.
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

import androidx.annotation.NonNull;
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

/**
 * Fragment form of Progres; like it, it stores status and shipment number, so every row field is
 * filled.
 */
public class ProgresFragment extends Fragment {

    ListView listView;
    ArrayList<Progresslist> arrayList;
    ProgressAdapter adapter;
    RequestQueue requestQueue;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_progres, container, false);

        listView = v.findViewById(R.id.listprogressf);
        arrayList = new ArrayList<>();
        // The dialog is shown before the request is queued and is dismissed as the first step of
        // whichever callback runs.
        final ProgressDialog progressDialog= new ProgressDialog(getActivity());
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        final Map<String,String> map = new HashMap<>();
        // The token becomes the value of the list_indent form field that getParams returns.
        map.put("list_indent",Splashscreen.token);

        requestQueue = Volley.newRequestQueue(getActivity());
        // Volley runs this listener on the main thread, so it updates listView and shows toasts
        // directly.
        StringRequest request = new StringRequest(Request.Method.POST, "https://fleet-portal.example/app_api/indent.php/", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String is_error = jsonObject.getString("is_error");
                    // The message value is thrown away, yet a reply that lacks it still throws and
                    // lands in the exception toast.
                    jsonObject.getString("message");

                    if (is_error.equalsIgnoreCase("false")){
                        // "indent" is read only on success, so an error reply without it still
                        // shows the error toast.
                        JSONArray jsonArray = jsonObject.getJSONArray("indent");
                        for (int i=0;i<jsonArray.length();i++){
                            // jsonObject now points at each array element in turn; the reply-level
                            // is_error was read before the loop.
                            jsonObject = jsonArray.getJSONObject(i);

                            Progresslist list = new Progresslist();

                            // Non-matching entries are skipped silently, unlike Progres, which
                            // shows a toast when none matches.
                            if (jsonObject.getString("status").equalsIgnoreCase("In-progress")) {

                                // Each kept entry must carry status, indent_no, source,
                                // destination, vehicle_type, indent_date, shipment_no, vendor_name
                                // and movement_type. One missing key aborts the whole reply into
                                // the exception toast, and no rows are shown.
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

                        // When nothing matches, the adapter is still attached over an empty list,
                        // so the screen stays blank.
                        adapter = new ProgressAdapter();
                        listView.setAdapter(adapter);

                    }else if (is_error.equalsIgnoreCase("true")){
                        // Only an is_error of true, in any case, reaches this toast; any other
                        // value leaves the list empty with no message.
                        Toast.makeText(getActivity(),"No Progress Intent",Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(getActivity(),e.toString(),Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(getActivity(),error.toString(),Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };
        // Tagged with the fragment so that cancelAll(this) in onDestroyView finds it.
        request.setTag(this);
        requestQueue.add(request);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A reply that comes after the tab is left is dropped, and the queue's threads end.
        requestQueue.cancelAll(this);
        requestQueue.stop();
    }
    class ProgressAdapter extends ArrayAdapter<Progresslist> {
        TextView txtstatus, txtnum, txtsource, txtdestination, txtVehicle, txtdate,txtship,txtmove,txtvender;
        Progresslist list;

        public ProgressAdapter() {
            // The layout passed here is not what the rows show: getView inflates progresslist
            // itself, so this resource only matters to ArrayAdapter's default getView, which is
            // overridden.
            super(getActivity(), R.layout.fragment_progres, arrayList);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row on every call without using convertView; the text view fields and
            // list are reassigned per call and hold only the last row bound.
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

            // position indexes the fragment's arrayList, the same list that was given to the
            // constructor.
            list = arrayList.get(position);

            txtstatus.setText(list.getStatus());
            txtnum.setText(list.getIndent_no());
            txtsource.setText(list.getSource_add());
            txtdestination.setText(list.getDestination());
            txtVehicle.setText(list.getVehicle_type());
            txtdate.setText(list.getIndent_date());
            txtship.setText(list.getShip());
            txtmove.setText(list.getMove());
            txtvender.setText(list.getVendor());

            return v;
        }
    }
}
