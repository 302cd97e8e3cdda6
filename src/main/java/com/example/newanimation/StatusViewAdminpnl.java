/*
 * Shows a fixed status layout; its back handler opens AdminPnl without finishing this screen.
 */
package com.example.newanimation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class StatusViewAdminpnl extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       setContentView(R.layout.status_view_adminpnl);

    }

    public void back(View view) {
        Intent i = new Intent(this,AdminPnl.class);
        startActivity(i);
    }
}
