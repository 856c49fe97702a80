/*
 * Fetches and shows a mini statement once the user enters a four-digit PIN. The click handler
 * reads the PIN and stored token, validates, builds an AppRequest with op type 114 and a date
 * range, and posts it through PostRequest. The callback branches on the response code: success
 * fills the list and balance and hides the PIN controls, invalid credentials flags the PIN field,
 * a blocked wallet shows a logout popup, and other codes reset the screen and show the server
 * message. A static reference to the latest instance backs getContext and is cleared on destroy.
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
import android.widget.ListView;
import android.widget.TextView;

import com.raldanix.mcashcustomer.R;
import com.raldanix.mcashcustomer.Enum.ResponseCodeEnum;
import com.raldanix.mcashcustomer.Enum.TransactionEnum;
import com.raldanix.mcashcustomer.bean.AccStatementBean;
import com.raldanix.mcashcustomer.bean.AppRequest;
import com.raldanix.mcashcustomer.bean.AppResponse;
import com.raldanix.mcashcustomer.bean.defines.Dictionary;
import com.raldanix.mcashcustomer.dao.MiniStateAdapter;
import com.raldanix.mcashcustomer.model.MiniState;
import com.raldanix.mcashcustomer.prime.Main;
import com.raldanix.mcashcustomer.service.PostRequest;
import com.raldanix.mcashcustomer.service.callbacks.PostRequestCallback;
import com.raldanix.mcashcustomer.util.AppUtils;
import com.raldanix.mcashcustomer.util.RequestResponseUtils;
import com.raldanix.mcashcustomer.util.SecurityUitls;

import java.net.UnknownHostException;
import java.util.ArrayList;

public class MiniStatement extends Main {

	AppUtils appUtils;
	Button btMiniStatement;
	SecurityUitls securityUitls;
	ListView listView;
	TextView miniTotalBalance,tvMiniStatement;
	EditText etPin;
	private View contentView;
	/**
	 * Assigned by every constructor call, so it holds the most recently constructed instance, not
	 * necessarily the one on screen.
	 */
	private static MiniStatement miniStatementInstance;
	private String featureName = "Mini Statement";
	private String accessToken, pin;

	public MiniStatement(){
		miniStatementInstance = this;
	}
	/**
	 * When no instance is held, a new one is built with the plain constructor, which also stores
	 * itself in the static field.
	 */
	public static Context getContext(){
		if (miniStatementInstance == null){
			miniStatementInstance = new MiniStatement();
		}
		return miniStatementInstance;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView = getLayoutInflater().inflate(R.layout.activity_mini_statement, null);
		setContentView(contentView);
		appUtils = new AppUtils(this, contentView);
		securityUitls = new SecurityUitls(this);
		etPin = findViewById(R.id.cusPin);
		listView = findViewById(R.id.mini_statement_list);
		miniTotalBalance = findViewById(R.id.mini_total_balance);
		btMiniStatement = findViewById(R.id.showMiniStatementButton);
		tvMiniStatement = findViewById(R.id.showMiniStatementText);
		// The Done key on the soft keyboard runs the button's click, so keyboard and tap share one
		// path; returning false for other actions leaves them to default handling.
		etPin.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					btMiniStatement.performClick();
					handled = true;
				}
				return handled;
			}
		});

	}

	/**
	 * initialize must run before validateInput, which reads the pin field it sets; an invalid PIN
	 * stops here with no request sent.
	 */
	public void miniStatementClick(View view) {
		initialize();
		if(validateInput()){
			AppRequest appRequest = new AppRequest();
			prepareRequestForMiniStatement(appRequest);
			sendMiniStatementRequest(appRequest, featureName, Dictionary.API_COM_URL.getTitle(), accessToken);
		}

	}

	private void initialize(){
		pin = etPin.getText().toString().trim();
		// This token goes to PostRequest as its access token argument, separate from the
		// AppUtils.getAccessToken value placed in the request body.
		accessToken = securityUitls.getData(this, Dictionary.APP_REQ_TOKEN.getTitle(), Dictionary.APP_REQUIRES.getTitle());
	}

	private boolean validateInput(){
		boolean flag = true;
		// Together the checks reject any length other than 4, e.g. "123" or "12345"; the
		// characters themselves are not checked.
		if(pin.isEmpty() || pin.length() > 4 || pin.length() < 4) {
			etPin.setError("Please Enter valid PIN number");
			flag = false;
		}
		return flag;
	}
	private AppRequest prepareRequestForMiniStatement(AppRequest appRequest){
		appRequest.setOpType(114);
		appRequest.setFromAccount(securityUitls.getData(this, Dictionary.LOGIN_ACCOUNT_NUMBER.getTitle(), Dictionary.PREFERENCE_NAME.getTitle()));
		appRequest.setPin(etPin.getText().toString().trim());
		String toDate = null ;
		String fromDate = null;
		// An exception is swallowed and leaves unset dates null: if the to date fails, neither
		// date is computed; if only the from date fails, the to date is kept.
		try{
			toDate = AppUtils.getCalculatedDate(Dictionary.MINI_STATEMENT_TO_DAY.getValue());
			fromDate = AppUtils.getCalculatedDate(Dictionary.MINI_STATEMENT_FROM_DAY.getValue());
		}catch (Exception e){}
		appRequest.setToDate(toDate);
		appRequest.setFromDate(fromDate);
		appRequest.setClientId("my-trusted-client");
		appRequest.setAccessToken(AppUtils.getAccessToken());
		appUtils.getAllUniqueIdentity(appRequest);
		return appRequest;
	}

	/*******************
	 * Sends the mini statement request to the server for further processing
	 */
	private void sendMiniStatementRequest(Object request, final String featureName, String destinationUrl, String accessToken) {
		new PostRequest(this, new PostRequestCallback<String>() {
			@Override
			public void onSuccess(String response) {
				// Codes are compared as strings against the enum values, so each branch converts
				// the enum value with String.valueOf.
				AppResponse appResponse = RequestResponseUtils.getJsonObject(response,
						AppResponse.class);
				if(appResponse.getResponseCode().equals(String.valueOf(ResponseCodeEnum.SUCCESS.getValue()))){

					appUtils.hideKeyboardFrom(MiniStatement.this,contentView);
					showMiniStatement(appResponse);

				}
					else if (appResponse.getResponseCode().equals(String.valueOf(ResponseCodeEnum.FAIL.getValue()))
						|| appResponse.getResponseCode().equals(String.valueOf(ResponseCodeEnum.INTERNAL_ERROR.getValue()))
						|| appResponse.getResponseCode().equals(String.valueOf(ResponseCodeEnum.INVALID_REQUEST.getValue()))) {
					resetAllFields();
					appUtils.showPopup(featureName, appResponse.getMsg());
				}

				else if (appResponse.getResponseCode().equals(String.valueOf(ResponseCodeEnum.INVALID_CREDENTIALS.getValue()))) {
					resetAllFields();
					etPin.setError("Invalid PIN");
				}
				else if (appResponse.getResponseCode().equals(String.valueOf(ResponseCodeEnum.WALLET_BLOCKED.getValue()))) {
					// Unlike the other branches, this one keeps the entered fields and shows the
					// logout popup with the PIN_ATTEMPT_BLOCKED title.
					appUtils.showPopupLogout(MiniStatement.this,featureName, ResponseCodeEnum.PIN_ATTEMPT_BLOCKED.getTitle(), MiniStatement.this);
				} else {
					resetAllFields();
					appUtils.showPopup(featureName, appResponse.getMsg());
				}
				}


			@Override
			public void onFailure(Exception error) {

				resetAllFields();
				// An unknown host keeps the user here with a popup; any other error leaves this
				// screen for ResponsePageFail, passing headLine, featureName and the message text.
				if (error instanceof UnknownHostException) {
					appUtils.showPopup("Connection Error",
							"Kindly check your internet connection and try again");
				} else {
					String errorMessage = "Sorry we are unable to process your request. Error code - " + error.getMessage();
					Bundle bundle = new Bundle();
					bundle.putString("headLine", ResponseCodeEnum.FAIL.getTitle());
					bundle.putString("featureName", featureName);
					bundle.putString("responseMessage", errorMessage);
					Intent intent = new Intent(MiniStatement.this, ResponsePageFail.class);
					intent.putExtras(bundle);
					// Finishing before starting the failure page removes this screen, so going
					// back from that page does not return here.
					finish();
					startActivity(intent);
				}
			}
		}, request, destinationUrl, accessToken).execute();
	}


	/*******************
	 * Reset all the fields on the screen to blank
	 */
	private void resetAllFields() {
		etPin.getText().clear();
		miniTotalBalance.setText("");
		listView.setAdapter(null);

	}

	private void showMiniStatement(AppResponse response){

		Double balance = 0.0;
		ArrayList<MiniState> stateList = new ArrayList<>();
		// With an empty list the loop is skipped and balance stays 0.0, so the screen shows
		// "Current Balance: 0.0" over an empty list.
		if(response.getAccStatementBeans().size()!=0){
			for (int i = 0; i < response.getAccStatementBeans().size(); i++) {

				// Each row gets its own entry's balance; the assignment below then resets the
				// variable, so after the loop it holds the first entry's balance.
				balance = response.getAccStatementBeans().get(i).getBalance();
				String date = response.getAccStatementBeans().get(i).getPostDate();
				int transactionType = response.getAccStatementBeans().get(i).getTransactionType();
				Double amt = null;
				String crDr = "";
				// Credit is checked first; with crAmount 50 and drAmount 0 the row shows 50 and
				// "(Cr)", and with both zero the amount stays null and no suffix is added.
				if(response.getAccStatementBeans().get(i).getCrAmount()>0.0){
					amt = response.getAccStatementBeans().get(i).getCrAmount();
					crDr = "(Cr)";
				}else if(response.getAccStatementBeans().get(i).getDrAmount()>0.0){
					amt = response.getAccStatementBeans().get(i).getDrAmount();
					crDr = "(Dr)";
				}
				stateList.add(new MiniState(date, TransactionEnum.getTitleFromValue(transactionType) + crDr , amt , balance));
				// the displayed current balance is taken from the first entry
				balance = response.getAccStatementBeans().get(0).getBalance();
			}
		}



		final MiniStateAdapter adapter = new MiniStateAdapter(this, R.layout.mini_statement_list_layout, stateList);
		listView.setAdapter(adapter);
		// Double.toString formats the value, so 1500 shows as "Current Balance: 1500.0".
		miniTotalBalance.setText("Current Balance: "+balance.toString());
		etPin.getText().clear();
		// Hiding the prompt, PIN field and button leaves only the list and balance; a new request
		// needs a fresh launch of this screen.
		tvMiniStatement.setVisibility(View.GONE);
		etPin.setVisibility(View.GONE);
		btMiniStatement.setVisibility(View.GONE);


	}

	@Override
	protected void onPause() {
		super.onPause();
		// Whenever Main's getCheckClass returns a non-empty string, the activity closes itself on
		// pause.
		if (getCheckClass() != null && getCheckClass().length() > 0){
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		try{
			// The returned value is discarded and any exception is ignored, so resuming never
			// fails here.
			securityUitls.getData(this, Dictionary.LOGIN_ACCOUNT_NUMBER.getTitle(), Dictionary.PREFERENCE_NAME.getTitle());
		}catch (Exception e){}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared only when it still points to this instance, so a newer instance's reference
		// survives an older one's destruction.
		if (miniStatementInstance == this) miniStatementInstance = null;
	}
}
