/*
 * Collects a name, an NID number and a date of birth, and posts them as a RegData object to the
 * NID insert URL. The date field opens a DatePickerDialog seeded from myCalendar, and the picked
 * date is written back to myCalendar and shown as yyyy/MM/dd. A failed post shows the generic
 * error popup.
 */
package com.raldanix.mcashcustomer.register;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.raldanix.mcashcustomer.R;
import com.raldanix.mcashcustomer.bean.RegData;
import com.raldanix.mcashcustomer.bean.defines.Dictionary;
import com.raldanix.mcashcustomer.service.PostRequest;
import com.raldanix.mcashcustomer.service.callbacks.PostRequestCallback;
import com.raldanix.mcashcustomer.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class RegStepNidInsert extends AppCompatActivity {

    private static final String featureName = "NID Insert";
    EditText nidName, nidNo, nidDob;
    AppUtils appUtils;
    /**
     * Holds the last picked date, starting at the current date, so the dialog reopens on the
     * previous choice.
     */
    final Calendar myCalendar = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = getLayoutInflater().inflate(R.layout.activity_reg_step_nid_insert, null);
        setContentView(view);
        appUtils = new AppUtils(this, view);


        nidName = findViewById(R.id.nidName);
        nidNo = findViewById(R.id.nidNo);
        nidDob = findViewById(R.id.nidDob);


        final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {

                myCalendar.set(Calendar.YEAR, year);
                // DatePicker months are zero-based like Calendar.MONTH, so the value is stored
                // unchanged; the third month arrives as 2.
                myCalendar.set(Calendar.MONTH, month);
                myCalendar.set(Calendar.DAY_OF_MONTH, day);

                // Runs after all three calendar fields are set, so the label shows the complete
                // new date.
                updateLabel();

            }
        };


        nidDob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerDialog(RegStepNidInsert.this, dateSetListener, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        Button regNidInsert = findViewById(R.id.regNidInsert);

        regNidInsert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isValid()) {

                    try {

                        RegData regData = new RegData();
                        regData.setName(nidName.getText().toString());
                        // The NID number goes into the nidFrontName field and the formatted date
                        // of birth into nidBackName.
                        regData.setNidFrontName(nidNo.getText().toString());
                        regData.setNidBackName(nidDob.getText().toString());

                        // Sent with an empty access token.
                        completeRegistration(regData, Dictionary.API_REG_STEP_NID_INSERT_URL.getTitle(), "");

                    } catch (Exception e) {
                        appUtils.showPopup(featureName, getApplicationContext().getString(R.string.error));
                    }

                }

            }
        });


    }

    private void completeRegistration(Object requestData, String apiUrl, String accessToken) {

        new PostRequest(this, new PostRequestCallback<String>() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onFailure(Exception e) {
                // Every failure, whatever its cause, gets the same generic error popup, and the
                // form stays filled in for another try.
                appUtils.showPopup(featureName, getApplicationContext().getString(R.string.error));
            }
        }, requestData, apiUrl, accessToken).execute();
    }

    private boolean isValid(){

        return true;

    }


    //set date ddl
    private void updateLabel() {

        try {

            // Locale.US keeps the digits Western whatever the device language; MM counts from 1,
            // so a zero-based month 2 prints as 03.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.US);

            nidDob.setText(sdf.format(myCalendar.getTime()));

        } catch (Exception e) {
            appUtils.showPopup(featureName, getApplicationContext().getString(R.string.error));
        }

    }

}
