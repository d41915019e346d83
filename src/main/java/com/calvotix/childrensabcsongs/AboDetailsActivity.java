package com.calvotix.childrensabcsongs;

/**
 * The details screen under the name the ad-supported list uses.
 */
public class AboDetailsActivity extends StarDetailsActivity {
}
