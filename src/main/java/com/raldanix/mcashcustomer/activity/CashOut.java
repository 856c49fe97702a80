/*
 * Lets a logged-in customer withdraw cash through an agent. The agent account number, amount and
 * PIN are read, checked, packed into an AppRequest and shown in a confirmation dialog. Confirming
 * posts the request with PostRequest, and the callback maps the response code to a success page,
 * an inline PIN error, a popup, a logout popup or a toast. Network failures clear the form and
 * show a popup or a failure page. The agent number can also come from saved suggestions, a contact
 * or a QR scan, the last two returning through onActivityResult.
 */
package com.raldanix.mcashcustomer.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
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

public class CashOut extends Main implements OnClickListener {
    final String TAG = getClass().getSimpleName();
    private static final String featureName = "Cash Out";
    AutoCompleteTextView tvAgentAccountNumber;
    EditText etAmount, etPin;
    Button bCashOut;
    /**
     * Set by every constructor call and cleared in onDestroy only while it still refers to the
     * destroyed instance.
     */
    private static CashOut cashOutInstance;
    ImageButton qrCodeScan, searchContact;
    Dialog myDialog;
    private String agentAccountNumber, amount, pin;
    AppUtils appUtils;
    AppRequest appRequest;
    private String accessToken;
    SecurityUitls securityUitls;


    /**
     * Returns the most recently constructed CashOut; when none is recorded it builds one with new,
     * which the constructor then stores in cashOutInstance.
     */
    public static Context getContext() {
        if (cashOutInstance == null) {
            cashOutInstance = new CashOut();
        }
        return cashOutInstance;
    }


    public CashOut() {
        cashOutInstance = this;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final View view = getLayoutInflater().inflate(R.layout.activity_cash_out, null);
        setContentView(view);

        appUtils = new AppUtils(this, view);
        securityUitls = new SecurityUitls(this);
        tvAgentAccountNumber = findViewById(R.id.tvAgentAccountNumber);
        etAmount = findViewById(R.id.etAmount);
        etPin = findViewById(R.id.etPin);
        bCashOut = findViewById(R.id.bCashOut);
        qrCodeScan = findViewById(R.id.qrCodeScan);
        searchContact = findViewById(R.id.searchContact);

        bCashOut.setOnClickListener(this);
        qrCodeScan.setOnClickListener(this);
        searchContact.setOnClickListener(this);

        // Pressing Done on the PIN keyboard goes through the same click path as the button, so
        // validation still runs.
        etPin.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    bCashOut.performClick();
                    handled = true;
                }
                return handled;
            }
        });

        // Agent numbers saved after earlier successful cash outs are loaded here; if nothing is
        // stored the field gets no adapter and shows no dropdown.
        ArrayList suggestionStorage = securityUitls.getArrayList(this, Dictionary.SUGGESTION_CASHOUT.getTitle(), Dictionary.APP_NUM_SUGGESTIONS.getTitle());
        if (suggestionStorage != null) {
            ArrayAdapter adapter = new ArrayAdapter(this, R.layout.spinner_item_text, suggestionStorage);
            adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
            tvAgentAccountNumber.setAdapter(adapter);
        }
        // A tap opens the suggestion list without typing a prefix first.
        tvAgentAccountNumber.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                tvAgentAccountNumber.showDropDown();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bCashOut:
                // initialize must run first because validateInput checks the strings it fills.
                initialize();
                if (validateInput()) {
                    appRequest = new AppRequest();
                    // The request is filled from the fields again rather than from the trimmed
                    // copies; it mutates and returns the same object, so the return value is not
                    // needed.
                    prepareRequestForCashOut(appRequest);
                    //-----------CONFIRMATION DIALOG------------------//
                    String confirmationMsg = "To Account: " + tvAgentAccountNumber.getText() + "\nAmount: " +
                            etAmount.getText() + "\n\n\nPress Confirm to Cash Out";
                    // Nothing is sent until CONFIRM is pressed in this dialog.
                    showConfirmationPopup(featureName, confirmationMsg, appRequest);
                }
                break;
            case R.id.qrCodeScan:
                openQrScanner(appUtils);
                break;
            case R.id.searchContact:
                checkContactPermission(appUtils);
                break;

            default:
                break;
        }

    }


    // read input fields and access token
    private void initialize() {
        agentAccountNumber = tvAgentAccountNumber.getText().toString().trim();
        amount = etAmount.getText().toString().trim();
        pin = etPin.getText().toString().trim();
        // This token is the one later handed to PostRequest; the token inside the request body
        // comes separately from AppUtils.getAccessToken.
        accessToken = securityUitls.getData(this, Dictionary.APP_REQ_TOKEN.getTitle(), Dictionary.APP_REQUIRES.getTitle());
    }

    private boolean validateInput() {
        // Each field is checked even after an earlier one fails, so all errors show at once and
        // the result is false if any failed.
        boolean flag = true;
        // Account checks run in order: empty, exactly 11 characters (check digit missing), any
        // other length than 12, then the mCash format; a 13-character entry gets the 12-digit
        // message.
        if (agentAccountNumber.isEmpty()) {
            tvAgentAccountNumber.setError("Please Enter Customer Account Number");
            flag = false;
        } else if (agentAccountNumber.length() == 11) {
            tvAgentAccountNumber.setError("Please provide corresponding CHECK DIGIT");
            flag = false;
        } else if (agentAccountNumber.length() > 12 ||
                agentAccountNumber.length() < 12) {
            tvAgentAccountNumber.setError("Customer account number must contain 12 digit");
            flag = false;
        } else if (!AppUtils.isMcashNumber(agentAccountNumber)) {
            tvAgentAccountNumber.setError("Please Enter valid mCash Account Number");
            flag = false;
        }

        //if amount field is blank
        if (amount.isEmpty()) {
            etAmount.setError("Please Enter Cash In Amount");
            flag = false;
        } else if (!GenericValidator.isDouble(amount)) {
            etAmount.setError("Please Enter valid amount");
            flag = false;
        } else if (Double.valueOf(amount) < 10.0) {
            // With the branches around it the amount must parse as a double and lie from 10 to
            // 10000 inclusive: 9.5 and 10000.01 are rejected, 10 and 10000 pass.
            etAmount.setError("Transaction amount must be grater or equal 10tk");
            flag = false;
        } else if (Double.valueOf(amount) > 10000.0) {
            etAmount.setError("Transaction amount must be less than 10000Tk");
            flag = false;
        }


        // if pin feild is blank or length is not 4
        if (pin.isEmpty() || pin.length() > 4 ||
                pin.length() < 4) {
            // Only a length of exactly 4 is enforced; the characters themselves are not checked.
            etPin.setError("Please Enter valid PIN number");
            flag = false;
        }

        return flag;
    }

    //---------        reset all fields ---------//
    private void resetAllInputFields() {
        tvAgentAccountNumber.getText().clear();
        etAmount.getText().clear();
        etPin.getText().clear();
    }

