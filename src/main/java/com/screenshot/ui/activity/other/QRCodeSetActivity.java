/*
 * A plain scan-and-generate screen. button2 starts CaptureActivity under request 1, and a return
 * with result code 161 and data puts the "qr_scan_result" extra into the text field. button3
 * encodes non-empty text as a 300-pixel QR bitmap with EncodingHandler and shows it in the image
 * view; empty text does nothing, and a WriterException is only printed. Views are found by id in
 * initView rather than bound with ButterKnife.
 */
package com.screenshot.ui.activity.other;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.tallaria.watercamera.R;
import com.google.zxing.WriterException;
import com.google.zxing.activity.CaptureActivity;
import com.google.zxing.encoding.EncodingHandler;
import com.screenshot.base.BaseActivity;

public class QRCodeSetActivity extends BaseActivity {
    ImageView imageView;
    EditText editText;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_qrcode_set;
    }

    @Override
    protected void initView() {
        editText = findViewById(R.id.et_qrcode);
        imageView = findViewById(R.id.imageView11);
        Button bt_run=findViewById(R.id.button2);
        bt_run.setOnClickListener(view->{
            Intent intent = new Intent(mContext, CaptureActivity.class);
            startActivityForResult(intent,1);
        });

        Button bt_creat=findViewById(R.id.button3);
        bt_creat.setOnClickListener(view->{
            try {
                if(!editText.getText().toString().isEmpty()){
                    Bitmap code = EncodingHandler.createQRCode(editText.getText().toString(), 300);
                    imageView.setImageBitmap(code);
                }

            } catch (WriterException e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    protected void initData() {




    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Other result codes, null data and other request codes leave the text field as it is.
        if(resultCode != 161){

        }else{
            if(data == null){

            }else{
                if(requestCode == 1) {
                    Bundle bundle = data.getExtras();
//显示扫描到的内容
                    editText.setText(bundle.getString("qr_scan_result"));
                }
            }
        }
    }
}
