/*
 * Moves money from a bank account into the logged-in user's wallet. The request is sent with
 * operation type CBS_TO_WALLET and with the stored login account as the destination. On creation
 * the screen sends a debit-status check for the login account. When that check succeeds, the
 * returned source account is filled in and locked. Pressing the transfer button (or Done on the
 * PIN keyboard) copies the inputs into fields, validates them, builds the request and shows a
 * confirmation dialog. Confirming posts the request, and the callback routes each response code to
 * a result page, a popup, an inline PIN error, a logout popup or a toast. The callbacks read
 * fromAccountNumber and the on-screen inputs as they stand when the response arrives.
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

public class TransferFromIbbl extends Main implements View.OnClickListener {
    EditText etBankAccountNumberPrefix, etAmount, etReferenceText, etPin;
    AutoCompleteTextView etFromAccountNumber;
    Button bTransferFromIbbl;
    ImageButton qrCodeScan, searchContact;

    /**
     * initialize fills these from the inputs on every button press. fromAccountNumber is read
     * again by the success callback to build the receipt. accessToken is first set in onCreate,
     * refreshed by initialize, and passed to the transfer post when Confirm is pressed.
     */
    private String fromAccountNumber,amount,referenceText,pin,accessToken;

    AppUtils appUtils;
    SecurityUitls securityUitls;

    final String TAG = getClass().getSimpleName();
    private final String featureName = "Transfer from IBBL";
    Dialog myDialog;
    /**
     * Holds whichever instance was constructed most recently. The constructor sets it, and
     * onDestroy clears it only while it still points at the dying instance.
     */
    private static TransferFromIbbl transferFromIbblInstance;

    /**
     * Returns the registered instance, or, when none is held, constructs one directly and returns
     * that.
     */
    public static Context getContext(){
        if(transferFromIbblInstance == null){
            transferFromIbblInstance = new TransferFromIbbl();
        }
        return transferFromIbblInstance;
    }

    public TransferFromIbbl() {
        transferFromIbblInstance = this;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The root is inflated explicitly so the same view can be passed to AppUtils below as well
        // as set as the content.
        View contentView = getLayoutInflater().inflate(R.layout.activity_transfer_from_ibbl, null, false);
        setContentView(contentView);

        appUtils = new AppUtils(this, contentView);
        securityUitls = new SecurityUitls(this);

        etBankAccountNumberPrefix = findViewById(R.id.etBankAccountNumberPrefix);
        etFromAccountNumber = findViewById(R.id.etFromAccountNumber);
        etAmount = findViewById(R.id.etAmount);
        etReferenceText = findViewById(R.id.etReferenceText);
        etPin = findViewById(R.id.etPin);
        bTransferFromIbbl = findViewById(R.id.bTransferFromIbbl);
        qrCodeScan = findViewById(R.id.qrCodeScan);
        searchContact = findViewById(R.id.searchContact);

        // The prefix is read-only. initialize joins its text in front of the typed account number,
        // and the confirmation message shows both together.
        etBankAccountNumberPrefix.setEnabled(false);

        bTransferFromIbbl.setOnClickListener(this);

        // Done on the PIN keyboard runs the same click path as the button, including validation
        // and the confirmation dialog.
        etPin.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    bTransferFromIbbl.performClick();
                    handled = true;
                }
                return handled;
            }
        });


        // These suggestions are the account numbers saved after each successful transfer. The
        // adapter is attached only when a stored list comes back non-null, so a first-time user
        // gets no dropdown.
        ArrayList<String> suggestionList = securityUitls.getArrayList(this, Dictionary.SUGGESTION_TRANSFROMIBBL.getTitle(), Dictionary.APP_NUM_SUGGESTIONS.getTitle());
        if(suggestionList!=null){
            ArrayAdapter<String> suggestionAdapter = new ArrayAdapter<String>
                    (this, R.layout.spinner_item_text, suggestionList);
            suggestionAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
            etFromAccountNumber.setAdapter(suggestionAdapter);
        }

        // A tap opens the suggestion list right away, without waiting for typed characters to
        // trigger it.
        etFromAccountNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etFromAccountNumber.showDropDown();
            }
        });



        //send request for querying debit account availability
        final AppRequest debitStatusRequest = new AppRequest();
        // The debit-check request carries the token from AppUtils.getAccessToken inside its body.
        // The token read from storage on the next line is passed to PostRequest separately.
        appRequestForDebitCheck(debitStatusRequest);

        accessToken = securityUitls.getData(this, Dictionary.APP_REQ_TOKEN.getTitle(), Dictionary.APP_REQUIRES.getTitle());

