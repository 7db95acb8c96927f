/*
 * Abstract Application base that adds no members of its own.
 */
package com.netease.ncg.hex;

import android.app.Application;

public abstract class BaseApplication extends Application {
}
