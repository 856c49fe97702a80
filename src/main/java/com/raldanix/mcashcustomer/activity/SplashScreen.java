/*
 * Shows a full-screen splash for 2000 ms, then opens the next screen based on saved preferences:
 * Login when a login account number is stored, otherwise RegistrationActivity when a registration
 * account number is stored, otherwise Setup. Both numbers are read once in onCreate, before the
 * delay starts.
 */
package com.raldanix.mcashcustomer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.raldanix.mcashcustomer.R;
import com.raldanix.mcashcustomer.bean.defines.Dictionary;
import com.raldanix.mcashcustomer.prime.Login;
import com.raldanix.mcashcustomer.prime.Setup;
import com.raldanix.mcashcustomer.register.RegistrationActivity;
import com.raldanix.mcashcustomer.util.SecurityUitls;

public class SplashScreen extends AppCompatActivity {
    private static int SPLASH_SCREEN_TIME_OUT = 2000;
    String registrationAccountNumber = "";
    String loginAccountNumber ="";
    SecurityUitls securityUitls;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash_screen);

        securityUitls = new SecurityUitls(this);
        registrationAccountNumber = securityUitls.getData(this, Dictionary.REGISTRATION_ACCOUNT_NUMBER.getTitle(), Dictionary.PREFERENCE_NAME.getTitle());
        loginAccountNumber = securityUitls.getData(this, Dictionary.LOGIN_ACCOUNT_NUMBER.getTitle(), Dictionary.PREFERENCE_NAME.getTitle());

        // The Runnable runs on the main thread after the delay, and finish removes the splash so
        // going back from the next screen does not return here.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent ;
                if(!TextUtils.isEmpty(loginAccountNumber)){
                    intent = new Intent(SplashScreen.this, Login.class);
                }
                else if(!TextUtils.isEmpty(registrationAccountNumber)){
                    intent = new Intent(SplashScreen.this, RegistrationActivity.class);
                }
                else{
                    intent = new Intent(SplashScreen.this, Setup.class);
                }
                startActivity(intent);
                finish();
            }
        }, SPLASH_SCREEN_TIME_OUT);
    }
}
