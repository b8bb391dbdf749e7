/*
 * Robolectric tests that drive the money screens end to end: the red bag, transfer, change,
 * wallet, change list, make-cash, pay notice, pay success and bill editors. Each test fills a set
 * screen, presses its preview or save button and checks the text the next screen renders, or
 * checks the toast shown when the input is refused. Screens are linked by hand: the intent a
 * screen started is read from its shadow and used to build the next activity. List screens are
 * paused and resumed after a save so they show what was stored. A fresh user, VIP state and empty
 * model tables are set before every test.
 */
package com.screenshot;

import com.screenshot.dao.SQLdaoManager;

import static com.screenshot.JobTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gtdev5.geetolsdk.mylibrary.http.Backend;
import com.screenshot.model.BankCardModel;
import com.screenshot.model.ShopUserModel;
import com.screenshot.model.WxChangeListModel;
import com.screenshot.model.WxTransactionRecordModel;
import com.screenshot.model.WxPayModel;
import com.screenshot.ui.activity.main.FunctionActivity;
import com.screenshot.ui.activity.bankcard.BankCardListActivity;
import com.screenshot.ui.activity.wxactivity.FunRedBagSetActivity;
import com.screenshot.ui.activity.wxactivity.WxChangeListAddActivity;
import com.screenshot.ui.activity.wxactivity.WxChangeListSetActivity;
import com.screenshot.ui.activity.wxactivity.WxFunChargeSetActivity;
import com.screenshot.ui.activity.wxactivity.WxPayAddActivity;
import com.screenshot.ui.activity.wxactivity.WxPaySetActivity;
import com.screenshot.ui.activity.wxactivity.WxPaySuccessSetActivity;
import com.screenshot.ui.activity.wxactivity.WxQQMakeCashActivity;
import com.screenshot.ui.activity.wxactivity.WxQQTransferSetActivity;
import com.screenshot.ui.activity.wxactivity.WxTransactionRecordAddActivityActivity;
import com.screenshot.ui.activity.wxactivity.WxTransactionRecordSetActivity;
import com.screenshot.ui.activity.wxpreview.WxMakeCashPreviewActivity;
import com.screenshot.ui.activity.wxpreview.WxPayListPreviewActivity;
import com.screenshot.ui.activity.wxpreview.WxPayPreviewActivity;
import com.screenshot.ui.activity.wxpreview.WxPaySuccessPreviewActivity;
import com.screenshot.ui.activity.wxpreview.WxAloneRedBagPreviewActivity;
import com.screenshot.ui.activity.wxpreview.WxChangeListPreviewActivity;
import com.screenshot.ui.activity.wxpreview.WxChangePreviewActivity;
import com.screenshot.ui.activity.wxpreview.WxTransferPreviewActivity;
import com.screenshot.ui.activity.wxpreview.WxWellatActivity;
import com.tallaria.watercamera.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs under Robolectric, so activities, dialogs, toasts and the database are simulated in one
 * process, and every activity is built and stepped by hand.
 */
@RunWith(RobolectricTestRunner.class)
public class WxMoneyJobsTest {

    /**
     * Runs before each test, so no test sees another test's records. The tables are reset first,
     * then the disclaimer and VIP state are set, and only then is the home screen built. That way
     * whatever the home screen seeds is not wiped by the reset, and the previews open without the
     * VIP dialog.
     */
    @Before
    public void freshUserAndModels() throws Exception {
        resetModels("ShopUserModel", "WxChangeListModel", "BankCardModel", "WxTransactionRecordModel", "WxPayModel");
        agreeDisclaimer();
        becomeVip();
        // The home screen seeds the roles and the bank cards.
        Robolectric.buildActivity(FunctionActivity.class).setup();
        idle();
    }

