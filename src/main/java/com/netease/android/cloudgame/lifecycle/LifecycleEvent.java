/*
 * Holds an app foreground or background transition plus the component involved; only the type is
 * final, so component is set after construction. toString joins the enum name and the component's
 * class name with a comma, e.g. "APP_BACKGROUND,a.b.Main", or "APP_BACKGROUND,null" when no
 * component is set.
 */
package com.netease.android.cloudgame.lifecycle;

import android.content.ComponentName;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.ncg.hex.NullCheck;

/**
 * 生命周期事件，包含事件类型与{@link #component}
 *
 */
public final class LifecycleEvent {

  public enum EventType {
    APP_FOREGROUND,
    APP_BACKGROUND,
  }

  @NonNull
  public final EventType type;
  @Nullable
  public ComponentName component;

  public LifecycleEvent(@NonNull EventType type) {
    if (type == null) {
      NullCheck.throwParameterNull("type");
      throw null;
    }
    this.type = type;
  }

  @Override
  public String toString() {
    String ret = new StringBuilder(type.name())
            .append(",")
            .append(component != null ? component.getClassName() : null)
            .toString();
    NullCheck.checkNotNullValue(ret, "StringBuilder(type.name)\u2026              .toString()");
    return ret;
  }
}
