/*
 * Mobile airtime top-up screen. The user enters an 11-character phone number, an amount and a
 * 4-character PIN. The number can be typed, picked from saved suggestions or taken from contacts.
 * A radio group chooses prepaid or postpaid, and a spinner chooses the operator. Pressing the
 * button, or Done on the PIN keyboard, snapshots the fields in initialize, checks them in
 * validateInput, builds an AppRequest in prepareRequestForMobileTopup and shows a non-cancelable
 * confirmation dialog. Only that dialog's CONFIRM button calls sendMobileTopupRequest, whose
 * callback maps the server response code to a success page, an inline error, a popup, a logout
 * prompt or a toast.
 */
package com.raldanix.mcashcustomer.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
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
 * Acts as its own click listener for the top-up and contact-search buttons and as the spinner's
 * selection listener. The base class Main supplies checkContactPermission and getCheckClass.
 */
public class MobileTopup extends Main implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    private static final String featureName = "Mobile Topup";
    /**
     * Holds the last constructed instance, which getContext hands out. onDestroy resets it only
     * when it still points to the instance being destroyed, so a newer screen's reference
     * survives.
     */
    private static MobileTopup mobileTopupInstance;
    /**
     * Static, so it outlives any single screen. onCreate resets it to prepaid, the radio listener
     * overwrites it, and prepareRequestForMobileTopup copies it into the request.
     */
    private static String operatorType;
    AppUtils appUtils;
    RadioGroup radioGroup;
    Spinner spinner;
    Button btMobileTopup;
    ImageButton searchContact;
    EditText etCustPin, etPhoneNumberPrefix, etAmount;
    AutoCompleteTextView etCustomerPhoneNumber;
    Dialog myDialog;
    SecurityUitls securityUitls;
    /**
     * Holds the trimmed field values and the stored token as initialize snapshots them.
     * selectedOperator is set only by the spinner callback and stays null until an item is
     * selected.
     */
    private String phoneNumber, amount, pinNumber, accessToken, selectedOperator = null;

    public MobileTopup() {
        mobileTopupInstance = this;
    }

    /**
     * Returns the most recent instance, or constructs a bare one if none exists. An instance built
     * here has not run onCreate, so its views and helpers are not bound.
     */
    public static Context getContext() {
        if (mobileTopupInstance == null) {
            mobileTopupInstance = new MobileTopup();
        }
        return mobileTopupInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the inflated root so that AppUtils receives the same view tree that is set as
        // content.
        View contentView = getLayoutInflater().inflate(R.layout.activity_mobile_topup, null);
        setContentView(contentView);
        appUtils = new AppUtils(MobileTopup.this, contentView);
        securityUitls = new SecurityUitls(MobileTopup.this);

        radioGroup = findViewById(R.id.cusSelectedOperatorType);
        etPhoneNumberPrefix = findViewById(R.id.etphoneNumerPrefix);
        etCustomerPhoneNumber = findViewById(R.id.etCustomerPhoneNumber);
        etAmount = findViewById(R.id.etAmount);
        etCustPin = findViewById(R.id.etCustPin);
        btMobileTopup = findViewById(R.id.btMobileTopup);
        searchContact = findViewById(R.id.searchContact);
        spinner = findViewById(R.id.operator_spinner);

        // The prefix field is display-only; the number that gets sent is read from
        // etCustomerPhoneNumber alone.
        etPhoneNumberPrefix.setEnabled(false);
        // Resets the shared static on each creation so that a value chosen on an earlier screen
        // does not carry over. The listener below updates it only when the checked button changes.
        operatorType = "prepaid";

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other checked id leaves operatorType unchanged.
                switch (checkedId) {
                    case R.id.rdBtPostpaid:
                        operatorType = "postpaid";
                        break;
                    case R.id.rdBtPrepaid:
                        operatorType = "prepaid";
                        break;
                }
            }
        });

        btMobileTopup.setOnClickListener(this);
        searchContact.setOnClickListener(this);
        spinner.setOnItemSelectedListener(this);

        etCustPin.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Done on the PIN keyboard runs the same click path as the button, so validation
                // and confirmation still apply. Other actions return false and keep their default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    btMobileTopup.performClick();
                    handled = true;
                }
                return handled;
            }
        });

        // Operator names come from a string-array resource; the chosen item's text becomes
        // selectedOperator through onItemSelected.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.mobile_operator_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        // Loads numbers saved after earlier successful top-ups (see saveArrayList in the success
        // callback) to feed the autocomplete list.
        ArrayList<String> topupSuggestions = securityUitls.getArrayList(this, Dictionary.SUGGESTION_TOPUP.getTitle(), Dictionary.APP_NUM_SUGGESTIONS.getTitle());

        // With no saved list the field gets no adapter and works as plain input.
        if (topupSuggestions != null) {
            ArrayAdapter<String> etmobileAdapter = new ArrayAdapter<>(this, R.layout.spinner_item_text, topupSuggestions);
            etmobileAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
            etCustomerPhoneNumber.setAdapter(etmobileAdapter);
        }
        etCustomerPhoneNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows every suggestion on tap, without waiting for the user to type a matching
                // prefix.
                etCustomerPhoneNumber.showDropDown();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btMobileTopup:
                // Fields must be snapshotted first, because validateInput and
                // prepareRequestForMobileTopup read only the cached strings.
                initialize();
                if (validateInput()) {
                    AppRequest requestBean = new AppRequest();
                    prepareRequestForMobileTopup(requestBean);
                    // The dialog shows the untrimmed field text, while the request carries the
                    // trimmed values.
                    String topupConfirmationMsg = "Phone Number: " + etCustomerPhoneNumber.getText().toString() + "\nAmount: " + etAmount.getText().toString() + "\n\n\nPress Confirm to Topup";
                    showConfirmationPopup(featureName, topupConfirmationMsg, requestBean);
                }
                break;

            case R.id.searchContact:
                // Permission handling lives in Main. onActivityResult fills the number when a
                // result with REQUEST_CODE_CONTACT and RESULT_OK arrives.
                checkContactPermission(appUtils);
                break;
        }
    }

    /**
     * Initialize with input field value
     */
    private void initialize() {
        phoneNumber = etCustomerPhoneNumber.getText().toString().trim();
        amount = etAmount.getText().toString().trim();
        pinNumber = etCustPin.getText().toString().trim();
        // This stored token is later passed to PostRequest as its token argument, separate from
        // the access token set in the request body.
        accessToken = securityUitls.getData(MobileTopup.this, Dictionary.APP_REQ_TOKEN.getTitle(), Dictionary.APP_REQUIRES.getTitle());
    }

    /**
     * Validate inputs
     */
    private boolean validateInput() {
        // Every check runs regardless of earlier failures, so each invalid field gets its error
        // message in a single press.
        boolean validation = true;
        if (phoneNumber.isEmpty()) {
            etCustomerPhoneNumber.setError("Please Enter Mobile Phone Number");
            validation = false;
        } else if (phoneNumber.length() < 11 || phoneNumber.length() > 11) {
            etCustomerPhoneNumber.setError("Mobile phone number must contain 11 digits");
            validation = false;
        }

        if (amount.isEmpty()) {
            etAmount.setError("Please Enter amount");
            validation = false;
        } else if (!GenericValidator.isDouble(amount)) {
            etAmount.setError("Please Enter valid amount");
            validation = false;
        } else if (Double.valueOf(amount) < 5.0) {
            etAmount.setError("Top up amount must be grater or equal 5Tk");
            validation = false;
        } else if (Double.valueOf(amount) > 2000.0) {
            etAmount.setError("Top up Amount must be less than 2000Tk");
            validation = false;
        }

        // The PIN must be exactly 4 characters after trimming; for example, 123 and 12345 both
        // fail.
        if (pinNumber.isEmpty() || pinNumber.length() > 4 || pinNumber.length() < 4) {
            etCustPin.setError("Please Enter valid PIN number");
            validation = false;
        }

        // Only warns; the result is not affected
        if (selectedOperator == null) {
            appUtils.showPopup("Operator Selection", "Kindly select your operator");
        }
        return validation;
    }

    /**
     * Create AppRequest for Mobile Topup
     */
    private AppRequest prepareRequestForMobileTopup(AppRequest requestBean) {
        // Fills the bean from the snapshot taken by initialize, so it must run only after
        // validateInput succeeds. That is also why parsing the amount again cannot fail.
        requestBean.setOpType(TransactionEnum.IBANKING_AIRTIME_RECHARGE.getValue());
        requestBean.setDeviceId(appUtils.getDeviceId());
        requestBean.setFromAccount(securityUitls.getData(MobileTopup.this, Dictionary.LOGIN_ACCOUNT_NUMBER.getTitle(), Dictionary.PREFERENCE_NAME.getTitle()));
        requestBean.setToAccount(phoneNumber);
        requestBean.setOperatorType(operatorType);
        requestBean.setAmount(Double.valueOf(amount));
        requestBean.setPin(pinNumber);
        requestBean.setClientId("YOUR_CLIENT_ID");
        // The body token comes from AppUtils.getAccessToken, while the stored accessToken field
        // travels to PostRequest as a separate argument.
        requestBean.setAccessToken(AppUtils.getAccessToken());
        requestBean.setOperatorName(selectedOperator);
        // Lets AppUtils add its identity data to the same bean before it is returned.
        appUtils.getAllUniqueIdentity(requestBean);
        return requestBean;
    }

    /**
     * Show Confirmation Popup
     */
    private void showConfirmationPopup(final String featureName, final String message, final AppRequest requestBean) {
        myDialog = new Dialog(this);
        // Back presses and outside taps do nothing here; only the close text or CONFIRM dismisses
        // the dialog.
        myDialog.setCancelable(false);
        myDialog.setContentView(R.layout.popup_layout);
        TextView closePopupDialog = myDialog.findViewById(R.id.closePopupDialog);
        Button closeButton = myDialog.findViewById(R.id.closeButton);
        TextView tvFeatureName = myDialog.findViewById(R.id.featureNameText);
        TextView tvResponseMessage = myDialog.findViewById(R.id.responseMessage);

        closePopupDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });

        // Relabels the shared popup layout's close button and repurposes it to submit the request.
        closeButton.setText("CONFIRM");
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent before the dialog is dismissed. The bean was built at click
                // time, so field edits made after the dialog opens are not included.
                sendMobileTopupRequest(requestBean, featureName, Dictionary.API_COM_URL.getTitle(), accessToken);
                myDialog.dismiss();
            }
        });

        tvFeatureName.setText(featureName);
        tvResponseMessage.setText(message);
        myDialog.show();
    }

    /**
     * Send Mobile Topup Request To Server
     */
    private void sendMobileTopupRequest(Object requestBean, final String featureName, String apiCommonUrl, String token) {
        PostRequest postRequest = new PostRequest(MobileTopup.this, new PostRequestCallback<String>() {
            @Override
            public void onSuccess(String requestResponseString) {
                AppResponse responseBean = RequestResponseUtils.getJsonObject(requestResponseString, AppResponse.class);
                // A response that fails to parse, or that lacks a code, is reported as an internal
                // error.
                if (responseBean == null || responseBean.getResponseCode() == null) {
                    appUtils.showPopup(featureName, ResponseCodeEnum.INTERNAL_ERROR.getTitle());
                    return;
                }
                // Codes are compared as the string form of each enum's numeric value.
                if (responseBean.getResponseCode().equals(String.valueOf(ResponseCodeEnum.SUCCESS.getValue()))) {
                    String topupSuccessMessage = "Mobile topup is successful." +
                            " \nMobile Number: " + etCustomerPhoneNumber.getText().toString() + "\nAmmount: Tk: " +
                            etAmount.getText().toString() + "\nFee Tk. " + responseBean.getFee() + "\nA/C Balance Tk. " + responseBean.getBalance() +
                            "\nTrxID: " + responseBean.getTrxID();

                    // Saves the successful number so that it appears in future autocomplete
                    // suggestions.
                    securityUitls.saveArrayList(MobileTopup.this, Dictionary.SUGGESTION_TOPUP.getTitle(), etCustomerPhoneNumber.getText().toString().trim(), Dictionary.APP_NUM_SUGGESTIONS.getTitle());
                    Bundle bundle = new Bundle();
                    bundle.putString("headLine", ResponseCodeEnum.SUCCESS.getTitle());
                    bundle.putString("featureName", featureName);
                    bundle.putString("responseMessage", topupSuccessMessage);
                    Intent intent = new Intent(MobileTopup.this, ResponsePageSuccess.class);
                    intent.putExtras(bundle);
                    // Finishing before startActivity removes this screen from the back stack, so
                    // pressing back on the result page does not return to the filled form.
                    finish();
                    startActivity(intent);
                } else if (responseBean.getResponseCode().equals(String.valueOf(ResponseCodeEnum.FAIL.getValue()))
                        || responseBean.getResponseCode().equals(String.valueOf(ResponseCodeEnum.INTERNAL_ERROR.getValue()))
                        || responseBean.getResponseCode().equals(String.valueOf(ResponseCodeEnum.INVALID_REQUEST.getValue()))) {
                    // These server-reported failures clear only the PIN, keeping the number and
                    // amount for a retry.
                    etCustPin.getText().clear();
                    appUtils.showPopup(featureName, responseBean.getMsg());

                } else if (responseBean.getResponseCode().equals(String.valueOf(ResponseCodeEnum.INVALID_CREDENTIALS.getValue()))) {
                    etCustPin.getText().clear();
                    etCustPin.setError("Invalid PIN");

                } else if (responseBean.getResponseCode().equals(String.valueOf(ResponseCodeEnum.WALLET_BLOCKED.getValue()))) {
                    // A blocked wallet leads to a logout prompt instead of a retry.
                    appUtils.showPopupLogout(MobileTopup.this, featureName, ResponseCodeEnum.PIN_ATTEMPT_BLOCKED.getTitle(), MobileTopup.this);

                } else {
                    etCustPin.getText().clear();
                    ActivityUtil.showToast(MobileTopup.this.getApplicationContext(), responseBean.getMsg());
                }
            }

            @Override
            public void onFailure(Exception e) {
                // On a transport failure every input, including the PIN, is cleared before either
                // the popup or the fail page is shown.
                resetAllInputFields();
                // An unknown host is reported as a connectivity problem and keeps the user on this
                // screen. Any other exception ends the screen and opens the fail page.
                if (e instanceof UnknownHostException) {
                    appUtils.showPopup("Connection Error", "Kindly check your internet connection and try again");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("headLine", ResponseCodeEnum.FAIL.getTitle());
                    bundle.putString("featureName", featureName);
                    bundle.putString("responseMessage", "Sorry we are unable to process your request.");
                    Intent intent = new Intent(MobileTopup.this, ResponsePageFail.class);
                    intent.putExtras(bundle);
                    finish();
                    startActivity(intent);
                }
            }
        }, requestBean, apiCommonUrl, token);
        // Starts the request; its outcome is handled only through the callback above.
        postRequest.execute();
    }

    /**
     * On Activity Results
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful contact pick fills the number field; other request codes or cancelled
        // picks are passed to the base class alone.
        if (requestCode == Dictionary.REQUEST_CODE_CONTACT.getValue() && resultCode == RESULT_OK) {
            appUtils.fillContactNumber(data, etCustomerPhoneNumber, this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen while getCheckClass returns a non-empty string ends it instead of
        // keeping it paused.
        if (getCheckClass() != null && getCheckClass().length() > 0) {
            finish();
        }
    }

    /**
     * On Resume actions
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            securityUitls.getData(MobileTopup.this, Dictionary.LOGIN_ACCOUNT_NUMBER.getTitle(), Dictionary.PREFERENCE_NAME.getTitle());
        } catch (Exception e) {
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Stores the item's text, which prepareRequestForMobileTopup sends as the operator name.
        selectedOperator = parent.getItemAtPosition(position).toString();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    private void resetAllInputFields() {
        etCustomerPhoneNumber.getText().clear();
        etAmount.getText().clear();
        etCustPin.getText().clear();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mobileTopupInstance == this) mobileTopupInstance = null;
    }
}
