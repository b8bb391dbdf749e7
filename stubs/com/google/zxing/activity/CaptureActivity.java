// Stand-in for the local zxing module's CaptureActivity (camera scanning). A camera is a device that
// can't be had here, so this screen only says so and closes without a result.
package com.google.zxing.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
        setResult(RESULT_CANCELED);
        finish();
    }
}
