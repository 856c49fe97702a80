/*
 * Runs the selfie step of registration: the Take Selfie button checks camera permission, probes a
 * face detector and launches BlinkProfileCapture, whose image arrives through a static field on
 * BitmapHelper in onActivityResult. An accepted image shows in the preview alongside Confirm and
 * Retake; Retake clears it, while Confirm builds a request from the stored account number, the
 * selfie, a random picture name, and the gender and profession received as extras.
 * completePicUpload posts that request as multipart data, and only a success code chains into
 * completeRegistration, whose answer opens a success or an awaiting-verification page and ends
 * this activity.
 */
package com.raldanix.mcashcustomer.register;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.vision.face.FaceDetector;
import com.raldanix.mcashcustomer.Enum.KeyEnum;
import com.raldanix.mcashcustomer.Enum.ResponseCodeEnum;
import com.raldanix.mcashcustomer.R;
import com.raldanix.mcashcustomer.activity.BlinkProfileCapture;
import com.raldanix.mcashcustomer.activity.RegistrationPageFail;
import com.raldanix.mcashcustomer.activity.RegistrationPageSuccess;
import com.raldanix.mcashcustomer.activity.ResponsePageFail;
import com.raldanix.mcashcustomer.bean.RegistrationRequest;
import com.raldanix.mcashcustomer.bean.RegistrationResponse;
import com.raldanix.mcashcustomer.bean.defines.Dictionary;
import com.raldanix.mcashcustomer.guidedcam.BitmapHelper;
import com.raldanix.mcashcustomer.service.PostMultiPart;
import com.raldanix.mcashcustomer.service.RegPostRequest;
import com.raldanix.mcashcustomer.service.callbacks.PostRequestCallback;
import com.raldanix.mcashcustomer.util.AppUtils;
import com.raldanix.mcashcustomer.util.RequestResponseUtils;
import com.raldanix.mcashcustomer.util.SecurityUitls;

import java.net.UnknownHostException;
import java.util.UUID;

public class RegStep5Activity extends AppCompatActivity {

    private static final String featureName = "Registration";
    private static final int IMAGE_PICK_CODE = 1000;
    private static final int PERMISSION_CODE = 1001;
    /**
     * Confirm and Retake start hidden and are shown only while a captured selfie is in the
     * preview; Take Selfie is shown the rest of the time.
     */
    private Button takeSelfieButton, uploadConfirm, uploadRetake;
    final int CAMERA_CAPTURE = 1, PIC_CROP = 3;
    private android.net.Uri picUri;
    boolean faceDetect = false;
    boolean selfieTaken = false;
    AppUtils appUtils;
    SecurityUitls securityUitls;
    private ImageView profilePicture;
    /**
     * selfie and profPicName are filled together in onActivityResult and read when Confirm builds
     * the upload request; before any capture both are null.
     */
    Bitmap selfie;
    /**
     * Gender and profession codes come from the previous screen's extras and stay 0 when those
     * extras are absent.
     */
    int gender, profession = 0;
    private String profPicName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = getLayoutInflater().inflate(R.layout.activity_reg_step5, null);
        setContentView(view);

        appUtils = new AppUtils(this, view);
        securityUitls = new SecurityUitls(this);

        profilePicture = findViewById(R.id.selfie);
        takeSelfieButton = findViewById(R.id.takeSelfie);
        uploadConfirm = findViewById(R.id.uploadConfirm);
        uploadRetake = findViewById(R.id.uploadRetake);

        uploadConfirm.setVisibility(View.GONE);
        uploadRetake.setVisibility(View.GONE);

        // When the activity starts without extras, getExtras() returns null, the resulting
        // exception is caught, and gender and profession keep 0; a bundle that lacks a key also
        // yields 0 from getInt.
        try {
            Intent intent = getIntent();
            gender = intent.getExtras().getInt("gender");
            profession = intent.getExtras().getInt("profession");
        } catch (Exception e) {
        }


        takeSelfieButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The app-level permission request runs first, and the camera permission is then
                // checked on its own below.
                appUtils.requestMultiplePermission();

