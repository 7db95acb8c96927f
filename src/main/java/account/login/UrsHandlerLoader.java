/*
 * Obtains an UrsHandler instance by looking the class up by name and calling its static
 * getInstance(Context) through reflection. A missing class or method, or any exception from the
 * call, is logged at debug level and yields null, which callers must handle.
 */
package account.login;

import android.content.Context;

import com.netease.epay.sdk.base.util.LogUtil;

import java.lang.reflect.Method;

public class UrsHandlerLoader {

    public static Object getUrsHandlerInstance(Context context) {
        try {
            Class<?> ursHandlerClz = Class.forName("com.netease.epaysdk.sac.urs.UrsHandler");
            Method getInstance = ursHandlerClz.getMethod("getInstance", Context.class);
            // For a static method the receiver argument is ignored.
            return getInstance.invoke(ursHandlerClz, context);
        } catch (Exception e) {
            LogUtil.d("EpayUrsHelper", "getUrsHandlerInstance: " + e.getMessage());
            return null;
        }
    }


}
