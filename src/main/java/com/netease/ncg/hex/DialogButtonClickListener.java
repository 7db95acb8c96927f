/*
 * Click handler shared by two dialog buttons and chosen by type. Both types report their click and
 * dismiss the CustomDialog, and type 0 first posts a DeviceInfo event on the global EventBus.
 */
package com.netease.ncg.hex;

import android.view.View;

import com.netease.android.cloudgame.enhance.analysis.ReportLevel;
import com.netease.android.cloudgame.enhance.analysis.ReporterImpl;

public final class DialogButtonClickListener implements View.OnClickListener {
    public final int type;
    public final Object dialog;

    public DialogButtonClickListener(int type, Object dialog) {
        this.type = type;
        this.dialog = dialog;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                // ThreadPolicies.GLOBAL_POLICY must be an EventBus here, or the cast throws
                // ClassCastException before anything is reported.
                EventBus eventBus = (EventBus) ThreadPolicies.GLOBAL_POLICY;
                DeviceInfo event = new DeviceInfo("menu_mobile", true, false);
                eventBus.post(event);
                ReporterImpl reporter = (ReporterImpl) AppHolder.getReporter();
                reporter.reportUserV2(ReportLevel.NORMAL, "hang_up_function_failure_button2_click", null);
                // dialog is cast only at click time, so an object that is not a CustomDialog fails
                // when the button is pressed, not when the listener is built.
                CustomDialog dialog = (CustomDialog) this.dialog;
                dialog.dismiss();
                return;
            case 1:
                ReporterImpl reporter2 = (ReporterImpl) AppHolder.getReporter();
                reporter2.reportUserV2(ReportLevel.NORMAL, "hang_up_function_failure_button1_click", null);
                CustomDialog dialog2 = (CustomDialog) this.dialog;
                dialog2.dismiss();
                return;
            default:
                // Any type other than 0 or 1 ends in a NullPointerException on click.
                throw null;
        }
    }
}
