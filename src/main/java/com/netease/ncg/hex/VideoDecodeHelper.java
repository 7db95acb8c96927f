/*
 * Delivers decoded video frames according to the render type read once at construction.
 * deliverFrame first reports any size change. It then hands the frame to SuperResolutionHelper, or
 * renders the codec buffer to its surface and wraps it as an OES texture frame. For other types it
 * returns false so the caller delivers the frame. NoOpRenderSurface reports rotation 0 and no
 * surface.
 */
package com.netease.ncg.hex;

import android.media.MediaCodec;
import android.view.Surface;

import androidx.annotation.Nullable;

import com.netease.android.cloudgame.rtc.utils.CGRenderType;

import org.webrtcncg.MediaCodecWrapper;
import org.webrtcncg.RendererCommon;
import org.webrtcncg.TextureBufferImpl;
import org.webrtcncg.VideoDecoder;
import org.webrtcncg.VideoFrame;

public class VideoDecodeHelper {

  public final boolean isSuperResolution;
  public final boolean isDirectTexture;
  public final boolean isDirectRender;

  public int width = 0;
  public int height = 0;

  /**
   * DIRECT_RENDER sets both isDirectTexture and isDirectRender; TEXTURE_RENDER sets only
   * isDirectTexture; SUPPER_RESOLUTION_RENDER sets only isSuperResolution.
   */
  public VideoDecodeHelper() {
    CGRenderType renderType = RtcLogger.get().renderType;
    isSuperResolution = (renderType == CGRenderType.SUPPER_RESOLUTION_RENDER);
    isDirectTexture = (renderType == CGRenderType.DIRECT_RENDER
        || renderType == CGRenderType.TEXTURE_RENDER);
    isDirectRender = renderType == CGRenderType.DIRECT_RENDER;
  }

  public boolean deliverFrame(
      int index, MediaCodec.BufferInfo bufferInfo, int flags, int frameWidth, int frameHeight,
      VideoDecoder.Callback callback, Integer decodeTime, MediaCodecWrapper mc) {
    // width and height start at 0, so the first frame with a nonzero size always reports a size
    // change; later frames report only when the size differs.
    if (width != frameWidth || height != frameHeight) {
      this.height = frameHeight;
      this.width = frameWidth;
      RtcLogger.getVideoSizeListener().onVideoSizeChanged(frameWidth, frameHeight);
    }

    if (isSuperResolution) {
      SuperResolutionHelper.deliverSrFrame(
          index, bufferInfo, frameWidth, frameHeight,
          callback, decodeTime, mc);
      return true;
    } else if (isDirectTexture) {
      if (RtcLogger.get().debugEnabled) {
        RtcLogger.get().d("deliverDirectTexture", decodeTime);
      }

      // With render set to true the buffer goes to the codec's output surface, and its index must
      // not be used after this call.
      mc.releaseOutputBuffer(index, true);
      float[] transformMatrix = new float[16];
      TextureBufferImpl buffer = new TextureBufferImpl(frameWidth, frameHeight,
          VideoFrame.TextureBuffer.Type.OES, 1,
          RendererCommon.convertMatrixToAndroidGraphicsMatrix(transformMatrix), null, null,
          NoOpRunnable2.INSTANCE);
      // presentationTimeUs times 1000 gives the nanosecond timestamp VideoFrame takes; for
      // example, 33,333 µs becomes 33,333,000 ns.
      VideoFrame videoFrame = new VideoFrame(buffer, 0,
          bufferInfo.presentationTimeUs * 1000);
      // A null callback still counts as delivered: the buffer was already released above and true
      // is returned.
      if (callback != null) {
        callback.onDecodedFrame(videoFrame, decodeTime, null);
      }
      return true;
    }
    // false means this helper left the buffer untouched for the caller.
    return false;
  }

  public static final class NoOpRenderSurface implements RenderSurfaceCallback {

    @Override
    public int getGameRotation() {
      return 0;
    }

    @Override
    public void onSizeChanged(int width, int height) {
      // empty
    }

    @Override
    @Nullable
    public Surface getSurface() {
      // Logs the calling thread, then always returns null, so callers of this surface get no
      // Surface.
      RtcLogger.get().d("DirectSurfaceView", "getSurface", Thread.currentThread(), null);
      return null;
    }
  }

  /**
   * Supplies the game rotation, the output surface and size updates for rendering; getSurface may
   * return null, as NoOpRenderSurface always does.
   */
  public interface RenderSurfaceCallback {

    int getGameRotation();

    void onSizeChanged(int width, int height);

    @Nullable
    Surface getSurface();
  }
}
