package com.raldanix.mcashcustomer.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.raldanix.mcashcustomer.prime.Login;

public class ShowDialog {

    /**
     * Plain notice with an OK button. Note the order: the message comes before the title.
     */
    public static void showDiag(Context ctx, String message, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Asks before logging out. Yes logs out, No only closes the dialog.
     */
    public static void showLogoutDiag(final Context ctx, final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setTitle("Logout");
        builder.setMessage("Do you want to logout?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                logout(ctx, activity);
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Ends the session without asking: the dialog cannot be dismissed and its only button logs out.
     */
    public static void showDirectLogoutDiag(final Context ctx, final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setTitle("Logout");
        builder.setMessage("Your session has ended. Please login again.");
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                logout(ctx, activity);
            }
        });
        builder.create().show();
    }

    /**
     * Opens Login as a new task, so no screen of the session stays behind it, and finishes
     * activity. AppUtils uses it for its logout popups.
     */
    static void logout(Context ctx, Activity activity) {
        Intent login = new Intent(ctx, Login.class);
        login.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ctx.startActivity(login);
        activity.finish();
    }
}
