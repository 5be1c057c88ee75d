/*
 * One swipeable, expandable row of the notification list, built in code for its owning
 * NotificationListView. The row holds a content panel with a mark icon, title and subtitle, and a
 * hidden action panel with delete and open buttons plus a divider line. Clicking the content runs
 * ToggleClickListener, which swaps the two panels using the animations prepared here. bindInfo
 * copies an ActionInfo's texts in, and onTouch moves the whole row through its left margin while
 * it is dragged. All sizes scale by CubeConfig factors, and the drawn children read the owner's
 * textColor.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.gridy.getjar.R;
import com.evrotia.goscreenlock.theme.gridy.getjar.util.ActionInfo;
import com.evrotia.goscreenlock.theme.gridy.getjar.util.CubeConfig;
import com.evrotia.goscreenlock.theme.gridy.getjar.util.LifecycleListener;

final class NotificationItemView extends FrameLayout implements View.OnTouchListener, LifecycleListener
{
	final NotificationListView	owner;
	FrameLayout					contentPanel, actionPanel;
	public ImageView			openButton, deleteButton, dividerLine;
	public TextView				titleView, subtitleView;
	FrameLayout.LayoutParams	contentParams;
	public FrameLayout.LayoutParams	itemParams	= null;
	/**
	 * Shared by the row's resting left margin, the slide animations and the drag logic; 130 pixels
	 * at a scale of 1.
	 */
	public int					revealWidth	= ( int ) ( 130 * CubeConfig.scaleX );
	ImageView					markIcon;

	/**
	 * Lookup key into the owner's beansByPkg and viewsByPkg maps; the preview row uses "GUI".
	 */
	String						key			= null;

	TranslateAnimation			slideLeftAnim;
	TranslateAnimation			slideRightAnim;
	AlphaAnimation				fadeInAnim;
	AlphaAnimation				fadeOutAnim;

	RotateAnimation				arrowRotateAnim;
	RotateAnimation				arrowResetAnim;


	public NotificationItemView ( final NotificationListView owner, Context context, String key )
	{
		super( context );
		this.owner = owner;

		// Row height is 80 scaled pixels, and the left margin starts at revealWidth; onTouch
		// restores that value on release.
		itemParams = new FrameLayout.LayoutParams( LayoutParams.FILL_PARENT, ( int ) ( 80 * CubeConfig.scaleX ) );
		itemParams.gravity = Gravity.TOP | Gravity.LEFT;
		itemParams.leftMargin = revealWidth;

		setLayoutParams( itemParams );

		this.key = key;

		// Starts shifted left by revealWidth and eases to 0. When the content margin jumps from 10
		// to 140 (scale 1), the content therefore starts where it was and glides right, and
		// fill-after holds the end state.
		slideRightAnim = new TranslateAnimation( -revealWidth, 0, 0, 0 );
		slideRightAnim.setFillAfter( true );
		slideRightAnim.setDuration( 300 );
		slideRightAnim.setInterpolator( new DecelerateInterpolator( 2 ) );
		slideRightAnim.setAnimationListener( new SlideRightListener( this, owner ) );

		// Mirrors the slide-right animation: when the margin drops from 140 back to 10, starting
		// 130 to the right keeps the content visually in place before it slides left.
		slideLeftAnim = new TranslateAnimation( revealWidth, 0, 0, 0 );
		slideLeftAnim.setFillAfter( true );
		slideLeftAnim.setDuration( 300 );
		slideLeftAnim.setInterpolator( new DecelerateInterpolator( 2 ) );
		slideLeftAnim.setAnimationListener( new SlideLeftListener( this, owner ) );

		fadeInAnim = new AlphaAnimation( 0, 1 );
		fadeInAnim.setFillAfter( true );
		fadeInAnim.setDuration( 300 );
		fadeInAnim.setAnimationListener( new FadeInListener( this, owner ) );

		fadeOutAnim = new AlphaAnimation( 1, 0 );
		fadeOutAnim.setFillAfter( true );
		fadeOutAnim.setDuration( 300 );
		fadeOutAnim.setAnimationListener( new FadeOutListener( this, owner ) );

		// Turns the mark icon half a turn about its centre when the row opens. The reset runs from
		// 180 to 360, which looks the same as 0, so the arrow can be flipped again.
		arrowRotateAnim = new RotateAnimation( 0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f );
		arrowRotateAnim.setFillAfter( true );
		arrowRotateAnim.setDuration( 300 );
		arrowRotateAnim.setInterpolator( new LinearInterpolator( ) );
		arrowRotateAnim.setAnimationListener( new ArrowRotateListener( this, owner ) );

		arrowResetAnim = new RotateAnimation( 180, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f );
		arrowResetAnim.setFillAfter( true );
		arrowResetAnim.setDuration( 300 );
		arrowResetAnim.setInterpolator( new LinearInterpolator( ) );
		arrowResetAnim.setAnimationListener( new ArrowResetListener( this, owner ) );

		actionPanel = new FrameLayout( context );
		// Added first, so the content panel added later draws on top of it.
		addView( actionPanel, LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT );

		// The delete and open buttons are equal squares placed side by side, delete at x 0 and
		// open at x = size (60 scaled pixels).
		int size = ( int ) ( 60 * CubeConfig.scaleX );
		deleteButton = new MaskedImageView( this, context );
		deleteButton.setImageResource( R.drawable.delete );
		deleteButton.setOnClickListener( new ItemRemoveListener( this ) );
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams( size, size, Gravity.LEFT | Gravity.TOP );
		actionPanel.addView( deleteButton, params );

		openButton = new TintedImageView( this, context );
		openButton.setImageResource( R.drawable.open );
		openButton.setOnClickListener( new OpenClickListener( this ) );
		params = new FrameLayout.LayoutParams( size, size, Gravity.LEFT | Gravity.TOP );
		params.leftMargin = size;
		actionPanel.addView( openButton, params );

		params = new FrameLayout.LayoutParams( ( int ) ( 130 * CubeConfig.scaleX ), ( int ) ( 2 * CubeConfig.scaleX ),
				Gravity.LEFT | Gravity.TOP );
		params.topMargin = ( int ) ( 75 * CubeConfig.scaleY );
		dividerLine = new DividerView( this, context );

		dividerLine.setImageResource( R.drawable.delete_open_line );
		actionPanel.addView( dividerLine, params );
		// Starts hidden; ToggleClickListener treats GONE as closed and VISIBLE as open.
		actionPanel.setVisibility( View.GONE );

		contentParams = new FrameLayout.LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.LEFT | Gravity.TOP );
		// 10 scaled pixels is the closed content offset; ToggleClickListener sets 140 when opening
		// and 10 again when closing.
		contentParams.leftMargin = ( int ) ( 10 * CubeConfig.scaleX );
		contentPanel = new FrameLayout( context );
		contentPanel.setOnClickListener( new ToggleClickListener( this ) );
		addView( contentPanel, contentParams );

		markIcon = new MarkIconView( this, context );
		markIcon.setImageResource( R.drawable.item_mark );
		params = new FrameLayout.LayoutParams( ( int ) ( 15 * CubeConfig.scaleX ),
				( int ) ( 26 * CubeConfig.scaleX ), Gravity.TOP | Gravity.LEFT );
		params.topMargin = ( int ) ( 6 * CubeConfig.scaleX );
		contentPanel.addView( markIcon, params );

		// text.
		params = new FrameLayout.LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT, Gravity.LEFT
				| Gravity.TOP );
		params.leftMargin = ( int ) ( 25 * CubeConfig.scaleX );
		titleView = new TitleTextView( this, context );
		// Placeholder texts stay until bindInfo supplies real ones.
		titleView.setText( "GO Locker" );
		titleView.setTextColor( 0xFFffffff );
		// Both lines are single-line, at most 360 scaled pixels wide and cut with an ellipsis at
		// the end; the subtitle sits 40 scaled pixels below the title.
		titleView.setTextSize( TypedValue.COMPLEX_UNIT_PX, 30 * CubeConfig.scaleX );
		titleView.setSingleLine( );
		titleView.setMaxWidth( ( int ) ( 360 * CubeConfig.scaleX ) );
		titleView.setEllipsize( TextUtils.TruncateAt.END );
		contentPanel.addView( titleView, params );

		params = new FrameLayout.LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.LEFT | Gravity.TOP );
		params.leftMargin = ( int ) ( 25 * CubeConfig.scaleX );
		params.topMargin = ( int ) ( 40 * CubeConfig.scaleX );
		subtitleView = new SubtitleTextView( this, context );
		subtitleView.setText( "Premiun theme for you !" );
		subtitleView.setTextColor( 0xFFffffff );
		subtitleView.setTextSize( TypedValue.COMPLEX_UNIT_PX, 30 * CubeConfig.scaleX );
		subtitleView.setSingleLine( );
		subtitleView.setMaxWidth( ( int ) ( 360 * CubeConfig.scaleX ) );
		subtitleView.setEllipsize( TextUtils.TruncateAt.END );
		contentPanel.addView( subtitleView, params );
	}

	/**
	 * The title comes from info.action and the subtitle from info.packageName, which the list
	 * fills with the notification's content text; a null info leaves the current text.
	 */
	public final void bindInfo ( ActionInfo info )
	{
		if ( info != null )
		{
			titleView.setText( info.action );
			subtitleView.setText( info.packageName );
		}
	}

	@Override
	public final boolean onTouch ( final View v, MotionEvent event )
	{
		// Drag state lives in downX and swiped, set on ACTION_DOWN and read until ACTION_UP or
		// ACTION_CANCEL.
		switch ( event.getAction( ) )
		{
			case MotionEvent.ACTION_DOWN :
				downX = event.getRawX( );
				swiped = false;
				break;
			case MotionEvent.ACTION_CANCEL :
			case MotionEvent.ACTION_UP :
				// The margin snaps back to rest before any animation starts, so the animations
				// below only cover the visual offset from the release point.
				itemParams.leftMargin = revealWidth;
				setLayoutParams( itemParams );
				if ( swiped )
				{
					// Starts at the release offset and eases back to 0 over 240 ms. Example at
					// scale 1: released 90 px right of the down point, the row jumps to margin 130
					// but is drawn 90 px further right, then slides back.
					TranslateAnimation anim = new TranslateAnimation( event.getRawX( ) - downX, 0, 0, 0 );
					anim.setFillAfter( true );
					anim.setDuration( 240 );
					anim.setInterpolator( new DecelerateInterpolator( 2 ) );
					startAnimation( anim );
				}
				else
				{
					// A leftward release slides the row to -revealWidth and holds it there through
					// fill-after, so it shows at margin 0. A release with no net movement returns
					// true without passing the event on.
					if ( event.getRawX( ) - downX < 0 )
					{
						TranslateAnimation anim = new TranslateAnimation( event.getRawX( ) - downX, -revealWidth, 0, 0 );
						anim.setFillAfter( true );
						anim.setDuration( 120 );
						anim.setInterpolator( new DecelerateInterpolator( 2 ) );
						startAnimation( anim );
					}
					else
					{
						return true;
					}

				}
				break;
			case MotionEvent.ACTION_MOVE :
				// Only rightward movement counts, because leftward offsets clamp to 0. At scale 1
				// the threshold is 60, so a 75 px drag sets swiped and gives margin 205, while a
				// 40 px drag gives margin 170 and clears it.
				int x = ( int ) ( event.getRawX( ) - downX );
				x = ( x < 0 ) ? 0 : x;
				final int swipeThreshold = ( int ) ( 60 * CubeConfig.scaleX );
				if ( x >= swipeThreshold )
				{
					swiped = true;
				}
				else
				{
					swiped = false;
				}
				itemParams.leftMargin = x + revealWidth;
				setLayoutParams( itemParams );
				break;
		}
		// The other paths hand the event to this row's own onTouchEvent, whichever view v the
		// listener is attached to.
		return super.onTouchEvent( event );

	}

	float	downX	= 0;
	boolean	swiped	= false;

	@Override
	public final void onStart ( Bundle b )
	{

	}

	@Override
	public final void onResume ( )
	{
		// Clearing drops any held fill-after end states, so these views show at their layout
		// positions and the mark icon returns to its unrotated angle.
		contentPanel.clearAnimation( );
		actionPanel.clearAnimation( );
		markIcon.clearAnimation( );
	}

	@Override
	public final void onPause ( )
	{

	}

	@Override
	public final void onStop ( )
	{

	}

	@Override
	public final void onDestroy ( )
	{
		// The panels' animations are cleared before those fields are nulled, because the calls
		// need them. After this, onResume and onTouch must not run, since they dereference nulled
		// fields; ToggleClickListener checks the panels for null itself.
		key = null;
		titleView = null;
		subtitleView = null;
		openButton = deleteButton = dividerLine = null;
		itemParams = null;
		contentPanel.clearAnimation( );
		actionPanel.clearAnimation( );
		markIcon.clearAnimation( );
		slideRightAnim = slideLeftAnim = null;
		fadeInAnim = fadeOutAnim = null;
		arrowRotateAnim = arrowResetAnim = null;
		owner.paint = null;
		actionPanel = contentPanel = null;
		contentParams = null;
		removeAllViews( );
	}

	@Override
	public final void onMonitor ( Bundle b )
	{

	}

	@Override
	public final void updateWeatherInfos ( Bundle b )
	{

	}
}
