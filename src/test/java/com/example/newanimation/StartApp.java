package com.example.newanimation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import appapi.AppApiServer;

/**
 * Starts the app the way the Android host does: the stand-in API server runs, the manifest's
 * launcher activity opens, the splash delay passes, and the screen it routes to opens.
 * Run with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        AppApiServer server = AppApiServer.start(443, System.getProperty("stub.keystore"), "stubs/appapi/seed.txt");
        try {
            Activity splash = Robolectric.buildActivity(Splashscreen.class).setup().get();
            System.out.println("Opened " + splash.getClass().getSimpleName());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Intent next = shadowOf(splash).getNextStartedActivity();
            Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            System.out.println("Opened " + screen.getClass().getSimpleName());
        } finally {
            server.stop();
        }
    }
}
