/*
 * Shows the customer's daily and monthly withdraw, deposit and transfer limits beside the counts
 * and amounts already used, plus the daily recharge limits. onCreate binds twenty-six TextViews,
 * reads the stored token, builds an AppRequest and posts it at once through PostRequest, so every
 * creation of the screen fetches fresh values. On a success code, the callback copies fields of
 * the response's customer-limits bean and transaction-profile bean into the views. Other codes
 * show a popup, a logout popup or a toast. A transport error shows a popup or replaces the screen
 * with ResponsePageFail.
 */
package com.raldanix.mcashcustomer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.raldanix.mcashcustomer.R;
import com.raldanix.mcashcustomer.Enum.ResponseCodeEnum;
import com.raldanix.mcashcustomer.bean.AppRequest;
import com.raldanix.mcashcustomer.bean.AppResponse;
import com.raldanix.mcashcustomer.bean.LimitBeanCustomer;
import com.raldanix.mcashcustomer.bean.TransactionProfileBean;
import com.raldanix.mcashcustomer.bean.defines.Dictionary;
import com.raldanix.mcashcustomer.prime.Main;
import com.raldanix.mcashcustomer.service.PostRequest;
import com.raldanix.mcashcustomer.service.callbacks.PostRequestCallback;
import com.raldanix.mcashcustomer.util.ActivityUtil;
import com.raldanix.mcashcustomer.util.AppUtils;
import com.raldanix.mcashcustomer.util.RequestResponseUtils;
import com.raldanix.mcashcustomer.util.SecurityUitls;

import java.net.UnknownHostException;

public class AppLimits extends Main {
	final String TAG = this.getClass().getSimpleName();
	private static final String featureName = "Limits";

	/**
	 * Views without the Actual suffix are filled from LimitBeanCustomer maxima and those with it
	 * from TransactionProfileBean values; all are set only on a success response, so until then
	 * they keep the layout's text.
	 */
	private TextView dailyWithdrawNo;
	private TextView dailyDepositNo;
	private TextView dailyTransferNo;
	private TextView dailyWithdrawNoActual;
	private TextView dailyDepositNoActual;
	private TextView dailyTransferNoActual;
	private TextView dailyWithdrawAmount;
	private TextView dailyDepositAmount;
	private TextView dailyTransferAmount;
	private TextView dailyWithdrawAmountActual;
	private TextView dailyDepositAmountActual;
	private TextView dailyTransferAmountActual;

	/**
	 * The monthly set follows the same split as the daily one: maxima from the limits bean, Actual
	 * values from the profile bean.
	 */
	private TextView monthlyWithdrawNo;
	private TextView monthlyDepositNo;
	private TextView monthlyTransferNo;
	private TextView monthlyWithdrawNoActual;
	private TextView monthlyDepositNoActual;
	private TextView monthlyTransferNoActual;
	private TextView monthlyWithdrawAmount;
	private TextView monthlyDepositAmount;
	private TextView monthlyTransferAmount;
	private TextView monthlyWithdrawAmountActual;
	private TextView monthlyDepositAmountActual;
	private TextView monthlyTransferAmountActual;

	/**
	 * Recharge has only maximum values, both from the limits bean's daily recharge getters, with
	 * no used-so-far view.
	 */
	private TextView rechargeNo;
	private TextView rechargeAmount;

	/**
	 * Token passed to PostRequest; initialize must load it before the request is sent.
	 */
	private String accessToken;

	private AppUtils appUtils;
	private AppRequest appRequest;
	private SecurityUitls securityUitls;

	/**
	 * Static handle set by the constructor and cleared in onDestroy, holding the most recently
	 * constructed instance.
	 */
	private static AppLimits appLimitsInstance = null;

	/**
	 * Returns the registered instance, or creates one with new when none is set; such an instance
	 * has not run onCreate, so its views, appUtils and securityUitls are null.
	 */
	public static Context getContext() {
		if (appLimitsInstance == null) {
			appLimitsInstance = new AppLimits();
			return appLimitsInstance;
		} else
			return appLimitsInstance;
	}

