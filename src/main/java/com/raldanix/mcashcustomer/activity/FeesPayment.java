/*
 * Runs a two-step fees payment from a single screen. Pressing Done reads and checks the
 * destination account, builds one AppRequest and sends it as an initial fee-payment query. The
 * response decides the amount: when its request status is ORGANIZATION_NOT_FOUND the screen
 * switches to an amount entry step; otherwise the amount the server returned is used. Both paths
 * end in a PIN popup whose confirm sends the same AppRequest again, now with the FEE_PAYMENT op
 * type, and success or failure moves on to a separate response page. The fields accessToken,
 * amount and pin carry values between these callbacks, so each step relies on an earlier one
 * having filled them.
 */
package com.raldanix.mcashcustomer.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldanix.mcashcustomer.Enum.FeesTypeEnum;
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

/**
 * Activity that handles clicks on Done, contact search and QR scan through the switch in onClick.
 * btFeesPayAmount is also registered here, but onClick has no case for it, so its clicks do
 * nothing until the first response handler gives it its own listener.
 */
public class FeesPayment extends Main implements View.OnClickListener {
    /**
     * Used as the popup title and sent to the response pages. sendFeesPaymentRequest has a
     * parameter with the same name that hides this field, but it is always passed this same value.
     */
    private static final String featureName = "Fees Payment";
    /**
     * Set by every constructor call, returned by getContext and cleared in onDestroy only when it
     * still points to the instance being destroyed.
     */
    private static FeesPayment feesPaymentInstance;

    //declaring private variables
    private String accessToken;
    /**
     * Filled at different stages: account number, reference and note in initialize, amount by the
     * amount step or the first response, and pin in the popup confirm. The success message reads
     * amount.
     */
    private String mCashAccountNumber, amount, referenceText, noteText, pin;

    // Declaring all the components
    Button btFeesPayDone, btFeesPayAmount;
    /**
     * etPin belongs to the activity layout and is the field cleared on error responses. The popup
     * builds its own local etmCashPin, which hides the field of the same name inside
     * showPinConfirmationPopup.
     */
    EditText etReferenceText, etNoteText, etAmount, etPin, etmCashPin;
    /**
     * Holds the most recent PIN popup. Each call to showPinConfirmationPopup replaces it.
     */
    Dialog myDialog;
    SecurityUitls securityUitls;
    LinearLayout rlmCashAcNumber;
    ImageButton qrCodeScan;
    ImageButton searchContact;
    TextView tvmCashAccountNumber, tvNote, tvReferenceText, tvAmount, tvPin;
    AutoCompleteTextView etmCashAccountNumber;

    AppUtils appUtils;

    final String TAG = getClass().getSimpleName();
    /**
     * A new request is created on each valid Done press. The same object then carries data through
     * both network calls.
     */
    AppRequest appRequest;

    /**
     * Stores each constructed instance in the static field so getContext can return it.
     */
    public FeesPayment() {
        feesPaymentInstance = this;
    }

