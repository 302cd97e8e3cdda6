/*
 * Builds an admin screen for creating an indent. On start it sends four POST requests through one
 * Volley queue to load traffic users, source cities, destination cities and vendors into spinners,
 * while vehicle and movement types come from fixed in-code lists. Each spinner listener copies the
 * chosen text or id into a field, and add() reads those fields plus the indent number, date and
 * shipment text into a form map. Every reply is parsed as JSON with is_error and message keys: on
 * "false" the payload is used, otherwise the message is toasted. A successful add shows a
 * non-cancelable dialog whose Okay button opens AdminPnl.
 */
package com.example.newanimation;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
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

/**
 * Fields hold the widgets, the lists behind each spinner and the values picked so far, which add()
 * reads when it builds its request; the id and type fields stay null until the matching listener
 * first runs.
 */
public class AddIndentAdminpnl extends AppCompatActivity {

    Spinner spinner,spinnercity, spinnercitys,spinnerm ,spinnervender,spinnerv,status;
    ArrayAdapter<String> adapter ,adapter1 , adap,statusadap;
    EditText etsor,etdes,ed1,etid,etdate;
    /**
     * selectcity holds the destination id and selectcity1 the source id; indent_date is set by the
     * date picker and set again from etdate inside add().
     */
    String selectcity,indent_date,indent_iddd,selectcity1,ship;
    ArrayList<String> vehicleTypes;
    ArrayList<String> trafficlistName = new ArrayList<>();
    /**
     * trafficlists and trafficlistName are filled in the same loop, so the name at index i in the
     * spinner belongs to the Trafficlist at index i.
     */
    ArrayList<Trafficlist> trafficlists;
    EditText shipment ;
    ArrayList<String> Cityso = new ArrayList<>();
    ArrayAdapter<String> Citysor,CitysorNew;
    ArrayList<String> CitysoNEW = new ArrayList<>();

    ArrayList<String> Citydo = new ArrayList<>();
    ArrayAdapter<String> Citydes,CitydesNEW;
    ArrayList<String> CitydoNew = new ArrayList<>();

    ArrayList<String> moment;
    ArrayAdapter<String> Adaptermoment;
    ArrayList<String> momentnew = new ArrayList<>();

