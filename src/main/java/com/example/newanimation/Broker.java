/*
 * Lists brokers with live search: the text in the SearchView is posted with the session token to
 * the broker endpoint, and a success reply replaces the rows, each drawn by BrokerAdapter from the
 * shared arrayList. onCreate sends an empty query first so the screen opens filled, and
 * searchbroker is the one path for that and for every keystroke. Requests carry the activity as
 * tag; onDestroy stops the queue, and back opens Home as a new activity.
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

public class Broker extends AppCompatActivity {

    ListView listView;
    ArrayList<Brokerlist> arrayList;
    SearchView search;
    BrokerAdapter adapter;
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.broker);
        listView=findViewById(R.id.listbroker);
        // The list is created before the first search is sent, because the reply handler clears
        // and refills it.
        arrayList=new ArrayList<>();
        search=findViewById(R.id.searchbroker);
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                searchbroker(s);
                return false;
            }
        });
        // The queue belongs to this activity and must exist before searchbroker first runs, since
        // each call adds to it.
        requestQueue = Volley.newRequestQueue(this);
        searchbroker("");
        }

    /**
     * Each call builds its own parameters and cancels the call still pending, so only the reply to
     * the current text is shown.
     */
    public void searchbroker(String broker_cont){
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("Please Wait While Image Is Uploading...");
        HashMap<String, String> map = new HashMap<>();
        // The token goes under broker_detail and the search text under broker_cont; the opening
        // load sends an empty broker_cont.
        map.put("broker_detail", Splashscreen.token);
        map.put("broker_cont",broker_cont);
        requestQueue.cancelAll(this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://fleet-portal.example/app_api/broker.php/", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pd.dismiss();
                try{
                    JSONObject object = new JSONObject(response);
                    String is_error = object.getString("is_error");
                    String message = object.getString("message");
                    if (is_error.equalsIgnoreCase("false")) {
                        // Rows are cleared only on a success reply, so an is_error of true or a
                        // parse failure before this point leaves the earlier results in place.
                        arrayList.clear();
                        // A success reply must carry a broker array whose elements each hold name,
                        // cont, gst_no, email_id and address, or JSONException stops the loop and
                        // its text is toasted.
                        JSONArray jsonArray = object.getJSONArray("broker");
                        for (int i =0;i<jsonArray.length();i++){
                            object = jsonArray.getJSONObject(i);
                            Brokerlist list1 = new Brokerlist();
                            list1.setName(object.getString("name"));
                            list1.setCont(object.getString("cont"));
                            list1.setGst_no(object.getString("gst_no"));
                            list1.setEmail(object.getString("email_id"));
                            list1.setAddress(object.getString("address"));
                            arrayList.add(list1);
                        }

                        // A new adapter is set on every success; it wraps the same arrayList, so
                        // the ListView redraws from the refilled list.
                        adapter = new BrokerAdapter();
                        listView.setAdapter(adapter);
                        // The server's message is toasted on every success, so with live search
                        // each keystroke that returns results shows one toast.
                        Toast.makeText(Broker.this, message, Toast.LENGTH_SHORT).show();

                    } else if (is_error.equalsIgnoreCase("true")) {
                        // A fixed text is shown for every reported error, whatever message the
                        // server sent.
                        Toast.makeText(Broker.this, "No Broker Found", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(Broker.this, e.toString(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors keep the list's old rows and show the error.
                pd.dismiss();
                Toast.makeText(Broker.this, error.toString(), Toast.LENGTH_SHORT).show();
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
    protected void onDestroy() {
        // Stopping the queue halts its dispatcher threads when the screen is destroyed; pending
        // requests are not cancelled by tag here.
        super.onDestroy();
        requestQueue.stop();
    }

    public void back(View v) {
        // Home is started on top rather than this screen being finished, so Broker stays in the
        // back stack beneath it.
        Intent i=new Intent(this,Home.class);
        startActivity(i);
    }

    /**
     * Inflates a fresh brokerlist row per position and fills name, email, mobile, GST number and
     * address from arrayList; the text view fields are reassigned on every call, so they only hold
     * the row drawn last.
     */
    class BrokerAdapter extends ArrayAdapter<Brokerlist>{
        TextView txtname,txtemail,txtmobile,txtgst,txtaddress;
        Brokerlist list1;
        public BrokerAdapter() {
            super(Broker.this, R.layout.brokerlist, arrayList);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v=getLayoutInflater().inflate(R.layout.brokerlist,null);
            txtname=v.findViewById(R.id.b_name);
            txtemail=v.findViewById(R.id.b_gmail);
            txtmobile=v.findViewById(R.id.b_mobile);
            txtgst=v.findViewById(R.id.b_gst);
            txtaddress=v.findViewById(R.id.b_Address);
            list1=arrayList.get(position);
            txtname.setText(list1.getName());
            txtemail.setText(list1.getEmail());
            txtmobile.setText(list1.getCont());
            txtgst.setText(list1.getGst_no());
            txtaddress.setText(list1.getAddress());
            return v;
        }
    }
}
