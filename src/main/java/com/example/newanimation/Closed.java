/*
 * Shows a list of indents fetched from a server endpoint and lets the user narrow it either by a
 * date range or by a status. onCreate wires two date pickers that fill FromDate and ToDate and a
 * status spinner that fills statusad1. Filter and SpinnerFilter read those fields and post them
 * with the shared token through the activity's one Volley queue. On success they refill the shared
 * arrayList in place and set an adapter built over that same list. The queue lives from onCreate
 * until onDestroy stops it.
 */
package com.example.newanimation;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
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
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Closed extends AppCompatActivity
{
    ListView listView;
    /**
     * Backing list for both adapters. Each successful response clears and refills this same
     * instance rather than replacing it, because every adapter created here wraps this exact list.
     */
    ArrayList<Closelist> arrayList;
    EditText from,to;
    /**
     * Set only by the date pickers, so each stays null until a date has been chosen; Filter sends
     * them as they are.
     */
    String FromDate,ToDate;
    Spinner status1;
    /**
     * Holds the spinner's current label. The spinner reports its first entry once it is laid out,
     * so before any choice this is "Select Status".
     */
    String statusad1;
    ArrayList<String> status_admin1;
    ArrayAdapter<String> statusadap1;
    /**
     * Set from a tapped row's indent id just before it is handed to the edit screen.
     */
    String id;
    ClosedAdapter adapter;
    StatusAdapter adapter1;
    /**
     * Created once in onCreate and shared by both requests, so Filter and SpinnerFilter depend on
     * onCreate having run first.
     */
    RequestQueue queue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.closed);
        listView=findViewById(R.id.listclosed);
        arrayList=new ArrayList<Closelist>();
        queue= Volley.newRequestQueue(this);
        from=findViewById(R.id.fromdate);
        to=findViewById(R.id.todate);
        from.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on today's date each time, not on the date picked before.
                final Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int Dd = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(Closed.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // DatePicker months start at zero, hence the +1: day 7 with
                                // monthOfYear 0 is stored as "7/1/" followed by the year, with no
                                // zero padding.
                                FromDate = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                                from.setText(FromDate);
                            }
                        }, year, month, Dd);
                datePickerDialog.show();
            }
        });
        status1=findViewById(R.id.status_admin);
        status_admin1=new ArrayList<String>();
        // Index 0 is a prompt. SpinnerFilter sends whichever label is chosen as indent_status, the
        // prompt included.
        status_admin1.add("Select Status");
        status_admin1.add("Assigned");
        status_admin1.add("Accepted");
        status_admin1.add("Rejected");
        status_admin1.add("Closed");
        statusadap1=new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,status_admin1);
        status1.setAdapter(statusadap1);
        status1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                statusad1=status_admin1.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int Dd = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(Closed.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // Same unpadded day/month/year text as FromDate.
                                ToDate = dayOfMonth  + "/" + (monthOfYear + 1) + "/" + year;
                                to.setText(ToDate);
                            }
                        }, year, month, Dd);
                datePickerDialog.show();
            }
        });
    }
    /**
     * Posts the token under the filter_indent_by_date key, with date1 and date2 taken from
     * FromDate and ToDate. When is_error is "false" it rebuilds arrayList from the indent array
     * and shows the rows through a new StatusAdapter.
     */
    public void Filter(View view) {


        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait...");
        // Final so the anonymous request below can return it from getParams, which Volley calls
        // when it encodes the POST form body.
        final Map<String, String> map = new HashMap<>();
        map.put("filter_indent_by_date",Splashscreen.token);
        map.put("date1",FromDate);
        map.put("date2",ToDate);
        final Response.Listener<String> listener=new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    // A reply that lacks "is_error" ends in the JSONException branch, which shows
                    // the exception text, and the list is left as it was.
                    String is_error=jsonObject.getString("is_error");
                    jsonObject.getString("message");
                    Log.e("response","Response"+response);
                    // is_error is compared as text, ignoring case. A value that is neither "false"
                    // nor "true" shows nothing and leaves the list as it was.
                    if(is_error.equalsIgnoreCase("false")) {
                        // "indent" is read only on success.
                        JSONArray jsonArray=jsonObject.getJSONArray("indent");
                        // Cleared only after indent has been read, so a reply that lacks the array
                        // keeps the old rows.
                        arrayList.clear();


                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Every key read below must exist in each element. A missing key
                            // throws mid-loop: the rows added so far stay in arrayList, but no new
                            // adapter is set. indent_id goes through getInt, which also accepts a
                            // numeric string.
                            jsonObject = jsonArray.getJSONObject(i);
                            Closelist list1 = new Closelist();
                            list1.setStatus(jsonObject.getString("indent_status"));
                            list1.setIndent_no(jsonObject.getString("indent_no"));
                            list1.setIndant_id(jsonObject.getInt("indent_id"));
                            list1.setMove(jsonObject.getString("movement_type"));
                            list1.setSource_add(jsonObject.getString("source"));
                            list1.setDestination(jsonObject.getString("destination"));
                            list1.setVehicle_type(jsonObject.getString("vehicle_type"));
                            list1.setIndent_date(jsonObject.getString("indent_date"));
                            list1.setShip(jsonObject.getString("shipment_no"));
                            list1.setVender(jsonObject.getString("vendor_name"));
                            arrayList.add(list1);
                        }
                        // A new adapter on each success; it shows the refilled rows because it
                        // wraps the same arrayList.
                        adapter1=new StatusAdapter();
                        listView.setAdapter(adapter1);
                    }
                    else if (is_error.equalsIgnoreCase("true")){
                        Toast.makeText(Closed.this, "No Indent For Accepted", Toast.LENGTH_SHORT).show();
                    }



                } catch (JSONException e) {
                    Toast.makeText(Closed.this, e.toString(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }
        };

        // Network and HTTP failures land here, and the list keeps its previous contents.
        Response.ErrorListener errorListener=new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(Closed.this, error.toString(), Toast.LENGTH_SHORT).show();
            }
        };

        // A POST whose form body is the map; the anonymous subclass exists only to supply it
        // through getParams.
        StringRequest request=new StringRequest(Request.Method.POST, "https://logistics.example/app_api/indent.php/",listener,errorListener){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                return map;
            }
        };
        // Adding to the queue sends the request in the background. Volley delivers the listener
        // calls on the main thread, which is why they can touch views.
        queue.add(request);
    }
    /**
     * Same endpoint as Filter, but the token goes under list_indent_for_dropdown together with the
     * spinner's status. Rows whose indent_status equals "Accepted" (ignoring case) get
     * ClosedAdapter, which adds an edit button; all other rows get StatusAdapter.
     */
    public void SpinnerFilter(View view) {

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait...");
        final Map<String, String> map = new HashMap<>();
        map.put("list_indent_for_dropdown",Splashscreen.token);
        // Null only if the spinner never reported a selection; otherwise it is one of the five
        // labels, possibly the prompt.
        map.put("indent_status",statusad1);
        final Response.Listener<String> listener=new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    String is_error=jsonObject.getString("is_error");
                    jsonObject.getString("message");
                    if(is_error.equalsIgnoreCase("false")) {
                        // "indent" is read only on success.
                        JSONArray jsonArray=jsonObject.getJSONArray("indent");
                        arrayList.clear();


                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            Closelist list1 = new Closelist();



                            // Both branches fill list1 identically and differ only in which
                            // adapter they install afterwards.
                            if(jsonObject.getString("indent_status").equalsIgnoreCase("Accepted")){
                                list1.setStatus(jsonObject.getString("indent_status"));
                                list1.setIndent_no(jsonObject.getString("indent_no"));
                                list1.setIndant_id(jsonObject.getInt("indent_id"));
                                list1.setSource_add(jsonObject.getString("source"));
                                list1.setMove(jsonObject.getString("movement_type"));
                                list1.setDestination(jsonObject.getString("destination"));
                                list1.setVehicle_type(jsonObject.getString("vehicle_type"));
                                list1.setIndent_date(jsonObject.getString("indent_date"));
                                list1.setShip(jsonObject.getString("shipment_no"));
                                list1.setVender(jsonObject.getString("vendor_name"));

                                arrayList.add(list1);
                                // The adapter is replaced after every row, so once the loop ends
                                // the last row's status decides the layout for all rows. For
                                // example, rows Accepted then Closed leave StatusAdapter in place,
                                // with no edit buttons.
                                adapter=new ClosedAdapter();
                                listView.setAdapter(adapter);


                            }
                            else {
                                list1.setStatus(jsonObject.getString("indent_status"));
                                list1.setIndent_no(jsonObject.getString("indent_no"));
                                list1.setIndant_id(jsonObject.getInt("indent_id"));
                                list1.setSource_add(jsonObject.getString("source"));
                                list1.setMove(jsonObject.getString("movement_type"));
                                list1.setDestination(jsonObject.getString("destination"));
                                list1.setVehicle_type(jsonObject.getString("vehicle_type"));
                                list1.setIndent_date(jsonObject.getString("indent_date"));
                                list1.setShip(jsonObject.getString("shipment_no"));
                                list1.setVender(jsonObject.getString("vendor_name"));

                                arrayList.add(list1);
                                adapter1=new StatusAdapter();
                                listView.setAdapter(adapter1);

                            }
                        }
                    }
                    else if (is_error.equalsIgnoreCase("true")){
                        Toast.makeText(Closed.this, "No Indent Found", Toast.LENGTH_SHORT).show();
                    }



                } catch (JSONException e) {
                    Toast.makeText(Closed.this, e.toString(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }
        };

        Response.ErrorListener errorListener=new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(Closed.this, error.toString(), Toast.LENGTH_SHORT).show();
            }
        };

        StringRequest request=new StringRequest(Request.Method.POST, "https://logistics.example/app_api/indent.php/",listener,errorListener){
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
        // Stops the queue's dispatchers so that no further queued requests are processed once the
        // activity is gone.
        queue.stop();
    }
    /**
     * Starts Home without finishing this activity, so this one stays on the back stack.
     */
    public void back(View view) {
        Intent i=new Intent(Closed.this,Home.class);
        startActivity(i);
    }
    /**
     * Row adapter for accepted indents. It shows the same fields as StatusAdapter, plus a button
     * that opens EditActiveIntentAdminpnl for that row's indent.
     */
    class ClosedAdapter extends ArrayAdapter<Closelist> {

        TextView txtstatus,txtnum,txtvender,txtship,txtmov;
        TextView txtsource,txtdestination,txtVehicle,txtdate;
        Button button;

        Closelist list1;

        public ClosedAdapter() {
            super(Closed.this, R.layout.closelist,arrayList);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on every call and convertView is not reused, so the view
            // fields below always point at the row built most recently.
            View v=getLayoutInflater().inflate(R.layout.closelist,null);
            button=v.findViewById(R.id.ed);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i=new Intent(Closed.this,EditActiveIntentAdminpnl.class);
                    // position is captured per row, but the id is read from arrayList at tap time.
                    // If the list has been refilled since, the tap uses whatever entry now sits at
                    // that position.
                    id=String.valueOf(arrayList.get(position).getIndant_id());
                    Log.e("id-->","id-->"+id);
                    // The id travels as a String extra under the key "data".
                    i.putExtra("data",id);
                    startActivity(i);
                }
            });
            txtstatus=v.findViewById(R.id.c_status);
            txtnum=v.findViewById(R.id.c_nn);
            txtsource=v.findViewById(R.id.c_sor);
            txtdestination=v.findViewById(R.id.c_des);
            txtVehicle=v.findViewById(R.id.c_type);
            txtdate=v.findViewById(R.id.c_date);
            txtship=v.findViewById(R.id.c_ship);
            txtmov=v.findViewById(R.id.c_move);
            txtvender=v.findViewById(R.id.c_vender);

            list1=arrayList.get(position);
            txtstatus.setText(list1.getStatus());

            txtnum.setText(list1.getIndent_no());
            txtmov.setText(list1.getMove());
            txtsource.setText(list1.getSource_add());
            txtdestination.setText(list1.getDestination());
            txtVehicle.setText(list1.getVehicle_type());
            txtdate.setText(list1.getIndent_date());
            txtship.setText(list1.getShip());
            txtvender.setText(list1.getVender());
            return v;
        }
    }
    /**
     * Row adapter for all statuses other than Accepted, with no button.
     */
    class StatusAdapter extends ArrayAdapter<Closelist> {

        TextView txtstatus1,txtnum1,txtvender1,txtship1,txtmov1;
        TextView txtsource1,txtdestination1,txtVehicle1,txtdate1;

        Closelist list1;

        public StatusAdapter() {
            super(Closed.this, R.layout.closelist,arrayList);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // getView inflates statuslist itself, so the closelist layout given to the constructor
            // is not what these rows display.
            View v=getLayoutInflater().inflate(R.layout.statuslist,null);
            txtstatus1=v.findViewById(R.id.s_status);
            txtnum1=v.findViewById(R.id.s_id);
            txtsource1=v.findViewById(R.id.s_sor);
            txtdestination1=v.findViewById(R.id.s_des);
            txtVehicle1=v.findViewById(R.id.s_type);
            txtdate1=v.findViewById(R.id.s_date);
            txtship1=v.findViewById(R.id.s_ship);
            txtmov1=v.findViewById(R.id.s_move);
            txtvender1=v.findViewById(R.id.s_vender);

            list1=arrayList.get(position);
            txtstatus1.setText(list1.getStatus());

            txtnum1.setText(list1.getIndent_no());
            txtsource1.setText(list1.getSource_add());
            txtdestination1.setText(list1.getDestination());
            txtVehicle1.setText(list1.getVehicle_type());
            txtdate1.setText(list1.getIndent_date());
            txtship1.setText(list1.getShip());
            txtmov1.setText(list1.getMove());
            txtvender1.setText(list1.getVender());
            return v;
        }
    }
}
