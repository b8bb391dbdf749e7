// Stand-in for the vendor SDK base activity; the app's activities extend it. Adds nothing.
package com.gtdev5.geetolsdk.mylibrary.base;

import android.support.v7.app.AppCompatActivity;

public class BaseGTActivity extends AppCompatActivity {
}
