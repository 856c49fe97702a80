/*
 * Runs a transfer from the logged-in wallet to an IBBL bank account in two server steps. Pressing
 * the transfer button, or Done on the PIN keyboard, reads and trims the inputs and validates them.
 * It then posts an account-check request, and on a success code shows the returned message as the
 * account title in a confirmation dialog. Only CONFIRM in that dialog posts the transfer request,
 * whose response code decides between a success page, a popup, a PIN error or a logout. Both
 * requests read the fields that initialize captures, so initialize must run before either request
 * is built.
 */
package com.raldanix.mcashcustomer.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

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

public class TransferToIbbl extends Main implements OnClickListener {

	/**
	 * The simple class name, used as the popup title and as the featureName extra when the account
	 * check fails.
	 */
	final String TAG = getClass().getSimpleName();
	/**
	 * Set by every constructor call, and cleared in onDestroy only while it still points to the
	 * instance being destroyed.
	 */
	private static TransferToIbbl transferToIbblInstance = null;
	EditText etBankAccountNumberPrefix, etAmount, etReferenceText, etPin;
	AutoCompleteTextView etToAccountNumber;
	Button bTransferToIbbl;
	/**
	 * Captured by initialize on each button press; accessToken is passed as the token argument to
	 * both PostRequest calls.
	 */
	private String toAccountNumber, amount, referenceText, pin, accessToken;
	/**
	 * Used as the dialog and popup title and as the featureName extra for the result pages after
	 * the transfer request.
	 */
	private final String featureName = "Transfer To IBBL";
	AppUtils appUtils;
	Dialog myDialog;
	SecurityUitls securityUitls;

	/**
	 * Returns the most recently constructed instance; when none exists it constructs one, and that
	 * constructor stores itself in the static field.
	 */
	public static Context getContext() {
		if (transferToIbblInstance == null) {
			transferToIbblInstance = new TransferToIbbl();
		}
		return transferToIbblInstance;

	}

