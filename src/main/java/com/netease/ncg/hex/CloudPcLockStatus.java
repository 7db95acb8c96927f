/*
 * Gson-mapped lock status of a user's cloud PC; isUnlocked is true only for status 0.
 */
package com.netease.ncg.hex;

import com.google.gson.annotations.SerializedName;

public final class CloudPcLockStatus 
{
    @SerializedName("user_cloud_pc_lock_status")
    public int lockStatus;

    public final boolean isUnlocked() 
    {
        return this.lockStatus == 0;
    }
}
