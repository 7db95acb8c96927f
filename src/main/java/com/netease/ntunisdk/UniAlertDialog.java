/*
 * Shows a message dialog with one or two buttons, built from a custom layout on the given
 * activity. The public alert methods post to the UI thread, where alertImpl builds the dialog and
 * wires each button to its listener, dismissing after the click. A null button text hides that
 * button and the separator.
 */
package com.netease.ntunisdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

public class UniAlertDialog {
    private final Activity mContext;

    public UniAlertDialog(final Activity context) {
        mContext = context;
    }

    /**
     * Single-button form: with no cancel text, the negative button and the separator are hidden.
     */
    public void alert(String text, String okText, final DialogInterface.OnClickListener listener, boolean cancelable) {
        alert(text, okText, null, listener, null, cancelable);
    }

    public void alert(final String text, final String ok_text, final String cancel_text, final DialogInterface.OnClickListener ok_listener, final DialogInterface.OnClickListener cancel_listener, final boolean cancelable) {
        // runOnUiThread lets callers on any thread show the dialog; on the UI thread itself it
        // runs at once.
        mContext.runOnUiThread(new Runnable() { @Override public void run() { alertImpl(text, ok_text, cancel_text, ok_listener, cancel_listener, cancelable); }});
    }

    public void alertImpl(String text, String okText, String cancelText, final DialogInterface.OnClickListener ok_listener, final DialogInterface.OnClickListener cancel_listener, boolean cancelable) {
        // Empty or null text shows nothing and calls no listener.
        if(TextUtils.isEmpty(text)){
            return;
        }


        AlertDialog.Builder builder= new AlertDialog.Builder(mContext);
        builder.setCancelable(cancelable);
        final AlertDialog alert=builder.create();
        // The dialog is shown before setContentView replaces its content. BadTokenException,
        // thrown when there is no valid window token, ends the method silently.
        try{
            alert.show();
        } catch(WindowManager.BadTokenException e2) {
            return;
        } catch(Exception e3) {
            e3.printStackTrace();
            return;
        }
        alert.setContentView(com.netease.dwrg.R.layout.ntunisdk_scanner_dialog);
        // Color 0 is fully transparent, so only the layout's own background shows; gravity 17 is
        // Gravity.CENTER.
        alert.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        alert.getWindow().setGravity(17);

        TextView tv = (TextView) alert.findViewById(com.netease.dwrg.R.id.ntunisdk_scanner_alert_message);
        tv.setText(text);

        View lineView = (View) alert.findViewById(com.netease.dwrg.R.id.ntunisdk_scanner_alert_sep);
        final TextView okTextView = (TextView) alert.findViewById(com.netease.dwrg.R.id.ntunisdk_scanner_alert_btn_positive);
        if (okText != null){
            okTextView.setText(okText);
            okTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ok_listener != null) {
                        // -1 is DialogInterface.BUTTON_POSITIVE; the -2 below is BUTTON_NEGATIVE.
                        ok_listener.onClick(alert, -1);
                    }
                    alert.dismiss();
                }
            });
            okTextView.setVisibility(View.VISIBLE);
        } else {
            lineView.setVisibility(View.GONE);
            okTextView.setVisibility(View.GONE);
        }

        final TextView negativeTextView = (TextView) alert.findViewById(com.netease.dwrg.R.id.ntunisdk_scanner_alert_btn_negative);
        if (cancelText != null){
            negativeTextView.setText(cancelText);

            negativeTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cancel_listener != null) {
                        cancel_listener.onClick(alert, -2);
                    }
                    alert.dismiss();
                    negativeTextView.setVisibility(View.VISIBLE);
                }
            });
        } else {
            lineView.setVisibility(View.GONE);
            negativeTextView.setVisibility(View.GONE);
        }
    }
}
