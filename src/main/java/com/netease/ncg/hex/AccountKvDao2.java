/*
 * Implements the account key-value DAO over the Room table table_account_kv, whose rows have id,
 * account_key and account_value columns. Reads go through a pooled RoomSQLiteQuery and a cursor,
 * inserts through an insertion adapter that binds an AccountKeyValue into an INSERT OR REPLACE,
 * and value updates through a shared prepared statement. The constructor builds the adapter and
 * the update statement once against the given database, and each DAO method first asserts it is
 * not inside a suspending transaction.
 */
package com.netease.ncg.hex;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class AccountKvDao2 implements AccountKvDao 
{
    @Override
    public AccountKeyValue getAccountKv(String key) 
    {
        AccountKeyValue accountKeyValue = null;
        String sql = "SELECT * FROM table_account_kv WHERE account_key = ?";
        // The acquired query has one bind slot and must be released after use, which the finally
        // block does.
        RoomSQLiteQuery sql2 = RoomSQLiteQuery.acquire(sql, 1);
        if (key == null)
        {
            sql2.bindNull(1);
        }
        else
        {
            sql2.bindString(1, key);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, sql2, false, null);
        try
        {
            // Column indexes are looked up by name, so a table missing one of these columns fails
            // here with an exception.
            int rowIdIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
            int keyIndex = CursorUtil.getColumnIndexOrThrow(query, "account_key");
            int valueIndex = CursorUtil.getColumnIndexOrThrow(query, "account_value");
            // Only the first matching row is read; any further rows with the same key are ignored.
            if (query.moveToFirst())
            {
                String keyVal = query.getString(keyIndex);
                String valueVal = query.getString(valueIndex);
                accountKeyValue = new AccountKeyValue(keyVal, valueVal);
                AccountKeyValue row = accountKeyValue;
                // The row id is not a constructor argument, so it is copied onto the object after
                // creation.
                long rowId = query.getLong(rowIdIndex);
                row.rowId = rowId;
            }
        }
        finally
        {
            query.close();
            sql2.release();
        }
        
        return accountKeyValue;
    }

    @Override
    public void insertAccountKv(AccountKeyValue entity) 
    {
        this.database.assertNotSuspendingTransaction();
        RoomDatabase db = this.database;
        db.beginTransaction();
        try
        {
            insertAdapter.insert(entity);
            this.database.setTransactionSuccessful();
        }
        finally
        {
            this.database.endTransaction();
        }
    }

    @Override
    public void updateAccountValue(String key, String value) 
    {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = this.updateStatement.acquire();
        if (value == null)
        {
            stmt.bindNull(1);
        }
        else
        {
            stmt.bindString(1, value);
        }
        if (key == null)
        {
            stmt.bindNull(2);
        }
        else
        {
            stmt.bindString(2, key);
        }
        this.database.beginTransaction();
        try
        {
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        }
        finally
        {
            this.database.endTransaction();
            // The shared statement is handed back only after the transaction ends, so the next
            // call can reuse it.
            this.updateStatement.release(stmt);
        }
    }

    public final SharedSQLiteStatement updateStatement;
    public final EntityInsertionAdapter<AccountKeyValue> insertAdapter;
    public final RoomDatabase database;

    public AccountKvDao2(RoomDatabase database) 
    {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<AccountKeyValue>(database) 
        {
            @Override
            public void bind(SupportSQLiteStatement stmt, AccountKeyValue entity) 
            {
                // Bind order follows the column list id, account_key, account_value in
                // INSERT_SQL_QUERY.
                stmt.bindLong(1, entity.rowId);
                String accountKey = entity.accountKey;
                if (accountKey == null)
                {
                    stmt.bindNull(2);
                }
                else
                {
                    stmt.bindString(2, accountKey);
                }
                String accountVal = entity.accountValue;
                if (accountVal == null)
                {
                    stmt.bindNull(3);
                }
                else
                {
                    stmt.bindString(3, accountVal);
                }
            }

            @Override
            public String createQuery() 
            {
                return INSERT_SQL_QUERY;
            }
        };

        this.updateStatement = new SharedSQLiteStatement(database) 
        {
            @Override
            public String createQuery() 
            {
                return UPDATE_SQL_QUERY;
            }
        };

        new SharedSQLiteStatement(database) 
        {
            @Override
            public String createQuery() 
            {   
                return "DELETE FROM table_account_kv WHERE account_key = ?";
            }
        };
    }

    /**
     * nullif(?, 0) turns a row id of 0 into NULL, so an entity with rowId 0 gets a new id from
     * SQLite, while a non-zero id is written as given and OR REPLACE replaces any row it conflicts
     * with.
     */
    private static final String INSERT_SQL_QUERY = "INSERT OR REPLACE INTO `table_account_kv` (`id`,`account_key`,`account_value`) VALUES (nullif(?, 0),?,?)";

    private static final String UPDATE_SQL_QUERY = "UPDATE table_account_kv SET account_value = ? WHERE account_key = ?";
}
