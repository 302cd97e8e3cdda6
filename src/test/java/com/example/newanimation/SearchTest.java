/*
 * Exercises the search screens by setting a SearchView query and reading the list each screen
 * refills from the server's reply, along with the add-vehicle form, its checks and the traffic
 * user list. searchFromHome is shared by the driver, broker and vehicle tests: it logs in as the
 * traffic user, checks the full list, narrows it to one row, then searches for text that matches
 * nothing and counts toasts. Rows are compared as "|"-joined texts through IndentTest.shownWhen.
 */
package com.example.newanimation;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import androidx.appcompat.widget.SearchView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The driver, broker and vehicle searches, adding a vehicle, the traffic users. */
public class SearchTest extends AppTestBase {

    /**
     * The query is set with submit false, so only the text-change listener runs; the rows are then
     * awaited at exactly count.
     */
    static List<String> search(Activity screen, int searchView, int list, String text, int count) {
        ((SearchView) screen.findViewById(searchView)).setQuery(text, false);
        return IndentTest.shownWhen(screen, list, count);
    }

    /**
     * Opens a search screen from Home: it lists all 3 seeded rows, then the one matching, then toasts no match.
     * The reply to text typed over before it came is dropped: only the current text's replies show their toasts.
     */
    static void searchFromHome(String button, int searchView, int list, String text, String row, String noMatch) {
        Activity home = login(TRAFFIC, TRAFFIC_PASSWORD);
        tap(home, button);
        Activity screen = next(home);
        IndentTest.shownWhen(screen, list, 3);
        // The toast count is taken before the one-letter query, which is typed over before its
        // reply is read.
        int toasts = ShadowToast.shownToastCount();
        ((SearchView) screen.findViewById(searchView)).setQuery(text.substring(0, 1), false);
        assertEquals(List.of(row), search(screen, searchView, list, text, 1));
        ((SearchView) screen.findViewById(searchView)).setQuery("000", false);
        await(() -> noMatch.equals(ShadowToast.getTextOfLatestToast()));
        runFor(300);
        // Two new toasts, one for the full text and one for "000"; the 300 ms after the no-match
        // toast lets a late reply for the first letter arrive, and it must add none.
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
    }

    @Test
    public void driversSearchedByContact() {
        searchFromHome("Drivers", R.id.searchdriver, R.id.listdriver, "98333", "Kiran Rao|9833333331|Nagpur|9 Civil Lines|",
                "No Driver Found");
    }

    @Test
    public void brokersSearchedByContact() {
        searchFromHome("Brokers", R.id.searchbroker, R.id.listbroker, "98555",
                "Om Logistics|9855555551|om@example.com|27CCCCC2222C1Z7|8 Ring Road|", "No Broker Found");
    }

    @Test
    public void vehiclesSearchedByRegistration() {
        // The lower-case "mh14" still finds MH14CD5678, so the vehicle search ignores case.
        searchFromHome("Vehicles", R.id.vehiclesearch, R.id.listvehicle, "mh14", "MH14CD5678|9811111112|OB18  OBT-2518 EQ|20 Ton|",
                "No Vehicle Found");
    }

    @Test
    public void addedVehicleShowsInAdminVehicleSearch() {
        Activity admin = login(ADMIN, ADMIN_PASSWORD);
        tap(admin, "Add Vehicle");
        Activity form = next(admin);
        type(form, R.id.registration, "MH01ZZ0001");
        type(form, R.id.ownercont, "9877777777");
        type(form, R.id.capacity, "15 Ton");
        type(form, R.id.vehicletype, "PM01  Prime Mover");
        tap(form, "Add Vehicle");
        await(() -> "Vehicle MH01ZZ0001 added".equals(ShadowToast.getTextOfLatestToast()));
        // A successful add clears the registration field.
        assertEquals("", ((EditText) form.findViewById(R.id.registration)).getText().toString());

        ((BottomNavigationView) admin.findViewById(R.id.bottomadmin)).setSelectedItemId(R.id.adminVehicle);
        // The admin's vehicle tab lists the three seeded vehicles plus the new one before "zz"
        // narrows it.
        IndentTest.shownWhen(admin, R.id.listvehicles, 4);
        assertEquals(List.of("MH01ZZ0001|9877777777|PM01  Prime Mover|15 Ton|"),
                search(admin, R.id.vehiclesearch1, R.id.listvehicles, "zz", 1));
    }

    @Test
    public void vehicleFormChecksEachField() {
        Activity admin = login(ADMIN, ADMIN_PASSWORD);
        tap(admin, "Add Vehicle");
        Activity form = next(admin);
        // Each tap names the first field still empty, in this order; typing "x0" and so on fills
        // it so the next tap moves on.
        int[] fields = {R.id.registration, R.id.ownercont, R.id.capacity, R.id.vehicletype};
        for (int i = 0; i < fields.length; i++) {
            tap(form, "Add Vehicle");
            assertEquals("FIELD CANNOT BE EMPTY", ((EditText) form.findViewById(fields[i])).getError());
            type(form, fields[i], "x" + i);
        }
    }

    @Test
    public void trafficUsersListed() {
        Activity admin = login(ADMIN, ADMIN_PASSWORD);
        tap(admin, "Traffic Users");
        // Only the two traffic users are listed, in this order; the admin account is not a row.
        assertEquals(List.of("Ravi Traffic|9800000002|", "Meena Traffic|9800000003|"),
                IndentTest.shownWhen(next(admin), R.id.listtraffic, 2));
    }
}
