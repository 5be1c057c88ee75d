package com.evrotia.goscreenlock.theme.gridy.getjar.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Bundle;
import android.util.FloatMath;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.evrotia.goscreenlock.theme.gridy.getjar.util.CubeConfig;
import com.evrotia.goscreenlock.theme.gridy.getjar.util.LifecycleListener;
import com.evrotia.goscreenlock.theme.gridy.getjar.util.ViewLayerHelper;

/**
 * The abstract base view class for all elements on the locker.
 */
public abstract class CubeFace extends FrameLayout implements LifecycleListener, CubeElement {
	/** Temporary value used when sorting face angles */
	private float tmpAngle;
	
	/** Angle of the face of the theme cube */
	private float angle = 0;
	
	/** Parent layout of this face */
	CubeLayout container;
	
	/** Angle of each side face */
	private float[] faceAngles = new float[4];
	
	/** Solid colors used to render cube gradient */
	int[] colors = new int[2];
	
	boolean dirty = false;
	
	/** Cached version of this element */
	private Bitmap cacheBitmap;

	/** Whether to use the whole cached bitmap to render or not */
	private boolean useCache = false;

	/** Pen used to render cube gradient */
	Paint paint = new Paint();

	/** Holder object used to transform views into 3D objects */
	Camera camera;

	/** Holder of transformation parameters for bitmaps */
	Matrix matrix;

	/** Content of each element */
	LinearLayout content;

	public CubeFace(Context context, CubeLayout container) {
		super(context);

		paint = new Paint();
		camera = new Camera();
		matrix = new Matrix();
		// Renders this face through a software layer, through ViewLayerHelper.
		ViewLayerHelper.enableSoftwareLayer(this);

		this.container = container;

		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);

		content = new LinearLayout(getContext());
		content.setOrientation(LinearLayout.VERTICAL);
		content.setGravity(Gravity.CENTER);

