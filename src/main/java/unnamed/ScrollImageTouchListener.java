/*
 * Sends every touch on ScrollImageView through its scale detector first, then handles drag panning
 * and tap detection itself, then pushes the shared matrix to the view and redraws. Mode 1 means
 * dragging and 0 means idle, while ScrollImageScaleListener sets 2 during a pinch; only mode 1
 * moves the image here. Pan steps are clamped so the image leaves no gaps at its edges, and 50
 * pixels are kept at the bottom.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.peldevo.mrt.view.ScrollImageView;

public final class ScrollImageTouchListener implements View.OnTouchListener {
    
    final ScrollImageView view;

    public ScrollImageTouchListener(ScrollImageView view) {
        this.view = view;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // The detector runs first so a pinch can set mode 2 before the switch, and the matrix
        // values read next already include any zoom from this event.
        ScrollImageView.scaleDetector(view).onTouchEvent(event);
        ScrollImageView.matrix(view).getValues(ScrollImageView.matrixValues(view));
        float x = ScrollImageView.matrixValues(view)[Matrix.MTRANS_X];
        float y = ScrollImageView.matrixValues(view)[Matrix.MTRANS_Y];
        PointF curr = new PointF(event.getX(), event.getY());
        // getAction() is compared without masking, so ACTION_POINTER_UP matches only when the
        // first pointer lifts; other pointer events fall to default.
        switch (event.getAction()) {
        default:
            break;

        case MotionEvent.ACTION_DOWN:
            ScrollImageView.last(view).set(event.getX(), event.getY());
            ScrollImageView.start(view).set(ScrollImageView.last(view));
            // Drag mode is skipped when the scaled image is within 105% of the view both ways. In
            // a 1000 by 1600 view, an image of 1040 by 1650 fits (1040 ≤ 1050, 1650 ≤ 1680) and
            // stays put.
            if (ScrollImageView.baseScale(view) * ScrollImageView.bitmapWidth(view) <= 1.05 * ScrollImageView.viewWidth(view)
                && ScrollImageView.baseScale(view) * ScrollImageView.bitmapHeight(view) <= 1.05 * ScrollImageView.viewHeight(view))
                break;

            ScrollImageView.setMode(view, 1);
            break;

        case MotionEvent.ACTION_POINTER_UP:
            // Lifting a finger ends dragging, so the remaining finger does not pan until a new
            // ACTION_DOWN.
            ScrollImageView.setMode(view, 0);
            break;

        case MotionEvent.ACTION_UP:
            ScrollImageView.setMode(view, 0);
            // Distance is measured from start, which ACTION_DOWN or the scale listener's
            // onScaleBegin last set.
            int totalTranslateX = (int) Math.abs(curr.x - ScrollImageView.start(view).x);
            int totalTranslateY = (int) Math.abs(curr.y - ScrollImageView.start(view).y);
            // a touch that barely moved counts as a click
            if (totalTranslateX < 3 && totalTranslateY < 3)
                view.performClick();
            break;

        case MotionEvent.ACTION_MOVE:
            float translateX = curr.x - ScrollImageView.last(view).x;
            float translateY = curr.y - ScrollImageView.last(view).y;
            // The step is computed first but applied only in drag mode.
            if (ScrollImageView.mode(view) != 1)
                break;

            float effectiveWidth = Math.round(ScrollImageView.bitmapWidth(view) * ScrollImageView.baseScale(view));
            float effectiveHeight = Math.round(ScrollImageView.bitmapHeight(view) * ScrollImageView.baseScale(view));
            // An image narrower than the view is held at transX minus half of how much wider it is
            // than scaledWidth, instead of following the finger.
            if (effectiveWidth < ScrollImageView.viewWidth(view)) {
                translateX = (ScrollImageView.transX(view) - x) - (ScrollImageView.bitmapWidth(view) * ScrollImageView.baseScale(view) - ScrollImageView.scaledWidth(view)) / 2;
            }
            else if (translateX > 0 && x + translateX > 0) {
                translateX = -x;
            }
            else if (translateX < 0 && x + translateX + effectiveWidth < ScrollImageView.viewWidth(view)) {
                translateX = ScrollImageView.viewWidth(view) - x - effectiveWidth;
            }

            if (effectiveHeight < ScrollImageView.viewHeight(view)) {
                translateY = (ScrollImageView.transY(view) - y) - (ScrollImageView.bitmapHeight(view) * ScrollImageView.baseScale(view) - ScrollImageView.scaledHeight(view)) / 2;
            }
            else if (translateY > 0 && y + translateY > 0) {
                translateY = -y;
            }
            else if (translateY < 0 && y + translateY + effectiveHeight < ScrollImageView.viewHeight(view) - 50) {
                translateY = ScrollImageView.viewHeight(view) - y - effectiveHeight - 50;
            }

            ScrollImageView.matrix(view).postTranslate(translateX, translateY);
            // last moves only when a drag step is applied.
            ScrollImageView.last(view).set(curr.x, curr.y);
            break;
        }

        // The matrix is pushed and the view redrawn on every event, including ones only the scale
        // detector changed.
        view.setImageMatrix(ScrollImageView.matrix(view));
        view.invalidate();
        // Returning true consumes the event, so the rest of the gesture keeps arriving here.
        return true;
    }
}
