package com.example.newanimation;

import android.app.Application;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

/**
 * The Application the tests run the app in: it does what the host does from the manifest and
 * Robolectric does not, creating Picasso's content provider. Each test is a fresh start of the
 * app, so Picasso's singleton from an earlier test, whose thread Robolectric has ended, goes.
 */
public class TestApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Robolectric.setupContentProvider(PicassoProvider.class, "com.example.newanimation.com.squareup.picasso");
        try {
            java.lang.reflect.Field singleton = Picasso.class.getDeclaredField("singleton");
            singleton.setAccessible(true);
            singleton.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
