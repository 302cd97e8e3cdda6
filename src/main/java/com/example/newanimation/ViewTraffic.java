/*
 * Lists traffic users fetched once when the screen opens. onCreate posts the session token under
 * user_list, and the reply's user array becomes Trafficlist entries in arrayList, which
 * TrafficAdapter shows as rows of name and contact. The ProgressDialog is dismissed on either a
 * reply or an error. The queue is stopped in onDestroy, and back opens AdminPnl.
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

public class ViewTraffic extends AppCompatActivity {
    ListView listView;
    TrafficAdapter adapter;
    ArrayList<Trafficlist> arrayList;
    RequestQueue requestQueue;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_traffic);
        listView=findViewById(R.id.listtraffic);
        // Created before the request is queued. Because only one request is made, the list is
        // never cleared.
        arrayList=new ArrayList<>();
        final Map<String,String> map=new HashMap<>();
        map.put("user_list",Splashscreen.token);
        final ProgressDialog dialog=new ProgressDialog(this);
        dialog.setMessage("Please Wait...");
        requestQueue= Volley.newRequestQueue(this);
        // The request carries no tag, so onDestroy stops the queue without cancelling it.
        StringRequest stringRequest=new StringRequest(Request.Method.POST,
                "https://fleet.example/app_api/traffic.php/",
                new Response.Listener<String>() {
                    public void onResponse(String response) {
                        dialog.dismiss();
                        try {
                            JSONObject object=new JSONObject(response);
                            String is_error=object.getString("is_error");
                            // The value is discarded, but the call still sends a reply without
                            // message to the catch.
                            object.getString("message");
                            // Only "false" and "true", in any letter case, lead anywhere. Any
                            // other is_error value leaves the screen unchanged.
                            if(is_error.equalsIgnoreCase("false")){
                                // Read only on success, so a reply without a "user" array still
                                // shows "No Traffic User Found".
                                JSONArray jsonArray=object.getJSONArray("user");
                                for(int i=0;i<jsonArray.length();i++){
                                    object=jsonArray.getJSONObject(i);
                                    Trafficlist list=new Trafficlist();
                                    list.setName(object.getString("name"));
                                    list.setCont(object.getString("cont"));
                                    // If an entry lacks name or cont, getString throws and the
                                    // loop stops with the earlier entries added but no adapter
                                    // set, so nothing is shown.
                                    arrayList.add(list);
                                }
                                adapter=new TrafficAdapter();
                                listView.setAdapter(adapter);
                            }
                            else if(is_error.equalsIgnoreCase("true")){
                                Toast.makeText(ViewTraffic.this, "No Traffic User Found", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // Shows the parse error text; for a missing key that text names the
                            // key.
                            Toast.makeText(ViewTraffic.this, e.toString(), Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                // Also reached for network failures and non-2xx status codes.
                dialog.dismiss();
                Toast.makeText(ViewTraffic.this, error.toString(), Toast.LENGTH_SHORT).show();
            }
        }){
            @Nullable
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops dispatching, so a reply not yet delivered is not handled.
        requestQueue.stop();
    }
    public void back(View view) {
        // Starts AdminPnl on top of this screen without finishing it.
        Intent i=new Intent(ViewTraffic.this,AdminPnl.class);
        startActivity(i);
    }
    /**
     * Rows come straight from arrayList by position. The base class wraps the same list, so the
     * row count matches it.
     */
    class TrafficAdapter extends ArrayAdapter<Trafficlist>{
        TextView txtname,txtmobile;
        Trafficlist list;
        public TrafficAdapter(){
            super(ViewTraffic.this,R.layout.trafficlist,arrayList);
        }
        public View getView(int position, @Nullable View convertView, @Nullable ViewGroup parent) {
            // A new view is inflated for each row and convertView is ignored, so txtname and
            // txtmobile only ever point into the last row built.
            View v=getLayoutInflater().inflate(R.layout.trafficlist,null);
            txtname=v.findViewById(R.id.t_name);
            txtmobile=v.findViewById(R.id.t_cont);
            list=arrayList.get(position);
            txtname.setText(list.getName());
            txtmobile.setText(list.getCont());
            return v;
        }
    }
}
