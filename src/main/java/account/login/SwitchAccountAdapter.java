/*
 * List adapter for the account-switching screen. Row 0 is a synthetic entry for the current
 * account, followed by the given switched accounts in order. Each row shows the account id,
 * formatted when it is a phone number, and row 0 shows a label instead of an arrow. Row views are
 * recycled through a holder stored in the view's tag.
 */
package account.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.epay.sdk.base.model.SwitchAccount;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epaysdk.sac.R;

import java.util.ArrayList;
import java.util.List;

public class SwitchAccountAdapter extends BaseAdapter {

    public SwitchAccountAdapter(Context context, String currentAccountId, List<SwitchAccount> switchedAccounts) {
        this.context = context;

        accounts = new ArrayList<>();
        // The synthetic first entry carries only displayAccountId. Callers must subtract one from
        // a position to index their own list.
        SwitchAccount current = new SwitchAccount();
        current.displayAccountId = currentAccountId;
        accounts.add(current);
        accounts.addAll(switchedAccounts);
    }


    @Override
    public SwitchAccount getItem(int position) {
        return accounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply positions.
        return position;
    }

    @Override
    public int getCount() {
        return accounts.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AccountItemHolder holder;
        // A new view gets its holder stored as the tag, and a recycled view reuses that tag
        // instead of looking its children up again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.epaysdk_sac_view_account_item, parent, false);
            holder = new AccountItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AccountItemHolder) convertView.getTag();
        }

        SwitchAccount account = getItem(position);
        String accountId = account.displayAccountId;
        if (InputValidator.isPhoneNumber(accountId)) {
            accountId = LogicUtil.formatPhoneNumber(accountId);
        }
        holder.maskedAccountView.setText(accountId);

        // Both visibilities are set in each branch because a recycled view may still carry another
        // row's state.
        if (position == 0) {
            holder.labelView.setVisibility(View.VISIBLE);
            holder.arrowView.setVisibility(View.GONE);
        } else {
            holder.labelView.setVisibility(View.GONE);
            holder.arrowView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Caches the three child views of one row.
     */
    class AccountItemHolder {

        public TextView maskedAccountView;
        public ImageView arrowView;
        public TextView labelView;

        public AccountItemHolder(View itemView) {
            maskedAccountView = (TextView) itemView.findViewById(R.id.tvMaskAccount);
            arrowView = (ImageView) itemView.findViewById(R.id.ivArrow);
            labelView = (TextView) itemView.findViewById(R.id.tvLabel);
        }
    }

    private Context context;
    private List<SwitchAccount> accounts;

}
