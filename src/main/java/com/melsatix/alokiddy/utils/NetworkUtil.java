/*
 * Checks for connectivity and shows two kinds of alert dialog. One is a notice that only
 * dismisses. The other is a retry prompt whose buttons hand control back to an ICallAgain.
 */
package com.melsatix.alokiddy.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.melsatix.alokiddy.interfaces.ICallAgain;

public class NetworkUtil {

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network counts as offline, and isConnected
        // rules out a network that is still connecting.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void showAlertOffLineDialog(String message, Context context) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("Đồng ý", (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * The button retries through callAgain; cancelling the dialog calls onCancel.
     */
    public static void showAlertNetworkAndCallAgain(Context context, String message, String textButton, ICallAgain callAgain) {
        // Because setCancelable(false) stops back presses and outside taps from closing it, only
        // the two buttons end the dialog. Each button calls exactly one callback.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(textButton, (dialog, which) -> callAgain.callAgain())
                .setNegativeButton("Hủy", (dialog, which) -> callAgain.onCancel())
                .show();
    }
}
