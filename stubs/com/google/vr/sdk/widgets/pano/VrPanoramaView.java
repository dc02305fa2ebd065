/*
 * Stand-in for Google VR's panorama widget (com.google.vr.sdk.widgets.pano), written from this
 * project's callers: no VR renderer; a FrameLayout that shows the bitmap given to
 * loadImageFromBitmap in an ImageView and reports onLoadSuccess() (or onLoadError for no bitmap)
 * to its listener, on the main thread (the bitmap may come from a background thread).
 */
package com.google.vr.sdk.widgets.pano;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class VrPanoramaView extends FrameLayout {

    /** How the image is laid out: one picture, or a stereo pair one above the other. */
    public static class Options {
        public static final int TYPE_MONO = 1;
        public static final int TYPE_STEREO_OVER_UNDER = 2;

        public int inputType = TYPE_MONO;
    }

    private final ImageView mImageView;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private VrPanoramaEventListener mEventListener;

    public VrPanoramaView(Context context) {
        this(context, null);
    }

    public VrPanoramaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setEventListener(VrPanoramaEventListener listener) {
        mEventListener = listener;
    }

    /** There are no buttons here; nothing to do. */
    public void setFullscreenButtonEnabled(boolean enabled) {
    }

    /** There are no buttons here; nothing to do. */
    public void setInfoButtonEnabled(boolean enabled) {
    }

    public void loadImageFromBitmap(final Bitmap bitmap, Options options) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (bitmap == null) {
                    if (mEventListener != null) {
                        mEventListener.onLoadError("no bitmap");
                    }
                    return;
                }
                mImageView.setImageBitmap(bitmap);
                if (mEventListener != null) {
                    mEventListener.onLoadSuccess();
                }
            }
        });
    }

    /** A still image needs no rendering loop; nothing to do. */
    public void pauseRendering() {
    }

    /** A still image needs no rendering loop; nothing to do. */
    public void resumeRendering() {
    }

    public void shutdown() {
        mMainHandler.removeCallbacksAndMessages(null);
        mImageView.setImageDrawable(null);
    }
}
