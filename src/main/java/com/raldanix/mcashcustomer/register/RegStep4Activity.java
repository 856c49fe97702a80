/*
 * Captures a front and a back NID image with the ImagePicker library, keeps them as bitmaps with
 * random names, and uploads them with the stored wallet number as a multipart request. Button
 * visibility follows frontTaken: at first only upload shows. After the first image only uploadBack
 * shows. After the second image confirm and retake show, and retake goes back to the first state.
 * Confirm builds a RegistrationRequest and calls completeNIDUpload. A success code opens
 * RegStep5NIDDataConfirmationActivity with the response's eKYC bean. A failure shows a popup or
 * opens the fail page. On API 23 and later the camera permission is asked for before the picker
 * opens.
 */
package com.raldanix.mcashcustomer.register;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.github.dhaval2404.imagepicker.ImagePicker;
import com.raldanix.mcashcustomer.Enum.ResponseCodeEnum;
import com.raldanix.mcashcustomer.R;
import com.raldanix.mcashcustomer.activity.ResponsePageFail;
import com.raldanix.mcashcustomer.bean.RegistrationRequest;
import com.raldanix.mcashcustomer.bean.RegistrationResponse;
import com.raldanix.mcashcustomer.bean.defines.Dictionary;
import com.raldanix.mcashcustomer.service.PostMultiPart;
import com.raldanix.mcashcustomer.service.callbacks.PostRequestCallback;
import com.raldanix.mcashcustomer.util.AppUtils;
import com.raldanix.mcashcustomer.util.RequestResponseUtils;
import com.raldanix.mcashcustomer.util.SecurityUitls;

import java.net.UnknownHostException;
import java.util.UUID;

public class RegStep4Activity extends AppCompatActivity {
    /**
     * Kept so AppUtils can show its popups in this screen's root view.
     */
    View rootView;
    //apputil
    AppUtils appUtils;
    SecurityUitls securityUitls;
    private static final int IMAGE_PICK_CODE = 1000;
    private static final int PERMISSION_CODE = 1001;
    private static final String featureName = "Registration";
    /**
     * Preview images; retake clears them to transparent.
     */
    private ImageView nidFront, nidBack;
    /**
     * Random names set when each image is picked, then sent with the bitmaps.
     */
    private String nidFrontImageName, nidBackImageName;
    private Button upload, uploadConfirm, uploadBack, uploadRetake;
    /**
     * Content URI of the most recent picker result.
     */
    private Uri picUri;
    final int CAMERA_CAPTURE = 1;
    final int PIC_CROP = 3;
    /**
     * Decides whether the next picker result is stored as the front or the back image; only retake
     * sets it back to false.
     */
    boolean frontTaken = false;
    /**
     * Retake does not clear these, but confirm only shows after a new back image, and by then both
     * bitmaps have been replaced.
     */
    Bitmap idFront, idBack;

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including when the screen returns from the image picker, so
        // AppUtils asks for its permissions again each time.
        appUtils.requestMultiplePermission();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = getLayoutInflater().inflate(R.layout.activity_reg_step4, null);
        setContentView(rootView);
        securityUitls = new SecurityUitls(this);
        appUtils = new AppUtils(this, rootView);
        //NID photo operation
        nidFront = findViewById(R.id.nidFront);
        nidBack = findViewById(R.id.nidBack);
        upload = findViewById(R.id.uploadButton);
        uploadBack = findViewById(R.id.uploadButtonBack);
        uploadConfirm = findViewById(R.id.uploadConfirm);
        uploadRetake = findViewById(R.id.uploadRetake);

        //hide buttons
        uploadBack.setVisibility(View.GONE);
        uploadConfirm.setVisibility(View.GONE);
        uploadRetake.setVisibility(View.GONE);

