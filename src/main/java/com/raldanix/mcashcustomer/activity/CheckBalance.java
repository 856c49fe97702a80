/*
 * Screen where a customer enters a PIN to see their wallet balance. The send button, or the
 * keyboard's done action, runs checkBalanceClick, which reads the PIN and a stored token into
 * fields and checks that the PIN is four characters long. It then builds an AppRequest with the
 * account number and device identity and posts it through PostRequest. The callback reads the
 * response code. On success it closes this screen and opens ResponsePageSuccess with the balance.
 * Other codes show a popup, a field error, a logout prompt or a toast, and a network failure
 * either shows a popup or opens ResponsePageFail.
 */
package com.raldanix.mcashcustomer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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

public class CheckBalance extends Main {


    private String accessToken;
    private String pin;
    private static final String featureName = "Check Balance";

    final String TAG = getClass().getSimpleName();
    /**
     * Points at the most recently constructed instance: the constructor sets it and onDestroy
     * clears it.
     */
    private static CheckBalance checkBalanceInstance;


    public CheckBalance() {
        checkBalanceInstance = this;
    }


    /**
     * Returns the registered instance, or builds one with new rather than through the system when
     * none is registered.
     */
    public static Context getContext() {
        if (checkBalanceInstance == null) {
            checkBalanceInstance = new CheckBalance();
        }
        return checkBalanceInstance;
    }

    AppUtils appUtils;
    AppRequest appRequest;
    SecurityUitls securityUitls;

    EditText pinNumber;
    Button checkBalanceB;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = getLayoutInflater();
        View contentView = inflater.inflate(R.layout.activity_check_balance, null);
        setContentView(contentView);
        // Built from the inflated root view before any popup or identity call below uses appUtils.
        appUtils = new AppUtils(this, contentView);
        securityUitls = new SecurityUitls(this);
        pinNumber = findViewById(R.id.cusPin);

        checkBalanceB = findViewById(R.id.checkBalanceButton);