	public AppLimits() {
		appLimitsInstance = this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.activity_app_limits, null);
		setContentView(view);

		// Both helpers must exist before initialize and prepareRequestForLimits, which read stored
		// data and identity values through them.
		appUtils = new AppUtils(this, view);
		securityUitls = new SecurityUitls(this);

		dailyWithdrawNo = findViewById(R.id.dailyWithdrawLimitNo);
		dailyDepositNo = findViewById(R.id.dailyDepositLimitNo);
		dailyTransferNo = findViewById(R.id.dailyTransferLimitNo);

		dailyWithdrawNoActual = findViewById(R.id.dailyWithdrawLimitNoActual);
		dailyDepositNoActual = findViewById(R.id.dailyDepositLimitNoActual);
		dailyTransferNoActual = findViewById(R.id.dailyTransferLimitNoActual);

		dailyWithdrawAmount = findViewById(R.id.dailyWithdrawLimitAmount);
		dailyDepositAmount = findViewById(R.id.dailyDepositLimitAmount);
		dailyTransferAmount = findViewById(R.id.dailyTransferLimitAmount);

		dailyWithdrawAmountActual = findViewById(R.id.dailyWithdrawLimitAmountActual);
		dailyDepositAmountActual = findViewById(R.id.dailyDepositLimitAmountActual);
		dailyTransferAmountActual = findViewById(R.id.dailyTransferLimitAmountActual);

		monthlyWithdrawNo = findViewById(R.id.monthlyWithdrawLimitNo);
		monthlyDepositNo = findViewById(R.id.monthlyDepositLimitNo);
		monthlyTransferNo = findViewById(R.id.monthlyTransferLimitNo);

		monthlyWithdrawNoActual = findViewById(R.id.monthlyWithdrawLimitNoActual);
		monthlyDepositNoActual = findViewById(R.id.monthlyDepositLimitNoActual);
		monthlyTransferNoActual = findViewById(R.id.monthlyTransferLimitNoActual);

		monthlyWithdrawAmount = findViewById(R.id.monthlyWithdrawLimitAmount);
		monthlyDepositAmount = findViewById(R.id.monthlyDepositLimitAmount);
		monthlyTransferAmount = findViewById(R.id.monthlyTransferLimitAmount);

		monthlyWithdrawAmountActual = findViewById(R.id.monthlyWithdrawLimitAmountActual);
		monthlyDepositAmountActual = findViewById(R.id.monthlyDepositLimitAmountActual);
		monthlyTransferAmountActual = findViewById(R.id.monthlyTransferLimitAmountActual);

		rechargeNo = findViewById(R.id.rechargeLimitNo);
		rechargeAmount = findViewById(R.id.rechargeLimitAmount);

