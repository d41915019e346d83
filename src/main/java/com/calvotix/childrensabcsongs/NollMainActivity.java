/*
 * Sets up a full-screen home screen with no title bar, whose three buttons each start one screen:
 * the song list, the about page and the feedback page. Each listener builds an explicit Intent
 * from the application context and starts it over this activity. Nothing here finishes the home
 * screen, so it stays under whatever it opened.
 */
package com.calvotix.childrensabcsongs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

/**
 * Home screen of the config's "ads":"0" route: the three buttons open their screens directly,
 * with no ads.
 */
public class NollMainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView; called after the content is set,
        // it throws an AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.app_activity_index);

        // btn_Howto opens StarSubCategoryActivity, the same list the StarMainActivity route uses,
        // as HomeTest checks for both homes.
        Button btn_start = (Button) findViewById(R.id.btn_Howto);
        btn_start.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), StarSubCategoryActivity.class));
            }
        });
        Button btn_about = (Button) findViewById(R.id.btn_about);
        btn_about.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), StarAboutActivity.class));
            }
        });
        Button btn_contact = (Button) findViewById(R.id.btn_contact);
        btn_contact.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), StarFeedbackActivity.class));
            }
        });
    }
}
