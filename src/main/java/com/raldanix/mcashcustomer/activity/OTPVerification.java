/*
 * One-time-password entry screen. verifyOTP checks the code locally, then posts it with the stored
 * account number and token to the OTP endpoint. A success response sets the OTP check flag in the
 * APP_REQUIRES preferences and opens Home with the returned customer name; other codes clear the
 * field and show the server message. sendOTPagain clears that flag and returns to Login for a new
 * code.
 */
package com.raldanix.mcashcustomer.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.raldanix.mcashcustomer.Enum.ResponseCodeEnum;
import com.raldanix.mcashcustomer.R;
import com.raldanix.mcashcustomer.bean.AppRequest;
import com.raldanix.mcashcustomer.bean.AppResponse;
import com.raldanix.mcashcustomer.bean.defines.Dictionary;
import com.raldanix.mcashcustomer.prime.Home;
import com.raldanix.mcashcustomer.prime.Login;
import com.raldanix.mcashcustomer.service.PostRequest;
import com.raldanix.mcashcustomer.service.callbacks.PostRequestCallback;
import com.raldanix.mcashcustomer.util.ActivityUtil;
import com.raldanix.mcashcustomer.util.AppUtils;
import com.raldanix.mcashcustomer.util.RequestResponseUtils;
import com.raldanix.mcashcustomer.util.SecurityUitls;
import com.raldanix.mcashcustomer.util.ShowDialog;

import java.net.UnknownHostException;

public class OTPVerification extends Activity {
    private Button otpVerify;
    private EditText etMcashOTP;
    private String otp;
    private SecurityUitls securityUitls;
    private AppUtils appUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //Full screen without a title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Window flags are set before setContentView, which requestWindowFeature requires. The
        // soft keyboard starts hidden.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        super.onCreate(savedInstanceState);
        final View contentView = getLayoutInflater().inflate(R.layout.activity_otp_verify, null);
        setContentView(contentView);

        etMcashOTP = findViewById(R.id.mCashOtp);
        otpVerify = findViewById(R.id.registerOTP);
        securityUitls = new SecurityUitls(OTPVerification.this);
        appUtils = new AppUtils(this, contentView);

        etMcashOTP.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Done on the keyboard runs the same click handling as the verify button.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    otpVerify.performClick();
                    handled = true;
                }
                return handled;
            }
        });
    }

    /**
     * Validate OTP
     *
     * @param view
     */
    public void verifyOTP(View view) {
        // Any exception thrown while reading, validating or starting the request is shown as an
        // Internal Error popup with its message.
        try {
            // Must run before validateInput, which reads only the cached otp string.
            initialize();
            if (validateInput()) {
                final String accessToken = securityUitls.getData(OTPVerification.this, Dictionary.APP_REQ_TOKEN.getTitle(), Dictionary.APP_REQUIRES.getTitle());
                AppRequest otpRequest = new AppRequest();
                otpRequest.setFromAccount(securityUitls.getData(OTPVerification.this, Dictionary.LOGIN_ACCOUNT_NUMBER.getTitle(), Dictionary.PREFERENCE_NAME.getTitle()));
                otpRequest.setOpType(5);
                otpRequest.setOtp(otp);
                otpRequest.setRequestId(Dictionary.APP_OTP_REQS.getTitle());

                PostRequest postRequest = new PostRequest(OTPVerification.this, new PostRequestCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        AppResponse responseBean = RequestResponseUtils.getJsonObject(result, AppResponse.class);
                        // A success code is the only path to Home, and the stored flag marks the
                        // OTP step as done.
                        if (responseBean.getResponseCode().equals(String.valueOf(ResponseCodeEnum.SUCCESS.getValue()))) {
                            securityUitls.setData(OTPVerification.this, Dictionary.APP_OTP_CHECK.getTitle(), String.valueOf(true), Dictionary.APP_REQUIRES.getTitle());
                            Bundle bundle = new Bundle();
                            bundle.putString("custName", responseBean.getCustName());
                            Intent intent = new Intent(OTPVerification.this, Home.class);
                            intent.putExtras(bundle);
                            // Finishing first means pressing back from Home does not return to OTP
                            // entry.
                            finish();
                            startActivity(intent);
                        } else {
                            etMcashOTP.getText().clear();
                            appUtils.showPopup("OTP", responseBean.getMsg());
                        }

                    }

                    @Override
                    public void onFailure(Exception e) {
                        // An unknown host keeps the user here to retry; any other failure goes
                        // straight to the logout dialog.
                        if (e instanceof UnknownHostException) {
                            appUtils.showPopup("Connection Error", "Kindly check your internet connection and try again");
                        } else {
                            ShowDialog.showDirectLogoutDiag(OTPVerification.this, OTPVerification.this);
                        }
                    }
                }, otpRequest, Dictionary.APP_OTP_URL.getTitle(), accessToken);
                postRequest.execute();
            }
        } catch (Exception ex) {
            appUtils.showPopup("Internal Error", ex.getMessage());
        }
    }

    /**
     * Direct to Login page to get new OTP
     *
     * @param view
     */
    public void sendOTPagain(View view) {
        // Clears the flag that a successful verification sets, then opens Login and closes this
        // screen.
        securityUitls.clearPrefData(OTPVerification.this, Dictionary.APP_REQUIRES.getTitle(), Dictionary.APP_OTP_CHECK.getTitle());
        ActivityUtil.goActivity(this, Login.class);
        finish();
    }

    private boolean validateInput() {
        boolean validation = true;
        // The text is not trimmed. Empty input fails, fewer than 6 characters fails, and 6 or more
        // passes; for example, 12345 fails and 1234567 passes this check.
        if (otp.isEmpty()) {
            validation = false;
            etMcashOTP.setError("Please enter OTP number");
        } else if (otp.length() < 6) {
            validation = false;
            etMcashOTP.setError("Please provide correct OTP");
        }
        return validation;
    }

    /**
     * initialize attributes
     */
    private void initialize() {
        otp = etMcashOTP.getText().toString();
    }
}
