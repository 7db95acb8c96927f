// Stand-in for the wallet SDK's Table: one table of an SDK database.
package com.netease.epay.sdk.base.db;

import java.util.List;

public interface Table {
    String getName();

    /** Column names, without the row id "_id". */
    List<String> getColumns();

    String getCreateSql();
}
