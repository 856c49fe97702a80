/*
 * Lets a logged-in customer send a four-digit current PIN and a new four-digit PIN, typed twice,
 * to the server, then routes the reply to a result screen, a popup or a toast. A button tap, or
 * the Done key on the confirm field, first runs initialize to read the fields and the stored
 * token, then validateInput. Only if validation passes does it build an AppRequest and post it
 * through PostRequest. The callback either finishes this screen and opens a success or fail page,
 * or stays here and clears all three fields.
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

import com.raldanix.mcashcustomer.R;
import com.raldanix.mcashcustomer.Enum.ResponseCodeEnum;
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

public class ActivateAtmCashOut extends Main implements View.OnClickListener {
	final String TAG = this.getClass().getSimpleName();
	private static final String featureName = "Activate ATM Cashout";
	
	/**
	 * Trimmed copies of the field text and the stored token, refreshed by initialize on every
	 * click; validateInput reads these copies, while the request builder reads the fields again.
	 */
	private String currentPin;
	private String newAtmPin;
	private String confirmNewAtmPin;
	private String accessToken;

	AppUtils appUtils;
	AppRequest appRequest;
	SecurityUitls securityUitls;

	EditText etCurrentPin;
	EditText etNewAtmPin;
	EditText etConfirmNewAtmPin;
	
	Button bActivateAtmPin;

	/**
	 * Static handle set by the constructor, so it holds the most recently constructed instance
	 * until onDestroy clears it.
	 */
	private static ActivateAtmCashOut activateAtmCashOutInstance = null;

	/**
	 * Returns the registered instance, or creates one with new when none is set; an instance made
	 * that way has not run onCreate, so its views and helpers are null.
	 */
	public static Context getContext() {
		if(activateAtmCashOutInstance == null) {
			activateAtmCashOutInstance = new ActivateAtmCashOut();
			return activateAtmCashOutInstance;
		} else
			return activateAtmCashOutInstance;
	}

	public ActivateAtmCashOut() {
		activateAtmCashOutInstance = this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.activity_activate_atm_cash_out, null);
		setContentView(view);
		
		appUtils = new AppUtils(this, view);
        securityUitls = new SecurityUitls(this);
        
        etCurrentPin = findViewById(R.id.etCurrentPin);
        etNewAtmPin = findViewById(R.id.etNewAtmPin);
        etConfirmNewAtmPin = findViewById(R.id.etConfirmNewAtmPin);
        
        bActivateAtmPin = findViewById(R.id.bActivateAtmPin);
        bActivateAtmPin.setOnClickListener(this);
        
        // Done on the last PIN field runs the same path as tapping the button; returning true
        // consumes only that action and leaves other actions to default handling.
        etConfirmNewAtmPin.setOnEditorActionListener(new TextView.OnEditorActionListener() 
    	{
            @Override
            public boolean onEditorAction(TextView etPin, int actionId, KeyEvent event) 
    		{
            	boolean handled = false;
    			if (actionId == EditorInfo.IME_ACTION_DONE)
    			{
    				bActivateAtmPin.performClick();
    				handled = true;
    			}
    			return handled;
            }
        });
	}

	@Override
	public void onClick(View v) {
		// initialize must fill the snapshot fields before validateInput reads them, and the
		// request is built and sent only when every check passed.
		if(v.getId() == R.id.bActivateAtmPin) {
			initialize();
			if(validateInput()) {
				appRequest = new AppRequest();
				prepareRequestForActivateAtmCashOut(appRequest);
				sendActivateAtmCashOutRequest(appRequest, featureName,
						Dictionary.API_COM_URL.getTitle(), accessToken);
			}
		}
	}

	private void initialize() {
		currentPin = etCurrentPin.getText().toString().trim();
		newAtmPin = etNewAtmPin.getText().toString().trim();
		confirmNewAtmPin = etConfirmNewAtmPin.getText().toString().trim();
		// Token for the PostRequest call itself, read from secure storage; the request body gets
		// its token separately from AppUtils.getAccessToken().
		accessToken = securityUitls.getData(this,
                Dictionary.APP_REQ_TOKEN.getTitle(),
                Dictionary.APP_REQUIRES.getTitle());
	}
	
	private boolean validateInput() {
		boolean flag = true;
		
		// Every field is checked so that all errors are shown at once
		if (currentPin.isEmpty() || currentPin.length() > 4 || currentPin.length() < 4) {
			// A PIN passes only at exactly four characters after trimming, so "123" and "12345"
			// both fail; any failure clears all three fields but keeps the error marker on the
			// field that failed.
			flag = false;
			etCurrentPin.setError("Please Enter valid Current PIN");
			resetAllInputFields();
		}
		if (newAtmPin.isEmpty() || newAtmPin.length() > 4 || newAtmPin.length() < 4) {
			flag = false;
			etNewAtmPin.setError("Please Enter valid New PIN");
			resetAllInputFields();
		}
		if (confirmNewAtmPin.isEmpty() || confirmNewAtmPin.length() > 4 || confirmNewAtmPin.length() < 4) {
			flag = false;
			etConfirmNewAtmPin.setError("Please Enter valid Confirm New PIN");
			resetAllInputFields();
		}
		
		// Compares the live field text rather than the trimmed copies, so "1234 " and "1234"
		// differ here; if an earlier check already cleared the fields, both are empty and equal,
		// and only the earlier result decides.
		if(!etNewAtmPin.getText().toString().equals(etConfirmNewAtmPin.getText().toString())) {
			etNewAtmPin.getText().clear();
			etConfirmNewAtmPin.getText().clear();
			flag = false;
			etNewAtmPin.setError("New PIN and Confirm New PIN are not same");
			etConfirmNewAtmPin.setError("New PIN and Confirm New PIN are not same");
			return flag;
		} 
		
		return flag;
	}

	private void sendActivateAtmCashOutRequest(Object postData,
                                               String featureName, String url, String accessToken) {
        new PostRequest(this, new PostRequestCallback<String>() {
            @Override
            public void onSuccess(String responseString) {
                // Response codes are matched as strings against each enum value; a code outside
                // the listed ones falls through to the toast branch.
                AppResponse appResponse = RequestResponseUtils
                        .getJsonObject(responseString, AppResponse.class);
                String responseMsg;
                if (appResponse.getResponseCode().equals(
                        String.valueOf(ResponseCodeEnum.SUCCESS
                                .getValue()))) {
                    // On success, the server message, a headline and the feature name go to
                    // ResponsePageSuccess under fixed bundle keys, and finish removes this form
                    // from the back stack.
                    responseMsg = appResponse.getMsg();
                    Bundle bundle = new Bundle();
                    bundle.putString("headLine", ResponseCodeEnum.SUCCESS.getTitle());
                    bundle.putString("featureName", featureName);
                    bundle.putString("responseMessage", responseMsg);

                    // Launches ResponsePageSuccess
                    Intent intent = new Intent(ActivateAtmCashOut.this,
                            ResponsePageSuccess.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
					finish();
                } else if (appResponse.getResponseCode().equals(
                        String.valueOf(ResponseCodeEnum.FAIL
                                .getValue()))
                        || appResponse.getResponseCode().equals(
                        String.valueOf(ResponseCodeEnum.INTERNAL_ERROR
                                .getValue()))
                        || appResponse.getResponseCode().equals(
                        String.valueOf(ResponseCodeEnum.INVALID_REQUEST
                                .getValue())) || appResponse.getResponseCode().equals(
                        String.valueOf(ResponseCodeEnum.INVALID_CREDENTIALS
                                .getValue()))) {
                    // Rejections, including wrong credentials, show the server text in a popup and
                    // clear the fields so every PIN must be typed again.
                    appUtils
                            .showPopup(featureName,
                                    appResponse.getMsg());
					resetAllInputFields();
                } else if (appResponse.getResponseCode()
                        .equals(String
                                .valueOf(ResponseCodeEnum.WALLET_BLOCKED
                                        .getValue()))) {
                    // A blocked wallet shows the logout popup with the PIN-attempt-blocked title
                    // instead of the server message, and leaves the fields as they are.
                    appUtils
                            .showPopupLogout(
                                    ActivateAtmCashOut.this,
                                    featureName,
                                    ResponseCodeEnum.PIN_ATTEMPT_BLOCKED
                                            .getTitle(), ActivateAtmCashOut.this);
                } else {
                    ActivityUtil.showToast(getApplicationContext(), appResponse.
                            getMsg());
					resetAllInputFields();
                }
            }

            @Override
            public void onFailure(Exception e) {
				// Fields are cleared before either branch, so even the connection-error popup
				// leaves an empty form.
				resetAllInputFields();
                if (e instanceof UnknownHostException) {
                    appUtils
                            .showPopup("Connection Error",
                                    "Kindly check your internet connection and try again");
                } else {
                    // Any other exception shows a fixed message, without the exception text, on
                    // ResponsePageFail.
                    String responseMessage = "Sorry we are unable to process your request.";
                    Bundle bundle = new Bundle();
                    bundle.putString("headLine", ResponseCodeEnum.FAIL.getTitle());
                    bundle.putString("featureName", featureName);
                    bundle.putString("responseMessage", responseMessage);
                    // Launches ResponsePageFail
                    Intent intent = new Intent(ActivateAtmCashOut.this,
                            ResponsePageFail.class);
                    intent.putExtras(bundle);
					finish();
                    startActivity(intent);
                }
            }
        }, postData, url, accessToken).execute();
    }

	private AppRequest prepareRequestForActivateAtmCashOut(AppRequest appRequest) {
		// Sends the current and new PIN read straight from the fields, the stored login account
		// number, device id, token and identity values; the confirm PIN is not sent.
		appRequest.setOpType(263);
		appRequest.setDeviceId(appUtils.getDeviceId());
		appRequest.setPin(etCurrentPin.getText().toString().trim());	// Current Pin
		appRequest.setNewPin(etNewAtmPin.getText().toString().trim());	// Changed Pin i.e new Pin
		appRequest.setFromAccount(securityUitls.getData(this,
                Dictionary.LOGIN_ACCOUNT_NUMBER.getTitle(),
                Dictionary.PREFERENCE_NAME.getTitle()));
		appRequest.setClientId("my-trusted-client");
		appRequest.setAccessToken(AppUtils.getAccessToken());
		appUtils.getAllUniqueIdentity(appRequest);
		appRequest.setRequestId(Dictionary.APP_CHANGEPIN_REQS.getTitle());
		return appRequest;
	}

	private void resetAllInputFields() {
		etCurrentPin.getText().clear();
		etNewAtmPin.getText().clear();
		etConfirmNewAtmPin.getText().clear();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Finishes this screen whenever getCheckClass returns a non-empty string.
		if (getCheckClass() != null && getCheckClass().length() > 0) {
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Reads the stored login account number and discards it; an exception from that read
			// is ignored so resuming goes on.
			securityUitls.getData(this,
                    Dictionary.LOGIN_ACCOUNT_NUMBER.getTitle(),
                    Dictionary.PREFERENCE_NAME.getTitle());
		} catch (Exception e) {
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the handle only if it still points here, so destroying an older instance cannot
		// drop a newer one.
		if (activateAtmCashOutInstance == this) activateAtmCashOutInstance = null;
	}
}
