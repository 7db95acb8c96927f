package com.netease.ncg.hex;

/**
 * Access to table_account_kv (AccountKvDao2 is the implementation).
 */
public interface AccountKvDao {
    AccountKeyValue getAccountKv(String key);

    void insertAccountKv(AccountKeyValue entity);

    void updateAccountValue(String key, String value);
}
