/*
 * Shows a registration result as three text lines taken from the launching intent's extras
 * "headLine", "featureName" and "responseMessage", then moves the user on to Setup when the done
 * button is pressed. onCreate binds the views, reads the extras and fills the views through
 * showResponseInfo, and onResume calls SecurityUitls.getData each time the page comes back to the
 * foreground. A static field holds the most recently constructed instance so getContext can return
 * it, and onDestroy clears that field only if it still points at this activity.
 */
package com.raldanix.mcashcustomer.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.raldanix.mcashcustomer.R;
import com.raldanix.mcashcustomer.bean.defines.Dictionary;
import com.raldanix.mcashcustomer.prime.Setup;
import com.raldanix.mcashcustomer.util.SecurityUitls;

public class RegistrationPageSuccess extends Activity implements
        View.OnClickListener {

    String headLine, featureName, responseMessage;
    TextView tvHeadLine, tvFeatureName, tvResponseMessage;
    Button responseDoneButton;
    SecurityUitls securityUitls;

    private static RegistrationPageSuccess registrationPageSuccessInstance;

    /**
     * Returns the instance held in the static field; when none is held it constructs one, and that
     * constructor stores itself in the field.
     */
    public static Context getContext() {
        if (registrationPageSuccessInstance == null) {
            registrationPageSuccessInstance = new RegistrationPageSuccess();
        }
        return registrationPageSuccessInstance;
    }

    /**
     * Every construction, including the one the system performs when launching the activity,
     * overwrites the static field, so the newest instance is the one held.
     */
    public RegistrationPageSuccess() {
        registrationPageSuccessInstance = this;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        setContentView(R.layout.activity_registration_response_success);
        tvHeadLine = findViewById(R.id.responseTextHeadline);
        tvFeatureName = findViewById(R.id.responseTextDescription);
        tvResponseMessage = findViewById(R.id.responseText);
        responseDoneButton = findViewById(R.id.responseDoneButton);
        securityUitls = new SecurityUitls(this);

        // With no extras at all the three strings stay null and are still passed to
        // showResponseInfo.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            headLine = extras.getString("headLine");
            featureName = extras.getString("featureName");
            responseMessage = extras.getString("responseMessage");
        }
        showResponseInfo(headLine, featureName, responseMessage);
        responseDoneButton.setOnClickListener(this);
    }

    /**
     * Any exception raised while setting the text, such as a null view from a failed lookup, is
     * caught and dropped, so the page still opens.
     */
    public void showResponseInfo(String headLine, String featureName, String responseMessage){
        try {
            tvHeadLine.setText(headLine);
            tvFeatureName.setText(featureName);
            tvResponseMessage.setText(responseMessage);
        }catch (Exception e){
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.responseDoneButton) {
            // Finishing right after starting Setup removes this page from the back stack, so Back
            // from Setup does not return here.
            startActivity(new Intent(RegistrationPageSuccess.this, Setup.class));
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Called with the login account number key and the preference name from Dictionary;
            // the return value is not kept and any exception is discarded.
            securityUitls.getData(RegistrationPageSuccess.this,
                    Dictionary.LOGIN_ACCOUNT_NUMBER.getTitle(),
                    Dictionary.PREFERENCE_NAME.getTitle());
        }catch (Exception e){
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The identity check stops an older instance's teardown from clearing a newer instance
        // that its constructor has already stored.
        if (registrationPageSuccessInstance == this) registrationPageSuccessInstance = null;
    }
}
