package com.netease.ncg.hex;

import com.netease.android.cloudgame.gaming.view.menu.MobileMenuQualityView;
import com.netease.android.cloudgame.network.SimpleHttp;

/**
 * PATCH request with a plain Response. Only the url is passed to the base request; the callbacks
 * are given with onSuccess and onFail and the request goes out with request().
 */
public class QualityRequest extends SimpleHttp.PatchRequest<SimpleHttp.Response> {
        public QualityRequest(MobileMenuQualityView pendingText, String url){
            super(url);
        }

        public QualityRequest onSuccess(SimpleHttp.SuccessCallback<SimpleHttp.Response> callback) {
            this.onSuccess = callback;
            return this;
        }

        public QualityRequest onFail(SimpleHttp.FailCallback callback) {
            this.onFail = callback;
            return this;
        }

        public void request() {
            SimpleHttp.enqueue(this);
        }
    }