    /**
     * Builds a row view straight from the adapter with no view to recycle, so a row can be read
     * even though the ListView itself is never laid out; position must be below the adapter's
     * count.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** Picks a row of the list dialog the screen just opened. */
    private static void pickInDialog(int position) {
        // Reads whichever dialog was shown last, so this must be called right after the click that
        // opened the list dialog.
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog_list);
        // Goes through the list's item-click listener with the adapter's own id, just as a real
        // tap would.
        list.performItemClick(row(list, position), position, list.getAdapter().getItemId(position));
        idle();
    }

    /** Saves an add screen through its title-bar button and returns to the list screen. */
    private static <T extends Activity> void addThrough(ActivityController<?> list, Class<T> addScreen,
                                                       java.util.function.Consumer<T> fill) {
        // The add screen is built from the intent the list screen just started; reading that
        // intent consumes it, so only one add screen can be followed per click.
        click(list.get(), R.id.bt_add_dialogue);
        T add = Robolectric.buildActivity(addScreen, shadowOf(list.get()).getNextStartedActivity()).setup().get();
        idle();
        fill.accept(add);
        click(add, R.id.tv_title_right);
        // A save that passes validation finishes the add screen; a refused save leaves it open,
        // and this assertion would fail.
        assertTrue(add.isFinishing());
        // Cycling the list screen through pause and resume makes it show the record just saved;
        // without this, later row counts would be stale.
        list.pause().resume();
        idle();
    }

    /** Opens the list's first row for editing, changes it, saves with the title cleared (refused), goes back. */
    private static <T extends Activity> void refusedEdit(ActivityController<?> list, Class<T> addScreen, int toast,
                                                        java.util.function.Consumer<T> change) {
        // Tapping the first row opens the add screen for that record, so the change below edits an
        // existing entry rather than creating one.
        ListView rows = list.get().findViewById(R.id.list);
        rows.performItemClick(row(rows, 0), 0, rows.getAdapter().getItemId(0));
        T add = Robolectric.buildActivity(addScreen, shadowOf(list.get()).getNextStartedActivity()).setup().get();
        idle();
        change.accept(add);
        // Clearing the title makes the save fail validation after the other fields have been
        // changed. The test can then check that none of those changes reached storage.
        type(add, R.id.et_title, "");
        click(add, R.id.tv_title_right);
        assertEquals(add.getString(toast), appToast());
        // A refused save does not finish the screen, so it is closed by hand before the list is
        // cycled.
        add.finish();
        list.pause().resume();
        idle();
    }

    // --- red bag ---

    @Test
    public void redBagShowsAmountWishAndBothRoles() {
        // Opens the red bag editor with the id passed to open; the amount and wish are typed into
        // its fields.
        FunRedBagSetActivity set = open(FunRedBagSetActivity.class, 18);
        type(set, R.id.et_rebag_change, "8.8");
        type(set, R.id.et_text, "大吉大利");
        // The receipt time is set on the hour, minute and second wheels: each has room to turn.
        click(set, R.id.cl_redbag_gettime);
        // The time picker is a dialog; each wheel must have a nonzero height or it could not be
        // turned.
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        for (int wheel : new int[]{R.id.pv_hms_h, R.id.pv_hms_m, R.id.pv_hms_s})
            assertTrue(picker.findViewById(wheel).getHeight() > 0);
        picker.findViewById(R.id.bt_hms_ok).performClick();
        String sender = text(set, R.id.tv_include_name);
        String receiver = text(set, R.id.tv_getredbag_name);
        click(set, R.id.bt_redbag_pre);

        WxAloneRedBagPreviewActivity preview = follow(set, WxAloneRedBagPreviewActivity.class);
        // The amount is reformatted with two decimals inside the summary: 8.8 becomes 8.80.
        assertEquals("1个红包共8.80元", text(preview, R.id.tv_allcharge));
        assertEquals("大吉大利", text(preview, R.id.tv_wishtext));
        // The sender's name comes from the role the set screen already shows, so it is read back
        // rather than typed.
        assertEquals(sender + "的红包", text(preview, R.id.tv_name));
        assertEquals(receiver, text(preview, R.id.tv_getname));
        // The preview shows only the first five characters of the time label on the set screen.
        assertEquals(text(set, R.id.tv_group_set_name).substring(0, 5), text(preview, R.id.tv_gettime));
    }

    // --- transfer ---

    @Test
    public void transferShowsAmountNameTimesAndRemark() {
        // The transfer editor starts in send mode, so the preview reads as the other person having
        // received the money.
        WxQQTransferSetActivity set = open(WxQQTransferSetActivity.class, 19);
        type(set, R.id.et_transfer_charge, "1314");
        type(set, R.id.et_other_name, "小明");
        type(set, R.id.et_transfer_remark, "房租");
        click(set, R.id.bt_previews);

        WxTransferPreviewActivity preview = follow(set, WxTransferPreviewActivity.class);
        // The whole amount 1314 gains two decimals on the preview.
        assertEquals("1314.00", text(preview, R.id.tv_charge));
        assertEquals("小明已收款", text(preview, R.id.tv_whohasget));
        assertEquals("房租", text(preview, R.id.tv_translate_remark));
        // The remark row is shown because a remark was given; in receive mode it is hidden.
        assertEquals(View.VISIBLE, preview.findViewById(R.id.translate_remark_llv).getVisibility());
        // Both times are copied unchanged from the set screen to the preview.
        assertEquals(text(set, R.id.tv_sendtime), text(preview, R.id.tv_sendtime));
        assertEquals(text(set, R.id.tv_gettime), text(preview, R.id.tv_gettime));
    }

    // --- change and wallet ---

    @Test
    public void changeAndWalletShowTheAmount() {
        // The change editor starts in wallet mode, so the first preview is the wallet.
        WxFunChargeSetActivity set = open(WxFunChargeSetActivity.class, 20);
        type(set, R.id.et_charge_num, "520.1");
        click(set, R.id.bt_previews);
        // The wallet puts the currency sign and a space before the amount: 520.1 becomes the sign
        // followed by 520.10.
        assertEquals("¥ 520.10", text(follow(set, WxWellatActivity.class), R.id.tv_charge));

        // Switching the radio button makes the same preview button open the change page, which
        // shows the amount with no currency sign.
        click(set, R.id.rb_charge_charge);
        type(set, R.id.et_charge_num, "66");
        click(set, R.id.bt_previews);
        assertEquals("66.00", text(follow(set, WxChangePreviewActivity.class), R.id.tv_true_charge));
    }

    // --- change list ---

    private static void addChange(WxChangeListSetActivity set, boolean income, String charge, String balance,
                                  String title, String time) {
        // Adds one record through the add screen but does not cycle the list screen; callers pause
        // and resume it after their last add.
        click(set, R.id.bt_add_dialogue);
        ActivityController<WxChangeListAddActivity> add = Robolectric.buildActivity(WxChangeListAddActivity.class,
                shadowOf(set).getNextStartedActivity()).setup();
        WxChangeListAddActivity screen = add.get();
        // The left radio button marks income and the right one marks an expense, which sets the
        // sign the rows show.
        click(screen, income ? R.id.rb_include_left : R.id.rb_include_right);
        type(screen, R.id.et_charge, charge);
        type(screen, R.id.et_balance, balance);
        type(screen, R.id.et_title, title);
        // The time is typed as full date and time text; the list later shows it in a shorter form.
        type(screen, R.id.textView20, time);
        click(screen, R.id.tv_title_right);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void changeListShowsEachRecordNewestFirst() {
        // The list editor is built with its controller kept, so it can be paused and resumed after
        // the adds.
        ActivityController<WxChangeListSetActivity> controller = Robolectric.buildActivity(WxChangeListSetActivity.class,
                new Intent().putExtra("fun_id", 21L)).setup();
        WxChangeListSetActivity set = controller.get();
        addChange(set, true, "12.5", "100", "微信红包", "2026-03-07 09:30:00");
        addChange(set, false, "3", "97", "生活缴费", "2026-03-08 10:00:00");
        controller.pause().resume();
        idle();
        ListView setList = set.findViewById(R.id.list);
        // Row 0 of the editor list is the record added first, so the editor keeps the order of
        // entry.
        assertEquals(2, setList.getAdapter().getCount());
        assertEquals("+12.50", text(row(setList, 0), R.id.tv_paycharge));
        // The editor prefixes the balance with a label; the preview shows the bare number.
        assertEquals("余额 100.00", text(row(setList, 0), R.id.tv_yue));

        click(set, R.id.bt_previews);
        // The preview orders records by time, newest first, so the second record added comes
        // first.
        WxChangeListPreviewActivity preview = follow(set, WxChangeListPreviewActivity.class);
        ListView list = preview.findViewById(R.id.list);
        View newest = row(list, 0);
        assertEquals("生活缴费", text(newest, R.id.tv_item_wxmian_text1));
        assertEquals("-3.00", text(newest, R.id.tv_paycharge));
        // The time is shortened to month, day, hours and minutes, with no leading zero on the
        // month and no seconds.
        assertEquals("3月8日 10:00", text(newest, R.id.tv_item_wxmain_text2));
        View older = row(list, 1);
        assertEquals("微信红包", text(older, R.id.tv_item_wxmian_text1));
        assertEquals("+12.50", text(older, R.id.tv_paycharge));
        // The older record keeps its plus sign and two-decimal balance: 12.5 becomes +12.50 and
        // 100 becomes 100.00.
        assertEquals("100.00", text(older, R.id.tv_yue));
    }

    @Test
    public void aDeletedChangeRecordIsGoneFromTheDatabase() {
        ActivityController<WxChangeListSetActivity> controller = Robolectric.buildActivity(WxChangeListSetActivity.class,
                new Intent().putExtra("fun_id", 21L)).setup();
        WxChangeListSetActivity set = controller.get();
        addChange(set, true, "12.5", "100", "微信红包", "2026-03-07 09:30:00");
        addChange(set, false, "3", "97", "生活缴费", "2026-03-08 10:00:00");
        controller.pause().resume();
        idle();
        ListView setList = set.findViewById(R.id.list);
        // The delete icon sits inside the row view; clicking it removes the record at once, with
        // no confirmation dialog.
        row(setList, 0).findViewById(R.id.iv_item_wxmain_delete).performClick();
        idle();
        assertEquals(1, setList.getAdapter().getCount());
        // The count is checked both in the adapter and through the DAO, so the record is gone from
        // storage and not only from the screen.
        assertEquals(1, SQLdaoManager.queryAllChangeListBean().size());
    }

    // --- make cash ---

    private static void pickFirstCard(Activity screen, int cardRow) {
        // Clicking the card row starts the card list for a result; that intent is reused to build
        // the picker.
        click(screen, cardRow);
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        BankCardListActivity cards = Robolectric.buildActivity(BankCardListActivity.class, pick).setup().get();
        // The picker is built apart from the screen, so its caller is set by hand before the
        // choice is made.
        shadowOf(cards).setCallingActivity(screen.getComponentName());
        ListView list = cards.findViewById(R.id.lv_bank_card);
        // Choosing a card sets the picker's result code and intent. The result is then handed back
        // to the screen explicitly, because the two activities are not linked. This relies on the
        // cards seeded by the home screen in setup.
        list.performItemClick(row(list, 0), 0, list.getAdapter().getItemId(0));
        shadowOf(screen).receiveResult(pick, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
        idle();
    }

    @Test
    public void makeCashShowsAmountCardAndFee() {
        WxQQMakeCashActivity set = open(WxQQMakeCashActivity.class, 22);
        pickFirstCard(set, R.id.ll_cash_card);
        String card = text(set, R.id.tv_cash_card);
        type(set, R.id.et_transfer_charge, "500");
        // Turning the switch on makes the preview show the fee row.
        set.<android.widget.CompoundButton>findViewById(R.id.sc_include_swithbar).setChecked(true);
        click(set, R.id.bt_previews);

        WxMakeCashPreviewActivity preview = follow(set, WxMakeCashPreviewActivity.class);
        assertEquals("¥500.00", text(preview, R.id.tv_charge));
        // The card label ends with the last digits in brackets. The preview splits that into the
        // bank part and a tail-number suffix built from the same digits.
        String last4 = card.substring(card.indexOf('(') + 1, card.indexOf(')'));
        assertEquals(card.substring(0, card.indexOf('(')) + " 尾号" + last4, text(preview, R.id.tv_cardinfo));
        assertEquals("预计" + text(set, R.id.tv_sendtime) + "到账", text(preview, R.id.tv_maybetime));
        // The fee is a tenth of a percent: 500 × 0.001 = 0.50.
        assertEquals("¥0.50", text(preview, R.id.tv_little_charge));
    }

    // --- WeChat pay ---

    @Test
    public void payNoticeShowsAmountAndPayee() {
        ActivityController<WxPaySetActivity> controller = Robolectric.buildActivity(WxPaySetActivity.class,
                new Intent().putExtra("fun_id", 23L)).setup();
        WxPaySetActivity set = controller.get();
        // Adding a pay record first opens a type dialog; the fourth row leads to the add screen
        // with flag 38, as asserted below.
        click(set, R.id.bt_add_dialogue);
        pickInDialog(3);
        Intent toAdd = shadowOf(set).getNextStartedActivity();
        assertEquals(38, toAdd.getIntExtra("wx_pay_flag", -1));
        WxPayAddActivity add = Robolectric.buildActivity(WxPayAddActivity.class, toAdd).setup().get();
        type(add, R.id.et_pay_charge, "88.8");
        type(add, R.id.et_pay_str_a, "张三");
        type(add, R.id.tv_pay_time, "2026-03-05 14:07");
        click(add, R.id.tv_title_right);
        assertTrue(add.isFinishing());
        controller.pause().resume();
        idle();
        // In the editor list a payment shows as a negative two-decimal amount: 88.8 becomes
        // -88.80.
        assertEquals("-88.80", text(row(set.findViewById(R.id.lv_pay_list), 0), R.id.tv_paycharge));

        click(set, R.id.bt_previews);
        WxPayPreviewActivity preview = follow(set, WxPayPreviewActivity.class);
        View card = row(preview.findViewById(R.id.list), 0);
        assertEquals("¥88.80", text(card, R.id.tv_charge));
        assertEquals("张三", text(card, R.id.tv_info_text_0));
        // The pay card writes the month with a leading zero, unlike the change list.
        assertEquals("03月05日 14:07", text(card, R.id.tv_info_time));
    }

    // --- pay success ---

    @Test
    public void paySuccessShowsAmountAndMaskedName() {
        WxPaySuccessSetActivity set = open(WxPaySuccessSetActivity.class, 24);
        // The payee shown on the preview comes from the role on the set screen, not from the typed
        // name.
        String payee = text(set, R.id.tv_include_name);
        type(set, R.id.et_wxpaysuccess_name, "李小四");
        type(set, R.id.et_wxpaysuccess_charge, "99");
        click(set, R.id.bt_previews);

        WxPaySuccessPreviewActivity preview = follow(set, WxPaySuccessPreviewActivity.class);
        assertEquals("99.00", text(preview, R.id.tv_charge));
        // The typed three-character name is masked by replacing its first character with a star
        // and is shown in brackets after the payee.
        assertEquals(payee + "(*小四)", text(preview, R.id.tv_getinfo_name));
    }

    // --- transaction records ---

    @Test
    public void billShowsEachRecordUnderItsMonth() {
        // Both records are saved through addThrough, so each save is followed by a resume of the
        // bill editor.
        ActivityController<WxTransactionRecordSetActivity> controller = Robolectric.buildActivity(
                WxTransactionRecordSetActivity.class, new Intent().putExtra("fun_id", 25L)).setup();
        addThrough(controller, WxTransactionRecordAddActivityActivity.class, add -> {
            click(add, R.id.constraintLayout);
            pickInDialog(0);
            // The first record is switched to the right button, an expense; the second keeps the
            // default, which shows as income.
            click(add, R.id.rb_include_right);
            type(add, R.id.et_charge, "25");
            type(add, R.id.et_title, "午餐");
            type(add, R.id.textView20, "2025-03-07 12:30");
        });
        addThrough(controller, WxTransactionRecordAddActivityActivity.class, add -> {
            click(add, R.id.constraintLayout);
            pickInDialog(2);
            type(add, R.id.et_charge, "100.5");
            type(add, R.id.et_title, "二维码收款");
            type(add, R.id.textView20, "2025-03-09 08:00");
        });
        WxTransactionRecordSetActivity set = controller.get();
        // One row per record in the editor, while the preview groups them by month.
        assertEquals(2, ((ListView) set.findViewById(R.id.list)).getAdapter().getCount());

        click(set, R.id.bt_previews);
        WxPayListPreviewActivity preview = follow(set, WxPayListPreviewActivity.class);
        View month = row(preview.findViewById(R.id.list), 0);
        assertEquals("2025年3月", text(month, R.id.itv_top_date));
        // The month header totals each direction: 25 spent and 100.5 received give 25.00 and
        // 100.50.
        assertEquals("支出 ¥25.00 收入 ¥100.50", text(month, R.id.tv_info));
        ListView records = month.findViewById(R.id.list1);
        // Inside the month, the 9th comes before the 7th, so records are ordered newest first.
        assertEquals("二维码收款", text(row(records, 0), R.id.tv_item_wxmian_text1));
        assertEquals("+100.50", text(row(records, 0), R.id.tv_paycharge));
        assertEquals("午餐", text(row(records, 1), R.id.tv_item_wxmian_text1));
        assertEquals("-25.00", text(row(records, 1), R.id.tv_paycharge));
        // The bill keeps the change list's short time form, with no leading zero on the month.
        assertEquals("3月7日 12:30", text(row(records, 1), R.id.tv_item_wxmain_text2));
    }

    // --- rules and error paths ---

    @Test
    public void emptyAmountsAreRefusedWithTheirToast() {
        // Each refusal must show its toast and start no next screen; getNextStartedActivity
        // returning null proves nothing was launched.
        FunRedBagSetActivity redBag = open(FunRedBagSetActivity.class, 18);
        click(redBag, R.id.bt_redbag_pre);
        assertEquals(redBag.getString(R.string.bagchar_null), appToast());
        assertNull(shadowOf(redBag).getNextStartedActivity());

        WxQQTransferSetActivity transfer = open(WxQQTransferSetActivity.class, 19);
        click(transfer, R.id.bt_previews);
        // The transfer checks the amount before the other person's name, so the name toast only
        // appears once an amount is given.
        assertEquals(transfer.getString(R.string.charge_notnull), appToast());
        type(transfer, R.id.et_transfer_charge, "5");
        type(transfer, R.id.et_other_name, "");
        click(transfer, R.id.bt_previews);
        assertEquals(transfer.getString(R.string.other_name_notnull), appToast());
        assertNull(shadowOf(transfer).getNextStartedActivity());

        WxFunChargeSetActivity change = open(WxFunChargeSetActivity.class, 20);
        click(change, R.id.bt_previews);
        assertEquals(change.getString(R.string.charge_notnull), appToast());
        assertNull(shadowOf(change).getNextStartedActivity());

        // The add screen is opened with -1, and the balance is checked before the title.
        WxChangeListAddActivity add = open(WxChangeListAddActivity.class, -1);
        type(add, R.id.et_charge, "1");
        click(add, R.id.tv_title_right);
        assertEquals("余额不能为空", appToast());
        type(add, R.id.et_balance, "1");
        click(add, R.id.tv_title_right);
        assertEquals(add.getString(R.string.changetitle_notnull), appToast());
        // Refused saves leave the add screen open.
        assertTrue(!add.isFinishing());
    }

    @Test
    public void aRefusedEditLeavesTheRecordAsItWas() {
        // The first record is saved through addChange, and the refused edit then tries to raise
        // the amount and lower the balance.
        ActivityController<WxChangeListSetActivity> changes = Robolectric.buildActivity(WxChangeListSetActivity.class,
                new Intent().putExtra("fun_id", 21L)).setup();
        addChange(changes.get(), true, "12.5", "100", "微信红包", "2026-03-07 09:30:00");
        refusedEdit(changes, WxChangeListAddActivity.class, R.string.changetitle_notnull, add -> {
            type(add, R.id.et_charge, "99");
            type(add, R.id.et_balance, "1");
        });
        View change = row(changes.get().findViewById(R.id.list), 0);
        assertEquals("+12.50", text(change, R.id.tv_paycharge));
        // Both values are unchanged after the refused save, so nothing was written.
        assertEquals("余额 100.00", text(change, R.id.tv_yue));

        ActivityController<WxTransactionRecordSetActivity> bill = Robolectric.buildActivity(
                WxTransactionRecordSetActivity.class, new Intent().putExtra("fun_id", 25L)).setup();
        addThrough(bill, WxTransactionRecordAddActivityActivity.class, add -> {
            click(add, R.id.constraintLayout);
            pickInDialog(0);
            type(add, R.id.et_charge, "25");
            type(add, R.id.et_title, "午餐");
        });
        ListView records = bill.get().findViewById(R.id.list);
        String charge = text(row(records, 0), R.id.tv_paycharge);
        // The stored icon is read from the model, because changing the type in the dialog changes
        // the icon but the row text alone would not show it.
        String icon = WxTransactionRecordModel.getInstance(bill.get()).GetDatas().get(0).getIcon();
        refusedEdit(bill, WxTransactionRecordAddActivityActivity.class, R.string.title_notnull, add -> {
            click(add, R.id.constraintLayout);
            pickInDialog(2);
            type(add, R.id.et_charge, "99");
        });
        assertEquals(charge, text(row(records, 0), R.id.tv_paycharge));
        // Picking another type during a refused edit must not replace the stored icon.
        assertEquals(icon, WxTransactionRecordModel.getInstance(bill.get()).GetDatas().get(0).getIcon());
    }

    @Test
    public void moneyFieldsKeepTwoDecimalsOnTheirPaths() {
        WxQQTransferSetActivity transfer = open(WxQQTransferSetActivity.class, 19);
        // The amount field drops leading zeros and cuts the input to two decimals without
        // rounding: 0099.999 becomes 99.99, not 100.00.
        type(transfer, R.id.et_transfer_charge, "0099.999");
        assertEquals("99.99", text(transfer, R.id.et_transfer_charge));
        // Receiving switches to the Lingqiantong rate, which must be given.
        click(transfer, R.id.rb_include_left);
        click(transfer, R.id.bt_previews);
        // Receive mode will not open the preview until a rate is typed.
        assertEquals("零钱通 七日年化率不能为空", appToast());
        type(transfer, R.id.et_lqt, "2.5");
        click(transfer, R.id.bt_previews);
        WxTransferPreviewActivity received = follow(transfer, WxTransferPreviewActivity.class);
        assertEquals("你已收款", text(received, R.id.tv_whohasget));
        // The rate is shown as typed, with a percent sign and no two-decimal formatting.
        assertEquals("零钱通 七日年化2.5%", text(received, R.id.lqt));
        // Receive mode hides the remark row even though the remark field was never cleared.
        assertEquals(View.GONE, received.findViewById(R.id.translate_remark_llv).getVisibility());

        // Received red bag: the big amount has no unit, the row below has one.
        FunRedBagSetActivity redBag = open(FunRedBagSetActivity.class, 18);
        click(redBag, R.id.rb_redbag_get);
        // A leading-dot amount is accepted and padded: .5 becomes 0.50.
        type(redBag, R.id.et_rebag_change, ".5");
        click(redBag, R.id.bt_redbag_pre);
        WxAloneRedBagPreviewActivity opened = follow(redBag, WxAloneRedBagPreviewActivity.class);
        assertEquals("0.50", text(opened, R.id.tv_charge));
        assertEquals("0.50元", text(opened, R.id.tv_mycharge));
        // In receive mode the preview shows the fixed wish string instead of the typed wish.
        assertEquals(redBag.getString(R.string.gognxifacai), text(opened, R.id.tv_wishtext1));
    }

    @Test
    public void makeCashFeeIsATenthOfAPercentWithAFloor() {
        WxQQMakeCashActivity set = open(WxQQMakeCashActivity.class, 22);
        // The cash status block starts hidden on this screen.
        assertEquals(View.GONE, set.findViewById(R.id.iclude_cash_state).getVisibility());
        type(set, R.id.et_transfer_charge, "50");
        click(set, R.id.bt_previews);
        // Without a card the preview is refused, even though an amount was typed.
        assertEquals(set.getString(R.string.chose_card_first), appToast());
        assertNull(shadowOf(set).getNextStartedActivity());

        pickFirstCard(set, R.id.ll_cash_card);
        set.<android.widget.CompoundButton>findViewById(R.id.sc_include_swithbar).setChecked(true);
        click(set, R.id.bt_previews);
        // A tenth of a percent of 50 is only 0.05, so the fee is raised to the floor of 0.10.
        assertEquals("¥0.10", text(follow(set, WxMakeCashPreviewActivity.class), R.id.tv_little_charge));

        // Turning the switch off hides the fee row instead of showing a zero fee. Each follow call
        // reads the activity started by the click just before it.
        set.<android.widget.CompoundButton>findViewById(R.id.sc_include_swithbar).setChecked(false);
        click(set, R.id.bt_previews);
        assertEquals(View.GONE, follow(set, WxMakeCashPreviewActivity.class).findViewById(R.id.rl_little_charge).getVisibility());
    }

    @Test
    public void payScreensRefuseMissingData() {
        // The pay add screen is built directly with flag 38, skipping the type dialog.
        WxPayAddActivity payAdd = Robolectric.buildActivity(WxPayAddActivity.class,
                new Intent().putExtra("wx_pay_flag", 38)).setup().get();
        click(payAdd, R.id.tv_title_right);
        // The amount is checked before the payee.
        assertEquals("金额不能为空", appToast());
        type(payAdd, R.id.et_pay_charge, "1");
        click(payAdd, R.id.tv_title_right);
        assertEquals("收款方不能为空", appToast());
        assertTrue(!payAdd.isFinishing());

        WxPaySuccessSetActivity success = open(WxPaySuccessSetActivity.class, 24);
        click(success, R.id.bt_previews);
        assertEquals(success.getString(R.string.charge_notnull), appToast());
        type(success, R.id.et_wxpaysuccess_charge, "1");
        click(success, R.id.bt_previews);
        // After the amount, the name is checked next; no preview is started.
        assertEquals(success.getString(R.string.username_null), appToast());
        assertNull(shadowOf(success).getNextStartedActivity());

        WxTransactionRecordAddActivityActivity record = open(WxTransactionRecordAddActivityActivity.class, -1);
        type(record, R.id.et_charge, "1");
        click(record, R.id.tv_title_right);
        // The bill add screen checks the record type before the amount, so a typed amount alone is
        // refused with the type toast.
        assertEquals(record.getString(R.string.choose_pa_type), appToast());
        click(record, R.id.constraintLayout);
        pickInDialog(1);
        // With a type picked, clearing the amount brings up the amount toast instead.
        type(record, R.id.et_charge, "");
        click(record, R.id.tv_title_right);
        assertEquals(record.getString(R.string.charge_notnull), appToast());
        assertTrue(!record.isFinishing());
    }

    @Test
    public void aNonVipUserMeetsTheVipDialogOnAPaidPreview() {
        // The VIP flag is turned off and the app data refreshed before the screen opens, so the
        // check sees a non-VIP user.
        Backend.get().setVipForTest(false);
        refreshAppData();
        WxQQTransferSetActivity set = open(WxQQTransferSetActivity.class, 19);
        type(set, R.id.et_transfer_charge, "1");
        type(set, R.id.et_other_name, "小明");
        click(set, R.id.bt_previews);
        // A non-VIP user still reaches the preview, but the VIP dialog is shown over it and the
        // rl_sy view is visible.
        WxTransferPreviewActivity preview = follow(set, WxTransferPreviewActivity.class);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("VIP方可使用该功能，是否开通？",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, preview.findViewById(R.id.rl_sy).getVisibility());
    }
}
