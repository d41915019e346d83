package com.calvotix.childrensabcsongs;

/**
 * The about page under the name AboMainActivity uses.
 */
public class AboAboutActivity extends StarAboutActivity {
}
