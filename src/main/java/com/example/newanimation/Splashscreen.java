/*
 * Shows the logo animation, then after a fixed delay restores the saved session from the Mypref
 * preferences into static fields and opens the matching first screen. The other screens read token
 * from these statics, and ProfileFragment's logout resets them.
 */
package com.example.newanimation;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class Splashscreen extends AppCompatActivity {
    ImageView imageView;
    Handler handler = new Handler();

    /**
     * Delay in milliseconds before the preferences are read: 2000, or two seconds.
     */
    private static int splashTimeout = 2000;

    public static boolean islogin = false;
     public static String user_type = null;
     public static String token = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
     setContentView(R.layout.splashscreen);
        imageView = findViewById(R.id.logo);


        // The runnable is dropped in onDestroy if the activity is closed during the delay.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SharedPreferences sp = getSharedPreferences("Mypref", MODE_PRIVATE);
                islogin = sp.getBoolean("isLogin",false);
                user_type = sp.getString("user_type",null);
                // The default is the current static value, so a missing key leaves token as it
                // was, which is null in a fresh process.
                token = sp.getString("token",token);

                // Logs only whether a token was restored, never the token itself.
                Log.e("token","token"+(token != null));
                if (islogin){

                    // A stored type of traffic in any case opens Home, and every other type opens
                    // AdminPnl: Traffic goes to Home, admin to AdminPnl.
                    if (user_type.equalsIgnoreCase("traffic")){
                        Intent i = new Intent(Splashscreen.this,Home.class);
                        startActivity(i);
                        // Each branch finishes the splash screen so Back can't return to it.
                        finish();
                    }else {
                        Intent i = new Intent(Splashscreen.this,AdminPnl.class);
                        startActivity(i);
                        finish();
                    }

                }else {
                    Intent i = new Intent(Splashscreen.this,MainActivity.class);
                    startActivity(i);
                    finish();
                }


            }
        },splashTimeout);

        Animation myanim = AnimationUtils.loadAnimation(this,R.anim.animation);

        imageView.startAnimation(myanim);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }
}
