/*
 * Each public method names one target app's share activity and calls share, which builds a single
 * explicit ACTION_SEND_MULTIPLE intent carrying the caption and the image uris and starts it.
 */
package com.tallaria.watercamera.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shares text with images to WeChat friends, WeChat moments, QQ and Weibo through their share
 * screens (ACTION_SEND_MULTIPLE).
 */
public class ShareUtils {

    public static void shareImagesToWxFriend(Context context, String content, List<Uri> uris) {
        share(context, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI", content, uris);
    }

    public static void shareImagesToWxPYQ(Context context, String content, List<Uri> uris) {
        share(context, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI", content, uris);
    }

    public static void shareImagesToQQ(Context context, String content, List<Uri> uris) {
        share(context, "com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity", content, uris);
    }

    /**
     * Takes the uris before the content, unlike the other three methods.
     */
    public static void shareToSinaFriends(Context context, List<Uri> uris, String content) {
        share(context, "com.sina.weibo", "com.sina.weibo.composerinde.ComposerDispatchActivity", content, uris);
    }

    private static void share(Context context, String pkg, String cls, String content, List<Uri> uris) {
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        // An explicit component skips the chooser, and if that app or activity is missing,
        // startActivity throws and the catch shows a toast.
        intent.setComponent(new ComponentName(pkg, cls));
        intent.setType("image/*");
        // The caption goes under both this key and EXTRA_TEXT, so a receiver reading either one
        // gets it.
        intent.putExtra("Kdescription", content);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        // Copied into an ArrayList because putParcelableArrayListExtra accepts only that type, and
        // a null uris list throws here, outside the try.
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, new ArrayList<>(uris));
        // Needed so the share screen can be started when the context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            ToastUtils.showShortToast("分享失败");
        }
    }
}
