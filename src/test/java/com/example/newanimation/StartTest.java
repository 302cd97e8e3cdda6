/*
 * Checks start-up routing and log-in through Splashscreen's static fields and the "Mypref" shared
 * preferences. routeAfterSplash builds the splash, moves the clock to just before 2 s and then
 * past it, and returns the screen started; saveSession writes the keys the splash reads, so a test
 * can steer the route without logging in. Log-in is then checked to write the same session, set
 * the statics by user type, and refuse empty fields and a wrong password.
 */
package com.example.newanimation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The splash routes by the saved session; log-in saves one and opens the dashboard. */
public class StartTest extends AppTestBase {

    static String routeAfterSplash() {
        // The delay is measured from before the splash is built, since building it already moves
        // the clock on.
        long start = SystemClock.uptimeMillis();
        Splashscreen splash = Robolectric.buildActivity(Splashscreen.class).setup().get();
        // Showing the screen runs the logo's animation, which moves the clock on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start + 1990 - SystemClock.uptimeMillis()));
        // No screen at 1990 ms and one at 2000 ms pins the splash delay between the two.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    static void saveSession(String userType) {
        Context context = RuntimeEnvironment.getApplication();
        // The token "saved" is the text the log check in splashRoutesBySavedSession searches for.
        context.getSharedPreferences("Mypref", Context.MODE_PRIVATE).edit()
                .putBoolean("isLogin", true).putString("user_type", userType).putString("token", "saved").commit();
    }

    @Test
    public void splashRoutesBySavedSession() {
        // No session is saved yet, so the splash opens MainActivity; each saveSession after that
        // overwrites user_type, switching the route to Home for "traffic" and AdminPnl for
        // "admin".
        assertEquals(MainActivity.class.getName(), routeAfterSplash());
        saveSession("traffic");
        assertEquals(Home.class.getName(), routeAfterSplash());
        assertEquals("saved", Splashscreen.token);
        // The restored token is never written to the log.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) assertFalse(item.msg, item.msg.contains("saved"));
        saveSession("admin");
        assertEquals(AdminPnl.class.getName(), routeAfterSplash());
    }

    @Test
    public void loginSavesSessionAndOpensDashboard() {
        Activity home = login(TRAFFIC, TRAFFIC_PASSWORD);
        assertTrue(home instanceof Home);
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(context.getSharedPreferences("Mypref", Context.MODE_PRIVATE).getBoolean("isLogin", false));
        assertEquals("traffic", Splashscreen.user_type);
        // The static token set at log-in must equal the stored one, so a later start resumes the
        // same session.
        assertEquals(Splashscreen.token, context.getSharedPreferences("Mypref", Context.MODE_PRIVATE).getString("token", null));
        // The session saved at log-in routes the next start.
        assertEquals(Home.class.getName(), routeAfterSplash());

        // Logging in again as admin overwrites user_type, so the static switches to "admin".
        assertTrue(login(ADMIN, ADMIN_PASSWORD) instanceof AdminPnl);
        assertEquals("admin", Splashscreen.user_type);
    }

    @Test
    public void loginRejectsWrongPasswordAndEmptyFields() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Empty email is reported first, then empty password; only with both filled is a request
        // sent.
        main.findViewById(R.id.btnlogin).performClick();
        assertEquals("FIELD CANNOT BE EMPTY", ((EditText) main.findViewById(R.id.etemail)).getError());
        type(main, R.id.etemail, ADMIN);
        main.findViewById(R.id.btnlogin).performClick();
        assertEquals("FIELD CANNOT BE EMPTY", ((EditText) main.findViewById(R.id.etpassword)).getError());
        type(main, R.id.etpassword, "wrong");
        main.findViewById(R.id.btnlogin).performClick();
        // Any toast ends the wait and its text is checked after, so a different message fails as a
        // mismatch rather than as a timeout.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid e-mail or password", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }
}
