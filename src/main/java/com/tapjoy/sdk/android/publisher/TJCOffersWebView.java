/*
 * Activity that hosts an offers web page under a header showing the theme price, the user's point
 * balance and a buy button. onCreate builds the page address from intent extras, either a direct
 * ad URL or query parameters plus a user id. When offline it shows an error layout instead of the
 * header, web view and spinner. The point and video callbacks never touch views: they set flags
 * and text fields, then post updateUi, whose pass in access$2800 applies each raised flag once and
 * clears it. Buying disables the button until a spend result arrives. Success broadcasts a
 * response intent and closes the screen, and both success and earned points send a statistics
 * record from a separate thread.
 */
package com.tapjoy.sdk.android.publisher;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.gridy.getjar.CryptoUtil;
import com.evrotia.goscreenlock.theme.gridy.getjar.GetjarConfig;
import com.evrotia.goscreenlock.theme.gridy.getjar.NetworkUtil;
import com.evrotia.goscreenlock.theme.gridy.getjar.R;
import com.evrotia.goscreenlock.theme.gridy.getjar.TapjoyManager;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class TJCOffersWebView extends Activity
  implements View.OnClickListener, ag, p, y, z
{
    TapjoyManager tapjoyManager;
    final String logTag = "Offers";
    boolean displayAd = false;
    int points;
	private WebView webView = null;
	private String url = null;
    private TextView coinsView;
	Dialog dialog = null;
	LinearLayout container;
	View contentView;
	Button buyButton;
	ProgressBar progressBar;
	TextView userCoinsView;
	// Package of the client application
	private String clientPackage = "";
	// The additional parameter that is passed to the server
	private String urlParams = "";
	// Publisher user id sent with the offers request
	private String userId = "";
	String currencyName;
	private boolean resumed = false;
	String statusMessage = "";
	String pointsText = "";
	String pendingMessage = "";
	/**
	 * One-shot flags read and reset by access$2800; several callbacks arriving before a UI pass
	 * collapse into a single update.
	 */
	boolean pointsChanged = false;
	boolean pointsEarned = false;
	boolean coinsAwarded = false;
	boolean spendFailed = false;
	/**
	 * When set, the next UI pass replaces the container's children with contentView.
	 */
	boolean layoutSwapped = false;

	// Builds the '||'-separated statistics record
	static String access$2400(TJCOffersWebView view, int first, int second, int third, int fourth, int fifth, int sixth)
	{
	    StringBuffer buffer = new StringBuffer();
	    getLocale(view);
	    // Field order is product id, country, package name, first to fifth, three literal -1
	    // fields, sixth, then two more -1 fields, each followed by '||'; e.g. 1, 0, 0, 50, -1, -1
	    // gives ...||1||0||0||50||-1||-1||-1||-1||-1||-1||-1||.
	    buffer.append(GetjarConfig.productId).append("||").append(getSimCountry(view)).append("||")
	        .append(view.getPackageName()).append("||").append(first).append("||").append(second).append("||").append(third)
	        .append("||").append(fourth).append("||").append(fifth).append("||-1||-1||-1||").append(sixth)
	        .append("||-1||-1||");
	    Log.i("zj", buffer.toString());
	    return buffer.toString();
	}

	// Applies the UI updates requested by the callbacks
	static void access$2800(TJCOffersWebView view)
	{
	    if (view.layoutSwapped)
	    {
	      view.container.removeAllViews();
	      view.container.addView(view.contentView);
	      view.layoutSwapped = false;
	    }
	    // Both the view and the flag are needed; while userCoinsView is null the flag stays set,
	    // so the text is applied on a later pass.
	    if (view.userCoinsView != null && view.pointsChanged)
	    {
	      view.pointsChanged = false;
	      view.userCoinsView.setText(" " + view.pointsText + " ");
	    }
	    // Successful spend: buying is re-enabled, counters 1,0,0 and the price are reported,
	    // success is broadcast and the screen closes; finish only schedules the close, so the rest
	    // of this pass still runs.
	    if (view.coinsAwarded)
	    {
	      view.buyButton.setEnabled(true);
	      view.tapjoyManager.onPointsSpent();
	      view.sendStatistics(1, 0, 0, GetjarConfig.price);
	      Intent intent = new Intent("com.evrotia.goscreenlock.action.getJarResponse");
	      intent.putExtra("state", "success");
	      view.sendBroadcast(intent);
	      view.finish();
	      view.coinsAwarded = false;
	    }
	    // The not-enough-coins dialog is shown whatever error text the server sent, and the button
	    // is re-enabled so the user can try again.
	    if (view.spendFailed)
	    {
	      showErrorDialog(view, R.string.tapjoy_no_enough_coins);
	      view.buyButton.setEnabled(true);
	      view.spendFailed = false;
	    }
	    // Earned points are reported with counters 0,1,1 and the price.
	    if (view.pointsEarned)
	    {
	      view.sendStatistics(0, 1, 1, GetjarConfig.price);
	      view.pointsEarned = false;
	    }
	}

	// Posts the statistics record to the price server
	static void access$2900(String content)
	{
	    // This is a blocking network call, so it is run only from the thread started by
	    // sendStatistics; any failure, including having no network, is caught and printed rather
	    // than passed on.
	    try
	    {
	      StringEntity entity = new StringEntity(content, "UTF-8");
	      HttpPost post = new HttpPost("http://stats.example/store/webcontent/function/GetjarPrice.jsp");
	      post.setEntity(entity);
	      HttpEntity responseEntity = new DefaultHttpClient().execute(post).getEntity();
	      if (responseEntity != null)
	        responseEntity.getContent();
	    }
	    catch (Exception e)
	    {
	      e.printStackTrace();
	    }
	}
	
	/**
	 * Non-cancelable info dialog titled with the app name; the OK button has no listener, so it
	 * only closes the dialog.
	 */
	static private void showErrorDialog(Context paramContext, int paramInt)
	{
	    AlertDialog.Builder localBuilder = new AlertDialog.Builder(paramContext);
	    localBuilder.setIcon(android.R.drawable.ic_dialog_info);
	    localBuilder.setTitle(R.string.app_name);
	    localBuilder.setMessage(paramInt);
	    localBuilder.setPositiveButton("OK", null);
	    localBuilder.setCancelable(false);
	    localBuilder.show();
	}

	final void sendStatistics(int first, int second, int third, int fourth)
	{
	  // A new thread is used because access$2900 does blocking I/O; on this path fifth and sixth
	  // are always -1.
	  new Thread(new e(this, first, second, third, fourth)).start();
	}
	
	/**
	 * Falls back from the SIM's country code to the default locale's country, lowercased; a
	 * Throwable from the telephony service is swallowed, so the fallback still applies.
	 */
	private static String getSimCountry(Context localContext)
	{
	    String str = null;
	    try
	    {
	      TelephonyManager localTelephonyManager = (TelephonyManager)localContext.getSystemService("phone");
	      if (localTelephonyManager != null)
	        str = localTelephonyManager.getSimCountryIso();
	    }
	    catch (Throwable localThrowable)
	    {
	    }
	    if ((str == null) || (str.equals("")))
	      str = Locale.getDefault().getCountry().toLowerCase();
	    if (str == null)
	      str = "error";
	    return str;
	}
	
	/**
	 * Returns language_country, e.g. en_us: the language always comes from the default locale, and
	 * the country comes from the SIM when it reports one, otherwise from the locale.
	 */
	private static String getLocale(Context localContext)
	{
	    String str = null;
	    try
	    {
	      TelephonyManager localTelephonyManager = (TelephonyManager)localContext.getSystemService("phone");
	      if (localTelephonyManager != null)
	      {
	        str = localTelephonyManager.getSimCountryIso();
	        if ((str != null) && (!str.equals("")))
	          str = String.format("%s_%s", new Object[] { Locale.getDefault().getLanguage().toLowerCase(), str.toLowerCase() });
	      }
	    }
	    catch (Throwable localThrowable)
	    {
	    }
	    if ((str == null) || (str.equals("")))
	      str = String.format("%s_%s", new Object[] { Locale.getDefault().getLanguage().toLowerCase(), Locale.getDefault().getCountry().toLowerCase() });
	    Log.d("zj", "language :" + str);
	    if (str == null)
	      str = "error";
	    return str;
	}
	  /**
	   * Use this class method to decrypt string.
	   * @param str. Encrypted string.
	   * @return String. Decrypted string.
	  */
	  static String decryptValue(String str){
	    
	    byte[] decodedBytes = null;
	    // A null input skips decryption and returns null.
	    if(str!=null){
	    	String decodedString = CryptoUtil.decrypt(str, "YOUR_DECRYPTION_KEY");

	    	try {
	    		decodedBytes = decodedString.getBytes("UTF-8");
	    	} catch (UnsupportedEncodingException e) {
	    	  e.printStackTrace();
	    	}
	    }
	    if (decodedBytes == null)
	      return null;
	    try { 
	      return new String(decodedBytes, "UTF-8");
	    } catch (UnsupportedEncodingException e) {
	      e.printStackTrace();
	    }
		return null;
	 
	    
	  }
	  protected void onCreate(Bundle paramBundle)
	  {
	    h.a();
	    h.a((ag) this);
	    h.a();
	    h.a((p) this);
	    h.a();
	    h.a((y) this);
	    tapjoyManager = new TapjoyManager(this);
		
	    
	    
	    // Extras choose the mode: DISPLAY_AD_URL, when present, is loaded as is; otherwise
	    // URL_PARAMS and USER_ID become the query of the offers page. With no extras, url stays
	    // null and a failure is only logged.
	    Bundle localBundle = getIntent().getExtras();
	    if (localBundle != null)
	          if (localBundle.getString("DISPLAY_AD_URL") != null)
	          {
	            displayAd = true;
	            String str = localBundle.getString("DISPLAY_AD_URL");
	            url = str;
	          }
	          else
	          {
	            displayAd = false;
	            urlParams = localBundle.getString("URL_PARAMS");
	            userId = localBundle.getString("USER_ID");
	            // A missing USER_ID or URL_PARAMS is concatenated as the text null.
	            urlParams = urlParams + "&publisher_user_id=" + userId;
	            if (j.k())
	            {
	              if ((j.g().equals("wifi")) || (!j.j()))
	                urlParams = urlParams + "&all_videos=true";
	              else
	                urlParams = urlParams + "&video_offer_ids=" + j.f();
	              x.a("Offers", "getVideoIDs: [" + j.f() + "]");
	            }
	            x.a("Offers", "urlParams: [" + urlParams + "]");
	            url = "https://ws.tapjoyads.com/get_offers/webpage?" + urlParams;
	          }
	    else
	      x.b("Offers", "Tapjoy offers meta data initialization fail.");
	    String regex = url;
	    String str = " ";
	    String replacement = "%20";
	    // Only spaces are percent-encoded, e.g. 'a b' becomes 'a%20b'; a null url stays null.
	    String url2 = regex == null ? null : regex.replaceAll(str, replacement);
	    url = url2;
	    clientPackage = j.h();
	    x.a("Offers", "clientPackage: [" + clientPackage + "]");
	    super.onCreate(paramBundle);
	    // Feature 1 removes the title bar; it must be requested before setContentView below.
	    requestWindowFeature(1);
	    LinearLayout linearLayout=new LinearLayout(this);
	    // Orientation 1 stacks the children vertically.
	    linearLayout.setOrientation(1);
	    this.webView = new WebView(this);
	    // Pages open inside this view, and the client hides the spinner once a page finishes.
	    this.webView.setWebViewClient(new f(this, (byte) 0));
	    this.webView.getSettings().setJavaScriptEnabled(true);
	    
    	progressBar = new ProgressBar(this, null,
    			android.R.attr.progressBarStyleLarge);
    	progressBar.setVisibility(View.VISIBLE);
    	RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
    			ViewGroup.LayoutParams.WRAP_CONTENT,
    			ViewGroup.LayoutParams.WRAP_CONTENT);
    	params.addRule(RelativeLayout.CENTER_IN_PARENT);
    	progressBar.setLayoutParams(params);
	    
	    
	    
	    View headerView = View.inflate(TJCOffersWebView.this,
				R.layout.tapjoy, null);
	    coinsView = (TextView) headerView.findViewById(R.id.coinsnum);
	    // The header shows the configured price; userCoinsView is filled in later by the points
	    // callbacks.
	    coinsView.setText(String.valueOf(GetjarConfig.price));
		userCoinsView = (TextView) headerView.findViewById(R.id.usercoin);
		buyButton = (Button) headerView.findViewById(R.id.buytheme);
		buyButton.setOnClickListener(this);
		
		View contentView2 = View.inflate(TJCOffersWebView.this,
				R.layout.tapjoy_error, null);
	    // Connectivity is checked only once, here. Offline, only the error layout is shown, but
	    // the web view still loads the URL and the header views exist, so later callbacks find
	    // non-null fields.
	    if(NetworkUtil.isNetworkAvailable(this)){
	    	// -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
	    	linearLayout.addView(headerView, -1, -2);
	    	linearLayout.addView(this.webView, -1, -2);
	    	linearLayout.addView(progressBar);
	    }else{
	    	linearLayout.addView(contentView2, -1, -1);
	    }
	    setContentView(linearLayout);
	    this.webView.loadUrl(url);
	    x.a("Offers", "Opening URL = [" + url + "]");
	  }

	  protected void onResume()
	  {
	    h.a();
	    h.a((y) this);
	    // 1 is portrait; it is forced again on every resume.
	    if (getRequestedOrientation() != 1)
	      setRequestedOrientation(1);
	    super.onResume();
	      // The page reloads on every resume, including the first one that follows onCreate's own
	      // load.
	      if ((this.url != null) && (this.webView != null))
	        this.webView.loadUrl(this.url);
	      // resumed is false only on the first resume, so this call happens only when the user
	      // returns to the screen.
	      if (this.resumed && j.a() != null)
	      {
	          x.a("Offers", "call connect");
	          j.a().b();
	      }
	      this.resumed = true;
	  }

	  protected void onDestroy()
	  {
	    super.onDestroy();
	    if (this.webView != null)
	    {
	      // Cached pages, including disk files, are cleared before the view is destroyed; the view
	      // must not be used after destroy.
	      this.webView.clearCache(true);
	      this.webView.destroyDrawingCache();
	      this.webView.destroy();
	    }
	  }

	  public boolean onKeyDown(int keyCode, KeyEvent event)
	  {
	    if (keyCode == 4)
	          event.getRepeatCount();

	        // Every key, back included, gets the default handling.
	        return super.onKeyDown(keyCode, event);
	  }
	  //*************************************************************************
	  // points method
	  //*************************************************************************

	  public final void a(String paramString, int paramInt)
	  {
	    Log.i("EASY_APP", "currencyName: " + paramString);
	    Log.i("EASY_APP", "pointTotal: " + paramInt);
	    // Stores the currency and total and queues a UI pass. Both branches set the same text; the
	    // only difference is clearing pointsEarned, which also drops an earned-points record that
	    // access$2800 has not yet sent.
	    currencyName = paramString;
	    points = paramInt;
	    pointsChanged = true;
	    if (pointsEarned)
	    {
	      pointsText = ("" + points);
	      pointsEarned = false;
	    }
	    else
	    {
	      pointsText = ("" + points);
	    }
	    handler.post(updateUi);
	  }

	  public final void a(String paramString)
	  {
	    Log.i("EASY_APP", "getTapPoints error: " + paramString);
	    // Only the status text changes; raising pointsChanged makes the next pass re-apply the
	    // last pointsText.
	    pointsChanged = true;
	    statusMessage = "Unable to retrieve tap points from server.";
	    handler.post(updateUi);
	  }

	  public final void b(String paramString, int paramInt)
	  {
	    Log.i("EASY_APP", "currencyName: " + paramString);
	    Log.i("EASY_APP", "pointTotal: " + paramInt);
	    // coinsAwarded makes the next UI pass complete the purchase and close the screen.
	    coinsAwarded = true;
	    pointsChanged = true;
	    pointsText = ("" + paramInt);
	    handler.post(updateUi);
	  }

	  public final void b(String paramString)
	  {
	    Log.i("EASY_APP", "spendTapPoints error: " + paramString);
	    // The next pass shows the dialog and re-enables the buy button.
	    spendFailed = true;
	    pointsChanged = true;
	    statusMessage = ("Spend Tap Points: " + paramString);
	    handler.post(updateUi);
	  }

	  public final void a(int paramInt)
	  {
	    // Sets up an earned-points statistics record for the next pass.
	    pointsEarned = true;
	    pointsChanged = true;
	    statusMessage = ("You've just earned " + paramInt + " Tap Points!");
	    handler.post(updateUi);
	  }

	  //*************************************************************************
	  // video methods
	  //*************************************************************************
	  public final void a()
	  {
	    Log.i("EASY_APP", "VIDEO READY");
	    pointsChanged = true;
	    statusMessage = "VIDEO READY!";
	    handler.post(updateUi);
	  }

	  public final void b(int paramInt)
	  {
	    Log.i("EASY_APP", "VIDEO ERROR: " + paramInt);
	    // Codes 1 to 3 choose a message; any other code keeps the previous statusMessage.
	    switch (paramInt)
	    {
	    
	    default:
	    	break;
	    case 1:
	        statusMessage = "VIDEO ERROR: No SD card or external media storage mounted on device";
	        break;
	   case 2:
	        statusMessage = "VIDEO ERROR: Network error on init videos"; 
	        break;
	   case 3:
		    statusMessage = "VIDEO ERROR: Error playing video";
		    break;
	          
	    }
	    pointsChanged = true;
	    handler.post(updateUi);
	  }

	  public final void b()
	  {
	    // Only logs; no flag is raised, so no UI pass follows.
	    Log.i("EASY_APP", "VIDEO COMPLETE");
	  }

	  /**
	   * Created while the activity is being constructed, so it is bound to that thread's looper,
	   * the main thread for a started activity; updateUi runs there.
	   */
	  final Handler handler = new Handler();
	  final Runnable updateUi = new d(this);
	@Override
	public void onClick(View v) {
		// Only the buy button is handled. Online, a spend of the configured price is requested and
		// the button stays disabled until a spend callback's UI pass re-enables it; offline, a
		// dialog explains why nothing happened.
		switch (v.getId()) {
		case R.id.buytheme:
			if(NetworkUtil.isNetworkAvailable(this)){
				h.a();
				h.a(GetjarConfig.price, this);
				buyButton.setEnabled(false);	
			}else{
				showErrorDialog(this, R.string.tapjoy_no_net);
			}	
			break;
		}
		
	}

	// Runs the UI pass on the handler's thread.
	static final class d implements Runnable
	{
	    private final TJCOffersWebView view;
	    d(TJCOffersWebView view) { this.view = view; }
	    public void run() { access$2800(view); }
	}

	// Posts one statistics record; runs on its own thread.
	static final class e implements Runnable
	{
	    private final TJCOffersWebView view;
	    private final int first, second, third, fourth;
	    e(TJCOffersWebView view, int first, int second, int third, int fourth)
	    {
	      this.view = view; this.first = first; this.second = second; this.third = third; this.fourth = fourth;
	    }
	    /**
	     * Builds the record with fifth and sixth fixed at -1 and posts it, all on this thread.
	     */
	    public void run() { access$2900(access$2400(view, first, second, third, fourth, -1, -1)); }
	}

	// The offers page's client: the progress bar goes once a page has loaded.
	static final class f extends android.webkit.WebViewClient
	{
	    private final TJCOffersWebView view;
	    f(TJCOffersWebView view, byte unused) { this.view = view; }
	    /**
	     * This fires for every finished page, including onResume reloads; nothing makes the bar
	     * visible again once it is hidden.
	     */
	    public void onPageFinished(WebView webView, String url) { view.progressBar.setVisibility(View.GONE); }
	}
	  }
