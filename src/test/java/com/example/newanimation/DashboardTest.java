/*
 * Logs in as each kind of user and drives the dashboard it opens: each home-tab button must start
 * its screen, each bar tab must put its fragment in the container and show its reply, and replies
 * that arrive after their tab is left must not show. The profile test reads the shown user, swaps
 * in a camera photo for the traffic user, and logs out, checking that the session is cleared and
 * the log-in screen starts a new task.
 */
package com.example.newanimation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** The dashboards' bars and buttons, the profiles and logout, the status view. */
public class DashboardTest extends AppTestBase {

    /** Shows a bar's tab and waits until it has shown its reply, as a user does before leaving it. */
    static Class<?> tab(AppCompatActivity dashboard, int bar, int item, int container, BooleanSupplier shown) {
        ((BottomNavigationView) dashboard.findViewById(bar)).setSelectedItemId(item);
        // Selecting the item commits the fragment asynchronously; waiting on the tab's visible
        // reply also runs that commit, so the container holds the new fragment when it is read
        // below.
        await(shown);
        return dashboard.getSupportFragmentManager().findFragmentById(container).getClass();
    }

    /**
     * Restarts the stand-in (its replies are then errors) and shows each tab, leaving it at once for
     * the home tab: a reply that comes after its tab is gone is not shown, and nothing fails.
     */
    void leaveEachTabAtOnce(AppCompatActivity dashboard, int bar, int home, int... tabs) throws Exception {
        restartServer();
        // Counted after the restart, so only toasts raised by the tab switches below can change
        // it.
        int toasts = ShadowToast.shownToastCount();
        for (int item : tabs) {
            ((BottomNavigationView) dashboard.findViewById(bar)).setSelectedItemId(item);
            // Runs the replace now instead of at the next looper pass, so each tab's fragment is
            // really created, and can send its request, before the home tab replaces it.
            dashboard.getSupportFragmentManager().executePendingTransactions();
            ((BottomNavigationView) dashboard.findViewById(bar)).setSelectedItemId(home);
            dashboard.getSupportFragmentManager().executePendingTransactions();
        }
        // Gives the error replies a second to come back through the main looper; an unchanged
        // toast count shows no detached tab displayed them.
        runFor(1000);
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    /**
     * Taps the button with this text and returns the class of the screen it starts; the dashboard
     * is not finished, so the next tap works on the same instance.
     */
    static Class<?> opens(Activity dashboard, String button) {
        tap(dashboard, button);
        return next(dashboard).getClass();
    }

    @Test
    public void adminDashboardBarAndButtons() throws Exception {
        AdminPnl admin = (AdminPnl) login(ADMIN, ADMIN_PASSWORD);
        // The first fragment is committed asynchronously in onCreate, so the test waits for it
        // before checking its class.
        await(() -> admin.getSupportFragmentManager().findFragmentById(R.id.adminfragment) != null);
        assertEquals(AdminpnlHomeFragment.class, admin.getSupportFragmentManager().findFragmentById(R.id.adminfragment).getClass());
        assertEquals(AddIndentAdminpnl.class, opens(admin, "Add Indent"));
        assertEquals(Active.class, opens(admin, "Active Indents"));
        assertEquals(Progres.class, opens(admin, "In Progress"));
        assertEquals(Closed.class, opens(admin, "Closed"));
        // View Rate and Closed both open the Closed screen.
        assertEquals(Closed.class, opens(admin, "View Rate"));
        assertEquals(Driver.class, opens(admin, "Drivers"));
        assertEquals(Broker.class, opens(admin, "Brokers"));
        assertEquals(Vehicle.class, opens(admin, "Vehicles"));
        assertEquals(AddVehForm.class, opens(admin, "Add Vehicle"));
        assertEquals(ViewTraffic.class, opens(admin, "Traffic Users"));
        // Status is opened and left through its Back button, which starts a new AdminPnl.
        tap(admin, "Status");
        Activity status = next(admin);
        assertEquals(StatusViewAdminpnl.class, status.getClass());
        tap(status, "Back");
        assertEquals(AdminPnl.class, next(status).getClass());

        // The indent tab counts as shown once its empty-list toast appears, the vehicle tab once
        // its list has an adapter, the profile tab once the name is filled.
        assertEquals(AdminpnlIndentFragment.class, tab(admin, R.id.bottomadmin, R.id.adminIndent, R.id.adminfragment,
                () -> ShadowToast.showedToast("No indent found")));
        assertEquals(AdminpnlVehilcleFragment.class, tab(admin, R.id.bottomadmin, R.id.adminVehicle, R.id.adminfragment,
                () -> ((ListView) admin.findViewById(R.id.listvehicles)).getAdapter() != null));
        assertEquals(AdminpnlProfileFragment.class, tab(admin, R.id.bottomadmin, R.id.adminProfile, R.id.adminfragment,
                () -> ((TextView) admin.findViewById(R.id.adname)).length() > 0));
        // The home tab only inflates its buttons, so there is nothing to wait for.
        assertEquals(AdminpnlHomeFragment.class, tab(admin, R.id.bottomadmin, R.id.adminHome, R.id.adminfragment, () -> true));
        leaveEachTabAtOnce(admin, R.id.bottomadmin, R.id.adminHome, R.id.adminIndent, R.id.adminVehicle, R.id.adminProfile);
    }

    @Test
    public void trafficDashboardBarAndButtons() throws Exception {
        Home home = (Home) login(TRAFFIC, TRAFFIC_PASSWORD);
        await(() -> home.getSupportFragmentManager().findFragmentById(R.id.homefragment) != null);
        assertEquals(HomeFragment.class, home.getSupportFragmentManager().findFragmentById(R.id.homefragment).getClass());
        assertEquals(Active.class, opens(home, "Active Indents"));
        assertEquals(Progres.class, opens(home, "In Progress"));
        assertEquals(Closed.class, opens(home, "Closed"));
        assertEquals(Driver.class, opens(home, "Drivers"));
        assertEquals(Broker.class, opens(home, "Brokers"));
        assertEquals(Vehicle.class, opens(home, "Vehicles"));
        assertEquals(Notification.class, opens(home, "Notifications"));
        assertEquals(CreateChallan.class, opens(home, "Create Challan"));

        // Each of these two tabs' reply here is its toast for an empty list rather than rows.
        assertEquals(indentFragment.class, tab(home, R.id.bottomhome, R.id.trafficIndent, R.id.homefragment,
                () -> ShadowToast.showedToast("No Active Intent")));
        assertEquals(ProgresFragment.class, tab(home, R.id.bottomhome, R.id.trafficProgress, R.id.homefragment,
                () -> ShadowToast.showedToast("No Progress Intent")));
        assertEquals(ProfileFragment.class, tab(home, R.id.bottomhome, R.id.trafficProfile, R.id.homefragment,
                () -> ((TextView) home.findViewById(R.id.username)).length() > 0));
        assertEquals(HomeFragment.class, tab(home, R.id.bottomhome, R.id.trafficHome, R.id.homefragment, () -> true));
        leaveEachTabAtOnce(home, R.id.bottomhome, R.id.trafficHome, R.id.trafficIndent, R.id.trafficProgress, R.id.trafficProfile);
    }

    /** Shows the profile tab, checks what it shows (and, for a traffic user, a camera photo in its image), then logs out through its button. */
    static void profileThenLogout(AppCompatActivity dashboard, int bar, int item, int name, int email, int phone,
                                  String expected) {
        ((BottomNavigationView) dashboard.findViewById(bar)).setSelectedItemId(item);
        // Waits until the name is filled and the photo has loaded as a bitmap into p_image; the
        // profile is a fragment, so findViewById is null until its view exists.
        await(() -> dashboard.findViewById(name) != null && ((TextView) dashboard.findViewById(name)).getText().length() > 0
                && ((ImageView) dashboard.findViewById(R.id.p_image)).getDrawable() instanceof BitmapDrawable);
        assertEquals(expected, ((TextView) dashboard.findViewById(name)).getText() + "|" + ((TextView) dashboard.findViewById(email)).getText()
                + "|" + ((TextView) dashboard.findViewById(phone)).getText());
        // Only the traffic profile is checked for the camera: tapping its image starts an image
        // capture, and the result's bitmap is shown as the same object.
        if (dashboard instanceof Home) {
            dashboard.findViewById(R.id.p_image).performClick();
            Intent camera = shadowOf(dashboard).getNextStartedActivity();
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
            Bitmap photo = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
            shadowOf(dashboard).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
            assertSame(photo, ((BitmapDrawable) ((ImageView) dashboard.findViewById(R.id.p_image)).getDrawable()).getBitmap());
        }

        tap(dashboard, "Logout");
        Activity main = next(dashboard);
        assertEquals(MainActivity.class, main.getClass());
        // The log-in screen replaces the whole task, so Back can't bring the dashboard back.
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(flags, main.getIntent().getFlags() & flags);
        Context context = RuntimeEnvironment.getApplication();
        // Read with default true, so passing means logout wrote isLogin as false rather than
        // leaving the key out.
        assertFalse(context.getSharedPreferences("Mypref", Context.MODE_PRIVATE).getBoolean("isLogin", true));
        // The static token is cleared as well, so a request built after logout, such as
        // AddVehForm's, no longer carries it.
        assertNull(Splashscreen.token);
    }

    @Test
    public void profilesShowTheUserAndLogOut() {
        // Traffic first, then admin, in one test, so the admin log-in runs right after the traffic
        // user's logout.
        profileThenLogout((AppCompatActivity) login(TRAFFIC, TRAFFIC_PASSWORD), R.id.bottomhome, R.id.trafficProfile,
                R.id.username, R.id.email, R.id.usermobile, "Ravi Traffic|ravi@example.com|9800000002");
        profileThenLogout((AppCompatActivity) login(ADMIN, ADMIN_PASSWORD), R.id.bottomadmin, R.id.adminProfile,
                R.id.adname, R.id.ademail, R.id.admobile, "Asha Admin|admin@example.com|9800000001");
        // After both logouts, the route the splash takes must lead to the log-in screen.
        assertTrue(StartTest.routeAfterSplash().endsWith("MainActivity"));
    }
}
