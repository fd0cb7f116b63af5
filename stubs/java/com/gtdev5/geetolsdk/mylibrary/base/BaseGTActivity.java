// Stand-in for the maker's SDK (com.gtdev5.geetolsdk): base activity of the SDK's screens.
package com.gtdev5.geetolsdk.mylibrary.base;

import androidx.appcompat.app.AppCompatActivity;

public class BaseGTActivity extends AppCompatActivity {
}
