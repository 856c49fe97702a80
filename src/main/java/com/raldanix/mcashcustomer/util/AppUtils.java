package com.raldanix.mcashcustomer.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.raldanix.mcashcustomer.R;
import com.raldanix.mcashcustomer.bean.AppIdentities;
import com.raldanix.mcashcustomer.bean.AppRequest;
import com.raldanix.mcashcustomer.bean.defines.Dictionary;
import com.raldanix.mcashcustomer.prime.Home;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Helpers bound to one screen: permissions, device checks, device identity and popups, plus a few
 * static helpers.
 */
public class AppUtils {

    /**
     * Preference file of the device identity. It cannot be APP_REQUIRES: APP_QR stores the QR
     * path there under the title "APP_SIM_TWO", which is also the title of APP_SIM_TWO.
     */
    private static final String IDENTITY_PREF = "APP_IDENTITY";

    private static final String[] SU_PATHS = {
            "/system/app/Superuser.apk",
            "/system/bin/su",
            "/system/xbin/su",
            "/system/sd/xbin/su",
            "/system/bin/failsafe/su"
    };

    /**
     * Application context of the last AppUtils built. getAccessToken is static, so it reads the
     * stored token through this.
     */
    private static Context appContext;

    private final Activity activity;

    /**
     * Only keeps the activity; nothing is read, stored or shown until a method is called. The
     * root view is the screen's content view, which none of the helpers needs.
     */
    public AppUtils(Activity activity, View rootView) {
        this.activity = activity;
        appContext = activity.getApplicationContext();
    }

    /**
     * The access token stored by the last login or setup, or null when there is none.
     */
    public static String getAccessToken() {
        Context context = appContext;
        if (context == null) {
            return null;
        }
        String token = new SecurityUitls(context).getData(context,
                Dictionary.APP_REQ_TOKEN.getTitle(), Dictionary.APP_REQUIRES.getTitle());
        return TextUtils.isEmpty(token) ? null : token;
    }

    /**
     * An mCash number is the 11-digit mobile number followed by its Luhn check digit.
     */
    public static boolean isMcashNumber(String number) {
        if (number == null || !number.matches("\\d{12}")) {
            return false;
        }
        return number.charAt(11) - '0' == checkDigit(number.substring(0, 11));
    }

    /**
     * Appends the check digit to an 11-digit mobile number and writes the mCash number back into
     * the field. Anything else is left as typed, for the validation to reject.
     */
    public void convertToCheckDigitNumber(EditText field, String number) {
        if (number != null && number.matches("\\d{11}")) {
            field.setText(number + checkDigit(number));
        }
    }

    /**
     * Luhn check digit of the given digits: from the rightmost digit leftwards every other digit
     * is doubled, starting with the rightmost.
     */
    private static int checkDigit(String digits) {
        int sum = 0;
        boolean doubled = true;
        for (int i = digits.length() - 1; i >= 0; i--) {
            int d = digits.charAt(i) - '0';
            if (doubled) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
            doubled = !doubled;
        }
        return (10 - sum % 10) % 10;
    }

