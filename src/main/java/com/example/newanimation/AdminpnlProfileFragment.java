/*
 * Shows the admin's profile and offers logout. When the view is created it posts the Splashscreen
 * token to the user endpoint and, on success, loads the photo with Picasso and fills the name,
 * email and phone text views from the profile object. The logout view clears the stored login flag
 * and the static session fields in Splashscreen, then starts MainActivity in a fresh task. As in
 * the other admin tabs, the request is tagged with the fragment, and onDestroyView cancels it and
 * stops the queue.
 */
package com.example.newanimation;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdminpnlProfileFragment extends Fragment {


    ImageView imageView;
    TextView nameTxtView,emailTxtView,phoneTxtView;
    SharedPreferences sharedPreferences;
    TextView logout;
    private static final String SHARED_PREF_NAME = "mypref";
    private static final String KEY_NAME = "username";
    private static final String KEY_PASS = "password";
    RequestQueue requestQueue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_adminpnl_profile, container, false);

        imageView = v.findViewById(R.id.p_image);
        nameTxtView = v.findViewById(R.id.adname);
        emailTxtView = v.findViewById(R.id.ademail);
        phoneTxtView = v.findViewById(R.id.admobile);

        logout = v.findViewById(R.id.adminlogout);
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flags go to the Mypref file opened with MODE_PRIVATE; apply updates memory
                // at once and writes to disk in the background, so the new screen can start before
                // the write ends.
                SharedPreferences sp = getActivity().getSharedPreferences("Mypref",Context.MODE_PRIVATE);
                SharedPreferences.Editor ed = sp.edit();
                ed.putBoolean("isLogin",false);
                ed.putString("user_type",null);
                ed.apply();
                // The static copies are cleared as well, because the admin screens read
                // Splashscreen.token directly and a later request would otherwise still send the
                // old token.
                Splashscreen.islogin = false;
                Splashscreen.token = null;
                Splashscreen.user_type = null;
                // The log-in screen starts a new task, so Back can't return to the admin screens.
                Intent logout = new Intent(getActivity(),MainActivity.class);
                logout.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(logout);
                Toast.makeText(getActivity(), "Logout Sucessfully", Toast.LENGTH_SHORT).show();

            }
        });

        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        HashMap<String, String> map = new HashMap<>();
        // The token goes under the key profile as a POST form field, handed to Volley by getParams
        // below.
        map.put("profile", Splashscreen.token);


        requestQueue = Volley.newRequestQueue(getActivity());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, " https://fleet-portal.example/app_api/user.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                try {
                    JSONObject object = new JSONObject(response);
                    String is_error = object.getString("is_error");
                    String message = object.getString("message");

                    // Only the strings false and true are handled, ignoring case; any other value
                    // leaves the views empty with no message.
                    if (is_error.equalsIgnoreCase("false")) {
                        Log.e("message", "message" + is_error);


                        // A success reply must hold a profile object with profile_img, email, name
                        // and cont; all four reads run before the first view is set, so a missing
                        // key throws before anything on screen changes.
                        JSONObject profilejson = object.getJSONObject("profile");
                        ProfileModel profileModel = new ProfileModel();
                        profileModel.setImageView(profilejson.getString("profile_img"));
                        profileModel.setEmail(profilejson.getString("email"));
                        profileModel.setName(profilejson.getString("name"));
                        profileModel.setPhone(profilejson.getString("cont"));

                        // The image URL is read again from the JSON rather than from the model;
                        // Picasso fetches and decodes it off the main thread and sets it on
                        // imageView when done.
                        Picasso.get().load(profilejson.getString("profile_img")).into(imageView);
                        emailTxtView.setText(profileModel.getEmail());
                        phoneTxtView.setText(profileModel.getPhone());
                        nameTxtView.setText(profileModel.getName());

                    } else if (is_error.equalsIgnoreCase("true")) {
                        // The server's own message is shown for a reported error.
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
                // The dialog is closed in both listeners, since either one ends the request.
                progressDialog.dismiss();
                Toast.makeText(getActivity(), error.toString(), Toast.LENGTH_SHORT).show();
                Log.e("\n respomnse erroer ==", error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };
        // Tagging with the fragment lets onDestroyView cancel exactly this request.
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



}
