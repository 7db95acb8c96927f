// Stand-in for the wallet SDK's Database: name, version and tables of an SDK database.
package com.netease.epay.sdk.base.db;

import java.util.List;

public interface Database {
    List<Table> getTables();

    /** The file name; empty means the shared SDK database. */
    String getName();

    int getVersion();
}
