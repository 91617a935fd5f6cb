/*
 * Static helpers for alerts and screen changes: a plain alert whose OK only closes it, two alerts
 * whose OK starts a given screen, an amount parser, and a start of a screen as the root of a new
 * task. The screen-starting alerts are not cancelable, so Back or an outside tap cannot dismiss
 * them and only OK closes them, starting the screen; the clear-history one goes through
 * showIntentClearHistory.
 */
package com.lanbefen.core.useful;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

public class UtilityMethod {

    public static void showAlertBox(Context context, String message) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton("OK", null).show();
    }

    // OK opens the given screen
    public static void showAlertBoxwithIntent(final Activity activity, String message, final Class className) {
        new AlertDialog.Builder(activity).setMessage(message).setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(activity, className));
                    }
                }).show();
    }

    // OK opens the given screen on a cleared back stack
    public static void showAlertBoxwithIntentClearHistory(final Activity activity, String message, final Class className) {
        new AlertDialog.Builder(activity).setMessage(message).setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showIntentClearHistory(activity, className);
                    }
                }).show();
    }

    // The typed amount, or NaN when it is no number (or no whole one, where wholeOnly), so that it
    // fails every minimum-amount check
    public static float parseAmount(String amount, boolean wholeOnly) {
        try {
            // With wholeOnly, "12.5" fails Integer.parseInt and gives NaN while "12" gives 12.0;
            // without it, "12.5" gives 12.5.
            return wholeOnly ? Integer.parseInt(amount) : Float.parseFloat(amount);
        } catch (NumberFormatException e) {
            return Float.NaN;
        }
    }

    public static void showIntentClearHistory(Context context, Class className) {
        Intent i = new Intent(context, className);
        // NEW_TASK lets a non-activity context start the screen; CLEAR_TASK finishes the task's
        // other screens, so Back cannot return to them.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(i);
    }
}
