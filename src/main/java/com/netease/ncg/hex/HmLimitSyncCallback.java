/*
 * Shared listener for a raw server response that reads the string field val from a JSON body and
 * logs it under the CustomizeSettingsConfig tag.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.network.SimpleHttp;

import org.json.JSONObject;

public final class HmLimitSyncCallback implements SimpleHttp.RawResponseListener 
{
    public static final HmLimitSyncCallback INSTANCE;
    
    @Override
    public final void onSuccess(String response) 
    {
        String strVal = null;
        try 
        {
            JSONObject json = new JSONObject(response);
            // isNull is true both for a missing key and for an explicit JSON null, so in either
            // case strVal stays null and the block below is skipped.
            if (!json.isNull("val")) {
                strVal = json.optString("val");
            }
        } catch (java.lang.Exception e) {
            Logger2.printErrorStack("CustomizeSettingsConfig", (Throwable) e);
        }
        
        Logger2.debug("CustomizeSettingsConfig", "syncHMLimitFromServer, " + strVal);
        if(strVal != null) 
        {   
            CustomizeSettingsConfig2 inst = CustomizeSettingsConfig2.INSTANCE;
            int hmLimit = Integer.parseInt(strVal);
        }
    }

    public HmLimitSyncCallback() 
    {
    }

    static 
    {
        HmLimitSyncCallback hmLimitSyncCallback = new HmLimitSyncCallback();
        INSTANCE = hmLimitSyncCallback;
    }
}
