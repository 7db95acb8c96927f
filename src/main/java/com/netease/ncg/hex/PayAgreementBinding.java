/*
 * View binding for a payment agreement layout: bind looks up three views by id and either wraps
 * them or throws an exception naming the first missing id. The bottom line view must exist but is
 * not kept.
 */
package com.netease.ncg.hex;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.netease.android.cloudgame.plugin.pay.R;

public final class PayAgreementBinding implements ViewBinding {
    @NonNull
    public final View rootView;
    @NonNull
    public final TextView refundAgreementText;
    @NonNull
    public final TextView vipAgreementText;

    public PayAgreementBinding(@NonNull View rootView, @NonNull View bottomLine, @NonNull TextView refundAgreementText, @NonNull TextView vipAgreementText) {
        this.rootView = rootView;
        this.refundAgreementText = refundAgreementText;
        this.vipAgreementText = vipAgreementText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static PayAgreementBinding bind(@NonNull View rootView) {
        // id is updated before each lookup, so on failure it holds the view that was not found;
        // e.g. a missing refund_agreement_tv puts that resource name in the message.
        int id = R.id.bottom_line;
        View bottomLine = rootView.findViewById(id);
        if (bottomLine != null) {
            id = R.id.refund_agreement_tv;
            TextView refundAgreementTv = (TextView) rootView.findViewById(id);
            if (refundAgreementTv != null) {
                id = R.id.vip_agreement_tv;
                TextView vipAgreementTv = (TextView) rootView.findViewById(id);
                if (vipAgreementTv != null) {
                    return new PayAgreementBinding(rootView, bottomLine, refundAgreementTv, vipAgreementTv);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