    String moment_type,statusad;
    ArrayList<city> citylist;
    ArrayList<String> vendername = new ArrayList<>();
    ArrayList<String> vendernameNEW =new ArrayList<>();
    String vehicle_type;
    /**
     * venderlist, vendername and venderid are appended together per vendor, so they share one
     * index order.
     */
    ArrayList<Vender> venderlist;
    String selectvendorid;
    ArrayAdapter<String> VenderAdapter,VenderAdapterNew;
    ArrayList<String> venderid = new ArrayList<>();
    String selectedTrafficListId;
    RequestQueue requestQueue;
/**
 * Confirmation dialog shown only after the server accepts a new indent.
 */
private Dialog dialog;
  ArrayList<String> status_admin;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_indent_adminpnl);
        etdate = findViewById(R.id.date5);
        etid = findViewById(R.id.indentid);
        shipment = findViewById(R.id.shipment);
        // One queue serves every request of this screen, and onDestroy stops it.
        requestQueue = Volley.newRequestQueue(this);
        // City, Vender and Des each enqueue their request at once; replies arrive on the main
        // thread in any order, and each response sets the adapter of its own spinner.
        City();
        Vender();
        Des();
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.custom_dialog_layout);
        // Context.getDrawable(int) exists from API 21 on, so older devices keep the default dialog
        // background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog.getWindow().setBackgroundDrawable(getDrawable(R.drawable.custom_dialog_background));
        }

        // The width fills the screen and the height wraps the content; this is set after
        // setContentView so it applies to the inflated layout.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Back presses and outside taps do not close the dialog, so the Okay button is the only
        // way out of it.
        dialog.setCancelable(false);

        dialog.getWindow().getAttributes().windowAnimations=R.style.DialogAnimation;

        Button Okay = dialog.findViewById(R.id.btn_okay);

        // Okay first dismisses the dialog and then starts AdminPnl; this activity is not finished,
        // so it stays on the back stack.
        Okay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
              Intent intent1 = new Intent(AddIndentAdminpnl.this,AdminPnl.class);
                startActivity(intent1);
            }
        });

        etid.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //datepicker
        etdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker always opens on today's date, not on a date picked before.
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int Dd = calendar.get(Calendar.DAY_OF_MONTH);
                new DatePickerDialog(AddIndentAdminpnl.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // DatePicker months are zero-based, so one is added; for example, day 7
                        // with month index 0 gives "7/1/" followed by the year, with no zero
                        // padding.
                        indent_date = dayOfMonth + "/" + (month +1)  + "/" + year;
                        etdate.setText(indent_date);
                    }
                }, year, month, Dd).show();
            }
        });


        //spinner for vehicle type

        spinnerv = findViewById(R.id.type);
        vehicleTypes = new ArrayList<>();

        // Index 0 is a prompt, not a real vehicle type, so an untouched spinner reports this text.
        vehicleTypes.add("Select Vehicle Type");
        vehicleTypes.add("CB01  CBT-Ace EQ");
        vehicleTypes.add("CB03  CBT-207 EQ");
        vehicleTypes.add("CB04  CBT-407 EQ");
        vehicleTypes.add("CB06  CBT-709 EQ");
        vehicleTypes.add("CB07  CBT-909 EQ");
        vehicleTypes.add("CB08  CBT-1110 EQ");
        vehicleTypes.add("CB12  CBT-1618 EQ 32FT");
        vehicleTypes.add("CB15  CBT-2518 EQ 32FT MXL");
        vehicleTypes.add("OB31  Low Bed Trailer 40'- Upto 22T");
        vehicleTypes.add("OB01  OBT-Ace EQ");
        vehicleTypes.add("OB02  OBT-207 EQ");
        vehicleTypes.add("OB03 OBT-407 EQ");
        vehicleTypes.add("OB05  OBT-709 EQ");
        vehicleTypes.add("OB07  OBT-909 EQ");
        vehicleTypes.add("OB10  OBT-1110 EQ");
        vehicleTypes.add("OB13  OBT-1618 EQ");
        vehicleTypes.add("OB18  OBT-2518 EQ");
        vehicleTypes.add("OB22  OBT-3118 EQ");
        vehicleTypes.add("OB16  OBT-1618 EQ 32FT");
        vehicleTypes.add("OB26  OBT-3518 EQ-40' TRL");
        vehicleTypes.add("OB29  OBT-4923 EQ-40' TRL");
        vehicleTypes.add("OB25  OBT-3518 EQ-20' TRL");
        vehicleTypes.add("PM01  Prime Mover");
        vehicleTypes.add("SB02  SBT-1618 EQ");
        vehicleTypes.add("SB03  SBT-2518 EQ");


        // No dropdown resource is set, so simple_list_item_1 is used for both the closed spinner
        // and its dropdown rows.
        adapter1 = new ArrayAdapter<>(this,android.R.layout.simple_list_item_1,vehicleTypes);
        spinnerv.setAdapter(adapter1);
        spinnerv.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight into vehicleTypes, including the placeholder at 0.
                // With nothing chosen, vehicle_type holds the placeholder text.
                vehicle_type =vehicleTypes.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //spinner for movement type

        spinnerm = findViewById(R.id.move);
        moment = new ArrayList<>();

        // Index 0 is a prompt; moment_type holds this text until the user picks a real movement
        // type.
        moment.add("Select Movement Type");
        moment.add("Primary");
        moment.add("Secondary");
        moment.add("RRL");
        moment.add("PBG");
        moment.add("House Hold");
        moment.add("Private");
        moment.add("Other");



        adap = new ArrayAdapter<>(this,android.R.layout.simple_list_item_1,moment);
        spinnerm.setAdapter(adap);
        spinnerm.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
              moment_type =moment.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        //spinner select user

        spinner = findViewById(R.id.trsfficuser);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the id, not the name, of the chosen traffic user; add() sends it as
                // traffic_user_id.
                selectedTrafficListId = trafficlists.get(position).getId();

            }



            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        trafficlists = new ArrayList<>();


        // The body has a single key, user_list, whose value is the token held in
        // Splashscreen.token; getParams hands this map to Volley, which form-encodes it.
        Map<String, String> map = new HashMap<>();
        map.put("user_list", Splashscreen.token);


        // Volley runs the listener and the error listener on the main thread, so they can touch
        // the spinner and show toasts directly.
        StringRequest stringrequest = new StringRequest(Request.Method.POST, "https://logistics.example/app_api/traffic.php/", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {


                // The adapter is cleared before parsing, so an error reply or bad JSON leaves the
                // user spinner empty.
                spinner.setAdapter(null);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws JSONException when a key is missing; the catch below then
                    // only prints the trace and the spinner stays empty.
                    String error = jsonObject.getString("is_error");
                    String msg = jsonObject.getString("message");


                    // equalsIgnoreCase also accepts "FALSE"; any other value is treated as an
                    // error and its message is toasted.
                    if (error.equalsIgnoreCase("false")) {


                        JSONArray usertraffic = jsonObject.getJSONArray("user");

                        for (int i = 0; i < usertraffic.length(); i++) {

                            JSONObject userobject = usertraffic.getJSONObject(i);

                            Trafficlist trafficlist1 = new Trafficlist();
                            trafficlist1.setName(userobject.getString("name"));
                            trafficlist1.setCont(userobject.getString("cont"));
                            trafficlist1.setId(userobject.getString("id"));

                            trafficlists.add(trafficlist1);
                            trafficlistName.add(userobject.getString("name"));


                            // Logs the whole response once for every element, so n users give n
                            // identical log lines.
                            Log.e("array", "array" + jsonObject.toString());
                        }


                        // The adapter is built once, after the loop; an empty "user" array gives a
                        // spinner with no items.
                        adapter = new ArrayAdapter(AddIndentAdminpnl.this, android.R.layout.simple_list_item_1, trafficlistName);
                        spinner.setAdapter(adapter);


                    } else {
                        Toast.makeText(AddIndentAdminpnl.this, msg, Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures and non-2xx replies come here; the toast shows the VolleyError
                // text and the spinner keeps whatever it had.
                Toast.makeText(AddIndentAdminpnl.this, error.toString(), Toast.LENGTH_SHORT).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };
        requestQueue.add(stringrequest);

    }

    /**
     * Reads the three text fields, builds the form map and the request, then runs the checks; the
     * request is only enqueued when every check passes.
     */
    public void add(View view)  {
        // A new progress dialog is made on each call and is shown only when the request is
        // actually sent.
        final ProgressDialog loadpd = new ProgressDialog(this);
        loadpd.setMessage("Please Wait While Indent Details Is Uploading...");
        // The date is read back from etdate, so a field that was cleared after a successful add
        // sends an empty string even if indent_date held a date.
        indent_date = etdate.getText().toString();
        indent_iddd = etid.getText().toString();
        ship = shipment.getText().toString();

        // Eleven form keys are sent. indent_status is always "Assigned", and the spinner values
        // are whatever the listeners last stored.
        Map<String, String> map = new HashMap<>();
        map.put("add_indent", Splashscreen.token);
        map.put("source", selectcity1);
        map.put("movement_type",moment_type);
        map.put("destination",selectcity);
        map.put("vendor_id",selectvendorid);
        map.put("vehicle_type",vehicle_type);
        map.put("date", indent_date);
        map.put("indent_no", indent_iddd);
        map.put("shipment_no", ship);
        map.put("indent_status", "Assigned");
        map.put("traffic_user_id",selectedTrafficListId);


        // The request is built before validation; if a check fails, it is dropped without being
        // queued.
        StringRequest stringrequest = new StringRequest(Request.Method.POST, "https://logistics.example/app_api/indent.php/", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
// On any HTTP response the progress dialog is closed. Only when is_error is "false" are the text
// fields cleared and the confirmation dialog shown; otherwise the server's message is shown and the
// form keeps what was typed. Spinner selections are left unchanged.
loadpd.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    String erroraa = jsonObject.getString("is_error");
                    String messageaa = jsonObject.getString("message");

                    if (erroraa.equalsIgnoreCase("false")) {
                        etid.setText("");
                        etdate.setText("");

                        shipment.setText("");
                        dialog.show();
                        // "user" is read after the fields are cleared and the dialog is shown, so
                        // a reply without it still shows the confirmation but throws JSONException
                        // before the preferences are written.
                        JSONObject user = jsonObject.getJSONObject("user");

                        UserModel userModel = new UserModel();
                        userModel.user_type = user.getString("user_type");



                        // Writes isLogin=true and the returned user_type into the private "Mypref"
                        // file; apply() saves to disk in the background.
                        SharedPreferences shrd = getSharedPreferences("Mypref", MODE_PRIVATE);
                        SharedPreferences.Editor editor = shrd.edit();
                        editor.putBoolean("isLogin", true);
                        editor.putString("user_type", userModel.user_type);
                        editor.apply();

                    } else {
                        Toast.makeText(AddIndentAdminpnl.this, messageaa, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The progress dialog is closed on failure too, so it never stays over the form
                // after a reply or an error.
                loadpd.dismiss();
                Toast.makeText(AddIndentAdminpnl.this, error.toString(), Toast.LENGTH_SHORT).show();
                Log.e("\n respomnse erroer ==", error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };


        // Checks run in order and stop at the first failure. The indent number is checked first,
        // then the shipment number, each marking its field with an error and focusing it.
        if (indent_iddd.length() == 0) {
            etid.requestFocus();
            etid.setError("FIELD CANNOT BE EMPTY");}
        else  if (ship.length()==0) {
            shipment.requestFocus();
            shipment.setError("FIELD CANNOT BE EMPTY");
        }
        else if (spinnerm.getSelectedItem().toString().trim() == "Select Movement Type") {
            Toast.makeText(this, "Please Select Movement Type", Toast.LENGTH_SHORT).show();
        }
        else if (spinnerv.getSelectedItem().toString().trim() == "Select Vehicle Type") {
            Toast.makeText(this, "Please Select Vehicle Type", Toast.LENGTH_SHORT).show();
        }
        else {   loadpd.show();
            requestQueue.add(stringrequest);}

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stop() halts the queue's dispatch threads, so requests still waiting are not processed
        // once the screen is gone.
        requestQueue.stop();
    }


    //for back button
    public void back(View view){
        // Starts AdminPnl without finishing this activity, which stays beneath it on the back
        // stack.
        Intent i = new Intent(this, AdminPnl.class);
        startActivity(i);
    }


    //spinner for source city

    private void City() {
        // Source-city spinner: its listener stores the chosen city's id in selectcity1, and the
        // request below fills Cityso with city names.
        spinnercitys = findViewById(R.id.source11);
        spinnercitys.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectcity1 = citylist.get(position).getId();

            }



            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        citylist = new ArrayList<>();


        Map<String, String> mapw = new HashMap<>();
        // The city endpoint takes the token under the key get_city; Des() sends the same body to
        // the same endpoint.
        mapw.put("get_city", Splashscreen.token);


        StringRequest requestw = new StringRequest(Request.Method.POST, "https://logistics.example/app_api/city.php/", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {


                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // "city" is read only when is_error is "false", so an error response without
                    // that array still shows its message.
                    String error = jsonObject.getString("is_error");
                    String messagec = jsonObject.getString("message");


                    if (error.equalsIgnoreCase("false")) {

                        JSONArray usercity = jsonObject.getJSONArray("city");
                        for (int i = 0; i < usercity.length(); i++) {

                            JSONObject userobject = usercity.getJSONObject(i);

                            city city1 = new city();
                            city1.setId(userobject.getString("id"));
                            city1.setCity(userobject.getString("name"));

                            citylist.add(city1);
                            // Cityso gets one name per city, in the order of the "city" array.
                            Cityso.add(userobject.getString("name"));


                            Log.e("array", "array" + jsonObject.toString());
                        }



                        // Unlike the traffic and vendor handlers, this one does not clear the
                        // adapter first, so an error reply leaves the spinner as it was.
                        Citysor = new ArrayAdapter(AddIndentAdminpnl.this, android.R.layout.simple_list_item_1, Cityso);
                        spinnercitys.setAdapter(Citysor);


                    } else {
                        Toast.makeText(AddIndentAdminpnl.this, messagec, Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(AddIndentAdminpnl.this, error.toString(), Toast.LENGTH_SHORT).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return mapw;
            }
        };
        requestQueue.add(requestw);

    }



//spinner for destination
    private void Des(){
        // Destination-city spinner, built the same way as City(): the listener stores an id in
        // selectcity, and the names go into Citydo.
        spinnercity = findViewById(R.id.destination);
        spinnercity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectcity = citylist.get(position).getId();

            }



            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        citylist = new ArrayList<>();


        Map<String, String> mapw = new HashMap<>();
        mapw.put("get_city", Splashscreen.token);


        StringRequest requestw = new StringRequest(Request.Method.POST, "https://logistics.example/app_api/city.php/", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {


                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // As in City(), "city" is read only after is_error.
                    String error = jsonObject.getString("is_error");
                    String messagec = jsonObject.getString("message");


                    if (error.equalsIgnoreCase("false")) {

                        JSONArray usercity = jsonObject.getJSONArray("city");
                        for (int i = 0; i < usercity.length(); i++) {

                            JSONObject userobject = usercity.getJSONObject(i);

                            city city1 = new city();
                            city1.setId(userobject.getString("id"));
                            city1.setCity(userobject.getString("name"));

                            citylist.add(city1);
                            // Citydo receives the destination names, kept apart from Cityso, so
                            // each city spinner has its own adapter list.
                            Citydo.add(userobject.getString("name"));


                            Log.e("array", "array" + jsonObject.toString());
                        }



                        Citydes = new ArrayAdapter(AddIndentAdminpnl.this, android.R.layout.simple_list_item_1, Citydo);
                        spinnercity.setAdapter(Citydes);


                    } else {
                        Toast.makeText(AddIndentAdminpnl.this, messagec, Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(AddIndentAdminpnl.this, error.toString(), Toast.LENGTH_SHORT).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return mapw;
            }
        };
        requestQueue.add(requestw);
    }

    //spinner for vender

    private void Vender(){
        // Vendor spinner: its listener stores the chosen vendor's id in selectvendorid, which
        // add() sends as vendor_id.
        spinnervender = findViewById(R.id.vender);
        spinnervender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
               selectvendorid = venderlist.get(position).getId();

            }



            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        venderlist = new ArrayList<>();


        Map<String, String> mapw = new HashMap<>();
        // The vendor endpoint takes the token under the key get_vendor_list.
        mapw.put("get_vendor_list", Splashscreen.token);


        StringRequest requestw = new StringRequest(Request.Method.POST, "https://logistics.example/app_api/vendor.php/", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {


                try {

                    // Clearing the adapter inside the try means a failed parse leaves the vendor
                    // spinner empty.
                    spinnervender.setAdapter(null);
                    JSONObject jsonObject = new JSONObject(response);
                    String error = jsonObject.getString("is_error");
                    String messagec = jsonObject.getString("message");


                    if (error.equalsIgnoreCase("false")) {

                        JSONArray uservender = jsonObject.getJSONArray("vendor");
                        for (int i = 0; i < uservender.length(); i++) {

                            JSONObject userobject = uservender.getJSONObject(i);

                            Vender ven = new Vender();
                            ven.setVender(userobject.getString("name"));
                            ven.setId(userobject.getString("id"));
                            venderlist.add(ven);

                            vendername.add(userobject.getString("name"));
                            venderid.add(userobject.getString("id"));



                            Log.e("array", "array" + jsonObject.toString());
                        }



                        // vendername is a field that is never cleared, so the adapter shows every
                        // name added since the activity was created.
                        VenderAdapter = new ArrayAdapter(AddIndentAdminpnl.this, android.R.layout.simple_list_item_1, vendername);
                        spinnervender.setAdapter(VenderAdapter);


                    } else {
                        Toast.makeText(AddIndentAdminpnl.this, messagec, Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(AddIndentAdminpnl.this, error.toString(), Toast.LENGTH_SHORT).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return mapw;
            }
        };
        requestQueue.add(requestw);
    }


/**
 * Inner, non-static class, so it can use the enclosing activity's trafficlists and
 * getLayoutInflater; it binds each row to the trafficlist layout.
 */
class TrafficAdapter extends ArrayAdapter<Trafficlist>{

    Spinner spinner;
    Trafficlist list1;
    public TrafficAdapter(){
        // Passes the trafficlists field itself as the backing list, so items the response handler
        // adds later are part of this adapter's data.
        super(AddIndentAdminpnl.this,R.layout.trafficlist,trafficlists);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = getLayoutInflater().inflate(R.layout.trafficlist,null);
        spinner = v.findViewById(R.id.t_name);
         // list1 is set to the Trafficlist at the row's position, read from the same list that
         // backs the adapter.
         list1 = trafficlists.get(position);




        spinner.getSelectedView();

        // Returns the newly inflated row.
        return v;
    }

}



}
