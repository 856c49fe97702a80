/*
 * Lets a logged-in customer move money from their account to an 11-character Gpay wallet number.
 * Tapping the submit button, or pressing Done on the PIN keyboard, reads the three fields,
 * validates them, builds an AppRequest and shows a confirmation dialog. Only Confirm in that
 * dialog posts the request through PostRequest. The callback then sends each response code to a
 * success page, a popup, a PIN error, a logout popup, a toast or a failure page. Numbers that
 * succeed are saved as suggestions, which the next onCreate loads into the number field's
 * drop-down.
 */
package com.raldanix.mcashcustomer.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.raldanix.mcashcustomer.Enum.ResponseCodeEnum;
import com.raldanix.mcashcustomer.Enum.TransactionEnum;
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
import org.apache.commons.validator.GenericValidator;

import java.net.UnknownHostException;
import java.util.ArrayList;

public class GpayWalletRefill extends Main implements View.OnClickListener {

	final String TAG = getClass().getSimpleName();

	/**
	 * Set by the constructor and cleared in onDestroy only while it still points at the instance
	 * being destroyed, so a newer instance's reference survives an older one's teardown.
	 */
	private static GpayWalletRefill gpayWalletRefillInstance;

	/**
	 * Filled by initialize from the trimmed field text and the stored token; validateInput and
	 * prepareRequestForGpayWalletRefill read these copies, not the views.
	 */
	private String gPayPhoneNumber, amount, pinNumber, accessToken;
	AutoCompleteTextView etGpayPhoneNumber;
	EditText etPhoneNumberPrefix, etAmount, etPin;
	Button btGpayWalletRefill;
	/**
	 * Replaced on every confirmed submit click, so it refers only to the latest confirmation
	 * dialog.
	 */
	Dialog myDialog;
	ImageButton searchContact;

	AppUtils appUtils;
	/**
	 * Used as the confirmation dialog title and passed on as the title for result popups and
	 * pages.
	 */
	private static final String featureName = "GPAY Wallet Refill";
	SecurityUitls securityUitls;

	public GpayWalletRefill() {
		gpayWalletRefillInstance = this;
	}

