/*
 * Robolectric tests run whole user journeys through the app, starting from the home
 * FunctionActivity built in setUp. They cover the QQ screenshot set and preview screens, QR code
 * making and reading, the calculator, the upper-case amount tool, editing the often-used grid, the
 * disclaimer gate, the browser and Alipay roles. Each test first clears the cached model
 * singletons, so it opens fresh data. It reaches screens by clicking tiles or starting them
 * directly, then checks view text, toasts, saved files and the clipboard. The QR tests switch to
 * native graphics so bitmaps hold real pixels that zxing can decode.
 */
package com.screenshot;

import static com.screenshot.JobTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.screenshot.bean.BankCardBean;
import com.screenshot.constant.FunctionCons;
import com.screenshot.model.BankCardModel;
import com.screenshot.ui.activity.main.FunctionActivity;
import com.screenshot.ui.activity.qqactivity.QQCountSetActivity;
import com.screenshot.ui.activity.qqpreview.QQMakeCashDealWithPreviewActivity;
import com.screenshot.ui.activity.qqpreview.QQMakeCashHasgetPreviewActivity;
import com.screenshot.ui.activity.qqpreview.QQRedBagPreviewActivity;
import com.screenshot.ui.activity.qqpreview.QQTransferPreviewActivity;
import com.screenshot.ui.activity.wxactivity.FunRedBagSetActivity;
import com.screenshot.ui.activity.wxactivity.WxQQMakeCashActivity;
import com.screenshot.ui.activity.wxactivity.WxQQTransferSetActivity;
import com.tallaria.watercamera.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.encoding.EncodingHandler;
import com.google.zxing.qrcode.QRCodeReader;
import android.content.ClipboardManager;
import android.content.Context;
import android.webkit.WebView;
import com.screenshot.ui.activity.main.FunctionEditActivity;
import com.screenshot.ui.activity.other.BrowserActivity;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import com.screenshot.adapter.MinShopuserAdapter;
import com.screenshot.bean.ShopUserBean;
import com.screenshot.bean.ZfbShopUserBean;
import com.screenshot.model.ZfbShopUserModel;
import com.screenshot.ui.activity.person.ZfbPersonSetActivity;
import com.screenshot.ui.activity.zfbpreview.ZfbRedBagPreviewActivity;
import com.screenshot.ui.activity.other.BeautifyQrcodeActivity;
import com.screenshot.ui.activity.other.UpperCaseTransfromActivity;
import com.screenshot.ui.activity.other.caculater.CaculaterActivity;
import com.screenshot.ui.activity.other.QCodeActivity;
import com.screenshot.ui.activity.other.QRCodeSetActivity;
import com.screenshot.ui.activity.other.QRcodePreviewActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.EnumMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class QqQrToolJobsTest {

    /**
     * Rebuilt in setUp; the often-used test calls setUp again to stand in for an app restart.
     */
    private FunctionActivity home;

    @Before
    public void setUp() throws Exception {
        resetModels("BankCardModel", "ZfbShopUserModel", "ShopUserModel", "FunctionModel", "ZfbBillModel");
        home = Robolectric.buildActivity(FunctionActivity.class).setup().get();
        idle();
    }

    // ---- helpers ----

    /** Opens the other-screenshots list (tile 2) and taps the tile of funId in its QQ grid. */
    private Activity openQqTile(long funId) {
        // Tile 2 on the home grid opens the other-screenshots list, whose gv_wx_cash grid holds
        // the QQ tiles (31 to 34).
        Activity list = follow(clickTile(home, R.id.gv_main_fun, 2));
        return follow(clickTile(list, R.id.gv_wx_cash, funId));
    }

    // ---- QQ red bag, account, make cash, transfer ----

    @Test
    public void qqRedBagShowsTheChargeWishAndUsers() {
        agreeDisclaimer();
        FunRedBagSetActivity set = (FunRedBagSetActivity) openQqTile(31);
        type(set, R.id.et_rebag_change, "66.6");
        type(set, R.id.et_text, "生日快乐");
        click(set, R.id.bt_redbag_pre);
        QQRedBagPreviewActivity pre = follow(next(set));
        // "66.6" is shown with two decimals as 66.60, and with the 元 suffix in the user-charge
        // line.
        assertEquals("66.60", text(pre, R.id.tv_qqredbag_charge));
        assertEquals("66.60元", text(pre, R.id.tv_qqredbag_uercharge));
        assertEquals("生日快乐", text(pre, R.id.tv_qqredbag_pre_wishtext));
        // The preview copies the names shown on the set screen rather than fixed text, so the test
        // compares against whatever the set screen displays.
        assertEquals(text(set, R.id.tv_include_name) + "的红包", text(pre, R.id.tv_qqredbag_whoredbag));
        assertEquals(text(set, R.id.tv_getredbag_name), text(pre, R.id.tv_inc_qqred_username));
        assertEquals(text(set, R.id.tv_group_set_name), text(pre, R.id.tv_inc_qqred_time));
        // In the default (sent) state the bottom tip is hidden; qqRedBagRules shows it appears
        // once "received" is chosen.
        assertEquals(View.GONE, pre.findViewById(R.id.ll_qqredbag_bottomtip).getVisibility());
    }

    @Test
    public void qqAccountShowsBalanceAndCoins() {
        agreeDisclaimer();
        QQCountSetActivity set = (QQCountSetActivity) openQqTile(32);
        type(set, R.id.et_qqcount_charge, "12345.6");
        type(set, R.id.et_qqcount_qqcoin, "12.50");
        click(set, R.id.bt_previews);
        // The account preview opens inside the same activity (fl_preview), not as a new screen.
        assertEquals(View.VISIBLE, set.findViewById(R.id.fl_preview).getVisibility());
        // "12345.6" is grouped by thousands and padded to two decimals, giving 12,345.60; the
        // coins "12.50" drop trailing zeros and become 12.5.
        assertEquals("12,345.60", text(set, R.id.tv_qqcount_charge));
        assertEquals("12.5", text(set, R.id.tv_qqcount_qqcoin));
    }

    @Test
    public void qqMakeCashShowsTheArrivedChargeAndCard() {
        agreeDisclaimer();
        WxQQMakeCashActivity set = (WxQQMakeCashActivity) openQqTile(33);
        // The card must be chosen before the charge, since the preview checks the card first (see
        // qqMakeCashRules).
        BankCardBean card = pickCard(set, R.id.ll_cash_card);
        type(set, R.id.et_transfer_charge, "2500");
        click(set, R.id.bt_previews);
        QQMakeCashHasgetPreviewActivity pre = follow(next(set));
        // "2500" becomes ¥2,500.00: a yuan sign, thousands grouping and two decimals.
        assertEquals("¥2,500.00", text(pre, R.id.tv_charge));
        // The card line is the bank name, then 储蓄卡, then the last four digits in brackets; the
        // in-progress preview adds a dash after the name instead.
        assertEquals(card.getName() + "储蓄卡(" + card.getLast4() + ")", text(pre, R.id.tv_cardinfo));
        assertEquals(text(set, R.id.tv_sendtime), text(pre, R.id.tv_arrive_time));
    }

    @Test
    public void qqTransferShowsTheChargeAndPayee() {
        agreeDisclaimer();
        WxQQTransferSetActivity set = (WxQQTransferSetActivity) openQqTile(34);
        type(set, R.id.et_transfer_charge, "520");
        type(set, R.id.et_other_name, "小王");
        click(set, R.id.bt_previews);
        QQTransferPreviewActivity pre = follow(next(set));
        assertEquals("520.00元", text(pre, R.id.tv_transfercharger));
        assertEquals("已转入小王的余额", text(pre, R.id.tv_charge_tip));
        // In the default state the payee's name appears in the tip and the see-balance button is
        // visible; the received state hides it.
        assertEquals(View.VISIBLE, pre.findViewById(R.id.bt_seecharge).getVisibility());
    }

    @Test
    public void qqRedBagRules() {
        agreeDisclaimer();
        FunRedBagSetActivity set = open(FunRedBagSetActivity.class, 31);
        // the charge is required
        click(set, R.id.bt_redbag_pre);
        // An empty charge is refused with a toast and no preview is started.
        assertEquals("请输入红包金额", appToast());
        assertNull(next(set));
        // received: the bottom tip shows, and an empty wish takes the default
        click(set, R.id.rb_redbag_get);
        type(set, R.id.et_rebag_change, "8");
        click(set, R.id.bt_redbag_pre);
        QQRedBagPreviewActivity pre = follow(next(set));
        assertEquals(View.VISIBLE, pre.findViewById(R.id.ll_qqredbag_bottomtip).getVisibility());
        // The wish field was left empty, so the preview falls back to this default wish.
        assertEquals("恭喜发财，大吉大利", text(pre, R.id.tv_qqredbag_pre_wishtext));
        assertEquals("8.00", text(pre, R.id.tv_qqredbag_charge));
    }

    @Test
    public void qqAccountRules() {
        agreeDisclaimer();
        QQCountSetActivity set = open(QQCountSetActivity.class, 32);
        // the balance is required
        click(set, R.id.bt_previews);
        // The balance is required, so nothing is shown and the preview stays hidden.
        assertEquals("请先设置QQ钱包余额", appToast());
        assertEquals(View.GONE, set.findViewById(R.id.fl_preview).getVisibility());
        // no coins shows 0; back returns to the form
        type(set, R.id.et_qqcount_charge, "0.5");
        click(set, R.id.bt_previews);
        assertEquals("0.50", text(set, R.id.tv_qqcount_charge));
        // "0.5" is shown as 0.50, and an empty coins field is shown as 0.
        assertEquals("0", text(set, R.id.tv_qqcount_qqcoin));
        // Back while the preview is showing hides it and brings the form back instead of finishing
        // the activity.
        set.onBackPressed();
        assertEquals(View.GONE, set.findViewById(R.id.fl_preview).getVisibility());
        assertEquals(View.VISIBLE, set.findViewById(R.id.ll_set_content).getVisibility());
        // the last values are kept for the next visit
        type(set, R.id.et_qqcount_qqcoin, "3.00");
        click(set, R.id.bt_previews);
        // A second instance opens while the first is still alive and restores the exact text typed
        // before the last preview, "0.5" and "3.00" unformatted, so the values are stored when
        // preview is pressed.
        QQCountSetActivity again = open(QQCountSetActivity.class, 32);
        assertEquals("0.5", text(again, R.id.et_qqcount_charge));
        assertEquals("3.00", text(again, R.id.et_qqcount_qqcoin));
        // The first screen's preview now shows the coins 3.00 with trailing zeros dropped, as 3.
        assertEquals("3", text(set, R.id.tv_qqcount_qqcoin));
    }

    @Test
    public void qqMakeCashRules() {
        agreeDisclaimer();
        WxQQMakeCashActivity set = open(WxQQMakeCashActivity.class, 33);
        // QQ shows the state choice and no fee switch
        assertEquals(View.GONE, set.findViewById(R.id.cash_ruduce).getVisibility());
        // For QQ the fee row and fee switch are hidden while the state radio group shows.
        assertTrue(!set.findViewById(R.id.sc_include_swithbar).isShown());
        assertTrue(set.findViewById(R.id.rg_include).isShown());
        // the card first, then the charge
        type(set, R.id.et_transfer_charge, "10");
        click(set, R.id.bt_previews);
        // With a charge typed but no card, the card check fires first.
        assertEquals("请先选择银行卡", appToast());
        BankCardBean card = pickCard(set, R.id.ll_cash_card);
        type(set, R.id.et_transfer_charge, "");
        click(set, R.id.bt_previews);
        // Once a card is chosen, an empty charge is the next refusal.
        assertEquals("请输入金额", appToast());
        assertNull(next(set));
        // in progress: the other preview, with the card written with a dash
        type(set, R.id.et_transfer_charge, "0.3");
        // The right-hand state option selects "in progress", which leads to the DealWith preview
        // instead of the arrived one.
        click(set, R.id.rb_include_right);
        click(set, R.id.bt_previews);
        QQMakeCashDealWithPreviewActivity pre = follow(next(set));
        assertEquals("¥0.30", text(pre, R.id.tv_detail_charge));
        assertEquals(card.getName() + "-储蓄卡(" + card.getLast4() + ")", text(pre, R.id.tv_cardinfo));
        // The in-progress preview shows the set screen's time as the apply time, where the arrived
        // preview showed it as the arrival time.
        assertEquals(text(set, R.id.tv_sendtime), text(pre, R.id.tv_apply_time));
    }

    @Test
    public void qqTransferRules() {
        agreeDisclaimer();
        WxQQTransferSetActivity set = open(WxQQTransferSetActivity.class, 34);
        // the charge, then the payee's name, are required
        click(set, R.id.bt_previews);
        assertEquals("请输入金额", appToast());
        type(set, R.id.et_transfer_charge, "1");
        click(set, R.id.bt_previews);
        // With a charge entered the payee's name is checked next, and it is still refused without
        // starting anything.
        assertEquals("请输入对方姓名", appToast());
        assertNull(next(set));
        // received: no name needed, the money went to the user's own balance
        click(set, R.id.rb_include_left);
        click(set, R.id.bt_previews);
        QQTransferPreviewActivity pre = follow(next(set));
        assertEquals("已转入你的余额", text(pre, R.id.tv_charge_tip));
        assertEquals(View.GONE, pre.findViewById(R.id.bt_seecharge).getVisibility());
        assertEquals("1.00元", text(pre, R.id.tv_transfercharger));
    }

    // ---- QR code ----

    /** Reads the QR code in a bitmap (or in the square part of it at x, y, side) with zxing. */
    private static String decode(Bitmap b, int x, int y, int side) throws Exception {
        // Copies a side-by-side square whose top-left corner is at x, y into px row by row, with a
        // row stride of side; a square that runs past the bitmap's edge makes getPixels throw.
        int[] px = new int[side * side];
        b.getPixels(px, 0, side, x, y, side, side);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // UTF-8 lets Chinese content decode as written, and TRY_HARDER spends more effort on codes
        // that sit inside a larger picture.
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(side, side, px))), hints).getText();
    }

    private static Bitmap shown(Activity a, int id) {
        // Works only when the ImageView holds a BitmapDrawable; any other drawable fails the cast.
        return ((BitmapDrawable) ((ImageView) a.findViewById(id)).getDrawable()).getBitmap();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void qrCodeEncodesTheCardAndSavesIt() throws Exception {
        // Tile 5 on the home grid opens the QR code screen.
        QCodeActivity set = follow(clickTile(home, R.id.gv_main_fun, 5));
        click(set, R.id.rb_qrcode_mingpian);
        type(set, R.id.et_name, "张三");
        type(set, R.id.et_phone, "13800138000");
        click(set, R.id.bt_creatqrcode);
        QRcodePreviewActivity pre = follow(next(set));
        Bitmap code = shown(pre, R.id.iv_qrcode);
        // The card tab builds MECARD content from the name and phone; the full image is decoded by
        // taking its height as the square's side.
        assertEquals("MECARD:N:张三;TEL:13800138000;;", decode(code, 0, 0, code.getHeight()));

        // Grants the permissions listed in PermissionUtils.permissions before saving, so the save
        // goes ahead without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                com.screenshot.util.PermissionUtils.permissions);
        click(pre, R.id.bt_savetophoto);
        assertEquals("保存成功", appToast());
        // The saved file is found through the media-scan broadcast the save sends, then decoded to
        // prove the file holds the same code.
        Bitmap file = saved();
        assertEquals("MECARD:N:张三;TEL:13800138000;;", decode(file, 0, 0, file.getHeight()));
        // Decoding the shown bitmap again checks it still holds the code after the save.
        assertEquals("MECARD:N:张三;TEL:13800138000;;", decode(code, 0, 0, code.getHeight()));
    }

    /** The picture that the last media-scan broadcast names. */
    private static Bitmap saved() {
        Intent scan = null;
        for (Intent b : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            // Every broadcast is scanned and the last matching one wins, so after several saves
            // the newest file is read; if none was sent, scan stays null and the next line throws.
            if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(b.getAction())) scan = b;
        }
        // The broadcast's data URI is a file URI whose path is the saved picture on disk.
        return android.graphics.BitmapFactory.decodeFile(scan.getData().getPath());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void qrCodeRules() throws Exception {
        QCodeActivity set = open(QCodeActivity.class, 5);
        // text and card both need content; the address tab starts with the scheme
        click(set, R.id.bt_creatqrcode);
        // The text tab is the default and refuses an empty input.
        assertEquals("请先输入内容", appToast());
        click(set, R.id.rb_qrcode_mingpian);
        assertTrue(set.findViewById(R.id.et_name).isShown());
        click(set, R.id.bt_creatqrcode);
        assertEquals("请先填入名片内容", appToast());
        assertNull(next(set));
        click(set, R.id.rb_qrcode_wangzhi);
        assertEquals("http://", text(set, R.id.et_text));

        // a picked image with a card code fills the card fields back
        pickCodeImage(set, "card.png", "MECARD:N:李四;ORG:星光;ADR:北京;TEL:10086;;");
        assertEquals("李四", text(set, R.id.et_name));
        assertEquals("星光", text(set, R.id.et_company));
        assertEquals("北京", text(set, R.id.et_address));
        assertEquals("10086", text(set, R.id.et_phone));

        // a camera scan lands in the text tab
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        click(set, R.id.tv_title_right);
        // The scanner is not run; its result is delivered with result code 161 and the scanned
        // text under qr_scan_result, which the screen puts into the text field.
        shadowOf(set).receiveResult(next(set), 161, new Intent().putExtra("qr_scan_result", "扫到的字"));
        assertEquals("扫到的字", text(set, R.id.et_text));

        // the beautified code is drawn into the template at its place
        BeautifyQrcodeActivity nice = Robolectric.buildActivity(BeautifyQrcodeActivity.class,
                new Intent().putExtra(FunctionCons.QRCODE_STRING, "美化")).setup().get();
        idle();
        // The code's place in the template is given in dp and converted to pixels with the
        // density, with each value truncated by the int cast. At density 1 the square starts at
        // (49, 91) with side 108; at density 2 it starts at (98, 182) with side 216.
        float d = nice.getResources().getDisplayMetrics().density;
        assertEquals("美化", decode(shown(nice, R.id.iv_image), (int) (49 * d), (int) (91 * d), (int) (108 * d)));
        click(nice, R.id.bt_save);
        // The saved file keeps the same layout, so the code is decoded at the same square of the
        // saved picture.
        assertEquals("美化", decode(saved(), (int) (49 * d), (int) (91 * d), (int) (108 * d)));

        // the plain set screen encodes its text too
        QRCodeSetActivity plain = Robolectric.buildActivity(QRCodeSetActivity.class).setup().get();
        type(plain, R.id.et_qrcode, "hello");
        click(plain, R.id.button3);
        // Decodes a 300-pixel square from the corner, so the shown image must be at least that
        // large.
        assertEquals("hello", decode(shown(plain, R.id.imageView11), 0, 0, 300));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void qrCodeCardWithoutPhoneIsReadBack() throws Exception {
        // a card with a name and a company but no phone, the name holding the letters TEL
        QCodeActivity set = open(QCodeActivity.class, 5);
        // The name STELLA holds the letters TEL inside it, and the card has no TEL field. Reading
        // it back must keep the whole name and leave the phone empty instead of taking part of the
        // name as a phone.
        pickCodeImage(set, "card2.png", "MECARD:N:STELLA;ORG:星光;;");
        assertEquals("STELLA", text(set, R.id.et_name));
        assertEquals("星光", text(set, R.id.et_company));
        assertEquals("", text(set, R.id.et_phone));
    }

    /** Picks an image holding a code of content from the gallery and waits until the card name is read back. */
    private void pickCodeImage(QCodeActivity set, String file, String content) throws Exception {
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), file);
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The code image is 300 pixels and written as a lossless PNG so it decodes reliably.
            EncodingHandler.createQRCode(content, 300).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Robolectric.setupContentProvider(Gallery.class, "media");
        // The path must be set before the screen queries the provider, which reads this static
        // field.
        Gallery.path = png.getPath();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                com.screenshot.util.PermissionUtils.permissions);
        click(set, R.id.bt_scan_my_picture);
        // Hands back a content URI as a gallery picker would; the screen resolves it through
        // Gallery to the PNG written above.
        shadowOf(set).receiveResult(next(set), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        // Polls up to 50 rounds of 100 ms (about 5 s), idling each round so work posted back to
        // the main thread runs. It stops as soon as the name field is filled. A timeout does not
        // fail here; the caller's assertions catch it.
        for (int i = 0; i < 50 && text(set, R.id.et_name).isEmpty(); i++) {
            Thread.sleep(100);
            idle();
        }
    }

    /** The gallery: answers a picked image's file path, as MediaStore does. */
    public static class Gallery extends ContentProvider {
        /**
         * Static and shared, because Robolectric creates the provider instance itself and the test
         * cannot pass the path to it.
         */
        static String path;
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the URI, projection and selection and always returns one row whose DATA column
         * holds the current path.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{path});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    // ---- calculator and upper-case amount ----

    /** Presses calculator keys: digits, '.', + - * /, '%', '~' (sign), 'C', '='. */
    private static void keys(Activity a, String keys) {
        // Every key press goes through click(), so each one idles the main looper before the next
        // key.
        for (char k : keys.toCharArray()) {
            int id;
            switch (k) {
                case '.': id = R.id.bt_dot; break;
                case '+': id = R.id.bt_add; break;
                case '-': id = R.id.bt_sub; break;
                case '*': id = R.id.bt_mul; break;
                case '/': id = R.id.bt_div; break;
                case '%': id = R.id.bt_percent; break;
                case '~': id = R.id.bt_sign; break;
                case 'C': id = R.id.bt_clear; break;
                case '=': id = R.id.bt_equal; break;
                default:
                    // Digits map by name to bt_0 through bt_9; a character with no such id gives
                    // 0, and the click then fails on a null view.
                    id = a.getResources().getIdentifier("bt_" + k, "id", a.getPackageName());
            }
            click(a, id);
        }
    }

    @Test
    public void calculatorWorksOutTheUsersNumbers() {
        CaculaterActivity calc = follow(clickTile(home, R.id.gv_main_fun, 6));
        keys(calc, "12.5*4");
        // After an operator, the process line shows the left operand and the operator, while the
        // result line shows the entry being typed.
        assertEquals("12.5 ×", text(calc, R.id.tv_process));
        assertEquals("4", text(calc, R.id.tv_result));
        keys(calc, "=");
        assertEquals("12.5 × 4 =", text(calc, R.id.tv_process));
        assertEquals("50", text(calc, R.id.tv_result));
    }

    @Test
    public void calculatorRules() {
        CaculaterActivity calc = open(CaculaterActivity.class, 6);
        // × before +, and decimals exact
        keys(calc, "1+2*3=");
        assertEquals("7", text(calc, R.id.tv_result));
        keys(calc, "0.1+0.2=");
        // 0.1 + 0.2 must show 0.3, where double arithmetic would give 0.30000000000000004.
        assertEquals("0.3", text(calc, R.id.tv_result));
        // a result goes on with an operator; a digit starts afresh
        keys(calc, "-10=");
        assertEquals("0.3 − 10 =", text(calc, R.id.tv_process));
        assertEquals("-9.7", text(calc, R.id.tv_result));
        keys(calc, "5");
        // A digit after a result starts a new calculation and clears the process line.
        assertEquals("", text(calc, R.id.tv_process));
        assertEquals("5", text(calc, R.id.tv_result));
        // two operators: the later counts; % and ± work on the entry
        keys(calc, "+*8%~=");
        assertEquals("5 × -0.08 =", text(calc, R.id.tv_process));
        assertEquals("-0.4", text(calc, R.id.tv_result));
        // 1 ÷ 3 keeps sixteen digits; ÷ 0 is refused and clears
        keys(calc, "1/3=");
        // The result of 1 ÷ 3 is cut to sixteen digits after the point.
        assertEquals("0.3333333333333333", text(calc, R.id.tv_result));
        keys(calc, "7/0=");
        assertEquals(CaculaterActivity.ERROR_DIVIDE_BY_ZERO, text(calc, R.id.tv_result));
        // After the divide-by-zero message, = gives 0 because the state was cleared.
        keys(calc, "=");
        assertEquals("0", text(calc, R.id.tv_result));
        // one point per number, fifteen digits at most, C clears
        keys(calc, "C..5.1");
        assertEquals("0.51", text(calc, R.id.tv_result));
        // Of seventeen digits typed, only the first fifteen are kept.
        keys(calc, "C12345678901234567");
        assertEquals("123456789012345", text(calc, R.id.tv_result));
    }

    @Test
    public void upperCaseAmountIsShownAndCopied() {
        UpperCaseTransfromActivity up = follow(clickTile(home, R.id.gv_main_fun, 7));
        type(up, R.id.et_num, "1234.56");
        // 1234.56 is written as thousands, hundreds, tens and units of yuan, then jiao and fen.
        assertEquals("壹仟贰佰叁拾肆元伍角陆分", text(up, R.id.tv_result));
        type(up, R.id.et_num, "100100");
        // The zero gap in 100100 is written once as 零, and a whole amount ends in 整.
        assertEquals("壹拾万零壹佰元整", text(up, R.id.tv_result));
        click(up, R.id.bt_copy);
        assertEquals("已复制到剪贴板", appToast());
        ClipboardManager clip = (ClipboardManager) up.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is exactly what is shown, read from the clipboard's first item.
        assertEquals("壹拾万零壹佰元整", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void upperCaseRules() {
        // Each pair is an input and its expected output, where null means refused: a negative,
        // non-numeric or 17-digit input. The case 2.345 shows digits past the fen are dropped, not
        // rounded, giving 伍分.
        String[][] cases = {{"100", "壹佰元整"}, {"1005", "壹仟零伍元整"}, {"1.05", "壹元零伍分"},
                {"0.5", "伍角"}, {"0", "零元整"}, {"10001000", "壹仟万壹仟元整"}, {"100000001", "壹亿零壹元整"},
                {"1000000000000", "壹万亿元整"}, {"2.345", "贰元叁角伍分"}, {"-1", null}, {"abc", null},
                {"12345678901234567", null}};
        for (String[] c : cases) {
            // The input is passed as the assertion message, so a failure names the case.
            assertEquals(c[0], c[1], UpperCaseTransfromActivity.toChineseUpper(c[0]));
        }
        UpperCaseTransfromActivity up = open(UpperCaseTransfromActivity.class, 7);
        // nothing to copy yet; the field keeps two decimals
        click(up, R.id.tv_result);
        assertEquals("请先输入要转换的金额", appToast());
        type(up, R.id.et_num, "3.456");
        // The field keeps at most two decimals, so "3.456" becomes "3.45" and converts to 叁元肆角伍分.
        assertEquals("3.45", text(up, R.id.et_num));
        assertEquals("叁元肆角伍分", text(up, R.id.tv_result));
        type(up, R.id.et_num, "");
        // Clearing the input clears the result as well.
        assertEquals("", text(up, R.id.tv_result));
    }

    // ---- function editing, disclaimer, browser ----

    private static java.util.List<Long> tiles(Activity a, int gridId) {
        // The cast is unchecked; it holds because the grids are AdapterViews backed by a
        // ListAdapter.
        ListAdapter adapter = ((AdapterView<ListAdapter>) a.findViewById(gridId)).getAdapter();
        java.util.List<Long> ids = new java.util.ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            ids.add(adapter.getItemId(i));
        }
        return ids;
    }

    @Test
    public void oftenUsedGridIsEditedAndKeptAcrossRestarts() throws Exception {
        // The -1 tile in the home's often-used grid is the edit tile, and the intent it starts
        // opens the editor.
        ActivityController<FunctionEditActivity> edit = Robolectric.buildActivity(FunctionEditActivity.class,
                clickTile(home, R.id.gv_main_often, -1)).setup();
        // A group tile's id is added to the end of the often-used list; clicking one that is
        // already in the list (9 here) removes it.
        clickTile(edit.get(), R.id.gv_qq_shot, 33);     // add QQ make cash
        clickTile(edit.get(), R.id.gv_wx_shot, 9);      // take the chat off again
        assertEquals(java.util.Arrays.asList(11L, 18L, 19L, 20L, 12L, 22L, 13L, 33L),
                tiles(edit.get(), R.id.gv_often_use));
        // Running the full lifecycle out to destroy lets the editor save the list before the
        // restart below.
        edit.pause().stop().destroy();

        // the home grid follows after a restart
        setUp();
        // The home grid shows the saved list and then the edit tile, -1, at the end.
        assertEquals(java.util.Arrays.asList(11L, 18L, 19L, 20L, 12L, 22L, 13L, 33L, -1L),
                tiles(home, R.id.gv_main_often));
        WxQQMakeCashActivity cash = follow(clickTile(home, R.id.gv_main_often, 33));
        // A tile from the often-used grid starts its screen with the same fun_id extra that the
        // grid's own tile gives.
        assertEquals(33, cash.getIntent().getLongExtra("fun_id", -1));
    }

    @Test
    public void functionEditRules() {
        ActivityController<FunctionEditActivity> controller = Robolectric.buildActivity(FunctionEditActivity.class).setup();
        FunctionEditActivity edit = controller.get();
        // the groups list their functions
        assertEquals(java.util.Arrays.asList(31L, 32L, 33L, 34L), tiles(edit, R.id.gv_qq_shot));
        assertEquals(java.util.Arrays.asList(26L, 27L, 28L, 29L, 30L, 40L, 41L), tiles(edit, R.id.gv_zfb_shot));
        // a tap in the often-used grid removes that tile; a group tile toggles in and out, never twice
        AdapterView<ListAdapter> often = edit.findViewById(R.id.gv_often_use);
        // The click is by position, so the tile at index 0 is removed whatever the id argument
        // says.
        often.performItemClick(null, 0, 9);
        clickTile(edit, R.id.gv_zfb_shot, 26);
        // The second tap on 26 takes it back out, so it never appears twice.
        clickTile(edit, R.id.gv_zfb_shot, 26);
        clickTile(edit, R.id.gv_zfb_shot, 27);
        assertEquals(java.util.Arrays.asList(11L, 18L, 19L, 20L, 12L, 22L, 13L, 27L), tiles(edit, R.id.gv_often_use));
        // an emptied grid is kept empty, the edit tile stays
        for (int i = tiles(edit, R.id.gv_often_use).size(); i > 0; i--) {
            // Repeatedly removes index 0, once for each tile counted before the loop, which
            // empties the grid.
            often.performItemClick(null, 0, 0);
        }
        // Pausing alone is enough for the editor to save the emptied list.
        controller.pause();
        home = Robolectric.buildActivity(FunctionActivity.class).setup().get();
        // An empty saved list stays empty rather than falling back to defaults, and only the edit
        // tile is shown.
        assertEquals(java.util.Arrays.asList(-1L), tiles(home, R.id.gv_main_often));
    }

    @Test
    public void disclaimerGatesTheFirstPreview() {
        // The disclaimer is not agreed in this test, so the stored flag starts unset.
        WxQQTransferSetActivity set = open(WxQQTransferSetActivity.class, 34);
        type(set, R.id.et_transfer_charge, "5");
        type(set, R.id.et_other_name, "阿明");
        // first use: the disclaimer shows and the tap goes no further; disagree keeps it closed
        click(set, R.id.bt_previews);
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertNull(next(set));
        d.findViewById(R.id.tv_disclaimer_disagree).performClick();
        idle();
        assertTrue(!d.isShowing());
        // After disagreeing, the next tap asks again and still starts nothing.
        click(set, R.id.bt_previews);
        assertNull(next(set));
        // agreed: kept, and the next tap opens the preview without asking
        d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.tv_disclaimer_agree).performClick();
        idle();
        // Agreeing stores the same preference flag that agreeDisclaimer() writes directly.
        assertTrue(SpUtils.getInstance().getBoolean("is_confirm_disclaimer"));
        click(set, R.id.bt_previews);
        assertEquals(QQTransferPreviewActivity.class.getName(), next(set).getComponent().getClassName());
        // The latest dialog is the one agreed to, and it closed; the preview tap showed no new
        // dialog.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void browserShowsTheGivenPage() {
        BrowserActivity b = Robolectric.buildActivity(BrowserActivity.class, new Intent()
                .putExtra(FunctionCons.BROWSER_TITLE, "使用帮助")
                .putExtra(FunctionCons.BROWSER_URL, "https://example.com/help?a=1")).setup().get();
        WebView web = b.findViewById(R.id.wv_help);
        assertEquals("使用帮助", text(b, R.id.tv_title_tetxt));
        assertEquals("https://example.com/help?a=1", shadowOf(web).getLastLoadedUrl());
        // The progress bar shows while the page is loading.
        assertEquals(View.VISIBLE, b.findViewById(R.id.progressBar).getVisibility());
        // back walks the page history first
        shadowOf(web).setCanGoBack(true);
        b.onBackPressed();
        // While the WebView reports it can go back, back moves through the page history and the
        // activity stays open.
        assertTrue(!b.isFinishing());
        shadowOf(web).setCanGoBack(false);
        b.onBackPressed();
        assertTrue(b.isFinishing());

        // no address: a toast and a blank page under the default title
        BrowserActivity empty = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        assertEquals("无效地址", appToast());
        assertEquals("其他", text(empty, R.id.tv_title_tetxt));
        // With no URL extra, nothing is loaded and the title falls back to 其他.
        assertNull(shadowOf((WebView) empty.findViewById(R.id.wv_help)).getLastLoadedUrl());
    }

    // ---- Alipay persons ----

    /** Opens the Alipay role editor for a saved role, as a picker started for a result. */
    private static ZfbPersonSetActivity editRole(Activity caller, Intent intent) {
        ActivityController<ZfbPersonSetActivity> c = Robolectric.buildActivity(ZfbPersonSetActivity.class, intent);
        // The calling activity is set before setup(), so during onCreate the editor sees it was
        // started for a result; that is what hides the delete button.
        shadowOf(c.get()).setCallingActivity(caller.getComponentName());
        return c.setup().get();
    }

    @Test
    public void alipayRoleIsEditedFromTheRedBagScreen() {
        agreeDisclaimer();
        Activity list = follow(clickTile(home, R.id.gv_main_fun, 2));
        // Tile 26, taken from the list's gv_wx_chat grid, opens the red bag screen with an Alipay
        // role.
        FunRedBagSetActivity set = follow(clickTile(list, R.id.gv_wx_chat, 26));
        click(set, R.id.ll_setdata);
        // The set-data dialog's edit-user row starts the role editor with the role's person_id.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_group_edituser).performClick();
        idle();
        Intent started = next(set);
        ZfbPersonSetActivity edit = editRole(set, started);
        ZfbShopUserBean before = ZfbShopUserModel.getInstance(set).GetDataByID(started.getLongExtra("person_id", -1));
        assertEquals(before.getName(), text(edit, R.id.et_username));
        assertEquals(View.GONE, edit.findViewById(R.id.bt_card_del).getVisibility());
        type(edit, R.id.et_username, "小鱼儿");
        type(edit, R.id.et_truename, "王小鱼");
        click(edit, R.id.bt_card_ok);
        assertTrue(edit.isFinishing());
        // Robolectric does not pass results between separately built activities, so the editor's
        // result code and intent are handed back to the red bag screen by hand.
        shadowOf(set).receiveResult(started, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        idle();
        // The new nickname reaches the set screen through that result.
        assertEquals("小鱼儿", text(set, R.id.tv_include_name));

        click(set, R.id.rb_redbag_get);
        type(set, R.id.et_rebag_change, "9");
        click(set, R.id.bt_redbag_pre);
        ZfbRedBagPreviewActivity pre = follow(next(set));
        assertEquals("小鱼儿", text(pre, R.id.tv_sender_name));
        ZfbShopUserBean after = ZfbShopUserModel.getInstance(set).GetDataByID(before.get_id());
        assertEquals("王小鱼", after.getTrue_name());
        // The fields not edited, such as the account, keep their saved values.
        assertEquals(before.getPhone_num(), after.getPhone_num());
    }

    @Test
    public void alipayRoleRules() {
        ZfbShopUserModel model = ZfbShopUserModel.getInstance(home);
        int count = model.GetDatas().size();
        // Started with no person_id, it adds a new role.
        ZfbPersonSetActivity add = Robolectric.buildActivity(ZfbPersonSetActivity.class).setup().get();
        // nickname, real name and account are required, the account as a mobile number or e-mail
        assertEquals(View.GONE, add.findViewById(R.id.bt_card_del).getVisibility());
        click(add, R.id.bt_card_ok);
        // Fields are checked in order (nickname, real name, account), and each failure names only
        // the first missing field.
        assertEquals("角色昵称不能为空", appToast());
        type(add, R.id.et_username, "阿宝");
        click(add, R.id.bt_card_ok);
        assertEquals("真实姓名不能为空", appToast());
        type(add, R.id.et_truename, "陈宝");
        click(add, R.id.bt_card_ok);
        assertEquals("支付宝账号不能为空", appToast());
        type(add, R.id.et_phone, "1380013800");
        click(add, R.id.bt_card_ok);
        // Ten digits is neither an eleven-digit mobile number nor an e-mail, so it is refused.
        assertEquals("请输入11位手机号或邮箱", appToast());
        // None of the refused saves wrote a role.
        assertEquals(count, model.GetDatas().size());
        // a new role is added with its level and name setting
        type(add, R.id.et_phone, "bao.chen@example.com");
        click(add, R.id.rb_level_2);
        click(add, R.id.sc_show_allname);
        click(add, R.id.bt_card_ok);
        assertTrue(add.isFinishing());
        assertEquals(count + 1, model.GetDatas().size());
        // The new role is appended, so it sits at index count.
        ZfbShopUserBean saved = model.GetDatas().get(count);
        assertEquals("阿宝", saved.getName());
        assertEquals(2, saved.getLevel());
        assertTrue(saved.getIs_show_allname());

        // opened from the list (not as a picker) it can be deleted
        ZfbPersonSetActivity edit = Robolectric.buildActivity(ZfbPersonSetActivity.class,
                new Intent().putExtra("person_id", saved.get_id())).setup().get();
        assertEquals("bao.chen@example.com", text(edit, R.id.et_phone));
        assertTrue(((android.widget.RadioButton) edit.findViewById(R.id.rb_level_2)).isChecked());
        click(edit, R.id.bt_card_del);
        // After deletion, looking up the id returns null.
        assertNull(model.GetDataByID(saved.get_id()));

        // the member list marks the user's own row by id, whatever the id's size
        java.util.List<ShopUserBean> users = new java.util.ArrayList<>();
        for (long id : new long[]{200, 300}) {
            ShopUserBean u = new ShopUserBean();
            u.set_id(id);
            u.setName("u" + id);
            users.add(u);
        }
        ShopUserBean me = new ShopUserBean();
        // A separate Long object with value 300, which is outside the range of boxed Long values
        // Java caches (-128 to 127), so only a comparison by value matches the second user.
        me.set_id(new Long(300));
        MinShopuserAdapter adapter = new MinShopuserAdapter(home, users, me);
        // getView is called with no parent; the first row's id 200 does not match, so its tip is
        // hidden.
        assertEquals(View.GONE, adapter.getView(0, null, null).findViewById(R.id.tv_myself_tip).getVisibility());
        assertEquals("(我自己)", ((TextView) adapter.getView(1, null, null).findViewById(R.id.tv_myself_tip)).getText().toString());
    }
}
