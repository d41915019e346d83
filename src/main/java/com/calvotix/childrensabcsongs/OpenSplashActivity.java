/*
 * Chooses which home screen to open from a remote config fetched at startup. When online it
 * requests a JSON object from an address built from string resources, the app version resource and
 * the package name. The first element of the "resultsv" array carries an "update" flag and an
 * "ads" flag, and the second carries an "appurl" used for the store link. A true update flag shows
 * a non-cancelable dialog that either opens the store page or opens StarMainActivity. Otherwise
 * ads "0" opens NollMainActivity, "1" opens AboMainActivity after an interstitial and "2" opens
 * StarMainActivity. The splash finishes after launching the next screen; offline, on error, on a
 * malformed config or for any other ads value, it launches nothing.
 */
package com.calvotix.childrensabcsongs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.calvotix.childrensabcsongs.app.OneAppController;
import com.calvotix.childrensabcsongs.util.ConnectivityChecker;
import com.calvotix.childrensabcsongs.util.DialogHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenSplashActivity extends Activity {

	protected boolean launchAllowed = true;
	ConnectivityChecker connectivity;
	/**
	 * Set by loadInterstitial and read by the listener attached right after it.
	 */
	private InterstitialAd interstitialAd;

	DialogHelper dialogHelper = new DialogHelper();

    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_splash);
		// check for internet connection
		connectivity = new ConnectivityChecker(getApplicationContext());
		if (!connectivity.isConnectingToInternet()) {

			dialogHelper.showAlertDialog(this,
					"Internet Connection Error",
					"Please connect to working Internet connection", false);
		} else {
			// The address has the form app_htt + app_api + "." + app_dom + "." + app_tld + "/api-"
			// + app_version + "-" + package name + ".json", so each version and package reads its
			// own config.
			fetchConfig(getString(R.string.app_htt)
					+ getString(R.string.app_api) + "."
					+ getString(R.string.app_dom) + "."
					+ getString(R.string.app_tld) +
					"/api-" + getString(R.string.app_version) + "-" + getPackageName() +
					".json");
		}
	}

	/**
	 * Queues a GET for the config; every screen choice is made inside the response listener.
	 */
	private void fetchConfig(String url) {
		// The null body means no JSON is sent.
		JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try {
							// getJSONArray and getJSONObject throw JSONException if the key or
							// index is missing, which ends in the catch below with nothing
							// launched.
							JSONArray jsonArray = response
									.getJSONArray("resultsv");
							String isForceUpdate = jsonArray.getJSONObject(0)
									.getString("update");
							// Both flags come from element 0 and are read before either is
							// checked.
							String flag = jsonArray.getJSONObject(0).getString(
									"ads");
							// parseBoolean is true only for "true" in any letter case, so "1",
							// "yes" or an empty string all count as no update.
							boolean update = Boolean
									.parseBoolean(isForceUpdate);
							if (update) {
								// The second element is read only on the update path, so a config
								// without it still works when update is false.
								final String appUrl = jsonArray.getJSONObject(1)
										.getString("appurl");
								// A splash the user has already left has no window for the dialog.
								if (isFinishing()) {
									return;
								}
								// Not cancelable, so Back cannot dismiss it; the user has to pick
								// one of the two buttons.
								new AlertDialog.Builder(OpenSplashActivity.this)
										.setCancelable(false)
										.setIcon(
												android.R.drawable.ic_dialog_info)
										.setTitle("Update is Availavle!")
										.setMessage(
												"An update for the application"
														+ " is available.")
										.setPositiveButton("Update",
												new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface id, int whichButton) {
                                                        // The market scheme is tried first and the web store
                                                        // page is the fallback when no app handles it; both
                                                        // use appurl as the package id.
                                                        try {
                                                            Intent rate = new Intent(
                                                                    Intent.ACTION_VIEW,
                                                                    Uri.parse("market://details?id="
                                                                            + appUrl
                                                                    ));
                                                            startActivity(rate);
                                                        } catch (ActivityNotFoundException anfe) {
                                                            Intent rate = new Intent(
                                                                    Intent.ACTION_VIEW,
                                                                    Uri.parse("http://play.google.com/store/apps/details?id="
                                                                            + appUrl
                                                                    ));
                                                            startActivity(rate);
                                                        }
                                                        // The splash closes after the store is opened,
                                                        // without starting any home screen.
                                                        finish();
                                                    }
                                                }

										)
										.setNegativeButton("Remind Later",
												new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface id, int whichButton) {
                                                        // Remind Later skips the update and opens
                                                        // StarMainActivity.
                                                        Intent i = new Intent(
                                                                getApplicationContext(),
                                                                StarMainActivity.class);
                                                        startActivity(i);
                                                        finish();
                                                    }
                                                }).show();
							} else {
								// Exact string comparison, so a value such as "1 " or 1 as a
								// number matches no branch and leaves the splash open.
								if (flag.equals("0")) {
									Intent i = new Intent(
											getApplicationContext(),
											NollMainActivity.class);
									startActivity(i);
									finish();
								} else if (flag.equals("1")) {
									// Enable Google Ads
									loadInterstitial();
									if (interstitialAd != null) {
										interstitialAd
												.setAdListener(new AdListener() {
													public void onAdLoaded() {
														if (interstitialAd
																.isLoaded()) {
															// The isLoaded check guards show().
															interstitialAd.show();
														}
													}
	
													// AboMainActivity opens when the ad is closed, or
													// at once when it fails to load.
													public void onAdClosed() {
														Intent i = new Intent(
																getApplicationContext(),
																AboMainActivity.class);
														startActivity(i);
														// finish() removes the splash, so Back from the home
														// screen does not return to it.
														finish();
													}

													public void onAdFailedToLoad(int errorCode) {
														// Reuses the close path so that a failed ad still
														// leads to the home screen.
														onAdClosed();
													}
												});
									} else {
										Intent i = new Intent(
												getApplicationContext(),
												AboMainActivity.class);
										startActivity(i);
										finish();
									}
								} else if (flag.equals("2")) {
									// Same target as Remind Later, with no dialog.
									Intent i = new Intent(
											getApplicationContext(),
											StarMainActivity.class);
									startActivity(i);
									finish();
								}
							}
						} catch (JSONException e) {
							// A malformed config leaves the splash open with nothing launched.
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// A failed request shows the same alert as being offline, unless the user
						// has already left the splash.
						if (!isFinishing()) {
							dialogHelper.showAlertDialog(OpenSplashActivity.this,
									"Internet Connection Error",
									"Please connect to working Internet connection", false);
						}
					}
				});
		// Adding request to request queue
        OneAppController.getInstance().addToRequestQueue(jsObjRequest);
	}

	/**
	 * Uses the activity itself as the ad's context and the ad unit from the ads_interstitial
	 * resource; the load runs asynchronously.
	 */
	private void loadInterstitial() {
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getResources().getString(
				R.string.ads_interstitial));

		AdRequest adIRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adIRequest);

	}
}
