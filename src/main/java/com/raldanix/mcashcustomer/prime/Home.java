/*
 * Runs the customer home screen of a mobile-money app. On creation it binds the balance label and
 * feature tiles, loads the account number, name and token from stored preferences, and posts an
 * app-version check whose reply can open an update or logout popup. A tap on the balance label
 * posts a balance request and shows the amount for three seconds. A tap on a tile starts that
 * feature's activity. A static field keeps the latest Home instance so other code can reach it
 * through getContext.
 */
package com.raldanix.mcashcustomer.prime;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldanix.mcashcustomer.Enum.ResponseCodeEnum;
import com.raldanix.mcashcustomer.R;
import com.raldanix.mcashcustomer.activity.CashOut;
import com.raldanix.mcashcustomer.activity.ActivateAtmCashOut;
import com.raldanix.mcashcustomer.activity.ChangeAtmPin;
import com.raldanix.mcashcustomer.activity.ChangePin;
import com.raldanix.mcashcustomer.activity.FeesPayment;
import com.raldanix.mcashcustomer.activity.MerchantPayment;
import com.raldanix.mcashcustomer.activity.MiniStatement;
import com.raldanix.mcashcustomer.activity.MobileTopup;
import com.raldanix.mcashcustomer.activity.ResponsePageFail;
import com.raldanix.mcashcustomer.activity.SendMoney;
import com.raldanix.mcashcustomer.activity.TransferFromIbbl;
import com.raldanix.mcashcustomer.activity.TransferToIbbl;
import com.raldanix.mcashcustomer.bean.AppRequest;
import com.raldanix.mcashcustomer.bean.AppResponse;
import com.raldanix.mcashcustomer.bean.defines.Dictionary;
import com.raldanix.mcashcustomer.service.PostRequest;
import com.raldanix.mcashcustomer.service.callbacks.PostRequestCallback;
import com.raldanix.mcashcustomer.util.AppUtils;
import com.raldanix.mcashcustomer.util.RequestResponseUtils;
import com.raldanix.mcashcustomer.util.SecurityUitls;

import java.net.UnknownHostException;

public class Home extends Main implements View.OnClickListener {

    /**
     * Holds the simple class name, "Home". It is used as a popup title and as the featureName
     * extra sent to the failure page.
     */
    final String TAG = this.getClass().getSimpleName();
    /**
     * Set by every constructor call and cleared in onDestroy only if it still points at the
     * instance being destroyed.
     */
    private static Home homeInstance;
    TextView showBalance, showTrueBalance;
    LinearLayout llSendMoney, llMobileTopup, llCashOut, llSendToIbblAccount, llGetFromIbblAccount, llMerchantPayment
            , llFeesPayment, llMiniStatement, llChangePin, llChangeAtmPin, llActivateAtmCashOut;
    TextView tvCustName, tvCustomerAccountNumber;
    private String accessToken;
    private String custName;
    AppUtils appUtils;
    SecurityUitls securityUitls;

    AppRequest appRequest;
    /**
     * Used as the popup title for all balance results, whichever feature string is passed to
     * checkBalance.
     */
    private static final String featureName = "Check Balance";

    // define an singleton instance
    public Home() {
        // Each new Home, whether the system creates it or getContext does, replaces the stored
        // instance.
        homeInstance = this;
    }

