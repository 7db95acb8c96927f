package com.netease.ncg.hex;

/**
 * A pending outcome that is settled once: by success with a value (complete, dispatch, confirm,
 * proceed, setEnabled, onSuccess, finish) or by failure with an error (fail, cancel, onError,
 * setValue, reload). The accept action then receives the value, the refuse action the error; an
 * action set after settling runs at once. Later settle calls are ignored.
 */
public class ActionDispatcher {
    public static final int PENDING = 0;
    public static final int SUCCEEDED = 1;
    public static final int FAILED = 2;

    public int state = PENDING;
    public Object result;
    public LaunchListener acceptAction;
    public Callback refuseAction;

    /**
     * Gets the success value. Implementers override any one of these methods; each of the others
     * hands on to the next, so a call to any of them reaches the overridden one.
     */
    public interface LaunchListener {
        default Object apply(Object value) {
            return onLaunch(value);
        }

        default Object onLaunch(Object value) {
            return call(value);
        }

        default Object call(Object value) {
            return transform(value);
        }

        default Object transform(Object value) {
            return onResult(value);
        }

        default Object onResult(Object value) {
            return onLaunchResult(value);
        }

        default Object onLaunchResult(Object value) {
            return apply(value);
        }
    }

    /** Gets the failure error. */
    public interface Callback {
        void onAction(Object error);
    }

    public ActionDispatcher setAcceptAction(LaunchListener action) {
        boolean runNow;
        Object value;
        synchronized (this) {
            acceptAction = action;
            runNow = state == SUCCEEDED;
            value = result;
        }
        if (runNow && action != null) {
            action.apply(value);
        }
        return this;
    }

    public ActionDispatcher setRefuseAction(Callback action) {
        boolean runNow;
        Object error;
        synchronized (this) {
            refuseAction = action;
            runNow = state == FAILED;
            error = result;
        }
        if (runNow && action != null) {
            action.onAction(error);
        }
        return this;
    }

    public boolean isDone() {
        synchronized (this) {
            return state != PENDING;
        }
    }

    public void succeed(Object value) {
        LaunchListener action;
        synchronized (this) {
            if (state != PENDING) {
                return;
            }
            state = SUCCEEDED;
            result = value;
            action = acceptAction;
        }
        if (action != null) {
            action.apply(value);
        }
    }

    public void failWith(Object error) {
        Callback action;
        synchronized (this) {
            if (state != PENDING) {
                return;
            }
            state = FAILED;
            result = error;
            action = refuseAction;
        }
        if (action != null) {
            action.onAction(error);
        }
    }

    public void complete(Object value) {
        succeed(value);
    }

    public void dispatch(Object value) {
        succeed(value);
    }

    public void confirm(Object value) {
        succeed(value);
    }

    public void proceed(Object value) {
        succeed(value);
    }

    public void setEnabled(Object value) {
        succeed(value);
    }

    public void onSuccess(Object value) {
        succeed(value);
    }

    public void finish(Object value) {
        succeed(value);
    }

    public void resolve(Object value) {
        succeed(value);
    }

    public void fail(Object error) {
        failWith(error);
    }

    public void reject(Object error) {
        failWith(error);
    }

    public void cancel(Object error) {
        failWith(error);
    }

    public void onError(Object error) {
        failWith(error);
    }

    public void setValue(Object error) {
        failWith(error);
    }

    public void reload(Object error) {
        failWith(error);
    }
}
