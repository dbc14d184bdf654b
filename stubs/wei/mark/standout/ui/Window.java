/*
 * Stand-in for StandOut's window (see StandOutWindow.java): a frame on the screen holding the
 * service's view, dragged by its body, telling taps and double taps to the service.
 */
package wei.mark.standout.ui;

import android.annotation.SuppressLint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import wei.mark.standout.StandOutWindow;

@SuppressLint("ViewConstructor")
public class Window extends FrameLayout {
    public final int id;
    public final FrameLayout body;
    private final StandOutWindow service;
    private final GestureDetector gestures;
    private float lastX;
    private float lastY;

    public Window(StandOutWindow service, int id) {
        super(service);
        this.service = service;
        this.id = id;
        body = new FrameLayout(service);
        addView(body, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        gestures = new GestureDetector(service, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                service.onSingleTapUp();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                service.onDoubleTap();
                return true;
            }
        });
    }

    @Override
    public StandOutWindow.StandOutLayoutParams getLayoutParams() {
        return (StandOutWindow.StandOutLayoutParams) super.getLayoutParams();
    }

    public void setLayoutParams(StandOutWindow.StandOutLayoutParams params) {
        super.setLayoutParams(params);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        gestures.onTouchEvent(event);
        return event.getActionMasked() == MotionEvent.ACTION_MOVE;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestures.onTouchEvent(event);
        StandOutWindow.StandOutLayoutParams params = getLayoutParams();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (params != null && (service.getFlags() & StandOutWindow.FLAG_BODY_MOVE_ENABLE) != 0) {
                    params.x += (int) (event.getRawX() - lastX);
                    params.y += (int) (event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    service.updateViewLayout(id, params);
                }
                break;
            default:
                break;
        }
        service.onMove(id, this, event);
        return true;
    }
}
