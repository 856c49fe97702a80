/*
 * Runs the first-time device setup screen: it collects an mCash account number, an optional email
 * and a PIN, checks them, and binds the device to that account through two chained network calls.
 * registerFunc, a click handler taking the clicked view, validates input, requires a storage
 * permission, and rejects offline, emulated or rooted devices. It then requests an auth token with
 * GetAuthToken and, on success, sends the setup request with ReqAuthLogin using that token. A
 * successful setup response is written to preferences through SecurityUitls, and the screen hands
 * over to OTP verification. Meanwhile the Play services security provider is installed
 * asynchronously, and while mRetryProviderInstall is set, a submit retries that install instead of
 * sending the form.
 */
package com.raldanix.mcashcustomer.prime;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.security.ProviderInstaller;
import com.raldanix.mcashcustomer.Enum.ResponseCodeEnum;
import com.raldanix.mcashcustomer.R;
import com.raldanix.mcashcustomer.activity.OTPVerification;
import com.raldanix.mcashcustomer.bean.AppIdentities;
import com.raldanix.mcashcustomer.bean.AppRequest;
import com.raldanix.mcashcustomer.bean.AppResponse;
import com.raldanix.mcashcustomer.bean.AuthResponse;
import com.raldanix.mcashcustomer.bean.defines.Dictionary;
import com.raldanix.mcashcustomer.register.RegistrationActivity;
import com.raldanix.mcashcustomer.service.GetAuthToken;
import com.raldanix.mcashcustomer.service.ReqAuthLogin;
import com.raldanix.mcashcustomer.service.callbacks.PostRequestCallback;
import com.raldanix.mcashcustomer.util.ActivityUtil;
import com.raldanix.mcashcustomer.util.AppUtils;
import com.raldanix.mcashcustomer.util.RequestResponseUtils;
import com.raldanix.mcashcustomer.util.SecurityUitls;
import com.raldanix.mcashcustomer.util.ShowDialog;

import ibbl.mcash.enums.WalletEnum;

import java.net.UnknownHostException;

/**
 * Implements ProviderInstallListener so that each async install, started in onCreate, onPostResume
 * or registerFunc, reports back to onProviderInstalled or onProviderInstallFailed.
 */
public class Setup extends Main implements ProviderInstaller.ProviderInstallListener {

    /**
     * Request code passed to the Play services error dialog; onActivityResult matches it to
     * recognise the return from that dialog and mark a retry as due.
     */
    private static final int ERROR_DIALOG_REQUEST_CODE = 1;

    /**
     * Static, so it is shared by every Setup instance in the process and, once set to false, stays
     * false until the process restarts; while it is true, the consent dialog's Proceed skips the
     * settings hint and only requests permissions.
     */
    private static boolean firstRun = true;
    /**
     * While true, a tap on setupButton retries the security provider install and does not submit
     * the form. It is set by a failed install and by the return from the Play services error
     * dialog.
     */
    private boolean mRetryProviderInstall;
    /**
     * Used as the popup title when registerFunc catches a synchronous exception.
     */
    final String TAG = getClass().getSimpleName();
    TextView terms;
    EditText etAccountNumber, etEmailAddress, etPin;
    Button setupButton;

    Button registrationButton;
    SecurityUitls securityUitls;

    /**
     * Filled by initialize on each submit from the trimmed field text; validateInput and the
     * request building read these copies, not the fields themselves.
     */
    private String accountNumber, emailAddress, pin;
    AuthResponse authResponse;
    AppUtils appUtils;
    AppIdentities appIdentities;


