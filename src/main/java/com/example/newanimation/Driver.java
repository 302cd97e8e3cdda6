/*
 * Lists drivers from the server and filters them by the contact text typed in the search box.
 * onCreate creates the Volley queue and then calls searchdriver with an empty string to fill the
 * first list. Each later query change calls searchdriver again. A successful reply replaces the
 * contents of arrayList, and DriverAdapter reads that list by position to draw one row per driver.
 * The queue must exist before the first search runs, and onDestroy stops it.
 */
package com.example.newanimation;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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

public class  Driver extends AppCompatActivity {
    ListView listView;
    SearchView searchView;
    TextView txtname,txtcont,txtaddress,txtcity;
    DriverAdapter adapter;
    /**
     * Shared by the response handler, which clears and refills it, and DriverAdapter, which reads
     * it by position; it stays empty until the first successful reply.
     */
    ArrayList<Driverlist> arrayList;
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver);

        listView=findViewById(R.id.listdriver);
        arrayList=new ArrayList<>();

        searchView = findViewById(R.id.searchdriver);
        // Every keystroke sends a new request and drops the one still pending, so the list shows
        // the reply to the current text.
        searchView.setOnQueryTextListener(new androidx.appcompat.widget.SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                searchdriver(newText);
                return false;
            }
        });

       requestQueue = Volley.newRequestQueue(Driver.this);
       // An empty contact is posted so the screen starts with a list; the server's reply to it
       // decides what that first list holds.
       searchdriver("");



    }

    public void searchdriver(String driver_cont) {


       final ProgressDialog progressDialog = new ProgressDialog(Driver.this);
       progressDialog.setMessage ("Please Wait While Image Is Uploading...");


        // Form fields for the POST: the static Splashscreen.token value under driver_detail and
        // the typed text under driver_cont; getParams hands back this same map.
        final Map<String, String> map = new HashMap<>();
        map.put("driver_detail",Splashscreen.token);
        map.put("driver_cont",driver_cont);

       // Works with setTag(this) further down: every earlier search carries the same tag, so this
       // one call reaches all of them before the new request is queued.
       requestQueue.cancelAll(this);
        StringRequest stringRequest = new StringRequest (Request.Method.POST, "https://fleet-portal.example/app_api/driver.php/", new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                progressDialog.dismiss();
                try {
                    JSONObject obj = new JSONObject(response);
                    String is_error = obj.getString("is_error");
                    String message = obj.getString("message");

                    // Only the exact text false or true, in any case, is acted on; on true the
                    // previous rows stay shown, and any other value changes nothing.
                    if (is_error.equalsIgnoreCase("false")) {
                        // Cleared only after a successful reply, so a failed reply leaves the old
                        // rows in the list; a driver entry missing one of the four keys throws
                        // JSONException midway and jumps to the toast before a new adapter is set.
                        arrayList.clear();

                       JSONArray data = obj.getJSONArray("driver");
                        for (int i=0; i<data.length(); i++){
                            JSONObject a = data.getJSONObject(i);
                            Driverlist driverlist=new Driverlist();

                            driverlist.setName(a.getString("name"));
                            driverlist.setCont(a.getString("cont"));
                            driverlist.setCity(a.getString("city"));
                            driverlist.setAddress(a.getString("address"));

                            arrayList.add(driverlist);
                        }
                        // A fresh adapter over the same refilled list makes the ListView redraw
                        // every row from the new data.
                        adapter = new DriverAdapter();
                        listView.setAdapter(adapter);
                        Toast.makeText (Driver.this, message, Toast.LENGTH_SHORT).show();


                    } else if (is_error.equalsIgnoreCase("true")) {
                        Toast.makeText (Driver.this, "No Driver Found", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    Toast.makeText (Driver.this, e.toString (), Toast.LENGTH_SHORT).show();
                    e.printStackTrace ();
                }
            }
            }, new Response.ErrorListener () {
        @Override
        public void onErrorResponse(VolleyError error) {
            progressDialog.dismiss();
            Toast.makeText (Driver.this, error.toString (), Toast.LENGTH_SHORT).show();
            Log.e ("\n respomnse erroer ==", error.toString ());
        }
    }
        ){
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
        super.onDestroy();
        // Stops the queue's dispatch threads so no queued search runs after the screen is gone.
        requestQueue.stop();
    }
    public void back(View v){
        // Opens Home without finishing this activity, so this screen stays on the back stack
        // beneath it.
        Intent i=new Intent(this,Home.class);
        startActivity(i);
    }
    /**
     * Rows come straight from the outer arrayList, so their number and contents are whatever the
     * latest successful search left there.
     */
    class DriverAdapter extends ArrayAdapter<Driverlist> {
        Driverlist list1;
        TextView txtname,txtcont,txtaadhar,txtlic,txtdob,txtpan,txtaddress,txtcity;
        public DriverAdapter() {
            super (Driver.this, R.layout.driverlist, arrayList);
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {


            // A new row view is inflated for every position rather than reusing convertView; its
            // four text views are then filled from the Driverlist at that index.
            View v = getLayoutInflater().inflate(R.layout.driverlist, null);


            txtname = v.findViewById(R.id.d_name);
            txtcont = v.findViewById(R.id.d_mobile);
            txtaddress = v.findViewById(R.id.d_add);
            txtcity = v.findViewById(R.id.d_city);

            list1=arrayList.get(position);

            txtname.setText(list1.getName());
            txtcont.setText(list1.getCont());
            txtcity.setText(list1.getCity());
            txtaddress.setText(list1.getAddress());

            return v;


        }
    }
}
