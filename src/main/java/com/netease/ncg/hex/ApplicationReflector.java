/*
 * Builds an Application object from a class name and forwards activity lifecycle calls to
 * Application by method name, both through reflection. The reflector keeps two nullable
 * application slots and builds an ActivityLifecycleTracker that holds a reference back to it.
 * Reflection failures never reach the caller. createApplication prints the error and returns null,
 * and the two callback methods log it and return.
 */
package com.netease.ncg.hex;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import java.lang.reflect.Method;

public final class ApplicationReflector
{
    @Nullable
    public Application baseApplication;
    @Nullable
    public Application currentApplication;
    /**
     * Built in the constructor with this reflector passed in, so the tracker and the reflector
     * share state.
     */
    public final ActivityLifecycleTracker lifecycleHook;
    
    public ApplicationReflector() {
        this.lifecycleHook = new ActivityLifecycleTracker(this);
    }
    
    /**
     * Loads the class through NEApp's class loader and creates it with its no-argument
     * constructor. It then calls the protected attachBaseContext on it reflectively with the given
     * context. Any failure returns null instead of a half-initialized instance, so callers must
     * check for null.
     */
    public final Application createApplication(final Context context, final String name) {
        try {
            final Class<?> loadClass = NEApp.getApp().getClassLoader().loadClass(name);
            final Application application = (Application) loadClass.newInstance();
            final Method declaredMethod = loadClass.getDeclaredMethod("attachBaseContext", Context.class);
            declaredMethod.setAccessible(true);
            declaredMethod.invoke(application, new Object[] { context });
            return application;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    public final void invokeActivityCallback(final Application application, final String s, final Activity activity) {
        if (application == null) {
            return;
        }
        try {
            // The method is looked up on Application.class with a single Activity parameter, so
            // the name must match a method declared there. A null application returns before the
            // lookup, and any lookup or invoke error is logged under the NEApp tag together with
            // the application.
            final Method declaredMethod = Application.class.getDeclaredMethod(s, new Class[] { Activity.class });
            declaredMethod.setAccessible(true);
            declaredMethod.invoke(application, new Object[] { activity });
        }
        catch (Throwable t) {
            Logger2.error("NEApp", t, application);
        }
    }
    
    public final void invokeActivityCallbackWithBundle(final Application application, final String s, final Activity activity, final Bundle bundle) {
        if (application == null) {
            return;
        }
        try {
            // Same as invokeActivityCallback, but the looked-up method takes (Activity, Bundle)
            // and receives both arguments.
            final Method declaredMethod = Application.class.getDeclaredMethod(s, new Class[] { Activity.class, Bundle.class });
            declaredMethod.setAccessible(true);
            declaredMethod.invoke(application, new Object[] { activity, bundle });
        }
        catch (Throwable t) {
            Logger2.error("NEApp", t, application);
        }
    }
}
