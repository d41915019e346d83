package com.calvotix.childrensabcsongs;

/**
 * The feedback page under the name the ad-supported screens use.
 */
public class AboFeedbackActivity extends StarFeedbackActivity {
}
