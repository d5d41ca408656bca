/*
 * ImageView that draws through its own Matrix. The image is fitted and centred, pinches scale it
 * around the fingers, and drags move it. After each change, fixTranslation centres or clamps the
 * image and applies the matrix. The zoom field holds the factor over the fitted size and is shared
 * by the scale listener and setZoom. A new drawable or a size change rebuilds the matrix from the
 * fit.
 */
package com.vallerio.david.gallery.utils;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * ImageView that fits its image centred, zooms by pinch (1x to 4x the fitted size) and drags the
 * zoomed image. A single tap is passed to the click listener.
 */
public class TouchImageView extends ImageView {
    private static final float MIN_ZOOM = 1f;
    private static final float MAX_ZOOM = 4f;

    private final Matrix matrix = new Matrix();
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private float zoom = 1f;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The new zoom is clamped first, and the matrix then grows only by its ratio to
                // the old zoom. For example, zoom 3.5 with a factor of 1.5 gives 5.25, which
                // clamps to 4, so the matrix scales by 4/3.5.
                float next = Math.max(MIN_ZOOM, Math.min(zoom * detector.getScaleFactor(), MAX_ZOOM));
                matrix.postScale(next / zoom, next / zoom, detector.getFocusX(), detector.getFocusY());
                zoom = next;
                fixTranslation();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // A drag is ignored while a pinch is in progress, so the two gestures do not both
                // move the image.
                if (scaleDetector.isInProgress()) return false;
                matrix.postTranslate(-dx, -dy);
                fixTranslation();
                return true;
            }
        });
    }

    /** Fits the image in the view, centred, then multiplies its size by scale. */
    public void setZoom(float scale) {
        // The zoom is stored even when the view has no size or drawable yet, so onSizeChanged can
        // apply it later.
        zoom = scale;
        RectF image = imageRect();
        if (image == null || getWidth() == 0 || getHeight() == 0) return;
        matrix.setRectToRect(image, new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        matrix.postScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
        fixTranslation();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The detector is still null while the superclass constructor runs.
        if (scaleDetector != null) setZoom(1);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Rebuilding from the fit keeps the zoom level but drops any pan.
        setZoom(zoom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Returning true keeps the rest of the gesture's events coming to this view.
        return true;
    }

    private RectF imageRect() {
        Drawable d = getDrawable();
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) return null;
        return new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
    }

    /** Centres the image on an axis where it is smaller than the view, else keeps edges from showing. */
    private void fixTranslation() {
        RectF r = imageRect();
        if (r == null) return;
        matrix.mapRect(r);
        matrix.postTranslate(offset(r.left, r.right, getWidth()), offset(r.top, r.bottom, getHeight()));
        setImageMatrix(matrix);
    }

    private static float offset(float start, float end, int size) {
        // For example, on an axis of size 1000, an image spanning 100 to 700 fits, so the offset
        // is (1000-700-100)/2 = 100, which moves it to 200..800. A larger image with a gap at its
        // start moves back by -start, and one with a gap at its end moves by size-end.
        if (end - start <= size) return (size - end - start) / 2f;
        if (start > 0) return -start;
        if (end < size) return size - end;
        return 0;
    }
}
