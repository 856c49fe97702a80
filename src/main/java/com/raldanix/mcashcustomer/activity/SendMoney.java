/*
 * Collects a recipient account number, an amount and a 4-character PIN, validates them, shows a
 * confirmation dialog and posts a fund-transfer request, then acts on the server's response code.
 * The send button, or the keyboard Done action on the PIN field, runs initialize, then
 * validateInput, then prepareRequestForSendMoney, then showConfirmationPopup. Only the dialog's
 * CONFIRM button calls sendSendMoneyRequest, whose callback either opens a success or failure
 * result page and finishes this screen, or stays here with an error. Recipients of successful
 * transfers are stored and offered as dropdown suggestions, and contact picking and QR scanning
 * fill the same field through onActivityResult.
 */
package com.raldanix.mcashcustomer.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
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

public class SendMoney extends Main implements View.OnClickListener {
    /**
     * Holds the most recently constructed instance; getContext hands it out and onDestroy clears
     * it only if it is still this one.
     */
    private static SendMoney sendMoneyInstance;
    private static final String featureName = "Send Money";

    //variables for getting input
    private String mCashAccountNumber,amount,pin,accessToken;
    AppUtils appUtils;
    AppRequest appRequest;
    SecurityUitls securityUitls;
    AutoCompleteTextView tvmCashAccountNumber;
    EditText etAmount, etPin;
    Button bSendMoney;
    ImageButton qrCodeScan, searchContact;
    Dialog myDialog;

    public SendMoney(){
        sendMoneyInstance = this;
    }

