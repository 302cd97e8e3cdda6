/*
 * Drives whole indent flows through the screens against a server that is seeded afresh for each
 * test. The admin logs in and fills AddIndentAdminpnl, then a traffic user logs in and works the
 * Active, In Progress, Closed, edit and notification screens, and each test checks the rows and
 * toasts that result. The helpers build on one another: select and type fill indentForm, addIndent
 * submits it and returns to the dashboard, acceptAndReject and byStatus move indents between
 * statuses, and editAccepted chains them into the close screen. The server keeps its data across
 * log-ins, so indents the admin adds are there for the traffic user who logs in after.
 */
package com.example.newanimation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** An indent from its creation by the admin to its closing, and the notices it sends. */
public class IndentTest extends AppTestBase {

    /**
     * Spinner options arrive in a network reply, so this waits until the adapter holds more than
     * position entries before selecting; the closing await(() -> true) idles the main looper once,
     * so anything the selection posted there runs before the next step.
     */
    static void select(Activity screen, int spinner, int position) {
        Spinner view = screen.findViewById(spinner);
        await(() -> view.getAdapter() != null && view.getAdapter().getCount() > position);
        view.setSelection(position);
        await(() -> true);
    }

    /** Fills AddIndentAdminpnl, opened from the admin dashboard, for traffic user 0 (Ravi) or 1 (Meena). */
    static AddIndentAdminpnl indentForm(Activity admin, int trafficUser, String no, String date) {
        // The dashboard button and the form's submit button both read "Add Indent"; tap searches
        // only the window of the screen it is given, so each tap hits the right one.
        tap(admin, "Add Indent");
        AddIndentAdminpnl form = (AddIndentAdminpnl) next(admin);
        select(form, R.id.trsfficuser, trafficUser);
        // Positions index the lists the form loads: source 0, destination 1, vendor 1, type 1 and
        // movement 2 give the Mumbai, Pune, Deccan Roadways, CB01 and Secondary values in ROW_1,
        // while type 0 and movement 0 are the choices the form refuses.
        select(form, R.id.source11, 0);
        select(form, R.id.destination, 1);
        select(form, R.id.vender, 1);
        select(form, R.id.type, 1);
        select(form, R.id.move, 2);
        // The date is typed as d/m/yyyy text straight into the field; the same text comes back in
        // the listed rows.
        type(form, R.id.date5, date);
        type(form, R.id.indentid, no);
        type(form, R.id.shipment, "SHP-" + no);
        return form;
    }

    /** Adds an indent as the user does, through the dialog's Okay back to the dashboard. */
    static void addIndent(Activity admin, int trafficUser, String no, String date) {
        AddIndentAdminpnl form = indentForm(admin, trafficUser, no, date);
        tap(form, "Add Indent");
        // The reply clears the form and shows the confirmation dialog.
        await(() -> text(form, R.id.indentid).isEmpty());
        // The dialog is checked on screen before Okay is pressed, and Okay must start AdminPnl;
        // later steps keep using the admin screen passed in, not the new dashboard.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_okay).performClick();
        assertEquals(AdminPnl.class, next(form).getClass());
    }

    /**
     * Renders each row through the list's adapter and flattens it to its texts, so a row compares
     * as one "|"-joined string such as ROW_1; it does not wait, so it is called once the rows are
     * known to be there.
     */
    static List<String> shown(Activity screen, int list) {
        ListView view = screen.findViewById(list);
        List<String> rows = new ArrayList<>();
        for (View row : rows(view)) rows.add(texts(row));
        return rows;
    }

    /**
     * Polls until the list view exists and its adapter yields exactly count rows, so an empty or
     * not yet refreshed list is not read too early; a count never reached fails after await's 15 s
     * limit.
     */
    static List<String> shownWhen(Activity screen, int list, int count) {
        await(() -> screen.findViewById(list) != null && rows(screen.findViewById(list)).size() == count);
        return shown(screen, list);
    }

    /** The admin assigns IND-1 and IND-2 to Ravi, who then logs in. */
    static Home ravisHomeWithTwoIndents() {
        // Traffic user position 0 is Ravi, so both indents belong to the account TRAFFIC logs in
        // as.
        Activity admin = login(ADMIN, ADMIN_PASSWORD);
        addIndent(admin, 0, "IND-1", "1/3/2026");
        addIndent(admin, 0, "IND-2", "2/3/2026");
        return (Home) login(TRAFFIC, TRAFFIC_PASSWORD);
    }

    /**
     * Fields in list order: indent number, status, source, destination, vehicle type, date,
     * shipment, vendor and movement, each followed by "|".
     */
    static final String ROW_1 = "IND-1|Assigned|Mumbai|Pune|CB01  CBT-Ace EQ|1/3/2026|SHP-IND-1|Deccan Roadways|Secondary|";

