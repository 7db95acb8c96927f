package com.netease.ncg.hex;

/**
 * Process-wide access to the RTC settings and the current render target. The settings are one
 * object: a default one until the app installs its own through getHolder().callback. Every
 * accessor (get, config, transport, getConfig, getOptions ...) returns that same object, each
 * under the type its callers use. RtcLog is another name for this class.
 */
public class RtcLogger {

    /** Holds the installed settings object. */
    public static final class Holder {
        public volatile RtcConfig2 callback = new RtcConfig2();
    }

    /** Receives the decoded video size. */
    public interface VideoSizeListener {
        void onVideoSizeChanged(int width, int height);
    }

    private static final Holder holder = new Holder();

    private static final VideoDecodeHelper.RenderSurfaceCallback NO_SURFACE = new VideoDecodeHelper.NoOpRenderSurface();

    /** The view decoded frames are rendered into; a surface-less stand-in while none is set. */
    private static volatile VideoDecodeHelper.RenderSurfaceCallback renderView = NO_SURFACE;

    private static volatile LifecycleHelper statistics;

    /** Passes each new video size on to the current render view. */
    private static final VideoSizeListener videoSizeListener = (width, height) -> renderView.onSizeChanged(width, height);

    protected RtcLogger() {
    }

    public static Holder getHolder() {
        return holder;
    }

    public static RtcConfig2 get() {
        return holder.callback;
    }

    public static RtcConfig2 getInstance() {
        return holder.callback;
    }

    public static RtcConfig2 instance() {
        return holder.callback;
    }

    public static RtcConfig2 getLogger() {
        return holder.callback;
    }

    public static RtcConfig2 getConfig() {
        return holder.callback;
    }

    public static RtcConfig2 getOptions() {
        return holder.callback;
    }

    public static RtcConfig config() {
        return holder.callback;
    }

    public static RtcTransport transport() {
        return holder.callback;
    }

    /** Sets the render view; null clears it. */
    public static void setRenderView(VideoDecodeHelper.RenderSurfaceCallback view) {
        renderView = view != null ? view : NO_SURFACE;
    }

    public static void setView(VideoDecodeHelper.RenderSurfaceCallback view) {
        setRenderView(view);
    }

    public static VideoSizeListener getVideoSizeListener() {
        return videoSizeListener;
    }

    /** The render statistics of the running session, or null. */
    public static void setStatistics(LifecycleHelper stats) {
        statistics = stats;
    }
}
