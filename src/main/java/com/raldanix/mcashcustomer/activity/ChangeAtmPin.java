/*
 * Screen for changing the ATM PIN: it reads the current PIN, a new PIN and its confirmation,
 * checks each entry locally, then posts a change request and reacts to the server's response code.
 * A button tap, or the keyboard's Done key on the confirmation field, runs initialize, then
 * validateInput, then prepareRequestForChangeAtmPin, then sendChangeAtmPinRequest, in that order.
 * initialize must come first because validation reads the strings it captures. A static field
 * holds the most recently constructed instance, and onDestroy releases it. Most failure paths
 * clear all three inputs, so the user re-enters every PIN.
 */
package com.raldanix.mcashcustomer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.raldanix.mcashcustomer.Enum.ResponseCodeEnum;
import com.raldanix.mcashcustomer.R;
import com.raldanix.mcashcustomer.bean.AppRequest;
import com.raldanix.mcashcustomer.bean.AppResponse;
import com.raldanix.mcashcustomer.bean.defines.Dictionary;
import com.raldanix.mcashcustomer.prime.Main;
import com.raldanix.mcashcustomer.service.PostRequest;
import com.raldanix.mcashcustomer.service.callbacks.PostRequestCallback;
import com.raldanix.mcashcustomer.util.ActivityUtil;
import com.raldanix.mcashcustomer.util.AppUtils;
import com.raldanix.mcashcustomer.util.RequestResponseUtils;
import com.raldanix.mcashcustomer.util.SecurityUitls;

import java.net.UnknownHostException;

public class ChangeAtmPin extends Main implements View.OnClickListener{

    /**
     * Set by the constructor and returned by getContext; onDestroy clears it.
     */
    private static ChangeAtmPin changeAtmPinInstance;
    /**
     * Used as the title for popups and passed to the result screens as "featureName".
     */
    private static final String featureName = "Change ATM PIN";
    final String TAG = getClass().getSimpleName();
    EditText etCurrentPin, etNewAtmPin, etConfirmNewAtmPin;
    Button bChangeAtmPin;
    SecurityUitls securityUitls;
    AppUtils appUtils;
    AppRequest appRequest;
    /**
     * Trimmed snapshots that initialize fills on each tap; the length checks read these instead of
     * the widgets.
     */
    private String confirmNewAtmPin, currentPin, newAtmPin;

    /**
     * Read from secure storage on every tap and handed to PostRequest, not placed in the request
     * body.
     */
    private String accessToken;

    /**
     * When no instance is held, this calls the constructor, which stores the new object into the
     * static field itself.
     */
    public static Context getContext(){
        if(changeAtmPinInstance == null)
            changeAtmPinInstance = new ChangeAtmPin();
        return changeAtmPinInstance;
    }

