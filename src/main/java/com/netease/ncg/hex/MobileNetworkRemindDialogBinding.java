/*
 * View binding for the mobile-network reminder dialog layout. inflate builds the layout and
 * attaches it only when asked. It looks up the five required children in a fixed order and wraps
 * them, with the root, in a binding of final fields. The lookup stops at the first missing view
 * and throws a NullPointerException naming that view's resource, so a layout that drops or renames
 * an id fails at inflate time.
 */
package com.netease.ncg.hex;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;

import com.netease.android.cloudgame.commonui.view.AutoFontButton;
import com.netease.android.cloudgame.commonui.view.RoundCornerFrameLayout;
import com.netease.android.cloudgame.gaming.R;

public final class MobileNetworkRemindDialogBinding implements ViewBinding {
    @NonNull
    public final RoundCornerFrameLayout rootLayout;
    @NonNull
    public final AutoFontButton buttonCancel;
    @NonNull
    public final TextView textMessage;
    @NonNull
    public final AutoFontButton buttonSure;
    @NonNull
    public final TextView textTitle;
    @NonNull
    public final AppCompatCheckBox checkNoRemind;

    @NonNull
    public static MobileNetworkRemindDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false and then added by hand; parent must be non-null
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.gaming_dialog_mobile_network_remind, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        // id of the view currently being looked up, reported if it is missing
        int missingId = R.id.dialog_cancel;
        AutoFontButton dialogCancel = (AutoFontButton) root.findViewById(missingId);
        if (dialogCancel != null) {
            missingId = R.id.dialog_message;
            TextView dialogMessage = (TextView) root.findViewById(missingId);
            if (dialogMessage != null) {
                missingId = R.id.dialog_sure;
                AutoFontButton dialogSure = (AutoFontButton) root.findViewById(missingId);
                if (dialogSure != null) {
                    missingId = R.id.dialog_title;
                    TextView dialogTitle = (TextView) root.findViewById(missingId);
                    if (dialogTitle != null) {
                        missingId = R.id.gaming_no_remind_check;
                        AppCompatCheckBox gamingNoRemindCheck = (AppCompatCheckBox) root.findViewById(missingId);
                        if (gamingNoRemindCheck != null) {
                            // The layout root must be a RoundCornerFrameLayout, or this cast
                            // throws.
                            return new MobileNetworkRemindDialogBinding((RoundCornerFrameLayout) root, dialogCancel, dialogMessage, dialogSure, dialogTitle, gamingNoRemindCheck);
                        }
                    }
                }
            }
        }

        // missingId still holds the id of the lookup that returned null, so the message names
        // exactly that view.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootLayout;
    }

    public MobileNetworkRemindDialogBinding(@NonNull RoundCornerFrameLayout rootLayout, @NonNull AutoFontButton buttonCancel, @NonNull TextView textMessage, @NonNull AutoFontButton buttonSure, @NonNull TextView textTitle, @NonNull AppCompatCheckBox checkNoRemind) {
        this.rootLayout = rootLayout;
        this.buttonCancel = buttonCancel;
        this.textMessage = textMessage;
        this.buttonSure = buttonSure;
        this.textTitle = textTitle;
        this.checkNoRemind = checkNoRemind;
    }
}