    @Override
    protected void onStart() {
        super.onStart();
        // appUtils is assigned in onCreate, which always runs before onStart, so it is set here;
        // permissions are requested each time the activity becomes visible.
        appUtils.requestMultiplePermission();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The view is inflated up front and kept in setupView because AppUtils is constructed with
        // it further down.
        View setupView = getLayoutInflater().inflate(R.layout.activity_setup, null);
        super.onCreate(savedInstanceState);
        setContentView(setupView);
        terms = findViewById(R.id.termsCondition);
        etAccountNumber = findViewById(R.id.mCashAccountNumber);
        etEmailAddress = findViewById(R.id.mCashEmail);
        etPin = findViewById(R.id.mCashPin);
        setupButton = findViewById(R.id.registerButton);
        registrationButton = findViewById(R.id.regB);
        //Hiding the toolbar
        toolbar.setVisibility(View.GONE);

        // Pressing the keyboard's Done action on the PIN field clicks setupButton; for any other
        // action false is returned, so the default handling still applies.
        etPin.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    setupButton.performClick();
                    handled = true;
                }
                return handled;
            }
        });
        securityUitls = new SecurityUitls(this);
        appIdentities = new AppIdentities();
        authResponse = new AuthResponse();
        // appUtils must exist before onStart runs and before the permission, network and device
        // checks in registerFunc.
        appUtils = new AppUtils(this, setupView);
        //Retrieving Account Number from Shared Preference
        String storedAccountNumber = securityUitls.getData(this, Dictionary.SETUP_ACCOUNT_NUMBER.getTitle(), Dictionary.PREFERENCE_NAME.getTitle());

        //Prefilling and locking the account number if it is already stored in Shared Preference
        if (!TextUtils.isEmpty(storedAccountNumber)) {
            etAccountNumber.setText(storedAccountNumber);
            etAccountNumber.setEnabled(false);
            // With a stored account number the field is locked, so only that account can be set
            // up, and the registration button is hidden.
            registrationButton.setVisibility(View.GONE);
        }

        // When the account field loses focus holding exactly 11 characters, AppUtils rewrites it
        // through convertToCheckDigitNumber; this matters because validateInput refuses 11
        // characters and asks for a check digit.
        etAccountNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String enteredAccount = etAccountNumber.getText().toString().trim();
                    if (!enteredAccount.isEmpty() && enteredAccount.length() == 11) {
                        appUtils.convertToCheckDigitNumber(etAccountNumber, enteredAccount);
                    }
                }
            }
        });

        //Performing action for terms and condition
        terms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pdfView();
            }

        });

        //Update Provider to secure connection
        ProviderInstaller.installIfNeededAsync(this, this);
    }

    //Redirect to Registration Activity
    public void registration(View v) {
        Intent reg = new Intent(this, RegistrationActivity.class);
        startActivity(reg);
        // finish removes this screen, so pressing back in registration does not return here.
        finish();
    }

    /**
     * This function do the task of validation, token generation, processing request to server and data receiving from server after process the data
     *
     * @param v the clicked view
     */
    public void registerFunc(View v) {
        // Any exception thrown synchronously here clears the PIN and shows the error popup.
        // Exceptions raised later in the async callbacks are not caught here.
        try {
            //Get data from the input field and make a final decision
            initialize();

            //Update Provider to secure connection
            if (mRetryProviderInstall) {
                // Only the install is retried on this tap and nothing is validated or sent; the
                // flag is not cleared here but in onPostResume.
                ProviderInstaller.installIfNeededAsync(this, this);
            } else {
                //Validation of User inputs
                if (validateInput()) {
                    // API 33 and above checks READ_MEDIA_IMAGES; lower levels check
                    // WRITE_EXTERNAL_STORAGE. If the permission is missing, the consent dialog is
                    // shown and nothing is sent.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                        if (!appUtils.checkPermission(Manifest.permission.READ_MEDIA_IMAGES)) {
                            showPermissionConsentDialog();
                            return;
                        }
                    } else { // Android versions below 13 (API 33)
                        // Check for WRITE_EXTERNAL_STORAGE permission
                        if (!appUtils.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            showPermissionConsentDialog();
                            return;
                        }
                    }

                    // These checks run in order and stop at the first match: no connection, then
                    // emulator, then rooted; none of them clears the PIN.
                    if (!appUtils.isInternetConnected()) {
                        ShowDialog.showDiag(Setup.this, "Your device is not connected to internet.", "System Error");
                    } else if (appUtils.isEmulator()) {
                        ShowDialog.showDiag(Setup.this, "Your device is an emulator.", "System Error");
                    } else if (appUtils.isRooted()) {
                        ShowDialog.showDiag(Setup.this, "Your device is rooted.", "System Error");
                    } else {
                        // Declared final so both nested callbacks can reuse the same request: the
                        // token call sends it first, then its request id is set and it is sent
                        // again for setup.
                        final AppRequest appRequest = new AppRequest();
                        appRequest.setFromAccount(accountNumber);
                        appRequest.setPin(pin);
                        appRequest.setWalletType(WalletEnum.M_CUSTOMER.getValue());
                        // generateUniqueIdentity fills further identity fields on the request
                        // before either call uses it.
                        appUtils.generateUniqueIdentity(appRequest);

                        // Email is set only when one was entered; validateInput has already
                        // checked its format.
                        if (!emailAddress.isEmpty()) {
                            appRequest.setEmail(emailAddress);
                        }
                        // GetAuthToken runs asynchronously after execute, so registerFunc returns
                        // before any reply and the rest of the flow lives in these callbacks.
                        new GetAuthToken(this, appRequest, new PostRequestCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                // The token response's value doubles as a status: a value equal to
                                // the FAIL or INTERNAL_ERROR code is an error, and any other value
                                // is taken as the token.
                                AuthResponse authResponse = RequestResponseUtils.getJsonObjectAuth(result, AuthResponse.class);
                                if (authResponse.getValue().equals(String.valueOf(ResponseCodeEnum.FAIL.getValue()))) {
                                    resetPinField();
                                    ShowDialog.showDiag(Setup.this, "Please enter correct mCash number or pin.", "Credentials Error");
                                } else if (authResponse.getValue().equals(String.valueOf(ResponseCodeEnum.INTERNAL_ERROR.getValue()))) {
                                    resetPinField();
                                    ShowDialog.showDiag(Setup.this, "Connection Timed Out.", "Server Error");
                                } else {
                                    final String authToken = authResponse.getValue();
                                    // The token is stored under APP_REQ_TOKEN in the APP_REQUIRES
                                    // preferences and is also passed directly to ReqAuthLogin.
                                    securityUitls.setData(Setup.this, Dictionary.APP_REQ_TOKEN.getTitle(), authResponse.getValue(), Dictionary.APP_REQUIRES.getTitle());
                                    // Marks the reused request as the setup request before the
                                    // second call.
                                    appRequest.setRequestId(Dictionary.APP_SETUP_REQS.getTitle());
                                    // ReqAuthLogin posts to API_REGISTER_URL with the token; it is
                                    // started only inside the token callback, so the two calls
                                    // always run in sequence.
                                    new ReqAuthLogin(Setup.this, appRequest, authToken, Dictionary.API_REGISTER_URL.getTitle(), new PostRequestCallback<String>() {
                                        @Override
                                        public void onSuccess(String result) {
                                            // Setup response codes are compared as strings against
                                            // each enum value in turn, and the first match wins;
                                            // the two wallet type mismatches use the enum's own
                                            // title as the message.
                                            AppResponse setupResponse = RequestResponseUtils.getJsonObjectAuth(result, AppResponse.class);
                                            if (setupResponse.getResponseCode().equals(String.valueOf(ResponseCodeEnum.FAIL.getValue()))) {
                                                resetPinField();
                                                ShowDialog.showDiag(Setup.this, "Please enter correct mCash number or pin.", "Credentials Error");
                                            } else if (setupResponse.getResponseCode().equals(String.valueOf(ResponseCodeEnum.INTERNAL_ERROR.getValue()))) {
                                                resetPinField();
                                                ShowDialog.showDiag(Setup.this, "Connection Timed Out.", "Server Error");
                                            } else if (setupResponse.getResponseCode().equals(String.valueOf(ResponseCodeEnum.WALLET_BLOCKED.getValue()))) {
                                                resetPinField();
                                                ShowDialog.showDiag(Setup.this, "Please contact customer support.", "Wallet Blocked");
                                            } else if (setupResponse.getResponseCode().equals(String.valueOf(ResponseCodeEnum.WALLET_NOT_AGENT.getValue()))) {
                                                resetPinField();
                                                ShowDialog.showDiag(Setup.this, ResponseCodeEnum.WALLET_NOT_AGENT.getTitle(), "Wallet Blocked");
                                            } else if (setupResponse.getResponseCode().equals(String.valueOf(ResponseCodeEnum.WALLET_NOT_CUSTOMER.getValue()))) {
                                                resetPinField();
                                                ShowDialog.showDiag(Setup.this, ResponseCodeEnum.WALLET_NOT_CUSTOMER.getTitle(), "Wallet Blocked");
                                            } else {
                                                // This runs only on a code matching none of the
                                                // error cases. APP_OTP_CHECK is stored as false, so
                                                // OTP verification is still pending when
                                                // openOtpVerification opens it.
                                                securityUitls.setData(Setup.this, getString(R.string.is_accessed), String.valueOf(true), getString(R.string.is_accessed));
                                                // The account number is read from the field again
                                                // here, not from accountNumber, so it reflects the
                                                // field text at the moment the response arrives.
                                                securityUitls.setData(Setup.this, Dictionary.LOGIN_ACCOUNT_NUMBER.getTitle(), etAccountNumber.getText().toString().trim(), Dictionary.PREFERENCE_NAME.getTitle());
                                                // The unique id is taken from the response's msg
                                                // field and the installation id from its deviceId.
                                                securityUitls.setData(Setup.this, Dictionary.APP_UNIQUE_ID.getTitle(), setupResponse.getMsg(), Dictionary.APP_REQUIRES.getTitle());
                                                securityUitls.setData(Setup.this, Dictionary.APP_INSTALLATION_ID.getTitle(), setupResponse.getDeviceId(), Dictionary.APP_REQUIRES.getTitle());
                                                securityUitls.setData(Setup.this, Dictionary.CUSTOMER_NAME.getTitle(), setupResponse.getCustName(), Dictionary.PREFERENCE_NAME.getTitle());
                                                securityUitls.setData(Setup.this, Dictionary.APP_OTP_CHECK.getTitle(), String.valueOf(false), Dictionary.APP_REQUIRES.getTitle());
                                                securityUitls.setData(Setup.this, Dictionary.APP_PUBLIC_KEY.getTitle(), setupResponse.getPublicKey(), Dictionary.APP_REQUIRES.getTitle());
                                                openOtpVerification();
                                            }
                                        }

                                        @Override
                                        public void onFailure(Exception e) {
                                            // A failure of the setup call shows the exception
                                            // message unchanged.
                                            resetPinField();
                                            appUtils.showPopup("Connection Error", e.getMessage());
                                        }
                                    }).execute();
                                }
                            }

                            @Override
                            public void onFailure(Exception e) {
                                // An unknown host means name lookup failed and is reported as a
                                // connectivity problem; a message containing the trust anchor text
                                // is the certificate path validation error and gets its own
                                // wording; any other error shows its raw message.
                                if (e instanceof UnknownHostException) {
                                    resetPinField();
                                    appUtils.showPopup("Connection Error", "Kindly check your internet connection and try again");
                                } else {
                                    resetPinField();
                                    if (e.getMessage() != null && e.getMessage().contains("Trust anchor for certification path not found"))
                                        appUtils.showPopup("Connection Error", "Server cannot validate Certificate path");
                                    else
                                        appUtils.showPopup("Connection Error", e.getMessage());
                                }
                            }
                        }).execute();
                    }
                }
            }
        } catch (Exception e) {
            // Only synchronous exceptions land here; the PIN is cleared and a generic error string
            // is shown under the class name.
            resetPinField();
            appUtils.showPopup(TAG, getString(R.string.error));
        }
    }

    private void checkPermissionFirstTime() {
        // On the first call in the process this requests permissions and clears the shared
        // firstRun; later calls only direct the user to settings.
        if (firstRun) {
            appUtils.requestMultiplePermission();
            firstRun = false;
        } else {
            ShowDialog.showDiag(Setup.this, "Please go to settings and grant the necessary permissions to use mCash app. These permissions ensure the app functions correctly.", "Permission Denied");
        }
    }

    /**
     * Get all the inputs from EditText Field
     */
    private void initialize() {
        // Because the values are trimmed, spaces around the account number or PIN are ignored by
        // both validation and the request.
        accountNumber = etAccountNumber.getText().toString().trim();
        emailAddress = etEmailAddress.getText().toString().trim();
        pin = etPin.getText().toString().trim();
    }

    /**
     * Validate user input
     *
     * @return true/false
     */
    private boolean validateInput() {
        // Every field is checked even after one fails, so all errors show at once; valid ends true
        // only if no check sets it to false.
        boolean valid = true;

        //Validation for Account number
        if (accountNumber.isEmpty()) {
            etAccountNumber.setError("Please enter mCash account number");
            valid = false;
        } else if (accountNumber.length() == 11) {
            // An 11-character number is taken as lacking its check digit and is refused.
            etAccountNumber.setError("Please provide corresponding check digit");
            valid = false;
        } else if (accountNumber.length() >= 12 && accountNumber.length() <= 12) {
            // Only a length of exactly 12 reaches isMcashNumber; a length such as 10 or 13 falls
            // through to the length error below.
            if (AppUtils.isMcashNumber(accountNumber)) {
                valid = true;
            } else {
                etAccountNumber.setError("Please Enter valid mCash Account Number");
                valid = false;
            }
        } else {
            etAccountNumber.setError("Please check mCash account length");
            valid = false;
        }

        //Validation for Email address

        if (!emailAddress.isEmpty() && (!Patterns.EMAIL_ADDRESS.matcher(emailAddress).matches())) {
            // An empty email passes; a non-empty one must match Android's EMAIL_ADDRESS pattern.
            etEmailAddress.setError("Please Enter valid Email Address");
            valid = false;
        }


        //Validation for PIN number

        if (pin.isEmpty() || !(pin.length() <= 4 && pin.length() >= 4)) {
            // The PIN must be exactly 4 characters after trimming, so "123" or "12345" fails; on
            // failure the field is also cleared.
            etPin.setError("Please Enter valid PIN number");
            etPin.getText().clear();
            valid = false;
        }
        return valid;
    }

    public void doLogin() {
        // Opens Home and finishes this screen so it does not stay on the back stack.
        startActivity(new Intent(this, Home.class));
        finish();
    }

    public void openOtpVerification() {
        startActivity(new Intent(this, OTPVerification.class));
        // Finishing here means back from OTP verification does not return to setup.
        finish();
    }

    private void showPermissionConsentDialog() {
        // Shown by registerFunc when the storage permission is missing; neither button submits the
        // form, so the user must tap setup again after granting.
        AlertDialog.Builder builder = new AlertDialog.Builder(Setup.this);
        builder.setTitle("Require Permission");
        builder.setMessage("Islami Bank mCash collects and transmits your  phone number, storage, and other necessary permissions for secure login, account verification, and transaction processing. For more details, please see our Privacy Policy. By proceeding, you consent to this use.");

        builder.setPositiveButton("Proceed", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // After the first request in this process, a permission that is still missing and
                // has no rationale to show is one the system will not ask for again, so the user
                // is sent to settings.
                if (!firstRun) {
                    if (!appUtils.checkPermission(Manifest.permission.READ_PHONE_STATE)) {
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(Setup.this, Manifest.permission.READ_PHONE_STATE)) {
                            ShowDialog.showDiag(Setup.this, "Please go to settings and grant the necessary permissions to use mCash app. These permissions ensure the app functions correctly.", "Permission Denied");
                        }
                    }
                    // the storage permission that requestMultiplePermission asks for on this API level
                    String storage = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU
                            ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.WRITE_EXTERNAL_STORAGE;
                    if (!appUtils.checkPermission(storage)) {
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(Setup.this, storage)) {
                            ShowDialog.showDiag(Setup.this, "Please go to settings and grant the necessary permissions to use mCash app. These permissions ensure the app functions correctly.", "Permission Denied");
                        }
                    }
                }
                // Permissions are requested again on every Proceed, after any settings hint has
                // been shown.
                firstRun = false;
                appUtils.requestMultiplePermission();
                dialog.dismiss();
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Cancel button clicked, dismiss the dialog
                dialog.dismiss();
            }
        });

        // Create the dialog
        AlertDialog dialog = builder.create();

        // Show the dialog
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            securityUitls.getData(Setup.this, Dictionary.LOGIN_ACCOUNT_NUMBER.getTitle(), Dictionary.PREFERENCE_NAME.getTitle());
        } catch (Exception e) {
        }
    }

    /**
     * Success needs no action; the form submits normally as long as mRetryProviderInstall is
     * false.
     */
    @Override
    public void onProviderInstalled() {
    }

    @Override
    public void onProviderInstallFailed(int errorCode, Intent recoveryIntent) {
        // A user-resolvable error shows the Play services error dialog with
        // ERROR_DIALOG_REQUEST_CODE; cancelling that dialog, or an error that cannot be resolved,
        // leads to onProviderInstallerNotAvailable.
        GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        if (availability.isUserResolvableError(errorCode)) {
            availability.showErrorDialogFragment(this, errorCode, ERROR_DIALOG_REQUEST_CODE, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    onProviderInstallerNotAvailable();
                }
            });
        } else {
            onProviderInstallerNotAvailable();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any return from the Play services dialog sets the retry flag, whatever resultCode holds;
        // onPostResume, which runs after this, starts the retry.
        if (requestCode == ERROR_DIALOG_REQUEST_CODE) {
            mRetryProviderInstall = true;
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // The flag is consumed here: the install is retried once, and the flag is cleared on every
        // post-resume, whether or not a retry ran.
        if (mRetryProviderInstall) {
            ProviderInstaller.installIfNeededAsync(this, this);
        }
        mRetryProviderInstall = false;
    }

    /**
     * The retry flag is set so the next tap on setupButton attempts the install again instead of
     * submitting the form.
     */
    private void onProviderInstallerNotAvailable() {
        mRetryProviderInstall = true;
        // The toast only informs the user; the activity stays open.
        ActivityUtil.showToast(this, "Sorry you are not secure to use this app.");
    }

    /**
     * Reset the PIN Field
     */
    public void resetPinField() {
        // Clears only a non-empty field; it is called from every server, connection and exception
        // error path in registerFunc.
        if (!etPin.getText().toString().trim().isEmpty()) {
            etPin.getText().clear();
        }
    }
}
