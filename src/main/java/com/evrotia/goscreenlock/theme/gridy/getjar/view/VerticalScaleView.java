/*
 * Draws a vertical 0 to 100% scale with an arrow marker and turns vertical touches into a level
 * from 0 to 1 that is passed to controller.setGreen. The marker and its percentage label follow
 * level; setLevel changes it without notifying the controller.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.evrotia.goscreenlock.theme.gridy.getjar.util.CubeConfig;
import com.evrotia.goscreenlock.theme.gridy.getjar.util.LifecycleListener;

public final class VerticalScaleView extends ImageView implements LifecycleListener {

    private int margin = (int) (40 * CubeConfig.scaleX);
    private int padding = (int) (20 * CubeConfig.scaleX);
    private Paint paint = new Paint();
    private float touchY;
    private LinearGradient gradient;
    private int textHeight;
    private Path arrowPath = new Path();
    private SettingPanelView controller;
    private float level = 1.0f;
    
    public VerticalScaleView(Context context, SettingPanelView controller) {
        super(context);
        this.controller = controller;
        paint.setAntiAlias(true);
        paint.setTextSize(25 * CubeConfig.scaleX);
        paint.setStyle(Paint.Style.FILL);
        Rect bounds = new Rect();
        paint.getTextBounds("100%", 0, 4, bounds);
        textHeight = bounds.height();
        
        // The arrow's tip is at the path origin and its body extends right; with textHeight 18, s
        // is 30 and the corners are (15, ±15) and (78, ±15).
        int s = textHeight * 5 / 3;
        
        arrowPath.lineTo(s / 2, -s / 2);
        arrowPath.lineTo(s * 2.6f, -s / 2);
        arrowPath.lineTo(s * 2.6f, s / 2);
        arrowPath.lineTo(s / 2, s / 2);
        arrowPath.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        // Built on the first draw, once getHeight() is known, and then reused even if the height
        // changes.
        if (gradient == null) {
            gradient = new LinearGradient(0, 0, 0, getHeight(),
                    new int[] { Color.WHITE, Integer.MAX_VALUE },
                    new float[] { 0, 1 }, Shader.TileMode.CLAMP);
        }
        
        paint.setShader(gradient);
        canvas.drawLine(margin, padding, margin, getHeight() - padding, paint);
        
        // Eleven ticks, one per 10%; with height 440 and padding 20 the span is 400, so ticks fall
        // every 40 pixels from y 20.
        for (int i = 0; i < 11; i++) {
            canvas.drawLine(margin, padding + (getHeight() - padding * 2) * i / 10,
                    margin + 8 * CubeConfig.scaleX,
                    padding + (getHeight() - padding * 2) * i / 10, paint);
        }
        
        paint.setTextAlign(Align.LEFT);
        for (int i = 0; i < 6; i++) {
            // Labels run from 100% at the top to 0% at the bottom, one per two ticks, shifted down
            // by half the text height.
            canvas.drawText((5 - i) * 20 + "%", margin + 12 * CubeConfig.scaleX,
                    padding + (getHeight() - padding * 2) * i / 5 + textHeight / 2,
                    paint);
        }
        
        // Cleared so the marker is solid rather than drawn with the scale's gradient.
        paint.setShader(null);
        
        paint.setColor(Color.WHITE);
        canvas.save();
        // Level 1 puts the arrow tip at the top of the scale and level 0 at the bottom; the label
        // below is drawn in these translated coordinates, so it moves with the arrow.
        canvas.translate(margin + 12 * CubeConfig.scaleX, padding + (1 - level) * (getHeight() - padding * 2));
        canvas.drawPath(arrowPath, paint);
        
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Align.CENTER);
        // Truncates, so 0.999 shows 99%.
        canvas.drawText((int) (level * 100) + "%",
                margin + 5 * CubeConfig.scaleX,
                textHeight / 2, paint);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchY = event.getY();
        // Clamping keeps level within 0..1; with height 440 and padding 20, a touch at y 120 gives
        // (420 - 120) / 400 = 0.75.
        touchY = (touchY < padding) ? padding : (touchY > getHeight() - padding) ? getHeight() - padding : touchY;
        level = (getHeight() - padding - touchY) / (getHeight() - padding * 2);
        invalidate();
        if (controller != null) {
            controller.setGreen(level);
        }
        // Every action, ACTION_DOWN included, is consumed, so the whole drag keeps updating the
        // level.
        return true;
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
		gradient = null;
        arrowPath = null;
        paint = null;
        controller = null;
	}

	@Override
	public void onMonitor(Bundle data) {
	}

	@Override
	public void updateWeatherInfos(Bundle data) {
	}
	
	public final void setLevel(float level) {
		this.level = level;
		invalidate();
	}
}
