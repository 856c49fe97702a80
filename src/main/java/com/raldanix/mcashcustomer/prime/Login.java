/*
 * Runs the login screen: onCreate reads stored setup flags and either shows the login form, with
 * the stored account number filled in and locked, or hands off to the setup screen. loginFunc
 * reads and validates the form, checks the device, then chains asynchronous requests where each
 * success callback starts the next: an auth token request, a login request that carries that
 * token, and, when the stored OTP flag is not true, an OTP send. Depending on the outcome, the
 * user goes to the OTP screen or to Home, or sees an error dialog. The PIN field is cleared on
 * most failures and whenever the screen pauses.
 */
package com.raldanix.mcashcustomer.prime;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.raldanix.mcashcustomer.Enum.ResponseCodeEnum;
import com.raldanix.mcashcustomer.R;
import com.raldanix.mcashcustomer.activity.OTPVerification;
import com.raldanix.mcashcustomer.bean.AppRequest;
import com.raldanix.mcashcustomer.bean.AppResponse;
import com.raldanix.mcashcustomer.bean.AuthResponse;
import com.raldanix.mcashcustomer.bean.defines.Dictionary;
import com.raldanix.mcashcustomer.service.GetAuthToken;
import com.raldanix.mcashcustomer.service.PostRequest;
import com.raldanix.mcashcustomer.service.ReqAuthLogin;
import com.raldanix.mcashcustomer.service.callbacks.PostRequestCallback;
import com.raldanix.mcashcustomer.util.ActivityUtil;
import com.raldanix.mcashcustomer.util.AppUtils;
import com.raldanix.mcashcustomer.util.RequestResponseUtils;
import com.raldanix.mcashcustomer.util.SecurityUitls;
import com.raldanix.mcashcustomer.util.ShowDialog;

import ibbl.mcash.enums.WalletEnum;

import java.net.UnknownHostException;

public class Login extends AppCompatActivity {
    Button loginButton;
    EditText etMcashAccount, etMcashPin;
    TextView needHelp, tvSignup;
    AppRequest requestBean;
    SecurityUitls securityUitls;
    AppUtils appUtils;
    private String mCashAccount, mCashPin;
    /**
     * Read once in onCreate from the stored OTP flag; a successful login sends an OTP when this is
     * false and goes straight to Home when it is true.
     */
    private boolean checkOTP;
    /**
     * Request code attached to the CALL_PHONE permission request made from the help dialog.
     */
    private final int REQUEST_PHONE_CALL = 121;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Keeps the soft keyboard hidden when the screen first opens, even if a text field takes
        // focus.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        super.onCreate(savedInstanceState);
        // The layout is inflated before the branch because AppUtils takes this view even when
        // openSetup() runs and it is never shown.
        View login = this.getLayoutInflater().inflate(R.layout.activity_login, null);
        securityUitls = new SecurityUitls(this);
        appUtils = new AppUtils(this, login);
        // Both flags are read as strings from secure storage and parsed below; isAccessed uses the
        // same string as key and store name.
        String isAccessed = securityUitls.getData(this,
                getString(R.string.is_accessed),
                getString(R.string.is_accessed));
        String installationId = securityUitls.getData(this,
                Dictionary.APP_INSTALLATION_ID.getTitle(),
                Dictionary.APP_REQUIRES.getTitle());
        // A missing or non-"true" value parses to false, which sends an OTP after login.
        checkOTP = Boolean.parseBoolean(securityUitls.getData(this, Dictionary.APP_OTP_CHECK.getTitle(), Dictionary.APP_REQUIRES.getTitle()));

        boolean isAccessedBool = Boolean.parseBoolean(isAccessed);
        boolean installIdBool = Boolean.parseBoolean(installationId);

