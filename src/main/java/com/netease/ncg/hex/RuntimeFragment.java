/*
 * Hosts a cloud gaming runtime session inside a fragment. It reads the request from its arguments,
 * creates the microphone controller and its render view, and attaches the controller to the
 * session. Lifecycle and bus events either resume audio and the session, or pause audio and set a
 * session state. Key and touch events go to the session or become back-press events. Bus
 * subscriptions last from view creation until onDestroy.
 */
package com.netease.ncg.hex;

import android.media.AudioManager;
import android.os.Bundle;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.netease.android.cloudgame.gaming.R;
import com.netease.android.cloudgame.gaming.core.CGRtcConfig;
import com.netease.android.cloudgame.gaming.core.RuntimeRequest;
import com.netease.android.cloudgame.lifecycle.LifecycleEvent;

import java.io.Serializable;

public final class RuntimeFragment extends BaseFragment implements MarkerInterface, ControllerProvider, GamingSession.SessionDescriptionProvider {

    /**
     * Created together with the fragment, before any view exists, so get() can return it at any
     * point.
     */
    public final GamingSession runtime = ActivityUtils.createRuntime();
    /**
     * Translates physical keyboard events into session input.
     */
    public final GameKeyEventHandler inputHandler = new GameKeyEventHandler();

    /**
     * Stays null until onCreateView. Callers such as the stop and resume paths check for null,
     * while getSession throws when it is null.
     */
    public MicrophoneController gamePresenter;
    /**
     * Set on a virtual back key down and cleared on the matching up, so a lone key up posts no
     * back event.
     */
    public boolean backKeyDown;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflater == null) {
            Intrinsics.throwParameterIsNullException("inflater");
            throw null;
        }
        Logger2.verbose("RuntimeFragment", "onCreateView");
        // Stays null if there are no arguments or if reading them throws, and both cases lead to
        // finishing the activity below.
        Serializable requestValue = null;
        try {
            Bundle arguments = getArguments();
            if (arguments != null) {
                requestValue = arguments.getSerializable("request");
            }
        } catch (Exception exception) {
            Logger2.printThrowableStack(exception);
        }
        // Anything other than a RuntimeRequest finishes the activity, but the view setup below
        // still runs and a view is returned.
        if (requestValue instanceof RuntimeRequest) {
            String gameCode = ((RuntimeRequest) requestValue).gameCode;
            Intrinsics.checkExpressionValueIsNotNull(gameCode, "request.gameCode");
            CpuIgnoreUtil.update(getMiniActivity(), gameCode);
            // A request the session rejects also finishes the activity.
            if (!runtime.handleRequest((RuntimeRequest) requestValue)) {
                getMiniActivity().finish();
            }
        } else {
            getMiniActivity().finish();
        }
        ((DefaultEventBus) BusRegistry.LIFECYCLE_POLICY).register(this);
        View inflaterView = inflater.inflate(R.layout.gaming_activity_runtime, container, false);
        // Keeps the screen on while the session runs, and makes the volume keys control the music
        // stream.
        getMiniActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getMiniActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
        gamePresenter = new MicrophoneController();
        gamePresenter.preferCodecFlag = true;
        CGRtcConfig.INSTANCE.configRtc();
        MicrophoneController presenter = gamePresenter;
        View view = presenter != null ? presenter
                .createRenderView(getMiniActivity(),
                        (ConstraintLayout) inflaterView.findViewById(R.id.root_view)) : null;
        // The layout listener is attached to the render view made by the presenter, after RTC has
        // been configured.
        CGRtcConfig.INSTANCE.attachLayoutListener(view);
        MicrophoneController presenter2 = gamePresenter;
        if (presenter2 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // The controller is attached to the session only after its render view exists.
        runtime.attachSession(presenter2);
        return inflaterView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState == null) {
            Intrinsics.throwParameterIsNullException("outState");
            throw null;
        }
        Logger2.verbose("RuntimeFragment", "onSaveInstanceState");
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        Logger2.info("RuntimeFragment", "onDestroy");
        ((DefaultEventBus) BusRegistry.LIFECYCLE_POLICY).unregister(this);
        // The session is paused when the fragment is destroyed. onPause and onStop only log.
        runtime.pause();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        Logger2.info("RuntimeFragment", "onPause");
        super.onPause();
    }

    @Override
    public void onResume() {
        Logger2.info("RuntimeFragment", "onResume");
        // Audio and session resume every time the fragment resumes, before the base class handles
        // it.
        resumeRuntime();
        super.onResume();
    }

    /**
     * Bus event that resumes in the same way as onResume.
     */
    @Subscribe("pc fragment resume")
    public final void on(PcResumeEvent event) {
        if (event == null) {
            Intrinsics.throwParameterIsNullException("event");
            throw null;
        }
        resumeRuntime();
    }

    @Subscribe("pc fragment stop")
    public final void on(PcStopEvent event) {
        if (event == null) {
            Intrinsics.throwParameterIsNullException("event");
            throw null;
        }
        Logger2.info("RuntimeFragment", "stop");
        MicrophoneController presenter = gamePresenter;
        if (presenter != null) {
            presenter.pauseAudio();
        }
        // Uses the same stop path as APP_BACKGROUND: audio is paused and the session state is set
        // to 15000.
        runtime.setState(15000);
    }

    @Override
    public void onStop() {
        Logger2.info("RuntimeFragment", "onStop");
        super.onStop();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A back key from a non-virtual device goes straight to the session. Any other back key
        // becomes a back-press event on key up after a seen key down. The back key is consumed
        // either way.
        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getDevice() != null) {
                InputDevice device = event.getDevice();
                Intrinsics.checkExpressionValueIsNotNull(device, "event.device");
                if (!device.isVirtual()) {
                    KeyAndTouchTracker.handleBackKey(runtime, event);
                    return true;
                }
            }
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                backKeyDown = true;
            } else if (event.getAction() == KeyEvent.ACTION_UP && backKeyDown) {
                backKeyDown = false;
                ((DefaultEventBus) BusRegistry.GLOBAL_POLICY).post(new GamingFloatingMenu.BackPressEvent());
            }
            return true;
        } else{
            // Other keys reach the session only from physical keyboards that are not gamepads.
            // Every other key is left unhandled.
            if (event != null && !InputDeviceHub.isGamepad(event.getDevice()) && InputDeviceHub.isPhysicalKeyboard(event.getDevice())) {
                return inputHandler.handleInputEvent(runtime, event);
            }
            return false;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On finger lift or cancel the session is reset before the event is passed on. Returning
        // false leaves the event unconsumed.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            runtime.reset();
        }
        super.dispatchTouchEvent(event);
        return false;
    }

    @Override
    public boolean onBackPressed() {
        ((DefaultEventBus) BusRegistry.GLOBAL_POLICY).post(new GamingFloatingMenu.BackPressEvent());
        // The press is consumed here and handled through the posted back-press event instead.
        return true;
    }

    @Subscribe("activity_lifecycle")
    public final void on(LifecycleEvent event) {
        if (event == null) {
            Intrinsics.throwParameterIsNullException("event");
            throw null;
        }
        Logger2.info("RuntimeFragment", "LifecycleEvent " + event);
        // Backgrounding stops audio and sets the state, and foregrounding resumes. Other event
        // types are only logged.
        if (event.type == LifecycleEvent.EventType.APP_BACKGROUND) {
            Logger2.info("RuntimeFragment", "stop");
            MicrophoneController presenter = gamePresenter;
            if (presenter != null) {
                presenter.pauseAudio();
            }
            runtime.setState(15000);
        } else if (event.type == LifecycleEvent.EventType.APP_FOREGROUND) {
            resumeRuntime();
        }
    }

    @Override
    public void releaseResources() {
    }

    @Override
    public GamingSession get() {
        // Returns the session created with the fragment.
        GamingSession gamingSession = runtime;
        Intrinsics.checkExpressionValueIsNotNull(gamingSession, "mRuntime");
        return gamingSession;
    }

    @Override
    public MicrophoneController getSession() {
        // Throws if called before onCreateView has created the controller.
        if (gamePresenter == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        return gamePresenter;
    }

    @Override
    public void onVisible() {
        // Becoming visible resets the session, just as a finger lift does.
        runtime.reset();
    }

    /**
     * Shared by onResume, the pc resume event and APP_FOREGROUND. Audio resumes first, then the
     * session.
     */
    public final void resumeRuntime() {
        Logger2.info("RuntimeFragment", "resume");
        MicrophoneController presenter = gamePresenter;
        if (presenter != null) {
            presenter.resumeAudio();
        }
        runtime.resume();
    }
}
