/*
 * Hosts the cloud game's on-screen input layer: it takes local touch and key events and reacts to
 * text commands that the server pushes over the event bus. The constructor pulls the gaming
 * runtime from the context and builds the layout controller, upload presenter and RTT probe around
 * that one session; the runtime's config controller serves as the input sink. Attaching registers
 * the view for bus events and applies layout, and detaching unregisters it and tears down whatever
 * helpers commands have created. Each server command is split into a numeric type and two
 * arguments and routed to keyboard, URL, mic and camera, upload, download, share, bus-forwarding
 * or brightness handling, while replies of the form "0 <time>" feed the round-trip measurement.
 */
package com.netease.android.cloudgame.gaming.Input;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.netease.android.cloudgame.config.CustomizeSettings;
import com.netease.android.cloudgame.enhance.analysis.ReporterImpl;
import com.netease.android.cloudgame.enhance.share.ShareImpl;
import com.netease.android.cloudgame.gaming.R;
import com.netease.android.cloudgame.gaming.core.IRtcReporter;
import com.netease.android.cloudgame.gaming.core.RuntimeRequest;
import com.netease.android.cloudgame.gaming.download.AbstractDownloader;
import com.netease.android.cloudgame.gaming.view.notify.UploadHandler;
import com.netease.android.cloudgame.gaming.ws.data.ServerInputData;
import com.netease.android.cloudgame.utils.ExtFunctionsKt;
import com.netease.ncg.hex.AnalyticsHolder;
import com.netease.ncg.hex.LocationHelper;
import com.netease.ncg.hex.BrightnessUtil;
import com.netease.ncg.hex.HandleBusiness;
import com.netease.ncg.hex.CameraCapturer;
import com.netease.ncg.hex.CommandEvents;
import com.netease.ncg.hex.RtcRequest;
import com.netease.ncg.hex.MobileDeviceHandler;
import com.netease.ncg.hex.VideoData;
import com.netease.ncg.hex.EventBus;
import com.netease.ncg.hex.EventBusImpl;
import com.netease.ncg.hex.Events;
import com.netease.ncg.hex.GamingLoadingController;
import com.netease.ncg.hex.GamingRuntime;
import com.netease.ncg.hex.GamingUtils;
import com.netease.ncg.hex.GatewayConnectedEvent;
import com.netease.ncg.hex.FileChooser;
import com.netease.ncg.hex.VisibilityController;
import com.netease.ncg.hex.LayoutController;
import com.netease.ncg.hex.LoadingEventBus;
import com.netease.ncg.hex.LogHelper;
import com.netease.ncg.hex.Logger2;
import com.netease.ncg.hex.MediaSession;
import com.netease.ncg.hex.MediaSessionImpl;
import com.netease.ncg.hex.UploadViewPresenter;
import com.netease.ncg.hex.OnEventTarget;
import com.netease.ncg.hex.PermissionService;
import com.netease.ncg.hex.RtcReporter;
import com.netease.ncg.hex.RttProbe;
import com.netease.ncg.hex.ServerActions;
import com.netease.ncg.hex.ServiceRegistry;
import com.netease.ncg.hex.ShareDownloadHandler;
import com.netease.ncg.hex.ShareImageCallback;
import com.netease.ncg.hex.ShareVideoCallback;
import com.netease.ncg.hex.SoftKeyboardView;
import com.netease.ncg.hex.StringUtils;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class MobileInputView  extends FrameLayout {

  /**
   * Drives game-info loading once the loading screen reports that it is hidden.
   */
  public final LoadingEventBus eventBus;

  public final GamingRuntime gamingSession;
  public final LayoutController layoutController;
  public final VisibilityController inputSink;

  @Nullable
  public final UploadViewPresenter inputHandler;
  public final RttProbe rttReporter;

  public MobileInputView(final Context context, @Nullable final AttributeSet attrs) {
    super(context, attrs, 0);
    this.eventBus = new LoadingEventBus();

    // Every helper built below shares this one runtime, so they all act on the same game session.
    this.gamingSession = GamingUtils.requireRuntime(getContext());

    this.layoutController = new LayoutController(this, gamingSession);

    // The dispatch methods null-check this sink before each use.
    this.inputSink = gamingSession.getConfigController();
    // Always assigned here despite the annotation; it holds the lazily created helpers that
    // commands fill in and that detach tears down.
    this.inputHandler = new UploadViewPresenter(this, gamingSession);

    this.rttReporter = new RttProbe(gamingSession);
  }

  /* <loading handler> */

  @OnEventTarget("loading event")
  public void on(final GamingLoadingController.ShowState type) {
    // Events where the loading screen is still visible are ignored; only the hide triggers loading
    // game info.
    if (!type.visible) {
      eventBus.loadGameInfo(this, gamingSession, inputHandler);
    }
  }

  /* </loading handler> */

  /* <life cycle> */

  @Override
  public void onAttachedToWindow() {
    // The bus registration that follows lets the @OnEventTarget methods receive events until
    // onDetachedFromWindow unregisters them.
    super.onAttachedToWindow();
    ((EventBusImpl) Events.bus).register(this);
    // A null configuration marks the first layout pass; onConfigurationChanged passes the new
    // configuration instead.
    layoutController.applyLayout(this, null);
  }

  @OnEventTarget("GatewayConnected")
  public void on(GatewayConnectedEvent event) {
    if (inputHandler != null) {
      // Closes the business handle that command 9 uses to open URLs.
      inputHandler.viewHelper.businessHandle.close();
    }
  }

  @Override
  public void onDetachedFromWindow() {
    // Teardown runs after unregistering, so no further command can recreate a helper mid-cleanup;
    // most helpers are created lazily by commands, hence each null check.
    super.onDetachedFromWindow();
    ((EventBusImpl) Events.bus).unregister(this);
    if (inputHandler != null) {
      LocationHelper auxHandler = inputHandler.lazyLoader;
      if (auxHandler != null) {
        auxHandler.stop();
      }
      SoftKeyboardView.SoftKeyboardHolder keyboard = inputHandler.statusCallback;
      if (keyboard != null) {
        keyboard.release();
      }
      FileChooser imagePicker = inputHandler.owner;
      if (imagePicker != null) {
        imagePicker.cancel();
      }
      HandleBusiness helper = inputHandler.viewHelper;
      if (helper != null) {
        helper.businessHandle.detach();
      }
      ShareDownloadHandler share = inputHandler.shareHandler;
      if (share != null) {
        Dialog dialog = share.dialog;
        if (dialog != null) {
          dialog.dismiss();
        }
        // Each pending share video task loses its listener before the list is cleared, so a
        // download still running holds no callback into the share handler.
        Iterator<VideoData> iterator = share.listeners.iterator();
        while (iterator.hasNext()) {
          iterator.next().listener = null;
        }
        share.listeners.clear();
      }
      MobileDeviceHandler device = inputHandler.options;
      // The camera is reached only through a media session, which command 10, 11, 13 or 14 binds;
      // only its frame listener is cleared here.
      MediaSession session = device.mediaSession;
      CameraCapturer capturer;
      if (session == null) {
        capturer = null;
      } else {
        capturer = ((MediaSessionImpl) session).camera;
      }
      if (capturer != null) {
        capturer.frameListener = null;
      }
      View view = device.view;
      if (view != null) {
        // Drops a delayed close-camera task posted by command 14 that has not run yet.
        view.removeCallbacks(device.closeCameraTask);
      }
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    layoutController.applyLayout(this, newConfig);
  }

  @Override
  public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    int width = getWidth();
    int height = getHeight();
    // Before the first layout, or while collapsed, width or height is 0 and no resolution is
    // forwarded.
    if (width > 0 && height > 0) {
      layoutController.session.getAudioController().updateResolution(width, height);
    }
  }

  /* </life cycle> */

  /* <dispatch> */

  @Override
  public boolean dispatchTouchEvent(final MotionEvent ev) {
    // Children dispatch first so the sink learns whether the touch was consumed; the result
    // returned is unchanged by the sink or the probe.
    boolean mayConsume = super.dispatchTouchEvent(ev);
    if (inputSink != null) {
      inputSink.handleTouch(ev, mayConsume);
    }
    if (rttReporter != null) {
      rttReporter.onEvent(ev);
    }
    return mayConsume;
  }

  @Override
  public boolean dispatchGenericMotionEvent(final MotionEvent ev) {
    // Generic motion, trackball, shortcut and key events all hide the sink at once, then dispatch
    // normally.
    if (inputSink != null) {
      inputSink.hideNow();
    }
    return super.dispatchGenericMotionEvent(ev);
  }

  @Override
  public boolean dispatchTrackballEvent(final MotionEvent ev) {
    if (inputSink != null) {
      inputSink.hideNow();
    }
    return super.dispatchTrackballEvent(ev);
  }

  @Override
  public boolean dispatchKeyShortcutEvent(final KeyEvent ev) {
    if (inputSink != null) {
      inputSink.hideNow();
    }
    return super.dispatchKeyShortcutEvent(ev);
  }

  @Override
  public boolean dispatchKeyEvent(final KeyEvent event) {
    if (inputSink != null) {
      inputSink.hideNow();
    }

    if (rttReporter != null) {
      rttReporter.onEvent(event);
    }

    // While the local soft keyboard is visible it receives the key and true is returned without
    // normal dispatch; otherwise the key goes to the children.
    if (inputHandler != null) {
      // a visible local soft keyboard takes the key event
      SoftKeyboardView.SoftKeyboardHolder keyboard = inputHandler.statusCallback;
      boolean consume = false;
      if (keyboard != null) {
        SoftKeyboardView keyboardView = keyboard.view;
        if (keyboardView != null && keyboardView.getVisibility() == View.VISIBLE) {
          keyboard.view.dispatchKeyEvent(event);
          consume = true;
        }
      }
      if (consume) {
        return true;
      }
    }
    return super.dispatchKeyEvent(event);
  }

  /* </dispatch> */

  /* <command handler> */

  @OnEventTarget("ServerInputData")
  public void on(ServerInputData event) {
    if (inputHandler != null) {
      String cmd = event.getCmd();
      LogHelper.logConcat("handleCmd, cmd = ", cmd, "GeneralMobileServerInputHandler");
      // Commands are ignored while detached. Example: "13 cam 1" gives type 13, arg1 "cam", arg2
      // "1"; "13" alone gives empty arguments.
      if (cmd != null && !TextUtils.isEmpty(cmd) && ViewCompat.isAttachedToWindow(this)) {
        // command format: "<type> <arg1> <arg2>"
        String[] parts = cmd.split(" ");
        int type = -1;
        // A non-numeric first token leaves type at -1, which falls to the default branch; an
        // all-digit token too large for int is caught and also leaves -1.
        if (parts.length >= 1 && TextUtils.isDigitsOnly(parts[0])) {
          try {
            type = Integer.parseInt(parts[0]);
          } catch (NumberFormatException e) {
            Logger2.error("unknown command", parts[0], e);
          }
        }
        String arg1;
        if (parts.length >= 2) {
          arg1 = parts[1];
        } else {
          arg1 = "";
        }
        String arg2;
        if (parts.length >= 3) {
          arg2 = parts[2];
        } else {
          arg2 = "";
        }
        switch (type) {
          case 1:
          case 2: {
            // The holder is created once and shared by commands 1 and 2, key dispatch and detach.
            if (inputHandler.statusCallback == null) {
              inputHandler.statusCallback = new SoftKeyboardView.SoftKeyboardHolder();
            }
            SoftKeyboardView.SoftKeyboardHolder keyboard = inputHandler.statusCallback;
            if (type == 1) {
              if (getContext() == null) {
                Logger2.error("MobileLocalSoftKeyboardView", "fail to show ime method", this);
                break;
              }
              SoftKeyboardView current = keyboard.view;
              // A keyboard view parented elsewhere is released and rebuilt with this view as
              // parent.
              if (current != null && current.getParent() != this) {
                Logger2.infoObjects("MobileLocalSoftKeyboardView", "root layout change, reset it", keyboard.view, this);
                keyboard.release();
              }
              if (keyboard.view == null) {
                keyboard.view = new SoftKeyboardView(this);
              }
              SoftKeyboardView keyboardView = keyboard.view;
              // The view's own text watcher is removed while show applies arg2 and re-added after,
              // so the watcher does not see the text that show sets.
              keyboardView.editText.removeTextChangedListener(keyboardView);
              keyboardView.show(arg2);
              keyboardView.editText.addTextChangedListener(keyboardView);
              break;
            }
            if (type == 2) {
              SoftKeyboardView keyboardView = keyboard.view;
              if (keyboardView != null) {
                keyboardView.hide();
              }
            }
            break;
          }
          // Command 8 passes arg1 with this view, command 12 with the context.
          case 8:
            ServerActions.handleWithView(this, arg1);
            break;
          case 9: {
            HandleBusiness helper = inputHandler.viewHelper;
            if (helper != null) {
              Logger2.debug("HandleBusiness", "business", arg1);
              helper.businessHandle.openUrl(arg1);
            }
            break;
          }
          case 10:
          case 11:
          case 13:
          case 14: {
            // The device handler binds to this view and the media session on first use; with no
            // session the view stays null and the command is logged and dropped.
            if (inputHandler.options.view == null) {
              MediaSessionImpl mediaSession = GamingUtils.getMediaSession(getContext());
              if (mediaSession != null) {
                MobileDeviceHandler device = inputHandler.options;
                device.view = this;
                device.mediaSession = mediaSession;
              }
            }
            MobileDeviceHandler device = inputHandler.options;
            if (device.view == null) {
              Logger2.error("MobileHandleDevice", "not init", device.view, device.mediaSession);
              break;
            }
            // Built for every mic and camera op, but only the open-camera path passes it on, to
            // the permission callback.
            RtcRequest command = new RtcRequest();
            switch (type) {
              case 10:
                command.op = "unmuteMic";
                // When micOn is false nothing is requested and only a log line is written.
                if (device.micOn) {
                  Activity activity = GamingUtils.getActivity(device.view);
                  ServiceRegistry.get(PermissionService.class)
                      .requestPermission("android.permission.RECORD_AUDIO",
                          result -> MobileDeviceHandler.onMicPermissionDenied(activity, result),
                          result -> device.onMicPermissionGranted(result), activity);
                  break;
                }
                Logger2.info("MobileHandleDevice", "audio is disabled");
                break;
              case 11: {
                command.op = "muteMic";
                MediaSession mediaSession = device.mediaSession;
                // Mutes locally when a session exists, then always reports the muted state.
                if (mediaSession != null) {
                  ((MediaSessionImpl) mediaSession).setMicMuted(true);
                }
                device.reportMicState("muted");
                break;
              }
              case 13: {
                command.op = "openCamera";
                // Facing is set only from an all-digit arg2; otherwise the request keeps its
                // default.
                if (!TextUtils.isEmpty(arg2) && TextUtils.isDigitsOnly(arg2)) {
                  try {
                    command.facing = Integer.parseInt(arg2);
                  } catch (NumberFormatException e) {
                    Logger2.error("MobileHandleDevice", type, arg2, e);
                  }
                }
                // Marked open even when video is disabled, so later close handling still sees the
                // camera state.
                device.cameraOpen = true;
                if (device.cameraOn) {
                  // Per-model size, e.g. "640x480" gives width 640 and height 480; a missing "x",
                  // bad number or non-positive value leaves the request's defaults.
                  String sizeConfig = CustomizeSettings.instance.getString("apk_camera_size_model", Build.MODEL, "");
                  Logger2.info("MobileHandleDevice", "sizeConfig=" + sizeConfig);
                  if (!TextUtils.isEmpty(sizeConfig)) {
                    try {
                      // size config is "<width>x<height>"
                      String[] size = sizeConfig.trim().split("x");
                      int width = Integer.parseInt(size[0]);
                      int height = Integer.parseInt(size[1]);
                      if (width > 0 && height > 0) {
                        command.width = width;
                        command.height = height;
                      }
                    } catch (Exception e) {
                      Logger2.error("MobileHandleDevice", e);
                    }
                  }
                  Logger2.infoObjects("MobileHandleDevice", "handleOpenCamera", command.op, device.mediaSession, device.view);
                  MediaSession mediaSession = device.mediaSession;
                  CameraCapturer capturer = mediaSession == null ? null : ((MediaSessionImpl) mediaSession).camera;
                  // Without a capturer the device handler is told the camera is unavailable and no
                  // permission is asked.
                  if (capturer == null) {
                    device.onCameraUnavailable();
                  } else {
                    Activity activity = GamingUtils.getActivity(device.view);
                    ServiceRegistry.get(PermissionService.class)
                        .requestPermission("android.permission.CAMERA",
                            result -> MobileDeviceHandler.onCameraPermissionDenied(activity, result),
                            result -> device.onCameraPermissionGranted(capturer, command, result), activity);
                  }
                } else {
                  Logger2.info("MobileHandleDevice", "video is disabled");
                }
                // Cancels a close still pending from command 14, so a reopen within the delay
                // keeps the camera running.
                View view = device.view;
                if (view != null) {
                  view.removeCallbacks(device.closeCameraTask);
                }
                break;
              }
              case 14: {
                command.op = "closeCamera";
                // The close is deferred 5000 ms; removing first keeps at most one pending task,
                // and a 13 arriving within 5 s cancels it.
                device.cameraOpen = false;
                View view = device.view;
                if (view != null) {
                  view.removeCallbacks(device.closeCameraTask);
                }
                View delayView = device.view;
                if (delayView != null) {
                  delayView.postDelayed(device.closeCameraTask, 5000L);
                }
                break;
              }
              default:
                break;
            }
            break;
          }
          case 12:
            ServerActions.handleWithContext(getContext(), arg1);
            break;
          case 16:
            Logger2.debug("GeneralMobileServerInputHandler", "handleUploadImage", Boolean.FALSE);
            // The chooser callback and upload handler are wired once; the chooser is opened on
            // every command 16.
            if (inputHandler.uploadHandler == null) {
              inputHandler.owner.callback = result -> inputHandler.handleUploadStatus(this, result);
              inputHandler.uploadHandler = new UploadHandler(this, inputHandler.owner, 20);
            }
            inputHandler.owner.open(false);
            break;
          case 17: {
            Logger2.debug("GeneralMobileServerInputHandler", "handleDownloadImage: " + arg1);
            // A limit marker in arg1 shows a toast and reports it instead of downloading.
            if (arg1.contains("limit_reached")) {
              GamingUtils.showToast(R.string.gaming_screen_shot_frequency_msg);
              ((ReporterImpl) AnalyticsHolder.getReporter()).report("screenshot_frequency", null);
              break;
            }
            RuntimeRequest request = GamingUtils.requireRuntime(getContext()).getCurrentRequest();
            // Uses the current request's game code, or an empty code when no request exists.
            inputHandler.layoutHelper.downloadPic(getContext(), arg1, request != null ? request.gameCode : "", true);
            break;
          }
          case 19: {
            // arg1 is the video URL and arg2 its size, parsed by toLongSafely.
            long size = ExtFunctionsKt.toLongSafely(arg2);
            Logger2.info("GeneralMobileServerInputHandler", "handleDownloadLiteVideo: " + arg1);
            GamingUtils.requireRuntime(getContext()).getCurrentRequest();
            inputHandler.layoutHelper.downloadLiteVideo(getContext(), new VideoData(arg1, size, true, true));
            break;
          }
          case 20: {
            // The share handler is created even when the payload turns out empty, so detach has it
            // to clean up.
            if (inputHandler.shareHandler == null) {
              inputHandler.shareHandler = new ShareDownloadHandler(getContext(), inputHandler.viewHelper, inputHandler.layoutHelper);
            }
            ShareDownloadHandler share = inputHandler.shareHandler;
            if (arg2 == null || arg2.length() == 0) {
              break;
            }
            // arg2 is a Base64 encoded JSON share payload
            String json;
            try {
              // arg2 is decoded from Base64 and read as UTF-8; any decode failure ends the
              // command.
              byte[] bytes = Base64.decode(arg2, Base64.DEFAULT);
              Charset charset = StandardCharsets.UTF_8;
              json = new String(bytes, charset);
            } catch (Exception e) {
              Logger2.error("HandleNGShareCompat", e, arg2);
              json = null;
            }
            if (json == null || json.length() == 0) {
              break;
            }
            JSONObject object;
            try {
              object = new JSONObject(json);
            } catch (JSONException e) {
              Logger2.error("HandleNGShareCompat", e, json);
              object = null;
            }
            if (object != null) {
              // Video shares download only with an http URL and a positive size, and the task
              // joins listeners so detach can clear it; other video payloads fall through to
              // share(object).
              String shareType = ExtFunctionsKt.optStringFallback(object, "type", "");
              if (StringUtils.equals("TYPE_VIDEO", shareType, true)) {
                String videoUrl = ExtFunctionsKt.optStringFallback(object, "videoUrl", "");
                if (videoUrl == null || videoUrl.length() == 0) {
                  Logger2.warn("HandleNGShareCompat", "video is empty");
                  break;
                }
                long videoSize = object.optLong("videoSize");
                if (videoSize <= 0L) {
                  Logger2.warn("HandleNGShareCompat", "invalid video size: " + videoSize);
                }
                if (StringUtils.startsWith(videoUrl, "http", false, 2) && videoSize > 0L) {
                  AbstractDownloader downloader = share.downloader;
                  Context shareContext = share.context;
                  VideoData task = new VideoData(videoUrl, videoSize, false, false);
                  share.listeners.add(task);
                  task.listener = new ShareVideoCallback(task, share, object);
                  downloader.downloadLiteVideo(shareContext, task);
                  break;
                }
              } else if (StringUtils.equals("TYPE_IMAGE", shareType, true)) {
                String image = ExtFunctionsKt.optStringFallback(object, "image", "");
                // An http image is fetched before sharing, with loading shown; otherwise the
                // payload is shared directly.
                if (image != null && StringUtils.startsWith(image, "http", false, 2)) {
                  share.showLoading();
                  ShareImpl.fetchImage(image, new ShareImageCallback(share, object));
                  break;
                }
                share.share(object);
                break;
              }
              share.share(object);
            }
            break;
          }
          case 21: {
            // forward everything after "<type> "
            int prefixLength = String.valueOf(type).length() + 1;
            EventBus bus = Events.bus;
            CommandEvents.Payload payload = new CommandEvents.Payload(cmd.length() >= prefixLength ? cmd.substring(prefixLength) : "");
            ((EventBusImpl) bus).post(payload);
            break;
          }
          case 23:
            // When arg1 names the face-detect activity, brightness goes to full; any other
            // non-empty arg1 restores it.
            if (!TextUtils.isEmpty(arg1)) {
              Activity activity = GamingUtils.getActivity(this);
              if (activity != null) {
                LogHelper.logAppended(LogHelper.builder("handleFaceDetect, ")
                    .append(StringUtils.contains(arg1, "com.netease.gl.glidentify.activity.FaceDetectActivity", false, 2))
                    .append(", ").append(BrightnessUtil.faceDetectActive).append(", "), BrightnessUtil.brightnessChanged, "BrightnessUtil");
                if (StringUtils.contains(arg1, "com.netease.gl.glidentify.activity.FaceDetectActivity", false, 2)) {
                  // The original brightness is saved only on the first entry, so repeated
                  // face-detect commands don't overwrite it with 1.0.
                  if (!BrightnessUtil.brightnessChanged) {
                    Window window = activity.getWindow();
                    BrightnessUtil.originalBrightness = window.getAttributes().screenBrightness;
                    BrightnessUtil.brightnessChanged = true;
                  }
                  Logger2.info("BrightnessUtil",
                      LogHelper.builder("handleFaceDetect, lastWindowBrightness: ").append(BrightnessUtil.originalBrightness).toString());
                  BrightnessUtil.faceDetectActive = true;
                  BrightnessUtil.setBrightness(activity, 1.0F);
                  break;
                }
                BrightnessUtil.restoreBrightness(activity);
              }
            }
            break;
          default:
            break;
        }
      }
    }

    // Runs for every command, independent of inputHandler.
    if (rttReporter != null) {
      String cmd = event.getCmd();
      // Only one reply is taken per probe: waitingReply is cleared here. Example: an echoed time
      // of 1000 read at uptime 1045 records an RTT of 45 ms.
      if (rttReporter.enabled && rttReporter.waitingReply && cmd != null && StringUtils.startsWith(cmd, "0 ", false, 2)) {
        rttReporter.waitingReply = false;
        String p = cmd.substring(2);
        long time = ExtFunctionsKt.toLongSafely(p);
        long rtt = SystemClock.uptimeMillis() - time;
        IRtcReporter reporter = rttReporter.runtime.getReporter();
        ((RtcReporter) reporter).rtcProps.put(IRtcReporter.RtcProp.air_rtt, rtt);
      }
    }
  }

  /* </command handler> */

}
