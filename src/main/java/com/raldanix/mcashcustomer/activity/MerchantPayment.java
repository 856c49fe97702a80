/*
 * Collects a merchant account number, amount, PIN, note and reference, checks them locally, and
 * asks the user to confirm in a dialog before posting a merchant-payment request. onClick drives
 * the Pay path in a fixed order: initialize() copies the widget text into fields, validateInput()
 * checks those fields, prepareRequestForPayment() builds the request, and the dialog's confirm
 * button calls sendPaymentRequest(). The server reply is routed by response code to a success
 * page, a popup, a PIN error, a logout popup or a toast. The account number can also be filled
 * from a QR scan or a contact pick through onActivityResult.
 */
package com.raldanix.mcashcustomer.activity;

import android.app.Activity;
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

/**
 * This is activity class for merchant payment.
 * */

public class MerchantPayment extends Main implements View.OnClickListener{
    
    final String TAG = this.getClass().getSimpleName();
    /**
     * Static handle to the most recently constructed instance; the constructor sets it and
     * onDestroy clears it.
     */
    private static MerchantPayment merchantPaymentInstance;
    /**
     * Shown as the dialog title and passed on as the feature name to popups and result pages.
     */
    private static final String featureName = "Merchant Payment";
    Button bPayment;
    EditText etAmount, etPin, etNote, etReference;
    AutoCompleteTextView tvMerchantAccountNumber;
    ImageButton qrCodeScan;
    ImageButton searchContact;
    SecurityUitls securityUitls;
    AppUtils appUtils;
    AppRequest appRequest;
    Dialog myDialog;
    private String accessToken;
    /**
     * These three fields and accessToken are filled by initialize() and read by validateInput(),
     * so they reflect the widgets only as of the last Pay tap.
     */
    private String merchantAccountNumber;
    private String amount;
    private String pin;
    
