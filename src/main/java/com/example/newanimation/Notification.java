/*
 * Fetches the signed-in user's notifications with one POST that carries the session token from
 * Splashscreen.token, keeps only entries flagged as new, and lists them. onCreate queues the
 * request. The response listener fills arrayList and only then creates NotiAdapter and attaches
 * it, so the list stays empty until a successful reply arrives. NotiAdapter reads its rows
 * straight from the activity's arrayList. onDestroy stops the queue's dispatchers.
 */
package com.example.newanimation;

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

public class Notification extends AppCompatActivity {
    ListView listView;
    ArrayList<NotiModel> arrayList;
    NotiAdapter adapter;
    RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       setContentView(R.layout.notification);
       listView = findViewById(R.id.listnotification);
        arrayList = new ArrayList<>();

        final Map<String,String> map = new HashMap<>();
        // The token is sent as the value of the form field get_notifications; getParams below
        // hands this map to Volley for the POST body.
        map.put("get_notifications",Splashscreen.token);

        queue = Volley.newRequestQueue(this);
        StringRequest request = new StringRequest(Request.Method.POST, "https://fleet-portal.example/app_api/notification.php/", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject Object = new JSONObject(response);

                    // getString throws JSONException when is_error or message is absent, which
                    // sends the reply to the catch block and its exception toast.
                    String is_error = Object.getString("is_error");
                    String message  = Object.getString("message");

                    if (is_error.equalsIgnoreCase("false")){
                        // The "noti" array is read only on success, so an error reply without it
                        // still shows the message toast.
                        JSONArray jsonArray = Object.getJSONArray("noti");
                        Log.e("aaa-->","aaa-->"+jsonArray);
                        for (int i=0;i<jsonArray.length();i++){
                            // Object is reused for each element; the reply-level is_error and
                            // message were already copied out, so nothing after the loop needs the
                            // outer object.
                            Object = jsonArray.getJSONObject(i);

                            NotiModel list = new NotiModel();
                           // Only entries whose is_new equals "true" in any case become rows: for
                           // elements flagged true, false and TRUE, the list gets the first and
                           // third.
                           if (Object.getString("is_new").equalsIgnoreCase("true")) {

                                list.setTitle(Object.getString("title"));
                                list.setMsg(Object.getString("msg"));
                                list.setDate(Object.getString("date"));
                                list.setIs_new(Object.getString("is_new"));
                               arrayList.add(list);
                            }

                        }
                        // A new adapter is built per reply, and it wraps arrayList itself, so the
                        // rows added above are what it shows.
                        adapter = new NotiAdapter();
                        listView.setAdapter(adapter);
                    }else if (is_error.equalsIgnoreCase("true")){
                        Toast.makeText(Notification.this,message,Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    Toast.makeText(Notification.this,e.toString(),Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(Notification.this,error.toString(),Toast.LENGTH_SHORT).show();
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
        // Stops the dispatcher threads; the request carries no tag and is not cancelled here.
        queue.stop();
    }
    class NotiAdapter extends ArrayAdapter<NotiModel> {
        TextView txttitle, txtmsg, txtdate;
        NotiModel list;

        public NotiAdapter() {
            super(Notification.this, R.layout.notilist, arrayList);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call and convertView is not reused; the TextView
            // fields and list are overwritten each time, so they hold only the last bound row.
            View v = getLayoutInflater().inflate(R.layout.notilist, null);

            txttitle = v.findViewById(R.id.n_title);
            txtmsg = v.findViewById(R.id.n_msg);
            txtdate = v.findViewById(R.id.n_date);


         list = arrayList.get(position);

            txttitle.setText(list.getTitle());
            txtmsg.setText(list.getMsg());
            txtdate.setText(list.getDate());


            return v;
        }
    }
}
