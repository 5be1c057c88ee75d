/*
 * Builds the locker screen: a clock panel and a notification panel across the top, a 3×3 grid of
 * cube views below, and a setting selector at the bottom, with each grid cube placed by its cell
 * index from CubeConfig. Theme colors flow from CubeConfig.cubeColorRates into every element
 * through refreshTheme. The current theme set decides whether the background is a bundled drawable
 * or a bitmap loaded by BackgroundHandler. Lifecycle callbacks are forwarded to direct children
 * and to the grid cubes, and onDestroy releases everything.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.evrotia.goscreenlock.theme.gridy.getjar.R;
import com.evrotia.goscreenlock.theme.gridy.getjar.unlocker.Action;
import com.evrotia.goscreenlock.theme.gridy.getjar.unlocker.ThemeSetProvider;
import com.evrotia.goscreenlock.theme.gridy.getjar.unlocker.UnlockCallback;
import com.evrotia.goscreenlock.theme.gridy.getjar.unlocker.UnlockLauncher;
import com.evrotia.goscreenlock.theme.gridy.getjar.util.CubeConfig;
import com.evrotia.goscreenlock.theme.gridy.getjar.util.LifecycleListener;
import com.evrotia.goscreenlock.theme.gridy.getjar.util.LockSettings;

/**
 * The main container layout for Gridy
 *
 */
