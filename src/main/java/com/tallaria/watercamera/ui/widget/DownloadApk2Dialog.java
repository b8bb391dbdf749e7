/*
 * Shows an in-app update prompt built from a `WsToolsBean`'s info, title and image, then downloads
 * and installs the new APK. Tapping the update text or image hides the cancel and update controls
 * and shows the progress bar. Download callbacks post codes to a `Handler`, which updates progress
 * (1003), installs the file (1002) or reports failure (1004). The hidden update controls act as
 * the downloading flag that blocks closing. Installation uses a `FileProvider` URI with the
 * constructor's authority on API 24+, and falls back to opening the download URL if starting the
 * installer throws.
 */
package com.tallaria.watercamera.ui.widget;

import android.animation.AnimatorSet;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tallaria.watercamera.R;
import com.tallaria.watercamera.models.WsToolsBean;
import com.gtdev5.geetolsdk.mylibrary.util.GTDownloadUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.gtdev5.geetolsdk.mylibrary.widget.BaseDialog;
import com.gtdev5.geetolsdk.mylibrary.widget.NumberProgressBar;

import java.io.File;

public class DownloadApk2Dialog extends BaseDialog {

    private WsToolsBean mWsToolsBean;
    private Context mContext;
    private ImageView mDownLoadImage;
    private TextView mDownLoadText;
    private ImageView ivLogo;
    private TextView mUpdateInfoText;
    private TextView mVersionText;
    private TextView mCancelText;
    private ImageView mCancelImage;

    private NumberProgressBar  mNumberProgressBar;
    private int currentProgress;
    private String   mAuthority;

    public DownloadApk2Dialog(Context context, WsToolsBean wsToolsBean, String authority) {
        super(context);
        mContext = context;
        mWsToolsBean = wsToolsBean;
        mAuthority = authority;
        setCancelable(false);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.gt_dialog_download2;
    }

    @Override
    protected void init() {
        mCancelImage = findViewById(R.id.iv_cancel);
        mCancelText = findViewById(R.id.tv_cancel);
        mDownLoadText = findViewById(R.id.tv_update);
        mDownLoadImage = findViewById(R.id.iv_update);
        mUpdateInfoText = findViewById(R.id.tv_update_info);
        mVersionText = findViewById(R.id.tv_version);
        ivLogo = findViewById(R.id.iv_logo);
        mNumberProgressBar = findViewById(R.id.number_progressBar);

        // Without a bean, or with empty info, the same default text is shown. Title and logo are
        // set only when a bean exists.
        if (mWsToolsBean != null) {
            if (!TextUtils.isEmpty(mWsToolsBean.getInfo())) {
                mUpdateInfoText.setText(mWsToolsBean.getInfo());
            } else {
                mUpdateInfoText.setText("多处功能优化，体验更流畅，服务更稳定，马上更新吧！");
            }

            mVersionText.setText(mWsToolsBean.getTitle());
            Glide.with(mContext).load(mWsToolsBean.getImg()).into(ivLogo);
        } else {
            mUpdateInfoText.setText("多处功能优化，体验更流畅，服务更稳定，马上更新吧！");
        }
        mCancelText.setOnClickListener(view -> {
            // Both update controls are `GONE` only after `updateApp` has started a download, so
            // this refuses to close mid-download.
            if (mDownLoadText.getVisibility() == View.GONE && mDownLoadImage.getVisibility() == View.GONE) {
                ToastUtils.showShortToast("正在下载更新中，无法关闭");
                return;
            }
            dismiss();
        });
        mCancelImage.setOnClickListener(view -> {
            if (mDownLoadText.getVisibility() == View.GONE && mDownLoadImage.getVisibility() == View.GONE) {
                ToastUtils.showShortToast("正在下载更新中，无法关闭");
                return;
            }
            dismiss();
        });
        mDownLoadImage.setOnClickListener(view -> {
            updateApp();
        });
        mDownLoadText.setOnClickListener(view -> {
            updateApp();
        });

    }

