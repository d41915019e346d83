package com.calvotix.childrensabcsongs.play;

/**
 * The built-in player under the name StarSubCategoryActivity uses.
 */
public class SarOpenPlayActivity extends AobOpenPlayActivity {
}
