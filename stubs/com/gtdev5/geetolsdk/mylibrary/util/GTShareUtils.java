// Stand-in for the vendor SDK GTShareUtils: shares text through an ACTION_SEND chooser.
package com.gtdev5.geetolsdk.mylibrary.util;

import android.app.Activity;
import android.content.Intent;

public class GTShareUtils {
    public static void shareText(Activity activity, String title, String text) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text == null ? "" : text);
        activity.startActivity(Intent.createChooser(send, title));
    }
}