// prepare object for request
    private AppRequest prepareRequestForCashOut(AppRequest appRequest) {
        appRequest.setOpType(TransactionEnum.CASH_WITHDRAW.getValue());
        appRequest.setDeviceId(appUtils.getDeviceId()); //get device id
        appRequest.setToAccount(tvAgentAccountNumber.getText().toString().trim());
        // Parsing succeeds here because validateInput has already accepted the amount as a double.
        appRequest.setAmount(Double.valueOf(etAmount.getText().toString().trim()));
        appRequest.setPin(etPin.getText().toString().trim());
        appRequest.setFromAccount(securityUitls.getData(this, Dictionary.LOGIN_ACCOUNT_NUMBER.getTitle(), Dictionary.PREFERENCE_NAME.getTitle()));
        appRequest.setClientId("my-trusted-client");
        appRequest.setAccessToken(AppUtils.getAccessToken());
        appUtils.getAllUniqueIdentity(appRequest);

        return appRequest;
    }

    //------------------------  confirmation dialog box--------------//
    private void showConfirmationPopup(String featureName, String message, final AppRequest requestBean) {
        myDialog = new Dialog(this);
        // Not cancelable, so back or an outside tap cannot close it; only the close icon or
        // CONFIRM dismisses it.
        myDialog.setCancelable(false);
        myDialog.setContentView(R.layout.popup_layout);
        TextView closePopupDialog = myDialog.findViewById(R.id.closePopupDialog);
        Button closeButton = myDialog.findViewById(R.id.closeButton);
        TextView featureNameText = myDialog.findViewById(R.id.featureNameText);
        TextView responseMessage = myDialog.findViewById(R.id.responseMessage);

        closePopupDialog.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });

        closeButton.setText("CONFIRM");
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request sent is the one built before the dialog opened, and the dialog is
                // dismissed right after the send is started.
                sendCashOutRequest(requestBean, featureName, Dictionary.API_COM_URL.getTitle(), accessToken);
                myDialog.dismiss();
            }
        });

        featureNameText.setText(featureName);
        responseMessage.setText(message);
        myDialog.show();
    }


    private void sendCashOutRequest(Object requestBean, final String featureName, String url, String accessToken) {
        // PostRequest posts requestBean to url with the token and reports through onSuccess with
        // the raw body or onFailure with the exception.
        new PostRequest(this, new PostRequestCallback<String>() {
            @Override
            public void onSuccess(String responseBody) {
                AppResponse appResponse = RequestResponseUtils.getJsonObject(responseBody, AppResponse.class);
                // An unparsable body or a missing code is shown as an internal error and nothing
                // else runs.
                if (appResponse == null || appResponse.getResponseCode() == null) {
                    appUtils.showPopup(featureName, ResponseCodeEnum.INTERNAL_ERROR.getTitle());
                    return;
                }
                // Response codes arrive as strings, so each enum value is turned into a string
                // before comparing.
                if (appResponse.getResponseCode().equals(String.valueOf(ResponseCodeEnum.SUCCESS.getValue()))) {
                    // The amount in the message is re-read from the field, while account, fee,
                    // balance and transaction id come from the response; only on this success path
                    // is the agent number then saved to the suggestion list read in onCreate.
                    String message = "Agent mCash Account Number: \n" + appResponse.getToAccount() + "\n" +
                            "Amount " + Double.valueOf(etAmount.getText().toString().trim()) + "Tk\nFee: " + appResponse.getFee() + "Tk\n" +
                            "Current Balance: " + appResponse.getBalance() + "Tk\nTrxID: " + appResponse.getTrxID();
                    //------------- add agent number to cash out suggestion list ----//
                    securityUitls.saveArrayList(CashOut.this, Dictionary.SUGGESTION_CASHOUT.getTitle(), tvAgentAccountNumber.getText().toString().trim(), Dictionary.APP_NUM_SUGGESTIONS.getTitle());

                    Bundle bundle = new Bundle();
                    bundle.putString("headLine", ResponseCodeEnum.SUCCESS.getTitle());
                    bundle.putString("featureName", featureName);
                    bundle.putString("responseMessage", message);
                    Intent intent = new Intent(CashOut.this, ResponsePageSuccess.class);
                    intent.putExtras(bundle);
                    // finish runs before startActivity so going back from the result page does not
                    // return to this form.
                    finish();
                    startActivity(intent);
                } else if (appResponse.getResponseCode().equals(String.valueOf(ResponseCodeEnum.FAIL.getValue())) || appResponse.getResponseCode().equals(String.valueOf(ResponseCodeEnum.INTERNAL_ERROR.getValue())) ||
                        appResponse.getResponseCode().equals(String.valueOf(ResponseCodeEnum.INVALID_REQUEST.getValue()))) {
                    // These three codes keep the form but clear the PIN and show the server's
                    // message.
                    etPin.getText().clear();
                    appUtils.showPopup(featureName, appResponse.getMsg());
                }
                else if (appResponse.getResponseCode().equals(String.valueOf(ResponseCodeEnum.INVALID_CREDENTIALS.getValue()))) {
                    // Wrong credentials mark the PIN field instead of opening a popup.
                    etPin.getText().clear();
                    etPin.setError("Invalid PIN");
                }
                else if (appResponse.getResponseCode().equals(String.valueOf(ResponseCodeEnum.WALLET_BLOCKED.getValue()))) {
                    // A blocked wallet shows the PIN-attempt-blocked text through showPopupLogout.
                    appUtils.showPopupLogout(CashOut.this, featureName, ResponseCodeEnum.PIN_ATTEMPT_BLOCKED.getTitle(), CashOut.this);
                }
                else {
                    // Any other code clears the PIN and shows the server message as a toast.
                    etPin.getText().clear();
                    ActivityUtil.showToast(getApplicationContext(), appResponse.getMsg());
                }

            }

            @Override
            public void onFailure(Exception e) {
                // Every failure clears the whole form; an unknown host stays on this screen with a
                // popup, and any other exception replaces it with the failure page.
                resetAllInputFields();
                if (e instanceof UnknownHostException) {
                    appUtils.showPopup("Connection Error", "Kindly check your internet connection and try again");
                } else {

                    Bundle bundle = new Bundle();
                    bundle.putString("headLine", ResponseCodeEnum.FAIL.getTitle());
                    bundle.putString("featureName", featureName);
                    bundle.putString("responseMessage", "Sorry we are unable to process your request.");
                    Intent intent = new Intent(CashOut.this, ResponsePageFail.class);
                    intent.putExtras(bundle);
                    finish();
                    startActivity(intent);
                }
            }
        }, requestBean, url, accessToken).execute();
    }


    //-------------fetch account number from contacts or QR reader--------------//

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Dictionary.REQUEST_CODE_CONTACT.getValue()) {
            // A picked contact is used only when the picker returned RESULT_OK.
            if (resultCode == RESULT_OK) {
                appUtils.fillContactNumber(data, tvAgentAccountNumber, this);
            }
        } else if (requestCode == Dictionary.REQUEST_CODE_QR.getValue()) {
            // The QR result is used whenever data is present, whatever the result code; a value
            // failing isMcashNumber only sets an error and leaves the field text unchanged.
            if (data != null) {
                String barcode = data.getStringExtra(Dictionary.RESULT_KEY_QR.getTitle());
                if (!AppUtils.isMcashNumber(barcode)) {
                    tvAgentAccountNumber.setError("Invalid phone number");
                } else {
                    tvAgentAccountNumber.setText(barcode);
                }
            }
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The screen closes itself on pause whenever getCheckClass returns a non-empty string.
        if(getCheckClass()!=null && getCheckClass().length()>0){finish();}
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The stored login account number is read but not kept, and any exception from the
            // read is ignored.
            securityUitls.getData(this, Dictionary.LOGIN_ACCOUNT_NUMBER.getTitle(), Dictionary.PREFERENCE_NAME.getTitle());

        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Comparing with this leaves the reference alone if a newer instance has already been
        // constructed.
        if (cashOutInstance == this) cashOutInstance = null;
    }
}