    /**
     * Returns without a bean. With no network it only toasts and leaves every control as it was,
     * so the user can tap again.
     */
    private void updateApp() {
        if (mWsToolsBean == null) {
            return;
        }
        if (Utils.isNetworkAvailable(mContext)) {
            if(mCancelText != null) {
                mCancelText.setVisibility(View.GONE);
            }
            if(mCancelImage != null) {
                mCancelImage.setVisibility(View.GONE);
            }
            mDownLoadText.setVisibility(View.GONE);
            mDownLoadImage.setVisibility(View.GONE);
            mNumberProgressBar.setVisibility(View.VISIBLE);
            // Callbacks only store state and post messages; all view changes happen in the
            // `Handler`'s `handleMessage`.
            GTDownloadUtils.get().download(mWsToolsBean.getUrl(), "Update", new GTDownloadUtils.OnDownloadListener() {
                @Override
                public void onDownloadSuccess(File file) {
                    // Stored in a field for the 1002 branch, which reads it when building the
                    // install URI.
                    DownloadApk2Dialog.this.file = file;
                    handler.sendEmptyMessage(1002);
                }
                @Override
                public void onDownloading(int progress) {
                    // Message 1003 carries no payload. The `Handler` reads the shared
                    // `currentProgress` field when it processes the message.
                    handler.sendEmptyMessage(1003);
                    currentProgress = progress;
                }
                @Override
                public void onDownloadFailed() {
                    handler.sendEmptyMessage(1004);
                    // Besides posting 1004, a non-empty download URL is opened with a VIEW intent
                    // so the update can be fetched outside the app.
                    if (!TextUtils.isEmpty(mWsToolsBean.getUrl())) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(mWsToolsBean.getUrl());
                        intent.setData(content_url);
                        mContext.startActivity(intent);
                    }
                }
            });
        } else {
            ToastUtils.showShortToast("当前网络不可用，请检查网络");
        }
    }

    @Override
    protected AnimatorSet setEnterAnim() {
        return null;
    }

    @Override
    protected AnimatorSet setExitAnim() {
        return null;
    }

    @Override
    protected float setWidthScale() {
        return 0.9f;
    }

    private File file;
    /**
     * Created without a `Looper` argument, so it binds to the looper of the thread constructing
     * the dialog. It switches on the codes posted by the download listener.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 下载完成，安装apk
                case 1002:
                    // The dialog is dismissed before the installer is launched.
                    ToastUtils.showShortToast("下载完成");
                    if(DownloadApk2Dialog.this != null) {
                        DownloadApk2Dialog.this.dismiss();
                    }
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.putExtra("name", "");
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        // 判读版本是否在7.0以上
                        Uri uri;
                        if (Build.VERSION.SDK_INT >= 24) {
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            uri = FileProvider.getUriForFile(mContext, mAuthority, file);
                        } else {
                            uri = Uri.fromFile(file);
                        }
                        intent.setDataAndType(uri, "application/vnd.android.package-archive");
                        // `FLAG_ACTIVITY_NEW_TASK` allows starting the installer from a
                        // non-Activity context.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    } catch (Exception e) {
                        Log.e("安装失败", e.toString());
                        if (!TextUtils.isEmpty(mWsToolsBean.getUrl())) {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(mWsToolsBean.getUrl());
                            intent.setData(content_url);
                            mContext.startActivity(intent);
                        }
                    }

                    break;
                case 1003:
                    if(mNumberProgressBar != null) {
                        // Applies the last value stored by `onDownloading`.
                        mNumberProgressBar.setProgress(currentProgress);
                    }
                    break;
                case 1004:
                    // Only toasts and dismisses; the browser fallback was already started in
                    // `onDownloadFailed`.
                    ToastUtils.showShortToast("下载失败，打开浏览器进行下载更新");
                    if(DownloadApk2Dialog.this != null) {
                        DownloadApk2Dialog.this.dismiss();
                    }
                    break;
            }
        }
    };

}
