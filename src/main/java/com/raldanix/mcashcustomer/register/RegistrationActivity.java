/*
 * Drives the first screen of customer wallet registration. It collects a mobile number, an
 * operator choice and, on a resumed attempt, a 4-digit PIN, then posts them to the step-one
 * endpoint and routes on the server's response code. An account number kept in preferences under
 * the registration key marks a registration in progress: onCreate reads it and, when present,
 * locks the form into continue mode, and the response handlers write it back or clear it. The
 * click handler runs device and permission checks before validation, and the permission callback
 * repeats the click so the flow resumes after a grant. A COMPLETE wallet status leads to a verify
 * call whose success moves the account to the setup key and opens the success screen.
 */
package com.raldanix.mcashcustomer.register;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.raldanix.mcashcustomer.Enum.ResponseCodeEnum;
import com.raldanix.mcashcustomer.Enum.TelcoEnum;
import com.raldanix.mcashcustomer.R;
import com.raldanix.mcashcustomer.activity.RegistrationPageSuccess;
import com.raldanix.mcashcustomer.bean.RegistrationRequest;
import com.raldanix.mcashcustomer.bean.RegistrationResponse;
import com.raldanix.mcashcustomer.bean.defines.Dictionary;
import com.raldanix.mcashcustomer.prime.Main;
import com.raldanix.mcashcustomer.prime.Setup;
import com.raldanix.mcashcustomer.service.RegPostRequest;
import com.raldanix.mcashcustomer.service.callbacks.PostRequestCallback;
import com.raldanix.mcashcustomer.util.ActivityUtil;
import com.raldanix.mcashcustomer.util.AppUtils;
import com.raldanix.mcashcustomer.util.RequestResponseUtils;
import com.raldanix.mcashcustomer.util.SecurityUitls;

import ibbl.mcash.enums.StatusEnum;

import java.net.UnknownHostException;

public class RegistrationActivity extends AppCompatActivity {

    final String TAG = getClass().getSimpleName();
    private static final String featureName = "Registration";
    EditText mobileField, pinField;
    Button startRegistrationButton;
    TextView tnc, operatorSelectText;
    RadioGroup telcoSelection;
    AppUtils appUtils;
    /**
     * One request object is reused across clicks: each valid click overwrites the account and
     * operator, but the PIN only when the PIN field is shown, so a PIN set on an earlier click
     * stays on it.
     */
    RegistrationRequest registrationRequest;
    /**
     * Empty until a radio button is picked or continue mode forces the Grameen title; isValid
     * rejects the empty value, and the click handler maps it to the operator code sent to the
     * server.
     */
    private String selectedTelco = "";
    /**
     * Account number of a registration in progress, read once in onCreate; a non-empty value
     * switches the screen to continue mode.
     */
    String registrationAcc;
    SecurityUitls securityUitls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keeps the keyboard closed when the screen opens, so no field grabs the keyboard on
        // entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        LayoutInflater layoutInflater = getLayoutInflater();
        View rootView = layoutInflater.inflate(R.layout.activity_registration, null);
        setContentView(rootView);
        appUtils = new AppUtils(this, rootView);

        securityUitls = new SecurityUitls(this);
        // Reads the in-progress account from the named preference store; the result decides, at
        // the end of onCreate, whether continue mode is shown.
        registrationAcc = securityUitls.getData(RegistrationActivity.this, Dictionary.REGISTRATION_ACCOUNT_NUMBER.getTitle(), Dictionary.PREFERENCE_NAME.getTitle());

        mobileField = findViewById(R.id.phone);
        pinField = findViewById(R.id.pass);
        startRegistrationButton = findViewById(R.id.reg1);
        tnc = findViewById(R.id.tnc);
        operatorSelectText = findViewById(R.id.opselecttext);
        telcoSelection = findViewById(R.id.telcoOperators);
        registrationRequest = new RegistrationRequest();

