/*
 * Builds a QR-code sticker from typed text and hands it back to the editor that opened this
 * screen. createCode, shared by both buttons, encodes the text into mCodeBitmap. The done button
 * stores that bitmap's bytes in a new Sticker row, and only when the row saves does it post the
 * event and close. A failed save leaves the screen open with nothing posted.
 */
package com.tallaria.watercamera.picedit.marker;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.google.zxing.encoding.EncodingHandler;
import com.tallaria.watercamera.R;
import com.tallaria.watercamera.base.BaseActivity;
import com.tallaria.watercamera.easyphotos.utils.bitmap.BitmapUtils;
import com.tallaria.watercamera.models.EventStrings;
import com.tallaria.watercamera.picedit.marker.models.Sticker;
import com.tallaria.watercamera.utils.CommonUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Makes a QR-code sticker from the text the user types: "生成" shows the code, "完成" saves it as a
 * STICKER_CODE sticker and posts EventStrings("add_sticker", sticker) for the editor that opened
 * this screen (extra "imgPath" is the photo being edited, not needed here).
 */
public class AddQRCodeActivity extends BaseActivity {

    /**
     * Size handed to EncodingHandler.createQRCode; the bitmap it returns is what the sticker
     * stores.
     */
    private static final int CODE_SIZE = 400;

    private EditText mCodeEdit;
    private ImageView mCodeImage;
    /**
     * The last encoded code. It stays null until createCode succeeds, and the done button reads
     * it.
     */
    private Bitmap mCodeBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_qrcode);
        ((TextView) findViewById(R.id.tv_title)).setText("添加二维码");
        mCodeEdit = findViewById(R.id.et_code);
        mCodeImage = findViewById(R.id.iv_code);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_create).setOnClickListener(v -> createCode());
        findViewById(R.id.tv_done).setOnClickListener(v -> {
            // The done button encodes the text itself only when no code has been made yet. Empty
            // text or a failed encoding stops here, after createCode's toast.
            if (mCodeBitmap == null && !createCode()) {
                return;
            }
            Sticker sticker = new Sticker();
            // Marked free (isvip 0) and typed as a code sticker, so it can be told apart from the
            // other sticker types queried by stickerType.
            sticker.setIsvip(0);
            sticker.setStickerType(Sticker.STICKER_CODE);
            sticker.setPicData(BitmapUtils.bmpToByte(mCodeBitmap));
            if (sticker.save()) {
                EventBus.getDefault().post(new EventStrings("add_sticker", sticker));
                finish();
            }
        });
    }

    /** Encodes the typed text and shows it; false (with a toast) when the text is empty. */
    private boolean createCode() {
        // The text is trimmed, so input made only of spaces counts as empty.
        String text = mCodeEdit.getText().toString().trim();
        if (CommonUtils.isEmpty(text)) {
            ToastUtils.showShortToast("请输入二维码内容");
            return false;
        }
        try {
            mCodeBitmap = EncodingHandler.createQRCode(text, CODE_SIZE);
        } catch (WriterException e) {
            ToastUtils.showShortToast("二维码生成失败");
            return false;
        }
        mCodeImage.setImageBitmap(mCodeBitmap);
        return true;
    }
}
