package com.netease.android.cloudgame.rtc.utils;

/**
 * How the game video is drawn. The order matters: MicrophoneController picks the render view by
 * ordinal (1 RenderView, 2 SuperResolutionTextureView, 3 TextureCodecView, otherwise a
 * SurfaceViewRenderer).
 */
public enum CGRenderType {
    DEFAULT_RENDER,
    DIRECT_RENDER,
    SUPPER_RESOLUTION_RENDER,
    TEXTURE_RENDER
}
