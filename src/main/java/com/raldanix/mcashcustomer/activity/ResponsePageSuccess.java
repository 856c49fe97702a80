/*
 * Shows a success result from the "headLine", "featureName" and "responseMessage" intent extras
 * and simply closes when the done button is pressed, returning the user to the activity that
 * launched it. onCreate binds the views and fills them through showResponseInfo, and onResume
 * calls SecurityUitls.getData on each return to the foreground. A static field tracks the newest
 * instance for getContext and is cleared in onDestroy only by that instance.
 */
package com.raldanix.mcashcustomer.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.raldanix.mcashcustomer.R;
import com.raldanix.mcashcustomer.bean.defines.Dictionary;
import com.raldanix.mcashcustomer.util.SecurityUitls;

public class ResponsePageSuccess extends Activity implements
        View.OnClickListener {

    String headLine, featureName, responseMessage;
    TextView tvHeadLine, tvFeatureName, tvResponseMessage;
    Button responseDoneButton;
    SecurityUitls securityUitls;

    private static ResponsePageSuccess responsePageSuccessInstance;

    /**
     * Returns the stored instance, or constructs one that stores itself when the field is empty.
     */
    public static Context getContext() {
        if (responsePageSuccessInstance == null) {
            responsePageSuccessInstance = new ResponsePageSuccess();
        }
        return responsePageSuccessInstance;
    }

    public ResponsePageSuccess() {
        responsePageSuccessInstance = this;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        setContentView(R.layout.activity_response_success);
        tvHeadLine = findViewById(R.id.responseTextHeadline);
        tvFeatureName = findViewById(R.id.responseTextDescription);
        tvResponseMessage = findViewById(R.id.responseText);
        responseDoneButton = findViewById(R.id.responseDoneButton);
        securityUitls = new SecurityUitls(this);

        // Missing extras leave all three strings null, and they are still shown.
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
     * Any exception thrown while setting the texts is caught and dropped.
     */
    public void showResponseInfo(String headLine, String featureName, String responseMessage) {
        try {
            tvHeadLine.setText(headLine);
            tvFeatureName.setText(featureName);
            tvResponseMessage.setText(responseMessage);
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.responseDoneButton) {
            // Only finishes, unlike the registration result page which starts Setup first, so the
            // caller's screen comes back into view.
            this.finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Called with the login account number key and preference name; its result is not used
            // and failures are ignored.
            securityUitls.getData(ResponsePageSuccess.this,
                    Dictionary.LOGIN_ACCOUNT_NUMBER.getTitle(),
                    Dictionary.PREFERENCE_NAME.getTitle());
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The identity check keeps a newer instance's reference from being cleared by this one.
        if (responsePageSuccessInstance == this) responsePageSuccessInstance = null;
    }
}
