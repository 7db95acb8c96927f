/*
 * Replaces the process's IPackageManager with a dynamic proxy so that each getActivityInfo result
 * reports a chosen native library directory. hookPackageManager fetches the current ActivityThread
 * by reflection and wraps its static sPackageManager in a proxy whose handler is a
 * PackageManagerHook. It writes the proxy into sPackageManager and into the mPM field of the
 * context's PackageManager, so calls along either path pass through invoke. invoke forwards every
 * call unchanged to the wrapped object and edits only the ActivityInfo on the way out.
 */
package com.netease.ncg.hex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class PackageManagerHook implements InvocationHandler {
    /**
     * The original IPackageManager that each proxied call is forwarded to.
     */
    public final Object target;
    /**
     * Directory written into applicationInfo.nativeLibraryDir of every returned ActivityInfo.
     */
    public final String nativeLibraryDir;

    public PackageManagerHook(String nativeLibraryDir, Object target) {
        this.nativeLibraryDir = nativeLibraryDir;
        this.target = target;
    }

    /**
     * Reflection failures propagate as the declared checked exceptions; a failure at the mPM step
     * leaves sPackageManager already replaced.
     */
    @SuppressLint("PrivateApi,DiscouragedPrivateApi")
    public static void hookPackageManager(Context context, String nativeLibraryDir) throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException {
        Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
        // currentActivityThread is static, hence the null receiver.
        Object currentActivityThread = activityThreadClass.getDeclaredMethod("currentActivityThread").invoke(null);
        Field sPackageManagerField = activityThreadClass.getDeclaredField("sPackageManager");
        sPackageManagerField.setAccessible(true);
        Object activityThreadPackageManager = sPackageManagerField.get(currentActivityThread);

        // 获取 IPackageManager 的 Class
        Class<?> iPackageManagerClass = Class.forName("android.content.pm.IPackageManager");
        // The proxy is defined in the interface's own class loader so it can implement
        // IPackageManager.
        ClassLoader classLoader = iPackageManagerClass.getClassLoader();
        // 创建代理 handler
        PackageManagerHook handler = new PackageManagerHook(nativeLibraryDir, activityThreadPackageManager);
        // 通过 动态代理方式 获得 IPackageManager 对象的代理对象
        Object packageManagerProxy =
                Proxy.newProxyInstance(classLoader, new Class[]{iPackageManagerClass}, handler);
        // 将 ActivityThread.sPackageManager 替换为动态代理对象
        sPackageManagerField.set(currentActivityThread, packageManagerProxy);

        //通过Context的getPackageManager方法获取PackageManager对象
        PackageManager packageManager = context.getPackageManager();

        //获取PackageManager对象的mPM成员变量（IPackageManager类型）
        Field mPM = packageManager.getClass().getDeclaredField("mPM");
        mPM.setAccessible(true);

        //替换PackageManager对象的mPM成员变量IPackageManager【代理对象】
        mPM.set(packageManager, packageManagerProxy);

    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
        Object result = method.invoke(target, args);

        //因为getActivityInfo的回调的返回值是ActivityInfo
        if ("getActivityInfo".equals(method.getName())) {
            ActivityInfo activityInfo = (ActivityInfo) result;
            // Changes the returned object in place, so the caller sees the injected path.
            activityInfo.applicationInfo.nativeLibraryDir = nativeLibraryDir;
        }
        return result;
    }
}
