package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * A sticker bitmap drawn over the photo. The view itself fills its container, and only the
 * bitmap inside it takes touches: one finger moves the bitmap and two fingers zoom it. In edit
 * mode a frame is drawn around the bitmap with a delete handle on its top left corner.
 */
public class StickerView extends View {

    /** What the owner does when the sticker is touched. */
    public interface OperationListener {
        void onDeleteClick();

        /** Called on a touch down on the bitmap while the sticker is not in edit mode. */
        void onEdit(StickerView stickerView);

        /** Called on every touch down on the bitmap. */
        void onTop(StickerView stickerView);
    }

    /** Zoom limits, relative to the size the bitmap first had in the view. */
    private static final float MIN_ZOOM = 0.2f;
    private static final float MAX_ZOOM = 5f;

    private final Matrix matrix = new Matrix();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint crossPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float handleRadius;

    private Bitmap bitmap;
    private OperationListener listener;
    private boolean inEdit;
    /** The scale the bitmap was first placed with. 0 until it is placed. */
    private float fitScale;

    /** Set while a touch that started on the delete handle is down. */
    private boolean deletePressed;
    /** Last finger position of a drag. NaN until the next move sets it again. */
    private float lastX = Float.NaN;
    private float lastY = Float.NaN;
    /** Finger distance, middle point and matrix when the pinch started. */
    private float startSpan;
    private float midX;
    private float midY;
    private final Matrix startMatrix = new Matrix();

    public StickerView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        handleRadius = 12 * density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        framePaint.setColor(Color.GRAY);
        handlePaint.setColor(Color.RED);
        crossPaint.setColor(Color.WHITE);
        crossPaint.setStrokeWidth(2 * density);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        fitScale = 0;
        place();
        invalidate();
    }

    public void setOperationListener(OperationListener listener) {
        this.listener = listener;
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    /**
     * Centres the bitmap once both it and the view size are known, shrunk to fit if it is
     * bigger than the view. Later size changes keep where the user put it.
     */
    private void place() {
        if (bitmap == null || fitScale > 0 || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        fitScale = Math.min(1f, Math.min((float) getWidth() / bitmap.getWidth(),
                (float) getHeight() / bitmap.getHeight()));
        matrix.setScale(fitScale, fitScale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * fitScale) / 2,
                (getHeight() - bitmap.getHeight() * fitScale) / 2);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        place();
    }

    /** Where the bitmap is drawn, in view coordinates. */
    private RectF bitmapBounds() {
        RectF bounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(bounds);
        return bounds;
    }

    private boolean onDeleteHandle(float x, float y) {
        RectF bounds = bitmapBounds();
        return inEdit && Math.hypot(x - bounds.left, y - bounds.top) <= handleRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        if (inEdit) {
            RectF bounds = bitmapBounds();
            canvas.drawRect(bounds, framePaint);
            float cross = handleRadius / 2;
            canvas.drawCircle(bounds.left, bounds.top, handleRadius, handlePaint);
            canvas.drawLine(bounds.left - cross, bounds.top - cross, bounds.left + cross, bounds.top + cross, crossPaint);
            canvas.drawLine(bounds.left - cross, bounds.top + cross, bounds.left + cross, bounds.top - cross, crossPaint);
        }
    }

    /**
     * A touch down outside the bitmap and the delete handle returns false, so it goes on to the
     * views below. A touch down on the bitmap brings the sticker to the front of its container.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                deletePressed = onDeleteHandle(x, y);
                if (deletePressed) {
                    return true;
                }
                if (!bitmapBounds().contains(x, y)) {
                    return false;
                }
                if (listener != null) {
                    if (!inEdit) {
                        listener.onEdit(this);
                    }
                    listener.onTop(this);
                }
                bringToFront();
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startSpan = span(event);
                midX = (event.getX(0) + event.getX(1)) / 2;
                midY = (event.getY(0) + event.getY(1)) / 2;
                startMatrix.set(matrix);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left may not be the one that dragged, so the next move starts over.
                lastX = Float.NaN;
                break;
            case MotionEvent.ACTION_MOVE:
                if (deletePressed) {
                    break;
                }
                if (event.getPointerCount() > 1) {
                    zoom(event);
                } else {
                    if (!Float.isNaN(lastX)) {
                        matrix.postTranslate(x - lastX, y - lastY);
                    }
                    lastX = x;
                    lastY = y;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (deletePressed && onDeleteHandle(x, y) && listener != null) {
                    listener.onDeleteClick();
                }
                deletePressed = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                deletePressed = false;
                break;
        }
        return true;
    }

    /** Scales the matrix the pinch started with about the pinch's first middle point. */
    private void zoom(MotionEvent event) {
        if (startSpan <= 0) {
            return;
        }
        float[] values = new float[9];
        startMatrix.getValues(values);
        float startScale = values[Matrix.MSCALE_X];
        float scale = startScale * span(event) / startSpan;
        scale = Math.max(MIN_ZOOM * fitScale, Math.min(MAX_ZOOM * fitScale, scale));
        matrix.set(startMatrix);
        matrix.postScale(scale / startScale, scale / startScale, midX, midY);
    }

    private static float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
