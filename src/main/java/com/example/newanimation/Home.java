/*
 * Hosts the traffic user's tabs in one container: onCreate shows HomeFragment first, and each bar
 * selection replaces the container's fragment with a new instance of the chosen tab. The handlers
 * take a View and are public because the fragment layout's onClick attributes are resolved on the
 * hosting activity; each one only starts its screen.
 */
package com.example.newanimation;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Traffic user's home screen: a bottom-navigation bar that swaps fragments into the homefragment
 * container, and onClick handlers for HomeFragment's buttons that open the traffic user's screens.
 */
public class Home extends AppCompatActivity {

    BottomNavigationView bottomNavigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        bottomNavigationView = findViewById(R.id.bottomhome);

        // commit() runs the transaction later on the main thread, so the fragment is not yet
        // attached when onCreate returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.homefragment, new HomeFragment()).commit();
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                Fragment temp = null;
                switch (item.getItemId()) {
                    case R.id.trafficHome:
                        temp = new HomeFragment();
                        break;
                    case R.id.trafficIndent:
                        temp = new indentFragment();
                        break;
                    case R.id.trafficProgress:
                        temp = new ProgresFragment();
                        break;
                    case R.id.trafficProfile:
                        temp = new ProfileFragment();
                        break;
                }
                // A fresh fragment is built on every selection, even of the tab already shown, so
                // its view and any loading start over; returning true marks the item as selected
                // in the bar.
                getSupportFragmentManager().beginTransaction().replace(R.id.homefragment, temp).commit();
                return true;
            }
        });
    }

    /**
     * Home is not finished, so it stays on the back stack under each screen these handlers start
     * and Back returns to the tabs.
     */
    public void Goactive(View view) {
        Intent i = new Intent(this, Active.class);
        startActivity(i);
    }

    public void Goprogres(View view) {
        Intent i = new Intent(this, Progres.class);
        startActivity(i);
    }

    public void Goclosed(View view) {
        Intent i = new Intent(this, Closed.class);
        startActivity(i);
    }

    public void Godriver(View view) {
        Intent i = new Intent(this, Driver.class);
        startActivity(i);
    }

    public void broker(View view) {
        Intent i = new Intent(this, Broker.class);
        startActivity(i);
    }

    public void Govehicle(View view) {
        Intent i = new Intent(this, Vehicle.class);
        startActivity(i);
    }

    public void Gonotification(View view) {
        Intent i = new Intent(this, Notification.class);
        startActivity(i);
    }

    public void Gochallan(View view) {
        Intent i = new Intent(this, CreateChallan.class);
        startActivity(i);
    }
}