        // Show the login form only once the device has been set up; otherwise go to setup
        if (isAccessedBool || installIdBool) {
            setContentView(login);
            loginButton = findViewById(R.id.button);
            etMcashAccount = findViewById(R.id.mCashAccountNumber);
            etMcashPin = findViewById(R.id.mCashPin);
            needHelp = findViewById(R.id.needHelp);
            tvSignup = findViewById(R.id.textView4);
            tvSignup.setVisibility(View.GONE);
            // Any value other than "true", ignoring case, including a missing one, parses to
            // false, so a device with neither flag stored is sent to openSetup().
            requestBean = new AppRequest();
            // The account field is filled from the stored login account number and disabled, so
            // loginFunc submits that stored value and only the PIN is typed.
            etMcashAccount.setText(securityUitls.getData(this, Dictionary.LOGIN_ACCOUNT_NUMBER.getTitle(), Dictionary.PREFERENCE_NAME.getTitle()));
            etMcashAccount.setEnabled(false);
            // Pressing Done on the keyboard in the PIN field clicks the login button, so it is
            // handled exactly like a tap on it.
            etMcashPin.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    boolean handled = false;
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        loginButton.performClick();
                        handled = true;
                    }
                    return handled;
                }
            });
            etMcashAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Works only when focus leaves the field. A trimmed 11-character value is
                    // passed to appUtils.convertToCheckDigitNumber; other lengths, including the
                    // 12 that validateInput accepts, are left as typed.
                    if (!hasFocus) {

                        String number = etMcashAccount.getText().toString().trim();
                        if (!number.isEmpty()) {
                            if (number.length() == 11) {
                                appUtils.convertToCheckDigitNumber(etMcashAccount, number);
                            }
                        }
                    }
                }
            });

            needHelp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The call intent is built up front but is started only if the user picks Yes
                    // and the CALL_PHONE permission is already granted.
                    final Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse("tel:16259"));
                    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:


                                    // Without the permission, this tap only asks for it and
                                    // returns; no call is placed.
                                    if (ActivityCompat.checkSelfPermission(Login.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                        ActivityCompat.requestPermissions(Login.this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_PHONE_CALL);
                                        return;
                                    }
                                    startActivity(callIntent);

                                    break;

                                case DialogInterface.BUTTON_NEGATIVE:
                                    break;
                            }
                        }
                    };

                    AlertDialog.Builder builder = new AlertDialog.Builder(Login.this);
                    builder.setMessage("Want to call support 16259 ?").setPositiveButton("Yes", dialogClickListener)
                            .setNegativeButton("No", dialogClickListener).show();
                }
            });

        } else {
            openSetup();
        }


    }

    /**
     * The View parameter matches the signature of a button click handler. The whole synchronous
     * part runs inside the try, so a thrown exception clears the PIN and shows a popup. Errors in
     * the request callbacks happen later and are handled there, not by this catch.
     */
    public void loginFunc(View view) {
        try {
            initialize();
            boolean isValid = validateInput();

            if (isValid) {
                // Device checks run only after the input is valid, in this order: connectivity,
                // emulator, root. The first failing check shows its popup and stops the login.
                if (!appUtils.isInternetConnected()) {
                    ActivityUtil.showPopup(this, getString(R.string.noInternet));
                } else if (appUtils.isEmulator()) {
                    ActivityUtil.showPopup(this, getString(R.string.emulator));
                } else if (appUtils.isRooted()) {
                    ActivityUtil.showPopup(this, getString(R.string.root));
                } else {

                    // This one request object is reused for the token, login and OTP calls, so all
                    // three carry the same account, PIN, wallet type and identity values.
                    final AppRequest appRequest = new AppRequest();
                    appRequest.setFromAccount(mCashAccount);
                    appRequest.setPin(mCashPin);
                    appRequest.setWalletType(WalletEnum.M_CUSTOMER.getValue());
                    // appUtils.getAllUniqueIdentity is given the request before any service call
                    // is built from it.
                    appUtils.getAllUniqueIdentity(appRequest);
                    final GetAuthToken authTokenRequest = new GetAuthToken(this, appRequest, new PostRequestCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            final AuthResponse authResponse = RequestResponseUtils.getJsonObjectAuth(result, AuthResponse.class);
                            // The auth response's value is compared, as a string, against the FAIL
                            // and INTERNAL_ERROR codes. Any other value is taken as the access
                            // token, so a token that matched one of those code strings would be
                            // read as an error.
                            if (authResponse.getValue().equals(String.valueOf(ResponseCodeEnum.FAIL.getValue()))) {
                                ShowDialog.showDiag(Login.this, "Please enter correct mCash number or pin.", "Credentials Error");
                                resetPinField();
                            } else if (authResponse.getValue().equals(String.valueOf(ResponseCodeEnum.INTERNAL_ERROR.getValue()))) {
                                ShowDialog.showDiag(Login.this, "Connection Timed Out.", "Server Error");
                            } else {
                                final String accessToken = authResponse.getValue();

                                // The token is saved under APP_REQ_TOKEN before the login request
                                // is built. The same token is also passed directly to the login
                                // and OTP requests.
                                securityUitls.setData(Login.this, Dictionary.APP_REQ_TOKEN.getTitle(), authResponse.getValue(), Dictionary.APP_REQUIRES.getTitle());
                                final ReqAuthLogin loginRequest = new ReqAuthLogin(Login.this, appRequest
                                        , accessToken
                                        , Dictionary.API_LOGIN_URL.getTitle(), new PostRequestCallback<String>() {
                                    @Override
                                    public void onSuccess(String result) {
                                        AppResponse appResponse =
                                                RequestResponseUtils.getJsonObjectAuth(result, AppResponse.class);
                                        // The response code is checked against each known code in
                                        // turn; anything unmatched falls to the generic login
                                        // error. The credential, unregistered wallet, token and
                                        // customer-wallet branches clear the PIN so it can be
                                        // typed again.
                                        if (appResponse.getResponseCode().equals(String.valueOf(ResponseCodeEnum.FAIL.getValue()))) {
                                            ShowDialog.showDiag(Login.this, "Please enter correct mCash number or pin.", "Credentials Error");
                                            resetPinField();
                                        } else if (appResponse.getResponseCode().equals(String.valueOf(ResponseCodeEnum.INTERNAL_ERROR.getValue()))) {
                                            ShowDialog.showDiag(Login.this, "Connection Timed Out.", "Server Error");
                                        } else if (appResponse.getResponseCode().equals(String.valueOf(ResponseCodeEnum.WALLET_NOT_REGISTERED.getValue()))) {
                                            ShowDialog.showDiag(Login.this, "Wallet is not yet registered.", "Wallet Error");
                                            resetPinField();
                                        } else if (appResponse.getResponseCode().equals(String.valueOf(ResponseCodeEnum.TOKEN_ERROR.getValue()))) {
                                            ShowDialog.showDiag(Login.this, "Unauthorized Access Request.", "Server Error");
                                            resetPinField();
                                        } else if (appResponse.getResponseCode().equals(String.valueOf(ResponseCodeEnum.WALLET_NOT_AGENT.getValue()))) {
                                            ShowDialog.showDiag(Login.this, ResponseCodeEnum.WALLET_NOT_AGENT.getTitle(), "Wallet Blocked");
                                        } else if (appResponse.getResponseCode().equals(String.valueOf(ResponseCodeEnum.WALLET_NOT_CUSTOMER.getValue()))) {
                                            ShowDialog.showDiag(Login.this, ResponseCodeEnum.WALLET_NOT_CUSTOMER.getTitle(), "Wallet Blocked");
                                            resetPinField();
                                        } else if (appResponse.getResponseCode().equals(String.valueOf(ResponseCodeEnum.SUCCESS.getValue()))) {
                                            // The request id is switched to the OTP-send id, and
                                            // the same request and token are posted to the OTP
                                            // URL. Only a SUCCESS code opens OTP verification; any
                                            // other code shows the server's message.
                                            if (!checkOTP) {
                                                appRequest.setRequestId(Dictionary.APP_SEND_OTP_REQS.getTitle());
                                                PostRequest sendOTP = new PostRequest(Login.this, new PostRequestCallback<String>() {
                                                    @Override
                                                    public void onSuccess(String result) {
                                                        final AppResponse appResponse = RequestResponseUtils.getJsonObject(result, AppResponse.class);
                                                        if (appResponse.getResponseCode().equals(String.valueOf(ResponseCodeEnum.SUCCESS.getValue()))) {
                                                            openOtpVerification();
                                                        } else {
                                                            appUtils.showPopup("OTP", appResponse.getMsg());
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(Exception e) {
                                                        appUtils.showPopup("Server Authentication Error", e.getMessage());
                                                    }
                                                }, appRequest, Dictionary.API_OTP_SEND_URL.getTitle(), accessToken);
                                                sendOTP.execute();
                                            } else {
                                                // finish() removes Login from the back stack, so
                                                // Back from Home does not return to it.
                                                ActivityUtil.goActivity(Login.this, Home.class);
                                                finish();
                                            }
                                        } else {
                                            ShowDialog.showDiag(Login.this, "Login Error Occured.", "Login Error");
                                        }

                                    }

                                    @Override
                                    public void onFailure(Exception e) {
                                        // A transport failure on the login call clears the PIN and
                                        // shows the exception message as a toast.
                                        resetPinField();
                                        ActivityUtil.showToast(Login.this, e.getMessage());
                                    }
                                });
                                loginRequest.execute();
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            resetPinField();
                            // Failures are sorted by their message and type. Text about a missing
                            // trust anchor, which the platform reports when a server certificate
                            // chain cannot be validated, gives a certificate message. An
                            // UnknownHostException gives a connectivity message. Anything else
                            // shows the raw message with the support number. The null check keeps
                            // contains() from throwing when there is no message.
                            String message = e.getMessage();
                            if (message != null && message.contains("Trust anchor for certification path not found")) {
                                appUtils.showPopup("Connection Error", "Server cannot validate Certificate path");
                            } else if (e instanceof UnknownHostException) {
                                appUtils.showPopup("Connection Error", "Kindly check your internet connection and try again");
                            } else {
                                appUtils.showPopup("Connection Error", "Call for support 16259 - " + e.getMessage());
                            }
                        }
                    });
                    // Starts the chain. loginFunc returns right away, and all results arrive later
                    // through the callbacks above.
                    authTokenRequest.execute();
                }
            }
        } catch (Exception e) {
            // Covers exceptions thrown before or while the first request is started, such as in
            // validation or request setup.
            resetPinField();
            appUtils.showPopup("Login Error", "Call for support 16259 - " + e.getMessage());
        }
    }

    /**
     * Must run before validateInput, which reads only these trimmed copies and not the fields
     * themselves.
     */
    private void initialize() {
        mCashAccount = etMcashAccount.getText().toString().trim();
        mCashPin = etMcashPin.getText().toString().trim();
    }

    /**
     * Both checks always run, so account and PIN errors can show at the same time. The account
     * must be exactly 12 characters after trimming, and the PIN exactly 4. For example, a PIN of
     * "12345" has length 5, so it fails: its error is set and the field is cleared.
     */
    private boolean validateInput() {
        boolean isValidAccNo = true;
        boolean validPinNo = true;

        boolean isValid = true;

        if (mCashAccount.isEmpty()) {
            etMcashAccount.setError("Please Enter mCash Account Number");
            isValidAccNo = false;
        } else {
            // The same as requiring a length of exactly 12, so an 11-character number that the
            // focus listener did not convert is rejected here.
            if (mCashAccount.length() < 12 || mCashAccount.length() > 12) {
                etMcashAccount.setError("Please Enter Valid mCash Account Number");
                isValidAccNo = false;
            }
        }

        // An empty PIN also has a length below 4, so the isEmpty test changes no result. Clearing
        // the field makes the user type the whole PIN again.
        if (mCashPin.isEmpty() || mCashPin.length() > 4 || mCashPin.length() < 4) {
            etMcashPin.setError("Please Enter valid PIN number");
            etMcashPin.getText().clear();
            validPinNo = false;
        }

        if (!(isValidAccNo && validPinNo)) {
            isValid = false;
        }
        return isValid;
    }

    /**
     * finish() keeps the user from returning here with Back, and the next start of the app reruns
     * the flag check in onCreate.
     */
    public void openSetup() {
        ActivityUtil.goActivity(this, Setup.class);
        finish();
    }

    /**
     * Called only after the OTP send succeeds. Finishing Login means the verification screen is
     * not backed by a login form with the PIN still in it.
     */
    public void openOtpVerification() {
        ActivityUtil.goActivity(this, OTPVerification.class);
        finish();
    }

    @Override
    public void onBackPressed() {
        // A fresh SecurityUitls is built here, and the preference store named "testpref" is
        // cleared before the default back handling closes the screen.
        SecurityUitls securityUitls = new SecurityUitls(this);

        securityUitls.clearPref(this, "testpref");
        super.onBackPressed();
    }


    @Override
    protected void onResume() {
        super.onResume();
        try {
            securityUitls.getData(this, Dictionary.LOGIN_ACCOUNT_NUMBER.getTitle(), Dictionary.PREFERENCE_NAME.getTitle());
        } catch (Exception e) {

        }

    }

    @Override
    protected void onPause() {
        // The PIN is wiped each time the activity leaves the foreground, so it is gone when the
        // user returns, for example after the support call.
        super.onPause();
        resetPinField();
    }

    /**
     * Called from onPause, from the catch block and from most failure callbacks. Clearing happens
     * only when the trimmed text is non-empty, so an empty or whitespace-only field is left
     * untouched.
     */
    public void resetPinField() {
        if (!etMcashPin.getText().toString().trim().isEmpty()) {
            etMcashPin.getText().clear();
        }
    }
}
