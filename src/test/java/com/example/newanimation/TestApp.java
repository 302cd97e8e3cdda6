package com.example.newanimation;

import android.app.Application;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

/**
 * The Application the tests run the app in: it does what the host does from the manifest and
 * Robolectric does not, creating Picasso's content provider.
 */
public class TestApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Robolectric.setupContentProvider(PicassoProvider.class, "com.example.newanimation.com.squareup.picasso");
    }
}
