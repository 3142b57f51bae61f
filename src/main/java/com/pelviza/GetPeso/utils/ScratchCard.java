package com.pelviza.GetPeso.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A grey cover over the card that the finger scratches away. The card is cut into a grid of cells;
 * once the brush has passed over a threshold share of them, the cover goes and the listener is told,
 * once.
 */
public class ScratchCard extends View {

    public interface ScratchListener {
        void onScratched(ScratchCard scratchCard);
    }

    public static final int GRID = 10;
    public float threshold = 0.5f;
    public final boolean[] scratched = new boolean[GRID * GRID];
    public int scratchedCells = 0;
    public boolean revealed = false;
    public ScratchListener listener;
    public final float brushRadius;
    public final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Bitmap cover;
    public Canvas coverCanvas;
    public float lastX, lastY;

    public ScratchCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        brushRadius = 20 * getResources().getDisplayMetrics().density;
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void setOnScratchListener(ScratchListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        cover = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        coverCanvas = new Canvas(cover);
        coverCanvas.drawColor(Color.GRAY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cover != null && !revealed) {
            canvas.drawBitmap(cover, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = x;
            lastY = y;
        } else if (event.getActionMasked() != MotionEvent.ACTION_MOVE) {
            return true;
        }
        // The stroke from the last point is scratched in steps of half the brush
        float distance = (float) Math.hypot(x - lastX, y - lastY);
        int steps = Math.max(1, (int) Math.ceil(distance / (brushRadius / 2)));
        for (int step = 1; step <= steps; step++) {
            scratch(lastX + (x - lastX) * step / steps, lastY + (y - lastY) * step / steps);
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    /**
     * Clears the cover under the brush at (x, y) and marks the cells whose centres it covers.
     */
    public void scratch(float x, float y) {
        if (coverCanvas == null || revealed) {
            return;
        }
        coverCanvas.drawCircle(x, y, brushRadius, erasePaint);
        float cellWidth = getWidth() / (float) GRID, cellHeight = getHeight() / (float) GRID;
        for (int cell = 0; cell < GRID * GRID; cell++) {
            float centreX = (cell % GRID + 0.5f) * cellWidth, centreY = (cell / GRID + 0.5f) * cellHeight;
            if (!scratched[cell] && Math.hypot(centreX - x, centreY - y) <= brushRadius) {
                scratched[cell] = true;
                scratchedCells++;
            }
        }
        if (scratchedCells >= threshold * GRID * GRID) {
            revealed = true;
            if (listener != null) {
                listener.onScratched(this);
            }
        }
    }
}
