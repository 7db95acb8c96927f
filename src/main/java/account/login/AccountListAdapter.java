/*
 * Feeds a list of PayAccount rows in which exactly one index is marked selected with a chosen or
 * not-chosen icon. Each row shows displayAccountId. setSelectedIndex stores the index and redraws
 * the list, and getSelectedAccount reads the account at that index.
 */
package account.login;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.epaysdk.sac.R;
import com.netease.epaysdk.sac.model.PayAccount;

import java.util.List;

public class AccountListAdapter extends BaseAdapter {

    final List<PayAccount> accounts;
    /**
     * Starts at 0, so before any tap the first row is drawn as selected and getSelectedAccount
     * returns it.
     */
    private int selectedIndex = 0;

    public AccountListAdapter(List<PayAccount> accounts) {
        this.accounts = accounts;
    }

    public PayAccount getItem(int index) {
        return this.accounts.get(index);
    }

    /**
     * The index is not checked against the list; it must be in range before getSelectedAccount is
     * called.
     */
    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        this.notifyDataSetChanged();
    }

    public int getCount() {
        return this.accounts.size();
    }

    public long getItemId(int position) {
        return (long)position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A row view is inflated only when none is recycled; the text and icon are set on every
        // call, so a reused row never keeps another account's state.
        if(convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.epaysdk_sac_pay_account_item, parent, false);
        }

        PayAccount account = this.getItem(position);
        TextView accountName = (TextView)convertView.findViewById(R.id.tv_pay_account_name);

        ImageView nameStatus = (ImageView)convertView.findViewById(R.id.iv_pay_account_selected);
        accountName.setText(account.displayAccountId);
        nameStatus.setImageResource(this.selectedIndex == position?R.drawable.epaysdk_icon_choose:R.drawable.epaysdk_icon_not_choose);
        return convertView;
    }

    public PayAccount getSelectedAccount() {
        return this.getItem(this.selectedIndex);
    }
}