try {
    new PostRequest(this, new PostRequestCallback<String>() {
        @Override
        public void onSuccess(String content) {
            AppResponse appResponse = RequestResponseUtils.getJsonObject(content, AppResponse.class);

            try {
                // The response code is compared as a string against the enum's numeric value. On
                // success the field is disabled, so the user cannot edit the source account and
                // resetAllInputFields leaves it in place.
                if (appResponse.getResponseCode().equals(String.valueOf(ResponseCodeEnum.SUCCESS.getValue()))) {
                    etFromAccountNumber.setText(appResponse.getFromAccount());
                    etFromAccountNumber.setEnabled(false);
                } else {
                    appUtils.showPopupHome(TransferFromIbbl.this, featureName, appResponse.getMsg(), TransferFromIbbl.this);
                }
            } catch (Exception ex) {
                // Reached when anything in the success handling throws, for example when the
                // content did not parse and appResponse or its code is null.
                appUtils.showPopupHome(TransferFromIbbl.this, featureName, "Please connect your account with mCash. Call Customer support 16259", TransferFromIbbl.this);
            }
        }

        @Override
        public void onFailure(Exception ex) {

            // A DNS failure keeps the user on this screen with a popup. Any other exception
            // replaces the screen with the failure page.
            if (ex instanceof UnknownHostException) {
                appUtils.showPopup("Connection Error", "Kindly check your internet connection and try again");
            } else {
                String msg = "Sorry we are unable to process your request. Error code - " + ex.getMessage();
                Bundle bundle = new Bundle();
                bundle.putString("headLine", ResponseCodeEnum.FAIL.getTitle());
                // The feature name sent here is the class's simple name, unlike the transfer path,
                // which sends featureName.
                bundle.putString("featureName", TAG);
                bundle.putString("responseMessage", msg);

                Intent responseIntent = new Intent(getApplicationContext(), ResponsePageFail.class);
                responseIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                responseIntent.putExtras(bundle);

                // The activity finishes before the next page starts, so Back from the result page
                // does not return to this form.
                finish();
                startActivity(responseIntent);
            }
        }
    }, debitStatusRequest, Dictionary.API_DEBIT_STATUS_CHECK_URL.getTitle(), accessToken).execute();
} catch(Exception ignored){
}

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bTransferFromIbbl:
                // initialize must run first, because validateInput and
                // prepareRequestForTransferFromIbbl read the fields it sets.
                initialize();
                if(validateInput()){
                    final AppRequest appRequest = new AppRequest();
                    prepareRequestForTransferFromIbbl(appRequest);

                    String message = "IBBL Account Number: "+etBankAccountNumberPrefix.getText()+etFromAccountNumber.getText().toString()
                            +"\nAmount: "+etAmount.getText().toString()+"\n\n\nPress Confirm to Transfer";
                    showConfirmationPopup(featureName, message, appRequest);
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

    /**
     * Each part is trimmed separately before joining. For example, a prefix "123" and a typed "
     * 45678901234567 " become "12345678901234567", which is 17 characters long.
     */
    private void initialize() {
        fromAccountNumber = etBankAccountNumberPrefix.getText().toString().trim()+etFromAccountNumber.getText().toString().trim();
        amount = etAmount.getText().toString().trim();
        referenceText = etReferenceText.getText().toString().trim();
        pin = etPin.getText().toString().trim();
        accessToken = securityUitls.getData(this, Dictionary.APP_REQ_TOKEN.getTitle(), Dictionary.APP_REQUIRES.getTitle());
    }

    /**
     * All three checks run without returning early, so every invalid field shows its own error at
     * once.
     */
    private boolean validateInput() {
        boolean valid = true;

        //fromAccountNumber
        if (fromAccountNumber.isEmpty()) {
            etFromAccountNumber.setError("Please Enter IBBL Account Number");
            valid = false;
        }else if (fromAccountNumber.length() != 17) {
            etFromAccountNumber.setError("Please Enter 17 digit IBBL Account Number");
            valid = false;
        }

        //amount
        if (amount.isEmpty()){
            etAmount.setError("Please Enter amount");
            valid = false;
        }else if(!GenericValidator.isDouble(amount)){
            etAmount.setError("Please Enter valid amount");
            valid = false;
        }else if(Double.valueOf(amount) < 10){
            etAmount.setError("Transaction amount must be grater or equal 10Tk");
            valid = false;
        }else if(Double.valueOf(amount) > 10000){
            etAmount.setError("Transaction amount must be less than 10000Tk");
            valid = false;
        }

        //pin
        if (pin.isEmpty() || pin.length() > 4 || pin.length() < 4) {
            etPin.setError("Please Enter valid PIN number");
            valid = false;
        }

        return valid;
    }

    /**
     * Fills the passed object in place. The caller keeps using its own reference and ignores the
     * return value.
     */
    private AppRequest prepareRequestForTransferFromIbbl(AppRequest appRequest) {
        appRequest.setOpType(TransactionEnum.CBS_TO_WALLET.getValue());
        appRequest.setToAccount(securityUitls.getData(this, Dictionary.LOGIN_ACCOUNT_NUMBER.getTitle(), Dictionary.PREFERENCE_NAME.getTitle()));//retrieve from shared preference
        // The amount is parsed again from the input rather than from the amount field.
        // validateInput has already accepted this trimmed text as a number.
        appRequest.setAmount(Double.valueOf(etAmount.getText().toString().trim()));
        appRequest.setPin(etPin.getText().toString().trim());
        appRequest.setFromAccount(fromAccountNumber);
        appRequest.setReferenceText(etReferenceText.getText().toString().trim());

        appRequest.setClientId("YOUR_CLIENT_ID");
        appRequest.setAccessToken(AppUtils.getAccessToken());
        appUtils.getAllUniqueIdentity(appRequest);

        return appRequest;
    }

    /**
     * The dialog cannot be cancelled with Back or an outside tap, so it closes only through the
     * close control or Confirm.
     */
    private void showConfirmationPopup(final String featureName, String message, final AppRequest appRequest) {
        myDialog = new Dialog(this);
        myDialog.setCancelable(false);
        myDialog.setContentView(R.layout.popup_layout);
        TextView closeDialog = myDialog.findViewById(R.id.closePopupDialog);
        Button confirmButton = myDialog.findViewById(R.id.closeButton);
        TextView featureNameText = myDialog.findViewById(R.id.featureNameText);
        TextView responseMessageText = myDialog.findViewById(R.id.responseMessage);

        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                myDialog.dismiss();
            }
        });
        confirmButton.setText("CONFIRM");
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is posted before the dialog is dismissed. The token used is the
                // accessToken field as it stands when Confirm is tapped.
                sendTransferFromIbblRequest(appRequest, featureName, Dictionary.API_COM_URL.getTitle(), accessToken);
                myDialog.dismiss();
            }
        });

        featureNameText.setText(featureName);
        responseMessageText.setText(message);

        myDialog.show();

    }

    /*Sending request for TransferFromIbbl to API and registering callback for handling response*/
    private void sendTransferFromIbblRequest(final Object requestBean, final String featureName, final String url, String accessToken) {
        new PostRequest(this, new PostRequestCallback<String>() {
            @Override
            public void onSuccess(String content) {
                AppResponse appResponse = RequestResponseUtils.getJsonObject(content, AppResponse.class);
                // Parsing can yield null or a response without a code. Both cases stop here with
                // an internal-error popup.
                if (appResponse == null || appResponse.getResponseCode() == null) {
                    appUtils.showPopup(featureName, ResponseCodeEnum.INTERNAL_ERROR.getTitle());
                    return;
                }
                if (appResponse.getResponseCode().equals(String.valueOf(ResponseCodeEnum.SUCCESS.getValue()))) {
                    String msg = "Transfer from IBBL A/C: \nFrom: " + fromAccountNumber
                            + "\nAmmount: " + "Tk: "+etAmount.getText().toString()
                            + "\nReference: " + etReferenceText.getText().toString()
                            + "\nFee " + "Tk. " + appResponse.getFee()
                            + "\nBalance " + "Tk. " + appResponse.getBalance()
                            + "\nTrxID: " + appResponse.getTrxID();

                    // Only the typed part of the account number is saved, without the prefix. That
                    // matches what the suggestion dropdown puts back into this same input.
                    securityUitls.saveArrayList(TransferFromIbbl.this, Dictionary.SUGGESTION_TRANSFROMIBBL.getTitle(), etFromAccountNumber.getText().toString().trim(), Dictionary.APP_NUM_SUGGESTIONS.getTitle());

                    Bundle bundle = new Bundle();
                    bundle.putString("headLine", ResponseCodeEnum.SUCCESS.getTitle());
                    bundle.putString("featureName", featureName);
                    bundle.putString("responseMessage", msg);

                    Intent responseIntent = new Intent(TransferFromIbbl.this, ResponsePageSuccess.class);
                    responseIntent.putExtras(bundle);

                    finish();
                    startActivity(responseIntent);

                } else if (appResponse.getResponseCode().equals(String.valueOf(ResponseCodeEnum.FAIL.getValue())) ||
                        appResponse.getResponseCode().equals(String.valueOf(ResponseCodeEnum.INTERNAL_ERROR.getValue())) ||
                        appResponse.getResponseCode().equals(String.valueOf(ResponseCodeEnum.INVALID_REQUEST.getValue()))
                        ) {
                    // For these three codes the PIN is cleared and the server's message is shown,
                    // while the amount and reference stay for a retry.
                    etPin.getText().clear();
                    appUtils.showPopup(featureName, appResponse.getMsg());
                }else if(appResponse.getResponseCode().equals(String.valueOf(ResponseCodeEnum.INVALID_CREDENTIALS.getValue()))) {
                    // A wrong PIN is reported inline on the PIN input instead of in a popup.
                    etPin.getText().clear();
                    etPin.setError("Invalid PIN");
                } else if (appResponse.getResponseCode().equals(String.valueOf(ResponseCodeEnum.WALLET_BLOCKED.getValue()))) {
                    // A blocked wallet shows a logout popup with the PIN-attempt-blocked text and
                    // does not use the server's own message.
                    appUtils.showPopupLogout(TransferFromIbbl.this, featureName, ResponseCodeEnum.PIN_ATTEMPT_BLOCKED.getTitle(), TransferFromIbbl.this);
                } else{
                    // Any other response code clears the PIN and shows the server message as a
                    // toast.
                    etPin.getText().clear();
                    ActivityUtil.showToast(getApplicationContext(), appResponse.getMsg());
                }
            }

            @Override
            public void onFailure(Exception ex) {
                // After a transport failure the fields are emptied, but the account number that
                // the debit check filled in and locked stays.
                resetAllInputFields();

                // This branching matches the debit-check failure handler, except that the failure
                // page gets featureName rather than the class name.
                if (ex instanceof UnknownHostException) {
                    appUtils.showPopup("Connection Error", "Kindly check your internet connection and try again");
                } else {
                    String msg = "Sorry we are unable to process your request. Error code - " + ex.getMessage();
                    Bundle bundle = new Bundle();
                    bundle.putString("headLine", ResponseCodeEnum.FAIL.getTitle());
                    bundle.putString("featureName", featureName);
                    bundle.putString("responseMessage", msg);

                    Intent responseIntent = new Intent(TransferFromIbbl.this, ResponsePageFail.class);
                    responseIntent.putExtras(bundle);

                    finish();
                    startActivity(responseIntent);
                }
            }

        }, requestBean, url, accessToken).execute();
    }


    /**
     * The account input is disabled only after a successful debit check, so isEnabled tells a
     * typed number, which is cleared, apart from a filled one, which is kept.
     */
    private void resetAllInputFields() {
        if (etFromAccountNumber.isEnabled()) etFromAccountNumber.getText().clear();
        etAmount.getText().clear();
        etReferenceText.getText().clear();
        etPin.getText().clear();
    }

    /**
     * When Main's getCheckClass returns non-empty text, the screen closes as soon as it is paused
     * instead of staying in the back stack.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if(getCheckClass() != null && getCheckClass().length() > 0){
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        try{
            securityUitls.getData(this, Dictionary.LOGIN_ACCOUNT_NUMBER.getTitle(), Dictionary.PREFERENCE_NAME.getTitle());
        }catch(Exception ignored){
        }
    }


    /**
     * The debit check sends the stored login account as the source account, and the server answers
     * with the account to transfer from.
     */
    private AppRequest appRequestForDebitCheck(AppRequest appRequest){

        appRequest.setRequestId(Dictionary.APP_DEBITCHECK_REQS.getTitle());
        appRequest.setFromAccount(securityUitls.getData(this, Dictionary.LOGIN_ACCOUNT_NUMBER.getTitle(), Dictionary.PREFERENCE_NAME.getTitle()));

        appRequest.setClientId("YOUR_CLIENT_ID");
        appRequest.setAccessToken(AppUtils.getAccessToken());
        appUtils.getAllUniqueIdentity(appRequest);

        return appRequest;
    }

    /**
     * The instance is cleared only while it is still the registered one, so destroying an older
     * instance never drops a newer one.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (transferFromIbblInstance == this) transferFromIbblInstance = null;
    }
}