    public ChangeAtmPin(){
        changeAtmPinInstance = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same inflated view object is set as the content and handed to AppUtils.
        View contentView = getLayoutInflater().inflate(R.layout.activity_change_atm_pin,null);
        setContentView(contentView);
        appUtils = new AppUtils(this, contentView);
        securityUitls = new SecurityUitls(this);
        etCurrentPin = findViewById(R.id.etCurrentPin);
        etNewAtmPin = findViewById(R.id.etNewAtmPin);
        etConfirmNewAtmPin = findViewById(R.id.etConfirmNewAtmPin);
        bChangeAtmPin = findViewById(R.id.bChangeAtmPin);
        bChangeAtmPin.setOnClickListener(this);
        // Pressing Done on the last field runs the same path as tapping the button. The listener
        // returns true only for IME_ACTION_DONE, so other editor actions fall through to default
        // handling.
        etConfirmNewAtmPin.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isHandled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    bChangeAtmPin.performClick();
                    isHandled = true;
                }
                return isHandled;
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bChangeAtmPin) {
            // Re-reads the text and the token on every tap, so edits made after an earlier failed
            // attempt are picked up.
            initialize();
            if (validateInput()) {
                appRequest = prepareRequestForChangeAtmPin(new AppRequest());
                sendChangeAtmPinRequest(appRequest, featureName, Dictionary.API_COM_URL.getTitle(), accessToken);
            }
        }
    }

    private void initialize() {
        currentPin = etCurrentPin.getText().toString().trim();
        newAtmPin = etNewAtmPin.getText().toString().trim();
        confirmNewAtmPin = etConfirmNewAtmPin.getText().toString().trim();
        accessToken = securityUitls.getData(this, Dictionary.APP_REQ_TOKEN.getTitle(), Dictionary.APP_REQUIRES.getTitle());
    }

    private boolean validateInput() {
        boolean validInput = true;
        // The condition amounts to "length is not 4": "123" and "12345" fail, while "1234" passes;
        // the characters themselves are not checked. A failing check clears every field, but later
        // checks still test the strings already captured.
        if (currentPin.isEmpty() || currentPin.length() > 4 || currentPin.length() < 4) {
            etCurrentPin.setError("Please Enter valid Current PIN");
            resetAllInputFields();
            validInput = false;
        }
        if (newAtmPin.isEmpty() || newAtmPin.length() > 4 || newAtmPin.length() < 4) {
            etNewAtmPin.setError("Please Enter valid New PIN");
            resetAllInputFields();
            validInput = false;
        }
        if (confirmNewAtmPin.isEmpty() || confirmNewAtmPin.length() > 4 || confirmNewAtmPin.length() < 4) {
            etConfirmNewAtmPin.setError("Please Enter valid Confirm New PIN");
            resetAllInputFields();
            validInput = false;
        }
        // This compares the live widget text, not the trimmed snapshots. If an earlier check
        // cleared the fields, both sides are empty and equal, so only the earlier errors show.
        if(!etNewAtmPin.getText().toString().equals(etConfirmNewAtmPin.getText().toString())) {
            etNewAtmPin.getText().clear();
            etConfirmNewAtmPin.getText().clear();
            etNewAtmPin.setError("New PIN and Confirm New PIN are not same");
            etConfirmNewAtmPin.setError("New PIN and Confirm New PIN are not same");
            validInput = false;
        }
        // All four checks always run, so several errors can appear from one tap.
        return validInput;
    }

    private void sendChangeAtmPinRequest(Object requestBean, final String title, String apiUrl, final String accessToken) {
        final PostRequest postRequest = new PostRequest(this,  new PostRequestCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // The JSON body becomes an AppResponse. Its code is compared as a string against
                // each enum value converted with String.valueOf.
                AppResponse appResponse = RequestResponseUtils.getJsonObject(data, AppResponse.class);
                // On success the server message goes to the success page through a Bundle, and
                // this screen finishes so Back does not return to the PIN form.
                if (appResponse.getResponseCode().equals(String.valueOf(ResponseCodeEnum.SUCCESS.getValue()))) {
                    String responseMessage = appResponse.getMsg();
                    Bundle bundle = new Bundle();
                    bundle.putString("headLine", ResponseCodeEnum.SUCCESS.getTitle());
                    bundle.putString("featureName", title);
                    bundle.putString("responseMessage", responseMessage);
                    final Intent intent = new Intent(ChangeAtmPin.this, ResponsePageSuccess.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                } else if(appResponse.getResponseCode().equals(String.valueOf(ResponseCodeEnum.FAIL.getValue())) ||
                        appResponse.getResponseCode().equals(String.valueOf(ResponseCodeEnum.INTERNAL_ERROR.getValue())) ||
                        appResponse.getResponseCode().equals(String.valueOf(ResponseCodeEnum.INVALID_REQUEST.getValue())) ||
                        appResponse.getResponseCode().equals(String.valueOf(ResponseCodeEnum.INVALID_CREDENTIALS.getValue()))){
                    // These four codes keep the user here with the server's message and clear the
                    // inputs for another try.
                    appUtils.showPopup(title, appResponse.getMsg());
                    resetAllInputFields();
                } else if(appResponse.getResponseCode().equals(String.valueOf(ResponseCodeEnum.WALLET_BLOCKED.getValue()))){
                    // A blocked wallet shows a logout popup titled with the PIN-attempt-blocked
                    // text instead of the server message. The inputs are not cleared here.
                    appUtils.showPopupLogout(ChangeAtmPin.this, title, ResponseCodeEnum.PIN_ATTEMPT_BLOCKED.getTitle(), ChangeAtmPin.this);
                } else {
                    // Any code not listed above shows the server message as a toast, using the
                    // application context.
                    ActivityUtil.showToast(ChangeAtmPin.this.getApplicationContext(), appResponse.getMsg());
                    resetAllInputFields();
                }
            }

            @Override
            public void onFailure(Exception httpRequestError) {
                resetAllInputFields();
                // An UnknownHostException, such as a failed host lookup while offline, keeps the
                // user here with a popup. Any other exception closes this screen and opens the
                // failure page with a fixed message.
                if(httpRequestError instanceof UnknownHostException) {
                    appUtils.showPopup("Connection Error", "Kindly check your internet connection and try again");
                } else {
                    String message = "Sorry we are unable to process your request.";
                    Bundle bundle = new Bundle();
                    bundle.putString("headLine", ResponseCodeEnum.FAIL.getTitle());
                    bundle.putString("featureName", title);
                    bundle.putString("responseMessage", message);
                    final Intent intent = new Intent(ChangeAtmPin.this, ResponsePageFail.class);
                    intent.putExtras(bundle);
                    ChangeAtmPin.this.finish();
                    startActivity(intent);
                }
            }
        }, requestBean, apiUrl, accessToken);
        postRequest.execute();
    }

    /**
     * The PINs come from the widgets, trimmed, which gives the same values initialize captured.
     * The account number comes from preferences. The body's access token comes from
     * AppUtils.getAccessToken, not from the stored token passed to PostRequest.
     */
    private AppRequest prepareRequestForChangeAtmPin(AppRequest appRequest) {
        appRequest.setOpType(262);
        appRequest.setDeviceId(appUtils.getDeviceId());
        appRequest.setPin(etCurrentPin.getText().toString().trim());
        appRequest.setNewPin(etNewAtmPin.getText().toString().trim());
        appRequest.setFromAccount(securityUitls.getData(this,Dictionary.LOGIN_ACCOUNT_NUMBER.getTitle(), Dictionary.PREFERENCE_NAME.getTitle()));
        appRequest.setClientId("my-trusted-client");
        appRequest.setAccessToken(AppUtils.getAccessToken());
        // Lets AppUtils add its identity fields to the request after the fields above are set.
        appUtils.getAllUniqueIdentity(appRequest);
        return appRequest;
    }

    /**
     * Shared by validation failures and most response and network failure branches.
     */
    private void resetAllInputFields() {
        etCurrentPin.getText().clear();
        etNewAtmPin.getText().clear();
        etConfirmNewAtmPin.getText().clear();
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        // When Main reports a non-empty check-class value, the screen finishes on pause rather
        // than staying in the back stack with typed PINs.
        String checkClass = getCheckClass();
        if ((checkClass != null) && (checkClass.length() > 0)) {
            finish();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        try {
            // The result is discarded, and any exception is swallowed, so resuming never fails at
            // this step.
            securityUitls.getData(this,Dictionary.LOGIN_ACCOUNT_NUMBER.getTitle(), Dictionary.PREFERENCE_NAME.getTitle());
        } catch (Exception e) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the field only if it still points at this instance, so a newer instance's
        // reference is not wiped.
        if (changeAtmPinInstance == this) changeAtmPinInstance = null;
    }
}
