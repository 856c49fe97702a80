/*
 * Shows a failure result built from the same three intent extras as the success pages, and treats
 * both the done button and Back as a way out of the session. The done button hands off to
 * ShowDialog.showDirectLogoutDiag, while Back clears two stored preference entries and restarts
 * the app at Login in a fresh task. onResume calls SecurityUitls.getData on each return to the
 * foreground. A static field tracks the newest instance for getContext and is cleared in onDestroy
 * only by that same instance.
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
import com.raldanix.mcashcustomer.util.SecurityUitls;
import com.raldanix.mcashcustomer.util.ShowDialog;

public class ResponsePageFail extends Activity implements View.OnClickListener {
    String headLine, featureName, responseMessage;
    TextView tvHeadLine, tvFeatureName, tvResponseMessage;
    Button responseDoneButton;
    SecurityUitls securityUitls;

    private static ResponsePageFail responsePageFailInstance;

    /**
     * Returns the instance held in the static field, constructing one when none is held; the
     * constructor stores each new instance there.
     */
    public static Context getContext() {
        if (responsePageFailInstance == null) {
            responsePageFailInstance = new ResponsePageFail();
        }
        return responsePageFailInstance;
    }
    public ResponsePageFail() {
        responsePageFailInstance = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        setContentView(R.layout.activity_response_page_fail);
        tvHeadLine = findViewById(R.id.responseTextHeadline);
        tvFeatureName = findViewById(R.id.responseTextDescription);
        tvResponseMessage = findViewById(R.id.responseText);
        responseDoneButton = findViewById(R.id.responseDoneButton);

        // If the intent carries no extras, the three strings stay null and the views are given
        // null text.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            headLine = extras.getString("headLine");
            featureName = extras.getString("featureName");
            responseMessage = extras.getString("responseMessage");
        }
        showResponseInfo(headLine, featureName, responseMessage);
        responseDoneButton.setOnClickListener(this);
        // Created last in onCreate; onResume and onBackPressed both use it, and both run only
        // after onCreate has returned.
        securityUitls=new SecurityUitls(ResponsePageFail.this);
    }

    /**
     * Exceptions from setting any of the three texts are caught and ignored, so a missing view
     * does not stop the page from opening.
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
            // Passes this activity as both arguments; what the dialog offers and does is left to
            // ShowDialog.
            ShowDialog.showDirectLogoutDiag(ResponsePageFail.this, ResponsePageFail.this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Uses the login account number key and preference name from Dictionary; the result is
            // unused and any exception is swallowed.
            securityUitls.getData(ResponsePageFail.this,
                    Dictionary.LOGIN_ACCOUNT_NUMBER.getTitle(),
                    Dictionary.PREFERENCE_NAME.getTitle());
        }catch (Exception e){
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity, but the method still goes on to clear
        // preferences and start Login.
        super.onBackPressed();
        // clear the stored session preferences
        securityUitls.clearPrefData(ResponsePageFail.this,
                Dictionary.APP_REQUIRES.getTitle(),
                Dictionary.APP_REQ_TOKEN.getTitle());

        // direct user to Login
        Intent logout = new Intent(ResponsePageFail.this, Login.class);
        // NEW_TASK together with CLEAR_TASK removes every activity of the current task before
        // Login starts, so Back from Login cannot reach earlier screens.
        logout.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(logout);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the instance stored in the static field clears it, leaving a newer instance in
        // place.
        if (responsePageFailInstance == this) responsePageFailInstance = null;
    }
}
