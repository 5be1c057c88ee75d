/*
 * Collects title, body, tips and button settings through chained setters, and show() then inflates
 * a dialog layout into a TouchDismissDialog and fills it in one pass. The mode field picks the
 * body: 1 is a text message, 2 a single-choice list, 3 a multi-choice list, 4 a caller-supplied
 * view, and any other value gives no body. The package-private list and listener fields are read
 * by the adapters and click listeners that show() creates, and those objects read the builder's
 * current values each time they run.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.weather.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.gridy.getjar.R;

public final class AlertDialogBuilder {
	private String title;
	private String tips;
	/**
	 * Index of the selected row in single-choice mode; SingleChoiceAdapter checks the radio button
	 * at this index and SingleChoiceItemClickListener overwrites it on each tap.
	 */
	int checkedItem;
	/**
	 * Row labels for list modes 2 and 3; the length is the row count and is compared with
	 * visibleItemCount to decide whether the list height is capped.
	 */
	CharSequence[] items;
	/**
	 * Per-row checked flags for mode 3, indexed like items, read by MultiChoiceAdapter and flipped
	 * by MultiChoiceItemClickListener.
	 */
	boolean[] checkedItems;
	private Context context;
	private Resources resources;
	private String singleText;
	private String positiveText;
	private String neutralText;
	private String negativeText;
	DialogInterface.OnClickListener singleListener;
	DialogInterface.OnClickListener positiveListener;
	DialogInterface.OnClickListener neutralListener;
	DialogInterface.OnClickListener negativeListener;
	DialogInterface.OnClickListener singleChoiceListener;
	DialogInterface.OnMultiChoiceClickListener multiChoiceListener;
	private String message;
	/**
	 * Selects the body in show(); setMessage sets it to 1, and the default 0 hides the body
	 * container.
	 */
	private int mode;
	private View customView;
	/**
	 * Size given to customView in mode 4; both dimensions default to WRAP_CONTENT.
	 */
	private int customWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
	private int customHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
	/**
	 * When true, show() inflates the scrollable variant of the dialog layout.
	 */
	private boolean scrollable = false;
	/**
	 * Maximum number of rows shown before the list gets a fixed height and scrolls.
	 */
	private int visibleItemCount;

	public AlertDialogBuilder(Context context) {
		this.context = context;
		this.resources = context.getResources();
	}

	public final AlertDialogBuilder clearTitle() {
		this.title = null;
		return this;
	}

	public final AlertDialogBuilder useDefaultTitle() {
		this.title = ((String) this.context.getText(R.string.app_name));
		return this;
	}

	/**
	 * A message body: mode 1.
	 */
	public final AlertDialogBuilder setMessage(String message) {
		this.message = message;
		this.mode = 1;
		return this;
	}

	public final AlertDialogBuilder setCurrentCityTitle() {
		this.title = ((String) this.context.getText(R.string.addcity_title_curcity_label));
		return this;
	}

	public final AlertDialogBuilder setNegativeButton(DialogInterface.OnClickListener listener) {
		// The label always comes from the platform's cancel string; only the listener is chosen by
		// the caller.
		this.negativeText = ((String) this.context.getText(android.R.string.cancel));
		this.negativeListener = listener;
		return this;
	}

	public final AlertDialogBuilder setPositiveButton(int id, DialogInterface.OnClickListener listener) {
		this.positiveText = ((String) this.context.getText(id));
		this.positiveListener = listener;
		return this;
	}

	public final AlertDialogBuilder setTips(String tips) {
		this.tips = tips;
		return this;
	}

	/**
	 * Builds and displays a new dialog on every call, so two calls show two dialogs that read this
	 * same builder.
	 */
	public final void show() {
		TouchDismissDialog dialog = new TouchDismissDialog(this.context);
		LayoutInflater inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = null;
		if (this.scrollable) {
			contentView = inflater.inflate(R.layout.weather_go_weather_ex_dialog_scrollable, null);
		} else {
			contentView = inflater.inflate(R.layout.weather_go_weather_ex_dialog, null);
		}
		// The layout is added at full width; the window width is narrowed just below.
		dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		int width = this.resources.getDisplayMetrics().widthPixels;
		int padding = (int) this.resources.getDimension(R.dimen.dialog_padding);
		WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
		// Leaves dialog_padding on each side: a 720 px screen with 24 px padding gives a 672 px
		// wide window.
		attributes.width = width - padding * 2;
		dialog.getWindow().setAttributes(attributes);
		TextView titleView = (TextView) contentView
				.findViewById(R.id.dialog_title_text);
		LinearLayout titleLayout = (LinearLayout) contentView
				.findViewById(R.id.dialog_title_layout);
		// A null title hides the whole title layout, not only its text.
		if (this.title != null) {
			titleLayout.setVisibility(View.VISIBLE);
			titleView.setText(this.title);
		} else {
			titleLayout.setVisibility(View.GONE);
		}

		LinearLayout dialogContainer = (LinearLayout) contentView
				.findViewById(R.id.dialog_container);
		TextView messageView = (TextView) contentView
				.findViewById(R.id.dialog_message);
		ListView listView = (ListView) contentView
				.findViewById(R.id.dialog_list);
		View divider = contentView.findViewById(R.id.list_divider);
		ViewGroup.LayoutParams listLayoutParam;
		SingleChoiceAdapter singleChoiceAdapter;
		switch (mode) {
		case 1:
			// Message mode: text shown, list and divider hidden.
			divider.setVisibility(View.GONE);
			dialogContainer.setVisibility(View.VISIBLE);
			messageView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			messageView.setText(this.message);
			break;
		case 2:
			divider.setVisibility(View.VISIBLE);
			dialogContainer.setVisibility(View.VISIBLE);
			messageView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			// Caps the height only when there are more rows than visibleItemCount: 12 items,
			// visibleItemCount 5 and 48 px rows give a 240 px list; otherwise the list keeps its
			// layout height.
			if (items.length > this.visibleItemCount) {
				listLayoutParam = listView.getLayoutParams();
				listLayoutParam.height = ((int) this.context.getResources()
						.getDimension(R.dimen.dialog_list_item_height))
						* this.visibleItemCount;
				listView.setLayoutParams(listLayoutParam);
			}
			// The adapter is also handed to the click listener so a tap can update checkedItem and
			// redraw every radio button.
			singleChoiceAdapter = new SingleChoiceAdapter(this, dialog);
			listView.setAdapter(singleChoiceAdapter);
			listView.setOnItemClickListener(new SingleChoiceItemClickListener(
					this, singleChoiceAdapter, dialog));
			break;
		case 3:
		    divider.setVisibility(View.VISIBLE);
            dialogContainer.setVisibility(View.VISIBLE);
            messageView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            if (items.length > this.visibleItemCount) {
                listLayoutParam = listView.getLayoutParams();
                listLayoutParam.height = ((int) this.context.getResources()
                        .getDimension(R.dimen.dialog_list_item_height))
                        * this.visibleItemCount;
                listView.setLayoutParams(listLayoutParam);
            }
            // Unlike mode 2, the listener gets no adapter because it sets the tapped row's check
            // box directly.
            listView.setAdapter(new MultiChoiceAdapter(this, dialog));
            listView.setOnItemClickListener(new MultiChoiceItemClickListener(
            this,
            dialog));
            break;
		case 4:
			divider.setVisibility(View.GONE);
			dialogContainer.setVisibility(View.VISIBLE);
			// Replaces the container's layout children with customView at customWidth by
			// customHeight.
			dialogContainer.removeAllViews();
			dialogContainer.addView(this.customView, new ViewGroup.LayoutParams(this.customWidth, this.customHeight));
			dialog.setContentView(contentView);
			break;
		default:
			// Any other mode, including the default 0, shows no body.
			divider.setVisibility(View.GONE);
			dialogContainer.setVisibility(View.GONE);
			break;

		}
		TextView tipsView = (TextView) contentView.findViewById(R.id.dialog_tips);
		// Tips are shown or hidden independently of mode.
		if (tips != null) {
			tipsView.setVisibility(View.VISIBLE);
			tipsView.setText(tips);
		} else {
			tipsView.setVisibility(View.GONE);
		}
		

		
		Button singleButton = (Button) contentView
				.findViewById(R.id.dialog_single_button);
		Button positiveButton = (Button) contentView
				.findViewById(R.id.dialog_positive_button);
		Button neutralButton = (Button) contentView
				.findViewById(R.id.dialog_neutral_button);
		Button negativeButton = (Button) contentView
				.findViewById(R.id.dialog_negative_button);
		// A single button takes precedence: when singleText is set, the positive, neutral and
		// negative settings are not applied.
		if (this.singleText != null) {
			singleButton.setVisibility(View.VISIBLE);
			singleButton.setText(this.singleText);
			singleButton.setOnClickListener(new SingleButtonListener(
					this, dialog));
		} else {
			// Each of the three buttons is made visible only when its text is non-null.
			if (this.positiveText != null) {
				positiveButton.setVisibility(View.VISIBLE);
				positiveButton.setText(this.positiveText);
				positiveButton.setOnClickListener(new PositiveButtonListener(
						this, dialog));
			}
			if (this.neutralText != null) {
				neutralButton.setVisibility(View.VISIBLE);
				neutralButton.setText(this.neutralText);
				neutralButton.setOnClickListener(new NeutralButtonListener(
						this, dialog));
			}
			if (this.negativeText != null) {
				negativeButton.setVisibility(View.VISIBLE);
				negativeButton.setText(this.negativeText);
				negativeButton.setOnClickListener(new NegativeButtonListener(
						this, dialog));
			}
		}
		dialog.show();
	}
}
