/*
 * Screen for changing the login PIN: it reads the current PIN, a new PIN and its confirmation,
 * validates them on the device, and posts a change request. A tap on the button, or Done on the
 * confirmation field, calls initialize, validateInput, prepareRequestForChangePin and
 * sendChangePinRequest in that order; validation depends on the snapshots initialize takes. The
 * network callback chooses a dedicated PIN-changed page on success, a popup or toast for
 * server-side errors, and a failure page for request errors other than host lookup. A static field
 * tracks the latest instance until it is destroyed.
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

public class ChangePin extends Main implements View.OnClickListener {

    /**
     * Set by the constructor, returned by getContext, and released in onDestroy.
     */
    private static ChangePin changePinInstance;
    /**
     * Title for popups and the "featureName" extra of the failure page.
     */
    private static final String featureName = "Change PIN";
    final String TAG = getClass().getSimpleName();
    EditText etCurrentPin, etNewPin, etConfirmNewPin;
    Button bChangePin;
    SecurityUitls securityUitls;
    AppUtils appUtils;
    AppRequest appRequest;
    /**
     * Trimmed values captured by initialize; the length checks read these.
     */
    private String confirmNewPin, currentPin, newPin;

    /**
     * Loaded from secure storage on each tap and given to PostRequest alongside the body.
     */
    private String accessToken;

    /**
     * Builds an instance with new if none is held; the constructor records it in the static field.
     */
    public static Context getContext(){
        if(changePinInstance == null)
            changePinInstance = new ChangePin();
        return changePinInstance;
    }

    public ChangePin(){
        changePinInstance = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pin);
        View contentView = getLayoutInflater().inflate(R.layout.activity_change_pin,null);
        appUtils = new AppUtils(this, contentView);
        securityUitls = new SecurityUitls(this);
        etCurrentPin = findViewById(R.id.etCurrentPin);
        etNewPin = findViewById(R.id.etNewPin);
        etConfirmNewPin = findViewById(R.id.etConfirmNewPin);
        bChangePin = findViewById(R.id.bChangePin);
        bChangePin.setOnClickListener(this);
        // Treats Done on the confirmation field as a button tap. Only IME_ACTION_DONE is consumed;
        // other actions return false.
        etConfirmNewPin.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isHandled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    bChangePin.performClick();
                    isHandled = true;
                }
                return isHandled;
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bChangePin) {
            // Runs on every tap, so it captures the latest text and token before validation.
            initialize();
            if (validateInput()) {
                appRequest = prepareRequestForChangePin(new AppRequest());
                sendChangePinRequest(appRequest, featureName, Dictionary.API_COM_URL.getTitle(), accessToken);
            }
        }
    }

    private void initialize() {
        currentPin = etCurrentPin.getText().toString().trim();
        newPin = etNewPin.getText().toString().trim();
        confirmNewPin = etConfirmNewPin.getText().toString().trim();
        accessToken = securityUitls.getData(this, Dictionary.APP_REQ_TOKEN.getTitle(), Dictionary.APP_REQUIRES.getTitle());
    }

    private boolean validateInput() {
        boolean validInput = true;
        // Passes only at exactly four characters: "12" or "12345" fail, "1234" passes, and content
        // is not checked. A failure clears all fields, yet the later checks still use the
        // snapshots.
        if (currentPin.isEmpty() || currentPin.length() > 4 || currentPin.length() < 4) {
            etCurrentPin.setError("Please Enter valid Current PIN");
            resetAllInputFields();
            validInput = false;
        }
        if (newPin.isEmpty() || newPin.length() > 4 || newPin.length() < 4) {
            etNewPin.setError("Please Enter valid New PIN");
            resetAllInputFields();
            validInput = false;
        }
        if (confirmNewPin.isEmpty() || confirmNewPin.length() > 4 || confirmNewPin.length() < 4) {
            etConfirmNewPin.setError("Please Enter valid Confirm New PIN");
            resetAllInputFields();
            validInput = false;
        }
        // This compares the widgets' current text. After an earlier check has cleared them, both
        // are empty and match, so no mismatch error is added.
        if(!etNewPin.getText().toString().equals(etConfirmNewPin.getText().toString())) {
            etNewPin.getText().clear();
            etConfirmNewPin.getText().clear();
            etNewPin.setError("New PIN and Confirm New PIN are not same");
            etConfirmNewPin.setError("New PIN and Confirm New PIN are not same");
            validInput = false;
        }
        // Every check runs regardless of earlier results, so multiple field errors can show
        // together.
        return validInput;
    }

    private void sendChangePinRequest(Object requestBean, final String title, String apiUrl, final String accessToken) {
        final PostRequest postRequest = new PostRequest(this,  new PostRequestCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // Parses the body into AppResponse; each branch matches the code string against
                // String.valueOf of an enum value.
                AppResponse appResponse = RequestResponseUtils.getJsonObject(data, AppResponse.class);
            if (appResponse.getResponseCode().equals(String.valueOf(ResponseCodeEnum.SUCCESS.getValue()))) {
                // Success opens the PIN-changed page with no extras and closes this form.
                startActivity(new Intent(ChangePin.this, ResponsePinChanged.class));
                finish();
            } else if(appResponse.getResponseCode().equals(String.valueOf(ResponseCodeEnum.FAIL.getValue())) ||
                    appResponse.getResponseCode().equals(String.valueOf(ResponseCodeEnum.INTERNAL_ERROR.getValue())) ||
                    appResponse.getResponseCode().equals(String.valueOf(ResponseCodeEnum.INVALID_REQUEST.getValue())) ||
                    appResponse.getResponseCode().equals(String.valueOf(ResponseCodeEnum.INVALID_CREDENTIALS.getValue()))){
                // These four codes show the server message in a popup and clear the inputs.
                appUtils.showPopup(title, appResponse.getMsg());
                resetAllInputFields();
            } else if(appResponse.getResponseCode().equals(String.valueOf(ResponseCodeEnum.WALLET_BLOCKED.getValue()))){
                // A blocked wallet shows a logout popup with the PIN-attempt-blocked title, and
                // the inputs stay as they are.
                appUtils.showPopupLogout(ChangePin.this, title, ResponseCodeEnum.PIN_ATTEMPT_BLOCKED.getTitle(), ChangePin.this);
            } else {
                // Unlisted codes appear as a toast with the server message.
                ActivityUtil.showToast(ChangePin.this.getApplicationContext(), appResponse.getMsg());
                resetAllInputFields();
            }
        }

            @Override
            public void onFailure(Exception httpRequestError) {
                // Inputs are cleared on every request failure before the branch below.
                resetAllInputFields();
            if(httpRequestError instanceof UnknownHostException) {
                appUtils.showPopup("Connection Error", "Kindly check your internet connection and try again");
            } else {
                // Unlike the popup path, the exception's message is appended here, e.g.
                // "...request. Error code - timeout" when the message is "timeout".
                String message = "Sorry we are unable to process your request. Error code - " + httpRequestError.getMessage();
                Bundle bundle = new Bundle();
                bundle.putString("headLine", ResponseCodeEnum.FAIL.getTitle());
                bundle.putString("featureName", title);
                bundle.putString("responseMessage", message);
                final Intent intent = new Intent(ChangePin.this, ResponsePageFail.class);
                intent.putExtras(bundle);
                // The form is finished and the failure page started, so Back does not lead to the
                // form.
                ChangePin.this.finish();
                startActivity(intent);
            }
            }
        }, requestBean, apiUrl, accessToken);
        postRequest.execute();
    }

    /**
     * The request carries a fixed op type, both PINs from the trimmed widget text, the account
     * from preferences, and the access token from AppUtils. AppUtils then adds its identity
     * fields, and the request id from Dictionary is set last.
     */
    private AppRequest prepareRequestForChangePin(AppRequest appRequest) {
        appRequest.setOpType(124);
        appRequest.setPin(etCurrentPin.getText().toString().trim());
        appRequest.setNewPin(etNewPin.getText().toString().trim());
        appRequest.setFromAccount(securityUitls.getData(this,Dictionary.LOGIN_ACCOUNT_NUMBER.getTitle(), Dictionary.PREFERENCE_NAME.getTitle()));
        appRequest.setClientId("my-trusted-client");
        appRequest.setAccessToken(AppUtils.getAccessToken());
        appUtils.getAllUniqueIdentity(appRequest);
        appRequest.setRequestId(Dictionary.APP_CHANGEPIN_REQS.getTitle());
        return appRequest;
    }

    /**
     * Called by validation and by most response and failure branches.
     */
    private void resetAllInputFields() {
        etCurrentPin.getText().clear();
        etNewPin.getText().clear();
        etConfirmNewPin.getText().clear();
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        // A non-empty check-class value from Main makes the form finish when it is paused.
        String checkClass = getCheckClass();
        if ((checkClass != null) && (checkClass.length() > 0))
            finish();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        try {
            // Value unused; exceptions are swallowed so onResume continues.
            securityUitls.getData(this,Dictionary.LOGIN_ACCOUNT_NUMBER.getTitle(), Dictionary.PREFERENCE_NAME.getTitle());
        } catch (Exception e) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only clears the reference it owns, leaving a newer instance's entry intact.
        if (changePinInstance == this) changePinInstance = null;
    }
}
