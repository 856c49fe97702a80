/*
 * Collects a verification code and a PIN typed twice, checks them on the device, then posts them
 * with the stored wallet number to the step-2 registration endpoint. onCreate builds the screen
 * and attaches the button handler. The handler checks the fields in a fixed order and calls
 * verifyWallet only when every check passes. verifyWallet sends the request in the background
 * through RegPostRequest. A success code opens RegStep4Activity and closes this screen, any other
 * code shows a toast, and a network failure shows either a popup or the fail page.
 */
package com.raldanix.mcashcustomer.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.raldanix.mcashcustomer.Enum.ResponseCodeEnum;
import com.raldanix.mcashcustomer.R;
import com.raldanix.mcashcustomer.activity.ResponsePageFail;
import com.raldanix.mcashcustomer.bean.RegistrationRequest;
import com.raldanix.mcashcustomer.bean.RegistrationResponse;
import com.raldanix.mcashcustomer.bean.defines.Dictionary;
import com.raldanix.mcashcustomer.service.RegPostRequest;
import com.raldanix.mcashcustomer.service.callbacks.PostRequestCallback;
import com.raldanix.mcashcustomer.util.ActivityUtil;
import com.raldanix.mcashcustomer.util.AppUtils;
import com.raldanix.mcashcustomer.util.RequestResponseUtils;
import com.raldanix.mcashcustomer.util.SecurityUitls;

import java.net.UnknownHostException;

public class RegStep2Activity extends AppCompatActivity {
    final String TAG = getClass().getSimpleName();
    //apputil
    AppUtils appUtils;
    /**
     * Reads the wallet number that the click handler sends as the from-account.
     */
    SecurityUitls securityUitls;
    /**
     * Popup title, also passed to the fail page under the "featureName" key.
     */
    private static final String featureName = "Registration";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = getLayoutInflater();
        // Inflated by hand so the same root view can be given to AppUtils, which shows its popups
        // in it.
        View view = inflater.inflate(R.layout.activity_reg_step2, null);
        setContentView(view);
        appUtils = new AppUtils(RegStep2Activity.this, view);
        securityUitls = new SecurityUitls(RegStep2Activity.this);

        // getSupportActionBar returns null when the theme has no action bar, so the catch makes
        // the back arrow optional rather than a crash.
        try{
            //set up for back navigation
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e){}


        Button verifyButton;
        verifyButton = findViewById(R.id.vcbutton);
        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RegistrationRequest registrationRequest;

                EditText vcodeEdit = findViewById(R.id.vcode);
                EditText pinEdit = findViewById(R.id.pin);
                EditText confirmpinEdit = findViewById(R.id.confirmpin);

                String vcodeStr = vcodeEdit.getText().toString();
                String pinStr = pinEdit.getText().toString();
                String confirmpinStr = confirmpinEdit.getText().toString();

                // Only the first failing field gets an error, in the order PIN, confirm PIN,
                // match, code; for example, a PIN "123" with an empty code marks only the PIN
                // field.
                boolean challengePassed = true;
                // A PIN needs at least 4 characters; no upper limit or digit check is made here.
                if(TextUtils.isEmpty(pinStr) || (pinStr.length()<4)){
                    pinEdit.setError(getString(R.string.validationMandatory));
                    challengePassed = false;
                }else if(TextUtils.isEmpty(confirmpinStr) || (confirmpinStr.length()<4)){
                    confirmpinEdit.setError(getString(R.string.validationMandatory));
                    challengePassed = false;
                } else if(!confirmpinStr.equalsIgnoreCase(pinStr)){
                    confirmpinEdit.setError("Pin is not same.");
                    challengePassed = false ;
                }else if(TextUtils.isEmpty(vcodeStr) || (vcodeStr.length()<6)){
                    vcodeEdit.setError(getString(R.string.validationMandatory));
                    challengePassed = false;
                }

                if(challengePassed){
                    try{
                        registrationRequest = new RegistrationRequest();

                        String apiUrl = Dictionary.API_REG_STEP2_URL.getTitle();

                        //get the data
                        String walletNumber = securityUitls.getData(RegStep2Activity.this, Dictionary.REGISTRATION_ACCOUNT_NUMBER.getTitle(),  Dictionary.PREFERENCE_NAME.getTitle());
                        registrationRequest.setFromAccount(walletNumber);
                        registrationRequest.setOtp(vcodeStr);
                        registrationRequest.setPin(pinStr);

                        // This step sends an empty access token.
                        verifyWallet(registrationRequest, apiUrl, "");
                    } catch (Exception e){
                        appUtils.showPopup(featureName, getApplicationContext().getString(R.string.error));
                    }
                }
            }
        });

    }

    private void verifyWallet(Object requestData, final String apiUrl, final String accessToken) {
        RegPostRequest regPostRequest = new RegPostRequest(RegStep2Activity.this, new PostRequestCallback<String>() {
            @Override
            public void onSuccess(String resp) {
                // The server code is a string, so SUCCESS's numeric value is turned into a string
                // before the case-insensitive compare.
                RegistrationResponse registrationResponse = RequestResponseUtils.getJsonObject(resp, RegistrationResponse.class);
                if(registrationResponse.getResponseCode().equalsIgnoreCase(String.valueOf(ResponseCodeEnum.SUCCESS.getValue()))){
                    Intent nextStepIntent = new Intent(getApplicationContext(), RegStep4Activity.class);
                    startActivity(nextStepIntent);
                    // Finishing removes this step from the back stack, so Back from step 4 does
                    // not return here.
                    finish();
                } else {
                    ActivityUtil.showToast(RegStep2Activity.this, registrationResponse.getMsg());
                }
            }

            @Override
            public void onFailure(Exception e) {
                // A host that cannot be resolved usually means no connection, so the user stays on
                // this screen and can retry.
                if(e instanceof UnknownHostException){
                    appUtils.showPopup("Connection Error", "Kindly check your internet connection and try again");
                } else{
                    Bundle extras = new Bundle();
                    extras.putString("headLine",ResponseCodeEnum.FAIL.getTitle());
                    extras.putString("featureName",featureName);
                    extras.putString("responseMessage", "Sorry we are unable to process your request.");
                    Intent i = new Intent(RegStep2Activity.this, ResponsePageFail.class);
                    i.putExtras(extras);
                    // The fail page replaces this screen, so Back from it leaves the registration
                    // step.
                    RegStep2Activity.this.finish();
                    startActivity(i);
                }
            }
        }, requestData, apiUrl, accessToken);
        regPostRequest.execute();
    }
}
