/*
 * Static helpers for the app's screens: window styling, QR code generation and recognition,
 * dp/sp/px conversion, clipboard access, comma-joined string lists, OSS image URLs, feature
 * switches and highlighting of long digit runs. QR recognition decodes a downscaled bitmap, turns
 * it into a luminance buffer with rgb2YUV and hands that to ZXing's MultiFormatReader. The URL
 * helpers share getImgProcess and return null until the SDK holds OSS parameters. No state is kept
 * between calls; each method works only from its arguments, the Context or the SDK.
 */
package com.tallaria.watercamera.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Window;
import android.view.WindowManager;

import com.tallaria.watercamera.R;
import com.tallaria.watercamera.constant.Key;
import com.tallaria.watercamera.ui.widget.CenterDialog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.gtdev5.geetolsdk.mylibrary.beans.AliOssBean;
import com.gtdev5.geetolsdk.mylibrary.beans.Swt;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.lansosdk.videoeditor.LanSongFileUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtils {

    /**
     * 沉浸状态栏
     *
     * @param activity
     */
    public static void setImmersionStatusBar(Activity activity) {
        // Status bar colouring needs Lollipop or later; on older versions the method does nothing.
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for setStatusBarColor to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window win = activity.getWindow();
            win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            win.setStatusBarColor(activity.getResources().getColor(R.color.main_color));
        }

    }

    public static void setFullScreen(Activity activity) {
        // 隐藏状态栏
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * True for null or a zero-length string; the equals and length checks test the same case, and
     * whitespace-only text counts as non-empty.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.equals("") || str.length() <= 0;
    }

    /**
     * Encodes content as a UTF-8 QR code scaled to width by height, then copies the module matrix
     * into a pixel array. Returns null when encode throws WriterException.
     */
    public static Bitmap generateBitmap(String content, int width, int height) {
        QRCodeWriter codeWriter = new QRCodeWriter();
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        Bitmap bitmap = null;
        try {
            BitMatrix encode = codeWriter.encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // The array is row-major: the module at x=j, y=i lands at i*width+j, so with width 300
            // the module at x=5, y=2 goes to index 605.
            int[] pixels = new int[width * height];
            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    if (encode.get(j, i)) {
                        // RGB_565 has no alpha channel, so this value draws as black, while unset
                        // modules draw white.
                        pixels[i * width + j] = 0x00000000;
                    } else {
                        pixels[i * width + j] = 0xffffffff;
                    }
                }
            }
            bitmap = Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.RGB_565);

        } catch (WriterException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * 选择自定义颜色生成二维码
     *
     * @param content
     * @param width
     * @param height
     * @param colorWhite
     * @param qrColor
     * @return
     */
    public static Bitmap generateBitmap(String content, int width, int height, int colorWhite, int qrColor) {
        // Same steps as the two-colour overload, with the module and background colours given by
        // the caller; RGB_565 drops alpha, so translucent colours come out opaque.
        QRCodeWriter codeWriter = new QRCodeWriter();
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        Bitmap bitmap = null;
        try {
            BitMatrix encode = codeWriter.encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    if (encode.get(j, i)) {
                        pixels[i * width + j] = qrColor; //设置二维码颜色
                    } else {
                        pixels[i * width + j] = colorWhite;  //设置空白区域颜色
                    }
                }
            }
            bitmap = Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.RGB_565);

        } catch (WriterException e) {
            e.printStackTrace();
        }

        return bitmap;
    }


    /**
     * 根据手机分辨率从dp转成px
     *
     * @param context
     * @param dpValue
     * @return
     */
    public static int dip2px(Context context, int dpValue) {
        // Rounds to nearest by adding 0.5 before the cast truncates: at density 2.75, 10 dp gives
        // 27.5 + 0.5, cast to 28 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5);
    }

    public static int px2dip(Context context, int pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Inverse of dip2px with the same rounding: 30 px at density 2.0 gives 15.5, cast to 15.
        return (int) (pxValue / scale + 0.5f);
    }

    public static int px2sp(Context context, int pxValue) {
        // scaledDensity includes the user's font size setting, so sp values follow the system text
        // size.
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    public static float px2SP(Context context, int pxValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Returns the unrounded quotient plus 0.5, where px2sp truncates the same sum to an int.
        return pxValue / fontScale + 0.5f;
    }


    public static int sp2px(Context context, int spValue) {
        // Rounds like dip2px but with scaledDensity: 14 sp at 3.0 gives 42.5, cast to 42.
        float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }

    public static void showExitDialog(Activity context) {
        // Only the finish button gets handling in the listener; a tv_continue click reaches it and
        // does nothing there.
        int[] ids = new int[]{R.id.tv_finish, R.id.tv_continue};
        CenterDialog confirmDialog = new CenterDialog(context, R.layout.dialog_exit, ids, false);
        confirmDialog.setOnCenterClickListener((dialog, view) -> {
            if (view.getId() == R.id.tv_finish) {
                // Deletes the temporary save directory at Key.TEMP_SAVE_PATH before closing the
                // activity, so files written there do not outlive it.
                if(new File(Key.TEMP_SAVE_PATH).exists()) LanSongFileUtil.deleteDir(new File(Key.TEMP_SAVE_PATH));
                context.finish();
            }
        });
        confirmDialog.show();
    }

    public static String getAssetsToString(Context context) {
        try {
            // Reads the bundled citys.json asset as UTF-8 and joins its lines without separators,
            // which JSON parsing does not mind; returns null if the asset cannot be opened or
            // read.
            InputStreamReader inputReader = new InputStreamReader(context.getAssets().open("citys.json"), "UTF-8");
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            StringBuilder Result = new StringBuilder();
            while ((line = bufReader.readLine()) != null)
                Result.append(line);
            inputReader.close();
            bufReader.close();
            return Result.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getProvice(Context context) {
        // getAssetsToString returns null when the asset read fails.
        String jsonDatabyAssets = getAssetsToString(context);
        String strProvice = null;
        try {
            // Parses the whole city file and re-serializes only its "provinces" array as a JSON
            // string; returns null when the text is not an object or that key is not an array.
            JSONObject obj = new JSONObject(jsonDatabyAssets);
            JSONArray jArray = obj.getJSONArray("provinces");
            strProvice = jArray.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return strProvice;
    }


    /**
     * 将内容复制到剪贴板并提示
     */

    public static void setPrimaryClip(Context context, String content) {
        // Puts content on the clipboard as a plain-text clip labelled "content" and shows a short
        // toast; setPrimaryClip1 does the same without the toast.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("content", content);
        clipboard.setPrimaryClip(clipData);
        ToastUtils.showShortToast("内容已复制到剪切板");
    }

    public static void setPrimaryClip1(Context context, String content) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("content", content);
        clipboard.setPrimaryClip(clipData);
    }

    public static CharSequence getPrimaryClip(Context context) {
        // Returns the text of the first clip item, or "" when the clipboard service, the clip or
        // its items are missing. getText can still give null when that item holds no text.
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null)
            return "";
        ClipData clipData = cm.getPrimaryClip();
        // 从数据集中获取（粘贴）第一条文本数据
        if (clipData == null || clipData.getItemCount() <= 0) {
            return "";
        }
        ClipData.Item item = clipData.getItemAt(0);
        return item == null ? "" : item.getText();
    }

    /**
     * 识别二维码/条形码图片
     */
    public static String recoQRCode(String photoPath) {
        // Decodes an image file and runs ZXing's multi-format reader on it. Returns "" when the
        // file cannot be decoded into a bitmap, and null when no code is found or its text is
        // empty.
        Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>();
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");

        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first decodeFile call fills only outWidth and outHeight, so the sample size can be
        // picked before any pixels are loaded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photoPath, options);
        String scanResult = "";
        options.inJustDecodeBounds = false;
        // Aims at a height near 200 px: a 1000 px tall photo gives 5, which the decoder may round
        // down to a power of two, 4, for a decoded height of 250. Heights under 200 give 0, reset
        // to 1 below.
        options.inSampleSize = (int) (options.outHeight / (float) 200);
        if (options.inSampleSize <= 0) {
            options.inSampleSize = 1; //防止其值小于或等于0
        }
        Bitmap bitMap = BitmapFactory.decodeFile(photoPath, options);
        if (bitMap == null) {
            return "";
        }
        // The source covers the whole bitmap from (0,0) without reversal; ZXing reads only its
        // first width*height bytes as luminance.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(rgb2YUV(bitMap), bitMap.getWidth(), bitMap.getHeight(), 0, 0,
                bitMap.getWidth(), bitMap.getHeight(), false);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        MultiFormatReader reader = new MultiFormatReader();

        Result result;
        try {
            // decode tries every format the reader supports; finding none throws
            // NotFoundException, which becomes null.
            result = reader.decode(bitmap);
            scanResult = result.getText();
            if (Utils.isEmpty(scanResult)) {
                return null;
            }
        } catch (NotFoundException e) {
            e.printStackTrace();
            return null;
        }

        return scanResult;
    }

    /**
     * Sizes the buffer like a YUV 4:2:0 frame, width*height*3/2, but writes only the first
     * width*height bytes, one Y value per pixel; the chroma part stays zero.
     */
    private static byte[] rgb2YUV(Bitmap bitmap) {
        // 只填充亮度(Y)分量，供二维码识别使用
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int len = width * height;
        byte[] yuv = new byte[len * 3 / 2];
        int y, u, v;
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                int rgb = pixels[i * width + j] & 0x00FFFFFF;

                int r = rgb & 0xFF;
                int g = (rgb >> 8) & 0xFF;
                int b = (rgb >> 16) & 0xFF;

                // Integer luma with 8-bit fixed-point weights: a pixel with all three channels 255
                // gives ((220*255+128)>>8)+16 = 235, an all-zero one gives 16.
                y = ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16;
                u = ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128;
                v = ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128;

                // Clamps Y to 16..255 so it fits an unsigned byte before the cast.
                y = y < 16 ? 16 : (y > 255 ? 255 : y);
                u = u < 0 ? 0 : (u > 255 ? 255 : u);
                v = v < 0 ? 0 : (v > 255 ? 255 : v);

                yuv[i * width + j] = (byte) y;
            }
        }
        return yuv;
    }


    /**
     * Joins the items with commas and no trailing comma: [a, b, c] gives "a,b,c", an empty list
     * gives "". A null element becomes the text "null".
     */
    public static String list2String(List<String> list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i < list.size() - 1) {
                sb.append(list.get(i) + ",");
            } else {
                sb.append(list.get(i));
            }
        }
        return sb.toString();
    }

    /**
     * Reverses list2String: "a,b" gives [a, b]. String.split drops trailing empty strings, so
     * "a,b," also gives [a, b], while text without a comma, even "", becomes one element. Null
     * content throws NullPointerException.
     */
    public static List<String> string2List(String content) {
        List<String> list = new ArrayList<>();
        if (content.contains(",")) {
            List<String> asList = Arrays.asList(content.split(","));
            for (int i = 0; i < asList.size(); i++) {
                list.add(asList.get(i));
            }
        } else {
            list.add(content);
        }
        return list;
    }

    /**
     * Same splitting as string2List, but declared to return ArrayList for callers that need that
     * type.
     */
    public static ArrayList<String> string2List1(String content) {
        ArrayList<String> list = new ArrayList<>();
        if (content.contains(",")) {
            List<String> asList = Arrays.asList(content.split(","));
            for (int i = 0; i < asList.size(); i++) {
                list.add(asList.get(i));
            }
        } else {
            list.add(content);
        }
        return list;
    }

    /**
     * Builds the OSS image-processing query suffix: getImgProcess(200, 200) gives
     * "?x-oss-process=image/resize,m_lfit,w_200,h_200", to be appended after the object key.
     */
    public static String getImgProcess(int width, int height) {
        //设置照片压缩后的尺寸
        return "?x-oss-process=image/resize,m_lfit,w_" + width + ",h_" + height;
    }

    /**
     * 获取该项目的头像地址
     */
    public static String getHeadUrl(String bucketName, String key) {
        AliOssBean aliOssParam = Utils.getAliOssParam();
        if (aliOssParam != null) {
            return "http://" + bucketName + "." + aliOssParam.getEndpoint() + "/" + key + getImgProcess(200, 200);
        } else {
            return null;
        }
    }

    /**
     * @param bucketName oss bucketName
     * @param key        预览地址
     * @param width      压缩宽度
     * @param height     压缩高度
     * @return
     */
    public static String getImgUrl(String bucketName, String key, int width, int height) {
        // As getHeadUrl, but the resize box comes from the caller.
        AliOssBean aliOssParam = Utils.getAliOssParam();
        if (aliOssParam != null) {
            return "http://" + bucketName + "." + aliOssParam.getEndpoint() + "/" + key + getImgProcess(width, height);
        } else {
            return null;
        }
    }

    /**
     * @param bucketName oss bucketName
     * @param key        预览地址
     * @return
     */
    public static String getImgUrl(String bucketName, String key) {
        // Same host and path without a resize suffix, so the stored image is fetched as is.
        AliOssBean aliOssParam = Utils.getAliOssParam();
        if (aliOssParam != null) {
            return "http://" + bucketName + "." + aliOssParam.getEndpoint() + "/" + key;
        } else {
            return null;
        }
    }

    /**
     * 判断是否开启swt Id
     *
     * @param id
     * @return
     */
    public static boolean isOpenSwtByCode(String id) {
        // Scans the SDK's stored switch list for an entry whose code equals id; it counts as on
        // only when its val1 is 1, and a missing or empty list means off.
        List<Swt> swt = com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils.getInstance().getSwt();
        if (swt != null && swt.size() > 0) {
            for (Swt swt2 : swt) {
                if (swt2.getCode().equals(id) && swt2.getVal1() == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    public static SpannableStringBuilder getNumberSpannableStringBuilder(String content) {
        //内容中包含连续7位及以上的数字时，高亮这些数字
        if (content.matches("^.*\\d{7}.*$")){
            List<String> numList = new LinkedList<>();
            String[] nStr = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
            // Each character is tested on its own, so a match means exactly one ASCII digit.
            Pattern pattern = Pattern.compile("[0-9]*");
            int last = 0;
            String num = "";
            for (int i = 0; i < content.length(); i++) {
                String character = content.charAt(i) + "";
                // 如果是数字
                if (pattern.matcher(character).matches()) {
                    // Digits extend the current run, and last records the index of its newest
                    // digit.
                    num += character;
                    last = i;
                    continue;
                }
                // A non-digit straight after a digit closes the run: in "ab1234567c", 'c' at index
                // 9 with last at 8 keeps "1234567", while shorter runs are dropped. Later
                // non-digits skip this because last stays behind.
                if (i - 1 == last) {
                    if (num.length() >= 7) {
                        numList.add(num);
                    }
                    num = "";
                    continue;
                }
            }
            // A run reaching the end of content has no closing character, so it is flushed here.
            if (num.length() >= 7) {
                numList.add(num);
            }
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(content);
            for (int i=0; i<numList.size(); i++) {
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#596b93"));
                // indexOf finds the first place the run's text occurs in content, and that range
                // gets the colour.
                int start = content.indexOf(numList.get(i));
                builder.setSpan(span, start, start + numList.get(i).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return builder;
        }
        return null;
    }

    public static int getBankImgRes(String bankName) {
        // Maps a bank display name to its icon; any other name falls back to the first case's
        // icon, and a null name throws NullPointerException from the string switch.
        switch (bankName){
            case "中国银行":
                return R.mipmap.zgyh;
            case "农业银行":
                return R.mipmap.nyyh;
            case "工商银行":
                return R.mipmap.gsyh;
            case "建设银行":
                return R.mipmap.jians;
            case "民生银行":
                return R.mipmap.msyh;
            case "招商银行":
                return R.mipmap.zsyh;
            case "交通银行":
                return R.mipmap.jtyh;
            case "邮政储蓄":
                return R.mipmap.yzcx;
            case "浦发银行":
                return R.mipmap.pfyh;
            case "农村信用社":
                return R.mipmap.ncxys;
        }
        return R.mipmap.zgyh;
    }
}
