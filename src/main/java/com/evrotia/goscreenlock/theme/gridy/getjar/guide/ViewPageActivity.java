/*
 * Builds three guide pages, two images and a last page with its own install buttons. A background
 * thread, together with ViewPageHandler, advances them through refreshPage. refreshStopped,
 * refreshHandler and refreshThread are package-visible for those helper classes; onDestroy sets
 * the flag and interrupts the thread. onCreate also handles the notification's launcher extra and
 * the one-time launcher alarm.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.guide;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.evrotia.goscreenlock.theme.gridy.getjar.LauncherAdUtil;
import com.evrotia.goscreenlock.theme.gridy.getjar.R;
import com.evrotia.goscreenlock.theme.gridy.getjar.util.AppUtils;
import com.evrotia.goscreenlock.theme.gridy.getjar.view.SettingSelectorPagerAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * The guide (launcher screen): pages of the theme that move on by themselves every 1.5 s, the
 * install prompt for the locker host and the theme preview.
 */
public class ViewPageActivity extends Activity
{
	boolean refreshStopped;
	ViewPageHandler refreshHandler;
	Thread refreshThread;
	ViewPager pager;
	private final ArrayList<View> pages = new ArrayList<View>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide);
		pages.add(page(R.drawable.big_bg_1));
		pages.add(page(R.drawable.big_bg_2));
		View last = getLayoutInflater().inflate(R.layout.guide_last, null);
		last.findViewById(R.id.guide_second_install).setOnClickListener(new SecondInstallDialogClickListener(this));
		last.findViewById(R.id.guide_second_install_close).setOnClickListener(new SecondInstallDialogFinishClickListener(this));
		pages.add(last);
		pager = (ViewPager) findViewById(R.id.guide_pager);
		// The adapter holds the same list that refreshPage counts, so the pages must be complete
		// before it is set.
		pager.setAdapter(new SettingSelectorPagerAdapter(pages));
		// ViewPager has no setter for its scroller: every page change then scrolls in 200 ms.
		try
		{
			Field scroller = ViewPager.class.getDeclaredField("mScroller");
			scroller.setAccessible(true);
			// If reflection fails, the stack trace is printed and the pager keeps its default
			// scroll timing.
			scroller.set(pager, new FixedDurationScroller(this, new DecelerateInterpolator()));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		findViewById(R.id.guide_install).setOnClickListener(new InstallDialogClickListener(this));
		findViewById(R.id.guide_install_close).setOnClickListener(new InstallDialogFinishClickListener(this));
		findViewById(R.id.guide_preview).setOnClickListener(new PreviewThemeClickListener(this));

		// The handler is created first, so it is in place when the started thread runs.
		refreshHandler = new ViewPageHandler(this);
		refreshThread = new Thread(new PeriodicRefreshRunnable(this));
		refreshThread.start();

		// Opened from LauncherReceiver's notification: the launcher's market page.
		if (getIntent().getIntExtra("type_download_launcher", 0) == 1)
		{
			AppUtils.openInMarket(this, "market://details?id=" + LauncherAdUtil.LAUNCHER_PACKAGE);
		}
		// The first start asks for the launcher notification a day on (LauncherReceiver).
		SharedPreferences prefs = getPreferences(MODE_PRIVATE);
		// The flag is written before the alarm is set and is kept per activity, so later starts
		// skip scheduling; 86400000 ms is one day.
		if (!prefs.getBoolean("launcher_ad", false))
		{
			prefs.edit().putBoolean("launcher_ad", true).commit();
			LauncherAdUtil.scheduleBroadcast(this, 86400000L, ".action.launcher_ad_first");
		}
	}

	private View page(int resId)
	{
		ImageView image = new ImageView(this);
		image.setImageResource(resId);
		return image;
	}

	/** The next page, after the last the first (ViewPageHandler). */
	void refreshPage()
	{
		// Wraps with the modulus: with three pages, item 2 moves to (2 + 1) % 3 = 0, animated.
		pager.setCurrentItem((pager.getCurrentItem() + 1) % pages.size(), true);
	}

	@Override
	protected void onDestroy()
	{
		// Set before the interrupt, so the flag is already true whenever the interrupt is noticed.
		refreshStopped = true;
		refreshThread.interrupt();
		super.onDestroy();
	}
}
