// Stand-in for the maker's SDK (com.gtdev5.geetolsdk): base activity of the SDK's launch screen.
package com.gtdev5.geetolsdk.mylibrary.base;

import android.app.Activity;

public class BaseLaunchActivity extends Activity {
}