    public static Home getContext() {
        // If no instance is stored, a bare Home is built with new. It is not started by the
        // system, so its views and fields stay unset.
        if (homeInstance == null)
            homeInstance = new Home();
        return homeInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated root view is kept so it can be given to AppUtils as well as set as the
        // content.
        View view = getLayoutInflater().inflate(R.layout.activity_home, null);
        setContentView(view);

        appUtils = new AppUtils(this, view);
        securityUitls = new SecurityUitls(this);

        tvCustName = findViewById(R.id.tvCustName);
        tvCustomerAccountNumber = findViewById(R.id.tvCustomerAccountNumber);

        showBalance = findViewById(R.id.show_balance);
        showTrueBalance = findViewById(R.id.show_true_balance);

        llSendMoney = findViewById(R.id.llSendMoney);
        llMobileTopup = findViewById(R.id.llMobileTopup);
        llCashOut = findViewById(R.id.llCashOut);
        llSendToIbblAccount = findViewById(R.id.lltransferToIbbl);
        llGetFromIbblAccount = findViewById(R.id.lltransferFromIbbl);
        llMerchantPayment = findViewById(R.id.llMerchantPayment);
        llFeesPayment = findViewById(R.id.llFeesPayment);
        llMiniStatement = findViewById(R.id.llminiStatement);
        llChangePin = findViewById(R.id.llchangePin);
        llChangeAtmPin = findViewById(R.id.llchangeAtmPin);
        llActivateAtmCashOut = findViewById(R.id.llactivateAtmCashout);

        showBalance.setOnClickListener(this);
        llSendMoney.setOnClickListener(this);
        llMobileTopup.setOnClickListener(this);
        llCashOut.setOnClickListener(this);
        llSendToIbblAccount.setOnClickListener(this);
        llGetFromIbblAccount.setOnClickListener(this);
        llMerchantPayment.setOnClickListener(this);
        llFeesPayment.setOnClickListener(this);
        llMiniStatement.setOnClickListener(this);
        llChangePin.setOnClickListener(this);
        llChangeAtmPin.setOnClickListener(this);
        llActivateAtmCashOut.setOnClickListener(this);

        showBalance = findViewById(R.id.show_balance);
        showTrueBalance = findViewById(R.id.show_true_balance);
        // The second balance field is hidden at start and is not changed anywhere else in this
        // class.
        showTrueBalance.setVisibility(View.INVISIBLE);


        // Must run after the views are found, because it writes into tvCustName and
        // tvCustomerAccountNumber. It must also run before the update request below, because that
        // request reads the accessToken field this call loads.
        initialize();

        // check App Update for Force Update
        final AppRequest updateCheckRequest = new AppRequest();
        // Fills the request in place; the returned reference is the same object and is not needed.
        prepareRequestForUpdateCheck(updateCheckRequest);
        try {
            updateCheckRequest.setAppVersion(appUtils.appVersion());
            new PostRequest(Home.this, new PostRequestCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    AppResponse appResponse = RequestResponseUtils.getJsonObject(result, AppResponse.class);

                    try {
                        // Only a SUCCESS response code leads on to the update checks. A null code
                        // or message throws here and is caught below, where its message is shown.
                        if (appResponse.getResponseCode().equals(String.valueOf(ResponseCodeEnum.SUCCESS.getValue()))) {

                            // The message field carries the update status as the string form of an
                            // enum value. Any message matching none of the three values is
                            // ignored.
                            if (appResponse.getMsg().equals(String.valueOf(ResponseCodeEnum.UPDATE_REQUIRED.getValue() ))) {
                                appUtils.showPopupLogoutUpdate( Home.this, ResponseCodeEnum.UPDATE_REQUIRED.getTitle(),
                                        "Please update your app.", Home.this);
                            } else if (appResponse.getMsg().equals(String.valueOf(ResponseCodeEnum.UPDATE_RECOMMENDED.getValue() ))) {

                                appUtils.showPopupUpdate( Home.this, ResponseCodeEnum.UPDATE_RECOMMENDED.getTitle(),
                                        "A new update is available for better experience !",
                                        Home.this );
                            } else if (appResponse.getMsg().equals(String.valueOf(ResponseCodeEnum.UPDATE_TO_DATE.getValue() ))) {
                                // app is up to date, nothing to do
                            }
                        }
                        else {

                            // Any non-success response code ends in the same popup with the
                            // internal-error title.
                            appUtils.showPopupLogoutUpdate( Home.this,
                                    ResponseCodeEnum.INTERNAL_ERROR.getTitle(),
                                    "Please clear cache and restart app.",
                                    Home.this );
                        }


                    } catch (Exception e) {
                        appUtils.showPopup(TAG, e.getMessage());
                    }
                }

                @Override
                public void onFailure(Exception e) {

                    // An unknown host is treated as no connectivity and only a popup is shown.
                    // Every other failure leaves this screen for the failure page.
                    if (e instanceof UnknownHostException) {
                        appUtils.showPopup("Connection Error",
                                "Kindly check your internet connection and try again");
                    } else {
                        String responseMessage = "Sorry we are unable to process your request. Error code - " + e.getMessage();

                        Bundle extras = new Bundle();
                        extras.putString("headLine", ResponseCodeEnum.FAIL.getTitle());
                        extras.putString("featureName", TAG);
                        extras.putString("responseMessage", responseMessage);

                        Intent intent = new Intent(getApplicationContext(), ResponsePageFail.class);
                        // CLEAR_TOP clears activities above an existing ResponsePageFail in the
                        // task rather than stacking a new copy. Home is finished before the start,
                        // so it is not left behind the failure page.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        intent.putExtras(extras);
                        finish();
                        startActivity(intent);
                    }
                }
            }, updateCheckRequest, Dictionary.API_UPDATE_CHECK_URL.getTitle(), accessToken).execute();

        } catch (Exception ex) {

        }


    }

    private void initialize() {
        // Account number and customer name are read from the preference set named by
        // PREFERENCE_NAME, while the token comes from a separate APP_REQUIRES set.
        tvCustomerAccountNumber.setText(securityUitls.getData(this, Dictionary.LOGIN_ACCOUNT_NUMBER.getTitle(), Dictionary.PREFERENCE_NAME.getTitle()));

        accessToken = securityUitls.getData(this, Dictionary.APP_REQ_TOKEN.getTitle(), Dictionary.APP_REQUIRES.getTitle());
        custName = securityUitls.getData(this, Dictionary.CUSTOMER_NAME.getTitle(), Dictionary.PREFERENCE_NAME.getTitle());
        tvCustName.setText(custName);
    }

    @Override
    public void onClick(View v) {
        Intent intent;

        // Every tile except the balance label calls setCheckClass with the same string before
        // launching its activity. Ids that match no case do nothing.
        switch (v.getId()){
            case R.id.show_balance:
                requestBalance();
                break;
            case R.id.llSendMoney:
                setCheckClass("accessedClass");
                intent = new Intent(Home.this, SendMoney.class);
                startActivity(intent);
                break;
            case R.id.llMobileTopup:
                setCheckClass("accessedClass");
                intent = new Intent(Home.this, MobileTopup.class);
                startActivity(intent);
                break;
            case R.id.llCashOut:
                setCheckClass("accessedClass");
                intent = new Intent(Home.this, CashOut.class);
                startActivity(intent);
                break;
            case R.id.lltransferToIbbl:
                setCheckClass("accessedClass");
                intent = new Intent(Home.this, TransferToIbbl.class);
                startActivity(intent);
                break;
            case R.id.lltransferFromIbbl:
                setCheckClass("accessedClass");
                intent = new Intent(Home.this, TransferFromIbbl.class);
                startActivity(intent);
                break;
            case R.id.llMerchantPayment:
                setCheckClass("accessedClass");
                intent = new Intent(Home.this, MerchantPayment.class);
                startActivity(intent);
                break;
            case R.id.llFeesPayment:
                setCheckClass("accessedClass");
                intent = new Intent(Home.this, FeesPayment.class);
                startActivity(intent);
                break;
            case R.id.llminiStatement:
                setCheckClass("accessedClass");
                intent = new Intent(Home.this, MiniStatement.class);
                startActivity(intent);
                break;
            case R.id.llchangePin:
                setCheckClass("accessedClass");
                intent = new Intent(Home.this, ChangePin.class);
                startActivity(intent);
                break;
            case R.id.llchangeAtmPin:
                setCheckClass("accessedClass");
                intent = new Intent(Home.this, ChangeAtmPin.class);
                startActivity(intent);
                break;
            case R.id.llactivateAtmCashout:
                setCheckClass("accessedClass");
                intent = new Intent(Home.this, ActivateAtmCashOut.class);
                startActivity(intent);
                break;
        }
    }

    private void requestBalance() {
        // A new request object is built on every tap, so nothing from an earlier balance request
        // carries over.
        appRequest = new AppRequest();
        prepareRequestForCheckBalance(appRequest);
        checkBalance(appRequest, featureName,
                Dictionary.API_BALANCE_STATUS_CHECK_URL.getTitle(), accessToken);
    }

    private boolean validatePin(String pin) {
        // The length checks together mean exactly four characters. For example, "1234" passes,
        // while "123" and "12345" fail. A null pin throws NullPointerException.
        return !pin.isEmpty() && pin.length() <= 4 && pin.length() >= 4;
    }

    // check out customer or merchant balance
    private void checkBalance(Object object, final String feature, String apiUri, String accessToken) {

        new PostRequest(this, new PostRequestCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    final AppResponse appResponse = RequestResponseUtils.getJsonObject(result, AppResponse.class);

                    // PIN_ATTEMPT_BLOCKED is compared case-insensitively and checked before
                    // success, and it leads to the logout popup instead of a message.
                    if ( appResponse.getResponseCode().equalsIgnoreCase( String.valueOf(ResponseCodeEnum.PIN_ATTEMPT_BLOCKED.getValue() ))) {
                        appUtils.showPopupLogout(Home.this, featureName, ResponseCodeEnum.PIN_ATTEMPT_BLOCKED.getTitle(), Home.this);
                    } else {
                        if(appResponse.getResponseCode().equals(String.valueOf(ResponseCodeEnum.SUCCESS.getValue()))){

                            // The balance replaces the tap prompt. A runnable posted on the same
                            // view puts the prompt back after 3000 ms.
                            showBalance.setText("   " + appResponse.getBalance() + " TK  "  );
                            showBalance.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showBalance.setText("  " + "TAP FOR BALANCE" + "  ");
                                }
                            }, 3000);

                        } else {
                            // A non-success code is thrown as the exception message, so the catch
                            // below can turn it into a title.
                            throw new Exception(appResponse.getResponseCode());
                        }

                    }
                } catch (Exception e) {
                    // Two kinds of failure arrive here. A thrown response code such as "12" parses
                    // to 12, and that value's title from ResponseCodeEnum is shown. Any other
                    // message, such as one from a parse error, fails parseInt and is shown as it
                    // stands. A null message also throws NumberFormatException, so the popup gets
                    // null.
                    String eMessage;
                    try {
                        int eCode = Integer.parseInt(e.getMessage());
                        eMessage = ResponseCodeEnum.getTitleFromValue(eCode);
                    } catch (NumberFormatException nfe) {
                        // the failure carried no response code
                        eMessage = e.getMessage();
                    }
                    appUtils.showPopup(featureName, eMessage);
                }

            }

            @Override
            public void onFailure(Exception e) {
                if (e instanceof UnknownHostException) {
                    appUtils.showPopup("Connection Error",
                            "Kindly check your internet connection and try again");
                } else {
                    // Unlike the update check, a failure other than an unknown host here shows a
                    // logout popup instead of opening the failure page.
                    appUtils.showPopupLogout(Home.this, featureName, e.getMessage(), Home.this);
                }
            }
        }, object, apiUri, accessToken).execute();
    }

    // Prepare App request
    private AppRequest prepareRequestForCheckBalance(AppRequest appRequest) {
        // Only the balance request sets an op type. The update-check request leaves it at whatever
        // AppRequest holds by default.
        appRequest.setOpType(113);
        appRequest.setRequestId(Dictionary.APP_CHECKBALANCE_REQS.getTitle());
        appRequest.setFromAccount(securityUitls.getData(this, Dictionary.LOGIN_ACCOUNT_NUMBER.getTitle(), Dictionary.PREFERENCE_NAME.getTitle()));
        appRequest.setClientId("my-trusted-client");
        // The token in the body comes from the static AppUtils.getAccessToken. The accessToken
        // field from preferences is passed separately to PostRequest as an argument.
        appRequest.setAccessToken(AppUtils.getAccessToken());

        // Adds device identity fields to the same request object before it is returned.
        appUtils.getAllUniqueIdentity(appRequest);
        return appRequest;
    }

    // prepare Request body for update check
    private AppRequest prepareRequestForUpdateCheck(AppRequest appRequest) {

        // for the customer update check
        appRequest.setFromAccount(securityUitls.getData(this,
                Dictionary.LOGIN_ACCOUNT_NUMBER.getTitle(), Dictionary.PREFERENCE_NAME.getTitle()));
        appRequest.setClientId("my-trusted-client");
        appRequest.setAccessToken(AppUtils.getAccessToken());
        // Unlike the balance request, no op type is set. The app version is added afterwards by
        // onCreate.
        appRequest.setRequestId(Dictionary.APP_UPDATE_REQS.getTitle());

        appUtils.getAllUniqueIdentity(appRequest);
        return appRequest;
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            // Reads the stored account number again and discards the value. Any exception from the
            // read is caught so resuming always continues.
            securityUitls.getData(this, Dictionary.LOGIN_ACCOUNT_NUMBER.getTitle(), Dictionary.PREFERENCE_NAME.getTitle());
        } catch (Exception ex) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check stops an older instance being destroyed from clearing a reference that a newer
        // Home has already replaced.
        if (homeInstance == this) homeInstance = null;
    }
}
