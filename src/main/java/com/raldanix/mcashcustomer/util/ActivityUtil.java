/*
 * Static UI helpers: a long toast, starting an activity by its class, and a one-button alert
 * titled Sorry with a given message.
 */
package com.raldanix.mcashcustomer.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.WindowManager;
import android.widget.Toast;

import com.raldanix.mcashcustomer.R;

public class ActivityUtil {

    public static Context mContext;

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public static void goActivity(Context context,Class cls){
        Intent intent = new Intent(context, cls);
        context.startActivity(intent);
    }

    public static void showPopup(Context context, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Sorry");
        builder.setMessage(msg);
        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        // The cast requires an Activity context; the dialog is skipped while that activity is
        // finishing.
        if (!((Activity) context).isFinishing()){
            try {
                if (alertDialog != null)
                    alertDialog.show();
            }catch (WindowManager.BadTokenException win){
                showToast(context,context.getString(R.string.error));
            }
        }
    }

}
