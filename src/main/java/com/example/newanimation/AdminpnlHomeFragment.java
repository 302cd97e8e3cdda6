package com.example.newanimation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * AdminPnl's first tab: the buttons that open the admin screens (handled by AdminPnl).
 */
public class AdminpnlHomeFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_adminpnl_home, container, false);
    }
}
