/*
 * Sets up a challan form: a payment-mode spinner, two tappable date fields, and a signature image
 * that can be filled from the camera or the gallery. initilized runs from onCreate after the
 * layout is set; it finds the views and attaches their listeners. Choosing an image source starts
 * another activity with a request code. onActivityResult uses that code to decide how to load the
 * returned image into the signature view.
 */
package com.example.newanimation;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Calendar;

public class CreateChallan extends AppCompatActivity
{
    /**
     * Both date pickers write to the same date field, so it holds only the most recently chosen
     * date; paymentmode holds the spinner's current entry.
     */
    String paymentmode,date;
    ArrayList<String> payment;
    ArrayAdapter<String> adapter;
    Spinner spinner;
    ImageView ivsignature,ivaccount,ivmanager;
    EditText etdate,etdate2;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_challan);
        // Must follow setContentView, because initilized looks its views up in that layout.
        initilized();
    }

    private void initilized()
    {
        ivsignature=findViewById(R.id.signature);
        ivaccount=findViewById(R.id.account);
        spinner=findViewById(R.id.spinner);
        etdate=findViewById(R.id.date);
        etdate2=findViewById(R.id.date2);
        payment=new ArrayList<String>();
        // Index 0 is a prompt, not a real choice, and the spinner selects it on start, so
        // paymentmode is set to it before the user picks anything.
        payment.add("Payment Mode");
        payment.add("Bank Name");
        payment.add("Transaction id");
        payment.add("Remark");
        payment.add("Other Remark");
        adapter=new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,payment);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                paymentmode=payment.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        etdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on today's date every time.
                final Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int Dd = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(CreateChallan.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // DatePicker months start at zero, so monthOfYear 11 is written as
                                // 12. The text is day/month/year with no zero padding.
                                date = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                                etdate.setText(date);
                            }
                        }, year, month, Dd);
                datePickerDialog.show();
            }
        });

        etdate2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same picker as for etdate, but the chosen text goes into etdate2.
                final Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int Dd = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(CreateChallan.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                date = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                                etdate2.setText(date);
                            }
                        }, year, month, Dd);
                datePickerDialog.show();
            }
        });
        ivsignature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A two-button dialog: the positive button opens the camera and the negative one
                // the gallery. Dismissing the dialog starts neither.
                AlertDialog.Builder builder=new AlertDialog.Builder(CreateChallan.this);
                builder.setTitle("Select Photo");
                builder.setPositiveButton("Camera", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        ByCamera();
                    }
                });
                builder.setNegativeButton("Galery", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        ByGalery();
                    }
                });
                builder.show();
            }
        });

    }
    /**
     * Request code 12345 marks a camera result; onActivityResult shows its thumbnail.
     */
    private void ByCamera() {
        // Only the action is set and no output Uri is given, so the camera returns a small bitmap
        // in the result's "data" extra.
        Intent camera=new Intent();
        camera.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(camera,12345);
    }

    private void ByGalery() {
        // Any image type may be chosen. The chooser lets the user pick the app, and 54321 tags the
        // result.
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 54321);
    }
    /**
     * Shows the picked photo in the signature image: the camera's thumbnail (12345) or the
     * gallery image's Uri (54321).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a null result intent leaves the image unchanged.
        if (resultCode==RESULT_OK&&data!=null){
            if (requestCode==12345){
                Bitmap bitmap= (Bitmap) data.getExtras().get("data");
                ivsignature.setImageBitmap(bitmap);
            }
            else if (requestCode==54321){
                // The gallery result carries a content Uri in getData, and the view loads the
                // image from that Uri.
                ivsignature.setImageURI(data.getData());
            }
        }
    }
    /**
     * Starts Home, the activity that hosts HomeFragment.
     */
    public void back(View view) {
        Intent i=new Intent(CreateChallan.this,Home.class);
        startActivity(i);
    }
}
