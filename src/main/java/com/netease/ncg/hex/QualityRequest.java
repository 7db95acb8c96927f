package com.netease.ncg.hex;

import com.netease.android.cloudgame.gaming.view.menu.MobileMenuQualityView;
import com.netease.android.cloudgame.network.SimpleHttp;

/**
 * PATCH request with a plain Response. Only the url is passed to the base request.
 */
public class QualityRequest extends SimpleHttp.PatchRequest<SimpleHttp.Response> {
        public QualityRequest(MobileMenuQualityView pendingText, String url){
            super(url);
        }
    }
