/*
 * Lets the user build a QR code from plain text, a URL or a MECARD contact card, or fill that form
 * by reading an existing code. A radio group picks the mode, and onCheckedChanged swaps between
 * the single text field and the card fields. CreatQRCode turns the form into one string and hands
 * it to QRcodePreviewActivity. Camera scans return through CaptureActivity under request 1, after
 * the camera permission is settled under request 666, and their text goes straight into the text
 * field. A picked image (request 5) is decoded with ZXing on a worker thread, and the result goes
 * through handler to PasueQrString, which picks the mode and splits card fields.
 */
package com.screenshot.ui.activity.other;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallaria.watercamera.R;
import com.tallaria.watercamera.utils.LogUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.activity.CaptureActivity;
import com.google.zxing.camera.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.screenshot.base.BaseActivity;
import com.screenshot.constant.FunctionCons;
import com.screenshot.util.PermissionUtils;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Hashtable;

public class QCodeActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {


    @BindView(R.id.et_text)
    EditText etText;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_company)
    EditText etCompany;
    @BindView(R.id.ll_context)
    LinearLayout llContext;
    @BindView(R.id.cl_context)
    ConstraintLayout clContext;
    @BindView(R.id.bt_scan_my_picture)
    Button btScanMyPicture;
    @BindView(R.id.bt_creatqrcode)
    Button btCreatqrcode;
    /**
     * Shown while a picked image is decoded. It is created in onActivityResult before the worker
     * thread starts and dismissed by handler on both outcomes, so it is always set when a message
     * arrives.
     */
    private ProgressDialog progressDialog;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_qcode;
    }
    @BindView(R.id.rg_top)
    RadioGroup rgTop;
    /**
     * Built with the no-argument constructor while the activity is constructed, so it runs on the
     * main thread and lets the decode thread reach the views. A what of 0 means no code was found;
     * a what of 1 carries the decoded text in obj.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Clears the old text first, so a failed decode leaves the field empty.
            etText.setText("");
            super.handleMessage(msg);
            int what = msg.what;
            switch (what) {
                case 0:
                    progressDialog.dismiss();
                    showToastShort("未识别到二维码");
                    break;
                case 1:
                    progressDialog.dismiss();
                    String result = (String) msg.obj;
                    PasueQrString(result);
                    break;

                default:
                    break;
            }
        }
    };


    private void PasueQrString(String result) {
        if (result.startsWith("http://") || result.startsWith("https://")) {
            rgTop.check(R.id.rb_qrcode_wangzhi);
            etText.setText(result);
        } else if (result.startsWith("MECARD:")) {
            rgTop.check(R.id.rb_qrcode_mingpian);
            // For "MECARD:N:Ann;TEL:123;;", s becomes "N:Ann;TEL:123;;" and s1 drops the final ';'
            // to give "N:Ann;TEL:123;".
            String s = result.replace("MECARD:", "");
            String s1 = s.substring(0, s.length() - 1);
            // A missing key clears its field, so values from an earlier card do not linger.
            if (s1.contains("N:")) {
                etName.setText(getNextCharindex("N:", s1));
            } else {
                etName.setText("");
            }
            if (s1.contains("ORG:")) {
                etCompany.setText(getNextCharindex("ORG:", s1));
            } else {
                etCompany.setText("");
            }
            if (s1.contains("ADR:")) {
                etAddress.setText(getNextCharindex("ADR:", s1));
            } else {
                etAddress.setText("");
            }
            if (s1.contains("TEL:")) {
                etPhone.setText(getNextCharindex("TEL:", s1));
            } else {
                etPhone.setText("");
            }

        } else {
            rgTop.check(R.id.rb_qrcode_wenzi);
            etText.setText(result);
        }
    }

    /**
     * Cuts one field's value out of s1. This relies on each value ending in ';'. A value ends at
     * the ';' before the next key that follows it, or one character before the end of s1.
     */
    private String getNextCharindex(String qrMEcardValue, String s) {
        switch (qrMEcardValue) {
            case "N:":
                // The name is read from index 2 because CreatQRCode writes N: first, so once the
                // prefix is stripped the name starts s1.
                if (s.contains("ORG:")) {
                    return s.substring(2, valueEnd(s, 2));
                } else if (s.contains("ADR:")) {
                    return s.substring(2, valueEnd(s, 2));
                } else if (s.contains("TEL:")) {
                    return s.substring(2, valueEnd(s, 2));
                }
                return s.substring(2, s.length() - 1);

            case "ORG:":
                if (s.contains("ADR:")) {
                    return s.substring(s.indexOf("ORG:") + 4, valueEnd(s, s.indexOf("ORG:") + 4));
                } else if (s.contains("TEL:")) {
                    return s.substring(s.indexOf("ORG:") + 4, valueEnd(s, s.indexOf("ORG:") + 4));
                }
                return s.substring(s.indexOf("ORG:") + 4, s.length() - 1);

            case "ADR:":
                if (s.contains("TEL:")) {
                    return s.substring(s.indexOf("ADR:") + 4, valueEnd(s, s.indexOf("ADR:") + 4));
                } else {

                    return s.substring(s.indexOf("ADR:") + 4, valueEnd(s, s.indexOf("ADR:") + 4));
                }
            case "TEL:":
                // In "N:Ann;TEL:123;", substring(10, 13) gives "123".
                return s.substring(s.indexOf("TEL:") + 4, valueEnd(s, s.indexOf("TEL:") + 4));
            // PasueQrString passes only the four keys; any other key returns null.
            default:
                return null;
        }
    }

    /**
     * Finds where the value that begins at start ends. It takes the lowest index at or after start
     * of a ';' followed by any of the four keys, or s.length() - 1 when none follows. In
     * "N:Ann;TEL:123;" from 2, ";TEL:" sits at 5, below the default of 13, so the name spans 2 to
     * 5. A value that itself contains such a ';'-key pair is cut at that point.
     */
    private int valueEnd(String s, int start) {
        int end = s.length() - 1;
        for (String key : new String[]{"N:", "ORG:", "ADR:", "TEL:"}) {
            int i = s.indexOf(";" + key, start);
            if (i >= 0 && i < end) {
                end = i;
            }
        }
        return end;
    }

    @Override
    protected void initView() {
        // Fills the @BindView fields through QCodeActivity_ViewBinding; every view access below
        // depends on this running first.
        ButterKnife.bind(this);
        setTitle("二维码", "扫一扫", view -> ScanPicture());
        initStatuBar();

        // The start mode is checked before the listener is attached, so onCheckedChanged does not
        // run for it and etText keeps its layout text.
        rgTop.check(R.id.rb_qrcode_wenzi);
        rgTop.setOnCheckedChangeListener(this);
        btCreatqrcode.setOnClickListener(view ->
                CreatQRCode()
        );
        btScanMyPicture.setOnClickListener(view ->
                ScanMyPicture()
        );

    }

    private void ScanMyPicture() {
        // onActivityResult treats request code 5 with RESULT_OK as a picked image to decode.
        getMediaImage(5);

    }


    /**
     * Turns the current mode's input into the string that QRcodePreviewActivity encodes. Text and
     * URL modes send etText as typed. If none of the three listed buttons is checked, the string
     * stays empty.
     */
    private void CreatQRCode() {
        String algor_qrcode_string = "";
        switch (rgTop.getCheckedRadioButtonId()) {
            case R.id.rb_qrcode_wangzhi:
            case R.id.rb_qrcode_wenzi:
                if (Utils.isEmpty(etText.getText().toString())) {
                    showToastShort("请先输入内容");

                    return;
                }
                algor_qrcode_string = etText.getText().toString();

                break;

            case R.id.rb_qrcode_mingpian:

                StringBuilder stringBuilder = new StringBuilder();
                // Card mode writes each non-empty field as KEY:value; in the fixed order N, ORG,
                // ADR, TEL, then a closing ';'. For example, name Ann and phone 123 give
                // "MECARD:N:Ann;TEL:123;;", the layout PasueQrString reads back. An all-empty card
                // gives "MECARD:;" and is refused with a toast.
                stringBuilder.append("MECARD:");
                String name = etName.getText().toString();
                if (Utils.isNotEmpty(name)) {
                    stringBuilder.append("N:");
                    stringBuilder.append(name);
                    stringBuilder.append(";");
                }
                String compant = etCompany.getText().toString();
                if (Utils.isNotEmpty(compant)) {
                    stringBuilder.append("ORG:");
                    stringBuilder.append(compant);
                    stringBuilder.append(";");
                }
                String address = etAddress.getText().toString();
                if (Utils.isNotEmpty(address)) {
                    stringBuilder.append("ADR:");
                    stringBuilder.append(address);
                    stringBuilder.append(";");
                }
                String phone = etPhone.getText().toString();
                if (Utils.isNotEmpty(phone)) {
                    stringBuilder.append("TEL:");
                    stringBuilder.append(phone);
                    stringBuilder.append(";");

                }
                stringBuilder.append(";");
                algor_qrcode_string = stringBuilder.toString();
                if (algor_qrcode_string.equals("MECARD:;")) {
                    showToastShort("请先填入名片内容");
                    return;
                }
                break;
        }
        Intent intent = new Intent(mContext, QRcodePreviewActivity.class);
        intent.putExtra(FunctionCons.QRCODE_STRING, algor_qrcode_string);
        startActivity(intent);


    }


    /**
     * Opens the camera scanner under request 1 once the camera permission is held. When the
     * permission must be asked for, request 666 brings the answer to onRequestPermissionsResult,
     * which launches the same scanner.
     */
    private void ScanPicture() {
        PermissionUtils.checkAndRequestPermission(mContext, Manifest.permission.CAMERA, 666, () -> {
            Intent intent1 = new Intent(mContext, CaptureActivity.class);
            startActivityForResult(intent1, 1);

        });
    }


    /**
     * 重载.处理权限请求返回结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 666) {
            // A first denial only shows a toast. A denial with don't-ask-again also opens the app
            // settings screen, since the system dialog will not appear again.
            PermissionUtils.onRequestPermissionResult(mContext, Manifest.permission.CAMERA, grantResults, new PermissionUtils.PermissionCheckCallBack() {
                @Override
                public void onHasPermission() {
                    Intent intent1 = new Intent(mContext, CaptureActivity.class);
                    startActivityForResult(intent1, 1);
                }

                @Override
                public void onUserHasAlreadyTurnedDown(String... permission) {
                    showToastShort("我需要获取拍照权限才能继续使用哦");
                }

                @Override
                public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                    showToastShort("请先在应用设置中开启拍照权限");

                    PermissionUtils.toAppSetting(mContext);
                }
            });
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Camera scanner results count only with result code 161 and non-null data; other codes
        // and null data are ignored here.
        if (resultCode != 161) {

        } else if (data == null) {

        } else {
            if (requestCode == 1) {
                Bundle bundle = data.getExtras();
                //显示扫描到的内容
                String content = bundle.getString("qr_scan_result");
                // Checked before setText for the same reason as in PasueQrString.
                rgTop.check(R.id.rb_qrcode_wenzi);
                etText.setText(content);

            }
        }
        // A picked image is decoded off the main thread behind a non-cancelable dialog; the thread
        // only posts messages to handler and never touches views.
        if (requestCode == 5 && resultCode == RESULT_OK && data != null) {
            final String imagePath = getImagePath(data);
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setMessage("正在识别...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            new Thread(() -> {
                MultiFormatReader multiFormatReader = new MultiFormatReader();

                // 解码的参数
                Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>();
                hints.put(DecodeHintType.CHARACTER_SET, "utf-8");

                // 获取到待解析的图片
                BitmapFactory.Options options = new BitmapFactory.Options();

                // 如果我们把inJustDecodeBounds设为true，那么BitmapFactory.decodeFile(String path, Options opt)
                // 并不会真的返回一个Bitmap给你，它仅仅会把它的宽，高取回来给你

                options.inJustDecodeBounds = true;
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);

                // 想要缩放的目标尺寸
                float targetSize = 200;
                // 高度尺寸
                int heightPix = options.outHeight;

                // 缩放比
                int be = 0;
                // be is the height divided by 200, rounded down, and at least 1. A 1000-pixel-high
                // image gives 5, and one below 200 pixels gives 1. The decoder rounds inSampleSize
                // down to a power of two, so 5 loads the image at a quarter of each side.
                if (heightPix >= targetSize) {
                    be = (int) (heightPix / targetSize);
                }
                if (be <= 0) be = 1;

                // 重新读入图片，读取缩放后的bitmap，注意这次要把options.inJustDecodeBounds 设为 false
                options.inJustDecodeBounds = false;
                options.inSampleSize = be;
                bitmap = BitmapFactory.decodeFile(imagePath, options);
                // A null bitmap means the file could not be decoded as an image, which is reported
                // the same way as finding no code.
                if (bitmap == null) {
                    handler.sendEmptyMessage(0);
                    return;
                }

                int w = bitmap.getWidth();
                int h = bitmap.getHeight();

                // ZXing reads only the luminance plane, the first w*h bytes, with the crop set to
                // the full bitmap.
                byte[] yuv = rgb2YUV(bitmap);

                PlanarYUVLuminanceSource planarYUVLuminanceSource = new PlanarYUVLuminanceSource(yuv, w, h, 0, 0, w, h);
                BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(planarYUVLuminanceSource));

                // A successful decode with empty text is sent as what 0, like a miss, so handler
                // never receives an empty result.
                try {
                    // 获取结果
                    Result result = multiFormatReader.decode(binaryBitmap);

                    String content = result.getText();
                    if (Utils.isEmpty(content)) {
                        handler.sendEmptyMessage(0);
                    } else {
                        Message message = new Message();
                        message.what = 1;
                        message.obj = content;
                        handler.sendMessage(message);
                    }
                    LogUtils.e("123content", content);
                } catch (NotFoundException e) {
                    handler.sendEmptyMessage(0);
                    e.printStackTrace();
                }
            }).start();
        }

    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_qrcode_wangzhi:
                llContext.setVisibility(View.GONE);
                etText.setVisibility(View.VISIBLE);
                etText.setText("http://");
                etText.setHint("请输入网址");
                break;
            case R.id.rb_qrcode_wenzi:
                llContext.setVisibility(View.GONE);
                etText.setVisibility(View.VISIBLE);
                etText.setText("");
                etText.setHint("请输入文本内容");
                break;
            case R.id.rb_qrcode_mingpian:
                llContext.setVisibility(View.VISIBLE);
                etText.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Builds a buffer sized for a 4:2:0 YUV frame, w*h luminance bytes plus half that again, and
     * fills only the first w*h bytes with each pixel's luma; the rest stays zero. The low, middle
     * and high bytes of each pixel are used as r, g and b, with alpha masked off.
     */
    public byte[] rgb2YUV(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        byte[] yuv = new byte[w * h * 3 / 2];
        int y, u, v;

        // only the luminance plane is filled in
        for (int j = 0; j < h; j++)
            for (int i = 0; i < w; i++) {
                int rgb = pixels[j * w + i] & 0xFFFFFF;
                int r = rgb & 0xFF;
                int g = (rgb >> 8) & 0xFF;
                int b = (rgb >> 16) & 0xFF;

                // Integer luma in the 16 to 235 range: white gives ((220*255+128)>>8)+16 = 235,
                // and black gives 16.
                y = ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16;
                u = ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128;
                v = ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128;

                // Keeps y within 16 to 255 before it is narrowed to a byte.
                y = y < 16 ? 16 : (y > 255 ? 255 : y);

                yuv[j * w + i] = (byte) y;
            }

        return yuv;
    }

    /**
     * If every character of str fits ISO-8859-1, its ISO-8859-1 bytes are read again as GB2312;
     * otherwise str is returned unchanged. If an encoding is unsupported, the result is an empty
     * string.
     */
    private String recode(String str) {
        String formart = "";
        try {
            boolean ISO = Charset.forName("ISO-8859-1").newEncoder()
                    .canEncode(str);
            if (ISO) {
                formart = new String(str.getBytes("ISO-8859-1"), "GB2312");
                Log.i("1234      ISO8859-1", formart);
            } else {
                formart = str;
                Log.i("1234      stringExtra", str);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return formart;
    }


    @Override
    protected void initData() {


    }


}