	/**
	 * Returns the latest instance; when none is recorded it constructs a bare one, which the
	 * constructor records, with no onCreate ever run on it.
	 */
	public static Context getContext() {
		if (gpayWalletRefillInstance == null) {
			gpayWalletRefillInstance = new GpayWalletRefill();
		}

		return gpayWalletRefillInstance;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LayoutInflater inflater = getLayoutInflater();
		View contentView = inflater.inflate(
				R.layout.activity_gpay_wallet_refill, null, false);
		setContentView(contentView);

		appUtils = new AppUtils(this, contentView);
		securityUitls = new SecurityUitls(this);
		etPhoneNumberPrefix = findViewById(R.id.etphoneNumerPrefix);
		etGpayPhoneNumber = findViewById(R.id.etGpayPhoneNumber);
		etAmount = findViewById(R.id.etAmount);
		etPin = findViewById(R.id.etPin);
		btGpayWalletRefill = findViewById(R.id.btGpayWalletRefill);
		searchContact = findViewById(R.id.searchContact);

		// The prefix field is display-only; only the typed number goes into the request as
		// toAccount.
		etPhoneNumberPrefix.setEnabled(false);

		btGpayWalletRefill.setOnClickListener(this);
		searchContact.setOnClickListener(this);
		
		// Done on the PIN keyboard runs the same path as the button; returning true consumes it,
		// other actions fall through to default handling.
		etPin.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					btGpayWalletRefill.performClick();
					return true;
				}
				return false;
			}
		});
		
		// Suggest previously used wallet numbers
		ArrayList<String> recentContacts = securityUitls.getArrayList(this,
				Dictionary.SUGGESTION_GPAYWALLET.getTitle(),
				Dictionary.APP_NUM_SUGGESTIONS.getTitle());
		// When the stored list is null no adapter is attached, so the field offers no suggestions.
		if (recentContacts != null) {
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					R.layout.spinner_item_text, recentContacts);
			adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
			etGpayPhoneNumber.setAdapter(adapter);
		}

		// Tapping the field opens the suggestion list at once, without the user typing anything
		// first.
		etGpayPhoneNumber.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				etGpayPhoneNumber.showDropDown();
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btGpayWalletRefill:
			// initialize must run before validateInput, which reads the copies it captures; the
			// request is built only after every check passes, so Double.valueOf(amount) in it
			// cannot fail on bad text.
			initialize();
			if(validateInput()) {
				AppRequest requestBean = new AppRequest();
				prepareRequestForGpayWalletRefill(requestBean);
				// The dialog text reads the views again, not the trimmed copies, so any spaces the
				// user typed appear here.
				showConfirmationPopup(featureName, "Phone Number: " + etGpayPhoneNumber.getText().toString()
						+"\nAmount: " + etAmount.getText().toString()
						+ "\n\n" + "\n"
						+"Press Confirm to Topup", requestBean);
			}
			break;
		case R.id.searchContact:
			checkContactPermission(appUtils);
			break;
	}
	}

	private void initialize() {
		gPayPhoneNumber = etGpayPhoneNumber.getText().toString().trim();
		amount = etAmount.getText().toString().trim();
		pinNumber = etPin.getText().toString().trim();
		// This token is the one later passed to PostRequest, separate from the token placed in the
		// request body.
		accessToken = securityUitls.getData(this, Dictionary.APP_REQ_TOKEN.getTitle(), Dictionary.APP_REQUIRES.getTitle());
	}

	/**
	 * Each check runs without returning early, so all three fields can show errors at once; the
	 * result is false if any check fails.
	 */
	private boolean validateInput() {
		boolean flag = true;
		if (gPayPhoneNumber.isEmpty()) {
			etGpayPhoneNumber.setError("Please Enter Gpay Wallet Number");
			flag = false;
		} else if (gPayPhoneNumber.length()<11 || gPayPhoneNumber.length()>11) {
			etGpayPhoneNumber.setError("Gpay Wallet number must contain 11 digits");
			flag = false;
		}

		if (amount.isEmpty()) {
			etAmount.setError("Please Enter amount");
			flag = false;
		} else if (!GenericValidator.isDouble(amount)) {
			etAmount.setError("Please Enter valid amount");
			flag = false;
		} else if (Double.valueOf(amount) < 10.0) {
			etAmount.setError("Amount must be grater or equal 10Tk");
			flag = false;
		} else if (Double.valueOf(amount) > 10000.0) {
			etAmount.setError("Amount must be less than 10000Tk");
			flag = false;
		}
		// The length test reduces to exactly 4 characters: "123" and "12345" fail, "1234" passes.
		// Digits are not checked.
		if(pinNumber.isEmpty() || !(pinNumber.length()<=4 && pinNumber.length()>=4)) {
			etPin.setError("Please Enter valid PIN number");
			flag = false;
		}
		return flag;
	}

	/**
	 * Fills the passed bean in place and also returns it; the caller uses the same object and
	 * ignores the return value. fromAccount comes from the stored login account number.
	 */
	private AppRequest prepareRequestForGpayWalletRefill(AppRequest appRequest) {
		appRequest.setOpType(TransactionEnum.GP_WALLET_REFILL.getValue());
		appRequest.setDeviceId(appUtils.getDeviceId());
		appRequest.setFromAccount(securityUitls.getData(this, Dictionary.LOGIN_ACCOUNT_NUMBER.getTitle(), Dictionary.PREFERENCE_NAME.getTitle()));
		appRequest.setToAccount(gPayPhoneNumber);
		appRequest.setAmount(Double.valueOf(amount));
		appRequest.setPin(pinNumber);
		appRequest.setClientId("CLIENT_ID_PLACEHOLDER");
		appRequest.setAccessToken(AppUtils.getAccessToken());

		appUtils.getAllUniqueIdentity(appRequest);
		return appRequest;
	}

	@SuppressLint("SetTextI18n")
	private void showConfirmationPopup(String featureName, String message, AppRequest requestBean) {
		myDialog = new Dialog(this);
		// Because the dialog cannot be cancelled, back and outside taps do nothing; only the close
		// view or Confirm dismisses it.
		myDialog.setCancelable(false);
		myDialog.setContentView(R.layout.popup_layout);

		final TextView closePopup = myDialog.findViewById(R.id.closePopupDialog);
		final Button closeButton = myDialog.findViewById(R.id.closeButton);
		final TextView featureNameText = myDialog.findViewById(R.id.featureNameText);
		TextView responseMessage = myDialog.findViewById(R.id.responseMessage);


		closePopup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myDialog.dismiss();
			}
		});

		// The popup layout's close button is relabelled and rewired to act as Confirm.
		closeButton.setText("CONFIRM");
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The post is started before dismiss, so the dialog closes while the request runs
				// and the callback reacts later.
				sendGpayWalletRefillRequest(requestBean, featureName,  Dictionary.API_COM_URL.getTitle(), accessToken);
				myDialog.dismiss();
			}
		});

		featureNameText.setText(featureName);
		responseMessage.setText(message);
		myDialog.show();
	}

	/**
	 * Posts requestBean to apiUri with the given token; every outcome is handled in the callback.
	 */
	private void sendGpayWalletRefillRequest(Object requestBean, String featureName, String apiUri, final String accessToken) {
		PostRequest postRequest = new PostRequest(this, new PostRequestCallback<String>() {
			@Override
			public void onSuccess(String response) {
				AppResponse appResponse = RequestResponseUtils.getJsonObject(response, AppResponse.class);
				// A body that does not parse, or one without a code, is shown as an internal
				// error, which also keeps the equals calls below off a null code.
				if (appResponse == null || appResponse.getResponseCode() == null) {
					appUtils.showPopup(featureName, ResponseCodeEnum.INTERNAL_ERROR.getTitle());
					return;
				}
				// Response codes are strings, so each enum value is converted before comparing.
				if (appResponse.getResponseCode().equals(String.valueOf(ResponseCodeEnum.SUCCESS.getValue()))) {
					String successMessage = "Gpay Wallet Refill is successful: " + "\nA/C number: " + etGpayPhoneNumber.getText().toString() + "\nAmmount: Tk: " + etAmount.getText().toString() + "\nFee Tk. " + appResponse.getFee() + "\nBalance Tk. " + appResponse.getBalance() +  "\nTrxID: " + appResponse.getTrxID();
					// Only a successful refill stores the trimmed number as a future suggestion.
					securityUitls.saveArrayList(GpayWalletRefill.this, Dictionary.SUGGESTION_GPAYWALLET.getTitle(), etGpayPhoneNumber.getText().toString().trim(),  Dictionary.APP_NUM_SUGGESTIONS.getTitle());
					Bundle extras = new Bundle();
					extras.putString("headLine", ResponseCodeEnum.SUCCESS.getTitle());
					extras.putString("featureName", featureName);
					extras.putString("responseMessage", successMessage);
					Intent intent = new Intent(GpayWalletRefill.this, ResponsePageSuccess.class);
					intent.putExtras(extras);
					// Finishing before starting the result page keeps this screen off the back
					// stack, so back does not return to a submitted form.
					finish();
					startActivity(intent);
				} else if (appResponse.getResponseCode().equals(String.valueOf(ResponseCodeEnum.FAIL.getValue())) || appResponse.getResponseCode().equals(String.valueOf(ResponseCodeEnum.INTERNAL_ERROR.getValue())) || appResponse.getResponseCode().equals(String.valueOf(ResponseCodeEnum.INVALID_REQUEST.getValue()))) {
					etPin.getText().clear();
					appUtils.showPopup(featureName, appResponse.getMsg());
				} else if (appResponse.getResponseCode().equals(String.valueOf(ResponseCodeEnum.INVALID_CREDENTIALS.getValue()))) {
					etPin.getText().clear();
					etPin.setError("Invalid PIN");
				} else if (appResponse.getResponseCode().equals(String.valueOf(ResponseCodeEnum.WALLET_BLOCKED.getValue()))) {
					// A blocked wallet shows the fixed PIN-attempt-blocked text in a logout popup,
					// not the server message.
					appUtils.showPopupLogout(GpayWalletRefill.this, featureName, ResponseCodeEnum.PIN_ATTEMPT_BLOCKED.getTitle(), GpayWalletRefill.this);
				} else {
					// Any other code clears the PIN and shows the server message as a toast.
					etPin.getText().clear();
					ActivityUtil.showToast(getApplicationContext(), appResponse.getMsg());
				}
			}

			@Override
			public void onFailure(Exception e) {
				// The PIN is cleared on every failure. An unknown host keeps the form open for a
				// retry; any other exception ends this screen and opens the failure page.
				etPin.getText().clear();
				if(e instanceof UnknownHostException) {
					appUtils.showPopup("Connection Error", "Kindly check your internet connection and try again");
				} else {
					Bundle extras = new Bundle();
					extras.putString("headLine", ResponseCodeEnum.FAIL.getTitle());
					extras.putString("featureName", featureName);
					extras.putString("responseMessage", "Sorry we are unable to process your request.");
					Intent intent = new Intent(GpayWalletRefill.this, ResponsePageFail.class);
					intent.putExtras(extras);
					finish();
					startActivity(intent);
				}
			}
		}, requestBean, apiUri, accessToken);
		postRequest.execute();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result for the contact request code fills the number field.
		if (requestCode == Dictionary.REQUEST_CODE_CONTACT.getValue() && resultCode == RESULT_OK) {
			appUtils.fillContactNumber(data, etGpayPhoneNumber, this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// When getCheckClass returns a non-empty value, the screen finishes on pause instead of
		// staying in the back stack.
		if(getCheckClass()!=null && getCheckClass().length()>0){
			finish();
		}
	}

    @Override
    protected void onResume() {
        super.onResume();

        try {
			// The returned value is discarded, and any exception is swallowed so resuming carries
			// on.
			securityUitls.getData(this, Dictionary.LOGIN_ACCOUNT_NUMBER.getTitle(), Dictionary.PREFERENCE_NAME.getTitle());
        } catch (Exception e){
            // Do nothing
        }
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (gpayWalletRefillInstance == this) gpayWalletRefillInstance = null;
	}
}
