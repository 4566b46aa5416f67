package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view with one finger (translationX/Y) and zooms it with two (scaleX/Y, kept
 * between MIN_SCALE and MAX_SCALE).
 */
public class MultiTouchListener implements View.OnTouchListener {
    private static final float MIN_SCALE = 0.5f;
    private static final float MAX_SCALE = 5f;

    /** Last raw finger position of a drag. NaN until the next move sets it again. */
    private float lastX = Float.NaN;
    private float lastY = Float.NaN;
    /** Finger distance on screen and view scale when the pinch started. */
    private float startSpan;
    private float startScale;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startSpan = span(event, view);
                startScale = view.getScaleX();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left may not be the one that dragged, so the next move starts over.
                lastX = Float.NaN;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    if (startSpan > 0) {
                        float scale = startScale * span(event, view) / startSpan;
                        scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                } else {
                    if (!Float.isNaN(lastX)) {
                        view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                        view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                    }
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                break;
        }
        return true;
    }

    /**
     * Distance between the first two fingers on screen. The event is in the view's own
     * coordinates, which shrink as the view grows, so the distance is multiplied by the scale.
     */
    private static float span(MotionEvent event, View view) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.hypot(dx, dy) * view.getScaleX();
    }
}
