/*
 * Base activity that wraps a screen's own layout in a shared shell of toolbar, navigation drawer
 * and content container, and sends the user back to the Login activity after 10 minutes without
 * interaction. onCreate builds the shell and must run before any call to the overridden
 * setContentView, because those overrides insert views only into the container found there. Drawer
 * items start the feature activities. onUserInteraction records the time and restarts a delayed
 * callback, onStop cancels it, and onResume compares the elapsed time to decide between Login and
 * a fresh timer. It also has helpers that open the contact picker, the QR scanner and a PDF
 * viewer.
 */
package com.raldanix.mcashcustomer.prime;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.raldanix.mcashcustomer.R;
import com.raldanix.mcashcustomer.activity.AppLimits;
import com.raldanix.mcashcustomer.activity.CashOut;
import com.raldanix.mcashcustomer.activity.ChangePin;
import com.raldanix.mcashcustomer.activity.CheckBalance;
import com.raldanix.mcashcustomer.activity.GenerateQrCode;
import com.raldanix.mcashcustomer.activity.GpayWalletRefill;
import com.raldanix.mcashcustomer.activity.MerchantPayment;
import com.raldanix.mcashcustomer.activity.MiniStatement;
import com.raldanix.mcashcustomer.activity.MobileTopup;
import com.raldanix.mcashcustomer.activity.ScanQrCode;
import com.raldanix.mcashcustomer.activity.SendMoney;
import com.raldanix.mcashcustomer.activity.TransferFromIbbl;
import com.raldanix.mcashcustomer.activity.TransferToIbbl;
import com.raldanix.mcashcustomer.bean.defines.Dictionary;
import com.raldanix.mcashcustomer.util.AppUtils;
import com.raldanix.mcashcustomer.util.SecurityUitls;
import com.raldanix.mcashcustomer.util.ShowDialog;

import java.util.Date;

