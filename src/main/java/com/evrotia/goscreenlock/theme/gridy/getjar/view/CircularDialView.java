/*
 * Implements a circular color picker: the dial bitmap, a ring marker at angle, a center square
 * filled with CubeConfig.getGradientColor(angle), and a white and a black knob at the dial's lower
 * corners. Touching a knob sets angle to -2 or -1, touching the ring sets a 0..1 fraction of a
 * turn, and each touch change goes through updateAngle to listener.setBlue. Among the lifecycle
 * callbacks only onDestroy does work.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.evrotia.goscreenlock.theme.gridy.getjar.util.BitmapCache;
import com.evrotia.goscreenlock.theme.gridy.getjar.util.CubeConfig;
import com.evrotia.goscreenlock.theme.gridy.getjar.util.LifecycleListener;

public class CircularDialView extends ImageView implements LifecycleListener {
    
    private Bitmap dialBitmap;
    private int dialDiameter = (int) (298 * CubeConfig.scaleX);
    private int trackDiameter = (int) (255 * CubeConfig.scaleX);
    private int knobSize = (int) (45 * CubeConfig.scaleX);
    private BitmapCache bitmapCache;
    private int touchX, touchY;
    float angle;
    private Point startPoint;
    private Point endPoint;
    SettingPanelView listener;
    private int squareSize = (int)(145 * CubeConfig.scaleX);
    private Paint paint;
    
    public CircularDialView(Context context, SettingPanelView listener) {
        super(context);
        getContext();
        bitmapCache = BitmapCache.getInstance();
        startPoint = new Point();
        endPoint = new Point();
        paint = new Paint();
        
        dialBitmap = bitmapCache.getBitmap(getResources(), dialDiameter);
        this.listener = listener;
        paint.setAntiAlias(true);
        paint.setStrokeWidth(2 * CubeConfig.scaleX);
    }
    
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        
        final int width = right - left;
        final int height = bottom - top;
        
        // The knobs sit at the lower-left and lower-right corners of the dial's bounding square;
        // for a 400x400 view and a 298 dial, start is (51, 349) and end is (349, 349).
        startPoint.x = (width - dialDiameter) / 2;
        startPoint.y = (dialDiameter + height) / 2;
        
        endPoint.x = (width + dialDiameter) / 2;
        endPoint.y = (height + dialDiameter) / 2;
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        // draw outer circular dial
        canvas.drawBitmap(dialBitmap, (getWidth() - dialDiameter) / 2, (getHeight() - dialDiameter) / 2, null);
        // draw inner circular dial knob
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        
        // Values outside 0..1, such as the -1 and -2 set by the knobs, hide the ring marker. Angle
        // 0 is at the top and 0.25 is on the left, on a radius of trackDiameter / 2.
        if (angle >= 0.0f && angle <= 1.0f) {
            canvas.drawCircle(getWidth() / 2 - (trackDiameter / 2)
                            * FloatMath.sin((float) (angle * 2.0f * Math.PI)), getHeight()
                            / 2 - (trackDiameter / 2)
                            * FloatMath.cos((float) (angle * 2.0f * Math.PI)),
                            knobSize / 2, paint);
        }
        
        paint.setStyle(Paint.Style.FILL);
        // The square's color is recomputed from angle on every draw, so updateAngle and setAngle
        // only need to invalidate.
        paint.setColor(CubeConfig.getGradientColor(angle));
        
        canvas.drawRect((getWidth() - squareSize) / 2,
                (getHeight() - squareSize) / 2,
                (getWidth() + squareSize) / 2,
                (getHeight() + squareSize) / 2, paint);
        
        paint.setColor(Color.WHITE);
        canvas.drawCircle(startPoint.x, startPoint.y, knobSize / 2, paint);
        
        paint.setColor(Color.BLACK);
        canvas.drawCircle(endPoint.x, endPoint.y, knobSize / 2, paint);
        
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(endPoint.x, endPoint.y, knobSize / 2, paint);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = (int) event.getX();
        touchY = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Knob hits use a radius of knobSize, twice the drawn radius. Returning false from
                // ACTION_DOWN means the rest of the gesture is not delivered here, so a knob tap
                // cannot be dragged onto the ring.
                if (distance(touchX, touchY, startPoint.x, startPoint.y) < knobSize) {
                    updateAngle(-2);
                    return false;
                } else if (distance(touchX, touchY, endPoint.x, endPoint.y) < knobSize) {
                    updateAngle(-1);
                    return false;
                } else
                    // check the ring between the square and the dial edge
                    if (distance(touchX, touchY, getWidth() / 2, getHeight() / 2) < (dialDiameter / 2 + knobSize)
                            && distance(touchX, touchY, getWidth() / 2, getHeight() / 2) > (squareSize / 2 - knobSize)) {
                        updateAngle((float) (angleAt(touchX, touchY) / (2.0 * Math.PI)));
                    } else {
                        // Touches outside both knobs and the ring are declined for the whole
                        // gesture.
                        return false;
                    }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // UP and CANCEL reuse the last event's coordinates, so releasing anywhere still
                // sets a 0..1 angle from that position.
                updateAngle((float) (angleAt(touchX, touchY) / (2.0 * Math.PI)));
                break;
            case MotionEvent.ACTION_MOVE:
                updateAngle((float) (angleAt(touchX, touchY) / (2.0 * Math.PI)));
                break;
            default:
                break;
        }
        return true;
    }
    
    void updateAngle(float angle) {
        this.angle = angle;
        invalidate();
        if (listener != null) {
            listener.setBlue(angle);
        }
    }
    
    private double angleAt(int x, int y) {
        // Arguments are center minus touch, so straight up gives 0, directly left gives PI/2 (a
        // 0.25 turn) and directly right gives -PI/2, which the shift turns into 3PI/2 (a 0.75
        // turn), matching the marker formula in onDraw.
        double angle = Math.atan2((getWidth() / 2 - x), (getHeight() / 2 - y)) + (2.0 * Math.PI);
        // atan2 returns -PI to PI, so shift the value into 0 to 2PI
        angle %= (2.0 * Math.PI);
        return angle;
    }
    
    private static int distance(int x1, int y1, int x2, int y2) {
        // The result is truncated to int; points 3 and 4 pixels apart on the two axes give 5.
        return (int) FloatMath.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
    }

	@Override
	public void onResume() {
	}

	@Override
	public void onStart(Bundle status) {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onDestroy() {
		// After this, paint and startPoint are null, so the view must not draw or handle touches
		// again.
		bitmapCache.clearCache();
        bitmapCache = null;
        listener = null;
        paint = null;
        startPoint = null;
        BitmapUtils.recycleBitmap(dialBitmap);
	}

	@Override
	public void onMonitor(Bundle data) {
	}

	@Override
	public void updateWeatherInfos(Bundle data) {
	}
    
	public final void setAngle(float angle) {
		// Unlike updateAngle, this does not call listener.setBlue, so a stored value can be shown
		// without sending it back.
		this.angle = angle;
		invalidate();
	}
}
