package com.netease.gpdd.flerken.util

import com.netease.gpdd.flerken.db.ConfigTable
import java.util.UUID

internal object DeviceId {

    /**
     * Made once per installation and kept in the config table, so it survives restarts and is
     * gone only with the app's data.
     */
    val installationId: String by lazy {
        ConfigTable.installId ?: UUID.randomUUID().toString().also { ConfigTable.installId = it }
    }
}
