/*
 * Lists videos fetched as a JSON array from a server address assembled from string resources, and
 * opens a player or a details screen for the tapped row. onCreate first checks connectivity. When
 * offline it only shows an alert and skips the banner, the list and the request, which leaves
 * adView, listView and itemAdapter unset. When online it binds an ItemAdapter to the videoItems
 * list, shows a loading dialog, and queues a Volley request through OneAppController; the response
 * fills videoItems and refreshes the adapter. Row taps read their values back from the row's
 * TextViews, and rows with a video id may pass through the same percentage-gated interstitial as
 * the home screen before playback.
 */
package com.calvotix.childrensabcsongs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.youtube.player.YouTubeApiServiceUtil;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.calvotix.childrensabcsongs.app.OneAppController;
import com.calvotix.childrensabcsongs.model.VideoItem;
import com.calvotix.childrensabcsongs.play.AobOpenPlayActivity;
import com.calvotix.childrensabcsongs.util.ConnectivityChecker;
import com.calvotix.childrensabcsongs.util.DialogHelper;
import com.calvotix.childrensabcsongs.util.ItemAdapter;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class AboSubCategoryActivity extends Activity {

	/**
	 * Set only on the online path of onCreate.
	 */
	private ListView listView;
	private ItemAdapter itemAdapter;

	/**
	 * The same list object is handed to the adapter, so appending here and calling
	 * notifyDataSetChanged is what updates the screen; items are only ever appended.
	 */
	private List<VideoItem> videoItems = new ArrayList<VideoItem>();


    /**
     * Shared by the initial list-loading dialog and the ad-loading dialog; hideProgressDialog
     * dismisses whichever one is current.
     */
    private ProgressDialog progressDialog;
	ConnectivityChecker connectivity;
	/**
	 * Replaced on each ad tap by loadInterstitial; the listener reads this field.
	 */
	private InterstitialAd interstitialAd;

	DialogHelper dialogHelper = new DialogHelper();

    //*****************StartApp Ads******************************//
    private StartAppAd startAppAd = new StartAppAd(this);
    //***********************************************************//
    
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Initializes AppLovin before the layout is set up.
		AppLovinSdk.initializeSdk(this);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.amo_activity_subcatagory);
		// Color.parseColor throws IllegalArgumentException if the header color string is not in a
		// format it accepts.
		getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(getString(R.color.header))));
		getActionBar().setTitle(getString(R.string.app_name));
		// The up arrow is handled in onOptionsItemSelected, which routes it through onBackPressed.
		getActionBar().setDisplayHomeAsUpEnabled(true);
        //*****************StartApp Ads Start******************************//
        StartAppSDK.init(this, getString(R.string.startapp_dev_id), getString(R.string.startapp_app_id), true);
        //***********************************************************//
		// check for internet connection
		connectivity = new ConnectivityChecker(getApplicationContext());
		// Offline, only the alert is shown, so adView stays null and the lifecycle methods must
		// check it.
		if (!connectivity.isConnectingToInternet()) {

			dialogHelper.showAlertDialog(this, "Internet Connection Error",
					"Please connect to working Internet connection", false);

		} else {
			// adView
			adView = (AdView) this.findViewById(R.id.adView);
			// The banner is loaded only when a connection was reported.
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);

			listView = (ListView) findViewById(R.id.list);
			// The adapter starts empty and is filled once the request returns.
			itemAdapter = new ItemAdapter(this, videoItems);
			listView.setAdapter(itemAdapter);

			listView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {

					// Values come from the tapped row's views, not from videoItems by position, so
					// the adapter's row layout must contain views with the v_id, title, img and
					// viewcount ids.
					String videoId = ((TextView) view.findViewById(R.id.v_id))
							.getText().toString();
					String title = ((TextView) view.findViewById(R.id.title))
							.getText().toString();
					String imageUrl = ((TextView) view.findViewById(R.id.img))
							.getText().toString();
					String detail = ((TextView) view
							.findViewById(R.id.viewcount)).getText().toString();

                    // getText().toString() never returns null, so only an empty id text sends the
                    // row to AboDetailsActivity, for example a row whose v_id view shows nothing.
                    if(videoId != null && !videoId.isEmpty()){
                        Random generator = new Random();
                        // Same percent gate as the home screen: nextInt(100) is 0..99, so
                        // adPercent=30 shows an ad on about 30% of taps.
                        int adPercent = Integer.valueOf(getResources().getString(R.string.app_code_number));
                        int diceRoll = generator.nextInt(100);
                        if (diceRoll < adPercent) {
                            // A non-cancelable dialog covers the wait for the ad.
                            progressDialog = new ProgressDialog(AboSubCategoryActivity.this);
                            progressDialog.setMessage("Loading...");
                            progressDialog.setCancelable(false);
                            progressDialog.show();
                            // The ad is built with the tapped row's context.
                            loadInterstitial(view);
                            // The listener is attached right after loadAd and reads the shared
                            // interstitialAd field.
                            interstitialAd.setAdListener(new AdListener() {
                                public void onAdLoaded() {
                                    if (interstitialAd.isLoaded()) {
                                        interstitialAd.show();
                                    }
                                    // After a successful load, playback waits for onAdClosed.
                                    hideProgressDialog();
                                }

                                // On failure the dialog closes and the video starts as after the ad.
                                public void onAdFailedToLoad(int error) {
                                    hideProgressDialog();
                                    onAdClosed();
                                }

                                // The video starts after the ad is dismissed.
                                public void onAdClosed() {
                                    // When the YouTube service check returns SUCCESS, the id goes
                                    // to StarPlayerActivity in the "vid" extra with request code
                                    // 0. Otherwise AobOpenPlayActivity gets the same extra plus a
                                    // data Uri built from the id.
                                    if (YouTubeInitializationResult.SUCCESS == YouTubeApiServiceUtil.isYouTubeApiServiceAvailable(getBaseContext())) {
                                        Intent intent = new Intent(AboSubCategoryActivity.this, StarPlayerActivity.class);
                                        intent.putExtra("vid", videoId);
                                        startActivityForResult(intent, 0);
                                    } else {
                                        // With an explicit class, Android starts
                                        // AobOpenPlayActivity directly; the Uri is carried as the
                                        // intent's data and is not used to choose the target.
                                        Intent intent = new Intent(null, Uri.parse(
                                                "ytv://" + videoId), AboSubCategoryActivity.this,
                                                AobOpenPlayActivity.class);
                                        intent.putExtra("vid", videoId);
                                        startActivity(intent);
                                    }
                                }

                            });
                        } else {
                            // Without an ad, the same player choice runs at once.
                            if (YouTubeInitializationResult.SUCCESS == YouTubeApiServiceUtil.isYouTubeApiServiceAvailable(getBaseContext())) {
                                Intent intent = new Intent(AboSubCategoryActivity.this, StarPlayerActivity.class);
                                intent.putExtra("vid", videoId);
                                startActivityForResult(intent, 0);
                            } else {
                                Intent intent = new Intent(null, Uri.parse(
                                        "ytv://" + videoId), AboSubCategoryActivity.this,
                                        AobOpenPlayActivity.class);
                                intent.putExtra("vid", videoId);
                                startActivity(intent);
                            }
                        }
                    }else{
                        // Rows without a video id open a details screen with the row's title,
                        // image text and viewcount text as extras.
                        Intent i = new Intent(AboSubCategoryActivity.this,
                                AboDetailsActivity.class);
                        i.putExtra("title", title);
                        i.putExtra("imgurl", imageUrl);
                        i.putExtra("detail", detail);
                        startActivity(i);
                    }
				}
			});

			// Shown before the request is queued and dismissed by either the success or the error
			// callback.
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("Loading...");
			progressDialog.setCancelable(false);
			progressDialog.show();

			// The address has the form app_htt + app_api + "." + app_dom + "." + app_tld + "/" +
			// app_code + ".json", all from string resources.
			String url = getString(R.string.app_htt)
					+ getString(R.string.app_api) + "."
					+ getString(R.string.app_dom) + "."
					+ getString(R.string.app_tld) + "/"
					+ getString(R.string.app_code) + ".json";

			// With no body given, JsonArrayRequest issues a GET and expects the top-level response
			// to be a JSON array.
			JsonArrayRequest req = new JsonArrayRequest(url,
					new Response.Listener<JSONArray>() {
						@Override
						public void onResponse(JSONArray response) {
							// The dialog is hidden before parsing, so it closes even if every
							// element fails.
							hideProgressDialog();
							// Each element is parsed on its own: if one lacks a key, its getString
							// throws before add, so only that element is skipped. For example,
							// five elements where the third has no "description" give four items.
							for (int i = 0; i < response.length(); i++) {
								try {
									JSONObject obj = response.getJSONObject(i);
									VideoItem item = new VideoItem();
									item.setTitle(obj.getString("title"));
									// Image names are resolved against the same host as the list,
									// under "/images/".
									item.setImageUrl(getString(R.string.app_htt)
											+ getString(R.string.app_api) + "."
											+ getString(R.string.app_dom) + "."
											+ getString(R.string.app_tld)
											+ "/images/"
											+ obj.getString("image"));
									item.setVideoId(obj.getString("id"));
									item.setDescription(obj.getString("description"));
									videoItems.add(item);
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
							// The adapter is refreshed once after the loop, not once per item.
							itemAdapter.notifyDataSetChanged();
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							hideProgressDialog();
							// The alert is skipped if the activity is already finishing, since
							// there would be no window to show it in.
							if (!isFinishing()) {
								dialogHelper.showAlertDialog(AboSubCategoryActivity.this, "Internet Connection Error",
										"Please connect to working Internet connection", false);
							}
						}
					});
			// The request is queued on the shared queue held by OneAppController, and the
			// listeners above receive the result.
			OneAppController.getInstance().addToRequestQueue(req);
		}
	}

	/**
	 * Creates a fresh interstitial for each call with the given view's context; loadAd is
	 * asynchronous.
	 */
	private void loadInterstitial(View view) {
		interstitialAd = new InterstitialAd(view.getContext());
		interstitialAd.setAdUnitId(getResources().getString(
				R.string.ads_interstitial));

		AdRequest adIRequest = new AdRequest.Builder().build();

		interstitialAd.loadAd(adIRequest);
	}

	/**
	 * Null-safe and idempotent, so the load callbacks, ad callbacks and onDestroy can all call it.
	 */
	private void hideProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * Stays null on the offline path of onCreate.
	 */
	private AdView adView;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The up arrow goes through onBackPressed, so it gets the same StartApp chance as the
			// Back key.
			case android.R.id.home:
				this.onBackPressed();
				return true;
			case R.id.action_feedback:
				Intent intent = new Intent(getApplicationContext(), AboFeedbackActivity.class);
				startActivity(intent);
				return true;
			// The market scheme is tried first; if no installed app can handle it,
			// ActivityNotFoundException switches to the web store page.
			case R.id.rate_app:
				try {
					Intent rate = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+getPackageName()));
					startActivity(rate);
				} catch (ActivityNotFoundException anfe) {
					Intent rate = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+getPackageName()));
					startActivity(rate);
				}
				return true;
			case R.id.action_apps:
				try {
					// Spaces in the developer name become '+' for the search query, so "Some Dev"
					// becomes "Some+Dev".
					String url = "market://search?q=pub:"+ getString(R.string.developer_name).replace(" ", "+");
					Intent apps = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(apps);
				} catch (ActivityNotFoundException anfe) {
					String url = "http://play.google.com/store/apps/developer?id="+ getString(R.string.developer_name).replace(" ", "+");
					Intent apps = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(apps);
				}
				return true;
			// Shares plain text with the app name as subject, through a chooser so the user picks
			// the target app.
			case R.id.action_share:
				Intent sharingIntent = new Intent();
				sharingIntent.setAction(Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
				String shareBody = "Hi I am Just Watched This Video "+ getString(R.string.app_name) +" Watch Here http://play.google.com/store/apps/details?id=" + getPackageName();
				sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
				startActivity(Intent.createChooser(sharingIntent, "Share via"));
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

    @Override
	public void onBackPressed() {
        Random generator = new Random();
        // Same percent gate as the row taps: with app_code_number at 30, about 30 of every 100
        // back presses reach StartApp.
        int adPercent = Integer.valueOf(getResources().getString(R.string.app_code_number));
        int diceRoll = generator.nextInt(100);
        if (diceRoll < adPercent) {
            //*****************StartApp Ads Start******************************//
            startAppAd.onBackPressed();
            //***********************************************************//
        }
        // Runs on every press, so the screen closes whether or not the ad branch ran.
        super.onBackPressed();
	}
	
	// adView stays null when there was no internet connection in onCreate
	@Override
	public void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
		// Dismisses a loading dialog still open when the activity is destroyed, for example if the
		// user leaves before the list request returns.
		hideProgressDialog();
	}

}
