package com.screenshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.Backend;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.screenshot.model.BankCardModel;
import com.screenshot.model.ShopUserModel;
import com.screenshot.model.WxChangeListModel;
import com.screenshot.model.WxTransactionRecordModel;
import com.screenshot.ui.activity.main.FunctionActivity;
import com.screenshot.ui.activity.wxactivity.FunRedBagSetActivity;
import com.screenshot.ui.activity.wxactivity.WxChangeListAddActivity;
import com.screenshot.ui.activity.wxactivity.WxChangeListSetActivity;
import com.screenshot.ui.activity.wxactivity.WxFunChargeSetActivity;
import com.screenshot.ui.activity.wxactivity.WxQQTransferSetActivity;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import okhttp3.Request;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class WxMoneyJobsTest {

    @Before
    public void freshUserAndModels() throws Exception {
        // The models are process-wide singletons over the database; each test starts them anew.
        for (Class<?> model : new Class<?>[]{ShopUserModel.class, WxChangeListModel.class, BankCardModel.class,
                WxTransactionRecordModel.class}) {
            for (Field field : model.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == model) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        // What the disclaimer's agree button stores.
        SpUtils.getInstance().putBoolean("is_confirm_disclaimer", true);
        becomeVip();
        // The home screen seeds the roles and the bank cards.
        Robolectric.buildActivity(FunctionActivity.class).setup();
        idle();
    }

    private static void becomeVip() {
        Backend.get().setVipForTest(true);
        HttpUtils.getInstance().postUpdate(new BaseCallback<UpdateBean>() {
            @Override
            public void onRequestBefore() {
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onSuccess(Response response, UpdateBean result) {
                DataSaveUtils.getInstance().saveAppData(result);
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T open(Class<T> screen, long funId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("fun_id", funId);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    private static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, next).setup().get();
        idle();
        return activity;
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static String appToast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    // --- job 1: red bag ---

    @Test
    public void redBagShowsAmountWishAndBothRoles() {
        FunRedBagSetActivity set = open(FunRedBagSetActivity.class, 18);
        type(set, R.id.et_rebag_change, "8.8");
        type(set, R.id.et_text, "大吉大利");
        String sender = text(set, R.id.tv_include_name);
        String receiver = text(set, R.id.tv_getredbag_name);
        click(set, R.id.bt_redbag_pre);

        WxAloneRedBagPreviewActivity preview = follow(set, WxAloneRedBagPreviewActivity.class);
        assertEquals("1个红包共8.80元", text(preview, R.id.tv_allcharge));
        assertEquals("大吉大利", text(preview, R.id.tv_wishtext));
        assertEquals(sender + "的红包", text(preview, R.id.tv_name));
        assertEquals(receiver, text(preview, R.id.tv_getname));
        assertEquals(text(set, R.id.tv_group_set_name).substring(0, 5), text(preview, R.id.tv_gettime));
    }

    // --- job 2: transfer ---

    @Test
    public void transferShowsAmountNameTimesAndRemark() {
        WxQQTransferSetActivity set = open(WxQQTransferSetActivity.class, 19);
        type(set, R.id.et_transfer_charge, "1314");
        type(set, R.id.et_other_name, "小明");
        type(set, R.id.et_transfer_remark, "房租");
        click(set, R.id.bt_previews);

        WxTransferPreviewActivity preview = follow(set, WxTransferPreviewActivity.class);
        assertEquals("1314.00", text(preview, R.id.tv_charge));
        assertEquals("小明已收款", text(preview, R.id.tv_whohasget));
        assertEquals("房租", text(preview, R.id.tv_translate_remark));
        assertEquals(View.VISIBLE, preview.findViewById(R.id.translate_remark_llv).getVisibility());
        assertEquals(text(set, R.id.tv_sendtime), text(preview, R.id.tv_sendtime));
        assertEquals(text(set, R.id.tv_gettime), text(preview, R.id.tv_gettime));
    }

    // --- job 3: change and wallet ---

    @Test
    public void changeAndWalletShowTheAmount() {
        WxFunChargeSetActivity set = open(WxFunChargeSetActivity.class, 20);
        type(set, R.id.et_charge_num, "520.1");
        click(set, R.id.bt_previews);
        assertEquals("¥ 520.10", text(follow(set, WxWellatActivity.class), R.id.tv_charge));

        click(set, R.id.rb_charge_charge);
        type(set, R.id.et_charge_num, "66");
        click(set, R.id.bt_previews);
        assertEquals("66.00", text(follow(set, WxChangePreviewActivity.class), R.id.tv_true_charge));
    }

    // --- job 4: change list ---

    private static void addChange(WxChangeListSetActivity set, boolean income, String charge, String balance,
                                  String title, String time) {
        click(set, R.id.bt_add_dialogue);
        ActivityController<WxChangeListAddActivity> add = Robolectric.buildActivity(WxChangeListAddActivity.class,
                shadowOf(set).getNextStartedActivity()).setup();
        WxChangeListAddActivity screen = add.get();
        click(screen, income ? R.id.rb_include_left : R.id.rb_include_right);
        type(screen, R.id.et_charge, charge);
        type(screen, R.id.et_balance, balance);
        type(screen, R.id.et_title, title);
        type(screen, R.id.textView20, time);
        click(screen, R.id.tv_title_right);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void changeListShowsEachRecordNewestFirst() {
        ActivityController<WxChangeListSetActivity> controller = Robolectric.buildActivity(WxChangeListSetActivity.class,
                new Intent().putExtra("fun_id", 21L)).setup();
        WxChangeListSetActivity set = controller.get();
        addChange(set, true, "12.5", "100", "微信红包", "2026-03-07 09:30:00");
        addChange(set, false, "3", "97", "生活缴费", "2026-03-08 10:00:00");
        controller.pause().resume();
        idle();
        ListView setList = set.findViewById(R.id.list);
        assertEquals(2, setList.getAdapter().getCount());
        assertEquals("+12.50", text(row(setList, 0), R.id.tv_paycharge));
        assertEquals("余额 100.00", text(row(setList, 0), R.id.tv_yue));

        click(set, R.id.bt_previews);
        WxChangeListPreviewActivity preview = follow(set, WxChangeListPreviewActivity.class);
        ListView list = preview.findViewById(R.id.list);
        View newest = row(list, 0);
        assertEquals("生活缴费", text(newest, R.id.tv_item_wxmian_text1));
        assertEquals("-3.00", text(newest, R.id.tv_paycharge));
        assertEquals("3月8日 10:00", text(newest, R.id.tv_item_wxmain_text2));
        View older = row(list, 1);
        assertEquals("微信红包", text(older, R.id.tv_item_wxmian_text1));
        assertEquals("+12.50", text(older, R.id.tv_paycharge));
        assertEquals("100.00", text(older, R.id.tv_yue));
    }

    // --- rules and error paths ---

    @Test
    public void emptyAmountsAreRefusedWithTheirToast() {
        FunRedBagSetActivity redBag = open(FunRedBagSetActivity.class, 18);
        click(redBag, R.id.bt_redbag_pre);
        assertEquals(redBag.getString(R.string.bagchar_null), appToast());
        assertNull(shadowOf(redBag).getNextStartedActivity());

        WxQQTransferSetActivity transfer = open(WxQQTransferSetActivity.class, 19);
        click(transfer, R.id.bt_previews);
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

        WxChangeListAddActivity add = open(WxChangeListAddActivity.class, -1);
        type(add, R.id.et_charge, "1");
        click(add, R.id.tv_title_right);
        assertEquals("余额不能为空", appToast());
        type(add, R.id.et_balance, "1");
        click(add, R.id.tv_title_right);
        assertEquals(add.getString(R.string.changetitle_notnull), appToast());
        assertTrue(!add.isFinishing());
    }

    @Test
    public void moneyFieldsKeepTwoDecimalsOnTheirPaths() {
        WxQQTransferSetActivity transfer = open(WxQQTransferSetActivity.class, 19);
        type(transfer, R.id.et_transfer_charge, "0099.999");
        assertEquals("99.99", text(transfer, R.id.et_transfer_charge));
        // Receiving switches to the Lingqiantong rate, which must be given.
        click(transfer, R.id.rb_include_left);
        click(transfer, R.id.bt_previews);
        assertEquals("零钱通 七日年化率不能为空", appToast());
        type(transfer, R.id.et_lqt, "2.5");
        click(transfer, R.id.bt_previews);
        WxTransferPreviewActivity received = follow(transfer, WxTransferPreviewActivity.class);
        assertEquals("你已收款", text(received, R.id.tv_whohasget));
        assertEquals("零钱通 七日年化2.5%", text(received, R.id.lqt));
        assertEquals(View.GONE, received.findViewById(R.id.translate_remark_llv).getVisibility());

        // Received red bag: the big amount has no unit, the row below has one.
        FunRedBagSetActivity redBag = open(FunRedBagSetActivity.class, 18);
        click(redBag, R.id.rb_redbag_get);
        type(redBag, R.id.et_rebag_change, ".5");
        click(redBag, R.id.bt_redbag_pre);
        WxAloneRedBagPreviewActivity opened = follow(redBag, WxAloneRedBagPreviewActivity.class);
        assertEquals("0.50", text(opened, R.id.tv_charge));
        assertEquals("0.50元", text(opened, R.id.tv_mycharge));
        assertEquals(redBag.getString(R.string.gognxifacai), text(opened, R.id.tv_wishtext1));
    }
}
