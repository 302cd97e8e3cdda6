/*
 * Checks the challan form a traffic user reaches from Home's "Create Challan" button: the payment
 * spinner's entries, the two date fields, both ways of getting a signature photo and how each
 * result is shown, then Back to Home. Photo results are handed straight to the form through
 * Robolectric's shadow, with no real camera or gallery.
 */
package com.example.newanimation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.FileInputStream;

/** The challan form's payment modes, dates and signature photo. */
public class ChallanTest extends AppTestBase {

    /**
     * Taps the signature image, presses the given button of the dialog that opens, waits until it
     * closes, and returns the activity the form then started for a result.
     */
    static ShadowActivity.IntentForResult photoFrom(Activity challan, int button) {
        challan.findViewById(R.id.signature).performClick();
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        choice.getButton(button).performClick();
        await(() -> !choice.isShowing());
        return shadowOf(challan).getNextStartedActivityForResult();
    }

    @Test
    public void challanFormPicksDatesAndSignaturePhoto() throws Exception {
        Activity home = login(TRAFFIC, TRAFFIC_PASSWORD);
        tap(home, "Create Challan");
        Activity challan = next(home);
        Spinner payment = challan.findViewById(R.id.spinner);
        // Five entries with the prompt "Payment Mode" selected first, so the prompt itself is one
        // of the five.
        assertEquals(5, payment.getAdapter().getCount());
        assertEquals("Payment Mode", payment.getSelectedItem());

        // Months are zero-based as in DatePicker, so 0 shows as 1 and 11 as 12 in the
        // day/month/year text.
        pickDate(challan, R.id.date, 2026, 0, 9);
        pickDate(challan, R.id.date2, 2026, 11, 31);
        assertEquals("9/1/2026", ((EditText) challan.findViewById(R.id.date)).getText().toString());
        assertEquals("31/12/2026", ((EditText) challan.findViewById(R.id.date2)).getText().toString());

        ShadowActivity.IntentForResult camera = photoFrom(challan, DialogInterface.BUTTON_POSITIVE);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(12345, camera.requestCode);
        ShadowActivity.IntentForResult gallery = photoFrom(challan, DialogInterface.BUTTON_NEGATIVE);
        // The gallery button starts a chooser; the actual content request is the intent it wraps
        // under EXTRA_INTENT.
        Intent pick = gallery.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT + " image/*", pick.getAction() + " " + pick.getType());
        assertEquals(54321, gallery.requestCode);

        ImageView signature = challan.findViewById(R.id.signature);
        Uri picked = Uri.parse("content://com.android.providers.media.documents/document/image%3A7");
        // The picked URI is given the PNG's bytes, so the form decodes a real file; the asserted
        // 32-pixel width shows that file reached the image.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(picked, new FileInputStream("stubs/appapi/profile.png"));
        shadowOf(challan).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(32, ((BitmapDrawable) signature.getDrawable()).getBitmap().getWidth());
        Bitmap photo = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // A camera result carries its bitmap under "data", and the form shows that very object.
        shadowOf(challan).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        assertSame(photo, ((BitmapDrawable) signature.getDrawable()).getBitmap());

        tap(challan, "Back");
        assertEquals(Home.class, next(challan).getClass());
    }
}
