/*
 * Shows the fullscreen home screen with a banner ad and three buttons, each of which opens another
 * screen, sometimes after an interstitial ad. Each button draws a number from 0 to 99 and compares
 * it with the percentage in the app_code_number string resource. On a hit, the button shows a
 * non-cancelable loading dialog, starts an interstitial through loadInterstitial, and leaves it to
 * the ad listener to dismiss the dialog and open the target screen once the ad closes or fails.
 * The progressDialog and interstitialAd fields are shared by all three buttons and replaced on
 * each ad click. Back asks for confirmation before finishing, and the banner follows the
 * activity's pause, resume and destroy.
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.applovin.adview.AppLovinInterstitialAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.util.Random;

public class AboMainActivity extends Activity {

    protected static final String tag = null;

    /**
     * Created anew for each ad click and set back to null by hideProgressDialog, so a second hide
     * call does nothing.
     */
    private ProgressDialog progressDialog;

    /**
     * Set to the application context in onCreate, so it is null until the first onCreate of this
     * activity has run.
     */
    public static Context appContext;
    private AdView adView;

    /**
     * The ad listeners read this field rather than a local, so they act on whichever ad
     * loadInterstitial created last.
     */
    private InterstitialAd interstitialAd;
    //*****************StartApp Ads******************************//
    private StartAppAd startAppAd = new StartAppAd(this);
    //***********************************************************//

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The no-title feature must be requested before setContentView, or Android throws at
        // runtime.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.amo_activity_index);
        // Uses the application context rather than the activity, so the static field does not hold
        // on to this screen.
        appContext = getApplicationContext();
        //*****************StartApp Ads Start******************************//
        StartAppSDK.init(this, getString(R.string.startapp_dev_id), getString(R.string.startapp_app_id), true);
        //***********************************************************//


        adView = (AdView) this.findViewById(R.id.adView);
        // The banner loads asynchronously; the lifecycle methods below pause, resume and destroy
        // this same adView.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Opens the sub-category list, possibly behind an interstitial.
        Button but1 = (Button) findViewById(R.id.btn_Howto);
        but1.setOnClickListener(new OnClickListener() {

            public void onClick(final View v) {
                Random generator = new Random();
                // Integer.valueOf throws NumberFormatException if the resource is not a plain
                // integer, which would end the click with an exception.
                int adPercent = Integer.valueOf(getResources().getString(R.string.app_code_number));
                // nextInt(100) gives 0..99, so diceRoll < adPercent holds for adPercent of the 100
                // values. With adPercent=30 an ad shows on about 30% of clicks; adPercent<=0 never
                // shows one and adPercent>=100 always does.
                int diceRoll = generator.nextInt(100);
                if (diceRoll < adPercent) {
                    // Not cancelable, so only hideProgressDialog in the ad callbacks can close it.
                    progressDialog = new ProgressDialog(AboMainActivity.this);
                    progressDialog.setMessage("Loading...");
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    // Replaces interstitialAd with a fresh ad before the listener on the next line
                    // is attached to it.
                    loadInterstitial(v);
                    interstitialAd.setAdListener(new AdListener() {
                        public void onAdLoaded() {
                            // The isLoaded check guards show(); the dialog is hidden either way.
                            if (interstitialAd.isLoaded()) {
                                interstitialAd.show();
                            }
                            // After a successful load, the target screen opens only from
                            // onAdClosed, once the user dismisses the ad.
                            hideProgressDialog();
                        }

                        // On a load failure the user is not stuck: the dialog closes and the
                        // target screen opens at once.
                        public void onAdFailedToLoad(int error) {
                            hideProgressDialog();
                            Intent i = new Intent(getApplicationContext(), AboSubCategoryActivity.class);
                            startActivity(i);
                        }

                        public void onAdClosed() {
                            Intent i = new Intent(getApplicationContext(), AboSubCategoryActivity.class);
                            startActivity(i);
                            // Prepares a new interstitial in the shared field after the ad has
                            // been used.
                            loadInterstitial(v);
                        }

                    });
                } else {
                    // When the roll misses, the screen opens immediately with no dialog or ad
                    // request.
                    Intent i = new Intent(getApplicationContext(), AboSubCategoryActivity.class);
                    startActivity(i);
                }
            }
        });

        // Same ad gate as the first button, but the target is AboAboutActivity.
        Button but2 = (Button) findViewById(R.id.btn_about);
        but2.setOnClickListener(new OnClickListener() {

            public void onClick(final View v) {
                Random generator = new Random();
                int adPercent = Integer.valueOf(getResources().getString(R.string.app_code_number));
                int diceRoll = generator.nextInt(100);
                if (diceRoll < adPercent) {
                    progressDialog = new ProgressDialog(AboMainActivity.this);
                    progressDialog.setMessage("Loading...");
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    loadInterstitial(v);
                    interstitialAd.setAdListener(new AdListener() {
                        public void onAdLoaded() {
                            if (interstitialAd.isLoaded()) {
                                interstitialAd.show();
                            }
                            hideProgressDialog();
                        }

                        public void onAdFailedToLoad(int error) {
                            hideProgressDialog();
                            Intent i = new Intent(getApplicationContext(), AboAboutActivity.class);
                            startActivity(i);
                        }

                        public void onAdClosed() {
                            Intent i = new Intent(getApplicationContext(), AboAboutActivity.class);
                            startActivity(i);
                            loadInterstitial(v);
                        }

                    });
                } else {
                    Intent i = new Intent(getApplicationContext(), AboAboutActivity.class);
                    startActivity(i);
                }
            }
        });

        // Same ad gate again, with AboFeedbackActivity as the target.
        Button but3 = (Button) findViewById(R.id.btn_contact);
        but3.setOnClickListener(new OnClickListener() {

            public void onClick(final View v) {
                Random generator = new Random();
                int adPercent = Integer.valueOf(getResources().getString(R.string.app_code_number));
                int diceRoll = generator.nextInt(100);
                if (diceRoll < adPercent) {
                    progressDialog = new ProgressDialog(AboMainActivity.this);
                    progressDialog.setMessage("Loading...");
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    loadInterstitial(v);
                    interstitialAd.setAdListener(new AdListener() {
                        public void onAdLoaded() {
                            if (interstitialAd.isLoaded()) {
                                interstitialAd.show();
                            }
                            hideProgressDialog();
                        }

                        public void onAdFailedToLoad(int error) {
                            hideProgressDialog();
                            Intent i = new Intent(getApplicationContext(), AboFeedbackActivity.class);
                            startActivity(i);
                        }

                        public void onAdClosed() {
                            Intent i = new Intent(getApplicationContext(), AboFeedbackActivity.class);
                            startActivity(i);
                            loadInterstitial(v);
                        }

                    });
                } else {
                    Intent i = new Intent(getApplicationContext(), AboFeedbackActivity.class);
                    startActivity(i);
                }
            }
        });
    }

    /**
     * Null-safe and idempotent: it dismisses only the current dialog and then clears the field, so
     * repeated calls from several callbacks do no harm.
     */
    private void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Builds a new InterstitialAd with the clicked view's context and the ad unit from the
     * ads_interstitial resource; loadAd returns at once and the result arrives through the
     * listener.
     */
    private void loadInterstitial(View view) {
        interstitialAd = new InterstitialAd(view.getContext());
        interstitialAd.setAdUnitId(getResources().getString(R.string.ads_interstitial));

        AdRequest adIRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adIRequest);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming Back here stops the default finish, so the activity closes only from the
        // dialog's Yes button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new AlertDialog.Builder(AboMainActivity.this)
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setTitle("Quit application")
                    .setMessage("Are you really sure?")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //*****************StartApp Ads Start******************************//
                            startAppAd.onBackPressed();
                            //***********************************************************//
                            AppLovinInterstitialAd.show(AboMainActivity.this);
                            // Runs after the StartApp and AppLovin calls, so they are made while
                            // the activity is still alive.
                            finish();
                        }
                    })
                    .setNegativeButton("No", null)
                    .show();
            // Returning true marks the key as handled; choosing No leaves the activity as it was.
            return true;
        }
        // Other keys keep their default handling.
        return super.onKeyDown(keyCode, event);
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
    public void onPause() {
        // The banner is paused before super.onPause and resumed after super.onResume, so ad work
        // stops while the screen is not in the foreground.
        adView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        adView.resume();
    }

    @Override
    public void onDestroy() {
        // Releases the banner before the activity is torn down; adView is always found in
        // onCreate, so no null check is used here.
        adView.destroy();
        super.onDestroy();
    }
}
