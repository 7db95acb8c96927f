/*
 * Runnable that delivers a token result on whatever thread runs it. Kind 0 passes value, as the
 * token string, to the handler's success callback. Kind 1 passes -1 and the message of value, as
 * an exception, to its failure callback.
 */
package com.netease.ncg.hex;

public final class ResponseTask implements Runnable {
	public final int kind;
    public final Object handler;
    public final Object value;

    public ResponseTask(int kind, Object handler, Object value) {
		this.kind = kind;
        this.handler = handler;
        this.value = value;
    }
	
	@Override
	public final void run() {
		switch(kind) {
		default:
		// Any other kind throws a NullPointerException.
		throw null;
		case 0:
		if(((TokenResponseHandler) handler).successCallback != null) {
			((TokenResponseHandler) handler).successCallback.onResult((String)value);
		}
		break;
		case 1:
		if(((TokenResponseHandler) handler).failureCallback != null) {
			((TokenResponseHandler) handler).failureCallback.onFailure(-1, ((Exception)value).getMessage());
		}
		break;
		}
	}
}
