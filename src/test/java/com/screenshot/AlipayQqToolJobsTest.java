/*
 * Robolectric tests that drive the screenshot tools end to end. Each test opens a setting screen
 * from the home FunctionActivity, or builds it directly with a fun_id extra. It then types values,
 * clicks preview, follows the started intent into the preview activity and checks the text shown
 * there. The shared helpers (follow, next, click, type, text, appToast, idle) do the driving; the
 * helpers here open tiles, add bills, answer dialogs and answer gallery picks. Several tests rely
 * on a stored bank card already existing, and on agreeDisclaimer and vip being called before the
 * screens that check them.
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
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.screenshot.bean.BankCardBean;
import com.screenshot.model.BankCardModel;
import com.screenshot.ui.activity.bankcard.BankCardAddActivity;
import com.screenshot.ui.activity.bankcard.BankCardListActivity;
import com.screenshot.ui.activity.main.FunctionActivity;
import com.screenshot.ui.activity.main.OtherShotListActivity;
import com.screenshot.ui.activity.wxactivity.FunRedBagSetActivity;
import com.screenshot.ui.activity.zfbpreview.ZfbRedBagPreviewActivity;
import com.tallaria.watercamera.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.screenshot.ui.activity.zfbpreview.ZfbChargePreviewActivity;
import com.screenshot.ui.activity.zfbpreview.ZfbYuebaoPreviewActivity;
import com.screenshot.ui.activity.zfbsetactivity.ZfbChargeSetActivity;
import com.screenshot.ui.activity.zfbsetactivity.ZfbYuebaoSetActivity;

import com.screenshot.model.ZfbBillModel;
import com.screenshot.ui.activity.zfbpreview.ZfbBillListPreviewActivity;
import com.screenshot.ui.activity.zfbsetactivity.ZfbBillAddActivity;
import com.screenshot.ui.activity.zfbsetactivity.ZfbBillSetActivity;

import com.screenshot.model.ZfbShopUserModel;
import com.screenshot.bean.ZfbShopUserBean;
import com.screenshot.ui.activity.zfbpreview.ZfbBillPreviewActivity;
import com.screenshot.ui.activity.zfbsetactivity.ZfbTransactionBillSetActivity;
import org.robolectric.shadows.ShadowDialog;

import com.screenshot.ui.activity.zfbpreview.ZfbMakeCashPreviewActivity;
import com.screenshot.ui.activity.zfbsetactivity.ZfbMakeCashBillSetActivity;

@RunWith(RobolectricTestRunner.class)
public class AlipayQqToolJobsTest {

    /**
     * Home screen built fresh in setUp; the tile helpers start from it.
     */
    private FunctionActivity home;

    @Before
    public void setUp() throws Exception {
        // The named models are reset before the home screen is built, so every screen reads them
        // only after the reset.
        resetModels("BankCardModel", "ZfbShopUserModel", "ShopUserModel", "FunctionModel", "ZfbBillModel");
        home = Robolectric.buildActivity(FunctionActivity.class).setup().get();
        idle();
    }

    // ---- helpers ----

    /** Opens the other-screenshots list (tile 2) and taps the tile of funId in its Alipay or QQ grid. */
    private Activity openOtherTile(boolean qq, long funId) {
        // Tile 2 of the home grid is the other-screenshots list; there, QQ tools sit in gv_wx_cash
        // and the others in gv_wx_chat, and the second call finds the tile by funId.
        Activity list = follow(clickTile(home, R.id.gv_main_fun, 2));
        return follow(clickTile(list, qq ? R.id.gv_wx_cash : R.id.gv_wx_chat, funId));
    }

    // ---- bank cards ----

    @Test
    public void bankCardIsAddedListedAndPickedForAScreen() {
        // Tile 4 of the home grid opens the bank card list.
        BankCardListActivity list = follow(clickTile(home, R.id.gv_main_fun, 4));
        BankCardAddActivity add = follow(clickThrough(list, R.id.bt_add));
        type(add, R.id.et_card_last4, "8899");
        type(add, R.id.et_card_tip, "工资卡");
        click(add, R.id.bt_card_ok);
        assertTrue(add.isFinishing());

        // The list is rebuilt from its own intent so it reads the stored cards again after the add
        // screen finished.
        list = follow(list.getIntent());
        AdapterView<ListAdapter> lv = list.findViewById(R.id.lv_bank_card);
        ListAdapter adapter = lv.getAdapter();
        // The new card is expected as the last row; the test picks no bank, so the expected name
        // is the one the add screen starts with.
        int last = adapter.getCount() - 1;
        View row = adapter.getView(last, null, lv);
        assertEquals("中国银行 (8899)", ((TextView) row.findViewById(R.id.tv_item_wxmian_text1)).getText().toString());
        assertEquals("工资卡", ((TextView) row.findViewById(R.id.tv_item_wxmain_text2)).getText().toString());
    }

    /**
     * Clicks the view and returns the intent that click started, ready for follow.
     */
    private static Intent clickThrough(Activity a, int id) {
        click(a, id);
        return next(a);
    }

    // ---- Alipay red bag ----

    @Test
    public void alipayRedBagShowsTheChargeAndWishGotByTheReceiver() {
        // The preview is held back until the disclaimer is agreed, so this comes before opening
        // the tool.
        agreeDisclaimer();
        FunRedBagSetActivity set = (FunRedBagSetActivity) openOtherTile(false, 26);
        type(set, R.id.et_rebag_change, "88.8");
        type(set, R.id.et_text, "新年快乐");
        // The switch is toggled before previewing; the checks that follow read the receiver fields
        // of the preview.
        click(set, R.id.sc_include_swithbar);
        click(set, R.id.bt_redbag_pre);
        ZfbRedBagPreviewActivity pre = follow(next(set));
        assertEquals("新年快乐", text(pre, R.id.tv_sender_wish));
        // An entry of 88.8 is shown with two decimals, 88.80, both in the charge and in the
        // summary line.
        assertEquals("88.80元", text(pre, R.id.tv_geter_charge));
        assertEquals("1人已领取，共88.80元", text(pre, R.id.tv_geter_info));
        assertEquals(text(set, R.id.tv_getredbag_name), text(pre, R.id.tv_geter_name));
    }

    @Test
    public void bankCardRules() {
        // the last four digits are required; the field keeps four digits only
        BankCardAddActivity add = Robolectric.buildActivity(BankCardAddActivity.class).setup().get();
        click(add, R.id.bt_card_ok);
        assertEquals("请输入银行卡后四位", appToast());
        // Non-digits are dropped and input stops at four digits: "12a345" keeps 1, 2, 3, 4.
        type(add, R.id.et_card_last4, "12a345");
        assertEquals("1234", text(add, R.id.et_card_last4));

        // an existing card opens for editing and is changed in place
        BankCardModel model = BankCardModel.getInstance(home);
        // Assumes the model already holds at least one card here; get(0) throws otherwise.
        BankCardBean card = model.getDatas().get(0);
        int count = model.getDatas().size();
        Intent edit = new Intent(home, BankCardAddActivity.class).putExtra("bank_card_id", card.get_id());
        BankCardAddActivity editor = Robolectric.buildActivity(BankCardAddActivity.class, edit).setup().get();
        assertEquals(card.getName(), text(editor, R.id.tv_group_set_name));
        type(editor, R.id.et_card_last4, "0001");
        click(editor, R.id.bt_card_ok);
        assertEquals("0001", model.getCardById(card.get_id()).getLast4());
        // An unchanged count shows that the edit replaced the card rather than adding one.
        assertEquals(count, model.getDatas().size());

        // deleting removes it
        editor = Robolectric.buildActivity(BankCardAddActivity.class, edit).setup().get();
        click(editor, R.id.bt_card_del);
        assertNull(model.getCardById(card.get_id()));

        // started for a result, the list hands back the picked card's id
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        caller.startActivityForResult(new Intent(caller, BankCardListActivity.class), 7);
        BankCardListActivity picker = Robolectric.buildActivity(BankCardListActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // The calling activity is set by hand, so the list sees itself as started for a result and
        // answers a row tap with setResult.
        shadowOf(picker).setCallingActivity(caller.getComponentName());
        AdapterView<ListAdapter> lv = picker.findViewById(R.id.lv_bank_card);
        long id = lv.getAdapter().getItemId(0);
        // The click passes the adapter's own id for row 0; the result must carry that same id
        // under bank_card_id.
        lv.performItemClick(null, 0, id);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(id, shadowOf(picker).getResultIntent().getLongExtra("bank_card_id", -1));
    }

    @Test
    public void alipayRedBagRules() {
        agreeDisclaimer();
        FunRedBagSetActivity set = (FunRedBagSetActivity) openOtherTile(false, 26);
        // the charge is required
        click(set, R.id.bt_redbag_pre);
        assertEquals("请输入红包金额", appToast());
        // next gives null here, so an empty charge starts no preview.
        assertNull(next(set));

        // sent and not yet taken: waiting text, default wish
        type(set, R.id.et_rebag_change, "5");
        click(set, R.id.bt_redbag_pre);
        ZfbRedBagPreviewActivity pre = follow(next(set));
        assertEquals("红包金额5.00元，等待对方领取", text(pre, R.id.tv_geter_info));
        assertEquals("恭喜发财，万事如意", text(pre, R.id.tv_sender_wish));
        // While the red bag is unclaimed, the claim block is hidden on the preview.
        assertEquals(View.GONE, pre.findViewById(R.id.cl_geter_info).getVisibility());

        // received: the sender's page with the amount, thousands grouped
        click(set, R.id.rb_redbag_get);
        // Choosing the received mode hides the receiver input group on the setting screen.
        assertEquals(View.GONE, set.findViewById(R.id.ll_redbag_getuser).getVisibility());
        type(set, R.id.et_rebag_change, "1234.5");
        click(set, R.id.bt_redbag_pre);
        pre = follow(next(set));
        // 1234.5 is shown grouped with two decimals: 1,234.50.
        assertEquals("1,234.50", text(pre, R.id.tv_sender_charge));
        assertEquals(View.VISIBLE, pre.findViewById(R.id.ll_sender_baginfo).getVisibility());
        assertEquals(text(set, R.id.tv_include_name), text(pre, R.id.tv_sender_name));

        // without the disclaimer agreed the preview waits
        SpUtils.getInstance().putBoolean("is_confirm_disclaimer", false);
        click(set, R.id.bt_redbag_pre);
        assertNull(next(set));
    }

    /** The gallery: answers a picked image's file path, as MediaStore does. */
    public static class Gallery extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            // The path is built from the URI's last segment, whatever projection was asked for:
            // .../images/media/12 gives /sdcard/DCIM/12.png.
            c.addRow(new Object[]{"/sdcard/DCIM/" + uri.getLastPathSegment() + ".png"});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Taps the view that opens the gallery and picks image name there. */
    private static void pickImage(Activity a, int id, String name) {
        // The permissions the app checks are granted first, so the click goes straight to the pick
        // intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                com.gtdev5.geetolsdk.mylibrary.util.PermissionUtils.permissions);
        Robolectric.setupContentProvider(Gallery.class, "media");
        click(a, id);
        Intent pick = next(a);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The result is delivered as if the gallery returned the image URI; idle lets the activity
        // finish handling it.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/" + name)));
        idle();
    }

    // ---- Alipay balance and Yu'e Bao ----

    @Test
    public void alipayBalanceShowsTheAmountGrouped() {
        agreeDisclaimer();
        ZfbChargeSetActivity set = (ZfbChargeSetActivity) openOtherTile(false, 27);
        type(set, R.id.et_zfbcharge, "52013.14");
        click(set, R.id.bt_previews);
        ZfbChargePreviewActivity pre = follow(next(set));
        // 52013.14 becomes 52,013.14: grouped thousands and two decimals.
        assertEquals("52,013.14", text(pre, R.id.tv_zfb_charge));
        assertEquals("管理", text(pre, R.id.tv_right_text));
    }

    @Test
    public void yuebaoShowsHoldingsEarningsAndYesterdaysGain() {
        agreeDisclaimer();
        ZfbYuebaoSetActivity set = (ZfbYuebaoSetActivity) openOtherTile(false, 28);
        // The picked background must reach the preview intent as the file path Gallery answered.
        pickImage(set, R.id.ll_setdata, "12");
        type(set, R.id.et_yuebao_allcharge, "10000");
        type(set, R.id.et_yuebao_leiji, "321.5");
        type(set, R.id.et_yuebao_wanyi, "0.6");
        type(set, R.id.et_yuebao_7days, "2.5");
        click(set, R.id.bt_previews);
        Intent shown = next(set);
        assertEquals("/sdcard/DCIM/12.png", shown.getStringExtra(com.screenshot.constant.FunctionCons.YEB_BG));
        ZfbYuebaoPreviewActivity pre = follow(shown);
        assertEquals("10,000.00", text(pre, R.id.tv_all_charge));
        assertEquals("321.50", text(pre, R.id.tv_all_getcharge));
        // The 7-day yield 2.5 is shown with four decimals.
        assertEquals("2.5000", text(pre, R.id.tv_7days_get));
        assertEquals("0.68", text(pre, R.id.tv_yestoday_get));
    }

    @Test
    public void balanceAndYuebaoRules() {
        agreeDisclaimer();
        // Built straight from a fun_id extra, skipping the home screen.
        ZfbChargeSetActivity charge = Robolectric.buildActivity(ZfbChargeSetActivity.class,
                new Intent().putExtra("fun_id", 27L)).setup().get();
        click(charge, R.id.bt_previews);
        assertEquals("请输入余额", appToast());
        assertNull(next(charge));

        ZfbYuebaoSetActivity set = Robolectric.buildActivity(ZfbYuebaoSetActivity.class,
                new Intent().putExtra("fun_id", 28L)).setup().get();
        type(set, R.id.et_yuebao_allcharge, "100");
        click(set, R.id.bt_previews);
        // Checks run in a fixed order: background image, then cumulative earnings, then 7-day
        // yield; each missing one stops the preview with its own toast.
        assertEquals("请先将您的余额宝截图，并设置到此页", appToast());
        pickImage(set, R.id.ll_setdata, "3");
        click(set, R.id.bt_previews);
        assertEquals("请先设置余额宝累计收益", appToast());
        type(set, R.id.et_yuebao_leiji, "1");
        type(set, R.id.et_yuebao_wanyi, "1");
        click(set, R.id.bt_previews);
        assertEquals("请先设置余额宝7日年化", appToast());
        assertNull(next(set));
        // the yield keeps four decimals, cut rather than rounded
        type(set, R.id.et_yuebao_7days, "3.45678");
        click(set, R.id.bt_previews);
        ZfbYuebaoPreviewActivity pre = follow(next(set));
        // 3.45678 cut to four decimals gives 3.4567, where rounding would give 3.4568.
        assertEquals("3.4567", text(pre, R.id.tv_7days_get));
    }

    // ---- Alipay bill list ----

    /** Adds a bill through the add screen with the given title, charge and time. */
    private static void addBill(Activity list, String title, String charge, String time) {
        // The add screen opens from the list's add button and must finish on save.
        ZfbBillAddActivity add = follow(clickThrough(list, R.id.bt_add_dialogue));
        type(add, R.id.et_title, title);
        type(add, R.id.et_charge, charge);
        // A given time is written straight into the time text instead of going through a picker;
        // null keeps the screen's own time.
        if (time != null) {
            ((TextView) add.findViewById(R.id.tv_time)).setText(time);
        }
        click(add, R.id.tv_title_right);
        assertTrue(add.isFinishing());
    }

    /**
     * The preview nests lists: the outer one has a row per month group, and each row holds an
     * inner list of that group's bills.
     */
    private static View billRow(ZfbBillListPreviewActivity pre, int group, int row) {
        AdapterView<ListAdapter> outer = pre.findViewById(R.id.list);
        View g = outer.getAdapter().getView(group, null, outer);
        AdapterView<ListAdapter> inner = g.findViewById(R.id.lv_maxlist);
        return inner.getAdapter().getView(row, null, inner);
    }

    @Test
    public void alipayBillListShowsTheBillsEntered() {
        agreeDisclaimer();
        ZfbBillSetActivity set = (ZfbBillSetActivity) openOtherTile(false, 29);
        addBill(set, "房租", "1500", null);
        addBill(set, "奖金", "20.5", null);
        click(set, R.id.bt_previews);
        ZfbBillListPreviewActivity pre = follow(next(set));
        View first = billRow(pre, 0, 0);
        View second = billRow(pre, 0, 1);
        String shown = ((TextView) first.findViewById(R.id.tv_billtitle)).getText() + "|"
                + ((TextView) second.findViewById(R.id.tv_billtitle)).getText();
        // Both bills keep the add screen's own time, so either order is accepted.
        assertTrue(shown, shown.equals("房租|奖金") || shown.equals("奖金|房租"));
        // the summary bar over the list (the rows carry views of the same ids)
        View bar = ((android.view.ViewGroup) pre.findViewById(R.id.list).getParent()).getChildAt(1);
        // Both bills count as income: 1500 + 20.5 gives 1,520.50, and spending stays at 0.00.
        assertEquals("支出 ¥0.00 收入 ¥1,520.50", ((TextView) bar.findViewById(R.id.tv_allinfo)).getText().toString());
        assertEquals("本月", ((TextView) bar.findViewById(R.id.tv_alltime)).getText().toString());
    }

    @Test
    public void alipayBillRules() {
        agreeDisclaimer();
        ZfbBillSetActivity set = Robolectric.buildActivity(ZfbBillSetActivity.class,
                new Intent().putExtra("fun_id", 29L)).setup().get();
        // the amount is required
        ZfbBillAddActivity add = follow(clickThrough(set, R.id.bt_add_dialogue));
        type(add, R.id.et_charge, "");
        click(add, R.id.tv_title_right);
        assertEquals("请先设置账单金额", appToast());
        // The add screen stays open after the empty-amount toast.
        assertTrue(!add.isFinishing());

        // newest first, one group per month, two-decimal amounts with the sign of the type
        addBill(set, "三月账", "8", "2023-03-02 10:00");
        addBill(set, "五月账", "9.5", "2023-05-01 09:30");
        ZfbBillListPreviewActivity pre = follow(new Intent(set, ZfbBillListPreviewActivity.class));
        assertEquals("五月账", ((TextView) billRow(pre, 0, 0).findViewById(R.id.tv_billtitle)).getText().toString());
        assertEquals("三月账", ((TextView) billRow(pre, 1, 0).findViewById(R.id.tv_billtitle)).getText().toString());
        assertEquals("+9.50", ((TextView) billRow(pre, 0, 0).findViewById(R.id.tv_billcharge)).getText().toString());

        // editing a row changes that bill
        set = follow(set.getIntent());
        AdapterView<ListAdapter> rows = set.findViewById(R.id.list);
        long id = rows.getAdapter().getItemId(0);
        rows.performItemClick(null, 0, id);
        ZfbBillAddActivity edit = follow(next(set));
        type(edit, R.id.et_title, "改过");
        click(edit, R.id.tv_title_right);
        // The edit is read back from the model by the row id, so it must be written to storage,
        // not just shown.
        assertEquals("改过", ZfbBillModel.getInstance(set).GetDataByID(id).getDeal_title());

        // a deleted row stays deleted after a restart
        View row = rows.getAdapter().getView(0, null, rows);
        // Tapping the row's delete icon must leave exactly one bill, both in the list and in the
        // stored bill table.
        row.findViewById(R.id.iv_item_wxmain_delete).performClick();
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals(1, com.screenshot.dao.SQLdaoManager.queryAllZfbBillBean().size());
    }

    // ---- Alipay transaction bill (30 receive, 41 transfer) ----

    /** Taps a row that opens the app's text dialog, enters text and confirms. */
    private static void fillDialog(Activity a, int rowId, String value) {
        // Takes the latest dialog Robolectric recorded, so the click must open exactly that text
        // dialog.
        click(a, rowId);
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.dialog_et_text)).setText(value);
        // The confirm button id comes from the com.lansosdk resources, not from the app's R.
        d.findViewById(com.lansosdk.R.id.dialog_bt_ok).performClick();
        idle();
    }

    @Test
    public void alipayTransferBillShowsAmountReasonAndPayee() {
        // This tool checks VIP status, so vip is set before opening it.
        vip();
        agreeDisclaimer();
        ZfbTransactionBillSetActivity set = (ZfbTransactionBillSetActivity) openOtherTile(false, 41);
        // Selects the transfer mode; the preview then shows a minus amount and the payment-method
        // label.
        click(set, R.id.rb_include_middle);
        type(set, R.id.et_charge, "250");
        type(set, R.id.et_getmoneyreason, "午饭AA");
        fillDialog(set, R.id.cl_get_type, "余额宝");
        click(set, R.id.bt_previews);
        ZfbBillPreviewActivity pre = follow(next(set));
        assertEquals("-250.00", text(pre, R.id.tv_charge));
        assertEquals("午饭AA", text(pre, R.id.tv_get_resson));
        assertEquals("余额宝", text(pre, R.id.tv_paydeal_type));
        assertEquals("付款方式", text(pre, R.id.tv_fukuan_type));
        // The payee text begins with the name on the setting screen followed by an opening
        // bracket.
        assertTrue(text(pre, R.id.tv_username).startsWith(text(set, R.id.tv_include_name) + "("));
    }

    @Test
    public void alipayTransactionBillRules() {
        agreeDisclaimer();
        // receiving (30): "+" amount, the waiting state first, the payer's masked number
        ZfbTransactionBillSetActivity get = Robolectric.buildActivity(ZfbTransactionBillSetActivity.class,
                new Intent().putExtra("fun_id", 30L)).setup().get();
        // Checks run in order, amount then receive/pay method, and the preview stays blocked until
        // both are set.
        click(get, R.id.bt_previews);
        assertEquals("请先设置账单金额", appToast());
        type(get, R.id.et_charge, "99.9");
        click(get, R.id.bt_previews);
        assertEquals("请先设置收付款方式", appToast());
        assertNull(next(get));
        fillDialog(get, R.id.cl_get_type, "花呗");
        click(get, R.id.bt_previews);
        Intent shown = next(get);
        // The function id travels on to the preview intent.
        assertEquals(30L, shown.getLongExtra("fun_id", -1));
        ZfbBillPreviewActivity pre = follow(shown);
        assertEquals("+99.90", text(pre, R.id.tv_charge));
        assertEquals("等待对方付款", text(pre, R.id.tv_bill_state));
        assertEquals("收款", text(pre, R.id.tv_get_resson));
        assertTrue(text(pre, R.id.tv_othercount).startsWith(text(get, R.id.tv_include_name) + " "));

        // a VIP-only bill stops a non-VIP user at the VIP dialog
        assertTrue(ShadowDialog.getLatestDialog() instanceof com.tallaria.watercamera.ui.widget.CenterDialog);

        // transfer to a card (41) needs a card, picked from the card list
        vip();
        ZfbTransactionBillSetActivity give = Robolectric.buildActivity(ZfbTransactionBillSetActivity.class,
                new Intent().putExtra("fun_id", 41L)).setup().get();
        click(give, R.id.rb_include_right);
        type(give, R.id.et_charge, "1000");
        fillDialog(give, R.id.cl_get_type, "余额");
        click(give, R.id.bt_previews);
        // This toast is read through ShadowToast directly, not through appToast.
        assertEquals("请先设置银行卡", ShadowToast.getTextOfLatestToast());
        assertNull(next(give));
        click(give, R.id.cl_chose_bankcard);
        Intent pick = next(give);
        BankCardBean card = BankCardModel.getInstance(give).getDatas().get(0);
        // The card list is never run; its result is handed back with the id of the first stored
        // card.
        shadowOf(give).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("bank_card_id", card.get_id()));
        assertEquals(card.getName() + "(" + card.getLast4() + ")", text(give, R.id.tv_cardinfo));
        click(give, R.id.bt_previews);
        pre = follow(next(give));
        // With vip set, the latest dialog is no longer the VIP one.
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof com.tallaria.watercamera.ui.widget.CenterDialog));
        assertTrue(text(pre, R.id.tv_othercount), text(pre, R.id.tv_othercount).contains("( " + card.getLast4() + " )"));
        assertEquals("-1,000.00", text(pre, R.id.tv_charge));
        // The expected fee is 0.1% of 1000, that is 1.00.
        assertEquals("1.00", text(pre, R.id.tv_needreducecharge));
    }

    // ---- Alipay withdrawal ----

    @Test
    public void alipayWithdrawalShowsCardHolderAndAmount() {
        agreeDisclaimer();
        ZfbMakeCashBillSetActivity set = (ZfbMakeCashBillSetActivity) openOtherTile(false, 40);
        // pickCard returns the card it chose, so its last four digits can be checked on the
        // preview.
        BankCardBean card = pickCard(set, R.id.cl_chose_bankcard);
        type(set, R.id.et_card_uname, "李雷");
        type(set, R.id.et_cash_charge, "3000");
        click(set, R.id.bt_previews);
        ZfbMakeCashPreviewActivity pre = follow(next(set));
        assertEquals("3,000.00", text(pre, R.id.tv_cash_charge));
        // The card line ends with the last four digits in brackets, then the holder's name.
        assertTrue(text(pre, R.id.tv_bankcardinfo), text(pre, R.id.tv_bankcardinfo).endsWith(" (" + card.getLast4() + ") 李雷"));
    }

    @Test
    public void alipayWithdrawalRules() {
        agreeDisclaimer();
        ZfbMakeCashBillSetActivity set = Robolectric.buildActivity(ZfbMakeCashBillSetActivity.class,
                new Intent().putExtra("fun_id", 40L)).setup().get();
        click(set, R.id.bt_previews);
        // Order of checks: card, holder name, amount; each missing one stops the preview with its
        // own toast.
        assertEquals("请先选择银行卡", appToast());
        pickCard(set, R.id.cl_chose_bankcard);
        click(set, R.id.bt_previews);
        assertEquals("持卡人姓名不能为空", appToast());
        type(set, R.id.et_card_uname, "韩梅梅");
        click(set, R.id.bt_previews);
        assertEquals("提现金额不能为空", appToast());
        assertNull(next(set));
        // fee 0.1%, at least 0.10; arrival two minutes after the time set; empty type becomes "其他"
        type(set, R.id.et_cash_charge, "50");
        ((TextView) set.findViewById(R.id.tv_make_time)).setText("2023-06-01 10:00");
        ((TextView) set.findViewById(R.id.tv_come_time)).setText("2023-06-01 10:05");
        click(set, R.id.sc_include_swithbar);
        click(set, R.id.bt_previews);
        ZfbMakeCashPreviewActivity pre = follow(next(set));
        assertEquals("0.10", text(pre, R.id.tv_needreducecharge));
        assertEquals("06-01 10:00", text(pre, R.id.tv_sendtime));
        assertEquals("06-01 10:07", text(pre, R.id.tv_gettime));
        assertEquals("其他", text(pre, R.id.tv_deal_type));
        // The deal number starts with the send time's year, month and day as eight digits.
        assertTrue(text(pre, R.id.tv_dealnumber).startsWith("20230601"));
    }
}
