/*
 * Shared base for the app's screens. In onCreate it aliases the activity as mContext and
 * mActivity, tints the status bar, reads the bucket names and registers with EventBus; onDestroy
 * unregisters it. Payments start with pay or wxPay, which request an order over HTTP; the Alipay
 * result returns through mHandler and the WeChat result through onWxPayResult. Both success paths
 * refresh VIP data with updateVip, set the static isPay, post EventBusPay(true) and call the
 * PaySuccessListener. One progress dialog held in mCustomProgressDialog is shared by payment,
 * upload and teardown through showProgress.
 */
package com.tallaria.watercamera.base;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.alipay.sdk.app.PayTask;
import com.tallaria.watercamera.R;
import com.tallaria.watercamera.constant.Key;
import com.tallaria.watercamera.easyphotos.models.album.entity.Photo;
import com.tallaria.watercamera.models.EventBusPay;
import com.tallaria.watercamera.models.EventBusPayBean;
import com.tallaria.watercamera.models.EventStrings;
import com.tallaria.watercamera.ui.VipPayActivity;
import com.tallaria.watercamera.ui.widget.CenterDialog;
import com.tallaria.watercamera.ui.widget.CustomProgressDialog;
import com.tallaria.watercamera.utils.CommonUtils;
import com.tallaria.watercamera.videoedit.VideoPreviewActivity;
import com.gtdev5.geetolsdk.mylibrary.base.BaseGTActivity;
import com.gtdev5.geetolsdk.mylibrary.beans.ApliyBean;
import com.gtdev5.geetolsdk.mylibrary.beans.OdResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.PayResult;
import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.AliOssAdvanceTool;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.MD5Tools;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.lansosdk.videoeditor.LanSongFileUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseActivity extends BaseGTActivity {
    public Context mContext;
    public BaseGTActivity mActivity;
    /**
     * Shared by every showProgress caller; it is null whenever no dialog is held, so the next show
     * request builds a new one.
     */
    private CustomProgressDialog mCustomProgressDialog;
    /**
     * Message.what tag that pay's worker thread sets and mHandler checks; messages with any other
     * what are ignored.
     */
    private static final int SDK_PAY_FLAG = 88;
    private static final int SDK_PAY_FLAG0 = 0;
    private static final int SDK_PAY_FLAG1 = 1;
    private static final int SDK_PAY_FLAG2 = 2;
    private static final int SDK_PAY_FLAG3 = 3;

    /**
     * Filled from string resources in onCreate, so both are null before it runs.
     */
    public  String BUCKET_ALL ; //图库项目
    public  String BUCKET_LOCAL ; // 本地文件

    /**
     * One listener at a time; both the Alipay handler and the WeChat event path call it, and each
     * checks it for null first.
     */
    protected PaySuccessListener PayListener;
    /**
     * Static, so it is shared by every activity; either payment success sets it to true and
     * nothing here resets it.
     */
    public static boolean isPay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mActivity = this;
        // Status bar colouring needs API 21; older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor (getResources().getColor(R.color.main_color));
        }

        BUCKET_ALL = getString(R.string.bucket_all);
        BUCKET_LOCAL = getString(R.string.bucket_local);

        // EventBus throws when the same subscriber registers twice, so the check guards against a
        // subclass having registered already; registering is what lets onWxPayResult receive
        // events.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    /**
     * 获取权限
     */
    public String[] getPermissions() {
        // Storage pair only; getAllPermissions adds READ_PHONE_STATE in front.
        return new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
    }

    /**
     * 获取权限
     */
    public String[] getAllPermissions() {
        return new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
    }


    // 创建文件夹
    public void createFile(boolean isDelete) {
        // With isDelete the temp folder is removed first and then recreated empty below.
        if (isDelete) LanSongFileUtil.deleteDir(new File(Key.TEMP_SAVE_PATH));
        // mkdir makes only the last path level and its false result is ignored, so each parent
        // path must already exist for these folders to appear.
        File file = new File(Key.SAVE_PATH);
        if (!file.exists()) {
            file.mkdir();
        }

        File video = new File(Key.SAVE_PATH_VIDEO);
        if (!video.exists()) {
            video.mkdir();
        }

        File temp = new File(Key.TEMP_SAVE_PATH);
        if (!temp.exists()) {
            temp.mkdir();
        }
        File music = new File(Key.MUSIC_STORAGE_DIR);
        if (!music.exists()) {
            music.mkdir();
        }
        File test = new File(Key.TEST);
        if (!test.exists()) {
            test.mkdir();
        }
    }

    public void showDialog(String videoPath) {
        int[] ids = {R.id.tv_title, R.id.tv_home, R.id.tv_file};
        CenterDialog dialog = new CenterDialog(mActivity, R.layout.dialog_see_file, ids, false);
        dialog.setOnCenterClickListener((dialog1, view) -> {
            // Home closes the screen without dismissing the dialog first; file dismisses it, opens
            // the preview of videoPath and then finishes too.
            if (view.getId() == R.id.tv_home) {
                mActivity.finish();
            } else if (view.getId() == R.id.tv_file) {
                dialog.dismiss();
                VideoPreviewActivity.startActivity(this, videoPath);
                mActivity.finish();
            }
        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes every key except back; back falls through, and
                // setCancelable(false) keeps it from closing the dialog, so the user must pick one
                // of the two buttons.
                return KeyEvent.KEYCODE_BACK != keyCode;
            }
        });
        dialog.setCancelable(false);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setText(R.id.tv_file, "查看视频");
        dialog.setText(R.id.tv_title, getString(R.string.hint_save_video));
    }

    @Override
    protected void onDestroy() {
        // Hides any progress dialog before the activity goes, then drops the EventBus registration
        // made in onCreate.
        showProgress(false, "加载中...");

        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void showProgress(boolean show, String title) {
        // A finishing activity gets no dialog changes at all, whether shown or hidden.
        if (isFinishing()) {
            return;
        }
        if (show) {
            // Only the first show request creates the dialog, and later titles are ignored while
            // one is held. Example: showProgress(true, "A") then showProgress(true, "B") keeps A.
            if (null == mCustomProgressDialog) {
                mCustomProgressDialog = new CustomProgressDialog(this, title);
            }
        } else {
            // The instance is cleared only when it was showing; a held but hidden dialog stays and
            // is reused by the next show request.
            if (null != mCustomProgressDialog && mCustomProgressDialog.isDialogShow()) {
                mCustomProgressDialog.dismiss();
                mCustomProgressDialog = null;
            }
        }
    }

    //判断服务器返回结果
    public boolean isSuccess(ResultBean result) {
        // A null result counts as failure.
        return result != null && result.isIssucc();
    }

    /**
     * 显示错误信息
     */
    public void showErrorMsg(ResultBean result) {
        // Toasts only a non-empty message; null results and blank messages stay silent.
        if (result != null && !CommonUtils.isEmpty(result.getMsg())) {
            ToastUtils.showShortToast(result.getMsg());
        }
    }

    /**
     * 更新当前用户信息
     */
    protected void updateVip() {
        // Refreshes the saved app data after a payment. Only a successful response with a body is
        // saved and announced with EventBusPayBean("success"); every failure path is silent.
        HttpUtils.getInstance().postUpdate(new BaseCallback<UpdateBean>() {
            @Override
            public void onRequestBefore() {
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onSuccess(Response response, UpdateBean result) {
                if (result != null && response.isSuccessful()) {
                    DataSaveUtils.getInstance().saveAppData(result);
                    EventBus.getDefault().post(new EventBusPayBean("success"));
                }
            }


            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });

    }



    public void showVipDialog(String title) {
        int[] ids = {R.id.tv_title, R.id.tv_finish, R.id.tv_continue};
        CenterDialog dialog = new CenterDialog(mActivity, R.layout.dialog_exit, ids, false);
        dialog.setOnCenterClickListener((dialog1, view) -> {
            if (view.getId() == R.id.tv_finish) {
                dialog.dismiss();
            } else if (view.getId() == R.id.tv_continue) {
                // Continue opens VipPayActivity; both buttons close the dialog.
                startActivity(new Intent(this, VipPayActivity.class));
                dialog.dismiss();
            }
        });
        dialog.show();
        // An empty title falls back to the default VIP prompt.
        if (CommonUtils.isEmpty(title)) {
            dialog.setText(R.id.tv_title, "VIP方可使用该功能，是否开通？");
        } else {
            dialog.setText(R.id.tv_title, title);
        }
        dialog.setText(R.id.tv_finish, "再看看");
        dialog.setText(R.id.tv_continue, "去开通");

    }


    protected void pay(int goodsId) {
        // Without a network no order is requested and only a toast is shown.
        if (Utils.isNetworkAvailable(mContext)) {
            // Same order request as wxPay apart from the fourth argument, parsed as ApliyBean;
            // unlike wxPay it shows no progress dialog.
            HttpUtils.getInstance().postOrder( 1,
                    goodsId, 0.0f, 2, new BaseCallback<ApliyBean>() {
                        @Override
                        public void onRequestBefore() {
                        }

                        @Override
                        public void onFailure(Request request, Exception e) {
                            ToastUtils.showShortToast("链接超时");
                        }

                        @Override
                        public void onSuccess(Response response, ApliyBean result) {
                            if (response.isSuccessful() && result != null) {
                                if (result.isIssucc()) {
                                    // payV2 blocks until the payment screen returns, so it runs on
                                    // its own thread and hands its result map to mHandler under
                                    // SDK_PAY_FLAG.
                                    Runnable payRunnable = () -> {
                                        PayTask alipay = new PayTask(mActivity);
                                        Map<String, String> result1 = alipay.payV2(result.getPackage_str(), true);

                                        Message msg = new Message();
                                        msg.what = SDK_PAY_FLAG;
                                        msg.obj = result1;
                                        mHandler.sendMessage(msg);
                                    };

                                    // 必须异步调用
                                    Thread payThread = new Thread(payRunnable);
                                    payThread.start();
                                } else {
                                    ToastUtils.showShortToast(result.getMsg());
                                }
                            }
                        }


                        @Override
                        public void onError(Response response, int code, Exception e) {
                        }
                    });
        } else {
            ToastUtils.showShortToast("网络连接失败，请先开启网络");
        }
    }

    protected void wxPay(int goodsId) {

        if (Utils.isNetworkAvailable(mContext)) {

            // The WeChat check comes after the network check, so without a network it is skipped.
            if (!isWeixinAvilible(mContext)) {
                ToastUtils.showShortToast("请安装微信");
                return;
            }

            HttpUtils.getInstance().postOrder( 1, goodsId, 0.0f, 1, new BaseCallback<OdResultBean>() {
                @Override
                public void onRequestBefore() {
                    // Progress shows while the order request runs and is hidden on every outcome
                    // below.
                    showProgress(true, "支付中...");
                }

                @Override
                public void onFailure(Request request, Exception e) {
                    ToastUtils.showShortToast("链接超时");
                    showProgress(false, null);
                }

                @Override
                public void onSuccess(Response response, OdResultBean result) {
                    showProgress(false, null);

                    if (result != null) {
                        // A returned but unsuccessful order shows the server message and stops
                        // there.
                        if (!result.isIssucc()) {
                            ToastUtils.showShortToast(result.getMsg());
                            return;
                        }
                        if (result != null && result.isIssucc()) {
                            // The app is registered with the order's appid before the request is
                            // sent, and every PayReq field comes straight from the order response.
                            // The payment outcome is handled later in onWxPayResult.
                            IWXAPI msgApi = WXAPIFactory.createWXAPI(mContext, result.getAppid(), false);
                            msgApi.registerApp(result.getAppid());

                            PayReq request = new PayReq();
                            request.appId = result.getAppid();

                            request.partnerId = result.getPartnerId();
                            request.prepayId = result.getPrepayid();
                            request.nonceStr = result.getNonce_str();

                            request.timeStamp = result.getTimestramp();
                            request.packageValue = result.getPackage_str();
                            request.sign = result.getSign();
                            msgApi.sendReq(request);
                        }

                    }
                }

                @Override
                public void onError(Response response, int code, Exception e) {
                    showProgress(false, null);
                }

            });

        } else {
            ToastUtils.showShortToast("网络连接失败，请先开启网络");
        }
    }


    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread, so toasts and listener calls here run on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {

                // msg.obj is the result map from payV2, wrapped so its status string can be read.
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功

                switch (resultStatus) {
                    // Same success path as the 888 case in onWxPayResult: refresh VIP data, set
                    // isPay, post EventBusPay(true), then tell the listener.
                    case "9000":
                        updateVip();
                        isPay = true;
                        EventBus.getDefault().post(new EventBusPay(true));

                        if (PayListener != null) PayListener.PaySuccess();
                        break;
                    // Every other status, known or not, shows a toast and passes the raw status
                    // string to PayFail.
                    case "8000":
                        ToastUtils.showShortToast("正在处理中");
                        if (PayListener != null) PayListener.PayFail(resultStatus);
                        break;
                    case "4000":
                        // 该笔订单支付失败
                        ToastUtils.showShortToast("订单支付失败");
                        if (PayListener != null) PayListener.PayFail(resultStatus);
                        break;
                    case "5000":
                        ToastUtils.showShortToast("重复请求");
                        if (PayListener != null) PayListener.PayFail(resultStatus);
                        break;
                    case "6001":
                        ToastUtils.showShortToast("已取消支付");
                        if (PayListener != null) PayListener.PayFail(resultStatus);
                        break;
                    case "6002":
                        ToastUtils.showShortToast("网络连接出错");
                        if (PayListener != null) PayListener.PayFail(resultStatus);
                        break;
                    case "6004":
                        ToastUtils.showShortToast("正在处理中");
                        if (PayListener != null) PayListener.PayFail(resultStatus);
                        break;
                    default:
                        ToastUtils.showShortToast("支付失败");
                        if (PayListener != null) PayListener.PayFail(resultStatus);
                        // 其它值就可以判断为支付失败
                        break;
                }
            }
        }
    };

    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setPayListener(PaySuccessListener paySuccessListener ) {
        PayListener = paySuccessListener;
    }

    /**
     * 主要是通过浏览器打开网页
     *
     * @param url 链接地址
     */
    public void openActionView(String url) {
        // Null or empty URLs are ignored; otherwise the VIEW intent lets the system pick the
        // handler for the URL's scheme.
        if (!TextUtils.isEmpty(url)) {
            Intent i = new Intent();
            i.setAction("android.intent.action.VIEW");
            Uri u = Uri.parse(url);
            i.setData(u);
            startActivity(i);
        }
    }

    /**
     * Uploads the first photo that the album returned in data to the app's bucket, under an MD5 of
     * the upload time and its name, and hands that stored name on; the progress shows meanwhile.
     */
    protected void uploadAlbumPhoto(Intent data, UploadListener listener) {
        uploadAlbumPhoto(data, getString(R.string.bucket_local), listener);
    }

    /** The same upload into the given bucket. */
    protected void uploadAlbumPhoto(Intent data, String bucket, UploadListener listener) {
        // Reads the result list that the photo picker stores under this extra key.
        ArrayList<Photo> photos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
        // With no photos nothing is uploaded and the listener is never called.
        if (photos == null || photos.isEmpty()) {
            return;
        }
        // The name is computed before the upload so the same value reaches the listener. Example:
        // time 123 and photo name cat give MD5("123_cat") + ".jpg".
        String name = MD5Tools.MD5(System.currentTimeMillis() + "_" + photos.get(0).name) + ".jpg";
        showProgress(true, null);
        AliOssAdvanceTool.getInstance(mActivity).uploadFile(bucket, name, photos.get(0).path, null,
                new AliOssAdvanceTool.OssCallBack() {
                    @Override
                    public void onSuccess(String message) {
                        showProgress(false, null);
                        listener.onUploaded(name);
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        // On failure the progress hides but the listener is not called, so callers
                        // get no signal.
                        showProgress(false, null);
                    }
                });
    }

    /**
     * Receives the stored object name after a successful upload.
     */
    public interface UploadListener {
        void onUploaded(String name);
    }

    /**
     * PaySuccess comes from both payment paths; PayFail comes only from the Alipay handler, with
     * its status string.
     */
    public interface PaySuccessListener {
        void PaySuccess();
        void PayFail(String resultStatus);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxPayResult(EventStrings result) {
        // Only events named finish_wx_pay that carry a non-empty value are handled.
        if (result != null && result.getEvent().equals("finish_wx_pay")) {
            if (!CommonUtils.isEmpty(result.getValue())) {
                switch (result.getValue()) {
                    // 777 is matched but does nothing, and any value other than 777 or 888 is
                    // ignored too.
                    case "777":
                        break;
                    case "888": //成功
                        updateVip();
                        isPay = true;
                        EventBus.getDefault().post(new EventBusPay(true));
                        if (PayListener != null) PayListener.PaySuccess();
                        break;

                }
            }
        }
    }

    public static boolean isAliPayInstalled(Context context) {
        // True when some installed activity resolves an intent with the alipays scheme; no package
        // name is checked.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    /**
     * 判断微信是否安装
     *
     * @param context
     * @return
     */
    public static boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        // Scans every installed package for com.tencent.mm; a null list counts as not installed.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }


    // 奇数减一变为偶数
    public int getEvenNum(int num) {
        // The low bit marks an odd value. Example: 7 becomes 6 and 4 stays 4, while -3 becomes -4
        // because the step always goes down.
        if ((num & 0x1) != 0) {
            num--;
        }
        return num;
    }



}
