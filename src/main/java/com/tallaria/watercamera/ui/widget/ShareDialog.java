/*
 * Bottom sheet that shares a list of image Uris plus text to one of four targets. The constructor
 * stores the data, builder() creates the dialog and binds the clicks, and show() displays it, in
 * that order. A tap checks storage permission and that the target app is installed, hands the
 * images to ShareUtils and closes the sheet. Several images sent to the timeline target are first
 * copied to a temp folder on a worker thread. They are then media-scanned, and a second dialog
 * offers a manual post or the assisted share.
 */
package com.tallaria.watercamera.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tallaria.watercamera.R;
import com.tallaria.watercamera.utils.FileUtils;
import com.tallaria.watercamera.utils.ShareUtils;
import com.tallaria.watercamera.utils.wxshare.WXShareMultiImageHelper;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ShareDialog {
    /**
     * These are compile-time constants, which lets checkShareEnable switch on them.
     */
    private final String WX_PACKAGE_NAME = "com.tencent.mm";
    private final String QQ_PACKAGE_NAME = "com.tencent.mobileqq";
    private final String WB_PACKAGE_NAME = "com.sina.weibo";
    Context mContext;
    private Display mDisplay;
    private Dialog mDialog;
    /**
     * The constructor replaces this initializer with the caller's own list, which savePicToTemp
     * later reverses in place.
     */
    private List<Uri> mUriList=new ArrayList<>();
    private String mContent;

    public ShareDialog(Context context, List<Uri> uriList, String content) {
        this.mContext = context;
        this.mUriList = uriList;
        this.mContent = content;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context
                .WINDOW_SERVICE);
        mDisplay = windowManager.getDefaultDisplay();
    }

    /**
     * Must run before show() and before any tap, since it creates mDialog and binds onClick to the
     * inflated views. Bottom-left gravity with zero offsets and a minimum width of the display
     * width lay the sheet across the bottom edge.
     */
    public ShareDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_share, null);

        // 设置Dialog最小宽度为屏幕宽度
        view.setMinimumWidth(mDisplay.getWidth());

        ButterKnife.bind(this, view);

        // 定义Dialog布局和参数
        mDialog = new Dialog(mContext, R.style.BottomDialogStyle);
        mDialog.setContentView(view);
        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);

        return this;
    }

    @OnClick({R.id.tv_wx, R.id.tv_wx_moment, R.id.tv_qq, R.id.tv_weibo})
    public void onClick(View view) {
        // The sheet is dismissed after any tap, even when the check fails. Background copying for
        // the timeline branch keeps running after that.
        switch (view.getId()) {
            case R.id.tv_wx:
                if (checkShareEnable(mContext, WX_PACKAGE_NAME)) {
                    ShareUtils.shareImagesToWxFriend(mContext, mContent, mUriList);
                }

                break;
            case R.id.tv_wx_moment:
                if (checkShareEnable(mContext, WX_PACKAGE_NAME)) {

                    // More than one image goes through the temp-copy path; one image, or none,
                    // goes straight to ShareUtils.
                    if (mUriList.size() > 1) {

                        savePicToTemp(mUriList, mContent);

                    } else {
                        ShareUtils.shareImagesToWxPYQ(mContext, mContent, mUriList);

                    }
                }
                break;
            case R.id.tv_qq:
                if (checkShareEnable(mContext, QQ_PACKAGE_NAME)) {
                    ShareUtils.shareImagesToQQ(mContext, mContent, mUriList);
                }
                break;
            case R.id.tv_weibo:
                if (checkShareEnable(mContext, WB_PACKAGE_NAME)) {
                    ShareUtils.shareToSinaFriends(mContext, mUriList, mContent);
                }
                break;
        }

        mDialog.dismiss();
    }

    public void show() {
        mDialog.show();
    }




    private void savePicToTemp(List<Uri> uriList, String content) {

        ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage("保存临时图片到相册，请稍候...");
        progressDialog.show();
        new Thread(() -> {
            WXShareMultiImageHelper.clearTmpFile(mContext);
            String tmpFileDir = WXShareMultiImageHelper.getTmpFileDir(mContext);
            final List<String> copiedPaths = new ArrayList<>();
            // If scan callbacks arrive in path order, the second reverse restores the caller's
            // order. For example, [A,B,C] is copied as C,B,A, and the scanned list flips back to
            // A,B,C.
            Collections.reverse(uriList);

            for (int i = 0; i < uriList.size(); i++) {

                // Names take the form dir/millis_index.jpg; the index keeps names distinct when
                // copies share a millisecond.
                String format = String.format("%s%s%s_%d.jpg", tmpFileDir, File.separator, System
                        .currentTimeMillis(), i);

                // getPath() treats each Uri as a file path, and failed copies are skipped.
                if (FileUtils.doCopyFile(uriList.get(i).getPath(), format)) {
                    copiedPaths.add(format);
                }
            }
            // Only the copies that succeeded are scanned, each with a mime type.
            final String[] paths = copiedPaths.toArray(new String[0]);
            String[] mimeTypes = new String[paths.length];
            Arrays.fill(mimeTypes, "image/*");
            // With nothing copied, the spinner is cancelled and no share starts. This and the
            // later UI-thread hops cast mContext, so it must be an Activity.
            if (paths.length == 0) {
                ((Activity) mContext).runOnUiThread(progressDialog::cancel);
                return;
            }
            MediaScannerConnection.scanFile(mContext, paths, mimeTypes, new MediaScannerConnection.OnScanCompletedListener() {
                // Counts listener calls, one per scanned path; only the call that brings the size
                // to paths.length moves on to the choice dialog.
                List<Uri> scannedUriList = new ArrayList<>();

                @Override
                public void onScanCompleted(String path, Uri uri) {
                    scannedUriList.add(uri);
                    if (scannedUriList.size() < paths.length) {
                        return;
                    }

                    ((Activity) mContext).runOnUiThread(
                            () -> {

                                Collections.reverse(scannedUriList);
                                showChooseDialog(scannedUriList, content);

                                progressDialog.cancel();
                            });
                }
            });
        }).start();
    }

    private boolean checkShareEnable(Context context, String packageName) {
        //检查存储权限
        if (!WXShareMultiImageHelper.hasStoragePermission(context)) {
            ToastUtils.showShortToast("没有存储权限，无法分享");
            return false;
        }

        if (!isAppInstalled(context, packageName)) {
            // A missing app gets a toast naming it; the method returns false either way.
            switch (packageName) {
                case WX_PACKAGE_NAME:
                    ToastUtils.showShortToast("您还未安装微信，无法分享");
                    break;
                case WB_PACKAGE_NAME:
                    ToastUtils.showShortToast("您还未安装新浪微博，无法分享");
                    break;
                case QQ_PACKAGE_NAME:
                    ToastUtils.showShortToast("您还未安装QQ，无法分享");
                    break;


            }
            return false;

        }
        return true;
    }

    /**
     * tv_finish passes the scanned images to internalShareToTimeline for a manual post, and
     * tv_continue passes them to doShare for the assisted path. Either choice closes the dialog,
     * and the texts are set only after show().
     */
    final void showChooseDialog(List<Uri> uris, String content) {
        CenterDialog centerDialog = new CenterDialog(mContext, R.layout.dialog_exit,
                new int[]{R.id.tv_finish, R.id.tv_continue}, false);
        centerDialog.setOnCenterClickListener((dialog, v) -> {
            if (v.getId() == R.id.tv_finish) {
                WXShareMultiImageHelper.internalShareToTimeline(mContext, content, uris, false);
                centerDialog.dismiss();
            } else if (v.getId() == R.id.tv_continue) {
                WXShareMultiImageHelper.doShare((Activity) mContext, uris, content);
                centerDialog.dismiss();
            }
        });
        centerDialog.show();

        centerDialog.setText(R.id.tv_title, "新版微信不支持多图分享朋友圈，请选择手动发圈还是开启辅助服务自动发圈。");
        centerDialog.setText(R.id.tv_finish, "手动发圈");
        centerDialog.setText(R.id.tv_continue, "开启辅助服务");
    }

    private boolean isAppInstalled(Context context, String uri) {
        PackageManager pm = context.getPackageManager();
        boolean installed;
        // Checks every installed package name, ignoring case; an empty list leaves the result
        // false.
        List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
        installed = false;
        for (PackageInfo packageInfo : packageInfos) {
            if (packageInfo.packageName.equalsIgnoreCase(uri)) {
                installed = true;
                break;
            }
        }
        return installed;
    }

}
