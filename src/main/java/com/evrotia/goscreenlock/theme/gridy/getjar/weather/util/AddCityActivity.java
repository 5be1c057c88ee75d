/*
 * Drives the add-city screen. It offers a search box whose results are paged through
 * CitySearchTask, a locate row that steps through up to three locating levels, and buttons to two
 * other picker screens. Picking a search result goes through AddCityQueryHandler, which inserts
 * the city and closes the screen. The static helpers take the activity as their first argument, so
 * the handlers, listeners and callbacks of this package can change its fields and views.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.weather.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.gridy.getjar.R;
import com.evrotia.goscreenlock.theme.gridy.getjar.weather.location.CityLocator;
import com.evrotia.goscreenlock.theme.gridy.getjar.weather.model.CityInfo;
import com.evrotia.goscreenlock.theme.gridy.getjar.weather.model.CityListResult;
import com.evrotia.goscreenlock.theme.gridy.getjar.weather.search.CitySearchTask;
import com.evrotia.goscreenlock.theme.gridy.getjar.weather.setting.LocationSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds the weather city outside Chinese locales: by the online, paged search, by locating, or
 * through the browsing and popular-city screens.
 */
public class AddCityActivity extends Activity
  implements View.OnClickListener, AdapterView.OnItemClickListener
{
  /**
   * Receives paging messages; a tap on the previous-page row sends it what 2 with the previous
   * page as obj.
   */
  AddCityHandler cityHandler;
  /**
   * Gets what 5 once the last locating level has finished.
   */
  CityMessageHandler locationHandler;
  CityLocator cityLocator;
  /**
   * The names the list adapter shows, in the same order as searchResult's cities, because a tap
   * uses the same index into those cities.
   */
  List cityNames = new ArrayList();
  CityListResult searchResult;
  AddCityListAdapter cityAdapter;
  ListView cityListView;
  LayoutInflater layoutInflater;
  ProgressDialog progressDialog;
  /**
   * Set false in onStart and true in onStop, so it is true only while the screen is not visible.
   */
  boolean isStopped;
  /**
   * Set in onDestroy; showLocationError reads it so that no dialog is built on a destroyed
   * activity.
   */
  boolean destroyed;
  /**
   * Set once a city is chosen; AddCityQueryHandler inserts after its duplicate check only while
   * this is true.
   */
  boolean finishing;
  boolean locating;
  CitySearchTask searchTask;
  private AddCityQueryHandler queryHandler;
  private EditText searchInput;
  private TextView searchTips;
  private View currentCityView;
  private ImageView currentCityTarget;
  private ProgressBar currentCityProgress;
  private View browseButton;
  private View popularButton;
  private BroadcastReceiver localeReceiver;

  // moves on to the next locating step, or reports the end of locating after the last one
  static void continueLocating(AddCityActivity activity, int order, int level, int errorCode)
  {
    // Levels run 1, 2, 3 with timeouts of 15, 15 and 50 seconds. After level 1 the next order is
    // the level, 1, unless errorCode is 6 or 7, when the incoming order is kept: from the locate
    // row, order 0 with errorCode 3 gives requestLocation(1, 2, 15), and errorCode 6 gives
    // requestLocation(0, 2, 15). After level 2 the same rule applies with codes 1 and 2. Any other
    // level does nothing.
    switch (level)
    {
    case 1:
      activity.requestLocation(((errorCode != 6) && (errorCode != 7)) ? level : order, 2, 15);
      break;
    case 2:
      activity.requestLocation(((errorCode != 2) && (errorCode != 1)) ? level : order, 3, 50);
      break;
    case 3:
      activity.locationHandler.sendEmptyMessage(5);
      break;
    default:
      break;
    }
  }

  /** The spinner goes and the locate row can be tapped again. */
  static void resetLocateButton(AddCityActivity activity)
  {
    // Undoes what onClick did when locating started.
    activity.currentCityProgress.setVisibility(View.GONE);
    activity.currentCityTarget.setVisibility(View.VISIBLE);
    activity.currentCityView.setClickable(true);
  }

  static void resetLocating(AddCityActivity activity)
  {
    activity.locating = false;
  }

  static void showLocationError(AddCityActivity activity, String message)
  {
    if (!activity.destroyed)
      new AlertDialogBuilder(activity).useDefaultTitle().setMessage(message).setPositiveButton(R.string.button_ok, null).show();
  }

  /** Saves the city through the query handler, whose onInsertComplete closes the screen. */
  static void selectCity(AddCityActivity activity, CityInfo city)
  {
    // Set before the insert starts, so the flag is already true when any query result comes back.
    activity.finishing = true;
    activity.queryHandler.startInsert(0, city, MyProvider.myProviderUri, WeatherPrefs.cityValues(city));
  }

  static void hideProgressDialog(AddCityActivity activity)
  {
    // The dialog exists only after a search has started; before that there is nothing to dismiss.
    if (activity.progressDialog != null)
      activity.progressDialog.dismiss();
  }

  static void clearSearchTask(AddCityActivity activity)
  {
    activity.searchTask = null;
  }

  static void showSearchTips(AddCityActivity activity, boolean visible)
  {
    activity.searchTips.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  /** A page of results arrived: the list shows it. */
  static void startSearchMode(AddCityActivity activity)
  {
    activity.cityListView.setVisibility(View.VISIBLE);
  }

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.weather_act_add_city_layout);
    this.layoutInflater = getLayoutInflater();
    this.currentCityView = findViewById(R.id.add_city_title_curcity);
    this.currentCityView.setOnClickListener(this);
    this.currentCityTarget = ((ImageView)findViewById(R.id.add_city_target));
    this.currentCityProgress = ((ProgressBar)findViewById(R.id.add_city_curcity_progress));
    this.searchInput = ((EditText)findViewById(R.id.add_city_search_input));
    findViewById(R.id.add_city_search_submit).setOnClickListener(this);
    this.searchTips = ((TextView)findViewById(R.id.add_city_search_tips));
    this.browseButton = findViewById(R.id.add_city_browse);
    this.browseButton.setOnClickListener(this);
    this.popularButton = findViewById(R.id.add_city_popular);
    this.popularButton.setOnClickListener(this);
    this.cityListView = ((ListView)findViewById(R.id.add_city_list));
    this.cityAdapter = new AddCityListAdapter(this, (byte)0);
    this.cityListView.setAdapter(this.cityAdapter);
    this.cityListView.setOnItemClickListener(this);
    this.cityHandler = new AddCityHandler(this);
    this.locationHandler = new CityMessageHandler(this);
    this.cityLocator = new CityLocator(this, LocationSettings.getLanguage(this));
    this.queryHandler = new AddCityQueryHandler(this, getContentResolver());
  }

  public void onClick(View view)
  {
    if (view == this.currentCityView)
    {
      // The visible target icon stands for the not-locating state, so a tap while the spinner
      // shows does nothing until resetLocateButton restores the icon.
      if (this.currentCityTarget.getVisibility() == View.VISIBLE)
      {
        this.currentCityView.setClickable(false);
        this.currentCityTarget.setVisibility(View.GONE);
        this.currentCityProgress.setVisibility(View.VISIBLE);
        this.locating = true;
        // Locating starts at level 1 with order 0 and a 15-second timeout.
        requestLocation(0, 1, 15);
      }
    }
    else if (view == this.browseButton)
    {
      // Any result with data from these screens closes this one through onActivityResult, which
      // does not check the request codes.
      startActivityForResult(new Intent(this, BrowseCityActivity.class), 1);
    }
    else if (view == this.popularButton)
    {
      startActivityForResult(new Intent(this, PopularcityActivity.class), 2);
    }
    else
    {
      // The submit button is the only other view using this listener, so any other click is a
      // search of the current input text.
      search(new CitySearchTask(this, new SearchCallback(this), this.searchInput.getText().toString(), LocationSettings.getLanguage(this)));
    }
  }

  /** Runs a search with the progress dialog up; dismissing the dialog cancels it. */
  private void search(CitySearchTask task)
  {
    // Only one search reports at a time: the older task is cancelled, so its late answer is
    // dropped.
    if (this.searchTask != null)
      this.searchTask.cancelTask();
    this.searchTask = task;
    this.progressDialog = new ProgressDialog(this);
    this.progressDialog.setTitle(getString(R.string.addcity_search_dialog_title));
    this.progressDialog.setMessage(getString(R.string.addcity_serach_dialog_content));
    this.progressDialog.setOnDismissListener(new DialogDismissListener(this));
    this.progressDialog.show();
    // execute starts a new thread, so the dialog is already showing when a result can arrive.
    task.execute();
  }

  public void onItemClick(AdapterView parent, View view, int position, long id)
  {
    // Rows: the previous page when there is one, the names, then the next page.
    if (this.searchResult == null)
      return;
    int i = position;
    // Example with a previous page and 3 names: position 0 requests the previous page, positions 1
    // to 3 pick cities 0 to 2, and position 4 becomes 3 after the shift, equals the size, and
    // loads the next page.
    if (this.searchResult.getPreviousPage() != null)
    {
      if (i == 0)
      {
        Message message = new Message();
        message.what = 2;
        message.obj = this.searchResult.getPreviousPage();
        this.cityHandler.sendMessage(message);
        return;
      }
      i--;
    }
    if (i == this.cityNames.size())
    {
      // nextPage changes the same request object that the new task sends, so the page number lives
      // in searchResult.
      this.searchResult.nextPage();
      search(new CitySearchTask(this, new SearchCallback(this), this.searchResult));
      return;
    }
    selectCity(this, this.searchResult.getCities().get(i));
  }

  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // The browsing and popular-city screens close with a result once they saved a city.
    if (data != null)
      finish();
  }

  protected void onStart()
  {
    super.onStart();
    this.isStopped = false;
  }

  protected void onStop()
  {
    this.isStopped = true;
    super.onStop();
  }

  protected void onResume()
  {
    super.onResume();
    // The field is cleared after unregistering so that onDestroy does not unregister the same
    // receiver again.
    if (this.localeReceiver != null)
      unregisterReceiver(this.localeReceiver);
    this.localeReceiver = null;
  }

  protected void onPause()
  {
    super.onPause();
    // While paused, a locale change closes the screen.
    this.localeReceiver = new FinishCityReceiver(this);
    registerReceiver(this.localeReceiver, new IntentFilter("android.intent.action.LOCALE_CHANGED"));
  }

  protected void onDestroy()
  {
    this.destroyed = true;
    // Stops locating and cancels any search before super.onDestroy so that no late result reaches
    // the closed screen; the search's report is suppressed, not its request.
    this.cityLocator.stop();
    if (this.searchTask != null)
      this.searchTask.cancelTask();
    // Covers destruction while paused, when onResume has not yet removed the receiver.
    if (this.localeReceiver != null)
      unregisterReceiver(this.localeReceiver);
    super.onDestroy();
  }

  final void requestLocation(int order, int level, int timeoutSeconds)
  {
    // Each step gets a new listener that carries its own order and level, so the step reports back
    // with those numbers.
    this.cityLocator.locate(order, level, timeoutSeconds, new CityLocationListener(this, order, level));
  }
}