		// initialize runs first so accessToken holds the stored token when sendRequestForLimits is
		// called.
		initialize();
		appRequest = new AppRequest();
		prepareRequestForLimits(appRequest);
		sendRequestForLimits(appRequest, featureName,
				Dictionary.API_LIMITS_URL.getTitle(), accessToken);
	}

	private void initialize() {
		accessToken = securityUitls.getData(this,
                Dictionary.APP_REQ_TOKEN.getTitle(),
                Dictionary.APP_REQUIRES.getTitle());
	}

	private AppRequest prepareRequestForLimits(AppRequest appRequest) {
		// Unlike the PIN request, this sets no operation type or PIN; it carries the stored login
		// account number, the AppUtils token, the identity values and the limits request id.
		appRequest.setFromAccount(securityUitls.getData(this,
                Dictionary.LOGIN_ACCOUNT_NUMBER.getTitle(),
                Dictionary.PREFERENCE_NAME.getTitle()));
		appRequest.setAccessToken(AppUtils.getAccessToken());
		appUtils.getAllUniqueIdentity(appRequest);
		appRequest.setRequestId(Dictionary.APP_LIMITS_REQS.getTitle());
		return appRequest;
	}

	private void sendRequestForLimits(Object requestBean,
                                      String featureName, String apiUrl, String accessToken) {
        new PostRequest(this, new PostRequestCallback<String>() {
            @Override
            public void onSuccess(String responseString) {
                // Parsing happens outside the try, but every use of appResponse is inside it; a
                // null response or a missing bean therefore throws an exception that is caught
                // below and shown as a toast.
                AppResponse appResponse = RequestResponseUtils
                        .getJsonObject(responseString, AppResponse.class);
                try {
                    if (appResponse.getResponseCode().equals(
                            String.valueOf(ResponseCodeEnum.SUCCESS
                                    .getValue()))) {
                        LimitBeanCustomer limitBeanCustomer = appResponse
                                .getCustomerLimits();
                        TransactionProfileBean transactionProfileBean = appResponse
                                .getTransactionProfileBean();
                        // Each value goes through String.valueOf, so numbers print in decimal
                        // form, and a boxed getter that returns null prints "null" instead of
                        // throwing.
                        dailyWithdrawNo.setText(String
                                .valueOf(limitBeanCustomer.getMaximum_daily_withdraw_no()));
                        dailyDepositNo.setText(String
                                .valueOf(limitBeanCustomer.getMaximum_daily_deposit_no()));
                        dailyTransferNo.setText(String
                                .valueOf(limitBeanCustomer.getMaximum_daily_transfer_no()));

                        // Used counts for the day come from getDailyDrTrNo, getDailyCrTrNo and
                        // getDailyTransferNo, in the withdraw, deposit, transfer order of the
                        // views.
                        dailyWithdrawNoActual.setText(String
                                .valueOf(transactionProfileBean.getDailyDrTrNo()));
                        dailyDepositNoActual.setText(String
                                .valueOf(transactionProfileBean.getDailyCrTrNo()));
                        dailyTransferNoActual.setText(String
                                .valueOf(transactionProfileBean.getDailyTransferNo()));

                        dailyWithdrawAmount.setText(String
                                .valueOf(limitBeanCustomer.getMaximum_daily_withdraw_amount()));
                        dailyDepositAmount.setText(String
                                .valueOf(limitBeanCustomer.getMaximum_daily_deposit_amount()));
                        dailyTransferAmount.setText(String
                                .valueOf(limitBeanCustomer.getMaximum_daily_transfer_amount()));

                        dailyWithdrawAmountActual
                                .setText(String.valueOf(transactionProfileBean
                                        .getTotalDailyDrTrAmount()));
                        dailyDepositAmountActual
                                .setText(String.valueOf(transactionProfileBean
                                        .getTotalDailyCrTrAmount()));
                        dailyTransferAmountActual
                                .setText(String.valueOf(transactionProfileBean
                                        .getDailyTransferAmount()));

                        // The monthly block mirrors the daily one, using the monthly getters of
                        // the same two beans.
                        monthlyWithdrawNo.setText(String
                                .valueOf(limitBeanCustomer.getMaximum_monthly_withdraw_no()));
                        monthlyDepositNo.setText(String
                                .valueOf(limitBeanCustomer.getMaximum_monthly_deposit_no()));
                        monthlyTransferNo.setText(String
                                .valueOf(limitBeanCustomer.getMaximum_monthly_transfer_no()));

                        monthlyWithdrawNoActual.setText(String
                                .valueOf(transactionProfileBean.getMonthlyDrTrNo()));
                        monthlyDepositNoActual.setText(String
                                .valueOf(transactionProfileBean.getMonthlyCrTrNo()));
                        monthlyTransferNoActual.setText(String
                                .valueOf(transactionProfileBean.getMonthlyTransferNo()));

                        monthlyWithdrawAmount.setText(String
                                .valueOf(limitBeanCustomer.getMaximum_monthly_withdraw_amount()));
                        monthlyDepositAmount.setText(String
                                .valueOf(limitBeanCustomer.getMaximum_monthly_deposit_amount()));
                        monthlyTransferAmount.setText(String
                                .valueOf(limitBeanCustomer.getMaximum_monthly_transfer_amount()));

                        monthlyWithdrawAmountActual
                                .setText(String.valueOf(transactionProfileBean
                                        .getTotalMonthlyDrTrAmount()));
                        monthlyDepositAmountActual
                                .setText(String.valueOf(transactionProfileBean
                                        .getTotalMonthlyCrTrAmount()));
                        monthlyTransferAmountActual
                                .setText(String.valueOf(transactionProfileBean
                                        .getMonthlyTransferAmount()));

                        rechargeNo
                                .setText(String
                                        .valueOf(limitBeanCustomer
                                                .getMaximum_daily_recharge_no()));
                        rechargeAmount
                                .setText(String
                                        .valueOf(limitBeanCustomer
                                                .getMaximum_daily_recharge_amount()));

                    } else if (appResponse.getResponseCode().equals(
                            String.valueOf(ResponseCodeEnum.FAIL
                                    .getValue()))
                            || appResponse.getResponseCode().equals(
                            String.valueOf(ResponseCodeEnum.INTERNAL_ERROR
                                    .getValue()))
                            || appResponse.getResponseCode().equals(
                            String.valueOf(ResponseCodeEnum.INVALID_REQUEST
                                    .getValue()))) {
                        // FAIL, INTERNAL_ERROR and INVALID_REQUEST show the server message in a
                        // popup; INVALID_CREDENTIALS is not in this list, so here it reaches the
                        // toast branch.
                        appUtils
                                .showPopup(featureName,
                                        appResponse.getMsg());

                    } else if (appResponse
                            .getResponseCode()
                            .equals(String
                                    .valueOf(ResponseCodeEnum.WALLET_BLOCKED
                                            .getValue()))) {
                        // A blocked wallet shows the logout popup with the PIN-attempt-blocked
                        // title instead of the server text.
                        appUtils
                                .showPopupLogout(
                                        AppLimits.this,
                                        featureName,
                                        ResponseCodeEnum.PIN_ATTEMPT_BLOCKED
                                                .getTitle(), AppLimits.this);
                    } else {
                        // Any other code shows the server message as a toast and leaves the views
                        // unchanged.
                        ActivityUtil.showToast(
                                getApplicationContext(), appResponse.getMsg());
                    }
                } catch (Exception e) {
                    // Catches anything thrown while reading the response or filling views, for
                    // example a null bean, and shows its message.
                    ActivityUtil.showToast(getApplicationContext(),
                            e.getMessage());
                }
            }

            @Override
            public void onFailure(Exception e) {
                // A host-lookup failure only shows a popup; no retry is made, and this screen
                // stays open with its views unfilled.
                if (e instanceof UnknownHostException) {
                    appUtils
                            .showPopup("Connection Error",
                                    "Kindly check your internet connection and try again");
                } else {
                    // The exception message is appended to the text; a null message yields "...
                    // Error code - null" through string concatenation.
                    String responseMessage = "Sorry we are unable to process your request. Error code - "
                            + e.getMessage();
                    Bundle bundle = new Bundle();
                    bundle.putString("headLine", ResponseCodeEnum.FAIL.getTitle());
                    bundle.putString("featureName", featureName);
                    bundle.putString("responseMessage", responseMessage);
                    // Launches ResponsePageFail
                    Intent intent = new Intent(getApplicationContext(),
                            ResponsePageFail.class);
                    // With FLAG_ACTIVITY_CLEAR_TOP, if ResponsePageFail is already in the task,
                    // the activities above it are closed and it receives this intent; this screen
                    // finishes either way.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtras(bundle);
                    finish();
                    startActivity(intent);
                }
            }
        }, requestBean, apiUrl, accessToken).execute();
    }

	@Override
	protected void onPause() {
		super.onPause();
		// Same rule as the PIN screen: finishes when getCheckClass returns a non-empty string.
		if (getCheckClass() != null && getCheckClass().length() > 0) {
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Reads the stored login account number and discards it; an exception from that read
			// is ignored.
			securityUitls.getData(this,
                    Dictionary.LOGIN_ACCOUNT_NUMBER.getTitle(),
                    Dictionary.PREFERENCE_NAME.getTitle());
		} catch (Exception e) {
		}
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the handle only if it still points here, so a newer registered instance is kept.
        if (appLimitsInstance == this) appLimitsInstance = null;
    }
}