public final class CubeLayout extends FrameLayout implements UnlockCallback,
		LifecycleListener {
	/** Number of grid cells in one line */
	private int columns = 3;

	/** Layout of each cube in the three dimensional grid */
	private CubeType[] cubeTypes;

	/** Elements to be refreshed after theme changed */
	private CubeElement[] updatableViews;

	/** Elements need to receive lifecycle callbacks */
	private CubeFace[] lifecycleViews;

	/** Frame layout params on each element */
	private LayoutParams weatherParams, topParams, homeParams, phoneParams,
			messageParams, cameraParams, notificationParams;

	/** Elements on the locker */
	private WeatherView weatherCube;
	private ClockView topPanel;
	private UnlockView homeCube;
	private UnlockView phoneCube;
	private UnlockView messageCube;
	private UnlockView cameraCube;
	private NotificationListView notificationPanel;
	private SettingView settingView;
	private FrameLayout cubeGrid;

	/** Resource ids of background pictures */
	private int[] backgroundResIds = new int[] { R.drawable.big_bg_1,
			R.drawable.big_bg_2, R.drawable.big_bg_3 };

	/** Background picture */
	Bitmap backgroundBitmap;

	/** UI processing Handler */
	Handler handler = new BackgroundHandler(this);
	
	/** Black border paint */
	private Paint borderPaint = new Paint();
	
	/** Width of each cube */
	public float cubeWidth = CubeConfig.screenWidth / 3;
	
	/** Height of each cube */
	public float cubeHeight = (CubeConfig.screenHeight
			- (int) (CubeConfig.scaleY * 319)
			- SettingView.selectorHeight) / 3f;
	
	/**
	 * Cell sizes in pixels; adding 0.3 before rounding rounds fractions of 0.2 and above up. E.g.
	 * a cubeWidth of 213.33 gives 214, while positionView puts columns at 0, 213 and 427, so
	 * neighbouring cells overlap by one pixel instead of leaving a gap.
	 */
	public int cubeWidthPx = Math.round(cubeWidth + 0.3f);
    public int cubeHeightPx =  Math.round(cubeHeight + 0.3f);

	public CubeLayout(Context ctx) {
		super(ctx);
		ThemeSetProvider.register(this);

		// Nine slots, one per grid cell, numbered row by row (cell = row * 3 + column).
		cubeTypes = new CubeType[columns * columns];
		// Initialize each cube type
		initCubeTypes();

		//Border pen
		borderPaint.setColor(Color.BLACK);
		borderPaint.setStrokeWidth(1);

		// Top panel
		topPanel = new ClockView(getContext(), this);
		// The top strip is 319 units of scaleY tall; the clock takes one cube width on the left
		// and the notification panel takes the rest.
		topParams = new LayoutParams(cubeWidthPx, (int) (CubeConfig.scaleY * 319),
				Gravity.TOP | Gravity.LEFT);
		addView(topPanel, topParams);
		
		// Alarm and notification panel
		notificationPanel = new NotificationListView(getContext(), this);
		notificationParams = new LayoutParams(CubeConfig.screenWidth - cubeWidthPx,
				(int) (CubeConfig.scaleY * 319), Gravity.TOP | Gravity.LEFT);
		// Starts the notification panel where the top panel ends, so together they span the full screen
		// width.
		notificationParams.leftMargin = cubeWidthPx;
		addView(notificationPanel, notificationParams);

		// Three dimensional grid
		cubeGrid = new FrameLayout(getContext());
		// The grid fills the height left between the top strip and the setting selector, which is
		// exactly three cubeHeight rows.
		LayoutParams gridParams = new LayoutParams(
				LayoutParams.FILL_PARENT,
				CubeConfig.screenHeight- (int) (CubeConfig.scaleY * 319)
				- SettingView.selectorHeight,
				Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		gridParams.topMargin = (int) (CubeConfig.scaleY * 319);
		addView(cubeGrid, gridParams);

		// Weather infos button
		weatherCube = new WeatherView(getContext(), this, Action.WEATHER);
		weatherParams = new LayoutParams(cubeWidthPx, cubeHeightPx,
				Gravity.TOP | Gravity.LEFT);
		// Each cube's cell comes from CubeConfig.cubeColorPositions: entry 0 weather, 1 camera, 2
		// home, 3 phone, 4 messaging; initCubeTypes and onPause reuse the same mapping.
		positionView(weatherCube, weatherParams,
				CubeConfig.cubeColorPositions[0]);
		cubeGrid.addView(weatherCube, weatherParams);

		// Launches camera
		cameraCube = new UnlockView(getContext(), this, Action.CAMERA);
		cameraParams = new LayoutParams(cubeWidthPx, cubeHeightPx,
				Gravity.TOP | Gravity.LEFT);
		positionView(cameraCube, cameraParams,
				CubeConfig.cubeColorPositions[1]);
		cubeGrid.addView(cameraCube, cameraParams);

		// Launches home launcher
		homeCube = new UnlockView(getContext(), this, Action.HOME);
		homeParams = new LayoutParams(cubeWidthPx, cubeHeightPx,
				Gravity.TOP | Gravity.LEFT);
		positionView(homeCube, homeParams, CubeConfig.cubeColorPositions[2]);
		cubeGrid.addView(homeCube, homeParams);

		// Phone info panel
		phoneCube = new CallActionView(getContext(), this, Action.PHONE);
		phoneParams = new LayoutParams(cubeWidthPx, cubeHeightPx,
				Gravity.TOP | Gravity.LEFT);
		positionView(phoneCube, phoneParams, CubeConfig.cubeColorPositions[3]);
		cubeGrid.addView(phoneCube, phoneParams);

		// Messaging panel
		messageCube = new SmsPanel(getContext(), this, Action.MESSAGING);
		messageParams = new LayoutParams(cubeWidthPx, cubeHeightPx,
				Gravity.TOP | Gravity.LEFT);
		positionView(messageCube, messageParams,
				CubeConfig.cubeColorPositions[4]);
		cubeGrid.addView(messageCube, messageParams);

		// Bottom setting selector
		settingView = new SettingView(getContext(), this);
		LayoutParams selectorParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT,
				Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
		selectorParams.bottomMargin = 0;
		addView(settingView, selectorParams);

		// Order matters: refreshTheme gives element i the rates in CubeConfig.cubeColorRates[i],
		// so that table needs at least eight rows, and its rows follow this order.
		updatableViews = new CubeElement[] { 
				topPanel, notificationPanel,
				weatherCube, cameraCube, homeCube, phoneCube, messageCube,
				settingView };

		// The grid cubes sit inside cubeGrid, a plain FrameLayout, so they are reached only
		// through this array. topPanel and notificationPanel are also direct children, so they get each
		// callback from both loops.
		lifecycleViews = new CubeFace[] { 
				topPanel, notificationPanel,
				weatherCube, cameraCube, homeCube, phoneCube, messageCube };

		// Runs only after updatableViews is filled; if it were called earlier, the null check
		// would skip its loop.
		refreshTheme();
		
		// Register callback of launchers
		if (UnlockLauncher.overlay == null) {
			// Only the first layout created claims the launcher overlay slot; later instances
			// leave it as it is.
			UnlockLauncher.overlay = this;
		}
	}

	/** Initialize cube types. */
	private void initCubeTypes() {
		// Cells not named by cubeColorPositions stay None; if two positions repeat, the later type
		// overwrites the earlier one.
		for (int i = 0; i < cubeTypes.length; i++) {
			cubeTypes[i] = CubeType.None;
		}

		cubeTypes[CubeConfig.cubeColorPositions[0]] = CubeType.Weather;
		cubeTypes[CubeConfig.cubeColorPositions[1]] = CubeType.Camera;
		cubeTypes[CubeConfig.cubeColorPositions[2]] = CubeType.Home;
		cubeTypes[CubeConfig.cubeColorPositions[3]] = CubeType.Phone;
		cubeTypes[CubeConfig.cubeColorPositions[4]] = CubeType.Message;
	}

	/** Set a specific background by the specific index. */
	private void applyBackground(int idx) {
		// Does nothing unless the lock background setting is on. Indexes 0 to 2 pick a bundled
		// drawable; theme set 3 has no drawable, so it skips the resource and posts a message that
		// BackgroundHandler handles later on its looper by loading a bitmap.
		if (LockSettings.isLockBackground) {
			if (idx >= 0 && idx < backgroundResIds.length) {
				setBackgroundResource(backgroundResIds[idx]);
			}
			if (ThemeSetProvider.getThemeSet(getContext()) == 3) {
				handler.sendEmptyMessage(0);
			}
		}
	}

	// refresh element colors and theme set
	public final void refreshTheme() {
		// Null after onDestroy; the check turns a late refresh into a no-op for the elements.
		if (updatableViews != null) {
			for (int i = 0; i < updatableViews.length; i++) {
				if (updatableViews[i] != null) {
					updatableViews[i].setColorRates(CubeConfig.cubeColorRates[i]);
					updatableViews[i].onThemeChanged();
				}
			}
		}
		// Theme set 3 is left alone. Otherwise the color index picks the set: 0 or 2 gives 0, 1
		// gives 1, and 3 gives 2, the same mapping BackgroundHandler uses when no bitmap loads;
		// other indexes change nothing.
		if (ThemeSetProvider.getThemeSet(getContext()) != 3) {
			if (CubeConfig.cubeColorIndex == 2 ||
					CubeConfig.cubeColorIndex == 0) {
				ThemeSetProvider.setThemeSet(getContext(),0);
			} else if (CubeConfig.cubeColorIndex == 1) {
				ThemeSetProvider.setThemeSet(getContext(),1);
			} else if (CubeConfig.cubeColorIndex == 3) {
				ThemeSetProvider.setThemeSet(getContext(),2);
			}
		}
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		// Returning false leaves the touch unconsumed, so Android stops sending the rest of that
		// gesture here after the down event. The only effect is resetting the selector while
		// CubeConfig.isAnimating is set.
		if (CubeConfig.isAnimating && settingView != null) {
			settingView.reset();
		}
		return false;
	}

	/**
	 * Changes the position of a view.
	 *
	 * @param v the view to be repositioned
	 * @param params layout params of the view
	 * @param index cubes index
	 */
	private void positionView(View v, LayoutParams params, int index) {
		if (v == null || params == null) {
			return;
		}

		// Cells are numbered row by row on a 3-column grid. E.g. index 5 gives row 1, column 2;
		// with cubeWidth 240 and cubeHeight 300, the margins are left 480 and top 300.
		int row = index / columns;
		int col = index % columns;

		params.leftMargin = Math.round(col * cubeWidth);
		params.topMargin = Math.round(row * cubeHeight);

		v.setLayoutParams(params);
	}

	/** Refresh view manually. */
	@Override
	public final void invalidate() {
		super.invalidate();

		// cubeGrid is a plain FrameLayout, so its cubes are redrawn explicitly; the check covers
		// calls made before it is created and after onDestroy.
		if (cubeGrid != null) {
			cubeGrid.invalidate();
		}
	}

	@Override
	public final void onResume() {
        // Clears any leftover animation flag, then restores the background for the current theme
        // set and resets the selector before the children resume.
        CubeConfig.isAnimating = false;
        applyBackground(ThemeSetProvider.getThemeSet(getContext()));
        settingView.reset();

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View v = getChildAt(i);

            if (v instanceof LifecycleListener) {
                ((LifecycleListener) v).onResume();
            }
        }

        for (CubeFace l : lifecycleViews) {
        	if (l != null) {
        		l.onResume();
        	}
        }
    }

    @Override
    public final void onStart(Bundle extras) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View v = getChildAt(i);

            if (v instanceof LifecycleListener) {
                ((LifecycleListener) v).onStart(extras);
            }
        }

        for (CubeFace l : lifecycleViews) {
        	if (l != null) {
        		l.onStart(extras);
        	}
        }
    }

    @Override
    public final void onPause() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View v = getChildAt(i);

            if (v instanceof LifecycleListener) {
                ((LifecycleListener) v).onPause();
            }
        }

        for (CubeFace l : lifecycleViews) {
        	if (l != null) {
        		l.onPause();
        	}
        }

        // Moves the grid cubes to their current cells while the locker is hidden, so a position
        // change in CubeConfig shows on the next display.
        positionView(weatherCube, weatherParams,
        		CubeConfig.cubeColorPositions[0]);
        positionView(cameraCube, cameraParams,
        		CubeConfig.cubeColorPositions[1]);
        positionView(homeCube, homeParams,
        		CubeConfig.cubeColorPositions[2]);
        positionView(phoneCube, phoneParams,
        		CubeConfig.cubeColorPositions[3]);
        positionView(messageCube, messageParams,
        		CubeConfig.cubeColorPositions[4]);
    }

    @Override
    public final void onStop() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View v = getChildAt(i);

            if (v instanceof LifecycleListener) {
                ((LifecycleListener) v).onStop();
            }
        }

        for (CubeFace l : lifecycleViews) {
        	if (l != null) {
        		l.onStop();
        	}
        }
    }

    @Override
    public final void onDestroy() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View v = getChildAt(i);

            if (v instanceof LifecycleListener) {
                ((LifecycleListener) v).onDestroy();
            }
        }

        for (CubeFace l : lifecycleViews) {
        	if (l != null) {
        		l.onDestroy();
        	}
        }

        // Children have already been told to destroy themselves before the references are dropped;
        // this must be the last lifecycle call, since later ones would find lifecycleViews null.
        weatherCube = null;
        topPanel = null;
        homeCube = null;
        phoneCube = null;
        messageCube = null;
        cameraCube = null;
        notificationPanel = null;
        settingView = null;
        cubeGrid = null;
        weatherParams = null;
        topParams = null;
        homeParams = null;
        phoneParams = null;
        messageParams = null;
        cameraParams = null;
        notificationParams = null;
        updatableViews = null;
        lifecycleViews = null;
        cubeTypes = null;
        borderPaint = null;

        UnlockLauncher.hideOverlay();

        // Releases any bitmap that BackgroundHandler loaded.
        BitmapUtils.recycleBitmap(backgroundBitmap);

        removeAllViews();
    }

    @Override
    public final void onMonitor(Bundle extras) {
    	int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View v = getChildAt(i);

            if (v instanceof LifecycleListener) {
                ((LifecycleListener) v).onMonitor(extras);
            }
        }

        for (CubeFace l : lifecycleViews) {
        	if (l != null) {
        		l.onMonitor(extras);
        	}
        }

        // notificationPanel already got onMonitor from both loops, and messageCube and phoneCube
        // got it from the array loop, so these calls bring the totals to three and two; their
        // handlers must tolerate repeats.
        notificationPanel.onMonitor(extras);
        messageCube.onMonitor(extras);
        phoneCube.onMonitor(extras);
    }

    @Override
    public final void updateWeatherInfos(Bundle extras) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View v = getChildAt(i);

            if (v instanceof LifecycleListener) {
                ((LifecycleListener) v).updateWeatherInfos(extras);
            }
        }

        for (CubeFace l : lifecycleViews) {
        	if (l != null) {
        		l.updateWeatherInfos(extras);
        	}
        }
    }
    
    @Override
    public final void onDismiss() {
        // Re-applies the background when the locker is dismissed, which for theme set 3 loads the
        // bitmap again.
        applyBackground(ThemeSetProvider.getThemeSet(getContext()));
    }
}
