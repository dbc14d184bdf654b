/*
 * Stand-in for the pattern lock view library, which is not served: a 3 x 3 grid of dots that the
 * user connects by touch. Only the members the app calls, plus the listener that
 * RxPatternLockView hands the finished pattern to.
 */
package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PatternLockView extends View {
    /**
     * Fixed at 3 here; the library takes the dot count from a layout attribute.
     */
    public static final int SIZE = 3;

    /** One dot of the grid. */
    public static class Dot {
        public final int mRow;
        public final int mColumn;

        Dot(int row, int column) {
            mRow = row;
            mColumn = column;
        }
    }

    /** Told when the finger lifts after connecting at least one dot. */
    public interface PatternLockViewListener {
        /**
         * The only callback here; the library's listener also has onStarted, onProgress and
         * onCleared, which this stub never calls.
         */
        void onComplete(List<Dot> pattern);
    }

    private final List<Dot> pattern = new ArrayList<>();
    private final List<PatternLockViewListener> listeners = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // 0 correct, 1 auto draw, 2 wrong
    private int viewMode = 0;

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(8f);
    }

    public void addPatternLockListener(PatternLockViewListener listener) {
        listeners.add(listener);
    }

    public void removePatternLockListener(PatternLockViewListener listener) {
        listeners.remove(listener);
    }

    public void setViewMode(int mode) {
        viewMode = mode;
        invalidate();
    }

    public void resetPattern() {
        pattern.clear();
        viewMode = 0;
        invalidate();
    }

    private float centerX(int column) {
        return getWidth() * (column + 0.5f) / SIZE;
    }

    private float centerY(int row) {
        return getHeight() * (row + 0.5f) / SIZE;
    }

    private Dot dotAt(float x, float y) {
        float radius = Math.min(getWidth(), getHeight()) / (SIZE * 3f);
        for (int row = 0; row < SIZE; row++) {
            for (int column = 0; column < SIZE; column++) {
                if (Math.hypot(x - centerX(column), y - centerY(row)) <= radius) return new Dot(row, column);
            }
        }
        return null;
    }

    private boolean isSelected(Dot dot) {
        for (Dot selected : pattern) {
            if (selected.mRow == dot.mRow && selected.mColumn == dot.mColumn) return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                resetPattern();
                // fall through: the first touch may already be on a dot
            case MotionEvent.ACTION_MOVE:
                Dot dot = dotAt(event.getX(), event.getY());
                if (dot != null && !isSelected(dot)) {
                    pattern.add(dot);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!pattern.isEmpty()) {
                    List<Dot> finished = new ArrayList<>(pattern);
                    for (PatternLockViewListener listener : new ArrayList<>(listeners)) listener.onComplete(finished);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int selectedColor = viewMode == 2 ? 0xFFE53935 : 0xFFF4842D;
        paint.setColor(selectedColor);
        for (int i = 1; i < pattern.size(); i++) {
            Dot from = pattern.get(i - 1), to = pattern.get(i);
            canvas.drawLine(centerX(from.mColumn), centerY(from.mRow), centerX(to.mColumn), centerY(to.mRow), paint);
        }
        float radius = Math.min(getWidth(), getHeight()) / (SIZE * 6f);
        for (int row = 0; row < SIZE; row++) {
            for (int column = 0; column < SIZE; column++) {
                paint.setColor(isSelected(new Dot(row, column)) ? selectedColor : 0xFF9E9E9E);
                canvas.drawCircle(centerX(column), centerY(row), radius, paint);
            }
        }
    }
}
