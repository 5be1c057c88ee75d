/*
 * Names the four setting tabs, plus None for no selection.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.view;

enum SettingType {
	TextColor, SquareColor, Transparency, Wallpaper, None;
}
