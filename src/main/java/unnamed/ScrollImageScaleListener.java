/*
 * Handles pinch zoom for ScrollImageView. Each gesture step multiplies the view's baseScale, kept
 * within its minimum and maximum, and scales the shared matrix by the same factor. It then shifts
 * the matrix so the image edges leave no gaps. All state, such as matrix, last and start points,
 * mode and sizes, belongs to the view and is reached through static accessors.
 * ScrollImageTouchListener reads and writes the same state, so the two must agree on mode values
 * and on baseScale matching the matrix scale.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.ScaleGestureDetector;

import com.peldevo.mrt.view.ScrollImageView;

public final class ScrollImageScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    
    final ScrollImageView view;

    public ScrollImageScaleListener(ScrollImageView view) {
        this.view = view;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        // Mode 2 marks a pinch in progress; the touch listener pans only in mode 1, so dragging
        // stops while pinching.
        ScrollImageView.setMode(view, 2);
        // Resetting last to the focus point makes the first onScale measure focus movement from
        // here rather than from an older touch.
        ScrollImageView.last(view).set(detector.getFocusX(), detector.getFocusY());
        ScrollImageView.start(view).set(ScrollImageView.last(view));
        // Returning true lets the detector continue with this gesture.
        return true;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        float scaleFactor = detector.getScaleFactor();
        float origBaseScale = ScrollImageView.baseScale(view);
        // The clamp rewrites scaleFactor so the matrix scales only up to the limit. With baseScale
        // 2, maximum 3 and a step of 2, baseScale becomes 3 and the factor becomes 3 / 2 = 1.5.
        ScrollImageView.setBaseScale(view, ScrollImageView.baseScale(view) * scaleFactor);
        if (ScrollImageView.baseScale(view) > ScrollImageView.maxScale(view)) {
            ScrollImageView.setBaseScale(view, ScrollImageView.maxScale(view));
            scaleFactor = ScrollImageView.maxScale(view) / origBaseScale;
        }
        else if (ScrollImageView.baseScale(view) < ScrollImageView.minScale(view)) {
            ScrollImageView.setBaseScale(view, ScrollImageView.minScale(view));
            scaleFactor = ScrollImageView.minScale(view) / origBaseScale;
        }

        // If the scaled image is no larger than the view in either direction, it zooms around the
        // view centre so the image stays centred; otherwise it zooms around the fingers' focus
        // point.
        if (ScrollImageView.scrollWidth(view) * ScrollImageView.baseScale(view) <= ScrollImageView.viewWidth(view)
            || ScrollImageView.scrollHeight(view) * ScrollImageView.baseScale(view) <= ScrollImageView.viewHeight(view)) {
            ScrollImageView.matrix(view).postScale(scaleFactor, scaleFactor, ScrollImageView.viewWidth(view) / 2.0F, ScrollImageView.viewHeight(view) / 2.0F);
        }
        else {
            ScrollImageView.matrix(view).postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());
        }

        // The translation is read back after scaling to see where the edges moved.
        ScrollImageView.matrix(view).getValues(ScrollImageView.matrixValues(view));
        float x = ScrollImageView.matrixValues(view)[Matrix.MTRANS_X];
        float y = ScrollImageView.matrixValues(view)[Matrix.MTRANS_Y];
        // These are the bitmap's on-screen size at the new scale, rounded to whole pixels.
        float effectiveWidth = Math.round(ScrollImageView.bitmapWidth(view) * ScrollImageView.baseScale(view));
        float effectiveHeight = Math.round(ScrollImageView.bitmapHeight(view) * ScrollImageView.baseScale(view));
        // Edge correction runs only when shrinking. A positive x with the image still wider than
        // the view leaves a gap at the left, so the image shifts left by x. A negative x with the
        // right edge inside the view snaps the right edge to the view edge. An image narrower than
        // the view is centred: with view 1000, width 800 and x 50, it shifts by 100 - 50 = 50.
        if (ScrollImageView.baseScale(view) < origBaseScale) {
            if (x > 0 && x + effectiveWidth > ScrollImageView.viewWidth(view)) {
                ScrollImageView.matrix(view).postTranslate(-x, 0);
            }
            else if (x < 0 && x + effectiveWidth < ScrollImageView.viewWidth(view)) {
                ScrollImageView.matrix(view).postTranslate(ScrollImageView.viewWidth(view) - x - effectiveWidth, 0);
            }
            else if (x > 0 && x + effectiveWidth < ScrollImageView.viewWidth(view)) {
                ScrollImageView.matrix(view).postTranslate((ScrollImageView.viewWidth(view) - effectiveWidth) / 2 - x, 0);
            }

            // The same three cases are applied vertically.
            if (y > 0 && y + effectiveHeight > ScrollImageView.viewHeight(view)) {
                ScrollImageView.matrix(view).postTranslate(0, -y);
            }
            else if (y < 0 && y + effectiveHeight < ScrollImageView.viewHeight(view)) {
                ScrollImageView.matrix(view).postTranslate(0, ScrollImageView.viewHeight(view) - y - effectiveHeight);
            }
            else if (y > 0 && y + effectiveHeight < ScrollImageView.viewHeight(view)) {
                ScrollImageView.matrix(view).postTranslate(0, (ScrollImageView.viewHeight(view) - effectiveHeight) / 2 - y);
            }
        }

        // Focus movement since the last event becomes a pan step, so moving both fingers during a
        // pinch also drags the image.
        PointF curr = new PointF(detector.getFocusX(), detector.getFocusY());
        float translateX = curr.x - ScrollImageView.last(view).x;
        float translateY = curr.y - ScrollImageView.last(view).y;
        ScrollImageView.last(view).set(curr.x, curr.y);
        // For an image narrower than the view, the step instead puts x at transX minus half of how
        // much wider the image now is than scaledWidth, so it stays centred.
        if (effectiveWidth < ScrollImageView.viewWidth(view)) {
            translateX = (ScrollImageView.transX(view) - x) - (ScrollImageView.bitmapWidth(view) * ScrollImageView.baseScale(view) - ScrollImageView.scaledWidth(view)) / 2;
        }
        else {
            // The step is clamped so the left edge stays at or left of 0 and the right edge at or
            // right of the view width. With x = -100 and a step of 150, the step is cut to 100 and
            // the left edge lands at 0.
            if (translateX > 0 && x + translateX > 0) {
                translateX = -x;
            }
            else if (translateX < 0 && x + translateX + effectiveWidth < ScrollImageView.viewWidth(view)) {
                translateX = ScrollImageView.viewWidth(view) - x - effectiveWidth;
            }

            // The vertical step is nested inside the wide-image branch, and the matrix is
            // translated only when the image is at least as large as the view in both directions.
            if (effectiveHeight < ScrollImageView.viewHeight(view)) {
                translateY = (ScrollImageView.transY(view) - y) - (ScrollImageView.bitmapHeight(view) * ScrollImageView.baseScale(view) - ScrollImageView.scaledHeight(view)) / 2;
            }
            else {
                if (translateY > 0 && y + translateY > 0) {
                    translateY = -y;
                }
                else if (translateY < 0 && y + translateY + effectiveHeight < ScrollImageView.viewHeight(view)) {
                    translateY = ScrollImageView.viewHeight(view) - y - effectiveHeight;
                }

                ScrollImageView.matrix(view).postTranslate(translateX, translateY);
            }
        }

        // Returning true tells the detector the step was used, so the next factor is measured from
        // this point.
        return true;
    }
}
