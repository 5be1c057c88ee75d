/*
 * A two-page settings pager: page 0 holds a settings icon aligned right, and page 1 holds a row of
 * four tabs for text color, square color, transparency and wallpaper. Clicking a tab asks the
 * SettingView listener to show that setting. setSelectedType and setNormalColor color the selected
 * tab green and the others with normalColor. All sizes scale with CubeConfig.scaleX, so it must be
 * set before construction.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.gridy.getjar.R;
import com.evrotia.goscreenlock.theme.gridy.getjar.util.CubeConfig;
import com.evrotia.goscreenlock.theme.gridy.getjar.util.LifecycleListener;

import java.util.ArrayList;
import java.util.List;

public class SettingSelectorView extends ViewPager implements View.OnClickListener, LifecycleListener {
	private List pages = new ArrayList();

	private LinearLayout tabRow;

	private TextView title;

	private TextView textTab;

	private TextView squareTab;

	private TextView transparencyTab;

	private TextView wallpaperTab;

	private SettingView listener;

	/**
	 * Icon on page 0; setNormalColor invalidates it so it redraws.
	 */
	ImageView icon;

	/**
	 * Text color of unselected tabs; it starts as white.
	 */
	int normalColor = Color.WHITE;

	/**
	 * Side length in pixels of each tab's icon: 41 in the 720-wide layout, e.g. 61 at scaleX 1.5
	 * (61.5 truncated).
	 */
	int iconSize = (int) (41 * CubeConfig.scaleX);

	/**
	 * Stored so setNormalColor can recolor the tabs and keep the same tab green.
	 */
	SettingType selectedType = SettingType.None;

	public SettingSelectorView(Context context, SettingView listener) {
		super(context);
		this.listener = listener;
		LinearLayout iconPage = new LinearLayout(getContext());
		iconPage.setOrientation(LinearLayout.HORIZONTAL);
		iconPage.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		iconPage.setPadding(0, 0, (int) (20 * CubeConfig.scaleX), 0);
		// Both sides scale by scaleX alone, so the 119 by 54 icon box keeps its shape whatever the
		// screen height.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (119 * CubeConfig.scaleX),
				(int) (54 * CubeConfig.scaleX));
		icon = new SelectorMaskedImageView(this, getContext());
		icon.setImageResource(R.drawable.setting_icon);
		iconPage.addView(icon, lp);
		pages.add(iconPage);

		tabRow = new LinearLayout(getContext());
		tabRow.setOrientation(LinearLayout.HORIZONTAL);
		tabRow.setGravity(Gravity.CENTER_VERTICAL);
		textTab = new TextView(getContext());
		// styleTab adds each tab to tabRow, so tabRow must exist first; the tabs appear in the
		// order of these calls.
		styleTab(textTab, R.string.gridy_setting_color_text, R.drawable.cube_setting_textcolor);
		squareTab = new TextView(getContext());
		styleTab(squareTab, R.string.gridy_setting_color_square, R.drawable.cube_setting_squarecolor);
		transparencyTab = new TextView(getContext());
		styleTab(transparencyTab, R.string.gridy_setting_transparency, R.drawable.cube_setting_transparency);
		wallpaperTab = new TextView(getContext());
		styleTab(wallpaperTab, R.string.gridy_setting_wallpaper, R.drawable.cube_setting_wallpaper);

		pages.add(tabRow);
		// Page 0 is the icon page and page 1 the tab row; the pager opens on the icon page.
		setAdapter(new SettingSelectorPagerAdapter(pages));
		setCurrentItem(0);
	}

	/**
	 * Gives each tab a weight of 1, so the four share the row width equally, and puts the icon
	 * above the text at iconSize square.
	 */
	private void styleTab(TextView tab, int text, int iconId) {
		tab.setGravity(Gravity.CENTER);
		tab.setText(text);
		// Pixel units, so the text size scales with the screen the same way as the icon.
		tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, 25 * CubeConfig.scaleX);
		tab.setTextColor(Color.WHITE);
		tab.setSingleLine();
		tab.setOnClickListener(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		Drawable dr = this.getResources().getDrawable(iconId);
		// setCompoundDrawables uses the drawable's bounds as given, so they must be set before the
		// call.
		dr.setBounds(0, 0, iconSize, iconSize);
		tab.setCompoundDrawables(null, dr, null, null);
		tabRow.addView(tab, lp);
	}

	/**
	 * For the four tab types, exactly one tab turns green. None leaves all four in normalColor.
	 * The tabs must still exist, so this cannot run after onDestroy.
	 */
	public final void setSelectedType(SettingType type) {
		this.selectedType = type;
		switch (type) {
		case TextColor:
			textTab.setTextColor(Color.GREEN);
			squareTab.setTextColor(normalColor);
			transparencyTab.setTextColor(normalColor);
			wallpaperTab.setTextColor(normalColor);
			break;
		case SquareColor:
			textTab.setTextColor(normalColor);
			squareTab.setTextColor(Color.GREEN);
			transparencyTab.setTextColor(normalColor);
			wallpaperTab.setTextColor(normalColor);
			break;
		case Transparency:
			textTab.setTextColor(normalColor);
			squareTab.setTextColor(normalColor);
			transparencyTab.setTextColor(Color.GREEN);
			wallpaperTab.setTextColor(normalColor);
			break;
		case Wallpaper:
			textTab.setTextColor(normalColor);
			squareTab.setTextColor(normalColor);
			transparencyTab.setTextColor(normalColor);
			wallpaperTab.setTextColor(Color.GREEN);
			break;
		case None:
			textTab.setTextColor(normalColor);
			squareTab.setTextColor(normalColor);
			transparencyTab.setTextColor(normalColor);
			wallpaperTab.setTextColor(normalColor);
			break;
		}
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onStart(Bundle data) {

	}

	@Override
	public void onPause() {

	}

	@Override
	public void onStop() {
	}

	@Override
	public void onDestroy() {
		// The adapter shares this list, so clearing it leaves the pager with no pages. After this,
		// onClick does nothing and the setters must not be called.
		pages.clear();
		pages = null;
		pages = null;
		tabRow = null;
		title = null;
		textTab = null;
		squareTab = null;
		transparencyTab = null;
		wallpaperTab = null;
		listener = null;
		icon = null;
		removeAllViews();
	}

	@Override
	public void onMonitor(Bundle params) {

	}

	@Override
	public void updateWeatherInfos(Bundle params) {

	}

	/**
	 * Matches the clicked view to a tab by identity and ignores any other view. It does not call
	 * setSelectedType, so tab highlighting is left to the listener or another caller.
	 */
	@Override
	public void onClick(View v) {
		if (listener != null) {
			if (v == textTab) {
				listener.showSetting(SettingType.TextColor);
			} else if (v == squareTab) {
				listener.showSetting(SettingType.SquareColor);
			} else if (v == transparencyTab) {
				listener.showSetting(SettingType.Transparency);
			} else if (v == wallpaperTab) {
				listener.showSetting(SettingType.Wallpaper);
			}
		}
	}

	/**
	 * Recolors the tabs for the stored selectedType with the new color. For example, with
	 * Wallpaper selected and red passed in, three tabs turn red and the wallpaper tab stays green.
	 */
	public final void setNormalColor(int color) {
		normalColor = color;
		icon.invalidate();
		switch (selectedType) {
		case TextColor:
			textTab.setTextColor(Color.GREEN);
			squareTab.setTextColor(normalColor);
			transparencyTab.setTextColor(normalColor);
			wallpaperTab.setTextColor(normalColor);
			break;
		case SquareColor:
			textTab.setTextColor(normalColor);
			squareTab.setTextColor(Color.GREEN);
			transparencyTab.setTextColor(normalColor);
			wallpaperTab.setTextColor(normalColor);
			break;
		case Transparency:
			textTab.setTextColor(normalColor);
			squareTab.setTextColor(normalColor);
			transparencyTab.setTextColor(Color.GREEN);
			wallpaperTab.setTextColor(normalColor);
			break;
		case Wallpaper:
			textTab.setTextColor(normalColor);
			squareTab.setTextColor(normalColor);
			transparencyTab.setTextColor(normalColor);
			wallpaperTab.setTextColor(Color.GREEN);
			break;
		case None:
			textTab.setTextColor(normalColor);
			squareTab.setTextColor(normalColor);
			transparencyTab.setTextColor(normalColor);
			wallpaperTab.setTextColor(normalColor);
			break;
		}
	}

}
