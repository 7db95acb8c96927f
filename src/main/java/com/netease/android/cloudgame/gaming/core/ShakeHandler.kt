/*
 * Sends accelerometer readings to the game runtime. The SensorManager is looked up once at
 * construction, register() subscribes this listener at normal delay, and every reading with at
 * least three values is logged when CGApp allows it and then passed to the runtime obtained from
 * the context.
 */
package com.netease.android.cloudgame.gaming.core

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.netease.android.cloudgame.application.CGApp
import com.netease.ncg.hex.NcgLogger
import com.netease.ncg.hex.GamingUtils.requireRuntime

/**
 * 获取加速度传感器数据
 */
class ShakeHandler constructor(@JvmField val context: Context) : SensorEventListener {

    @JvmField
    var sensorManager: SensorManager? = null
    @JvmField
    var registered: Boolean = false

    init {
        sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
    }

    fun register() {
        // The flag is set before the manager and sensor are checked. So without an accelerometer,
        // later calls still return early and never retry.
        if (registered) return
        registered = true
        sensorManager?.let { manager ->
            val sensor = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
            if (sensor == null) {
                return@let
            }
            manager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL)
        }
    }

    override fun onSensorChanged(event: SensorEvent?) {
        // A null event or null values gives length 0, so such events are skipped.
        val length = event?.values?.size ?: 0
        if (length > 2) {
            val gx = event?.values?.get(0)
            val gy = event?.values?.get(1)
            val gz = event?.values?.get(2)
            val accuracy = event?.accuracy
            val timestamp = event?.timestamp

            CGApp.runIfEnabled {
                NcgLogger.info("ShakeHandler", "sensor change: gx = ${gx}, gy = ${gy}, gz = ${gz}, accuracy = $accuracy, timestamp = $timestamp")
            }

            // requireRuntime must resolve a runtime from this context. The three axes, accuracy
            // and timestamp are sent with message code 26.
            requireRuntime(context).sendMessage(26, gx, gy, gz, accuracy, timestamp)
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        // 当传感器精度改变时回调该方法，一般无需处理
    }
}