        telcoSelection.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id not listed here leaves selectedTelco unchanged.
                switch (checkedId) {
                    case R.id.rdBtAirtel:
                        selectedTelco = TelcoEnum.AIRTEL.getTitle();
                        break;
                    case R.id.rdBtBanglalink:
                        selectedTelco = TelcoEnum.BANGLALINK.getTitle();
                        break;
                    case R.id.rdBtGrameenphone:
                        selectedTelco = TelcoEnum.GRAMEEN.getTitle();
                        break;
                    case R.id.rdBtRobi:
                        selectedTelco = TelcoEnum.ROBI.getTitle();
                        break;
                    case R.id.rdBtTeletalk:
                        selectedTelco = TelcoEnum.TELETALK.getTitle();
                        break;
                }
            }
        });

        startRegistrationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception thrown by the checks or the request setup ends in a generic error
                // toast instead of escaping the click handler.
                try {
                    // Checks run in this order and each one stops the click with its own popup:
                    // connectivity, emulator, rooted device, then phone-state permission.
                    if (!appUtils.isInternetConnected()) {
                        ActivityUtil.showPopup(RegistrationActivity.this, getString(R.string.noInternet));
                        return;
                    }
                    if (appUtils.isEmulator()) {
                        ActivityUtil.showPopup(RegistrationActivity.this, getString(R.string.emulator));
                        return;
                    }
                    if (appUtils.isRooted()) {
                        ActivityUtil.showPopup(RegistrationActivity.this, getString(R.string.root));
                        return;
                    }

                    // Without READ_PHONE_STATE the click asks for it under request code 60 and
                    // returns; onRequestPermissionsResult repeats the click once the permission is
                    // granted.
                    if ((ContextCompat.checkSelfPermission(RegistrationActivity.this,
                            Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(RegistrationActivity.this,
                                    Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)) {
                        ActivityCompat.requestPermissions(RegistrationActivity.this,
                                new String[]{Manifest.permission.READ_PHONE_STATE}, 60);
                        return;
                    }

                    if (isValid()) {
                        String mobileNumber = mobileField.getText().toString();
                        registrationRequest.setFromAccount(mobileNumber);

                        // The PIN field is visible only in continue mode, so a first attempt sends
                        // no PIN; in continue mode a PIN of any other length, such as 3 or 5
                        // characters, marks the field and stops.
                        if (pinField.getVisibility() == View.VISIBLE) {
                            if (pinField.getText().toString().length() != 4) {
                                pinField.setError("4 Digit Pin Required !");
                                return;
                            } else {
                                registrationRequest.setPin(pinField.getText().toString());
                            }
                        }

                        // Turns the chosen operator title into its enum value and sends it as a
                        // string; in continue mode this is always the Grameen value set by
                        // showContinueRegistration or by the INVALID_CREDENTIALS branch.
                        registrationRequest.setOperatorType(String.valueOf(TelcoEnum.getValueFromTitle(selectedTelco)));
                        // Step-one call with an empty access token; the response handling in
                        // startRegistration decides the next screen.
                        startRegistration(registrationRequest, Dictionary.API_REG_STEP1_URL.getTitle(), "");
                    }
                } catch (Exception e) {
                    ActivityUtil.showToast(RegistrationActivity.this, (getApplicationContext().getString(R.string.error)));
                }
            }
        });

        tnc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the terms PDF at Main.pdfUrl through a chooser, with the PDF MIME type set
                // so viewer apps are offered.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Main.pdfUrl));
                intent.setDataAndType(Uri.parse(Main.pdfUrl), "application/pdf");
                Intent chooser = Intent.createChooser(intent, "Open PDF with");
                startActivity(chooser);
            }
        });

        // A stored account means a response handler saved it on an earlier run, so the form
        // reopens in continue mode with that number.
        if (!TextUtils.isEmpty(registrationAcc)) {
            showContinueRegistration();
        }

    }

    /**
     * Checks the number before the operator and reports both problems at once. The number must be
     * non-blank and at least 11 characters long, counted on the untrimmed text, so 10 digits fail
     * and 11 pass; the operator must be non-empty.
     */
    private boolean isValid() {
        boolean isOkay = true;
        if ((TextUtils.isEmpty(mobileField.getText().toString().trim())) || (mobileField.getText().toString().length() < 11)) {
            isOkay = false;
            mobileField.setError(getString(R.string.validationMandatory));
        }

        if (TextUtils.isEmpty(selectedTelco)) {
            isOkay = false;
            ActivityUtil.showPopup(this, "Please select a network");
        }

        return isOkay;
    }

    /**
     * Posts requestData to url through RegPostRequest; the callback's onSuccess receives the raw
     * response text to parse, and onFailure receives the exception.
     */
    private void startRegistration(Object requestData, String url, String accessToken) {
        RegPostRequest regPostRequest = new RegPostRequest(RegistrationActivity.this, new PostRequestCallback<String>() {
            @Override
            public void onSuccess(String responseString) {

                try {
                    RegistrationResponse registrationResponse = RequestResponseUtils.getJsonObject(responseString, RegistrationResponse.class);
                    // Response codes are compared as strings, case-insensitively, against each
                    // enum value converted with String.valueOf. SUCCESS stores the returned
                    // account and moves on to RegStep2Activity, closing this screen.
                    if (registrationResponse.getResponseCode().equalsIgnoreCase(String.valueOf(ResponseCodeEnum.SUCCESS.getValue()))) {
                        securityUitls.setData(RegistrationActivity.this, Dictionary.REGISTRATION_ACCOUNT_NUMBER.getTitle(), registrationResponse.getFromAccount(), Dictionary.PREFERENCE_NAME.getTitle());
                        Intent intent = new Intent(getApplicationContext(), RegStep2Activity.class);
                        startActivity(intent);
                        finish();
                    } else if (registrationResponse.getResponseCode().equalsIgnoreCase(String.valueOf(ResponseCodeEnum.INVALID_CREDENTIALS.getValue()))) {
                        // This branch sets up the same UI as showContinueRegistration but with the account
                        // returned by the server. Keep the two in step when either changes.
                        securityUitls.setData(RegistrationActivity.this, Dictionary.REGISTRATION_ACCOUNT_NUMBER.getTitle(), registrationResponse.getFromAccount(), Dictionary.PREFERENCE_NAME.getTitle());

                        telcoSelection.setVisibility(View.GONE);
                        startRegistrationButton.setText("Continue Registration");
                        selectedTelco = TelcoEnum.GRAMEEN.getTitle();
                        operatorSelectText.setVisibility(View.GONE);
                        InputFilter[] filters = new InputFilter[1];
                        filters[0] = new InputFilter.LengthFilter(12);
                        mobileField.setFilters(filters);
                        mobileField.setText(registrationResponse.getFromAccount());
                        mobileField.setEnabled(false);
                        pinField.setVisibility(View.VISIBLE);

                    } else if (registrationResponse.getResponseCode().equalsIgnoreCase(String.valueOf(ResponseCodeEnum.WALLET_NOT_REGISTERED.getValue()))) {
                        // WALLET_NOT_REGISTERED stores the account, and the message then carries a
                        // wallet status: PENDING goes to step 4, QUEUED to step 5, COMPLETE
                        // triggers the verify call, and any other message leaves the screen as it
                        // is.
                        securityUitls.setData(RegistrationActivity.this, Dictionary.REGISTRATION_ACCOUNT_NUMBER.getTitle(), registrationResponse.getFromAccount(), Dictionary.PREFERENCE_NAME.getTitle());
                        if (registrationResponse.getMsg().equalsIgnoreCase(String.valueOf(StatusEnum.PENDING.getValue()))) {
                            Intent intent = new Intent(getApplicationContext(), RegStep4Activity.class);
                            startActivity(intent);
                            finish();
                        } else if (registrationResponse.getMsg().equalsIgnoreCase(String.valueOf(StatusEnum.QUEUED.getValue()))) {
                            Intent intent = new Intent(getApplicationContext(), RegStep5Activity.class);
                            startActivity(intent);
                            finish();
                        } else if (registrationResponse.getMsg().equalsIgnoreCase(String.valueOf(StatusEnum.COMPLETE.getValue()))) {
                            RegistrationRequest registrationRequest = new RegistrationRequest();
                            // The verify request holds only the account, taken from the number on
                            // screen rather than from the response.
                            registrationRequest.setFromAccount(mobileField.getText().toString());
                            completeRegistration(registrationRequest, Dictionary.API_REG_VERIFY_URL.getTitle(), "");
                        }

                    } else {
                        // Any other code shows the server's message.
                        appUtils.showPopup("Sorry", registrationResponse.getMsg());
                    }
                } catch (Exception e) {
                    // A null response code makes equalsIgnoreCase throw, and that and any other
                    // exception in this handler end in this generic popup.
                    ActivityUtil.showPopup(RegistrationActivity.this, getApplicationContext().getString(R.string.error));
                }
            }

            @Override
            public void onFailure(Exception exception) {
                // An UnknownHostException, raised when a host name cannot be resolved, gets the
                // connectivity message; other failures get the generic error.
                if (exception instanceof UnknownHostException) {
                    appUtils.showPopup("Connection Error", "Kindly check your internet connection and try again");
                } else {
                    appUtils.showPopup("Connection Error", getApplicationContext().getString(R.string.error));
                }
            }
        }, requestData, url, accessToken);

        regPostRequest.execute();
    }

    /**
     * Has the View-parameter signature that an XML onClick attribute needs; opens Setup and closes
     * registration.
     */
    public void gotoLogin(View v) {
        Intent intent = new Intent(getApplicationContext(), Setup.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // 60 matches the request made in the click handler. A grant repeats the click, so all
            // checks run again; a denial or an empty result, as when the dialog is cancelled,
            // shows the permission message.
            case 60:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startRegistrationButton.performClick();
                } else {
                    ActivityUtil.showPopup(this, getApplicationContext().getString(R.string.permission));
                }
                break;

        }
    }

    private void completeRegistration(Object requestData, String url, String accessToken) {
        RegPostRequest regPostRequest = new RegPostRequest(RegistrationActivity.this, new PostRequestCallback<String>() {
            @Override
            public void onSuccess(String responseString) {
                RegistrationResponse registrationResponse = RequestResponseUtils.getJsonObject(responseString, RegistrationResponse.class);
                // Unlike startRegistration, this handler checks for a null response or code before
                // comparing, and shows the internal-error title instead.
                if (registrationResponse == null || registrationResponse.getResponseCode() == null) {
                    appUtils.showPopup(featureName, ResponseCodeEnum.INTERNAL_ERROR.getTitle());
                    return;
                }
                if (registrationResponse.getResponseCode().equalsIgnoreCase(String.valueOf(ResponseCodeEnum.SUCCESS.getValue()))) {
                    String responseMessage = registrationResponse.getReferenceText();
                    Bundle sendValue = new Bundle();
                    sendValue.putString("headLine", ResponseCodeEnum.SUCCESS.getTitle());
                    sendValue.putString("featureName", featureName);
                    sendValue.putString("responseMessage", responseMessage);
                    // On success the account moves from the registration key to the setup key, so
                    // a later start of this screen no longer opens in continue mode.
                    securityUitls.setData(RegistrationActivity.this, Dictionary.SETUP_ACCOUNT_NUMBER.getTitle(), registrationResponse.getFromAccount(), Dictionary.PREFERENCE_NAME.getTitle());
                    securityUitls.removePrefData(RegistrationActivity.this, Dictionary.PREFERENCE_NAME.getTitle(), Dictionary.REGISTRATION_ACCOUNT_NUMBER.getTitle());
                    Intent intentSuccess = new Intent(RegistrationActivity.this, RegistrationPageSuccess.class);
                    intentSuccess.putExtras(sendValue);
                    // finish is called before startActivity, and the success screen still starts,
                    // receiving the headline, feature name and reference text in its extras.
                    finish();
                    startActivity(intentSuccess);
                } else {
                    // A failure shows the message as the popup title and the reference text as its
                    // body.
                    appUtils.showPopup(registrationResponse.getMsg(), registrationResponse.getReferenceText());
                }
            }

            @Override
            public void onFailure(Exception exception) {
                if (exception instanceof UnknownHostException) {
                    appUtils.showPopup("Connection Error", "Kindly check your internet connection and try again");
                } else {
                    appUtils.showPopup("Sorry", getApplicationContext().getString(R.string.error));
                }
            }
        }, requestData, url, accessToken);

        regPostRequest.execute();
    }

    /**
     * Locks the form for resuming. It hides the operator choice, fixes the operator to Grameen and
     * caps the number at 12 characters. It then fills and disables the number with the stored
     * account and shows the PIN field that the click handler then requires.
     */
    public void showContinueRegistration() {
        telcoSelection.setVisibility(View.GONE);
        startRegistrationButton.setText("Continue Registration");
        selectedTelco = TelcoEnum.GRAMEEN.getTitle();
        operatorSelectText.setVisibility(View.GONE);
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(12);
        mobileField.setFilters(filters);
        mobileField.setText(registrationAcc);
        mobileField.setEnabled(false);
        pinField.setVisibility(View.VISIBLE);
    }


}
