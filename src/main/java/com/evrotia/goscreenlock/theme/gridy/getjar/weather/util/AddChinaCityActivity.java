/*
 * Screen for picking a city. It offers a grid of hot cities that opens into their sub-cities, a
 * local keyword search shown in a list, an online paged search started from the list header, and a
 * current-location button. Typing drives local lookups. Tapping the header runs a CitySearchTask
 * with searchCallback, and further pages are requested through cityPager. Locating runs through
 * requestLocation in up to three levels, which continueLocating chains with longer timeouts. Every
 * path that picks a city ends in selectCity, which saves the city and closes the screen. The
 * static helpers take the activity as an argument and change its fields and views from outside
 * instance methods.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.weather.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.gridy.getjar.R;
import com.evrotia.goscreenlock.theme.gridy.getjar.util.AppUtils;
import com.evrotia.goscreenlock.theme.gridy.getjar.weather.location.CityLocator;
import com.evrotia.goscreenlock.theme.gridy.getjar.weather.model.CityInfo;
import com.evrotia.goscreenlock.theme.gridy.getjar.weather.model.CityListResult;
import com.evrotia.goscreenlock.theme.gridy.getjar.weather.search.CityLookup;
import com.evrotia.goscreenlock.theme.gridy.getjar.weather.citylist.CityListCallback;
import com.evrotia.goscreenlock.theme.gridy.getjar.weather.search.CitySearchTask;
import com.evrotia.goscreenlock.theme.gridy.getjar.weather.setting.LocationSettings;

import java.util.ArrayList;
import java.util.List;

public class AddChinaCityActivity extends Activity
  implements TextWatcher, View.OnClickListener, View.OnKeyListener, AdapterView.OnItemClickListener
{
  /**
   * Hidden in onResume when the package it checks for is installed.
   */
  View adView;
  private ChinaCityListAdapter cityListAdapter;
  ListView cityListView;
  private CityGridAdapter hotCityAdapter;
  /**
   * Filled once from the hot_location string array; each entry carries only a name.
   */
  private List hotCities;
  private GridView hotCityGrid;
  private RelativeLayout hotCityPanel;
  /**
   * Receives message 2 with the previous page of online results as its object.
   */
  ChinaCitySearchHandler cityHandler;
  boolean destroyed;
  private EditText searchInput;
  private TextView searchKeywordView;
  private LinearLayout searchHeader;
  private ImageButton dummyFocusButton;
  private TextView searchTip1;
  private TextView searchTip2;
  private TextView searchTip3;
  private TextView searchTipLabel;
  private RelativeLayout searchPanel;
  private ImageView searchSubmit;
  /**
   * Children of the last tapped hot city, refilled by CityLookup.findChildren on each tap.
   */
  private List subCities;
  /**
   * Local keyword matches, refilled by CityLookup.findByKeyword on every text change.
   */
  private List searchCities;
  private ChinaCityQueryHandler queryHandler;
  CitySearchTask searchTask = null;
  /**
   * List behind the local results adapter. Because of the header row, list position p maps to
   * index p - 1.
   */
  List searchResults;
  /**
   * Online results for the current page. Its size marks where the next-page row sits in the list.
   */
  ArrayList searchResultList;
  SearchResultAdapter searchAdapter;
  /**
   * Current online page. While it is null, taps on online rows do nothing.
   */
  CityListResult cityPager;
  boolean searching = false;
  /**
   * True while the list shows online results; showSearchResults sets it back to false.
   */
  boolean inSearchMode = false;
  private CityListCallback searchCallback = new CityListHandler(this);
  View currentCityView;
  ImageView currentCityTarget;
  ProgressBar currentCityProgress;
  private TextView popularCityLabel;
  /**
   * Either hotCities or subCities, telling grid taps and Back which level is showing. The
   * comparison uses List.equals, which compares contents element by element.
   */
  List currentList;
  boolean locating;
  CityLocator cityLocator;
  ChinaCityMessageHandler locationHandler;
  LayoutInflater layoutInflater;
  ProgressDialog progressDialog;
  /**
   * Registered in onPause and unregistered in onResume, so it listens only while the screen is in
   * the background.
   */
  private BroadcastReceiver localeReceiver;

  // moves on to the next locating step, or reports the end of locating after the last one
  static void continueLocating(AddChinaCityActivity activity, int order, int level, int errorCode)
  {
    // The levels step 1 to 2 to 3, with timeouts 15, 15 and 50. Level 3 is the last, so it only
    // posts message 5 to locationHandler. For example, level 1 with error 6 asks for level 2
    // keeping the given order, while any other error passes the current level as the order.
    switch (level)
    {
    case 1:
      if ((errorCode != 6) && (errorCode != 7))
      {
        activity.requestLocation(level, 2, 15);
        break;
      }
      activity.requestLocation(order, 2, 15);
      break;
    case 2:
      if ((errorCode != 2) && (errorCode != 1))
      {
        activity.requestLocation(level, 3, 50);
        break;
      }
      activity.requestLocation(order, 3, 50);
      break;
    case 3:
      activity.locationHandler.sendEmptyMessage(5);
      break;
    default:
      break;
    }
  }

  static void onCitySelected(AddChinaCityActivity activity, CityTaskResult result)
  {
    activity.selectCity(result);
  }

  static void showMessage(AddChinaCityActivity activity, String message)
  {
    // Skipped once onDestroy has run, so no dialog is attached to a closed screen.
    if (!activity.destroyed)
      new AlertDialogBuilder(activity).useDefaultTitle().setMessage(message).setPositiveButton(R.string.button_ok, null).show();
  }

  static void showSearchTips(AddChinaCityActivity activity, boolean visible)
  {
    activity.setTipsVisible(visible);
  }

  /**
   * Clears the running search task and returns the value just stored.
   */
  static CitySearchTask clearSearchTask(AddChinaCityActivity activity)
  {
    activity.searchTask = null;
    return null;
  }

  static boolean stopSearching(AddChinaCityActivity activity)
  {
    activity.searching = false;
    return false;
  }

  static boolean startSearchMode(AddChinaCityActivity activity)
  {
    activity.inSearchMode = true;
    return true;
  }

  /**
   * Undoes what onClick does when locating starts: hides the spinner, restores the target icon and
   * makes the row clickable again.
   */
  static void resetLocateButton(AddChinaCityActivity activity)
  {
    activity.currentCityProgress.setVisibility(View.GONE);
    activity.currentCityTarget.setVisibility(View.VISIBLE);
    activity.currentCityView.setClickable(true);
  }

  static void hideProgressDialog(AddChinaCityActivity activity)
  {
    if (activity.progressDialog != null)
      activity.progressDialog.dismiss();
  }

  static boolean stopLocating(AddChinaCityActivity activity)
  {
    activity.locating = false;
    return false;
  }

  /**
   * Switching to the local adapter also leaves online mode, so later list taps are read as local
   * results.
   */
  private void showSearchResults(List cities)
  {
    this.searchResults = cities;
    if (this.popularCityLabel != null)
      this.popularCityLabel.setText(getResources().getString(R.string.addcity_search_result_label));
    this.cityListView.setAdapter(this.cityListAdapter);
    this.inSearchMode = false;
  }

  /**
   * Repoints currentList as well, which decides what the next grid tap or Back press does.
   */
  private void showPopularCities(List cities)
  {
    this.currentList = cities;
    if (this.popularCityLabel != null)
      this.popularCityLabel.setText(getResources().getString(R.string.addcity_popular_city_label));
    this.hotCityGrid.setAdapter(this.hotCityAdapter);
  }

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Every view lookup below depends on this layout being set first.
    setContentView(R.layout.weather_act_add_china_city_layout);
    this.layoutInflater = getLayoutInflater();
    this.currentCityView = findViewById(R.id.add_china_city_title_curcity);
    this.currentCityView.setOnClickListener(this);
    this.currentCityTarget = ((ImageView)this.currentCityView.findViewById(R.id.add_china_city_target));
    this.currentCityProgress = ((ProgressBar)this.currentCityView.findViewById(R.id.add_china_city_curcity_progress));
    this.searchPanel = ((RelativeLayout)findViewById(R.id.search_city_label));
    this.hotCityPanel = ((RelativeLayout)findViewById(R.id.hot_city_label));
    this.searchInput = ((EditText)findViewById(R.id.add_china_city_search_input));
    this.searchInput.addTextChangedListener(this);
    this.searchInput.setOnKeyListener(this);
    this.searchSubmit = ((ImageView)findViewById(R.id.add_china_city_search_submit));
    this.searchSubmit.setOnClickListener(this);
    this.dummyFocusButton = ((ImageButton)findViewById(R.id.add_china_city_search_dummy));
    this.cityListView = ((ListView)findViewById(R.id.add_china_city_list));
    this.cityListAdapter = new ChinaCityListAdapter(this, (byte)0);
    this.cityListView.setOnItemClickListener(this);
    // Keeps initial focus off the search field.
    this.dummyFocusButton.requestFocus();
    this.hotCityGrid = ((GridView)findViewById(R.id.add_china_city_grid));
    this.hotCityAdapter = new CityGridAdapter(this);
    this.hotCityGrid.setAdapter(this.hotCityAdapter);
    this.hotCityGrid.setOnItemClickListener(this);
    this.popularCityLabel = ((TextView)findViewById(R.id.china_popular_city_label));
    this.popularCityLabel.setText(getResources().getString(R.string.addcity_popular_city_label));
    this.hotCities = new ArrayList();
    this.searchCities = new ArrayList();
    this.subCities = new ArrayList();
    this.hotCities.clear();
    // Must run after hotCities is created; the clear above leaves it empty, so loadHotCities fills
    // it.
    loadHotCities();
    showPopularCities(this.hotCities);
    this.cityHandler = new ChinaCitySearchHandler(this);
    this.locating = false;
    this.cityLocator = new CityLocator(this, LocationSettings.getLanguage(this));
    this.locationHandler = new ChinaCityMessageHandler(this);
    this.queryHandler = new ChinaCityQueryHandler(this, getContentResolver());
    this.searchResultList = new ArrayList();
    this.searchAdapter = new SearchResultAdapter(this, (byte)0);
    this.searchHeader = ((LinearLayout)this.layoutInflater.inflate(R.layout.weather_add_china_city_list_header, null));
    this.searchHeader.setOnClickListener(this);
    this.searchKeywordView = ((TextView)this.searchHeader.findViewById(R.id.add_china_city_keyword));
    // The header is added before setAdapter below, an order older platform versions require, and
    // it occupies list position 0.
    this.cityListView.addHeaderView(this.searchHeader);
    this.cityListView.setAdapter(this.cityListAdapter);
    this.searchTipLabel = ((TextView)findViewById(R.id.add_china_city_search_tip_label));
    this.searchTip1 = ((TextView)findViewById(R.id.add_china_city_search_tip_1));
    this.searchTip2 = ((TextView)findViewById(R.id.add_china_city_search_tip_2));
    this.searchTip3 = ((TextView)findViewById(R.id.add_china_city_search_tip_3));
    this.adView = findViewById(R.id.weather_guanggao_china);
    this.adView.setOnClickListener(new AdViewClickListener(this));
  }

  private void loadHotCities()
  {
    // Filling only an empty list means a repeat call does not add the names twice.
    if (this.hotCities.size() == 0)
    {
      String[] names = getResources().getStringArray(R.array.hot_location);
      for (int i = 0; i < names.length; i++)
      {
        this.hotCities.add(new CityInfo(null, names[i], null, null, null, null));
      }
    }
  }

  private void hideKeyboard()
  {
    ((InputMethodManager)getSystemService("input_method")).hideSoftInputFromWindow(this.searchInput.getWindowToken(), 0);
    // Moving focus to the hidden button takes it away from the search field once the keyboard is
    // closed.
    this.dummyFocusButton.requestFocus();
  }

  private void selectCity(CityTaskResult result)
  {
    // Only the city is saved; the source code in the result is not read here.
    WeatherPrefs.saveCity(this, result.city);
    finish();
  }

  public void onClick(View view)
  {
    if (view.equals(this.currentCityView))
    {
      // A visible target icon means no locate is running, so taps during a locate are ignored.
      // Locating starts at order 0, level 1, with a 15 second timeout.
      if (this.currentCityTarget.getVisibility() == View.VISIBLE)
      {
        this.currentCityView.setClickable(false);
        this.currentCityTarget.setVisibility(View.GONE);
        this.currentCityProgress.setVisibility(View.VISIBLE);
        this.locating = true;
        requestLocation(0, 1, 15);
      }
    }
    else if (view.equals(this.searchSubmit))
    {
      // Clearing the text also triggers onTextChanged with empty text, which resets the panels as
      // well.
      this.searchInput.setText("");
      hideKeyboard();
      this.hotCityGrid.setVisibility(View.VISIBLE);
      this.cityListView.setVisibility(View.GONE);
      this.searchPanel.setVisibility(View.GONE);
      this.hotCityPanel.setVisibility(View.VISIBLE);
      showPopularCities(this.hotCities);
    }
    else if (view.equals(this.searchHeader))
    {
      String keyword = this.searchInput.getText().toString();
      // Any earlier online search is cancelled, so only one task reports back at a time.
      if (this.searchTask != null)
        this.searchTask.cancelTask();
      this.searchTask = new CitySearchTask(this, this.searchCallback, keyword, LocationSettings.getLanguage(this));
      this.searchTask.execute();
      hideKeyboard();
      String title = getResources().getString(R.string.addcity_search_dialog_title);
      String message = getResources().getString(R.string.addcity_serach_dialog_content);
      ProgressDialog dialog = new ProgressDialog(this);
      dialog.setTitle(title);
      dialog.setMessage(message);
      dialog.setOnDismissListener(null);
      this.progressDialog = dialog;
      this.progressDialog.setOnDismissListener(new CityDismissListener(this));
      this.progressDialog.show();
      // Already in online mode: the old results are dropped in place. Otherwise the list switches
      // to the online adapter.
      if (this.inSearchMode)
      {
        this.searchResultList.clear();
        this.searchAdapter.notifyDataSetChanged();
      }
      else
      {
        this.cityListView.setAdapter(this.searchAdapter);
      }
      setTipsVisible(false);
    }
  }

  public void afterTextChanged(Editable s)
  {
  }

  public void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  }

  public void onTextChanged(CharSequence s, int start, int before, int count)
  {
    // Empty text returns to the hot-city view. showSearchResults sets the results label, so the
    // popular label is put back right after it.
    if (s.toString().length() == 0)
    {
      this.searchCities.clear();
      this.cityListView.setVisibility(View.GONE);
      this.hotCityGrid.setVisibility(View.VISIBLE);
      this.searchPanel.setVisibility(View.GONE);
      this.hotCityPanel.setVisibility(View.VISIBLE);
      showSearchResults(this.searchCities);
      if (this.popularCityLabel != null)
        this.popularCityLabel.setText(getResources().getString(R.string.addcity_popular_city_label));
      return;
    }
    this.searchPanel.setVisibility(View.VISIBLE);
    this.hotCityPanel.setVisibility(View.GONE);
    if (this.hotCityGrid.getVisibility() == View.VISIBLE)
      this.hotCityGrid.setVisibility(View.GONE);
    if (this.cityListView.getVisibility() == View.GONE)
      this.cityListView.setVisibility(View.VISIBLE);
    // Each change reruns the local lookup into searchCities, and the header echoes the typed text
    // for the online search.
    CityLookup.findByKeyword(this, s.toString(), this.searchCities);
    showSearchResults(this.searchCities);
    setTipsVisible(false);
    this.searchKeywordView.setText(s);
  }

  public boolean onKey(View view, int keyCode, KeyEvent event)
  {
    // The event is consumed, so Enter only closes the keyboard.
    if ((view == this.searchInput) && (keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN))
    {
      ((InputMethodManager)getSystemService("input_method")).hideSoftInputFromWindow(this.searchInput.getWindowToken(), 0);
      return true;
    }
    return false;
  }

  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Back: in online results it goes back to the local results for the current text. In
    // local results it returns to hot cities. In a sub-city grid it returns to the hot-city grid.
    if (keyCode == KeyEvent.KEYCODE_BACK)
    {
      if (this.cityListView.getVisibility() == View.VISIBLE)
      {
        setTipsVisible(false);
        if (!this.inSearchMode)
        {
          this.searchCities.clear();
          this.cityListView.setVisibility(View.GONE);
          this.hotCityGrid.setVisibility(View.VISIBLE);
          this.searchPanel.setVisibility(View.GONE);
          this.hotCityPanel.setVisibility(View.VISIBLE);
          showPopularCities(this.hotCities);
          this.searchInput.setText("");
          return true;
        }
        CityLookup.findByKeyword(this, this.searchInput.getText().toString(), this.searchCities);
        showSearchResults(this.searchCities);
        return true;
      }
      if ((this.hotCityGrid.getVisibility() == View.VISIBLE) && (this.currentList.equals(this.subCities)))
      {
        showPopularCities(this.hotCities);
        return true;
      }
    }
    return super.onKeyDown(keyCode, event);
  }

  public void onItemClick(AdapterView parent, View view, int position, long id)
  {
    if ((parent instanceof GridView))
    {
      // Ignores taps that fall outside the list currently shown.
      if ((this.currentList == null) || (position < 0) || (position >= this.currentList.size()))
        return;
      CityInfo city = (CityInfo)this.currentList.get(position);
      // The hot-city check comes first: a tap on a hot city opens its children, and a tap on a
      // child picks it with source 1.
      if (this.currentList.equals(this.hotCities))
      {
        CityLookup.findChildren(this, city.getCityName(), this.subCities);
        showPopularCities(this.subCities);
        return;
      }
      if (this.currentList.equals(this.subCities))
      {
        CityTaskResult result = new CityTaskResult();
        result.city = city;
        result.source = 1;
        selectCity(result);
        return;
      }
    }
    else if ((parent instanceof ListView))
    {
      if (!this.inSearchMode)
      {
        // Position 0 is the search header, which has its own click listener, so valid rows run
        // from 1 to size.
        if ((this.searchResults == null) || (position <= 0) || (position > this.searchResults.size()))
          return;
        ((InputMethodManager)getSystemService("input_method")).hideSoftInputFromWindow(this.searchInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        CityInfo city = (CityInfo)this.searchResults.get(position - 1);
        CityTaskResult result = new CityTaskResult();
        result.city = city;
        result.source = 1;
        selectCity(result);
        return;
      }
      // Online rows are: header, then the previous page if present, then the results, then a
      // next-page row. Example: with a previous page and 10 results, position 1 is the previous page,
      // positions 2 to 11 map to i = 0 to 9, and position 12 gives i = 10 = size, which loads the
      // next page.
      if (this.cityPager != null)
      {
        // i is the row index without the header, further shifted below when a previous-page row is
        // present.
        int i = position - 1;
        if (position == 0)
          return;
        if (this.cityPager.getPreviousPage() != null)
        {
          if (i == 0)
          {
            Message message = new Message();
            message.what = 2;
            message.obj = this.cityPager.getPreviousPage();
            this.cityHandler.sendMessage(message);
            return;
          }
          i--;
        }
        if (i == this.searchResultList.size())
        {
          // The pager is advanced before the new task is built from it. The existing progress
          // dialog is reused only if one was created earlier.
          this.cityPager.nextPage();
          if (this.searchTask != null)
            this.searchTask.cancelTask();
          this.searchTask = new CitySearchTask(this, this.searchCallback, this.cityPager);
          this.searchTask.execute();
          if (this.progressDialog != null)
          {
            this.progressDialog.setTitle(getResources().getString(R.string.addcity_search_dialog_title));
            this.progressDialog.setMessage(getResources().getString(R.string.addcity_serach_dialog_content));
            this.progressDialog.show();
          }
          return;
        }
        CityTaskResult result = new CityTaskResult();
        result.city = ((CityInfo)this.cityPager.getCities().get(i));
        // Source 2 marks a city picked from online results; 1 marks one picked from local lists.
        result.source = 2;
        selectCity(result);
        return;
      }
    }
  }

  protected void onDestroy()
  {
    // Set first so that a showMessage arriving during teardown does nothing.
    this.destroyed = true;
    if (this.cityLocator != null)
      this.cityLocator.stop();
    if (this.searchTask != null)
      this.searchTask.cancelTask();
    if (this.localeReceiver != null)
      unregisterReceiver(this.localeReceiver);
    super.onDestroy();
  }

  protected void onResume()
  {
    super.onResume();
    // The screen is visible again, so locale changes no longer need to close it from the
    // background.
    if (this.localeReceiver != null)
      unregisterReceiver(this.localeReceiver);
    if ((this.adView != null) && (AppUtils.isPackageInstalled(this, "com.gau.go.launcherex.gowidget.weatherwidget")))
      this.adView.setVisibility(View.GONE);
  }

  protected void onPause()
  {
    super.onPause();
    // While paused, a locale change is handled by FinishChinaCityReceiver.
    IntentFilter filter = new IntentFilter("android.intent.action.LOCALE_CHANGED");
    this.localeReceiver = new FinishChinaCityReceiver(this);
    registerReceiver(this.localeReceiver, filter);
  }

  final void requestLocation(int order, int level, int timeoutSeconds)
  {
    // The callback is given the same order and level as the request it answers.
    this.cityLocator.locate(order, level, timeoutSeconds, new AddCityLocateCallback(this, order, level));
  }

  private void setTipsVisible(boolean visible)
  {
    if (visible)
    {
      this.searchTipLabel.setVisibility(View.VISIBLE);
      this.searchTip1.setVisibility(View.VISIBLE);
      this.searchTip2.setVisibility(View.VISIBLE);
      this.searchTip3.setVisibility(View.VISIBLE);
      return;
    }
    // INVISIBLE, not GONE, so the tip views keep their space and the layout does not
    // shift.
    this.searchTipLabel.setVisibility(View.INVISIBLE);
    this.searchTip1.setVisibility(View.INVISIBLE);
    this.searchTip2.setVisibility(View.INVISIBLE);
    this.searchTip3.setVisibility(View.INVISIBLE);
  }
}