                //check runtime permission
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    // On API 23 and later, a denied camera permission opens the runtime dialog,
                    // and capture starts only later, from onRequestPermissionsResult, when
                    // PERMISSION_CODE comes back granted; before API 23 permissions are granted at
                    // install, so capture starts at once.
                    if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                        //permission denied
                        String[] permission = {Manifest.permission.CAMERA};
                        //show pop up to request permission
                        requestPermissions(permission, PERMISSION_CODE);
                    } else {
                        //permission already granted
                        startSelfieCapture();
                    }


                } else {
                    //system os is less then marshmallow
                    startSelfieCapture();
                }

            }
        });


        uploadRetake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {


                    // Clearing selfieTaken lets the next capture result replace the preview;
                    // onActivityResult ignores results while it is true.
                    selfieTaken = false;
                    takeSelfieButton.setVisibility(View.VISIBLE);
                    profilePicture.setImageResource(android.R.color.transparent);

                    uploadConfirm.setVisibility(View.GONE);
                    uploadRetake.setVisibility(View.GONE);

                } catch (Exception e) {
                    appUtils.showPopup(featureName, getApplicationContext().getString(R.string.error));
                }

            }
        });

        uploadConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {


                    // The account number is read from the PREFERENCE_NAME preferences under
                    // REGISTRATION_ACCOUNT_NUMBER; completeRegistration removes that entry after a
                    // successful registration.
                    String fromAccount = securityUitls.getData(RegStep5Activity.this, Dictionary.REGISTRATION_ACCOUNT_NUMBER.getTitle(), Dictionary.PREFERENCE_NAME.getTitle());
                    RegistrationRequest request = new RegistrationRequest();
                    request.setFromAccount(fromAccount);
                    request.setProfilePicture(selfie);
                    request.setProfilePictureName(profPicName);
                    // Gender and profession travel as strings in the reference-text and request-id
                    // fields, so gender 2 and profession 7 are sent as "2" and "7".
                    request.setReferenceText(String.valueOf(gender));
                    request.setRequestId(String.valueOf(profession));

                    // Posts to the step-4 upload URL with an empty access token; the rest of the
                    // flow continues in the callbacks of completePicUpload.
                    completePicUpload(request, Dictionary.API_REG_STEP4_URL.getTitle(), "");

                } catch (Exception e) {
                    appUtils.showPopup(featureName, getApplicationContext().getString(R.string.error));
                }

            }
        });

    }

    /**
     * Builds a face detector only to test whether face detection works on this device; the
     * detector is never passed to the capture screen. If it works, BlinkProfileCapture is started
     * with the REQUEST_CODE_QR request code that onActivityResult matches; otherwise a popup says
     * the device is not eligible.
     */
    private void startSelfieCapture() {

        try {

            //selfie capture needs a working face detector on the device
            FaceDetector faceDetector = new FaceDetector.Builder(RegStep5Activity.this)
                    .setTrackingEnabled(true)
                    .setClassificationType(FaceDetector.ALL_CLASSIFICATIONS)
                    .setMode(FaceDetector.FAST_MODE)
                    .build();

            if (faceDetector.isOperational()) {

                faceDetect = true;

                Intent intent = new Intent(RegStep5Activity.this, BlinkProfileCapture.class);
                startActivityForResult(intent, KeyEnum.REQUEST_CODE_QR.getValue());

            } else {
                appUtils.showPopup(featureName, "Sorry your device is not eligable for Face Verification. Try Another Device.");
            }
            // Released on both branches, after the launch, because the detector was needed only
            // for the isOperational check.
            faceDetector.release();

        } catch (Exception e) {
            appUtils.showPopup(featureName, getApplicationContext().getString(R.string.error));

        }

    }


    //handle requested permission result
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the camera request made with PERMISSION_CODE is handled here; an empty
        // grantResults, which occurs when the request is interrupted, counts as denied.
        if (requestCode == PERMISSION_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //permission from popup granted

                startSelfieCapture();
            } else {
                //permission form popup denied
                appUtils.showPopup(featureName, getString(R.string.permission));
            }

        }
    }

    //handle result of the selfie capture
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Cancelled captures and results for other request codes are ignored, and the screen
            // stays as it was.
            if (resultCode == RESULT_OK && requestCode == KeyEnum.REQUEST_CODE_QR.getValue()) {

                // The captured image is handed over through the static BitmapHelper.selfieBitmap,
                // not through the result intent.
                Bitmap capturedSelfie = BitmapHelper.selfieBitmap;

                // While selfieTaken is true, further results are ignored until Retake resets it.
                if (!selfieTaken) {
                    profilePicture.setImageBitmap(capturedSelfie);
                    selfieTaken = true;
                    takeSelfieButton.setVisibility(View.GONE);

                    uploadConfirm.setVisibility(View.VISIBLE);
                    uploadRetake.setVisibility(View.VISIBLE);

                    selfie = capturedSelfie;
                    // Each accepted capture gets a fresh name, a random UUID followed by
                    // "_PROFILE_PIC", so a retake uploads under a different name.
                    profPicName = UUID.randomUUID().toString().concat("_PROFILE_PIC");

                }

            }
        } catch (Exception e) {
        }
    }

    /**
     * First of two network calls: posts the request as multipart data through PostMultiPart and,
     * on a success code, starts completeRegistration with a new request that holds only the
     * account number. A FAIL code shows the server message with a support note appended, and any
     * other code shows the message unchanged.
     */
    private void completePicUpload(Object requestData, String apiUrl, String accessToken) {

        new PostMultiPart(this, new PostRequestCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {

                    RegistrationResponse response = RequestResponseUtils.getJsonObject(result, RegistrationResponse.class);

                    // Codes are compared as strings, ignoring case, against the enum's numeric
                    // value; a null response or code throws here and ends in the generic error
                    // popup.
                    if (response.getResponseCode().equalsIgnoreCase(String.valueOf(ResponseCodeEnum.SUCCESS.getValue()))) {


                        String fromAccount = securityUitls.getData(RegStep5Activity.this, Dictionary.REGISTRATION_ACCOUNT_NUMBER.getTitle(), Dictionary.PREFERENCE_NAME.getTitle());
                        // The verify request carries only the account number, because the picture,
                        // gender and profession were already sent in the upload.
                        RegistrationRequest request = new RegistrationRequest();
                        request.setFromAccount(fromAccount);

                        completeRegistration(request, Dictionary.API_REG_VERIFY_URL.getTitle(), "");

                    } else if (response.getResponseCode().equalsIgnoreCase(String.valueOf(ResponseCodeEnum.FAIL.getValue()))) {
                        appUtils.showPopup(featureName, response.getMsg() + " For assistance contact CellFin support.");
                    } else {
                        appUtils.showPopup(featureName, response.getMsg());
                    }

                } catch (Exception e) {
                    appUtils.showPopup(featureName, getApplicationContext().getString(R.string.error));
                }

            }

            @Override
            public void onFailure(Exception e) {
                // An unknown host is treated as lost connectivity and leaves the user on this
                // screen to press Confirm again; any other failure ends this activity and opens
                // ResponsePageFail.
                if (e instanceof UnknownHostException) {

                    appUtils.showPopup("Connection Error", "Kindly check your internet connection and try again");

                } else {

                    Bundle bundle = new Bundle();
                    bundle.putString("headLine", ResponseCodeEnum.FAIL.getTitle());
                    bundle.putString("featureName", featureName);
                    bundle.putString("responseMessage", "Sorry we are unable to process your request.");

                    Intent intent = new Intent(RegStep5Activity.this, ResponsePageFail.class);
                    intent.putExtras(bundle);
                    // This activity is finished so that Back from the failure page does not return
                    // to it.
                    finish();
                    startActivity(intent);

                }
            }
        }, requestData, apiUrl, accessToken).execute();
    }


    /**
     * Second network call, a plain post through RegPostRequest. Unlike the upload callback, it
     * checks for a missing response or code and shows the internal-error title instead of
     * throwing.
     */
    private void completeRegistration(Object requestData, String apiUrl, String accessToken) {

        new RegPostRequest(this, new PostRequestCallback<String>() {
            @Override
            public void onSuccess(String result) {

                RegistrationResponse response = RequestResponseUtils.getJsonObject(result, RegistrationResponse.class);
                if (response == null || response.getResponseCode() == null) {
                    appUtils.showPopup(featureName, ResponseCodeEnum.INTERNAL_ERROR.getTitle());
                    return;
                }

                if (response.getResponseCode().equalsIgnoreCase(String.valueOf(ResponseCodeEnum.SUCCESS.getValue()))) {


                    String resText = response.getReferenceText();

                    Bundle bundle = new Bundle();
                    bundle.putString("headLine", ResponseCodeEnum.SUCCESS.getTitle());
                    bundle.putString("featureName", featureName);
                    bundle.putString("responseMessage", resText);

                    // The account number from the response is stored under SETUP_ACCOUNT_NUMBER
                    // before the registration entry is removed from the same preferences.
                    securityUitls.setData(RegStep5Activity.this, Dictionary.SETUP_ACCOUNT_NUMBER.getTitle(), response.getFromAccount(), Dictionary.PREFERENCE_NAME.getTitle());
                    securityUitls.removePrefData(RegStep5Activity.this, Dictionary.PREFERENCE_NAME.getTitle(), Dictionary.REGISTRATION_ACCOUNT_NUMBER.getTitle());

                    Intent intent = new Intent(RegStep5Activity.this, RegistrationPageSuccess.class);

                    intent.putExtras(bundle);
                    finish();
                    startActivity(intent);


                } else {


                    // Every code other than success, including FAIL, leads to RegistrationPageFail
                    // headed "Awaiting Verification", with the server's reference text as its
                    // message.
                    String resText = response.getReferenceText();

                    Bundle bundle = new Bundle();
                    bundle.putString("headLine", "Awaiting Verification");
                    bundle.putString("featureName", featureName);
                    bundle.putString("responseMessage", resText);

                    Intent intent = new Intent(RegStep5Activity.this, RegistrationPageFail.class);

                    intent.putExtras(bundle);
                    finish();
                    startActivity(intent);


                }

            }

            @Override
            public void onFailure(Exception e) {

                if (e instanceof UnknownHostException) {

                    appUtils.showPopup("Connection Error", "Kindly check your internet connection and try again");

                } else {

                    // Other failures show the exception's own message and leave the user on this
                    // screen.
                    appUtils.showPopup("Sorry", e.getMessage());
                }

            }

        }, requestData, apiUrl, accessToken).execute();

    }
}
