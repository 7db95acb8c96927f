/*
 * An empty Room DAO type that declares no queries.
 */
package com.netease.ncg.hex;

import androidx.room.Dao;

@Dao
public abstract class PluginDao {
}