public class Main extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Kept in step with the 600-second test in onResume; changing one without the other gives two
     * different timeouts.
     */
    public static final long DISCONNECT_TIMEOUT = 600000; // 10 min = 10 * 60 * 1000 ms
    public static String pdfUrl = "https://wallet.example/public/app_privacy_policy.pdf";


    final String TAG = getClass().getSimpleName();

    /**
     * Container for the screen's own layout; it is null until onCreate looks it up, and until then
     * the setContentView overrides do nothing.
     */
    private FrameLayout view_stub;
    /**
     * Built once in onCreate and reused by the logout menu item, the inactivity callback and the
     * elapsed-time check in onResume.
     */
    Intent loginIntent;
    public Toolbar toolbar;
    /**
     * Set to "accessedClass" by every drawer item except home, and read back through
     * getCheckClass.
     */
    String checkClass;

    /**
     * Epoch milliseconds of the last touch or key event; it stays 0 until the first interaction,
     * and onResume treats 0 as "no interaction yet".
     */
    private long lastActivity;

    private long nowActivity;
    SecurityUitls securityUitls;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the soft keyboard closed when the screen first appears, even if a text field takes
        // focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        securityUitls = new SecurityUitls(this);

        // Goes straight to the superclass because this class overrides setContentView; the
        // override would drop the shell layout, since view_stub is still null here.
        super.setContentView(R.layout.activity_main);

        view_stub = findViewById(R.id.view_stub);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle is subclassed so that any opening, closing or dragging of the drawer also
        // hides the keyboard, which would otherwise stay up over the drawer.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerStateChanged(int newState) {
                super.onDrawerStateChanged(newState);
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                        INPUT_METHOD_SERVICE);
                // hideSoftInputFromWindow needs a window token, and there is none to take when no
                // view has focus.
                if (getCurrentFocus() != null)
                    inputMethodManager.hideSoftInputFromWindow(
                            getCurrentFocus().getWindowToken(), 0);
            }
        };
        drawer.setDrawerListener(toggle);
        // Matches the toolbar's drawer icon to the drawer's current open or closed state.
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        loginIntent = new Intent(this, Login.class);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back first closes an open drawer and does nothing else.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {

            // getClass gives the running subclass, so the logout dialog replaces normal back
            // behaviour only on the screen whose simple class name equals the HOME_ACTIVITY title.
            final String currentClass = getClass().getSimpleName();

            if (currentClass.equals(Dictionary.HOME_ACTIVITY.getTitle())) {
                ShowDialog.showLogoutDiag(this, this);
                return;
            }
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.action_logout) {

            // Logging out starts Login and finishes this activity, so back does not return to this
            // screen.
            startActivity(loginIntent);
            finish();
        } else if (id == R.id.action_about) {
            ShowDialog.showDiag(this, "Call us for support at 55555", "About mCash");

        }

        // Returns the superclass result for every item, including the two handled above.
        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Every case but home records checkClass. Each case uses setFlags, which replaces any
        // existing flags, and then addFlags, which adds to them. Unknown ids start nothing, but
        // the drawer still closes.
        switch (id) {
            case R.id.nav_home: {
                Intent i = new Intent(Main.this, Home.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(i);
                break;
            }
            case R.id.nav_cashout: {
                setCheckClass("accessedClass");
                Intent i = new Intent(Main.this, CashOut.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(i);
                break;
            }
            case R.id.nav_ministate: {
                setCheckClass("accessedClass");
                Intent i = new Intent(Main.this, MiniStatement.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(i);
                break;
            }
            case R.id.nav_chkbalance: {
                setCheckClass("accessedClass");
                Intent i = new Intent(Main.this, CheckBalance.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(i);
                break;
            }
            case R.id.nav_changepin: {
                setCheckClass("accessedClass");
                Intent i = new Intent(Main.this, ChangePin.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(i);
                break;
            }
            case R.id.nav_generateqrcode: {
                setCheckClass("accessedClass");
                Intent i = new Intent(Main.this, GenerateQrCode.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(i);
                break;
            }
            case R.id.nav_payment: {
                setCheckClass("accessedClass");
                Intent i = new Intent(Main.this, MerchantPayment.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(i);
                break;
            }
            case R.id.nav_showlimits: {
                setCheckClass("accessedClass");
                Intent i = new Intent(Main.this, AppLimits.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(i);
                break;
            }
            case R.id.nav_trans2ibbl: {
                setCheckClass("accessedClass");
                Intent i = new Intent(Main.this, TransferToIbbl.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(i);
                break;
            }
            case R.id.nav_trans4mibbl: {
                setCheckClass("accessedClass");
                Intent i = new Intent(Main.this, TransferFromIbbl.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(i);
                break;
            }

            case R.id.nav_send_money: {
                setCheckClass("accessedClass");
                Intent i = new Intent(Main.this, SendMoney.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(i);
                break;
            }
            case R.id.nav_mobile_topup: {
                setCheckClass("accessedClass");
                Intent i = new Intent(Main.this, MobileTopup.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(i);
                break;
            }

            case R.id.nav_gpay_wallet_refill: {
                setCheckClass("accessedClass");
                Intent i = new Intent(Main.this, GpayWalletRefill.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(i);
                break;
            }


        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning true tells the NavigationView to show the item as selected.
        return true;
    }

    /**
     * Subclasses call this from their own onCreate after super.onCreate, so their layout lands
     * inside view_stub below the toolbar, not in place of the whole shell.
     */
    @Override
    public void setContentView(int layoutResID) {
        if (view_stub != null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            // Inflating with the container as parent but not attached resolves the root's layout
            // attributes against it; the addView on the next line then sets MATCH_PARENT in both
            // directions. Each call adds one more child, and no earlier child is removed.
            View stubView = inflater.inflate(layoutResID, view_stub, false);
            view_stub.addView(stubView, layoutParams);

        }
    }

    @Override
    public void setContentView(View view) {
        if (view_stub != null) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            view_stub.addView(view, layoutParams);
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        if (view_stub != null) {
            view_stub.addView(view, params);
        }
    }

    //***** AUTO LOGOUT CODE START *****//
    public void resetDisconnectTimer() {
        // Removing before posting leaves at most one pending callback, so the timeout always
        // counts from the latest interaction.
        disconnectHandler.removeCallbacks(disconnectCallback);
        disconnectHandler.postDelayed(disconnectCallback, DISCONNECT_TIMEOUT);
    }

    public void stopDisconnectTimer() {
        // Called from onStop so the callback cannot start Login while the screen is in the
        // background; onResume checks the elapsed time instead.
        disconnectHandler.removeCallbacks(disconnectCallback);
    }

    @SuppressLint("HandlerLeak")
    private final Handler disconnectHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

        }
    };

    /**
     * Fires DISCONNECT_TIMEOUT ms after the last reset and sends the user to Login through the
     * loginIntent built in onCreate.
     */
    private final Runnable disconnectCallback = new Runnable() {
        @Override
        public void run() {

            // Return to the login screen after inactivity
            startActivity(loginIntent);
            finish();
        }
    };

    @Override
    public void onUserInteraction() {
        // The framework calls this for each touch, key or trackball event sent to the activity;
        // onResume later reads the stored time.
        lastActivity = new Date().getTime();
        resetDisconnectTimer();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopDisconnectTimer();
    }

    public void checkContactPermission(AppUtils appUtils) {
        // With the permission, the picker opens at once; without it, a request is made, and
        // onRequestPermissionsResult opens the picker after a grant that comes back with
        // REQUEST_CODE_CONTACT.
        boolean useContacts = appUtils.checkPermission(Manifest.permission.READ_CONTACTS);

        if (useContacts) {
            Intent contactPickerIntent = new Intent(
                    Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(contactPickerIntent, Dictionary.REQUEST_CODE_CONTACT.getValue());
        } else {
            appUtils.requestPermission(Manifest.permission.READ_CONTACTS);
        }
    }

    public void openQrScanner(AppUtils appUtils) {
        Intent qrScanIntent = new Intent(
                Main.this, ScanQrCode.class);
        // The scan result comes back to this activity under REQUEST_CODE_QR.
        startActivityForResult(qrScanIntent, Dictionary.REQUEST_CODE_QR.getValue());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        if (requestCode == Dictionary.REQUEST_CODE_CONTACT.getValue()) {
            // grantResults can be empty when the permission request is interrupted, so the length
            // is checked before reading index 0.
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                Intent contactPickerIntent = new Intent(
                        Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);

                startActivityForResult(contactPickerIntent, Dictionary.REQUEST_CODE_CONTACT.getValue());
            }

        } else if (requestCode == Dictionary.REQUEST_PHONE_STATE.getValue()) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                }
            }
        }
    }

    public String getCheckClass() {
        return checkClass;
    }

    public void setCheckClass(String checkClass) {
        this.checkClass = checkClass;
    }

    @Override
    protected void onResume() {
        super.onResume();


        try {
            nowActivity = new Date().getTime();

            // Integer seconds since the last interaction. Example: lastActivity 1,000,000 and now
            // 1,700,000 give 700, which is over 600, so Login starts. At 600,999 ms the division
            // gives 600, which is not over 600, so the timer is reset. A 0 lastActivity skips the
            // test, so a screen with no interaction yet is never sent to Login.
            if (((nowActivity - lastActivity) / 1000) > 600 && lastActivity != 0) {

                startActivity(loginIntent);
                finish();

            } else {
                // Restarts the full timeout, because onStop cancelled the pending callback.
                resetDisconnectTimer();
            }

            securityUitls.getData(this, Dictionary.LOGIN_ACCOUNT_NUMBER.getTitle(), Dictionary.PREFERENCE_NAME.getTitle());

        } catch (Exception e) {

        }
    }

    public void pdfView() {

        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(pdfUrl));
        // setDataAndType replaces the data from the constructor with the same Uri and adds the PDF
        // MIME type, so only apps that handle PDFs are offered.
        browserIntent.setDataAndType(Uri.parse(pdfUrl), "application/pdf");

        // The chooser asks which app to use on every call and does not remember a default.
        Intent chooserIntent = Intent.createChooser(browserIntent, "Open PDF with");
        startActivity(chooserIntent);


    }

}
