/*
 * Failure result screen shown after registration. It displays a headline, feature name and message
 * taken from the launching Intent's extras. The Done button opens RegistrationActivity, while back
 * clears the stored request token and restarts Login in a fresh task. A static field holds the
 * latest instance for getContext; the constructor sets it, and onDestroy clears it only if it
 * still refers to the instance being destroyed.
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
import com.raldanix.mcashcustomer.prime.Login;
import com.raldanix.mcashcustomer.register.RegistrationActivity;
import com.raldanix.mcashcustomer.util.SecurityUitls;

public class RegistrationPageFail extends Activity implements View.OnClickListener {
    String headLine, featureName, responseMessage;
    TextView tvFeatureName, tvResponseMessage, tvHeadLine;
    Button responseDoneButton;
    SecurityUitls securityUitls;
    private static RegistrationPageFail registrationPageFailInstance;

    public RegistrationPageFail() {
        registrationPageFailInstance = this;
    }

    /**
     * Returns the most recent instance, or constructs a bare one that has not run onCreate, so its
     * views are not bound.
     */
    public static Context getContext() {
        if (registrationPageFailInstance == null) {
            registrationPageFailInstance = new RegistrationPageFail();
        }
        return registrationPageFailInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Full screen mode
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_registration_response_page_fail);

        tvHeadLine = findViewById(R.id.responseTextHeadline);
        tvFeatureName = findViewById(R.id.responseTextDescription);
        tvResponseMessage = findViewById(R.id.responseText);
        responseDoneButton = findViewById(R.id.responseDoneButton);

        Bundle extras = getIntent().getExtras();
        // Missing extras leave all three strings null, and the views then receive null text.
        if (extras != null) {
            headLine = extras.getString("headLine");
            featureName = extras.getString("featureName");
            responseMessage = extras.getString("responseMessage");
        }

        showResponseInfo(headLine, featureName, responseMessage);
        responseDoneButton.setOnClickListener(this);
        // Created after the views are filled; it is first used in onResume and onBackPressed, both
        // of which run after onCreate.
        securityUitls = new SecurityUitls(RegistrationPageFail.this);
    }

    /**
     * Show Response Information
     *
     * @param headLine
     * @param featureName
     * @param responseMessage
     */
    public void showResponseInfo(String headLine, String featureName, String responseMessage) {
        // Exceptions raised while setting the text are ignored, so the screen still opens.
        try {
            tvHeadLine.setText(headLine);
            tvFeatureName.setText(featureName);
            tvResponseMessage.setText(responseMessage);
        } catch (Exception ex) {
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.responseDoneButton:
                // Done opens RegistrationActivity, then finishes this page so it is not kept
                // behind the new screen.
                Intent intent = new Intent(this, RegistrationActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            securityUitls.getData(RegistrationPageFail.this, Dictionary.LOGIN_ACCOUNT_NUMBER.getTitle(), Dictionary.PREFERENCE_NAME.getTitle());
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity. The token is then cleared, and Login starts
        // with NEW_TASK and CLEAR_TASK, which removes the earlier screens of the task.
        super.onBackPressed();
        securityUitls.clearPrefData(RegistrationPageFail.this, Dictionary.APP_REQUIRES.getTitle(), Dictionary.APP_REQ_TOKEN.getTitle());
        Intent intent = new Intent(this, Login.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (registrationPageFailInstance == this) registrationPageFailInstance = null;
    }
}
