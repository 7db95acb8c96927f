/*
 * Declares a one-table database at version 1, holding AccountMapInfo rows, and registers it with
 * DbHelper. init wraps a new instance in a list and passes it to DbHelper.init with the context;
 * getTables builds a new table list on each call.
 */
package account.login;

import android.content.Context;

import com.netease.epay.sdk.base.db.Database;
import com.netease.epay.sdk.base.db.DbHelper;
import com.netease.epay.sdk.base.db.DbTable;
import com.netease.epay.sdk.base.db.Table;
import com.netease.epaysdk.sac.db.AccountMapInfo;

import java.util.ArrayList;
import java.util.List;

public class AccountDatabase implements Database {
    public static void init(Context context) {
        List<Database> databases = new ArrayList<>();
        databases.add(new AccountDatabase());
        DbHelper.init(context, databases);
    }

    public List<Table> getTables() {
        List<Table> tables = new ArrayList<>();
        tables.add(new DbTable(AccountMapInfo.class));
        return tables;
    }

    public String getName() {
        return "";
    }

    public int getVersion() {
        return 1;
    }
}