        // Pressing "done" on the keyboard triggers the check balance button
        pinNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Routes through the button's own click handler, so the keyboard path
                    // validates and sends exactly like a tap; other IME actions return false and
                    // keep their default behaviour.
                    checkBalanceB.performClick();
                    handled = true;
                }
                return handled;
            }
        });
    }


    /**
     * Order matters here: initialize must run first, because validateInput reads pin and the send
     * step reads accessToken, and both fields are only set there.
     */
    public void checkBalanceClick(View v) {
        initialize();
        if (validateInput()) {
            appRequest = new AppRequest();
            prepareRequestForCheckBalance(appRequest);
            sendRequestForCheckBalance(appRequest, featureName, Dictionary.API_COM_URL.getTitle(), accessToken);

        }


    }


    private void initialize() {
        pin = pinNumber.getText().toString().trim();
        // This token is passed to PostRequest alongside the request. The token placed inside the
        // request body comes from AppUtils.getAccessToken() instead.
        accessToken = securityUitls.getData(this, Dictionary.APP_REQ_TOKEN.getTitle(), Dictionary.APP_REQUIRES.getTitle());
    }

    private boolean validateInput() {
        boolean valid = false;
        // Accepts only a length of exactly four after trimming, and any characters count. For
        // example " 1234 " becomes "1234" and passes, while "123" or "12345" fail and leave the
        // error on the field.
        if (pin.isEmpty() || !(pin.length() <= 4 && pin.length() >= 4)) {
            pinNumber.setError("Please Enter valid PIN number.");
            return valid;
        }
        return valid = true;
    }

    private AppRequest prepareRequestForCheckBalance(AppRequest appRequest) {
        appRequest.setOpType(113);
        // Reads the field again rather than using pin; nothing runs between initialize and here,
        // so the trimmed value is the same.
        appRequest.setPin(pinNumber.getText().toString().trim());
        appRequest.setFromAccount(securityUitls.getData(this, Dictionary.LOGIN_ACCOUNT_NUMBER.getTitle(), Dictionary.PREFERENCE_NAME.getTitle()));
        appRequest.setClientId("my-trusted-client");
        appRequest.setAccessToken(AppUtils.getAccessToken());
        // Called for its effect on appRequest; its return value is not used.
        appUtils.getAllUniqueIdentity(appRequest);
        return appRequest;
    }


    private void sendRequestForCheckBalance(Object request, final String featureName,
                                            String url, String accessToken) {

        // The callback methods below run once the post completes; execute() at the end starts it.
        new PostRequest(CheckBalance.this, new PostRequestCallback<String>() {
            @Override
            public void onSuccess(String jsonResponse) {

                AppResponse appResponse = RequestResponseUtils.getJsonObject(jsonResponse, AppResponse.class);
                // Codes are compared as strings against each enum's numeric value. Success
                // replaces this screen; FAIL, INTERNAL_ERROR and INVALID_REQUEST show the server
                // message; INVALID_CREDENTIALS marks the field; WALLET_BLOCKED prompts logout;
                // anything else shows a toast.
                if (appResponse.getResponseCode().equals(String.valueOf(ResponseCodeEnum.SUCCESS.getValue()))) {
                    String response = "Your mCash Balance is  \nTk: " + appResponse.getBalance();
                    Bundle bundle = new Bundle();
                    bundle.putString("headLine", ResponseCodeEnum.SUCCESS.getTitle());
                    bundle.putString("featureName",featureName);
                    bundle.putString("responseMessage", response);
                    Intent intent = new Intent(CheckBalance.this, ResponsePageSuccess.class);
                    intent.putExtras(bundle);
                    // Finishing before starting the result page removes this screen from the back
                    // stack, so Back does not return to the entered PIN.
                    finish();
                    startActivity(intent);

                } else if (appResponse.getResponseCode().equals(String.valueOf(ResponseCodeEnum.FAIL.getValue()))
                        || appResponse.getResponseCode().equals(String.valueOf(ResponseCodeEnum.INTERNAL_ERROR.getValue()))
                        || appResponse.getResponseCode().equals(String.valueOf(ResponseCodeEnum.INVALID_REQUEST.getValue()))) {
                    pinNumber.getText().clear();
                    appUtils.showPopup(featureName, appResponse.getMsg());

                } else if (appResponse.getResponseCode().equals(String.valueOf(ResponseCodeEnum.INVALID_CREDENTIALS.getValue()))) {
                    pinNumber.getText().clear();
                    pinNumber.setError("Invalid PIN");

                } else if (appResponse.getResponseCode().equals(String.valueOf(ResponseCodeEnum.WALLET_BLOCKED.getValue()))) {
                    // Shows the fixed PIN_ATTEMPT_BLOCKED title instead of the server message, and
                    // unlike the other failure branches leaves the PIN field as it is.
                    appUtils.showPopupLogout(CheckBalance.this, featureName, ResponseCodeEnum.PIN_ATTEMPT_BLOCKED.getTitle(), CheckBalance.this);
                } else {
                    pinNumber.getText().clear();
                    ActivityUtil.showToast(getApplicationContext(), appResponse.getMsg());
                }
            }

            @Override
            public void onFailure(Exception exception) {
                // Clears the PIN on every failure, before choosing how to report it.
                pinNumber.getText().clear();
                // An unresolved host keeps the user on this screen with a retry popup. Every other
                // exception closes the screen and shows its message on the failure page.
                if (exception instanceof UnknownHostException) {
                    appUtils.showPopup("Connection Error", "Kindly check your internet connection and try again");
                    return;

                } else {

                    String response = "Sorry we are unable to process your request. Error code - " + exception.getMessage();
                    Bundle bundle = new Bundle();
                    bundle.putString("headLine", ResponseCodeEnum.FAIL.getTitle());
                    bundle.putString("featureName",featureName);
                    bundle.putString("responseMessage", response);
                    Intent intent = new Intent(getApplicationContext(), ResponsePageFail.class);
                    // If ResponsePageFail is already in the task, the activities above it are
                    // cleared and that instance receives the intent.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtras(bundle);
                    finish();
                    startActivity(intent);

                }
            }
        }, request, url, accessToken).execute();


    }

    @Override
    protected void onPause() {
        super.onPause();
        // When Main's getCheckClass() returns a non-empty string, this screen closes as soon as it
        // loses the foreground. A null or empty value leaves it open.
        if (getCheckClass() != null) {
            if (getCheckClass().length() > 0) {
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            securityUitls.getData(CheckBalance.this, Dictionary.LOGIN_ACCOUNT_NUMBER.getTitle(), Dictionary.PREFERENCE_NAME.getTitle());
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference only if it still points at this instance, so destroying an
        // older screen cannot drop a newer one's registration.
        if (checkBalanceInstance == this) checkBalanceInstance = null;
    }
}