        //handle button click
        upload.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(View view) {
                // Runtime permissions exist from API 23; on older systems the camera permission is
                // granted at install, so the picker opens directly.
                if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.M){
                    //permission is not granted..
                    if(checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED){
                        //permission was not granted.request runtime
                        String[] permission = {Manifest.permission.CAMERA};
                        //show popup for permission
                        requestPermissions(permission, PERMISSION_CODE);
                    } else{
                        //permission already granted

                        pickImageFromPhone();

                    }
                } else{
                    //system OS <Marshmallow

                    pickImageFromPhone();

                }
            }
        });

        // Same flow as the first button; which side the image fills is decided by frontTaken in
        // onActivityResult, not by the button pressed.
        uploadBack.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(View view) {
                if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.M){
                    //permission is not granted..
                    if(checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED){
                        //permission was not granted.request runtime
                        String[] permission = {Manifest.permission.CAMERA};
                        //show popup for permission
                        requestPermissions(permission, PERMISSION_CODE);
                    } else{
                        //permission already granted
                        pickImageFromPhone();
                    }
                } else{
                    //system OS <Marshmallow
                    pickImageFromPhone();
                }
            }
        });

        uploadRetake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    //nidFront nidBack reset
                    frontTaken = false;
                    upload.setVisibility(View.VISIBLE);
                    nidFront.setImageResource(android.R.color.transparent);
                    nidBack.setImageResource(android.R.color.transparent);

                    uploadConfirm.setVisibility(View.GONE);
                    uploadRetake.setVisibility(View.GONE);
                } catch (Exception e){
                    appUtils.showPopup(featureName, getApplicationContext().getString(R.string.error));
                }
            }
        });

        uploadConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    //get the data
                    String walletNumber = securityUitls.getData(RegStep4Activity.this, Dictionary.REGISTRATION_ACCOUNT_NUMBER.getTitle(),  Dictionary.PREFERENCE_NAME.getTitle());

                    //put it into a bean
                    RegistrationRequest registrationRequest = new RegistrationRequest();

                    String apiUrl = Dictionary.API_REG_STEP3_URL.getTitle();

                    registrationRequest.setFromAccount(walletNumber);
                    // Bitmaps and names go in the same bean, which the multipart request sends.
                    registrationRequest.setNidFront(idFront);
                    registrationRequest.setNidBack(idBack);
                    registrationRequest.setNidFrontName(nidFrontImageName);
                    registrationRequest.setNidBackName(nidBackImageName);

                    // This upload sends an empty access token.
                    completeNIDUpload(registrationRequest, apiUrl, "");
                } catch (Exception e){
                    appUtils.showPopup(featureName, getApplicationContext().getString(R.string.error));
                }
            }
        });
    }

    private void pickImageFromPhone() {
        try {
            // The picker returns its result through onActivityResult, which stores the image.
            ImagePicker.with(this)
                    .crop()	    			//Crop image
                    .compress(1024)			//Final image size will be less than 1 MB
                    .maxResultSize(1080, 1080)	//Final image resolution will be less than 1080 x 1080
                    .start();
        } catch (Exception e){ appUtils.showPopup(featureName, getApplicationContext().getString(R.string.error)); }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch(requestCode){
            case PERMISSION_CODE:{
                // grantResults can be empty if the permission request was interrupted, so its
                // length is checked before index 0.
                if(grantResults.length > 0 && grantResults[0] ==
                        PackageManager.PERMISSION_GRANTED){
                    pickImageFromPhone();
                } else{
                    //permission was denied
                    appUtils.showPopup(featureName, getString(R.string.permission));
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns another result code, so nothing changes and the same side can
        // be picked again.
        if(resultCode == RESULT_OK){
            picUri = data.getData();
            try {
                // Decodes the image at the returned URI into a bitmap in memory, which is kept for
                // the upload.
                Bitmap pickedImage = MediaStore.Images.Media.getBitmap(getContentResolver(), picUri);

                // Example: on a fresh screen the first pick fills the front and shows uploadBack;
                // the second fills the back and shows confirm and retake.
                if(!frontTaken){
                    nidFront.setImageBitmap(pickedImage);
                    frontTaken = true;

                    uploadBack.setVisibility(View.VISIBLE);
                    upload.setVisibility(View.GONE);

                    idFront = pickedImage;

                    // A new random UUID for each pick keeps the names unique, even after a retake.
                    nidFrontImageName = UUID.randomUUID().toString().concat("_NID_FRONT");
                }else{
                    nidBack.setImageBitmap(pickedImage);
                    idBack = pickedImage;

                    uploadBack.setVisibility(View.GONE);
                    uploadConfirm.setVisibility(View.VISIBLE);
                    uploadRetake.setVisibility(View.VISIBLE);

                    nidBackImageName = UUID.randomUUID().toString().concat("_NID_BACK");
                }
            } catch (Exception e){}
        }
    }

    private void completeNIDUpload(Object requestData, final String apiUrl, final String accessToken){
        // Multipart is used because the request carries bitmaps rather than only text fields.
        PostMultiPart multiPartRequest = new PostMultiPart(RegStep4Activity.this, new PostRequestCallback<String>() {
            @Override
            public void onSuccess(String resp) {
                try{
                    RegistrationResponse registrationResponse = RequestResponseUtils.getJsonObject(resp, RegistrationResponse.class);
                    // The server code is a string, so SUCCESS's numeric value is turned into a
                    // string before the case-insensitive compare.
                    if(registrationResponse.getResponseCode().equalsIgnoreCase(String.valueOf(ResponseCodeEnum.SUCCESS.getValue()))){
                        Intent nidConfirmationIntent = new Intent(getApplicationContext(), RegStep5NIDDataConfirmationActivity.class);
                        // setFlags replaces any earlier flags and addFlags then adds the second
                        // one, so both flags are set.
                        nidConfirmationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        nidConfirmationIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        // The eKYC data from the response goes to the next screen under the key
                        // "nidregdata".
                        nidConfirmationIntent.putExtra("nidregdata", registrationResponse.getEkycBean());

                        startActivity(nidConfirmationIntent);
                        // Finishing removes the upload step from the back stack.
                        finish();
                    } else {
                        appUtils.showPopup("Sorry", registrationResponse.getMsg());
                    }
                } catch (Exception e) { appUtils.showPopup("Sorry", e.getMessage()); }
            }

            @Override
            public void onFailure(Exception e) {
                // A host that cannot be resolved usually means no connection, so the picked images
                // stay for a retry.
                if(e instanceof UnknownHostException){
                    appUtils.showPopup("Connection Error", "Kindly check your internet connection and try again");
                } else{
                    Bundle extras = new Bundle();
                    extras.putString("headLine",ResponseCodeEnum.FAIL.getTitle());
                    extras.putString("featureName",featureName);
                    extras.putString("responseMessage", "Sorry we are unable to process your request.");
                    Intent i = new Intent(RegStep4Activity.this, ResponsePageFail.class);
                    i.putExtras(extras);
                    // The fail page replaces this screen, so the picked images are discarded.
                    RegStep4Activity.this.finish();
                    startActivity(i);
                }
            }
        }, requestData, apiUrl, accessToken);
        multiPartRequest.execute();
    }
}
