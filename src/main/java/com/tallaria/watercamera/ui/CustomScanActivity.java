/*
 * Runs a live barcode scan through ZXing's CaptureManager on a DecoratedBarcodeView, with a torch
 * toggle and an option to pick one album photo and decode a QR code from it. The CaptureManager is
 * built from the starting intent after the views are bound, and it follows the activity's pause,
 * resume and destroy. Album picks come back to onActivityResult with request code 102. The decode
 * then runs on a background thread that reports through handler, which either shows a toast for a
 * miss or posts an EventStrings "update_code" event with the text and closes the screen.
 */
package com.tallaria.watercamera.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tallaria.watercamera.R;
import com.tallaria.watercamera.base.BaseActivity;
import com.tallaria.watercamera.easyphotos.EasyPhotos;
import com.tallaria.watercamera.models.EventStrings;
import com.tallaria.watercamera.utils.CommonUtils;
import com.tallaria.watercamera.utils.GlideEngine;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CustomScanActivity extends BaseActivity implements DecoratedBarcodeView.TorchListener {

    @BindView(R.id.tv_title)
    TextView mTitleText;
    @BindView(R.id.barcodeView)
    DecoratedBarcodeView mBarcodeView;
    @BindView(R.id.iv_light)
    ImageView mLightImage;

    /**
     * Tracks the torch state; only onTorchOn and onTorchOff change it, never onClick directly.
     */
    private boolean mIsLightOn = false;

    private CaptureManager mCaptureManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_code);
        ButterKnife.bind(this);
        initView();


        // Created after bind because it needs the bound barcode view.
        mCaptureManager = new CaptureManager(this, mBarcodeView);

        mCaptureManager.initializeFromIntent(getIntent(), savedInstanceState);
        // Starts decoding from the camera preview; the album path below is separate from this.
        mCaptureManager.decode();

    }

    /**
     * Created while the activity is constructed, so it uses the main looper and its messages run
     * on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // A what of 0 means no text was decoded; a what of 1 carries the decoded string in
            // obj.
            switch (msg.what)
            {
                case 0:
                    ToastUtils.showShortToast("未识别到二维码");
                    break;

                case 1:
                    //识别到二维码
                    String result = (String) msg.obj;
                    // EventBus subscribers receive the text under the key "update_code" before
                    // this screen closes.
                    EventBus.getDefault().post(new EventStrings("update_code", result));
                    finish();
                    break;
            }
        }
    };

    private void initView() {
        mTitleText.setText("扫一扫");

        // Registers the activity for torch callbacks so the icon and mIsLightOn follow the actual
        // torch state.
        mBarcodeView.setTorchListener(this);

        // if the device does not have flashlight in its camera,
        // then remove the switch flashlight button...
        if (!hasFlash()) {
            mLightImage.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_album, R.id.iv_light})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Opens the album for a single image; the chosen path returns to onActivityResult
            // under request code 102.
            case R.id.iv_album:
                //选择单张图片
                EasyPhotos.createAlbum(this, false, GlideEngine.getInstance())
                        .setFileProviderAuthority("com.evsatec.watercamera.fileprovider")
                        .setCount(1)
                        .setNeedCount(false)
                        .setPuzzleMenu(false)
                        .start(102);
                break;
            case R.id.iv_light:
                // Only requests the change; the flag and icon update when the torch callback
                // fires.
                if (mIsLightOn) {
                    mBarcodeView.setTorchOff();
                } else {
                    mBarcodeView.setTorchOn();
                }
                break;
        }
    }

    /**
     * Check if the device's camera has a Flashlight.
     * @return true if there is Flashlight, otherwise false.
     */
    private boolean hasFlash() {
        return getApplicationContext().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mCaptureManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mCaptureManager.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCaptureManager.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The barcode view gets the first chance at each key, and only keys it does not consume
        // reach the default handling.
        return mBarcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onTorchOn() {
        mIsLightOn = true;
        mLightImage.setImageResource(R.mipmap.ic_light_on);
    }

    @Override
    public void onTorchOff() {
        mIsLightOn = false;
        mLightImage.setImageResource(R.mipmap.ic_light_off);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK, such as a cancelled pick, is ignored without a message.
        if (RESULT_OK == resultCode) {
            switch (requestCode)
            {
                case 102:
                    if (data != null) {
                        //拿到图片的路径，调用二维码识别
                        List<String> resultPhotos = data.getStringArrayListExtra("keyOfEasyPhotosResultPaths");
                        // Only the first path is used, which matches setCount(1).
                        if (resultPhotos != null && resultPhotos.size() > 0) {
                            String resultPath = resultPhotos.get(0).toString();
                            // Camera scanning is paused while the still image is decoded.
                            mBarcodeView.pause();
                            new Thread(() -> {
                                // recoQRCode runs off the UI thread; a result that
                                // CommonUtils.isEmpty reports as empty becomes a what 0 message.
                                String text = CommonUtils.recoQRCode(resultPath);

                                if (CommonUtils.isEmpty(text)) {
                                    handler.sendEmptyMessage(0);
                                } else {
                                    // A decoded string travels in a what 1 message so the UI
                                    // thread posts the event and finishes.
                                    Message message = new Message();
                                    message.what = 1;
                                    message.obj = text;
                                    handler.sendMessage(message);
                                }
                            }).start();
                        }
                    } else {
                        // Reached when the result is RESULT_OK but no data intent came back.
                        ToastUtils.showShortToast("获取图片失败");
                    }
                    break;
            }
        }
    }
}