    /**
     * Today plus dayOffset days as "yyyy-MM-dd", the form the wallet server reads.
     */
    public static String getCalculatedDate(int dayOffset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, dayOffset);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
    }

    /**
     * versionName of the installed app; "" when there is none, since the update check encrypts it.
     */
    public String appVersion() {
        String version = null;
        try {
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return version == null ? "" : version;
    }

    @SuppressLint("HardwareIds")
    public String getDeviceId() {
        return nonNull(Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    /**
     * Collects the device identity, puts it on the request and stores it for getAllUniqueIdentity.
     */
    public void generateUniqueIdentity(AppRequest appRequest) {
        AppIdentities identities = new AppIdentities();
        identities.setAndroidId(getDeviceId());
        identities.setBuildId(nonNull(Build.FINGERPRINT));
        identities.setDeviceImei("");
        identities.setSimOne("");
        identities.setSimTwo("");
        if (checkPermission(Manifest.permission.READ_PHONE_STATE)) {
            readPhoneIdentity(identities);
        }

        SecurityUitls securityUitls = new SecurityUitls(activity);
        securityUitls.setData(activity, Dictionary.APP_ANDROID_ID.getTitle(), identities.getAndroidId(), IDENTITY_PREF);
        securityUitls.setData(activity, Dictionary.APP_DEVICE_BUILD_ID.getTitle(), identities.getBuildId(), IDENTITY_PREF);
        securityUitls.setData(activity, Dictionary.APP_DEVICE_IMEI.getTitle(), identities.getDeviceImei(), IDENTITY_PREF);
        securityUitls.setData(activity, Dictionary.APP_SIM_ONE.getTitle(), identities.getSimOne(), IDENTITY_PREF);
        securityUitls.setData(activity, Dictionary.APP_SIM_TWO.getTitle(), identities.getSimTwo(), IDENTITY_PREF);

        putIdentities(identities, appRequest);
    }

    /**
     * Puts the stored device identity, the unique id and the installation id on the request. The
     * other fields of the request are left as they are.
     */
    public void getAllUniqueIdentity(AppRequest appRequest) {
        SecurityUitls securityUitls = new SecurityUitls(activity);
        AppIdentities identities = new AppIdentities();
        identities.setAndroidId(securityUitls.getData(activity, Dictionary.APP_ANDROID_ID.getTitle(), IDENTITY_PREF));
        identities.setBuildId(securityUitls.getData(activity, Dictionary.APP_DEVICE_BUILD_ID.getTitle(), IDENTITY_PREF));
        identities.setDeviceImei(securityUitls.getData(activity, Dictionary.APP_DEVICE_IMEI.getTitle(), IDENTITY_PREF));
        identities.setSimOne(securityUitls.getData(activity, Dictionary.APP_SIM_ONE.getTitle(), IDENTITY_PREF));
        identities.setSimTwo(securityUitls.getData(activity, Dictionary.APP_SIM_TWO.getTitle(), IDENTITY_PREF));
        putIdentities(identities, appRequest);

        appRequest.setUniqueId(securityUitls.getData(activity, Dictionary.APP_UNIQUE_ID.getTitle(), Dictionary.APP_REQUIRES.getTitle()));
        appRequest.setInstallationId(securityUitls.getData(activity, Dictionary.APP_INSTALLATION_ID.getTitle(), Dictionary.APP_REQUIRES.getTitle()));
    }

    private void putIdentities(AppIdentities identities, AppRequest appRequest) {
        appRequest.setAndroidId(identities.getAndroidId());
        appRequest.setBuildId(identities.getBuildId());
        appRequest.setDeviceImei(identities.getDeviceImei());
        appRequest.setSimOne(identities.getSimOne());
        appRequest.setSimTwo(identities.getSimTwo());
    }

    /**
     * IMEI and SIM serials. Newer Android versions refuse them to ordinary apps even with
     * READ_PHONE_STATE; a refused value stays empty.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    private void readPhoneIdentity(AppIdentities identities) {
        TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                identities.setDeviceImei(nonNull(telephonyManager.getImei()));
            } else {
                identities.setDeviceImei(nonNull(telephonyManager.getDeviceId()));
            }
        } catch (SecurityException e) {
        }

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                SubscriptionManager subscriptionManager = (SubscriptionManager) activity.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
                List<SubscriptionInfo> subscriptions = subscriptionManager.getActiveSubscriptionInfoList();
                if (subscriptions != null) {
                    for (SubscriptionInfo info : subscriptions) {
                        if (info.getSimSlotIndex() == 0) {
                            identities.setSimOne(nonNull(info.getIccId()));
                        } else if (info.getSimSlotIndex() == 1) {
                            identities.setSimTwo(nonNull(info.getIccId()));
                        }
                    }
                }
            } else {
                identities.setSimOne(nonNull(telephonyManager.getSimSerialNumber()));
            }
        } catch (SecurityException e) {
        }
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    public boolean isInternetConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * The usual build values of the SDK emulators and Genymotion.
     */
    public boolean isEmulator() {
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu")
                || "google_sdk".equals(Build.PRODUCT)
                || "sdk".equals(Build.PRODUCT)
                || "sdk_x86".equals(Build.PRODUCT)
                || "sdk_gphone_x86".equals(Build.PRODUCT)
                || "vbox86p".equals(Build.PRODUCT);
    }

    /**
     * A build signed with test keys, or an su binary in one of the usual places.
     */
    public boolean isRooted() {
        String tags = Build.TAGS;
        if (tags != null && tags.contains("test-keys")) {
            return true;
        }
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    public boolean checkPermission(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The result comes back under a code that depends on the permission: the screens open the
     * contact picker only for REQUEST_CODE_CONTACT and the camera only for REQUEST_CODE_QR.
     */
    public void requestPermission(String permission) {
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCodeFor(permission));
    }

    private static int requestCodeFor(String permission) {
        switch (permission) {
            case Manifest.permission.READ_CONTACTS:
                return Dictionary.REQUEST_CODE_CONTACT.getValue();
            case Manifest.permission.CAMERA:
                return Dictionary.REQUEST_CODE_QR.getValue();
            case Manifest.permission.READ_PHONE_STATE:
                return Dictionary.REQUEST_PHONE_STATE.getValue();
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                return Dictionary.WRITE_EXTERNAL_STORAGE.getValue();
            case Manifest.permission.READ_MEDIA_IMAGES:
                return Dictionary.READ_MEDIA_IMAGES.getValue();
            default:
                return 0;
        }
    }

    /**
     * Asks at once for those of phone state, camera and image storage that are not yet granted.
     * Image storage is READ_MEDIA_IMAGES from Android 13 on and WRITE_EXTERNAL_STORAGE before.
     * Runs on every onStart of some screens, so it asks nothing when all are granted.
     */
    public void requestMultiplePermission() {
        String storage = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_IMAGES
                : Manifest.permission.WRITE_EXTERNAL_STORAGE;
        String[] wanted = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, storage};
        List<String> missing = new ArrayList<>();
        for (String permission : wanted) {
            if (!checkPermission(permission)) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]),
                    Dictionary.REQUEST_PHONE_STATE.getValue());
        }
    }

    /**
     * Writes the phone number of the contact picked from ContactsContract.Contacts into target,
     * without spaces, dashes and the +88 country prefix.
     */
    public void fillContactNumber(Intent data, AutoCompleteTextView target, Activity activity) {
        ContentResolver resolver = activity.getContentResolver();
        String contactId = null;
        Cursor contact = resolver.query(data.getData(), new String[]{ContactsContract.Contacts._ID}, null, null, null);
        if (contact != null) {
            if (contact.moveToFirst()) {
                contactId = contact.getString(0);
            }
            contact.close();
        }

        String number = null;
        if (contactId != null) {
            Cursor phone = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                    new String[]{contactId}, null);
            if (phone != null) {
                if (phone.moveToFirst()) {
                    number = phone.getString(0);
                }
                phone.close();
            }
        }

        if (number == null) {
            showPopup("Contacts", "The selected contact has no phone number.");
            return;
        }
        number = number.replace(" ", "").replace("-", "");
        if (number.startsWith("+88")) {
            number = number.substring(3);
        } else if (number.startsWith("88")) {
            number = number.substring(2);
        }
        // false: no suggestion list drops down over the number just filled in.
        target.setText(number, false);
    }

    public void hideKeyboardFrom(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private Dialog buildPopup(Context ctx, int layout, String title, String message) {
        Dialog dialog = new Dialog(ctx);
        dialog.setContentView(layout);
        ((TextView) dialog.findViewById(R.id.featureNameText)).setText(title);
        ((TextView) dialog.findViewById(R.id.responseMessage)).setText(message);
        return dialog;
    }

    /**
     * Title and message with a close button; both close controls only dismiss it.
     */
    public void showPopup(String title, String message) {
        popup(activity, title, message, true, null);
    }

    /**
     * Ends the session after the message: it cannot be dismissed, and both close controls open
     * Login as a new task and finish owner.
     */
    public void showPopupLogout(final Activity ctx, String title, String message, final Activity owner) {
        popup(ctx, title, message, false, new Runnable() {
            @Override
            public void run() {
                ShowDialog.logout(ctx, owner);
            }
        });
    }

    /**
     * Forced update: it cannot be dismissed and both controls end the session; Update also opens
     * the store page. The store is opened after Login, so that it lands on top of it.
     */
    public void showPopupLogoutUpdate(final Activity ctx, String title, String message, final Activity owner) {
        final Dialog dialog = buildPopup(ctx, R.layout.popup_update, title, message);
        dialog.setCancelable(false);
        dialog.findViewById(R.id.updateButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ShowDialog.logout(ctx, owner);
                openStore(ctx);
            }
        });
        dialog.findViewById(R.id.closePopupDialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ShowDialog.logout(ctx, owner);
            }
        });
        dialog.show();
    }

    /**
     * Optional update: Update opens the store page, close only dismisses.
     */
    public void showPopupUpdate(final Activity ctx, String title, String message, Activity owner) {
        final Dialog dialog = buildPopup(ctx, R.layout.popup_update, title, message);
        dialog.findViewById(R.id.updateButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openStore(ctx);
            }
        });
        dialog.findViewById(R.id.closePopupDialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Leaves owner for Home: it cannot be dismissed, and both close controls return to the Home
     * already in the back stack and finish owner.
     */
    public void showPopupHome(final Activity ctx, String title, String message, final Activity owner) {
        popup(ctx, title, message, false, new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(ctx, Home.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ctx.startActivity(intent);
                owner.finish();
            }
        });
    }

    /**
     * R.layout.popup_layout with its two close controls: each dismisses it, then runs then (if any).
     */
    private void popup(Activity ctx, String title, String message, boolean cancelable, final Runnable then) {
        final Dialog dialog = buildPopup(ctx, R.layout.popup_layout, title, message);
        dialog.setCancelable(cancelable);
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (then != null) {
                    then.run();
                }
            }
        };
        dialog.findViewById(R.id.closeButton).setOnClickListener(close);
        dialog.findViewById(R.id.closePopupDialog).setOnClickListener(close);
        dialog.show();
    }

    /**
     * The app's page in the store app. It opens in a task of its own, so the Login task that a
     * logout just started stays beneath it.
     */
    private void openStore(Context ctx) {
        try {
            ctx.startActivity(storeIntent("market://details?id=" + ctx.getPackageName()));
        } catch (ActivityNotFoundException e) {
            ActivityUtil.showToast(ctx.getApplicationContext(), "Please update the app from the store.");
        }
    }

    private static Intent storeIntent(String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
