/*
 * Shows the full-screen start menu, where each of three buttons opens another screen and may first
 * put a StartApp interstitial in front of it. Each click rolls a number from 0 to 99 against
 * app_code_number. On a hit it shows a loading dialog, keeps it in the shared progressDialog field
 * and asks startAppAd for an ad; the ad's listener closes the dialog and starts the target screen.
 * On a miss the target opens at once. The back key asks for confirmation before finishing, and
 * resume, pause and back events are passed to startAppAd.
 */
package com.calvotix.childrensabcsongs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.applovin.adview.AppLovinInterstitialAd;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdDisplayListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.util.Random;

public class StarMainActivity extends Activity {
    protected static final String tag = null;
    private ProgressDialog progressDialog;
    public static Context appContext;
    /**
     * Built with this activity and shared by all three buttons, the quit dialog and the lifecycle
     * methods, so every StartApp ad on this screen goes through this one object.
     */
    private StartAppAd startAppAd = new StartAppAd(
            StarMainActivity.this);

    @SuppressLint("NewApi")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    	StartAppAd.init(this, getString(R.string.startapp_dev_id), getString(R.string.startapp_app_id));
        // requestWindowFeature has to run before setContentView, which is why the no-title and
        // fullscreen settings come before the layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);        
        setContentView(R.layout.app_activity_index);
        StartAppAd.showSplash(this, savedInstanceState);
        // Holds the application context rather than the activity, so the static field does not
        // keep this activity alive after it is destroyed.
        appContext = getApplicationContext();
        StartAppSDK.init(this, getString(R.string.startapp_dev_id), getString(R.string.startapp_app_id), true);
        final Button btn_start= (Button) findViewById(R.id.btn_Howto);
        btn_start.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	// app_code_number is the percentage of clicks that show an interstitial first
            	Random ranGen = new Random();
				// The resource must hold a plain integer, because Integer.valueOf throws
				// NumberFormatException on any other text and the click then fails.
				int adPercent = Integer.valueOf(getResources().getString(R.string.app_code_number));
				// nextInt(100) gives 0 to 99, so with app_code_number 30 the rolls 0 to 29 show
				// the ad, which is 30 of 100 outcomes; a value of 0 never shows it and 100 or more
				// always does.
				int diceRoll = ranGen.nextInt (100);
				if(diceRoll < adPercent){
            		
            		// Shared field, replaced on each ad click. hideProgressDialog clears it once
            		// the ad appears or is not displayed.
            		progressDialog = new ProgressDialog(
							StarMainActivity.this);
					progressDialog.setMessage("Loading...");
					// Back cannot dismiss this dialog, so it stays until a listener callback calls
					// hideProgressDialog.
					progressDialog.setCancelable(false);
					progressDialog.show();
					startAppAd.showAd(new AdDisplayListener() {
						public void adDisplayed( Ad ad ) {
				        	hideProgressDialog();
				        }
						// The target screen opens when the ad is closed, not when it is
						// displayed.
						public void adHidden( Ad ad ) {
							Intent myIntent = new Intent(
									getApplicationContext(), StarSubCategoryActivity.class);
							startActivity(myIntent);
						}
						public void adClicked(Ad arg0) {
						}
						// With no ad to show, the dialog closes and the screen opens as after it.
						public void adNotDisplayed(Ad arg0) {
							hideProgressDialog();
							adHidden(arg0);
						}
					});	
            	 	
				}else{
            	// On a miss the sub-category screen opens directly, with no dialog and no ad.
            	Intent myIntent = new Intent(getApplicationContext(), StarSubCategoryActivity.class);
                startActivity(myIntent);
            }
            }
        });
        // Same roll, dialog and ad flow as the first button, but it leads to the about screen.
        final Button btn_about= (Button) findViewById(R.id.btn_about);
        btn_about.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	Random ranGen = new Random();
				int adPercent = Integer.valueOf(getResources().getString(R.string.app_code_number));
				int diceRoll = ranGen.nextInt (100);
				if(diceRoll < adPercent){
            		progressDialog = new ProgressDialog(
							StarMainActivity.this);
					progressDialog.setMessage("Loading...");
					progressDialog.setCancelable(false);
					progressDialog.show();
					startAppAd.showAd(new AdDisplayListener() {
						public void adDisplayed( Ad ad ) {
				        	hideProgressDialog();
				        }
						public void adHidden( Ad ad ) {
							Intent myIntent = new Intent(getApplicationContext(), StarAboutActivity.class);
							startActivity(myIntent);
						}
						public void adClicked(Ad arg0) {
						}
						// With no ad to show, the dialog closes and the screen opens as after it.
						public void adNotDisplayed(Ad arg0) {
							hideProgressDialog();
							adHidden(arg0);
						}
					});
				}else{
            	Intent myIntent = new Intent(getApplicationContext(), StarAboutActivity.class);
                startActivity(myIntent);
            }
            }
        });
        
        // Same flow again, but it leads to the feedback screen.
        final Button btn_contact= (Button) findViewById(R.id.btn_contact);
        btn_contact.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	Random ranGen = new Random();
				int adPercent = Integer.valueOf(getResources().getString(R.string.app_code_number));
				int diceRoll = ranGen.nextInt (100);
				if(diceRoll < adPercent){
            		progressDialog = new ProgressDialog(
							StarMainActivity.this);
					progressDialog.setMessage("Loading...");
					progressDialog.setCancelable(false);
					progressDialog.show();
					startAppAd.showAd(new AdDisplayListener() {
						public void adDisplayed( Ad ad ) {
				        	hideProgressDialog();
				        }
						public void adHidden( Ad ad ) {
							Intent myIntent = new Intent(getApplicationContext(), StarFeedbackActivity.class);
							startActivity(myIntent);
						}
						public void adClicked(Ad arg0) {
						}
						// With no ad to show, the dialog closes and the screen opens as after it.
						public void adNotDisplayed(Ad arg0) {
							hideProgressDialog();
							adHidden(arg0);
						}
					});
					
				}else{
            	Intent myIntent = new Intent(getApplicationContext(), StarFeedbackActivity.class);
                startActivity(myIntent);
            }
            }
        });
             
        
        
    }
    /**
     * For the back key this returns true without calling the superclass, so the default back
     * handling is skipped and the activity finishes only if Yes is chosen.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_info)
            .setTitle(
                    "Quit application")
            .setMessage
            ("Are you really sure?")
            .setPositiveButton
            ("Yes", 
                    new DialogInterface.OnClickListener()
            {
                public void onClick
                    (DialogInterface dialog, int which)
                { 
                    // Yes passes the back press to startAppAd, asks AppLovin to show an
                    // interstitial and then finishes the activity.
                    startAppAd.onBackPressed();
                    AppLovinInterstitialAd.show(StarMainActivity.this);
                    StarMainActivity.this.finish();
                }
            }).setNegativeButton("No", null).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * It dismisses and clears the dialog only when one is stored. Repeated calls from different ad
     * callbacks, or calls when no ad dialog was shown, therefore do nothing.
     */
    private void hideProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
    
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
    @Override
    public void onResume(){
        super.onResume();
        // startAppAd is told of resume and pause so that the ad object follows this activity's
        // lifecycle.
        startAppAd.onResume();
    }
    
    @Override
    public void onPause() {
        super.onPause();
        startAppAd.onPause();
    }
    
    @Override
    public void onBackPressed() {
        // When back arrives here, startAppAd receives it before the default back handling runs.
        startAppAd.onBackPressed();
        super.onBackPressed();
    }
    
    @Override
    public void onDestroy(){
        super.onDestroy();
    }
}
