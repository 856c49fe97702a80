/*
 * Collects a name, an email and a referrer text and posts them to the verify endpoint through
 * RegPostRequest. onCreate binds the three fields and, when walletName holds text, fills the name
 * field in upper case. The button handler builds a RegistrationRequest from the fields and calls
 * completeRegistration. A success code opens RegistrationPageSuccess, with the response's
 * reference text as its message, and closes this screen. Any other code shows a popup. A network
 * failure shows a connection popup or opens the fail page.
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
import com.raldanix.mcashcustomer.activity.RegistrationPageSuccess;
import com.raldanix.mcashcustomer.activity.ResponsePageFail;
import com.raldanix.mcashcustomer.bean.RegistrationRequest;
import com.raldanix.mcashcustomer.bean.RegistrationResponse;
import com.raldanix.mcashcustomer.bean.defines.Dictionary;
import com.raldanix.mcashcustomer.service.RegPostRequest;
import com.raldanix.mcashcustomer.service.callbacks.PostRequestCallback;
import com.raldanix.mcashcustomer.util.AppUtils;
import com.raldanix.mcashcustomer.util.RequestResponseUtils;

import java.net.UnknownHostException;

public class RegStep3Activity extends AppCompatActivity {
    final String TAG = getClass().getSimpleName();
    //apputil
    AppUtils appUtils;
    /**
     * Fills the name field only when it holds text; TextUtils.isEmpty treats null as empty, so a
     * null value leaves the field blank.
     */
    String walletName;
    /**
     * The three fields are kept as members so the click handler can read them after onCreate
     * returns.
     */
    EditText nameText;
    EditText mailText;
    EditText referrerText;
    /**
     * Popup title, also passed to the result pages under the "featureName" key.
     */
    private static final String featureName = "Registration";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.activity_reg_step3, null);
        setContentView(view);
        appUtils = new AppUtils(RegStep3Activity.this, view);

        nameText = findViewById(R.id.name);
        mailText = findViewById(R.id.email);
        referrerText = findViewById(R.id.referrer);

        // Any exception while filling the name field is ignored, so the screen still opens with
        // the field left as it was.
        try{
            if(!TextUtils.isEmpty(walletName)){
                nameText.setText(walletName.toUpperCase());
            }
        } catch (Exception e){}

        Button verifyButton = findViewById(R.id.reg3);
        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isValid()){

                    try{
                        RegistrationRequest registrationRequest = new RegistrationRequest();

                        String apiUrl = Dictionary.API_REG_VERIFY_URL.getTitle();

                        //set the data
                        registrationRequest.setName(nameText.getText().toString());
                        registrationRequest.setEmail(mailText.getText().toString());
                        registrationRequest.setReferenceText(referrerText.getText().toString());

                        // This step sends an empty access token.
                        completeRegistration(registrationRequest, apiUrl, "");
                    } catch (Exception e){
                        appUtils.showPopup(featureName, getApplicationContext().getString(R.string.error));
                    }
                }
            }
        });
    }

    private boolean isValid() {
        return true;
    }

    /**
     * The accessToken argument is passed through unchanged to RegPostRequest.
     */
    private void completeRegistration(Object requestData, final String apiUrl, final String accessToken) {
        RegPostRequest regPostRequest = new RegPostRequest(RegStep3Activity.this, new PostRequestCallback<String>() {
            @Override
            public void onSuccess(String resp) {
                // The server code is a string, so SUCCESS's numeric value is turned into a string
                // before the case-insensitive compare.
                RegistrationResponse registrationResponse = RequestResponseUtils.getJsonObject(resp, RegistrationResponse.class);
                // A non-success code is shown to the user. On success the success page replaces
                // this screen.
                if(!registrationResponse.getResponseCode().equalsIgnoreCase(String.valueOf(ResponseCodeEnum.SUCCESS.getValue()))){
                    appUtils.showPopup(featureName, registrationResponse.getMsg());
                } else {
                    Bundle extras = new Bundle();
                    extras.putString("headLine", ResponseCodeEnum.SUCCESS.getTitle());
                    extras.putString("featureName", featureName);
                    // The server's reference text becomes the message on the success page.
                    extras.putString("responseMessage", registrationResponse.getReferenceText());
                    Intent i = new Intent(RegStep3Activity.this, RegistrationPageSuccess.class);
                    i.putExtras(extras);
                    // Finishing before starting the next page takes this screen off the back
                    // stack, so Back does not resubmit.
                    RegStep3Activity.this.finish();
                    startActivity(i);
                }
            }

            @Override
            public void onFailure(Exception e) {
                // A host that cannot be resolved usually means no connection, so the form stays
                // filled for a retry.
                if(e instanceof UnknownHostException){
                    appUtils.showPopup("Connection Error", "Kindly check your internet connection and try again");
                } else{
                    Bundle extras = new Bundle();
                    extras.putString("headLine",ResponseCodeEnum.FAIL.getTitle());
                    extras.putString("featureName",featureName);
                    extras.putString("responseMessage", "Sorry we are unable to process your request.");
                    Intent i = new Intent(RegStep3Activity.this, ResponsePageFail.class);
                    i.putExtras(extras);
                    RegStep3Activity.this.finish();
                    startActivity(i);
                }
            }
        }, requestData, apiUrl, accessToken);
        regPostRequest.execute();
    }
}