    public MerchantPayment() {
        // Every construction overwrites the static handle, so it points at the newest instance.
        merchantPaymentInstance = this;
    }
    public static Context getContext() {
        // When no instance is held, one is constructed directly and returned as the Context.
        if(merchantPaymentInstance == null) {
            merchantPaymentInstance = new MerchantPayment();
        }
        return merchantPaymentInstance;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = getLayoutInflater();
        // The root view is inflated by hand so the same view can be given to AppUtils along with
        // the activity.
        View contentView = inflater.inflate(R.layout.activity_payment, null);
        setContentView(contentView);
        appUtils = new AppUtils(MerchantPayment.this, contentView);
        securityUitls = new SecurityUitls(MerchantPayment.this);
        tvMerchantAccountNumber = findViewById(R.id.tvMarchantAccountNumber);
        etAmount = findViewById(R.id.etAmount);
        etPin = findViewById(R.id.etPin);
        bPayment = findViewById(R.id.bPayment);
        qrCodeScan = findViewById(R.id.qrCodeScan);
        searchContact = findViewById(R.id.searchContact);
        etNote = findViewById(R.id.etNoteText);
        etReference = findViewById(R.id.etReferenceText);

        bPayment.setOnClickListener(this);
        qrCodeScan.setOnClickListener(this);
        searchContact.setOnClickListener(this);

        etPin.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                boolean handled = false;
                // Only the Done action is consumed, and it runs the same path as tapping Pay; for
                // any other action, false lets the keyboard apply its default behaviour.
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    bPayment.performClick();
                    handled = true;
                }
                return handled;
            }
        });

        ArrayList<String>  suggestionList = securityUitls.getArrayList(MerchantPayment.this,
                Dictionary.SUGGESTION_MERCHANT.getTitle(),
                Dictionary.APP_NUM_SUGGESTIONS.getTitle());

        // A null list means no suggestions are stored, and the field then works without an
        // adapter.
        if (suggestionList != null) {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item_text, suggestionList);
            adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
            tvMerchantAccountNumber.setAdapter(adapter);
        }
        // Click listener for merchant account edit text field
        tvMerchantAccountNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the suggestion list on a tap, so stored accounts show before any character
                // is typed.
                tvMerchantAccountNumber.showDropDown();
            }
        });
    }

    // This method delegates the action according to user selected button.
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.qrCodeScan:
                openQrScanner(appUtils);
                break;

            case R.id.searchContact:
                checkContactPermission(appUtils);
                break;

            case R.id.bPayment:

                // Must run before validateInput(), which reads only the fields set here and not
                // the widgets.
                initialize();

                if (validateInput()) {
                    appRequest = new AppRequest();
                    // The dialog receives the fully built request, so confirming sends exactly
                    // what was valid at the time of this tap.
                    appRequest = prepareRequestForPayment(appRequest);
                    showConfirmationPopup(featureName, "To Account: " +
                            tvMerchantAccountNumber.getText() + "\nAmount: " +
                            etAmount.getText() + "\n\n\nPress Confirm to Pay", appRequest);
                }
                break;

            default:
                break;
        }

    }

    // This method initializes the all user provided string
    private void initialize() {
        merchantAccountNumber = tvMerchantAccountNumber.getText().toString().trim();
        amount = etAmount.getText().toString().trim();
        pin = etPin.getText().toString().trim();
        // This token is passed separately to PostRequest when the payment is sent; it is not put
        // into the request body.
        accessToken = securityUitls.getData(MerchantPayment.this,
                Dictionary.APP_REQ_TOKEN.getTitle(),
                Dictionary.APP_REQUIRES.getTitle());
    }

    // This method is reponsible to validate all the input fields.
    private boolean validateInput() {
        boolean validation = true;

        // Each field is checked independently, so all three can show errors at once, while within
        // a field the first failing check wins: 11 characters gets the check-digit message, 10 or
        // 13 gets the 12-digit message, and only exactly 12 reaches isMcashNumber.
        if (merchantAccountNumber.isEmpty()) {
            tvMerchantAccountNumber.setError("Please Enter Customer Account Number");
            validation = false;
        } else if (merchantAccountNumber.length() == 11) {
            tvMerchantAccountNumber.setError("Please provide corresponding CHECK DIGIT");
            validation = false;
        } else if (merchantAccountNumber.length() > 12 || merchantAccountNumber.length() < 12) {
            tvMerchantAccountNumber.setError("Customer account number must contain 12 digit");
            validation = false;
        } else if (!AppUtils.isMcashNumber(merchantAccountNumber)) {
            tvMerchantAccountNumber.setError("Please Enter valid mCash Account Number");
            validation = false;
        }

        // Accepted range is 5 to 50000 inclusive: "4.99" parses but fails the lower bound, "50000"
        // passes, and "50000.01" fails the upper bound; non-numeric text stops at isDouble before
        // Double.valueOf runs.
        if (amount.isEmpty()) {
            etAmount.setError("Please Enter Cash In Amount");
            validation = false;
        } else if (!GenericValidator.isDouble(amount)) {
            etAmount.setError("Please Enter valid amount");
            validation = false;
        } else if (Double.valueOf(amount) < 5) {
            etAmount.setError("Transaction amount must be grater or equal 5tk");
            validation = false;
        } else if (Double.valueOf(amount) > 50000) {
            etAmount.setError("Transaction amount must be less than 50000Tk");
            validation = false;
        }

        // The PIN must be exactly four characters after trimming; no digit check is made here.
        if (pin.isEmpty() || pin.length() > 4 || pin.length() < 4) {
            etPin.setError("Please Enter valid PIN number");
            validation = false;
        }
        return validation;
    }

    /**
     * This method reset all widgets.
     * */
    private void resetAllInputFields() {
        // Note and reference fields are left as typed; only account, amount and PIN are cleared.
        tvMerchantAccountNumber.getText().clear();
        etAmount.getText().clear();
        etPin.getText().clear();
    }

    /**
     * This method prepare an json request for payment operation.
     * */
    private AppRequest prepareRequestForPayment(AppRequest request)
    {
        // Values are read again from the widgets rather than from the fields, and parsing the
        // amount relies on validateInput() having already accepted it.
        request.setOpType(TransactionEnum.MERCHANT_PAYMENT.getValue());
        request.setDeviceId(appUtils.getDeviceId());
        request.setToAccount(tvMerchantAccountNumber.getText().toString().trim());
        request.setReferenceText(etReference.getText().toString().trim());
        request.setNoteText(etNote.getText().toString().trim());
        request.setAmount(Double.valueOf(etAmount.getText().toString().trim()));
        request.setPin(etPin.getText().toString().trim());

        // The paying account is the one stored at login, not anything typed on this screen.
        request.setFromAccount(securityUitls.getData(MerchantPayment.this,
                Dictionary.LOGIN_ACCOUNT_NUMBER.getTitle(),
                Dictionary.PREFERENCE_NAME.getTitle()));
        request.setClientId("YOUR_CLIENT_ID");
        // The token in the body comes from AppUtils, unlike the accessToken field passed to
        // PostRequest.
        request.setAccessToken(AppUtils.getAccessToken());
        appUtils.getAllUniqueIdentity(request);
        return request;
    }

    /**
     * This method show the user confirmation popup for merchant payment operation.
     * */
    private void showConfirmationPopup(String featureName, String message, AppRequest requestBean) {
        // Create the object of Dialog
        myDialog = new Dialog(MerchantPayment.this);
        // The back key and outside taps cannot close the dialog, so it ends only through the
        // cancel text or the confirm button.
        myDialog.setCancelable(false);
        myDialog.setContentView(R.layout.popup_layout);

        // Initialize all the widgets of popup window
        TextView popupCancelTextView = myDialog.findViewById(R.id.closePopupDialog);
        Button closeButton = myDialog.findViewById(R.id.closeButton);
        TextView tvFeatureName = myDialog.findViewById(R.id.featureNameText);
        TextView tvResponseMessage = myDialog.findViewById(R.id.responseMessage);

        // if user select cancel button of popup window,
        // close the popup and stay on merchant payment page.
        popupCancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });

        // if user select confirm button of popup window,
        // send the payment request.
        closeButton.setText("CONFIRM");
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends with the token read during the last initialize() call, then closes the
                // dialog while the request runs.
                sendPaymentRequest(requestBean, featureName, Dictionary.API_COM_URL.getTitle(), accessToken);
                myDialog.dismiss();
            }
        });

        tvFeatureName.setText(featureName);
        tvResponseMessage.setText(message);
        myDialog.show();
    }


    /**
     * This method send a request to server for payment operation.
     * */
    private void sendPaymentRequest(final Object requestBean, final String feature, final String url, String accessToken) {
        PostRequest postRequest = new PostRequest(MerchantPayment.this,
                new PostRequestCallback<String>() {

                    @Override
                    public void onSuccess(String response) {
                        AppResponse responseBean;
                        responseBean = RequestResponseUtils.getJsonObject(response, AppResponse.class);
                        // An unparseable reply or one with no response code is treated as an
                        // internal error and goes no further.
                        if (responseBean == null || responseBean.getResponseCode() == null) {
                            appUtils.showPopup(feature, ResponseCodeEnum.INTERNAL_ERROR.getTitle());
                            return;
                        }
                        // Codes are compared as strings against the enum values; for input "100"
                        // the message begins "Pay Tk. 100.0" because the amount text is parsed to
                        // a double.
                        if (responseBean.getResponseCode().equals(String.valueOf(ResponseCodeEnum.SUCCESS.getValue()))) {

                            String message = "Pay Tk. " +
                                    Double.valueOf(etAmount.getText().toString().trim()) +
                                    " to\n" + responseBean.getToAccount() +
                                    " is successful.\nFee Tk. " + responseBean.getFee() +
                                    "\nBalance Tk. " + responseBean.getBalance() +
                                    "\nTrxID: " + responseBean.getTrxID();

                            // Save to SharedPreferences into an ArrayList
                            securityUitls.saveArrayList(MerchantPayment.this,
                                    Dictionary.SUGGESTION_MERCHANT.getTitle(),
                                    tvMerchantAccountNumber.getText().toString().trim(),
                                    Dictionary.APP_NUM_SUGGESTIONS.getTitle());

                            Bundle b = new Bundle();
                            b.putString("headLine", ResponseCodeEnum.SUCCESS.getTitle());
                            b.putString("featureName", feature);
                            b.putString("responseMessage", message);
                            Intent intent = new Intent(MerchantPayment.this, ResponsePageSuccess.class);
                            intent.putExtras(b);
                            // Closing this screen before opening the result page removes the
                            // filled form from the back stack.
                            finish();
                            startActivity(intent);

                        } else if (responseBean.getResponseCode().equals(String.valueOf(ResponseCodeEnum.FAIL.getValue())) ||
                                responseBean.getResponseCode().equals(String.valueOf(ResponseCodeEnum.INTERNAL_ERROR.getValue())) ||
                                responseBean.getResponseCode().equals(String.valueOf(ResponseCodeEnum.INVALID_REQUEST.getValue()))) {

                            // On fail, internal error or invalid request, only the PIN is cleared,
                            // so the user can retry with the same account and amount.
                            etPin.getText().clear();
                            appUtils.showPopup(feature, responseBean.getMsg());

                        } else if (responseBean.getResponseCode().equals(String.valueOf(ResponseCodeEnum.INVALID_CREDENTIALS.getValue()))) {
                            etPin.getText().clear();
                            // A bad PIN is reported on the PIN field itself rather than in a
                            // popup.
                            etPin.setError("Invalid PIN");

                        } else if (responseBean.getResponseCode().equals(String.valueOf(ResponseCodeEnum.WALLET_BLOCKED.getValue()))) {

                            // A blocked wallet leads to the logout popup with the
                            // PIN-attempt-blocked text instead of a retry.
                            appUtils.showPopupLogout(MerchantPayment.this, feature,
                                    ResponseCodeEnum.PIN_ATTEMPT_BLOCKED.getTitle(), MerchantPayment.this);
                        } else {
                            // Any code not matched above still clears the PIN and shows the server
                            // message as a toast.
                            etPin.getText().clear();
                            ActivityUtil.showToast(getApplicationContext(), responseBean.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        // Runs before either branch, so the account, amount and PIN are empty
                        // whether the user stays or leaves.
                        resetAllInputFields();
                        // An unresolved host keeps the user on this screen with a connection
                        // popup; every other failure moves to the fail page.
                        if (e instanceof UnknownHostException) {
                            appUtils.showPopup("Connection Error", "Kindly check your internet connection and try again");
                        } else {
                            Bundle b = new Bundle();
                            b.putString("headLine", ResponseCodeEnum.FAIL.getTitle());
                            b.putString("featureName", feature);
                            b.putString("responseMessage", "Sorry we are unable to process your request.");
                            Intent intent = new Intent(MerchantPayment.this, ResponsePageFail.class);
                            intent.putExtras(b);
                            finish();
                            startActivity(intent);
                        }
                    }
                }, requestBean, url, accessToken);

        // Starts the request; its outcome comes back only through onSuccess or onFailure above.
        postRequest.execute();
    }


    /**
     * This method fetch the result from camera or contact list
     * according to opening activity.
     * <p>
     * RESULT_OK is a static int constant that indicates the activity was successful
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A contact pick fills the field only on RESULT_OK; cancelled picks change nothing.
        if (requestCode == Dictionary.REQUEST_CODE_CONTACT.getValue()) {
            // Check whether the data was returned successfully
            if (resultCode == Activity.RESULT_OK) {
                appUtils.fillContactNumber(data, tvMerchantAccountNumber, this);
            }

        } else if (requestCode == Dictionary.REQUEST_CODE_QR.getValue()) {
            // The QR branch ignores resultCode and checks only that data is present; a scanned
            // value that isMcashNumber rejects sets an error and leaves the field text unchanged.
            if (data != null) {
                String qrResultText = data.getStringExtra(Dictionary.RESULT_KEY_QR.getTitle());
                if (!AppUtils.isMcashNumber(qrResultText)) {
                    tvMerchantAccountNumber.setError("Invalid phone number");
                } else {
                    tvMerchantAccountNumber.setText(qrResultText);
                }
            }
        }
    }

    // called when the current activity is being displaced by another one.
    @Override
    protected void onPause() {
        super.onPause();

        // This screen finishes on pause only when the inherited getCheckClass() returns a
        // non-empty string; otherwise it stays on the back stack.
        if (getCheckClass() != null && getCheckClass().length() > 0) {
            finish();
        }
    }

    /**
     * Reads the stored login account number when the activity resumes,
     * ignoring any error.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            securityUitls.getData(MerchantPayment.this,
                    Dictionary.LOGIN_ACCOUNT_NUMBER.getTitle(),
                    Dictionary.PREFERENCE_NAME.getTitle());
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the handle only if it still points here, so a newer instance's handle is kept.
        if (merchantPaymentInstance == this) merchantPaymentInstance = null;
    }
}
