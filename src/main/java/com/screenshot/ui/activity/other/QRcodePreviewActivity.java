/*
 * Shows the string passed in under FunctionCons.QRCODE_STRING as a QR image. The user can save
 * that image to a file or pass the same string on to BeautifyQrcodeActivity. initData reads the
 * string and waits for layout, because the code is sized from the image view's height, then draws
 * it with a margin into the view's drawing cache. SavePicture writes whatever bitmap the view then
 * holds and asks the media scanner to index the file.
 */
package com.screenshot.ui.activity.other;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.constraint.ConstraintLayout;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallaria.watercamera.R;
import com.google.zxing.WriterException;
import com.google.zxing.encoding.EncodingHandler;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.screenshot.base.BaseActivity;
import com.screenshot.constant.FunctionCons;
import com.screenshot.util.ImageUtils;
import com.screenshot.util.PermissionUtils;

import java.io.File;

public class QRcodePreviewActivity extends BaseActivity {


    @BindView(R.id.iv_qrcode)
    ImageView ivQrcode;
    @BindView(R.id.bt_savetophoto)
    Button btSavetophoto;
    @BindView(R.id.bt_butifull)
    Button btButifull;
    /**
     * Text to encode, read in initData. When Utils.isNotEmpty rejects it, no code is drawn, and
     * BeautifyQrcode forwards it as it is.
     */
    private String result;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_qrcode_preview;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        initStatuBar();
        setTitle("保存二维码");
        btSavetophoto.setOnClickListener(view -> {
            SavePicture();
        });
        btButifull.setOnClickListener(view -> {
            BeautifyQrcode();
        });


    }

    private void BeautifyQrcode() {
        Intent intent = new Intent(mContext, BeautifyQrcodeActivity.class);
        intent.putExtra(FunctionCons.QRCODE_STRING, result);
        startActivity(intent);
    }

    private void SavePicture() {
        // Saves exactly what the ImageView shows, including the drawn margin. Its drawable's bitmap
        // is the drawing cache, which getDrawingCache() would erase while rebuilding it.
        Bitmap bitmap = ((BitmapDrawable) ivQrcode.getDrawable()).getBitmap();
        // If PermissionUtils.checkPermission rejects, nothing is written and only a toast is
        // shown.
        if (PermissionUtils.checkPermission(mContext)) {
            String s = ImageUtils.writeBitmapToFile(bitmap, 100);
            //发一条广播，告诉后台有新的图片需要扫描
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            File file = new File(s);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            sendBroadcast(intent);
            showToastShort("保存成功");
        } else {
            showToastShort("请先授予本应用读写手机相册权限");
        }

    }


    @Override
    protected void initData() {

        result = getIntent().getStringExtra(FunctionCons.QRCODE_STRING);

        // Runs after layout, when getHeight is no longer zero. The listener stays registered, so
        // each later layout pass rebuilds the code and draws it onto the drawing cache again.
        ivQrcode.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (Utils.isNotEmpty(result)) {
                try {
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivQrcode.getLayoutParams();

                    Bitmap bitmap = EncodingHandler.createQRCode(result, ivQrcode.getHeight(), getResources().getColor(R.color.qq_black));
                    ivQrcode.setDrawingCacheEnabled(true);
                    // The cache bitmap has the view's own size; the code is painted onto it, and
                    // it becomes the displayed image that SavePicture later reads.
                    Bitmap mbitmap = ivQrcode.getDrawingCache();
                    Canvas canvas = new Canvas(mbitmap);

                    Rect rect = new Rect(0, 0, bitmap.getHeight(), bitmap.getWidth());
                    Paint paint = new Paint();
                    // The margin is one twentieth of the side: a 400 by 400 code gives i = 20 and
                    // is scaled into (20, 20)-(380, 380) of the cache bitmap.
                    int i = bitmap.getHeight() / 20;
                    canvas.drawBitmap(bitmap, rect, new Rect(i, i, bitmap.getWidth() - i, bitmap.getHeight() - i), paint);
                    ivQrcode.setImageBitmap(mbitmap);

                } catch (WriterException e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
