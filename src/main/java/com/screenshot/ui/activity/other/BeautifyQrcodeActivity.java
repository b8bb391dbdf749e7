/*
 * Puts a QR code for a text received through the intent onto one of six decorative background
 * pictures and lets the user save the result to the gallery. The bottom strip shows thumbnails;
 * picking one calls setQRcodeImage with its index. That method sets the background, waits for a
 * layout pass, encodes the QR code at the style's size and colour, and draws it into the view's
 * drawing cache at the style's offset. All per-style data lives in parallel arrays indexed by the
 * same position. Saving writes the bitmap currently shown and asks the media scanner to index the
 * new file.
 */
package com.screenshot.ui.activity.other;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.tallaria.watercamera.R;
import com.google.zxing.WriterException;
import com.google.zxing.encoding.EncodingHandler;
import com.screenshot.adapter.BottomImageAdapter;
import com.screenshot.base.BaseActivity;
import com.screenshot.constant.FunctionCons;
import com.screenshot.util.DensityUtils;
import com.screenshot.util.ImageUtils;
import com.screenshot.util.PermissionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BeautifyQrcodeActivity extends BaseActivity {

    RecyclerView rvBottomPic;
    ImageView imageView;
    Button bt_save;

    private BottomImageAdapter adapter;

    /**
     * images (thumbnails in the bottom strip) and imageBgs (full backgrounds) run in parallel with
     * res_dimens, widths and colors below, six entries each; a new style needs an entry at the
     * same index in every array.
     */
    private int[] images = {R.mipmap.fangzhis, R.mipmap.qiqs, R.mipmap.xiangks, R.mipmap.panzis, R.mipmap.chanans, R.mipmap.apples};
    private int[] imageBgs = {R.mipmap.fangzi, R.mipmap.qiq, R.mipmap.ziangk, R.mipmap.panzhi, R.mipmap.chanan, R.mipmap.apple};

    // x y 是生成的二维码离左上角的单位dip
    private int[][] res_dimens = new int[][]{{49, 91}, {38, 42}, {14, 45}, {65, 68}, {10, 13}, {64, 77}};
    /**
     * Side length in dp of each style's QR square, used both to size the encoded bitmap and as the
     * size of the square it is drawn into.
     */
    private int[] widths = new int[]{108, 105, 149, 82, 100, 93};
    private int[] colors = new int[]{R.color.qrcode_fangzi, R.color.qrcode_qiqiu, R.color.qrcode_shu, R.color.qrcode_panzi, R.color.qrcode_zhiwen, R.color.qrcode_apple};
    private String result;


    /**
     * Never changed here, so initData always opens with the first style.
     */
    private int currentPosition = 0;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_butty_qrcode;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);//绑定
        setTitle("美化二维码");
        initStatuBar();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        rvBottomPic.setLayoutManager(linearLayoutManager);//设置布局类型

        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//设置横向排列

        adapter = new BottomImageAdapter(mContext, getDatas(), new BottomImageAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                setQRcodeImage(position);
            }
        });

        rvBottomPic.setAdapter(adapter);
        // Saving takes no position, because the chosen style is already drawn into the shown
        // image.
        bt_save.setOnClickListener(v -> savePicture());
    }

    //保存到图库
    private void savePicture() {
        // The saved image is whatever the ImageView currently shows, with the QR code already
        // drawn in: its drawable's bitmap, which getDrawingCache() would erase while rebuilding it.
        Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        // Without storage permission nothing is written and only a hint toast is shown.
        if (PermissionUtils.checkPermission(mContext)) {
            String str = ImageUtils.writeBitmapToFile(bitmap, 100);
            // The scan broadcast carries the saved file's URI so the gallery picks up the new
            // picture.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(new File(str));
            intent.setData(uri);
            sendBroadcast(intent);
            showToastShort("保存成功");
        } else {
            showToastShort("请先授予本应用读写手机相册权限");
        }
    }

    private void setQRcodeImage(int position) {
        //设置背景图
        imageView.setImageResource(imageBgs[position]);
        // The drawing happens after layout so the drawing cache reflects the newly set background
        // at the view's real size.
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                try {
                    // Size is converted from dp to pixels, so the QR code keeps the same physical
                    // size on every screen density.
                    Bitmap bitmap = EncodingHandler.createQRCode(result, DensityUtils.Dp2Px(mContext, widths[position]), getResources().getColor(colors[position]));


                    imageView.setDrawingCacheEnabled(true);
                    // The cache bitmap holds the rendered background; drawing onto it and then
                    // showing it merges the two into one bitmap.
                    Bitmap b = imageView.getDrawingCache();

                    //将二维码绘制到背景图上

                    Canvas cv = new Canvas(b);

                    // Trims a twentieth of the height from every edge of the encoded bitmap, for
                    // example 15 px on each side of a 300 px code, leaving 270 px of content that
                    // is stretched over the full target square.
                    int padding = bitmap.getHeight() / 20;
                    Rect src = new Rect(padding, padding, bitmap.getWidth() - padding, bitmap.getHeight() - padding);


                    Paint paint = new Paint();
                    paint.setColor(mContext.getResources().getColor(R.color.groupimageback));


                    // The target square starts at the style's dp offset and extends
                    // widths[position] dp right and down; for the first style that is from (49,
                    // 91) to (157, 199) dp before conversion to pixels.
                    cv.drawBitmap(bitmap, src, new Rect(DensityUtils.Dp2Px(mContext, res_dimens[position][0]), DensityUtils.Dp2Px(mContext, res_dimens[position][1]), DensityUtils.Dp2Px(mContext, res_dimens[position][0]) + DensityUtils.Dp2Px(mContext, widths[position]), DensityUtils.Dp2Px(mContext, res_dimens[position][1]) + DensityUtils.Dp2Px(mContext, widths[position])), paint);

                    imageView.setImageBitmap(b);

                    // The listener unregisters itself after drawing; left in place, every later
                    // layout pass would draw the code onto the image again.
                    imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } catch (WriterException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Boxes the thumbnail resource ids into a list, keeping the array order so adapter positions
     * match the parallel arrays.
     */
    private List<Integer> getDatas() {
        List<Integer> list = new ArrayList<>();
        for (int i : images) {
            list.add(i);
        }
        return list;
    }

    @Override
    protected void initData() {
        // The text to encode comes from the launching intent; it must be read before the first
        // setQRcodeImage call, which encodes it.
        result = getIntent().getStringExtra(FunctionCons.QRCODE_STRING);
        setQRcodeImage(currentPosition);

    }

}
