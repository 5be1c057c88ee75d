/*
 * Cube face that lists notification rows below an AlarmView header and shows a placeholder message
 * while the list is empty. onMonitor receives event bundles and keeps one ActionInfo in beansByPkg
 * and one NotificationItemView in viewsByPkg per key. It also reorders rows inside listLayout,
 * which sits in a fixed-height ScrollView. onResume replays the last bundle and reveals the list
 * when it has rows, and onThemeChanged sets the textColor that each row's drawn children read.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.view;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.gridy.getjar.R;
import com.evrotia.goscreenlock.theme.gridy.getjar.util.ActionInfo;
import com.evrotia.goscreenlock.theme.gridy.getjar.util.CubeConfig;

import java.util.HashMap;
import java.util.Map;

public final class NotificationListView extends CubeFace
{
	/**
	 * These static sizes are computed once, when the class is first loaded, from whatever
	 * CubeConfig scale values exist at that moment.
	 */
	public static int listHeight = ( int ) ( 160 * CubeConfig.scaleY );
	public static int iconSize = ( int ) ( 100 * CubeConfig.scaleY );
	public static int textMaxWidth = ( int ) ( 360 * CubeConfig.scaleX );

	// style & resource
	int					textColor		= 0xffffffff;

	// childs
	TextView			emptyText;

	private ScrollView	scrollView;
	LinearLayout		listLayout;

	private AlarmView	header;

	/**
	 * Both maps are keyed by className, which holds the notification's package string, or by "GUI"
	 * for the preview row. onMonitor always stores a bean before it adds a view under the same
	 * key.
	 */
	Map					beansByPkg		= new HashMap( );
	Map					viewsByPkg		= new HashMap( );

	/**
	 * Most recent bundle passed to onMonitor; onResume replays it.
	 */
	Bundle				lastBundle		= null;

	public NotificationListView ( Context context, CubeLayout cubeLayout )
	{
		super( context, cubeLayout );
		int pad = ( int ) ( 33 * CubeConfig.scaleY );
		setPadding( pad, ( int ) ( 38 * CubeConfig.scaleY ), pad, pad );

		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams( LayoutParams.FILL_PARENT,
				( int ) ( 50 * CubeConfig.scaleY ), Gravity.TOP | Gravity.LEFT );
		header = new AlarmView( context );
		addView( header, layoutParams );

		layoutParams = new FrameLayout.LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.CENTER | Gravity.LEFT );
		layoutParams.topMargin = ( int ) ( 20 * CubeConfig.scaleX );
		layoutParams.leftMargin = ( int ) ( 10 * CubeConfig.scaleX );

		emptyText = new TextView( context );
		emptyText.setTextSize( TypedValue.COMPLEX_UNIT_PX, ( int ) ( 30 * CubeConfig.scaleX ) );
		emptyText.setTextColor( textColor );
		// Pipe characters in the literal become line breaks, giving a three-line message.
		emptyText.setText( ( "You have no unread | information. | Hava a nice day!" ).replace( "|", "\n" ) );
		addView( emptyText, layoutParams );

		// The scroll area is listHeight tall (160 scaled pixels), and its vertical LinearLayout is
		// given the same height.
		layoutParams = new FrameLayout.LayoutParams( LayoutParams.FILL_PARENT, listHeight, Gravity.CENTER | Gravity.LEFT );
		layoutParams.topMargin = ( int ) ( 40 * CubeConfig.scaleY );
		scrollView = new ScrollView( context );
		addView( scrollView, layoutParams );

		listLayout = new LinearLayout( context );
		listLayout.setOrientation( LinearLayout.VERTICAL );
		scrollView.addView( listLayout, LayoutParams.FILL_PARENT, listHeight );
	}

	@Override
	public final void onThemeChanged ( )
	{
		// Takes the second entry of colors. Rows pick it up the next time they draw, because their
		// views read owner.textColor in onDraw.
		textColor = colors[1];
		emptyText.setTextColor( textColor );
		header.setColor( textColor );
	}

	@Override
	public final void onStart ( Bundle b )
	{

	}

	@Override
	public final void onResume ( )
	{
		header.onResume( );
		if ( lastBundle != null )
		{
			// Replaying re-runs the last event; for a notification event this moves that row to
			// the top again.
			onMonitor( lastBundle );
		}
		// Shows the list once any row exists, which also covers rows added by the preview event,
		// since that event only hides the empty text.
		if ( listLayout.getChildCount( ) > 0 )
		{
			emptyText.setVisibility( View.GONE );
			listLayout.setVisibility( View.VISIBLE );
		}
	}

	@Override
	public final void onPause ( )
	{
		header.onPause( );
	}

	@Override
	public final void onStop ( )
	{

	}

	@Override
	public final void onDestroy ( )
	{
		// CubeLayout destroys this panel twice (as its child and from its lifecycle array); the
		// second call finds it already torn down.
		if ( scrollView == null )
		{
			return;
		}
		emptyText = null;
		listLayout = null;
		// After this, onMonitor and onResume must not be called, because they dereference the
		// nulled fields.
		scrollView.removeAllViews( );
		scrollView = null;
		beansByPkg.clear( );
		beansByPkg = null;
		viewsByPkg.clear( );
		viewsByPkg = null;
		header.onDestroy( );
		header.removeAllViews( );
		header = null;
		lastBundle = null;
		paint = null;
		content = null;
		camera = null;
		matrix = null;
		removeAllViews( );
	}

	@Override
	public final void onMonitor ( Bundle b )
	{
		this.lastBundle = b;
		header.onMonitor( b );
		// The bundle must carry a "type" string; if it is missing, equals throws a
		// NullPointerException.
		final String eventType = b.getString( "type" );

		Log.e( "dly", "Notification onMonitor --eventType : " + eventType );

		if ( eventType.equals( "themepreview" ) )
		{
			int previewParam = b.getInt( "param" );

			// A zero param adds nothing. A nonzero param stores a bean under the fixed key "GUI",
			// with its title and content taken from string resources.
			if ( previewParam != 0 )
			{
				final String previewContent = getResources( ).getString( R.string.gui_new_theme_content );
				final String previewTitle = getResources( ).getString( R.string.gui_new_theme_title );
				final ActionInfo bean = new ActionInfo( );
				bean.packageName = previewContent;
				bean.action = previewTitle;
				bean.className = "GUI";
				beansByPkg.put( bean.className, bean );

				emptyText.setVisibility( View.GONE );
				// One preview row: a repeated or replayed event keeps the row it already has.
				if ( viewsByPkg.get( bean.className ) == null )
				{
					NotificationItemView view = new NotificationItemView( this, getContext( ), bean.className );
					viewsByPkg.put( bean.className, view );
					// The preview row is appended at the bottom, while notification rows are
					// inserted at index 0.
					listLayout.addView( view );
				}
			}
		}
		else if ( eventType.equals( "notifycation" ) )
		{
			listLayout.setVisibility( View.VISIBLE );
			emptyText.setVisibility( View.GONE );

			ActionInfo bean = null;

			// Without an info bundle, only the visibility changes.
			Bundle info = b.getParcelable( "INFO_BUNDLE_KEY" );
			if ( info != null )
			{
				bean = new ActionInfo( );
				bean.type = info.getInt( "DRAG_TYPE_KEY" );
				bean.packageName = info.getString( "CONTENT_KEY" );
				// lastUpdated holds the INFO_ID_KEY value, which OpenClickListener broadcasts back
				// when the row is opened.
				bean.lastUpdated = info.getLong( "INFO_ID_KEY" );
				bean.action = info.getString( "TITLE_KEY" );
				bean.className = info.getString( "PKG_KEY" );
				bean.pendingIntent = info.getParcelable( "PENNDING_KEY" );
				// A repeated key replaces the stored bean, so the row always binds the newest
				// data.
				beansByPkg.put( bean.className, bean );

				// Existing rows are moved to the top instead of being duplicated. Example: rows
				// [A, B] and an event for B give [B, A]; a new key C then gives [C, B, A].
				NotificationItemView view = ( NotificationItemView ) viewsByPkg.get( bean.className );
				if ( view == null )
				{
					view = new NotificationItemView( this, getContext( ), bean.className );
					viewsByPkg.put( bean.className, view );
					listLayout.addView( view, 0 );
				}
				else
				{
					listLayout.removeView( view );
					listLayout.addView( view, 0 );
				}

				view.bindInfo( bean );

				Log.e( "dly", "bean mPkgName : " + bean.className );
				Log.e( "dly", "Notification moni --LL cnt : " + listLayout.getChildCount( ) );
				Log.e( "dly", "Notification moni --INFOVIEW cnt : " + beansByPkg.size( ) );
				Log.e( "dly", "Notification moni --MvIEWS cnt : " + viewsByPkg.size( ) );
			}
		}
	}

	@Override
	public final void updateWeatherInfos ( Bundle b )
	{

	}

}