	public TransferToIbbl() {
		super();
		// Each new instance replaces the static reference, so getContext returns the newest one.
		transferToIbblInstance = this;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = getLayoutInflater();
		// The same inflated view tree is set as content and handed to AppUtils, so both work on
		// one set of views.
		View contentView = inflater.inflate(R.layout.activity_tranfer_to_ibbl,
				null, false);

		setContentView(contentView);
		appUtils = new AppUtils(this, contentView);
		securityUitls = new SecurityUitls(this);

		etBankAccountNumberPrefix = findViewById(R.id.etBankAccountNumberPrefix);
		etToAccountNumber = findViewById(R.id.etToAccountNumber);
		etAmount = findViewById(R.id.etAmount);
		etReferenceText = findViewById(R.id.etReferenceText);
		etPin = findViewById(R.id.etPin);
		bTransferToIbbl = findViewById(R.id.bTransferToIbbl);
		// Disabled for editing; its text is still prepended to the typed number in initialize and
		// in the confirmation message.
		etBankAccountNumberPrefix.setEnabled(false);

		bTransferToIbbl.setOnClickListener(this);

		// Done on the PIN keyboard takes the same path as pressing the button; any other action
		// returns false so default handling continues.
		etPin.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					bTransferToIbbl.performClick();
					handled = true;
				}
				return handled;
			}
		});
		// Loads suggestions that sendTransferToIbblRequest saves under the same two keys after a
		// successful transfer; when the list is null no adapter is set and the field is plain text
		// entry.
		ArrayList<String> suggestionList = securityUitls.getArrayList(TransferToIbbl.this,
				Dictionary.SUGGESTION_TRANSTOIBBL.getTitle(),
				Dictionary.APP_NUM_SUGGESTIONS.getTitle());
		if (suggestionList != null) {

			final ArrayAdapter<String> adapter = new ArrayAdapter<String>(
					this, R.layout.spinner_item_text, suggestionList);
			adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
			etToAccountNumber.setAdapter(adapter);
		}
		// A tap opens the suggestion list before anything is typed.
		etToAccountNumber.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				etToAccountNumber.showDropDown();

			}
		});
	}
	@Override
	public void onClick(View v) {
		// method handles onclick event when any button is clicked from this
		// activity
		if (v.getId() == R.id.bTransferToIbbl) {
			// validateInput checks the captured fields, not the views, so initialize has to run
			// first.
			initialize();
			if (validateInput()) {
				final AppRequest accountCheckRequest = new AppRequest();
				// This first request only checks the destination account; it carries no amount,
				// PIN or operation type.
				prepareRequestCBSAccCheck(accountCheckRequest);
				try {
					new PostRequest(TransferToIbbl.this,
							new PostRequestCallback<String>() {
								@Override
								public void onSuccess(String data) {
									AppResponse appResponse = RequestResponseUtils
											.getJsonObject(data,
													AppResponse.class);
									try {
										// A null parsed response or a null code throws here, and
										// the catch below shows the exception message in a popup.
										if (appResponse
												.getResponseCode()
												.equals(String
														.valueOf(ResponseCodeEnum.SUCCESS
																.getValue()))) {
											// The transfer request is built at this point, so it
											// holds the amount and PIN the views contain when the
											// check succeeds, not when CONFIRM is pressed.
											AppRequest transferRequest = new AppRequest();
											prepareRequestForTransferToIbbl(transferRequest);
											showConfirmationPopup(
													featureName,
													"IBBL Account Title: "
															+ appResponse
																	.getMsg()
															+ "\nIBBL Account Number: "
															+ etBankAccountNumberPrefix
																	.getText()
															+ etToAccountNumber
																	.getText()
															+ "\nAmount: "
															+ etAmount
																	.getText()
															+ "\n\n\nPress Confirm to Transfer",
													transferRequest);
										} else {
											// A rejected account check clears only the PIN and
											// leaves the other fields for correction.
											etPin.getText().clear();
											appUtils.showPopup(
													featureName,
													appResponse.getMsg());
										}
									} catch (Exception e) {
										appUtils.showPopup(TAG, e.getMessage());
									}
								}

								@Override
								public void onFailure(Exception ex) {
									// An unknown host keeps the user on this screen; any other
									// failure closes it and opens the failure page.
									if (ex instanceof UnknownHostException) {

										appUtils.showPopup(
												"Connection Error",
												"Kindly check your internet connection and try again");
									} else {
										String responseMessage = "Sorry we are unable to process your request. Error code - "
												+ ex.getMessage();
										Bundle bundle = new Bundle();
										bundle.putString("headLine",
												ResponseCodeEnum.FAIL
														.getTitle());
										bundle.putString("featureName", TAG);
										bundle.putString("responseMessage",
												responseMessage);
										Intent intent = new Intent(
												getApplicationContext(),
												ResponsePageFail.class);
										intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										intent.putExtras(bundle);
										// finish comes before startActivity so this screen is not
										// left on the back stack behind the failure page.
										finish();
										startActivity(intent);
									}
								}
							}, accountCheckRequest,
							Dictionary.API_CBS_CHECK_URL.getTitle(),
							accessToken).execute();
				} catch (Exception e) {
				}

			}}
	}

	private void initialize() {
		// Prefix and typed part are joined. If the prefix had 3 characters, the typed part would
		// need 14 to pass the 17-character check in validateInput.
		toAccountNumber = etBankAccountNumberPrefix.getText().toString().trim()
				+ etToAccountNumber.getText().toString().trim();
		amount = etAmount.getText().toString().trim();
		referenceText = etReferenceText.getText().toString().trim();
		pin = etPin.getText().toString().trim();
		// This token is sent as the PostRequest token argument, while each request also sets its
		// own access token from AppUtils.getAccessToken.
		accessToken = securityUitls.getData(TransferToIbbl.this,
				Dictionary.APP_REQ_TOKEN.getTitle(),
				Dictionary.APP_REQUIRES.getTitle());

	}
	private boolean validateInput() {
		boolean validationStatus = true;
		// Every check below runs even after one fails, so each bad field gets its error message in
		// one press.
		if (toAccountNumber.isEmpty()) {
			validationStatus = false;
			etToAccountNumber.setError("Please Enter IBBL Account Number");
		} else if (toAccountNumber.length() != 17) {
			validationStatus = false;
			etToAccountNumber
					.setError("Please Enter 17 digit IBBL Account Number");
		}
		if (amount.isEmpty()) {
			validationStatus = false;
			etAmount.setError("Please Enter amount.");
		} else if (!GenericValidator.isDouble(amount)) {
			validationStatus = false;
			etAmount.setError("Please Enter valid amount");
		} else if (Double.valueOf(amount) < 10.0) {
			validationStatus = false;
			etAmount.setError("Transaction amount must be grater or equal 10Tk");
		} else if (Double.valueOf(amount) > 10000.0) {
			validationStatus = false;
			etAmount.setError("Transaction amount must be less than 10000Tk");
		}

		// The condition reduces to a trimmed length of exactly four; only the length is tested
		// here.
		if ((pin.isEmpty() || pin.length() > 4)
				|| pin.length() < 4) {
			validationStatus = false;
			etPin.setError("Please Enter valid PIN number");
		}

		return validationStatus;
	}
	private AppRequest prepareRequestForTransferToIbbl(AppRequest appRequest) {
		// The operation type marks this as a wallet-to-CBS transfer, which the account-check
		// request does not set.
		appRequest.setOpType(TransactionEnum.WALLET_TO_CBS.getValue());
		appRequest.setToAccount(toAccountNumber);
		// The amount is parsed again from the view text, which passed isDouble in validateInput.
		appRequest.setAmount(Double.valueOf(etAmount.getText().toString()
				.trim()));
		appRequest.setPin(etPin.getText().toString().trim());
		// The source account is the login account number read from storage under the preference
		// name.
		appRequest.setFromAccount(securityUitls.getData(
				TransferToIbbl.this,
				Dictionary.LOGIN_ACCOUNT_NUMBER.getTitle(),
				Dictionary.PREFERENCE_NAME.getTitle()));
		appRequest.setReferenceText(etReferenceText.getText().toString().trim());
		// The same fixed client id is set on both requests.
		appRequest.setClientId("my-trusted-client");
		appRequest.setAccessToken(AppUtils.getAccessToken());
		// appUtils.getAllUniqueIdentity is applied to the request last, after every other field is
		// set.
		appUtils.getAllUniqueIdentity(appRequest);
		return appRequest;
	}

	/*
	 * following method shows the confirmation pop up message and transfer the
	 * request if user confirms
	 */
	private void showConfirmationPopup(final String featureName,
			String message, final AppRequest appRequest) {
		myDialog = new Dialog(this);
		// Back and outside taps do not close the dialog; only the cancel text or CONFIRM does.
		myDialog.setCancelable(false);
		myDialog.setContentView(R.layout.popup_layout);

		TextView cancelText = myDialog
				.findViewById(R.id.closePopupDialog);
		Button closeButton = myDialog.findViewById(R.id.closeButton);

		TextView tvFeatureName = myDialog
				.findViewById(R.id.featureNameText);
		TextView tvResponseMessage = myDialog
				.findViewById(R.id.responseMessage);

		cancelText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myDialog.dismiss();
			}
		});

		// The popup layout's close button is relabelled and made to send the transfer.
		closeButton.setText("CONFIRM");
		closeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The transfer goes to API_COM_URL with the token captured by initialize; the
				// dialog closes as soon as the request starts, without waiting for the reply.
				sendTransferToIbblRequest(
						appRequest,
						featureName,
						Dictionary.API_COM_URL.getTitle(),
						accessToken);
				myDialog.dismiss();
			}
		});

		tvFeatureName.setText(featureName);
		tvResponseMessage.setText(message);

		myDialog.show();
	}

	/*
	 * following method sends the transfer request to the server and handles
	 * the response
	 */
	private void sendTransferToIbblRequest(Object requestBean,
			final String featureName, String requestUrl,
			String requestToken) {

		new PostRequest(TransferToIbbl.this,
				new PostRequestCallback<String>() {
					@Override
					public void onSuccess(String data) {
						AppResponse appResponse = RequestResponseUtils
								.getJsonObject(data, AppResponse.class);
						// A missing response or code shows the internal-error title and leaves
						// every input as it was.
						if (appResponse == null || appResponse.getResponseCode() == null) {
							appUtils.showPopup(featureName, ResponseCodeEnum.INTERNAL_ERROR.getTitle());
							return;
						}
						if (appResponse
								.getResponseCode()
								.equals(String
										.valueOf(ResponseCodeEnum.SUCCESS
												.getValue()))) {
							// The amount and reference come from the views; the destination, fee,
							// balance and transaction id come from the server reply.
							String successMessage = "Transfer to IBBL A/C \n"+ appResponse.getToAccount()+ "\nAmmount: Tk: " + etAmount.getText().toString()
									+ "\nReference: "
									+ etReferenceText.getText().toString()
									+ "\nFee Tk. " + appResponse.getFee()
									+ "\nBalance Tk. "
									+ appResponse.getBalance()
									+ "\nTrxID: " + appResponse.getTrxID();
							// Only the typed part is saved, without the prefix, because initialize
							// adds the prefix again on the next transfer.
							securityUitls.saveArrayList(TransferToIbbl.this,Dictionary.SUGGESTION_TRANSTOIBBL.getTitle(),
									etToAccountNumber.getText().toString().trim(),Dictionary.APP_NUM_SUGGESTIONS.getTitle());
							Bundle bundle = new Bundle();
							bundle.putString("headLine",
									ResponseCodeEnum.SUCCESS.getTitle());
							bundle.putString("featureName", featureName);
							bundle.putString("responseMessage", successMessage);
							Intent intent = new Intent(TransferToIbbl.this,
									ResponsePageSuccess.class);
							intent.putExtras(bundle);
							finish();
							startActivity(intent);
						} else if (appResponse.getResponseCode().equals(
								String.valueOf(ResponseCodeEnum.FAIL.getValue()))
								|| appResponse
										.getResponseCode()
										.equals(String
												.valueOf(ResponseCodeEnum.INTERNAL_ERROR
														.getValue()))
								|| appResponse
										.getResponseCode()
										.equals(String
												.valueOf(ResponseCodeEnum.INVALID_REQUEST
														.getValue()))) {
							// FAIL, INTERNAL_ERROR and INVALID_REQUEST share this branch: the PIN
							// is cleared and the server message is shown.
							etPin.getText().clear();
							appUtils.showPopup(featureName, appResponse.getMsg());
						} else if (appResponse
								.getResponseCode()
								.equals(String
										.valueOf(ResponseCodeEnum.INVALID_CREDENTIALS
												.getValue()))) {
							// Invalid credentials mark the PIN field instead of opening a popup.
							etPin.getText().clear();
							etPin.setError("Invalid PIN");
						} else if (appResponse
								.getResponseCode()
								.equals(String
										.valueOf(ResponseCodeEnum.WALLET_BLOCKED
												.getValue()))) {
							// A blocked wallet opens the logout popup with the PIN-attempt-blocked
							// title instead of the server message.
							appUtils.showPopupLogout(TransferToIbbl.this,
									featureName,
									ResponseCodeEnum.PIN_ATTEMPT_BLOCKED
											.getTitle(), TransferToIbbl.this);
						} else {
							// Any other code clears the PIN and shows the server message as a
							// toast.
							etPin.getText().clear();
							ActivityUtil.showToast(getApplicationContext(),
									appResponse.getMsg());
						}
					}
					@Override
					public void onFailure(Exception e) {
						// A failed transfer request clears every input, unlike a failed account
						// check, which leaves them.
						resetAllInputFields();
						if (e instanceof UnknownHostException) {
							appUtils.showPopup(
									"Connection Error",
									"Kindly check your internet connection and try again");
						} else {
							String responseMessage = "Sorry we are unable to process your request. Error code - "
									+ e.getMessage();
							Bundle bundle = new Bundle();
							bundle.putString("headLine",
									ResponseCodeEnum.FAIL.getTitle());
							bundle.putString("featureName", featureName);
							bundle.putString("responseMessage", responseMessage);
							Intent intent = new Intent(TransferToIbbl.this,
									ResponsePageFail.class);
							intent.putExtras(bundle);
							finish();
							startActivity(intent);
						}
					}
				}, requestBean, requestUrl, requestToken).execute();
	}

	private void resetAllInputFields() {
		// The prefix field is not cleared, so it keeps its value for the next entry.
		etToAccountNumber.getText().clear();
		etAmount.getText().clear();
		etReferenceText.getText().clear();
		etPin.getText().clear();
	}

	/*
	 * following method finishes the activity on pause when a check class is
	 * set
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// The screen finishes on pause only when getCheckClass returns a non-empty value.
		if (getCheckClass() != null && getCheckClass().length() > 0) {

			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			securityUitls.getData(TransferToIbbl.this,
					Dictionary.LOGIN_ACCOUNT_NUMBER.getTitle(),
					Dictionary.PREFERENCE_NAME.getTitle());
		} catch (Exception e) {
		}

	}

	private AppRequest prepareRequestCBSAccCheck(AppRequest appRequest) {
		// The check request carries only the source and destination accounts, client id, token,
		// request id and identity fields.
		appRequest.setFromAccount(securityUitls.getData(TransferToIbbl.this,
				Dictionary.LOGIN_ACCOUNT_NUMBER.getTitle(),
				Dictionary.PREFERENCE_NAME.getTitle()));
		appRequest.setToAccount(toAccountNumber);
		appRequest.setClientId("my-trusted-client");
		appRequest.setAccessToken(AppUtils.getAccessToken());
		// The request id tells the check endpoint which request this is; the transfer request sets
		// an operation type instead.
		appRequest.setRequestId(Dictionary.APP_CBSACCCHECK_REQS.getTitle());
		appUtils.getAllUniqueIdentity(appRequest);
		return appRequest;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The static field is cleared only when it still points to this instance, so a newer
		// instance stays reachable through getContext.
		if (transferToIbblInstance == this) transferToIbblInstance = null;
	}
}