		LayoutParams params = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.CENTER);
		addView(content, params);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The outer save is paired with the last restore at the end of the method.
		canvas.save();

		//Sorts cube faces by absolute value of angles
		for (int i = 0; i < faceAngles.length; i++) {
			// Folds the four side angles into -180..180. For example, angle 30 gives 30, 120, -150
			// and -60.
			faceAngles[i] = (angle + i * 90 + 0) % 360;
			faceAngles[i] = (faceAngles[i]) > 180 ? (faceAngles[i] - 360) : (faceAngles[i]);
		}
		// Sorts by descending absolute angle so the faces farthest from the front are drawn first
		// and the front-most last. For example, 30, 120, -150, -60 becomes -150, 120, -60, 30.
		for (int j = 0; j < faceAngles.length-1; j++) {
			for (int k = 0; k < faceAngles.length-1-j; k++) {
				if (Math.abs(faceAngles[k]) < Math.abs(faceAngles[k+1])) {
					tmpAngle = faceAngles[k];
					faceAngles[k] = faceAngles[k+1];
					faceAngles[k+1] = tmpAngle;
				}
			}
		}

		// Top and bottom faces are drawn first, tilted by rotateX(+90) and rotateX(-90).
		drawFace(canvas, angle, 90, colors[0]);
		drawFace(canvas, angle, -90, colors[0]);

		//Draws side faces
		for (int i = 0; i < faceAngles.length; i++) {
			final float faceAngle = faceAngles[i];
			final int color = colors[0];

			applyRotation(faceAngle);
			canvas.save();
			canvas.concat(matrix);

			paint.setColor(color);
			canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
			int alpha = Color.alpha(color);
			int endAlpha;
			int startAlpha;
			// Shades a turned face with black. At alpha 255 and angle 45, the right edge gets 127.
			// At angle -45, the left edge gets 127 and the right edge 127 - 45 * 127 / 90 = 64.
			// Faces at 85 degrees or more are left unshaded.
			if (faceAngle >= 0 && faceAngle < 85) {
				endAlpha = alpha * (int) faceAngle / 90 + 0;
				startAlpha = 0;
			} else if (faceAngle > -85 && faceAngle < 0) {
				startAlpha = alpha * (int) -faceAngle / 90;
				endAlpha = startAlpha - (int) -faceAngle * startAlpha / 90;
			} else {
				endAlpha = 0;
				startAlpha = 0;
			}
			paint.setShader(new LinearGradient(0, 0, getWidth(), 0, 
					startAlpha << 24 & 0xFF000000,
					endAlpha << 24 & 0xFF000000,
					Shader.TileMode.CLAMP));
			canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
			paint.setShader(null);

			canvas.restore();
		}

		//Draws front face
		applyRotation(angle);
		canvas.save();
		canvas.concat(matrix);

		if (useCache) {
			if (cacheBitmap != null) {
				// A failing draw, such as one from a recycled bitmap, skips the front content
				// instead of throwing.
				try {
					paint.setAlpha(255);
					canvas.drawBitmap(cacheBitmap, 0, 0, paint);
				} catch (Exception e) {
					//Ignore
				}
			}
		} else {
			super.dispatchDraw(canvas);
		}

		canvas.restore();
		// The first restore closes the front-face transform, and the second closes the save from
		// the start of the method.
		canvas.restore();
	}

	/** Draws the top or bottom face. */
	private void drawFace(Canvas canvas, float cubeAngle, float tilt, int color) {
		matrix.reset();
		camera.save();
		// The shift of h/2 * sin and w/2 * (1 - cos) moves a face rotated by 90 degrees to the
		// cube edge, w/2 deep. The rectangle drawn below is a width-sided square, so the cube's
		// depth equals its width.
		camera.translate(0, (getHeight()/2) * FloatMath.sin((float) Math.toRadians(tilt)) + 0, (getWidth()/2) * (1 - FloatMath.cos((float) Math.toRadians(tilt))));
		camera.rotateX(tilt);
		camera.getMatrix(matrix);
		camera.restore();
		// Moves the pivot to the view center, so the rotation happens around the middle of the
		// face.
		matrix.preTranslate(-(getWidth()/2), -(getHeight()/2));
		matrix.postTranslate((getWidth()/2), (getHeight()/2));

		canvas.save();
		canvas.concat(matrix);
		paint.setColor(color);
		canvas.rotate(-cubeAngle*(Integer.signum((int)tilt)) + 90, (getWidth()) / 2, (getHeight()) / 2);
		canvas.drawRect(0, (getHeight()-getWidth())/2, getWidth(), (getHeight()+getWidth())/2, paint);
		canvas.restore();
	}

	/** Computes the matrix rotating the view around the Y axis. */
	private void applyRotation(float degrees) {
		matrix.reset();
		camera.save();
		// Pivots the face around the cube's center, which lies w/2 behind the screen. At 90
		// degrees the face moves w/2 sideways and w/2 back.
		camera.translate((getWidth()/2) * FloatMath.sin((float) Math.toRadians(degrees)) + 0, 0, (getWidth()/2) * (1 - FloatMath.cos((float) Math.toRadians(degrees))));
		camera.rotateY(degrees);
		camera.getMatrix(matrix);
		camera.restore();
		matrix.preTranslate(-(getWidth()/2), -(getHeight()/2));
		matrix.postTranslate((getWidth()/2), (getHeight()/2));
	}

	@Override
	public void onResume() {
		// Each resume shows the front face again, at angle 0.
		angle = 0f;
		invalidate();
	}

	@Override
	public void onStart(Bundle extras) {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onDestroy() {
		// After this, paint and matrix are null, so the view must not be drawn again.
		content = null;
		container = null;
		paint = null;
		matrix = null;

		BitmapUtils.recycleBitmap(cacheBitmap);

		removeAllViews();
	}

	@Override
	public void onMonitor(Bundle extras) {
	}

	@Override
	public void updateWeatherInfos(Bundle extras) {
	}

	@Override
	public void setColorRates(float[] colorRates) {
		// Needs at least three values. The first two give the face color and its alpha, and the
		// third gives the second color.
		colors[0] = CubeConfig.getGradientColorWithAlpha(colorRates[0], colorRates[1]);
		colors[1] = CubeConfig.getGradientColor(colorRates[2]);

		invalidate();
	}
}
