/*
 * Edits one indent picked on an earlier screen, whose id arrives as the intent extra data.
 * onCreate binds the fields and attaches the number lookups and date pickers. It also builds the
 * confirmation dialog, and then Editdetail fetches the indent and fills its details. Typing a
 * vehicle, driver or broker number posts a lookup whose reply overwrites that party's detail
 * fields. Update checks the required fields and posts the form with the status Closed, and success
 * shows the dialog. Every request goes through the one requestQueue field, which is created before
 * any listener is attached.
 */
package com.example.newanimation;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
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

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditActiveIntentAdminpnl extends AppCompatActivity {
    EditText etvehicle, etmove, etnum, etsor, etdes, etdate, txtvecnum,
            etdname,etoncont,etcap,ettyp,etbrokernumber,btname,btaddress,btgst,etcn1,etcn2,etcn3,etcn4,etcn5,etpackages
    ,etdrivernumber,etshipment,etvender,cndate,evebills,etregistration,evedates;

    /**
     * Values read from the form just before Update posts; cndat and evedat are also set by the
     * date pickers, but Update rereads both from their fields, so a typed date counts too.
     */
    String id,Vehicle_num,vehicle_no,driver_cont,broker_cont,
            Challan_No1,Challan_No2,Challan_No3,Challan_No4,Challan_No5,packages,cndat,evedat,evebil;

    Button button;
    LinearLayout layoutList;
    /**
     * Built once in onCreate and kept; a successful Update is the only place that shows it.
     */
    private Dialog dialog;
    TextView button11;

    /**
     * How many extra challan fields AddButton has revealed, from 0 up to 4; nothing ever lowers
     * it.
     */
    int count = 0;
    RequestQueue requestQueue;

    EditText txtcity,txtaddress,txtlic,txtdob;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_active_intent);
        // One queue serves the detail, lookups and update of this screen, and onDestroy stops it.
        requestQueue = Volley.newRequestQueue(this);

        // The indent id sent by both Editdetail and Update; getStringExtra gives null when the
        // extra is absent.
        id = getIntent().getStringExtra("data");

        etvehicle=findViewById(R.id.e_type);
        etmove = findViewById(R.id.movementtt);
        etnum=findViewById(R.id.indent_num);
        txtvecnum =findViewById(R.id.vecnum);
        etsor=findViewById(R.id.e_sor);
        etdes=findViewById(R.id.e_des);
        etdate=findViewById(R.id.e_date);
        button=findViewById(R.id.update_indent);
        etcn1=findViewById(R.id.cn1);
        etcn2=findViewById(R.id.cn2);
        etcn3=findViewById(R.id.cn3);
        etcn4=findViewById(R.id.cn4);
        etcn5=findViewById(R.id.cn5);
        etpackages=findViewById(R.id.cnpackeg);
        etshipment=findViewById(R.id.snshipment);
        cndate=findViewById(R.id.cndate);
        etvender=findViewById(R.id.vender);
        evebills=findViewById(R.id.evebill);
        evedates=findViewById(R.id.evedate);
        etoncont=findViewById(R.id.oncont);
        etcap=findViewById(R.id.cap);
        ettyp=findViewById(R.id.typ);
        etdrivernumber=findViewById(R.id.drivernumber);
        etdname=findViewById(R.id.dname);
        txtcity=findViewById(R.id.dcity);
        txtaddress=findViewById(R.id.daddress);
        etbrokernumber=findViewById(R.id.brokernumber);
        btname=findViewById(R.id.bname);
        btgst=findViewById(R.id.bgst);
        btaddress=findViewById(R.id.baddress);

        // Each number is looked up on the server as it is typed, and the reply fills its details.
        txtvecnum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every character, so typing a ten-character number posts ten lookups;
                // none are cancelled, and each reply overwrites the same fields, so the last reply
                // to arrive wins.
                addvehicle(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etdrivernumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same per-keystroke lookup for the driver contact, filling name, city and
                // address.
                adddriver(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etbrokernumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same per-keystroke lookup for the broker contact, filling name, address and
                // btgst.
                Addbroker(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        evedates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on today's date; Calendar.MONTH is zero-based, the same base
                // DatePickerDialog expects, so it is passed through unchanged.
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR); // current year
                int mMonth = c.get(Calendar.MONTH); // current month
                int Dd = c.get(Calendar.DATE); // current day

                DatePickerDialog datePickerDialog = new DatePickerDialog(EditActiveIntentAdminpnl.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {


                                // monthOfYear is zero-based, hence the +1: day 5 with monthOfYear
                                // 2 stores 5/3/ followed by the year, with no zero padding.
                                evedat = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                                evedates.setText(evedat);

                            }
                        }, mYear, mMonth, Dd);
                datePickerDialog.show();
            }
        });

        dialog = new Dialog(this);
        dialog.setContentView(R.layout.custom_dialog_layout);
        // Context.getDrawable(int) exists only from API 21, so older devices keep the default
        // dialog background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog.getWindow().setBackgroundDrawable(getDrawable(R.drawable.custom_dialog_background));
        }
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Not cancelable, so back presses and outside taps cannot close it; Okay is the only way
        // out.
        dialog.setCancelable(false);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        Button Okay = dialog.findViewById(R.id.btn_okay);
        Okay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissed before leaving so the window is not left attached; Home is then opened
                // without finishing this activity, which stays on the back stack.
                dialog.dismiss();
                Intent intent = new Intent(EditActiveIntentAdminpnl.this, Home.class);
                startActivity(intent);
            }
        });

        cndate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR); // current year
                int mMonth = c.get(Calendar.MONTH); // current month
                int Dd = c.get(Calendar.DATE); // current day

                DatePickerDialog datePickerDialog = new DatePickerDialog(EditActiveIntentAdminpnl.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {


                                // Same day/month/year format as the other picker, here for the
                                // challan date.
                                cndat = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                                cndate.setText(cndat);

                            }
                        }, mYear, mMonth, Dd);
                datePickerDialog.show();
            }
        });

        // Runs last, after every field is bound, because its reply writes into those fields.
        Editdetail();

    }

    /**
     * Fetches the indent by id and copies eight values through an Activelist into the matching
     * fields. All eight keys are read before any field is set, so one missing key throws
     * JSONException, shows its text as a toast and leaves every field as it was. A true reply
     * shows Not Found and also changes no field.
     */
    public void Editdetail() {


        final ProgressDialog progressDialog = new ProgressDialog(EditActiveIntentAdminpnl.this);
        progressDialog.setMessage ("Please Wait While Image Is Uploading...");


        final Map<String, String> map = new HashMap<>();
        map.put("get_indent_detail", Splashscreen.token);
        map.put("indent_id", id);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://fleet-portal.example/app_api/indent.php", new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                progressDialog.dismiss();
                try {
                    JSONObject obj = new JSONObject(response);
                    String is_error = obj.getString("is_error");
                    String message = obj.getString("message");

                    // Only the exact strings false or true, ignoring case, are handled; any other
                    // is_error value leaves the screen unchanged.
                    if (is_error.equalsIgnoreCase("false")) {
                        JSONObject indentjson = obj.getJSONObject("indent");

                        Activelist indentModel  = new Activelist();


                        indentModel.setIndent_no(indentjson.getString("indent_no"));
                        indentModel.setSource_add(indentjson.getString("source"));
                        indentModel.setDestination(indentjson.getString("destination"));
                        indentModel.setVehicle_type(indentjson.getString("vehicle_type"));
                        indentModel.setIndent_date(indentjson.getString("indent_date"));
                        indentModel.setShip_no(indentjson.getString("shipment_no"));
                        indentModel.setVendor(indentjson.getString("vendor_name"));
                        indentModel.setMovement(indentjson.getString("movement_type"));

                        etnum.setText(indentModel.getIndent_no());
                        etvehicle.setText(indentModel.getVehicle_type());
                        etsor.setText(indentModel.getSource_add());
                        etdes.setText(indentModel.getDestination());
                        etdate.setText(indentModel.getIndent_date());
                        etshipment.setText(indentModel.getShip_no());
                        etvender.setText(indentModel.getVendor());
                        etmove.setText(indentModel.getMovement());

                    } else if (is_error.equalsIgnoreCase("true")) {
                        Toast.makeText (EditActiveIntentAdminpnl.this, "Not Found", Toast.LENGTH_SHORT).show();

                    }

                } catch (JSONException e) {
                    Toast.makeText (EditActiveIntentAdminpnl.this, e.toString (), Toast.LENGTH_SHORT).show();
                    e.printStackTrace ();
                }
            }
        }, new Response.ErrorListener () {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText (EditActiveIntentAdminpnl.this, error.toString (), Toast.LENGTH_SHORT).show();
                Log.e ("\n respomnse erroer ==", error.toString ());
            }
        }

        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };

        requestQueue.add(stringRequest);

    }

    /**
     * Posts the typed vehicle number and fills owner contact, capacity and type from the vehicle
     * array. Each array entry overwrites the same three fields, so with two matches the second one
     * shows. An empty array changes nothing, but the server message still appears. A true reply,
     * malformed JSON or a network error changes nothing and shows nothing beyond closing the
     * progress dialog.
     */
    public void addvehicle(String vehicle_no) {

        final ProgressDialog progressDialog = new ProgressDialog(EditActiveIntentAdminpnl.this);
        progressDialog.setMessage ("Please Wait While Image Is Uploading...");

        final Map<String, String> map = new HashMap<>();
        map.put("vehicle_det",Splashscreen.token);
        map.put("vehicle_no",vehicle_no);

        StringRequest stringRequest = new StringRequest (Request.Method.POST, "https://fleet-portal.example/app_api/vehicle.php/", new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                progressDialog.dismiss();
                try {
                    JSONObject obj = new JSONObject(response);
                    String is_error = obj.getString("is_error");
                    String message = obj.getString("message");
                    if (is_error.equalsIgnoreCase("false")) {
                        // getJSONArray throws if the key is absent or holds something other than
                        // an array, which lands in the silent catch below.
                        JSONArray vehiclejson = obj.getJSONArray("vehicle");


                        for (int i=0; i<vehiclejson.length(); i++){

                            JSONObject a = vehiclejson.getJSONObject(i);


                            Vehiclelist vehicleModel  = new Vehiclelist();

                            vehicleModel.setOwner_cont(a.getString("owner_cont"));
                            vehicleModel.setCapacity(a.getString("capacity"));
                            vehicleModel.setVehicle_type(a.getString("vehicle_type"));

                            etoncont.setText(vehicleModel.getOwner_cont());
                            etcap.setText(vehicleModel.getCapacity());
                            ettyp.setText(vehicleModel.getVehicle_type());
                        }
                        Toast.makeText (EditActiveIntentAdminpnl.this, message, Toast.LENGTH_SHORT).show();

                    } else if (is_error.equalsIgnoreCase("true")) {

                    }

                } catch (JSONException e) {
                    e.printStackTrace ();
                }
            }
        }, new Response.ErrorListener () {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
            }
        }
        ){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };

        requestQueue.add(stringRequest);

    }

    /**
     * Same shape as addvehicle for the driver contact: the last array entry decides the name, city
     * and address fields. Unlike addvehicle, a success shows no toast, while a network error is
     * shown as a toast and logged.
     */
    public void adddriver(String driver_cont) {
        final ProgressDialog progressDialog = new ProgressDialog(EditActiveIntentAdminpnl.this);
        progressDialog.setMessage ("Please Wait While Image Is Uploading...");

        final Map<String, String> map = new HashMap<>();
        map.put("driver_detail",Splashscreen.token);
        map.put("driver_cont",driver_cont);

        StringRequest stringRequest = new StringRequest (Request.Method.POST, "https://fleet-portal.example/app_api/driver.php/", new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                progressDialog.dismiss();
                try {
                    JSONObject obj = new JSONObject(response);
                    String is_error = obj.getString("is_error");
                    String message = obj.getString("message");
                    if (is_error.equalsIgnoreCase("false")) {
                        JSONArray driverjson = obj.getJSONArray("driver");

                        for (int i=0; i<driverjson.length(); i++){

                            JSONObject a = driverjson.getJSONObject(i);

                            Driverlist driverModel  = new Driverlist();

                            driverModel.setName(a.getString("name"));
                            driverModel.setCity(a.getString("city"));
                            driverModel.setAddress(a.getString("address"));

                            etdname.setText(driverModel.getName());
                            txtcity.setText(driverModel.getCity());
                            txtaddress.setText(driverModel.getAddress());

                        }

                    } else if (is_error.equalsIgnoreCase("true")) {

                    }

                } catch (JSONException e) {
                    e.printStackTrace ();
                }
            }
        }, new Response.ErrorListener () {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText (EditActiveIntentAdminpnl.this, error.toString (), Toast.LENGTH_SHORT).show();
                Log.e ("\n respomnse erroer ==", error.toString ());
            }
        }
        ){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };

        requestQueue.add(stringRequest);

    }


    /**
     * Same shape again for the broker contact: the whole reply is logged before is_error is
     * checked, and the last array entry fills name, address and btgst. A network error only closes
     * the progress dialog.
     */
    public void Addbroker(String broker_cont){
        final ProgressDialog progressDialog = new ProgressDialog(EditActiveIntentAdminpnl.this);
        progressDialog.setMessage ("Please Wait While Image Is Uploading...");

        final Map<String, String> map = new HashMap<>();
        map.put("broker_detail",Splashscreen.token);
        map.put("broker_cont",broker_cont);

        StringRequest stringRequest = new StringRequest (Request.Method.POST, "https://fleet-portal.example/app_api/broker.php", new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                progressDialog.dismiss();
                try {
                    JSONObject obj = new JSONObject(response);
                    String is_error = obj.getString("is_error");
                    String message = obj.getString("message");

                    Log.e ("response","Response"+response);
                    if (is_error.equalsIgnoreCase("false")) {
                        JSONArray brokerjson = obj.getJSONArray("broker");

                        for (int i=0; i<brokerjson.length(); i++){

                            Brokerlist brokerModel  = new Brokerlist();

                            JSONObject a = brokerjson.getJSONObject(i);

                            brokerModel.setName(a.getString("name"));
                            brokerModel.setGst_no(a.getString("gst_no"));
                            brokerModel.setAddress(a.getString("address"));

                            btname.setText(brokerModel.getName());
                            btaddress.setText(brokerModel.getAddress());
                            btgst.setText(brokerModel.getGst_no());

                        }

                    } else if (is_error.equalsIgnoreCase("true")) {

                    }

                } catch (JSONException e) {
                    e.printStackTrace ();
                }
            }
        }, new Response.ErrorListener () {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
            }
        }
        ){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };

        requestQueue.add(stringRequest);
    }

    /**
     * Reads the form into the member strings, builds the update request and sends it only if the
     * required fields are filled. Challan fields 2 to 5 and both dates are not checked, and go out
     * as empty strings when blank.
     */
    public void Update(View view) {
        final ProgressDialog progressDialog = new ProgressDialog(EditActiveIntentAdminpnl.this);
        progressDialog.setMessage ("Please Wait While Indent Updated Is Uploading...");


        Challan_No1 = etcn1.getText ().toString ();
        Challan_No4 = etcn4.getText ().toString ();
        Challan_No5 = etcn5.getText ().toString ();
        Challan_No3 = etcn3.getText ().toString ();
        Challan_No2 = etcn2.getText ().toString ();

        Vehicle_num = txtvecnum.getText ().toString ();
        packages = etpackages.getText ().toString ();
        cndat = cndate.getText ().toString ();
        evedat = evedates.getText ().toString ();
        evebil = evebills.getText ().toString ();

        Map<String, String> map = new HashMap<>();
        // Form keys as the server reads them, including evil_number for the evebills text and
        // exp_date for the evedates text; indent_status is always sent as Closed.
        map.put("update_indent", Splashscreen.token);
        map.put("indent_id", id);
        map.put("package_count", packages);
        map.put("challan_no2", Challan_No2);
        map.put("challan_no3", Challan_No3);
        map.put("challan_no4", Challan_No4);
        map.put("challan_no1", Challan_No1);
        map.put("challan_date", cndat);
        map.put("challan_no5", Challan_No5);
        map.put("vehicle_no", Vehicle_num);
        map.put("evil_number", evebil);
        map.put("exp_date",evedat);
        map.put ("indent_status","Closed");


        // Built before the checks but added to the queue only in the final else, so a failed check
        // sends nothing.
        StringRequest stringRequest = new StringRequest (Request.Method.POST, "https://fleet-portal.example/app_api/indent.php/", new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                progressDialog.dismiss();

                Log.e ("Suvvess", "Sucess" + response);

                try {
                    JSONObject obj = new JSONObject(response);
                    String is_error = obj.getString ("is_error");
                    String message = obj.getString ("message");
                    Log.e ("mes", "mes" + message);
                    if (is_error.equalsIgnoreCase ("false")) {

                        Toast.makeText (EditActiveIntentAdminpnl.this, message, Toast.LENGTH_SHORT).show();

                        // The confirmation dialog shows on this screen; its Okay opens Home. On a
                        // failure the user stays here with the details typed.
                        dialog.show();


                    } else if (is_error.equalsIgnoreCase ("true")) {
                        Toast.makeText (EditActiveIntentAdminpnl.this, "Failed", Toast.LENGTH_SHORT).show ();

                    }

                } catch (JSONException e) {
                    // A malformed reply only prints a stack trace; the progress dialog is already
                    // dismissed, so the screen simply stays as it was.
                    e.printStackTrace ();
                }

            }
        }, new Response.ErrorListener () {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText (EditActiveIntentAdminpnl.this, error.toString (), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };
        // Checks run in this order and stop at the first empty field, which takes focus and shows
        // the error; with both challan 1 and packages blank, only challan 1 is flagged.
        if (Challan_No1.length () == 0) {
            etcn1.requestFocus ();
            etcn1.setError ("FIELD CANNOT BE EMPTY");

        } else if (packages.length () == 0) {
            etpackages.requestFocus ();
            etpackages.setError ("FIELD CANNOT BE EMPTY");

        } else if (evebil.length () == 0) {
            evebills.requestFocus ();
            evebills.setError ("FIELD CANNOT BE EMPTY");

        } else if (Vehicle_num.length () == 0) {
            txtvecnum.requestFocus ();
            txtvecnum.setError ("FIELD CANNOT BE EMPTY");

        }
        else {
            // The progress dialog appears only when the request really goes out, and both response
            // handlers dismiss it.
            progressDialog.show();
            requestQueue.add (stringRequest);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops dispatch so lookups still pending from typing do not run after the screen closes.
        requestQueue.stop();
    }

    // Reveals the next hidden challan field on each press
    public void AddButton(View view) {
        // count 0 reveals etcn2, 1 reveals etcn3, 2 reveals etcn4 and 3 reveals etcn5; from the
        // fifth press on count stays at 4 and only the toast shows. Update reads all five fields
        // whether shown or not.
        if (count == 0) {
            etcn2.setVisibility(View.VISIBLE);
            count++;
        } else if (count == 1) {
            etcn3.setVisibility(View.VISIBLE);
            count++;
        } else if (count == 2) {
            etcn4.setVisibility(View.VISIBLE);
            count++;
        } else if (count == 3) {
            etcn5.setVisibility(View.VISIBLE);
            count++;
        }
        else {
            Toast.makeText(this, "Can't Create More Filled", Toast.LENGTH_SHORT).show();
        }
    }
}
