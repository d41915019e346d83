/*
 * Lists videos fetched as a JSON array from a server address built from string resources, and
 * plays or describes the item the user taps. onCreate checks connectivity once; offline it only
 * shows an alert. Online it may show an AppLovin interstitial and binds the ListView to songs
 * through ItemAdapter. It then shows a loading dialog and queues a Volley request, whose callbacks
 * either fill songs and refresh the adapter or show an error. Tapping an item with a video id
 * starts playback, possibly behind a StartApp ad; an item without one opens a details screen. The
 * menu links to the store, feedback and sharing.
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
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.youtube.player.YouTubeApiServiceUtil;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.calvotix.childrensabcsongs.util.ConnectivityChecker;
import com.calvotix.childrensabcsongs.util.DialogHelper;
import com.calvotix.childrensabcsongs.util.ItemAdapter;
import com.calvotix.childrensabcsongs.app.OneAppController;
import com.calvotix.childrensabcsongs.model.VideoItem;
import com.calvotix.childrensabcsongs.play.SarOpenPlayActivity;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdDisplayListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi") public class StarSubCategoryActivity extends Activity {
    
   
    ConnectivityChecker networkHelper;
    DialogHelper dialogHelper = new DialogHelper();
    /**
     * Holds whichever loading dialog is current, either the one for the list request or one for an
     * item's ad. Creating a new dialog replaces the reference, and hideProgressDialog dismisses
     * and clears it.
     */
    private ProgressDialog progressDialog;
    /**
     * The list the adapter displays. It starts empty and only the response listener adds to it,
     * after which the adapter is notified.
     */
    private List<VideoItem> songs = new ArrayList<VideoItem>();
    private ListView listView;
    private ItemAdapter adapter;
   
    private StartAppAd startAppAd = new StartAppAd(
    		StarSubCategoryActivity.this);
    
    @SuppressLint("NewApi")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLovinSdk.initializeSdk(StarSubCategoryActivity.this);
    	StartAppAd.init(this, getString(R.string.startapp_dev_id), getString(R.string.startapp_app_id));
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
    			WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.app_activity_subcatagory);
        // Color.parseColor reads the header color resource as text, so that resource must be a
        // color string it can parse, such as #RRGGBB.
        getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(getString(R.color.header))));
        getActionBar().setTitle(getString(R.string.app_name));
        getActionBar().setDisplayHomeAsUpEnabled(true);
        
        networkHelper = new ConnectivityChecker(getApplicationContext());
		// The list, the tap handler and the request are set up only when this single check is
		// true.
		boolean network = networkHelper.isConnectingToInternet();
		

		if (network) {
			// app_code_number is the percentage chance of showing an interstitial
			Random ranGen = new Random();
			int adPercent = Integer.valueOf(getResources().getString(R.string.app_code_number));
			int diceRoll = ranGen.nextInt (100);
			if(diceRoll < adPercent){
				// Uses the same percentage roll as the other screens and runs on every online
				// creation of this activity.
				AppLovinInterstitialAd.show(StarSubCategoryActivity.this);
			}
		       
			StartAppSDK.init(this, getString(R.string.startapp_dev_id), getString(R.string.startapp_app_id), true);
			listView = (ListView) findViewById(R.id.list);
		        // The adapter receives the songs list itself, so items added later appear once
		        // notifyDataSetChanged is called.
		        adapter = new ItemAdapter(StarSubCategoryActivity.this, songs);
		        listView.setAdapter(adapter);
		
		        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		
		            @Override
		            public void onItemClick(AdapterView<?> parent, View view,
		                                    int position, long id) {
		
		                // Tap data is read back from the row's TextViews rather than from songs,
		                // so the values are whatever the adapter put into these views.
		                TextView vid = (TextView) view.findViewById(R.id.v_id);
		                TextView ttl = (TextView) view.findViewById(R.id.title);
		                TextView img = (TextView) view.findViewById(R.id.img);
		                TextView dtl = (TextView) view.findViewById(R.id.viewcount);
		
		                final String videoId = vid.getText().toString();
		                final String title = ttl.getText().toString();
		                final String imageUrl = img.getText().toString();
		
		                final String detail = dtl.getText().toString();
		
		                // Items without a video id open the details screen
		                if (videoId == null || videoId.isEmpty()) {
		
		                    Intent myIntent = new Intent(StarSubCategoryActivity.this, StarDetailsActivity.class);
		                    myIntent.putExtra("title", title);
		                    myIntent.putExtra("imgurl", imageUrl);
		                    myIntent.putExtra("detail", detail);
		                    startActivity(myIntent);
		
		                } else {
		                	Random ranGen = new Random();
							int adPercent = Integer.valueOf(getResources().getString(R.string.app_code_number));
							int diceRoll = ranGen.nextInt (100);
							// Same percentage rule as in onCreate. Playback waits until the ad is
							// closed or not displayed.
							if(diceRoll < adPercent){
		                		progressDialog = new ProgressDialog(
										StarSubCategoryActivity.this);
								progressDialog.setMessage("Loading...");
								progressDialog.setCancelable(false);
								progressDialog.show();
								startAppAd.showAd(new AdDisplayListener() {
									public void adDisplayed( Ad ad ) {
							        	hideProgressDialog();
							        }
									// It picks the same player as the no-ad branch below:
									// StarPlayerActivity when the YouTube service check returns
									// SUCCESS, otherwise SarOpenPlayActivity.
									public void adHidden( Ad ad ) {
										Intent intent = null;
				                        YouTubeInitializationResult result = YouTubeApiServiceUtil.isYouTubeApiServiceAvailable(StarSubCategoryActivity.this.getBaseContext());
	
				                        if(result == YouTubeInitializationResult.SUCCESS) {
				                            intent = new Intent(StarSubCategoryActivity.this, StarPlayerActivity.class);
				                            intent.putExtra("vid", videoId);
				                            startActivityForResult(intent, 0);
				
				                        } else {
				                            // This constructor sets no action, a ytv: data URI and
				                            // an explicit target class, so the video id travels
				                            // both in the URI and in the vid extra.
				                            intent = new Intent(null,Uri.parse("ytv://"+ videoId), StarSubCategoryActivity.this,SarOpenPlayActivity.class);
				                            intent.putExtra("vid", videoId);
				                            startActivity(intent);
				
				                        }
									}
									public void adClicked(Ad arg0) {
									}
									// With no ad to show, the video plays as after the ad.
									public void adNotDisplayed(Ad arg0) {
										hideProgressDialog();
										adHidden(arg0);
									}
								});
								
							}else{
		                    Intent intent = null;
		                    YouTubeInitializationResult result = YouTubeApiServiceUtil.isYouTubeApiServiceAvailable(StarSubCategoryActivity.this.getBaseContext());
		
		                    // Fall back to the built-in player when the YouTube service is unavailable
		                    if(result == YouTubeInitializationResult.SUCCESS) {
		                        intent = new Intent(StarSubCategoryActivity.this, StarPlayerActivity.class);
		                        intent.putExtra("vid", videoId);
		                        startActivityForResult(intent, 0);
		
		                    } else {
		                        intent = new Intent(null,Uri.parse("ytv://"+ videoId), StarSubCategoryActivity.this,SarOpenPlayActivity.class);
		                        intent.putExtra("vid", videoId);
		                        startActivity(intent);
		
		                    }
		                }
		            }
		        }
		    });
                // The dialog is shown before the request is queued and is closed by either the
                // response listener or the error listener.
                progressDialog = new ProgressDialog(StarSubCategoryActivity.this);
                
                progressDialog.setMessage("Loading...");
                progressDialog.setCancelable(false);
                progressDialog.show();
                
                    // The URL joins several string resources with dots and a slash and ends in
                    // app_code plus .json. The image URLs below reuse the same base with an
                    // /images/ path.
                    JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(getString(R.string.app_htt)+getString(R.string.app_api)+"."+getString(R.string.app_dom)+"."+getString(R.string.app_tld) +"/"+getString(R.string.app_code)+".json",
                            new Response.Listener<JSONArray>() {
                                @Override
                                public void onResponse(JSONArray response) {
                                    hideProgressDialog();
                                    // Each element is parsed on its own. An object missing title,
                                    // image, id or description throws JSONException, is logged and
                                    // skipped, but the other elements are still added; for
                                    // example, five elements with one bad entry add four items.
                                    for (int i = 0; i < response.length(); i++) {
                                        try {
                                            JSONObject obj = response.getJSONObject(i);
                                            VideoItem item = new VideoItem();
                                            item.setTitle(obj.getString("title"));
                                            item.setImageUrl(getString(R.string.app_htt)+getString(R.string.app_api)+"."+getString(R.string.app_dom)+"."+getString(R.string.app_tld) +"/images/"+obj.getString("image"));
                                            // An empty id string is stored as it is, and tapping
                                            // that item later opens the details screen instead of
                                            // a player.
                                            item.setVideoId(obj.getString("id"));
                                            item.setDescription(obj.getString("description"));
                                            songs.add(item);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // Called once after the loop so the list redraws with all new
                                    // items; an empty array leaves the list empty.
                                    adapter.notifyDataSetChanged();
                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                	// On failure the list stays as it was, the dialog closes and the
                                	// connection alert shows, unless the user has left the screen.
                                	hideProgressDialog();
                                	if (!isFinishing()) {
                                		dialogHelper.showAlertDialog(StarSubCategoryActivity.this, "Internet Connection Error", "Please connect to working Internet connection", false);
                                	}
                                }
                            });
                    // The request goes through the shared queue held by OneAppController, and its
                    // callbacks run later, after onCreate has returned.
                    OneAppController.getInstance().addToRequestQueue(jsonArrayRequest);
		} else {
		    	// Offline, neither the list nor the tap handler is set up, so the alert appears
		    	// over the empty layout.
		    	dialogHelper.showAlertDialog(StarSubCategoryActivity.this, "Internet Connection Error", "Please connect to working Internet connection", false);
		}
        
    }

    /**
     * Safe to call repeatedly: it acts only while a dialog is stored and then clears the field. It
     * is also called from onDestroy.
     */
    private void hideProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
        // handled starts as true, so every menu case handled here reports the item as consumed;
        // only the default case asks the superclass.
        boolean handled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
              // The Up button goes through onBackPressed, so it gets the same random ad chance as
              // the back key.
              onBackPressed();
              break;
            case R.id.action_apps:
                // The market: URI needs a store app to handle it. Without one,
                // ActivityNotFoundException is caught and the same search opens as a web address.
                // Spaces in developer_name become +, so a name like "Ab Cd" is sent as "Ab+Cd".
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + getString(R.string.developer_name).replace(" ", "+"))));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/developer?id=" + getString(R.string.developer_name).replace(" ", "+"))));
                }
                break;
            case R.id.rate_app:

                try {
                    // Same fallback as above, applied to this app's own details page, which is
                    // looked up by package name.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                break;

                case R.id.action_feedback:
                    Intent email = new Intent(getApplicationContext(), StarFeedbackActivity.class);
                    startActivity(email);
                    break;

            case  R.id.action_share:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                // The shared text ends with a link to this app's store page, built from the
                // package name.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Hi I am Just Watched This Video " +getString(R.string.app_name) + " Watch Here " + "http://play.google.com/store/apps/details?id="+ getPackageName());
                startActivity(Intent.createChooser(sendIntent, "Share via"));
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onBackPressed() {
    	Random ranGen = new Random();
		int adPercent = Integer.valueOf(getResources().getString(R.string.app_code_number));
		int diceRoll = ranGen.nextInt (100);
		// With app_code_number 30, about 30 of every 100 back presses go through startAppAd first.
		// The activity's own back handling runs every time.
		if(diceRoll < adPercent){
        startAppAd.onBackPressed();
		}
        super.onBackPressed();
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume are passed to startAppAd so that the ad object follows this activity's
        // lifecycle.
        startAppAd.onPause();
    }
    @Override
	public void onResume(){
        super.onResume();
        startAppAd.onResume();
    }
    @Override
    public void onDestroy(){
        super.onDestroy();
        // Dismisses any dialog still showing, so a dialog whose request or ad callback never
        // arrived is not left attached to the destroyed window.
        hideProgressDialog();
        
    }
    
}