    /**
     * Returns the last constructed instance. If there is none, it constructs one directly, outside
     * the activity lifecycle, so onCreate never runs on that object.
     */
    public static Context getContext() {
        if(feesPaymentInstance == null )
            feesPaymentInstance = new FeesPayment();

        return feesPaymentInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated by hand so the same root view can be both the content view and
        // the view handed to AppUtils.
        View inflatedView = getLayoutInflater().inflate(R.layout.activity_fees_payment, null);
        setContentView(inflatedView);
        appUtils = new AppUtils(this, inflatedView);

        //create a new object of SecurityUitls
        securityUitls = new SecurityUitls(this);

        // Taking the instances of all the components
        tvmCashAccountNumber = findViewById(R.id.tvmCashAccountNumber);
        rlmCashAcNumber = findViewById(R.id.rlmCashAcNumber);
        etmCashAccountNumber = findViewById(R.id.etmCashAccountNumber);
        tvAmount = findViewById(R.id.tvAmount);
        etAmount = findViewById(R.id.etAmount);
        tvReferenceText= findViewById(R.id.tvReferenceText);
        etReferenceText = findViewById(R.id.etReferenceText);
        tvNote= findViewById(R.id.tvNote);
        etNoteText= findViewById(R.id.etNoteText);
        etPin = findViewById(R.id.etPin);
        etmCashPin = findViewById(R.id.etmCashPin);
        tvPin = findViewById(R.id.tvPin);
        btFeesPayDone = findViewById(R.id.btFeesPayDone);
        btFeesPayAmount = findViewById(R.id.btFeesPayAmount);
        qrCodeScan = findViewById(R.id.qrCodeScan);
        searchContact = findViewById(R.id.searchContact);


        //Initially Making the view invisible
        tvAmount.setVisibility(View.GONE);
        etAmount.setVisibility(View.GONE);
        tvPin.setVisibility(View.GONE);
        etPin.setVisibility(View.GONE);
        btFeesPayAmount.setVisibility(View.GONE);

        // Adding the click event to different button and imageButton
        btFeesPayDone.setOnClickListener(this);
        btFeesPayAmount.setOnClickListener(this);
        qrCodeScan.setOnClickListener(this);
        searchContact.setOnClickListener(this);

        //Adding auto sugestion to mCash A/C number
        ArrayList<String> suggestionList = securityUitls.getArrayList(this, Dictionary.SUGGESTION_FEES.getTitle(), Dictionary.APP_NUM_SUGGESTIONS.getTitle());
        if(suggestionList!= null){
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item_text, suggestionList);
            adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
            etmCashAccountNumber.setAdapter(adapter);
        }
        // A tap opens the suggestion list without any typing, because the auto-complete view would
        // otherwise wait for typed characters first.
        etmCashAccountNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etmCashAccountNumber.showDropDown();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Contact search and QR scan start other screens. Their results come back through
        // onActivityResult, which fills the account field.
        switch (v.getId()) {
            case R.id.btFeesPayDone:
                initialize();
                if(validateInput()) {
                    appRequest = new AppRequest();
                    prepareRequestForFeesPayment(appRequest);
                    //call method for sending request
                    sendFeesPaymentRequestToCheckAmount(appRequest, Dictionary.API_COM_URL.getTitle(), accessToken, appRequest);

                }
                break;
            case R.id.searchContact:
                checkContactPermission(appUtils);
                break;
            case R.id.qrCodeScan:
                openQrScanner(appUtils);
                break;
        }
    }

    /* Instantiate all the required variable
    * with the assigned input
    * */
    private void initialize() {
        // validateInput reads mCashAccountNumber, so initialize must run first on every Done
        // press.
        mCashAccountNumber = etmCashAccountNumber.getText().toString().trim();
        referenceText = etReferenceText.getText().toString().trim();
        noteText = etNoteText.getText().toString().trim();
        //Getting the registered access token
        accessToken = securityUitls.getData(this, Dictionary.APP_REQ_TOKEN.getTitle(), Dictionary.APP_REQUIRES.getTitle());
    }

    /*@validateInput
     *This method checks whether the input provided by
     *the users are valid. If the format is valid then
     *it returns true else prints the corresponding error
     *in the EditText and returns false
     */
    private boolean validateInput() {
        // The rules are checked in order, and the first one that fails sets its error and the
        // method returns false. An empty entry asks for the number, 11 characters ask for the
        // check digit, any other length except 12 (for example 10 or 13) gives the 12-digit
        // message, and exactly 12 characters must still pass AppUtils.isMcashNumber.
        if(mCashAccountNumber.isEmpty()){
            etmCashAccountNumber.setError("Please Enter Customer Account Number");
        }else if(mCashAccountNumber.length() == 11){
            etmCashAccountNumber.setError("Please provide corresponding CHECK DIGIT");
        }else if(mCashAccountNumber.length()>12 || mCashAccountNumber.length()<12) {
            etmCashAccountNumber.setError("Customer account number must contain 12 digit");
        }else if(!AppUtils.isMcashNumber(mCashAccountNumber)) {
            etmCashAccountNumber.setError("Please Enter valid mCash Account Number");
        }
        else
            return true;

        return false;
    }

    /*@validatePin
     *Validating pin number from popup
     */
    private boolean validatePin(String pin){
        // Only the length is checked, so any trimmed 4-character text passes: "1234" and "abcd"
        // return true, while "123" or "12345" return false.
        if(pin.isEmpty()) {
            return false;
        }else if(pin.length()>4 || pin.length()<4) {
            return false;
        }
        else
            return true;
    }

    /*@validateInputAmount
     *This method checks whether the input provided by
     *the users are valid. If the format is valid then
     *it returns true else prints the corresponding error
     *in the EditText and returns false
     */
    private boolean validateInputAmount() {
        // amount must already be set when this runs; the amount click handler assigns it just
        // before the call. Accepted values run from 5 to 50000 inclusive, so "4.99" and "50000.01"
        // are rejected while "5" and "50000" pass. Text that is not numeric, such as "5tk", fails
        // the GenericValidator check.
        if(amount.isEmpty()){
            etAmount.setError("Please Enter Cash In Amount");
        }else if (!GenericValidator.isDouble(amount)){
            etAmount.setError("Please Enter valid amount");
        }else if (Double.valueOf(amount)< 5){
            etAmount.setError("Transaction amount must be grater or equal 5tk");
        }else if (Double.valueOf(amount) > 50000){
            etAmount.setError("Transaction amount must be less than 50000Tk");
        }
        else
            return true;

        return false;
    }

    /*@prepareRequestForFeesPayment
     *Creating  appRequest  for checking amount and name
     *return request object (appRequest)
     */
    private AppRequest prepareRequestForFeesPayment(AppRequest appRequest){
        // Reads the text fields again instead of the values cached by initialize. The sender
        // account comes from stored preferences.
        appRequest.setOpType(ResponseCodeEnum.CHANNEL_REQ_TYPE_FEE_PAYMENT_INITIAL.getValue());
        appRequest.setToAccount(etmCashAccountNumber.getText().toString().trim());
        appRequest.setReferenceText(etReferenceText.getText().toString().trim());
        appRequest.setNoteText(etNoteText.getText().toString().trim());

        // The payer account is the logged-in account read from preferences, not anything typed on
        // this screen.
        appRequest.setFromAccount(securityUitls.getData(this, Dictionary.LOGIN_ACCOUNT_NUMBER.getTitle(), Dictionary.PREFERENCE_NAME.getTitle()));

        appRequest.setClientId("my-trusted-client");

        // The body token comes from AppUtils.getAccessToken(). The token read in initialize is
        // passed to PostRequest separately.
        appRequest.setAccessToken(AppUtils.getAccessToken());

        //setData for all uniqueIdentity
        appUtils.getAllUniqueIdentity(appRequest);

        appRequest.setDeviceId(appUtils.getDeviceId());
        // This request id marks the initial query. The popup confirm later sets it to null before
        // the final call.
        appRequest.setRequestId(Dictionary.APP_FEESPAY_REQS.getTitle());

        // The passed object is changed in place. The caller ignores this return value and keeps
        // using its own reference.
        return appRequest;
    }

    /*@showPinConfirmationPopup
     *This method displays a pop-up window with the entry of PIN to confirm the payment
     *prerequest for popup(parameters required for the PIN confirmation window)
     *@param: the request(appRequest),url(API_COM_URL)
     */
    private void  showPinConfirmationPopup(final String featureName, final AppRequest appRequest, String url, AppResponse appResponse) {
        // Because the popup cannot be cancelled, it closes only through the close link, which also
        // finishes the activity, or through a confirm with a valid PIN.
        myDialog = new Dialog(this);
        myDialog.setCancelable(false);
        myDialog.setContentView(R.layout.popup_enter_pin_fees_payment);

        TextView closePopupDialog = myDialog.findViewById(R.id.closePopupDialog);
        TextView tvFeatureName = myDialog.findViewById(R.id.tvFeatureName);
        TextView tvInfo = myDialog.findViewById(R.id.tvInfo);
        TextView tvInstruction = myDialog.findViewById(R.id.tvInstruction);
        final EditText etmCashPin = myDialog.findViewById(R.id.etmCashPin);
        Button  btConfirm = myDialog.findViewById(R.id.btConfirm);

        tvFeatureName.setText(featureName);
        // The two branches differ only in where the amount comes from. With ORGANIZATION_NOT_FOUND
        // status the user typed it into the request; otherwise the response supplied it. A null
        // name, which String.valueOf turns into "null", is shown as "Name Not Found".
        if( appResponse.getRequestStatus().equals(String.valueOf(FeesTypeEnum.ORGANIZATION_NOT_FOUND.getTitle()))){
            if(String.valueOf(appResponse.getCustName()).equals("null")) appResponse.setCustName("Name Not Found");
            tvInfo.setText("Name: " + appResponse.getCustName()
                    + "\nTo Account: " + appRequest.getToAccount()
                    + "\nReference Text: " + appResponse.getReferenceText()
                    + "\nAmount: " + appRequest.getAmount());
        }else{
            if(String.valueOf(appResponse.getCustName()).equals("null")) appResponse.setCustName("Name Not Found");
            tvInfo.setText("Name: " + appResponse.getCustName()
                    + "\nTo Account: " + appRequest.getToAccount()
                    + "\nReference Text: " + appResponse.getReferenceText()
                    + "\nAmount: " + appResponse.getAmount());
        }

        // popup close button
        closePopupDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the popup finishes the whole activity, so the payment is abandoned
                // rather than returning to the form.
                finish();
                myDialog.dismiss();
            }
        });

        btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //initializing pin from edit text
                pin = etmCashPin.getText().toString().trim();

                //validate pin
                if(!validatePin(pin)){
                    etmCashPin.setError("Please Enter valid PIN number");
                }else {
                    // The op type was already set to FEE_PAYMENT in the first response handler.
                    // Here the request gains only the PIN and loses its request id.
                    appRequest.setPin(pin);
                    //fees payment unique request Id check
                    appRequest.setRequestId(null);

                    //call final method
                    sendFeesPaymentRequest(appRequest, featureName, Dictionary.API_COM_URL.getTitle(), accessToken);

                    //close the popup
                    myDialog.dismiss();
                }

            }
        });


        myDialog.show();
    }

    /**
     * Clears the account, amount and etPin fields but leaves reference and note text unchanged.
     * Both network failure paths call it.
     */
    private void resetAllInputFields() {
        etmCashAccountNumber.getText().clear();
        etAmount.getText().clear();
        etPin.getText().clear();
    }


    /*@sendFeesPaymentRequestToCheckAmount
     *call service api
     *@param: reuest object, endpoint url, accsss token, service response
     */
    private void sendFeesPaymentRequestToCheckAmount(final Object appRequest, String url, String accessToken, final AppRequest requestBean) {
        PostRequest postRequest = new PostRequest(this, new PostRequestCallback<String>() {
            @Override
            public void onSuccess(String appResponse) {
                //convert JSON to object(AppResponse)
                final AppResponse response = RequestResponseUtils.getJsonObject(appResponse, AppResponse.class);
                // If the body cannot be parsed or has no response code, only an error popup is
                // shown. The form stays as it was, so Done can be pressed again.
                if (response == null || response.getResponseCode() == null) {
                    appUtils.showPopup(featureName, ResponseCodeEnum.INTERNAL_ERROR.getTitle());
                    return;
                }

                //check response code
                if(response.getResponseCode().equals(String.valueOf(ResponseCodeEnum.SUCCESS.getValue()))) {

                    // This status means the server returned no amount, so the user must type one.
                    // A new listener is attached to the Next button that captures both this
                    // response and requestBean, so a later query of this kind replaces it.
                    if(response.getRequestStatus().equals(FeesTypeEnum.ORGANIZATION_NOT_FOUND.getTitle())){ //if the amount not found
                        //load screen to insert amount
                        prepareScreenForFeesPayment();

                        //taking amount by clicking the next button
                        btFeesPayAmount.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                amount = etAmount.getText().toString().trim();
                                //call method for amount validation
                                if(validateInputAmount()) {

                                    //if the validation is okay
                                    //set amount
                                    requestBean.setAmount(Double.valueOf(amount));
                                    //set Fees Payment Request Type
                                    requestBean.setOpType(TransactionEnum.FEE_PAYMENT.getValue());
                                    //show pin confirmation dialog box
                                    showPinConfirmationPopup(featureName, requestBean, Dictionary.API_COM_URL.getTitle(), response);
                                }
                            }
                        });
                    }else { //If Amount is found
                        //set amount
                        requestBean.setAmount(response.getAmount());
                        // Copied into the amount field so the success message can show the amount
                        // charged.
                        amount = String.valueOf(response.getAmount());
                        //set Fees Payment Request Type
                        requestBean.setOpType(TransactionEnum.FEE_PAYMENT.getValue());
                        //show pin confirmation dialog box
                        showPinConfirmationPopup(featureName, requestBean, Dictionary.API_COM_URL.getTitle(), response);
                    }
                }else if(response.getResponseCode().equals(String.valueOf(ResponseCodeEnum.FAIL.getValue())) ||
                        response.getResponseCode().equals(String.valueOf(ResponseCodeEnum.INTERNAL_ERROR.getValue())) ||
                        response.getResponseCode().equals(String.valueOf(ResponseCodeEnum.INVALID_REQUEST.getValue()))) {
                    etPin.getText().clear();
                    // FAIL, INTERNAL_ERROR and INVALID_REQUEST show the server message in a popup
                    // and keep the user on the form. Any other code, handled below, only shows a
                    // toast.
                    appUtils.showPopup(featureName, response.getMsg());
                } else {
                    ActivityUtil.showToast(getApplicationContext(), response.getMsg());
                }
            }

            @Override
            public void onFailure(Exception exception) {
                resetAllInputFields();
                // Only a host lookup failure keeps the user on this screen with a connection
                // popup. Every other exception closes this activity and opens the fail page.
                if(exception instanceof UnknownHostException){
                    //NO INTERNET CONNECTION FAILURE
                    appUtils.showPopup("Connection Error", "Kindly check your internet connection and try again");
                }else{
                    Bundle bundle = new Bundle();
                    bundle.putString("headLine", ResponseCodeEnum.FAIL.getTitle());
                    bundle.putString("featureName", featureName);
                    bundle.putString("responseMessage", "Sorry we are unable to process your request."); //Connection error message

                    Intent nextIntent = new Intent(FeesPayment.this, ResponsePageFail.class);
                    nextIntent.putExtras(bundle);
                    // The activity finishes before the fail page starts, so going back does not
                    // return to a half-filled form.
                    finish();
                    startActivity(nextIntent);
                }

            }
        }, appRequest, url, accessToken);

        //call to execute doInBackground method
        postRequest.execute();
    }

    /**
     * Replaces the account, reference and note inputs and the Done button with the amount input
     * and its Next button. There is no way back to account entry on this screen.
     */
    private void prepareScreenForFeesPayment() {
        tvAmount.setVisibility(View.VISIBLE);
        etAmount.setVisibility(View.VISIBLE);
        btFeesPayAmount.setVisibility(View.VISIBLE);
        tvmCashAccountNumber.setVisibility(View.GONE);
        rlmCashAcNumber.setVisibility(View.GONE);
        tvReferenceText.setVisibility(View.GONE);
        etReferenceText.setVisibility(View.GONE);
        tvNote.setVisibility(View.GONE);
        etNoteText.setVisibility(View.GONE);
        btFeesPayDone.setVisibility(View.GONE);
        // Looks up the same view again. The amount read here is whatever the field holds at this
        // point, and the Next click handler reads it again before validation.
        etAmount= findViewById(R.id.etAmount);
        amount = etAmount.getText().toString().trim();
    }

    /*@sendFeesPaymentRequest
     *call service api
     *@param: reuest object, endpoint url, accsss token
     */
    private void sendFeesPaymentRequest(Object appRequest, final String featureName, String url, String accessToken) {
        PostRequest postRequest = new PostRequest(this, new PostRequestCallback<String>() {
            @Override
            public void onSuccess(String appResponse) {
                //convert JSON to object(AppResponse)
                AppResponse response = RequestResponseUtils.getJsonObject(appResponse, AppResponse.class);
                if (response == null || response.getResponseCode() == null) {
                    appUtils.showPopup(featureName, ResponseCodeEnum.INTERNAL_ERROR.getTitle());
                    return;
                }

                //check response code
                if (response.getResponseCode().equals(String.valueOf(ResponseCodeEnum.SUCCESS.getValue()))) { // SUCCESS
                    // Build the success message
                    String responseMessage = "Tk. "+ amount + " is successfully transfered to \n"
                            + response.getToAccount() + "\nFee Tk. " + response.getFee()
                            + "\nBalance Tk. " + response.getBalance()
                            + "\nTrxID: " + response.getTrxID();
                    // The account text is read from the field even if it is now hidden, and added
                    // to the fees suggestion list that onCreate loads into the dropdown.
                    securityUitls.saveArrayList(FeesPayment.this, Dictionary.SUGGESTION_FEES.getTitle(), etmCashAccountNumber.getText().toString().trim(), Dictionary.APP_NUM_SUGGESTIONS.getTitle());
                    // Sending details to the response page
                    Bundle bundle = new Bundle();
                    bundle.putString("headLine", ResponseCodeEnum.SUCCESS.getTitle()); //SUCCESS
                    bundle.putString("featureName", featureName); //Name of the feature
                    bundle.putString("responseMessage", responseMessage); //Final response message

                    Intent nextIntent = new Intent(FeesPayment.this, ResponsePageSuccess.class);
                    nextIntent.putExtras(bundle); //Sending bundle data to response page
                    finish();
                    startActivity(nextIntent);
                }else if(response.getResponseCode().equals(String.valueOf(ResponseCodeEnum.FAIL.getValue())) ||
                        response.getResponseCode().equals(String.valueOf(ResponseCodeEnum.INTERNAL_ERROR.getValue())) ||
                        response.getResponseCode().equals(String.valueOf(ResponseCodeEnum.INVALID_REQUEST.getValue()))) {
                    // By this point the popup has already been dismissed. The error codes only
                    // clear etPin and report the server message; INVALID_CREDENTIALS also marks
                    // etPin with "Invalid PIN".
                    etPin.getText().clear();
                    appUtils.showPopup(featureName, response.getMsg());
                }else if (response.getResponseCode().equals(String.valueOf(ResponseCodeEnum.INVALID_CREDENTIALS.getValue()))) { // If the PIN is wrong
                    etPin.getText().clear();
                    etPin.setError("Invalid PIN");
                    appUtils.showPopup(featureName, response.getMsg());
                }else {
                    etPin.getText().clear();
                    ActivityUtil.showToast(getApplicationContext(), response.getMsg());
                }
            }

            @Override
            public void onFailure(Exception exception) {
                // Unlike the first request, every failure here, including a missing connection,
                // leads to the fail page.
                resetAllInputFields();
                Bundle bundle = new Bundle();
                bundle.putString("headLine", ResponseCodeEnum.FAIL.getTitle()); //FAIL
                bundle.putString("featureName", featureName); //Name of the feature
                bundle.putString("responseMessage", "Sorry we are unable to process your request."); //Connection error message

                Intent nextIntent = new Intent(FeesPayment.this, ResponsePageFail.class);
                nextIntent.putExtras(bundle); //Sending bundle data to proper response page
                finish();
                startActivity(nextIntent);
            }
        }, appRequest, url, accessToken);

        //call to execute doInBackground method
        postRequest.execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A contact result is used only when the result code is RESULT_OK. A QR result is used
        // whenever it carries data, whatever its result code.
        if (requestCode == Dictionary.REQUEST_CODE_CONTACT.getValue()) {
            if(resultCode == RESULT_OK) {
                appUtils.fillContactNumber(data, etmCashAccountNumber, this);
            }
        }else if(requestCode == Dictionary.REQUEST_CODE_QR.getValue()){
            if( data != null) {
                String mcashQRContact = data.getStringExtra(Dictionary.RESULT_KEY_QR.getTitle());//getting QR data
                // Scanned text that fails the mCash number check leaves the field's current text
                // unchanged and only shows an error.
                if (!AppUtils.isMcashNumber(mcashQRContact)) {
                    etmCashAccountNumber.setError("Invalid phone number");
                } else {
                    etmCashAccountNumber.setText(mcashQRContact);
                }
            }
        }
    }

    // Close this activity when it is paused while a check class is set.
    @Override
    protected void onPause() {
        super.onPause();
        // Opening the contact picker or the QR scanner also pauses this activity. So when a check
        // class is set, the screen closes before their result can arrive.
        if(getCheckClass() != null && getCheckClass().length() >0 )
            finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer instance may already have replaced the static reference, so it is cleared only
        // when it still points to this one.
        if (feesPaymentInstance == this) feesPaymentInstance = null;
    }
}
