/*
 * Shows the signed-in user's profile, with a logout button and a camera shortcut on the avatar.
 * onCreateView wires both click handlers, then posts the session token from Splashscreen.token to
 * the user endpoint while a progress dialog is up; the reply fills the name, email, phone and
 * avatar views. Logout clears both the session stored in shared preferences and the static copies
 * Splashscreen holds, then restarts at MainActivity. onDestroyView cancels the tagged request and
 * stops the queue, and onActivityResult puts a captured thumbnail in the avatar.
 */
package com.example.newanimation;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileFragment extends Fragment {
    ImageView imageView;
    TextView log,nameTxtView,emailTxtView,phoneTxtView;
    private static final String SHARED_PREF_NAME = "mypref";
    private static final String KEY_NAME = "username";
    private static final String KEY_PASS = "password";
    private String url;
    RequestQueue requestQueue;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_profile, container, false);

        imageView = v.findViewById(R.id.p_image);
        // Started from the fragment itself, so the result comes back to its onActivityResult.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent camera=new Intent();
                camera.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                // Request code 12345 is the one onActivityResult checks; results with any other
                // code are ignored there.
                startActivityForResult(camera,12345);
            }
        });
        nameTxtView = v.findViewById(R.id.username);
        emailTxtView = v.findViewById(R.id.email);
        phoneTxtView = v.findViewById(R.id.usermobile);
        log = v.findViewById(R.id.logout);
        log.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
           // This store name and these keys are what Splashscreen reads at launch, so with isLogin
           // false the next start routes to MainActivity.
           SharedPreferences sp = getActivity().getSharedPreferences("Mypref", Context.MODE_PRIVATE);
           SharedPreferences.Editor ed = sp.edit();
           ed.putBoolean("isLogin",false);
           ed.putString("user_type",null);
           ed.putString("token",null);
           ed.apply();

           // Other screens read Splashscreen.token directly, so the static copies are cleared too;
           // otherwise they would keep holding the old values until the process ends.
           Splashscreen.islogin=false;
           Splashscreen.token=null;
           Splashscreen.user_type=null;

           // The log-in screen starts a new task, so Back can't return to this screen after
           // logout.
           Intent logout = new Intent(getActivity(),MainActivity.class);
           logout.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
           startActivity(logout);
           Toast.makeText(getActivity(),"Logout Sucessfully",Toast.LENGTH_SHORT).show();
            }
        });

        HashMap<String,String> map = new HashMap<>();
        // The token travels as the value of the form field profile.
        map.put("profile",Splashscreen.token);

        // The dialog shows until either callback dismisses it.
        final ProgressDialog progressDialog= new ProgressDialog(getActivity());
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();

        requestQueue = Volley.newRequestQueue(getActivity());
        StringRequest stringRequest=new StringRequest(Request.Method.POST, "https://fleet-portal.example/app_api/user.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                try {
                    JSONObject object = new JSONObject(response);
                    String is_error= object.getString("is_error");
                    // The message value is not used, but the call still throws when the key is
                    // missing, which turns such a reply into the exception toast.
                    object.getString("message");

                    if (is_error.equalsIgnoreCase("false")){

                        // On success the nested profile object must hold profile_img, email, name
                        // and cont; any missing key throws before a single view is updated.
                        JSONObject profilejson = object.getJSONObject("profile");
                            ProfileModel profileModel = new ProfileModel();

                            profileModel.setImageView(profilejson.getString("profile_img"));
                            profileModel.setEmail(profilejson.getString("email"));
                            profileModel.setName(profilejson.getString("name"));
                            profileModel.setPhone(profilejson.getString("cont"));

                    // Picasso loads the image URL in the background and sets it on imageView once
                    // it is ready.
                    Picasso.get().load(profilejson.getString("profile_img")).into(imageView);
                    emailTxtView.setText(profileModel.getEmail());
                    phoneTxtView.setText(profileModel.getPhone());
                    nameTxtView.setText(profileModel.getName());

                    }
                     else if (is_error.equalsIgnoreCase("true")){
                        Toast.makeText(getActivity(),"Failed",Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(getActivity(),error.toString(),Toast.LENGTH_SHORT).show();
                Log.e("\n respomnse erroer ==",error.toString());
            }
        })
        {
            @Override
            protected Map<String,String>getParams()throws AuthFailureError {
                return map;
            }
        };
        // The fragment itself is the tag, and cancelAll in onDestroyView matches on it.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a completed capture for request 12345 is handled; a cancelled camera returns
        // another result code and changes nothing.
        if (requestCode==12345&& resultCode==Activity.RESULT_OK){
            if (data!=null){
                // With no output location set on the intent, the camera returns a small thumbnail
                // Bitmap in the data extra; it only replaces the ImageView content and is not
                // stored or sent here.
                Bitmap bitmap= (Bitmap) data.getExtras().get("data");
                imageView.setImageBitmap(bitmap);
            }
        }
    }
}
