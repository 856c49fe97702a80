/*
 * Confirms a PIN change with a fixed layout and ends the session when done is pressed, by clearing
 * two stored preference entries and starting Login in a new task that replaces the current one.
 * Unlike the other result pages it reads no intent extras and sets no text. onResume calls
 * SecurityUitls.getData on each return to the foreground, and a static field tracks the newest
 * instance for getContext.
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

public class ResponsePinChanged extends Activity implements View.OnClickListener {
    // LOG TAG
    final String TAG=getClass().getSimpleName();

    String headLine, featureName, responseMessage;
    TextView tvHeadLine, tvFeatureName, tvResponseMessage;
    Button responseDoneButton;
    SecurityUitls securityUitls;

    private static ResponsePinChanged responsePinChangedInstance;

    /**
     * Returns the stored instance, constructing one when none is held; the constructor stores each
     * new instance.
     */
    public static Context getContext() {
        if (responsePinChangedInstance == null) {
            responsePinChangedInstance = new ResponsePinChanged();
        }
        return responsePinChangedInstance;
    }
    public ResponsePinChanged() {
        responsePinChangedInstance = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        setContentView(R.layout.activity_response_pin_changed);

        responseDoneButton = findViewById(R.id.responseDoneButton);
        securityUitls=new SecurityUitls(ResponsePinChanged.this);
        responseDoneButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.responseDoneButton) {
            // clear the stored session preferences
            securityUitls.clearPrefData(ResponsePinChanged.this,
                    Dictionary.APP_REQUIRES.getTitle(),
                    Dictionary.APP_REQ_TOKEN.getTitle());

            // direct user to Login
            Intent logout = new Intent(ResponsePinChanged.this, Login.class);
            // NEW_TASK with CLEAR_TASK drops every activity in the current task, so Back from
            // Login cannot return to the signed-in screens.
            logout.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(logout);
            // Finishing also ends this page in case it outlives the task clear.
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Called with the login account number key and preference name; the return value is
            // ignored and exceptions are swallowed.
            securityUitls.getData(ResponsePinChanged.this,
                    Dictionary.LOGIN_ACCOUNT_NUMBER.getTitle(),
                    Dictionary.PREFERENCE_NAME.getTitle());
        }catch (Exception e){
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only when the field still refers to this instance.
        if (responsePinChangedInstance == this) responsePinChangedInstance = null;
    }
}