    public static Context getContext(){
        if(sendMoneyInstance==null){
            sendMoneyInstance = new SendMoney();

        }
        return sendMoneyInstance;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = getLayoutInflater().inflate(R.layout.activity_send_money, null);
        setContentView(contentView);

        appUtils = new AppUtils(this,contentView);
        securityUitls = new SecurityUitls(this);

        tvmCashAccountNumber = findViewById(R.id.tvmCashAccountNumber);
        etAmount = findViewById(R.id.etAmount);
        etPin = findViewById(R.id.etPin);
        bSendMoney = findViewById(R.id.bSendMoney);
        qrCodeScan = findViewById(R.id.qrCodeScan);
        searchContact = findViewById(R.id.searchContact);

        bSendMoney.setOnClickListener(this);
        qrCodeScan.setOnClickListener(this);
        searchContact.setOnClickListener(this);
        tvmCashAccountNumber.setOnClickListener(this);

        // Pressing Done on the PIN keyboard runs the same click path as the send button; other
        // editor actions return false so their default handling still applies.
        etPin.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    bSendMoney.performClick();
                    handled = true;
                }
                return handled;
            }
        });


        // Recipients saved after successful transfers are read back here; with no stored list the
        // field gets no adapter and offers no suggestions.
        ArrayList<String> suggestionList = securityUitls.getArrayList(this, Dictionary.SUGGESTION_SENDMONEY.getTitle(), Dictionary.APP_NUM_SUGGESTIONS.getTitle());
        if (suggestionList!= null) {
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_item_text, suggestionList);
            adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
            tvmCashAccountNumber.setAdapter(adapter);
        }
        // Tapping the field opens the full suggestion list without any typing first.
        tvmCashAccountNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvmCashAccountNumber.showDropDown();
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bSendMoney:
                // initialize must run first: validateInput and the success message read the fields
                // it fills, and it loads the token later passed to PostRequest.
                initialize();
                if (validateInput()){
                    appRequest = new AppRequest();
                    appRequest = prepareRequestForSendMoney(appRequest);
                    // Nothing is sent yet; the dialog holds the built request until the user
                    // confirms.
                    showConfirmationPopup(featureName,"To Account: "+ tvmCashAccountNumber.getText()+"\nAmount: "+ etAmount.getText()+"\n\n\nPress Confirm to Send Money",appRequest);
                }
                break;
            case R.id.qrCodeScan:
                openQrScanner(appUtils);
                break;
            case R.id.searchContact:
                checkContactPermission(appUtils);
                break;
        }
    }

    private void initialize() {
        mCashAccountNumber = tvmCashAccountNumber.getText().toString().trim();
        amount = etAmount.getText().toString().trim();
        pin = etPin.getText().toString().trim();
        // Read again on every send press, so PostRequest gets the token stored at that moment.
        accessToken = securityUitls.getData(this, Dictionary.APP_REQ_TOKEN.getTitle(), Dictionary.APP_REQUIRES.getTitle());
    }

    // fieldError stays 0 only while account number and amount are valid
    private boolean validateInput(){
        // pinValid reflects only the PIN check; the method returns true only when pinValid is true
        // and fieldError is 0. Every field is checked even after an earlier failure, so all errors
        // show at once.
        boolean pinValid = false;
        int fieldError;
        // Account rules by length: empty is rejected, exactly 11 characters asks for the check
        // digit, exactly 12 must pass AppUtils.isMcashNumber, and any other length is rejected;
        // e.g. an 11-character entry gets the check-digit message, a 13-character one the 12-digit
        // message.
        if(mCashAccountNumber.isEmpty()) {
            fieldError=1;
            tvmCashAccountNumber.setError("Please Enter Customer Account Number");
        }
        else if(mCashAccountNumber.length()==11){
            tvmCashAccountNumber.setError("Please provide corresponding CHECK DIGIT");
            fieldError= 1;
        }
        else if(mCashAccountNumber.length()<=12 && mCashAccountNumber.length()>=12){
            if(AppUtils.isMcashNumber(mCashAccountNumber)) {
                fieldError= 0;
            }
            else {
                tvmCashAccountNumber.setError("Please Enter valid mCash Account Number");
                fieldError= 1;
            }
        }
        else{
            tvmCashAccountNumber.setError("Customer account number must contain 12 digit");
            fieldError=1;
        }

        // The amount checks only ever set fieldError to 1, so an account error found above is never
        // cleared.
        if(amount.isEmpty()){
            fieldError=1;
            etAmount.setError("Please Enter Cash In Amount");
        }
        else {
            // The amount must parse as a double and lie in 10 to 10000 inclusive: "9.5" fails the
            // lower bound, "10000" passes because only values above 10000 are rejected, and "abc"
            // fails parsing before either bound is tested.
            if (!GenericValidator.isDouble(amount)){
                fieldError=1;
                etAmount.setError("Please Enter valid amount");
            }
            else if (Double.valueOf(amount)<10){
                fieldError=1;
                etAmount.setError("Transaction amount must be grater or equal 10tk");
            }
            else if (Double.valueOf(amount)>10000){
                fieldError=1;
                etAmount.setError("Transaction amount must be less than 10000Tk");
            }
        }

        // The trimmed PIN must be exactly 4 characters; its content is not checked here, so "ab12"
        // passes.
        if(pin.isEmpty() || pin.length()>4 || pin.length() <4) {
            etPin.setError("Please Enter valid PIN number");
        }
        else{
            pinValid = true;
        }
        return (pinValid && fieldError==0);
    }

    /**
     * Reads the views again rather than the fields initialize stored; Double.valueOf relies on
     * validateInput having already accepted the amount. The sender is the logged-in account saved
     * in preferences.
     */
    private AppRequest prepareRequestForSendMoney(AppRequest appRequest){
        appRequest.setOpType(TransactionEnum.FUND_TRANSFER.getValue());
        appRequest.setDeviceId(appUtils.getDeviceId());
        appRequest.setToAccount(tvmCashAccountNumber.getText().toString().trim());
        appRequest.setAmount(Double.valueOf(etAmount.getText().toString().trim()));
        appRequest.setPin(etPin.getText().toString().trim());
        appRequest.setFromAccount(securityUitls.getData(this, Dictionary.LOGIN_ACCOUNT_NUMBER.getTitle(), Dictionary.PREFERENCE_NAME.getTitle()));
        appRequest.setClientId("YOUR_CLIENT_ID");
        // The token in the request body comes from AppUtils.getAccessToken, separate from the
        // accessToken field that sendSendMoneyRequest passes to PostRequest.
        appRequest.setAccessToken(AppUtils.getAccessToken());
        appUtils.getAllUniqueIdentity(appRequest);
        return appRequest;
    }

    private void showConfirmationPopup(final String featureName, String message, final AppRequest requestBean){
        myDialog = new Dialog(this);
        // Not cancelable, so back or outside taps cannot close it; only the close view and the
        // confirm button dismiss it.
        myDialog.setCancelable(false);
        myDialog.setContentView(R.layout.popup_layout);
        TextView close = myDialog.findViewById(R.id.closePopupDialog);
        Button closeButton = myDialog.findViewById(R.id.closeButton);

        TextView tvFeatureName = myDialog.findViewById(R.id.featureNameText);
        TextView responseText = myDialog.findViewById(R.id.responseMessage);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.dismiss();
            }
        });
        closeButton.setText("CONFIRM");
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request is started and the dialog closed without waiting for a reply; the
                // outcome is handled in the callback.
                sendSendMoneyRequest(requestBean,featureName, Dictionary.API_COM_URL.getTitle(),accessToken);
                myDialog.dismiss();
            }
        });
        tvFeatureName.setText(featureName);
        responseText.setText(message);
        myDialog.show();
    }

    /**
     * Called from onFailure, so after a network failure the user re-enters everything, including
     * the account number.
     */
    private void resetAllInputFields() {
        tvmCashAccountNumber.getText().clear();
        etAmount.getText().clear();
        etPin.getText().clear();
    }

    private void sendSendMoneyRequest(Object requestBean, final String featureName, final String url, String accessToken){
        PostRequestCallback<String> postRequestCallback = new PostRequestCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A body that does not parse, or has no response code, is shown as an internal
                // error instead of being matched against the codes below.
                AppResponse response = RequestResponseUtils.getJsonObject(result, AppResponse.class);
                if (response == null || response.getResponseCode() == null) {
                    appUtils.showPopup(featureName, ResponseCodeEnum.INTERNAL_ERROR.getTitle());
                    return;
                }
                // Codes arrive as strings and are compared with the decimal text of each enum
                // value.
                if(response.getResponseCode().equals(String.valueOf(ResponseCodeEnum.SUCCESS.getValue()))){
                    // amount is the trimmed text captured by initialize when send was pressed,
                    // while the recipient, fee, balance and transaction id come from the server.
                    String responseMessage = "Tk. "+amount+" is successfully transfered to \n"+response.getToAccount()+"\nFee Tk. "+ response.getFee()+"\nBalance Tk. "+response.getBalance()+"\nTrxID: "+response.getTrxID();
                    Bundle extra = new Bundle();
                    extra.putString("headLine", ResponseCodeEnum.SUCCESS.getTitle());
                    extra.putString("featureName", featureName);
                    extra.putString("responseMessage",responseMessage);
                    // Only a successful transfer adds the recipient to the suggestion list read in
                    // onCreate.
                    securityUitls.saveArrayList(SendMoney.this, Dictionary.SUGGESTION_SENDMONEY.getTitle(), tvmCashAccountNumber.getText().toString().trim(), Dictionary.APP_NUM_SUGGESTIONS.getTitle());
                    Intent intent = new Intent(SendMoney.this, ResponsePageSuccess.class);
                    intent.putExtras(extra);
                    // Finishing keeps this screen off the back stack, so going back from the
                    // result page does not return to a filled form.
                    SendMoney.this.finish();
                    startActivity(intent);
                }
                else if(response.getResponseCode().equals(String.valueOf(ResponseCodeEnum.FAIL.getValue())) || response.getResponseCode().equals(String.valueOf(ResponseCodeEnum.INTERNAL_ERROR.getValue())) || response.getResponseCode().equals(String.valueOf(ResponseCodeEnum.INVALID_REQUEST.getValue()))){
                    etPin.getText().clear();
                    appUtils.showPopup(featureName,response.getMsg());
                }
                else if(response.getResponseCode().equals(String.valueOf(ResponseCodeEnum.INVALID_CREDENTIALS.getValue()))){
                    etPin.getText().clear();
                    etPin.setError("Invalid PIN");
                }else if(response.getResponseCode().equals(String.valueOf(ResponseCodeEnum.WALLET_BLOCKED.getValue()))){
                    // A blocked wallet goes through showPopupLogout with the fixed
                    // PIN_ATTEMPT_BLOCKED text rather than the server message.
                    appUtils.showPopupLogout(SendMoney.this,featureName, ResponseCodeEnum.PIN_ATTEMPT_BLOCKED.getTitle(),SendMoney.this);
                }
                else{
                    // Any code not listed above clears the PIN and shows the server message as a
                    // toast.
                    etPin.getText().clear();
                    ActivityUtil.showToast(getApplicationContext(),response.getMsg());
                }
            }

            @Override
            public void onFailure(Exception exception) {
                // Every failure wipes the form first; an unknown host keeps the user on this
                // screen, and any other exception leaves for the failure page.
                resetAllInputFields();
                if (exception instanceof UnknownHostException) {
                    appUtils.showPopup("Connection Error", "Kindly check your internet connection and try again");
                } else {
                    Bundle extra = new Bundle();
                    extra.putString("headLine", ResponseCodeEnum.FAIL.getTitle());
                    extra.putString("featureName", featureName);
                    extra.putString("responseMessage","Sorry we are unable to process your request.");
                    Intent intent = new Intent(SendMoney.this, ResponsePageFail.class);
                    intent.putExtras(extra);
                    SendMoney.this.finish();
                    startActivity(intent);
                }
            }
        };
        new PostRequest(this, postRequestCallback, requestBean, url, accessToken).execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The contact result is used only on RESULT_OK, whereas the QR result is used whenever
        // data is present, whatever the result code.
        if (requestCode ==  Dictionary.REQUEST_CODE_CONTACT.getValue()) {
            if (resultCode == RESULT_OK) {
                appUtils.fillContactNumber(data,tvmCashAccountNumber, SendMoney.this);
            }
        }
        else if (requestCode == Dictionary.REQUEST_CODE_QR.getValue()){
            if (data!=null){
                String phoneNumber = data.getStringExtra(Dictionary.RESULT_KEY_QR.getTitle());
                // A scanned value that isMcashNumber rejects only sets an error and leaves the
                // field unchanged.
                if(!AppUtils.isMcashNumber(phoneNumber)) tvmCashAccountNumber.setError("Invalid phone number");
                else tvmCashAccountNumber.setText(phoneNumber);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes this screen on pause whenever getCheckClass returns a non-empty string; null or
        // empty keeps it open.
        if (getCheckClass() != null){
            if(getCheckClass().length()>0){
                finish();
            }
        }
    }

    @Override
    protected void onResume(){
        super.onResume();
        try{
            securityUitls.getData(this,Dictionary.LOGIN_ACCOUNT_NUMBER.getTitle(),Dictionary.PREFERENCE_NAME.getTitle());
        }
        catch (Exception e){

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static instance only if no newer SendMoney has replaced it.
        if (sendMoneyInstance == this) sendMoneyInstance = null;
    }
}
