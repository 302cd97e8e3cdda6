package com.example.newanimation;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import appapi.AppApiServer;

/**
 * Runs each test against a fresh stand-in API server, and drives screens the way a user does:
 * typing, tapping, and opening whatever screen the app starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    static final String ADMIN = "admin@example.com", ADMIN_PASSWORD = "admin123";
    static final String TRAFFIC = "ravi@example.com", TRAFFIC_PASSWORD = "ravi123";

    AppApiServer server;

    @Before
    public void startServer() throws Exception {
        server = AppApiServer.start(443, System.getProperty("stub.keystore"), "stubs/appapi/seed.txt");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Restarts the stand-in as a server restart does: its data is seeded afresh and every session is forgotten. */
    void restartServer() throws Exception {
        stopServer();
        startServer();
    }

    /**
     * Runs the main looper, where Volley delivers its replies, until the condition holds (15 s at
     * most). The clock moves on too, and the other loopers run what is then due: Picasso's thread
     * batches its results with a delay.
     */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                if (looper != Looper.getMainLooper()) shadowOf(looper).idle();
            }
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for the screen");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Runs the main looper for a while, so that a reply that is due (or dropped) has come by then. */
    static void runFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        await(() -> System.currentTimeMillis() > end);
    }

    /** Waits for the screen that the given one starts, and opens it as the host would. */
    static Activity next(Activity from) {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return open(started[0]);
    }

    @SuppressWarnings("unchecked")
    static Activity open(Intent intent) {
        try {
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in through MainActivity, as a user does after the splash, and returns the dashboard it opens. */
    static Activity login(String email, String password) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        type(main, R.id.etemail, email);
        type(main, R.id.etpassword, password);
        main.findViewById(R.id.btnlogin).performClick();
        return next(main);
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Taps the view that shows this text, e.g. a dashboard button. */
    static void tap(Activity screen, String text) {
        View view = find(screen.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, view);
        view.performClick();
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Picks a date in the date picker that tapping the field opens. */
    static void pickDate(Activity screen, int field, int year, int month, int day) {
        screen.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> !picker.isShowing());
    }

    /** The rows a list shows, each as its row view built by the screen's own adapter. */
    static List<View> rows(ListView list) {
        List<View> rows = new ArrayList<>();
        if (list.getAdapter() == null) return rows;
        for (int i = 0; i < list.getAdapter().getCount(); i++) rows.add(list.getAdapter().getView(i, null, list));
        return rows;
    }

    /** Every text a view shows, joined by "|". */
    static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) sb.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }
}
