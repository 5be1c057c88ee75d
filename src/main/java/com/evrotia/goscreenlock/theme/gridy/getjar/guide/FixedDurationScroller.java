/*
 * A Scroller whose every scroll, with or without a requested time, runs for the same fixed length
 * of time.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.guide;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public final class FixedDurationScroller extends Scroller
{
	/**
	 * Scroll length in milliseconds; both startScroll overloads pass this value, so changing it
	 * changes every scroll.
	 */
	private int duration = 200;

	public FixedDurationScroller(Context context, Interpolator interpolator)
	  {
		  super(context,interpolator);
	  }

	// 忽略传入的时长，统一使用固定时长
	@Override
	public void startScroll(int startX, int startY, int dx,
			int dy, int requestedDuration)
	{
		super.startScroll(startX, startY, dx, dy, this.duration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy)
	{
		super.startScroll(startX, startY, dx, dy, this.duration);
	}
}