    @Test
    public void adminCreatesIndentAndSeesItListed() {
        Activity admin = login(ADMIN, ADMIN_PASSWORD);
        addIndent(admin, 0, "IND-1", "1/3/2026");
        ((BottomNavigationView) admin.findViewById(R.id.bottomadmin)).setSelectedItemId(R.id.adminIndent);
        assertEquals(List.of(ROW_1), shownWhen(admin, R.id.indentlist, 1));
    }

    /**
     * Each tap reports one problem and the next step fixes it, which pins the order of checks:
     * indent number, shipment, movement type, vehicle type. The null latest dialog shows that no
     * refused tap got as far as the confirmation.
     */
    @Test
    public void indentFormChecksItsFieldsInOrder() throws Exception {
        Activity admin = login(ADMIN, ADMIN_PASSWORD);
        AddIndentAdminpnl form = indentForm(admin, 0, "", "1/3/2026");
        tap(form, "Add Indent");
        assertEquals("FIELD CANNOT BE EMPTY", ((EditText) form.findViewById(R.id.indentid)).getError());
        type(form, R.id.indentid, "IND-1");
        type(form, R.id.shipment, "");
        tap(form, "Add Indent");
        assertEquals("FIELD CANNOT BE EMPTY", ((EditText) form.findViewById(R.id.shipment)).getError());
        type(form, R.id.shipment, "SHP-1");
        select(form, R.id.move, 0);
        tap(form, "Add Indent");
        assertEquals("Please Select Movement Type", ShadowToast.getTextOfLatestToast());
        select(form, R.id.move, 1);
        select(form, R.id.type, 0);
        tap(form, "Add Indent");
        assertEquals("Please Select Vehicle Type", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowDialog.getLatestDialog());

        // A refused indent (here the restarted server has forgotten the session) keeps the form.
        select(form, R.id.type, 1);
        // Restarting forgets the admin's session while the form stays filled, so the next submit
        // is refused with the server's message.
        restartServer();
        tap(form, "Add Indent");
        await(() -> "Invalid token, please log in again".equals(ShadowToast.getTextOfLatestToast()));
        // Only a successful reply clears the form, so the indent number is still there.
        assertEquals("IND-1", text(form, R.id.indentid));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void trafficUserListsOnlyHisIndents() {
        Activity admin = login(ADMIN, ADMIN_PASSWORD);
        addIndent(admin, 0, "IND-1", "1/3/2026");
        // IND-2 goes to position 1 (Meena), so Ravi's indent tab must show IND-1 alone.
        addIndent(admin, 1, "IND-2", "2/3/2026");
        Home home = (Home) login(TRAFFIC, TRAFFIC_PASSWORD);
        ((BottomNavigationView) home.findViewById(R.id.bottomhome)).setSelectedItemId(R.id.trafficIndent);
        assertEquals(List.of(ROW_1), shownWhen(home, R.id.activel, 1));
    }

    /** In Active, which lists count Assigned indents, accepts IND-1, then rejects IND-2: each reply takes its own row off the list view. */
    static void acceptAndReject(Activity home, int count) {
        // Needs count of at least 2, with IND-1 and IND-2 as the first two Assigned rows in that
        // order: accepting row 0 removes IND-1, so IND-2 moves up to row 0 and is the one
        // rejected.
        tap(home, "Active Indents");
        Activity active = next(home);
        List<String> rows = shownWhen(active, R.id.listactive, count);
        assertTrue(rows.get(0), rows.get(0).startsWith("Accept|Reject|IND-1|Assigned|"));
        ListView list = active.findViewById(R.id.listactive);
        // A fresh getView builds a row whose buttons the adapter wires up, so clicking them runs
        // the screen's handlers even though the row is not attached to the list.
        list.getAdapter().getView(0, null, list).findViewById(R.id.Accept).performClick();
        // Waiting on both the toast and the adapter's count makes sure the reply has come and its
        // row is gone before row 0 is read again.
        await(() -> "Accepted".equals(ShadowToast.getTextOfLatestToast()) && list.getCount() == count - 1);
        assertTrue(shown(active, R.id.listactive).get(0).startsWith("Accept|Reject|IND-2|Assigned|"));

        list.getAdapter().getView(0, null, list).findViewById(R.id.Rejected).performClick();
        await(() -> "Rejected".equals(ShadowToast.getTextOfLatestToast()) && list.getCount() == count - 2);
    }

    @Test
    public void trafficUserAcceptsAndRejectsInActive() {
        Activity admin = login(ADMIN, ADMIN_PASSWORD);
        addIndent(admin, 0, "IND-1", "1/3/2026");
        addIndent(admin, 0, "IND-2", "2/3/2026");
        addIndent(admin, 0, "IND-3", "3/3/2026");
        Activity home = login(TRAFFIC, TRAFFIC_PASSWORD);
        // With three indents, accept and reject leave only IND-3 Assigned, which the reopened
        // Active screen shows; Closed's status position 3 then lists the rejected IND-2 alone.
        acceptAndReject(home, 3);
        tap(home, "Active Indents");
        List<String> left = shownWhen(next(home), R.id.listactive, 1);
        assertTrue(left.get(0), left.get(0).startsWith("Accept|Reject|IND-3|Assigned|"));

        assertTrue(byStatus(open(new Intent(home, Closed.class)), 3, 1).get(0).startsWith("IND-2|Rejected|"));
    }

    @Test
    public void progressListsOnlyAcceptedIndents() {
        Home home = ravisHomeWithTwoIndents();
        // IND-1 is Assigned when added and In-progress once accepted, so accepting it is what puts
        // it on both the In Progress screen and the progress tab.
        acceptAndReject(home, 2);
        tap(home, "In Progress");
        assertEquals(List.of("IND-1|In-progress|Mumbai|Pune|CB01  CBT-Ace EQ|1/3/2026|SHP-IND-1|Deccan Roadways|Secondary|"),
                shownWhen(next(home), R.id.listprogress, 1));
        // The rejected IND-2 is left out without a "none" toast, as a row is shown.
        assertFalse(ShadowToast.showedToast("No Closed Indent"));
        ((BottomNavigationView) home.findViewById(R.id.bottomhome)).setSelectedItemId(R.id.trafficProgress);
        assertEquals(List.of("IND-1|In-progress|Mumbai|Pune|CB01  CBT-Ace EQ|1/3/2026|SHP-IND-1|Deccan Roadways|Secondary|"),
                shownWhen(home, R.id.listprogressf, 1));
    }

    @Test
    public void closedFiltersByDatesWithBothEndsIncluded() {
        Activity admin = login(ADMIN, ADMIN_PASSWORD);
        addIndent(admin, 0, "IND-1", "28/2/2026");
        addIndent(admin, 0, "IND-2", "1/3/2026");
        addIndent(admin, 1, "IND-3", "15/3/2026");
        addIndent(admin, 0, "IND-4", "16/3/2026");
        tap(admin, "Closed");
        Activity closed = next(admin);
        // DatePicker months count from 0, so month 2 is March: 1/3/2026 to 15/3/2026 keeps IND-2
        // and IND-3 with both ends included, and drops IND-1 (28/2) and IND-4 (16/3). IND-3 is
        // Meena's yet shows, since this is the admin's Closed screen.
        pickDate(closed, R.id.fromdate, 2026, 2, 1);
        pickDate(closed, R.id.todate, 2026, 2, 15);
        // The picked date appears as d/m/yyyy with the month plus one, the same form used for the
        // indents' dates.
        assertEquals("1/3/2026", ((EditText) closed.findViewById(R.id.fromdate)).getText().toString());
        tap(closed, "Filter");
        List<String> rows = shownWhen(closed, R.id.listclosed, 2);
        assertTrue(rows.get(0).startsWith("IND-2|Assigned|") && rows.get(1).startsWith("IND-3|Assigned|"));

        // A from date of 1/4/2026 lies after the to date of 15/3/2026, so nothing matches and the
        // screen reports it with a toast instead of rows.
        pickDate(closed, R.id.fromdate, 2026, 3, 1);
        tap(closed, "Filter");
        await(() -> "No Indent For Accepted".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Picks a status (its position in Closed's spinner), filters by it, and returns the rows once there are count. */
    static List<String> byStatus(Activity closed, int status, int count) {
        // select waits for the status options to load; the list is read only once exactly count
        // rows show.
        select(closed, R.id.status_admin, status);
        tap(closed, "Filter by status");
        return shownWhen(closed, R.id.listclosed, count);
    }

    /** Accepts IND-1 as the traffic user, then opens its edit screen from Closed's status filter. */
    static EditActiveIntentAdminpnl editAccepted(Activity home) {
        // acceptAndReject with 2 leaves IND-1 In-progress and IND-2 Rejected, so status position 2
        // lists IND-1 alone, reached here from the traffic user's Home.
        acceptAndReject(home, 2);
        tap(home, "Closed");
        Activity closed = next(home);
        byStatus(closed, 2, 1);
        ListView list = closed.findViewById(R.id.listclosed);
        list.getAdapter().getView(0, null, list).findViewById(R.id.ed).performClick();
        // The row's edit button starts EditActiveIntentAdminpnl with the row's "data" extra, here
        // "1", and open builds the screen from that intent.
        Intent edit = shadowOf(closed).getNextStartedActivity();
        assertEquals("1", edit.getStringExtra("data"));
        return (EditActiveIntentAdminpnl) open(edit);
    }

    /**
     * Reads a field's current text, for fields the screens fill from replies or clear after them.
     */
    static String text(Activity screen, int id) {
        return ((EditText) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void closingAnIndentStoresItsDetails() {
        Home home = ravisHomeWithTwoIndents();
        EditActiveIntentAdminpnl edit = editAccepted(home);
        // The edit screen fills IND-1's fields from a reply after opening, so the indent number is
        // awaited before source, destination and vendor are checked.
        await(() -> text(edit, R.id.indent_num).equals("IND-1"));
        assertEquals("Mumbai|Pune|Deccan Roadways", text(edit, R.id.e_sor) + "|" + text(edit, R.id.e_des) + "|" + text(edit, R.id.vender));

        // Only the first challan field shows at first; one "+ Challan" tap reveals cn2 and leaves
        // cn3 hidden.
        assertEquals(View.GONE, edit.findViewById(R.id.cn2).getVisibility());
        tap(edit, "+ Challan");
        assertEquals(View.VISIBLE, edit.findViewById(R.id.cn2).getVisibility());
        assertEquals(View.GONE, edit.findViewById(R.id.cn3).getVisibility());

        // Each typed vehicle, driver or broker number makes the screen fetch and fill the matching
        // capacity, driver name and broker name, which the await waits for.
        type(edit, R.id.vecnum, "MH14");
        type(edit, R.id.drivernumber, "9822222221");
        type(edit, R.id.brokernumber, "9844444442");
        await(() -> text(edit, R.id.cap).equals("20 Ton") && text(edit, R.id.dname).equals("Suresh Patil")
                && text(edit, R.id.bname).equals("Sai Freight"));

        type(edit, R.id.cn1, "CH-1");
        type(edit, R.id.cn2, "CH-2");
        type(edit, R.id.cnpackeg, "12");
        type(edit, R.id.evebill, "EWB-9");
        tap(edit, "Update");
        // The reply shows the confirmation dialog on this screen; its Okay opens Home.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_okay) != null);
        assertEquals(null, shadowOf(edit).getNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_okay).performClick();
        assertEquals(Home.class, next(edit).getClass());

        // Status position 4 then lists IND-1 alone with status Closed, so the update moved it out
        // of In-progress.
        assertTrue(byStatus(open(new Intent(home, Closed.class)), 4, 1).get(0).startsWith("IND-1|Closed|"));
    }

    @Test
    public void closingChecksItsRequiredFieldsInOrder() throws Exception {
        EditActiveIntentAdminpnl edit = editAccepted(ravisHomeWithTwoIndents());
        // Each Update tap reports the first empty field in this order, and typing "x0", "x1" and
        // so on moves the check to the next; with all four filled the update is sent.
        int[] required = {R.id.cn1, R.id.cnpackeg, R.id.evebill, R.id.vecnum};
        for (int i = 0; i < required.length; i++) {
            tap(edit, "Update");
            assertEquals("FIELD CANNOT BE EMPTY", ((EditText) edit.findViewById(required[i])).getError());
            type(edit, required[i], "x" + i);
        }

        // A refused update (the restarted server has forgotten the session) says so and stays here.
        restartServer();
        tap(edit, "Update");
        await(() -> "Failed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(edit).getNextStartedActivity());
        // The refused update keeps what was typed, shown by cn1 still holding x0.
        assertEquals("x0", text(edit, R.id.cn1));
    }

    @Test
    public void notificationsShowNewNoticesOnce() {
        Activity admin = login(ADMIN, ADMIN_PASSWORD);
        addIndent(admin, 0, "IND-1", "1/3/2026");
        Activity home = login(TRAFFIC, TRAFFIC_PASSWORD);
        tap(home, "Notifications");
        List<String> rows = shownWhen(next(home), R.id.listnotification, 1);
        assertTrue(rows.get(0), rows.get(0).startsWith("New indent|Indent IND-1 from Mumbai to Pune is assigned to you|"));
        tap(home, "Notifications");
        Activity again = next(home);
        // The second visit waits for the adapter, so the empty result means the server sent no
        // notices this time rather than that the reply is still pending; the IND-1 notice showed
        // only once.
        await(() -> ((ListView) again.findViewById(R.id.listnotification)).getAdapter() != null);
        assertEquals(List.of(), shown(again, R.id.listnotification));
    }
}
