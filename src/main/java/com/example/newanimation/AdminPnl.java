/*
 * Hosts the admin area: a bottom navigation bar swaps one of four fragments into the adminfragment
 * container, and the home fragment is put there when the activity is created. The remaining public
 * methods take a single View, the signature layouts use for android:onClick handlers, and each
 * starts one other activity with a plain explicit intent and no extras. Back does not close this
 * screen but sends the user to the device home screen.
 */
package com.example.newanimation;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class AdminPnl extends AppCompatActivity {

    BottomNavigationView bottomNavigationView;
    ConstraintLayout constraintLayout;
    TextView textView;
    private static final int TIME_INTERVAL = 2000;
    private long mBackPressed;
    SharedPreferences sharedPreferences;
    private static final String SHARED_PREF_NAME = "mypref";
    private static final String KEY_NAME = "username";
    private static final String KEY_PASS = "password";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.admin_pnl);
        bottomNavigationView = findViewById(R.id.bottomadmin);
        constraintLayout = findViewById(R.id.constraint_layout);
        textView = findViewById(R.id.adminlogout);

        // The home tab is shown at start without waiting for a selection; replace removes whatever
        // fragment the container already holds before adding the new one.
        getSupportFragmentManager().beginTransaction().replace(R.id.adminfragment,new AdminpnlHomeFragment()).commit();
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // Stays null if the selected item is none of the four ids below; the replace then
                // runs with a null fragment.
                Fragment temp = null;
                // Each tap builds a fresh fragment, so the tabs shown in this document, which send
                // their request in onCreateView, load again on every selection.
                switch (item.getItemId()){

                    case R.id.adminHome:
                        temp = new AdminpnlHomeFragment();
                        break;
                    case R.id.adminProfile:
                        temp = new AdminpnlProfileFragment();
                        break;
                    case R.id.adminIndent:
                        temp = new AdminpnlIndentFragment();
                        break;
                    case R.id.adminVehicle:
                        temp = new AdminpnlVehilcleFragment();
                        break;

                }
                getSupportFragmentManager().beginTransaction().replace(R.id.adminfragment,temp).commit();
                // Returning true marks the tapped item as selected in the bar.
                return true;
            }
        });

    }

    /**
     * Starts Active with an explicit intent; each launcher below works the same way with its own
     * target class.
     */
    public void Goactive(View view) {
        Intent i = new Intent(this,Active.class);
        startActivity(i);
    }

    public void Goprogres(View view) {
        Intent i = new Intent(this,Progres.class);
        startActivity(i);
    }

    public void Goclosed(View view) {
        Intent i = new Intent(this,Closed.class);
        startActivity(i);
    }

    public void Godriver(View view) {
        Intent i = new Intent(this,Driver.class);
        startActivity(i);
    }

    public void broker(View view) {
        Intent i = new Intent(this,Broker.class);
        startActivity(i);
    }

    public void Govehicle(View view) {
        Intent i = new Intent(this,Vehicle.class);
        startActivity(i);
    }

    public void  Indent(View v)
    {
        Intent i1=new Intent(this,AddIndentAdminpnl.class);
        startActivity(i1);
    }

    public void advehi(View view) {
        Intent i =new Intent(this,AddVehForm.class);
        startActivity(i);
    }

    public void statusvehi(View view) {
        Intent i =new Intent(this,StatusViewAdminpnl.class);
        startActivity(i);
    }

    public void Viewrate(View view) {
        Intent i =new Intent(this,Closed.class);
        startActivity(i);
    }

    public void Gotraffic(View view) {
        Intent i =new Intent(this,ViewTraffic.class);
        startActivity(i);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so Back never finishes this activity; the home intent
        // moves the user to the launcher instead, and NEW_TASK is set because the launcher runs in
        // its own task.
        Intent a = new Intent(Intent.ACTION_MAIN);
        a.addCategory(Intent.CATEGORY_HOME);
        a.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(a);
    }
}
