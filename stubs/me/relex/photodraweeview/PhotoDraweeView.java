/*
 * Stand-in for the PhotoDraweeView library (me.relex.photodraweeview), written from this
 * project's callers: a zoomable Fresco SimpleDraweeView. Pinch or double tap zooms, a drag pans
 * while zoomed, a single tap goes to the OnPhotoTapListener (or to the view's click listener
 * when none is set) and a long press to the view's long-click listener. The project's own
 * ImageViewLister hears ImageViewType(2) when the photo becomes zoomed and ImageViewType(1)
 * when it is back at normal size (so a pager may page again).
 */
package me.relex.photodraweeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.view.SimpleDraweeView;

public class PhotoDraweeView extends SimpleDraweeView {
    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final Matrix mMatrix = new Matrix();
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;
    private OnPhotoTapListener mPhotoTapListener;
    private ImageViewLister mImageViewLister;
    private boolean mZoomed;

    public PhotoDraweeView(Context context) {
        super(context);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mPhotoTapListener != null) {
                    float[] p = {e.getX(), e.getY()};
                    Matrix inverse = new Matrix();
                    mMatrix.invert(inverse);
                    inverse.mapPoints(p);
                    float w = Math.max(1, getWidth());
                    float h = Math.max(1, getHeight());
                    mPhotoTapListener.onPhotoTap(PhotoDraweeView.this, p[0] / w, p[1] / h);
                } else {
                    performClick();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (getScale() > 1f) {
                    mMatrix.reset();
                } else {
                    mMatrix.setScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                applyMatrix();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (getScale() > 1f) {
                    mMatrix.postTranslate(-dx, -dy);
                    applyMatrix();
                    return true;
                }
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }
        });
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
                factor = target / scale;
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
    }

    public void setImageViewLister(ImageViewLister lister) {
        mImageViewLister = lister;
    }

    /** Called with the decoded image size once it is set; the photo goes back to normal size. */
    public void update(int imageInfoWidth, int imageInfoHeight) {
        mMatrix.reset();
        applyMatrix();
    }

    private float getScale() {
        float[] v = new float[9];
        mMatrix.getValues(v);
        return v[Matrix.MSCALE_X];
    }

    /** Keeps the zoomed photo covering the view, redraws and reports zoom changes. */
    private void applyMatrix() {
        float scale = getScale();
        if (scale <= 1.001f) {
            mMatrix.reset();
            scale = 1f;
        } else {
            float[] v = new float[9];
            mMatrix.getValues(v);
            float minX = getWidth() - getWidth() * scale;
            float minY = getHeight() - getHeight() * scale;
            float tx = Math.min(0, Math.max(minX, v[Matrix.MTRANS_X]));
            float ty = Math.min(0, Math.max(minY, v[Matrix.MTRANS_Y]));
            mMatrix.postTranslate(tx - v[Matrix.MTRANS_X], ty - v[Matrix.MTRANS_Y]);
        }
        invalidate();
        boolean zoomed = scale > 1f;
        if (zoomed != mZoomed) {
            mZoomed = zoomed;
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(zoomed);
            }
            if (mImageViewLister != null) {
                mImageViewLister.ImageViewType(zoomed ? 2 : 1);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        if (mZoomed && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = canvas.save();
        canvas.concat(mMatrix);
        super.onDraw(canvas);
        canvas.restoreToCount(count);
    }
}
