/*
 * Robolectric checks of the reusable pieces behind the home and team screens: the city and generic
 * wheel dialogs, the nine-cell image layout, the member and join-request adapters, and the logout
 * code dialog. Each widget is built on the plain Activity from setUp and driven through clicks and
 * wheel positions. Listener callbacks are recorded in the shared picked list, which is why tests
 * that reuse a dialog clear it before their second round. The dialog helpers idle the main looper,
 * so that work posted while showing or confirming has run before views are read.
 */
package com.tallaria.watercamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.jzxiang.pickerview.wheel.WheelView;
import com.tallaria.watercamera.feedback.tool.LogoutDialog;
import com.tallaria.watercamera.team.adapter.ExamineAdapter;
import com.tallaria.watercamera.team.adapter.MemberAdapter;
import com.tallaria.watercamera.team.models.ExamineMember;
import com.tallaria.watercamera.team.models.Member;
import com.tallaria.watercamera.team.widget.DynamicImageLayout;
import com.tallaria.watercamera.ui.adapter.WheelTextAdapter;
import com.tallaria.watercamera.ui.widget.CityPickerDialog;
import com.tallaria.watercamera.ui.widget.CommonWheelDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeGroundworkTest {

    private Activity activity;
    /**
     * Collects every listener argument in call order. JUnit creates a new instance for each test
     * method, so every test starts with an empty list.
     */
    private final List<Object> picked = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static WheelView wheel(Dialog dialog, int id) {
        return dialog.findViewById(id);
    }

    private static String text(WheelView wheel, int index) {
        // Relies on the wheel holding a WheelTextAdapter; any other adapter would throw
        // ClassCastException here.
        return ((WheelTextAdapter) wheel.getViewAdapter()).getText(index);
    }

    /** The dialog just shown, once the main looper has run what showing it posted. */
    private static Dialog shown() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static void confirm(Dialog dialog) {
        // Idling after the click lets a result delivered through a posted task reach the listener
        // before the assertions run.
        dialog.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cityPickerShowsThePickedProvincesCitiesFromCitysJson() {
        CityPickerDialog picker = new CityPickerDialog(activity).builder();
        picker.setAreaClickListener((province, city) -> picked.addAll(Arrays.asList(province, city)));
        picker.show();
        Dialog dialog = shown();
        WheelView provinces = wheel(dialog, R.id.wheel_province);
        WheelView cities = wheel(dialog, R.id.wheel_city);
        // Full mode starts on the whole-country entry, and its city wheel holds a single all-areas
        // item.
        assertEquals("全国", text(provinces, 0));
        assertEquals(1, cities.getViewAdapter().getItemsCount());
        assertEquals("全部地区", text(cities, 0));

        // Moving the province wheel to index 3 must refill the city wheel with that province's
        // cities, checked here in order for the first six.
        provinces.setCurrentItem(3);
        assertEquals(Arrays.asList("广州", "深圳", "珠海", "汕头", "佛山", "东莞"),
                Arrays.asList(text(cities, 0), text(cities, 1), text(cities, 2), text(cities, 3), text(cities, 4), text(cities, 5)));
        cities.setCurrentItem(1);
        confirm(dialog);
        assertEquals(Arrays.asList("广东", "深圳"), picked);

        // Another province resets the city to that province's first one.
        picked.clear();
        picker.show();
        // Showing the same picker again produces a new latest dialog, so the wheels are looked up
        // again from it rather than reused.
        dialog = shown();
        wheel(dialog, R.id.wheel_province).setCurrentItem(4);
        confirm(dialog);
        assertEquals(Arrays.asList("浙江", "杭州"), picked);
    }

    @Test
    public void cityPickerPartLeavesOutTheWholeCountry() {
        CityPickerDialog picker = new CityPickerDialog(activity).builder();
        picker.setAreaClickListener((province, city) -> picked.addAll(Arrays.asList(province, city)));
        // showPart leaves out the whole-country entry, so index 0 is the first real province.
        // Confirming without moving the wheels returns that province together with its own first
        // city.
        picker.showPart();
        Dialog dialog = shown();
        assertEquals("北京", text(wheel(dialog, R.id.wheel_province), 0));
        confirm(dialog);
        assertEquals(Arrays.asList("北京", "北京"), picked);
    }

    @Test
    public void commonWheelConfirmsTheShownItemAndItsIndex() {
        CommonWheelDialog wheelDialog = new CommonWheelDialog(activity).builder();
        wheelDialog.setData(Arrays.asList("男", "女", "保密"));
        // The listener receives the item text and its index. With no scroll, the first item (index
        // 0) is confirmed.
        wheelDialog.setWheelClickListener((string, index) -> picked.addAll(Arrays.asList(string, index)));
        wheelDialog.show();
        Dialog dialog = shown();
        confirm(dialog);
        assertEquals(Arrays.asList("男", 0), picked);

        picked.clear();
        // The listener set before the first show is still used after the dialog is shown again,
        // while the wheel is taken from the newly shown dialog.
        wheelDialog.show();
        dialog = shown();
        wheel(dialog, R.id.wheel).setCurrentItem(2);
        confirm(dialog);
        assertEquals(Arrays.asList("保密", 2), picked);
    }

    @Test
    public void dynamicImagesShowNineAndReportTheTappedOne() {
        DynamicImageLayout layout = new DynamicImageLayout(activity);
        List<String> urls = new ArrayList<>();
        // Ten URLs go to a layout that creates at most nine children. The tenth URL gets no view,
        // but the click callback still receives the full list of 10 together with the tapped
        // child's position, 4.
        for (int i = 0; i < 10; i++) {
            urls.add("file:///sdcard/p" + i + ".png");
        }
        layout.setImageUrls(urls);
        assertEquals(9, layout.getChildCount());
        layout.setOnItemClickListener((list, position) -> picked.addAll(Arrays.asList(list.size(), position)));
        layout.getChildAt(4).performClick();
        assertEquals(Arrays.asList(10, 4), picked);

        // A null list clears all children instead of failing.
        layout.setImageUrls(null);
        assertEquals(0, layout.getChildCount());
    }

    /** The row the adapter binds for position 0. */
    private <T> View row(BaseQuickAdapter<T, BaseViewHolder> adapter) {
        // Creates a holder for view type 0 and binds position 0 directly, without a RecyclerView.
        // Only the adapter's binding of that single row is checked.
        BaseViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);
        return holder.itemView;
    }

    private static String shownText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Parses one JSON object into a one-element list, the data an adapter row needs.
     */
    private static <T> List<T> one(String json, Class<T> type) {
        return Arrays.asList(new Gson().fromJson(json, type));
    }

    @Test
    public void memberRowsOfferOperationsToFounderAndAdminOnly() {
        // identity 2 shows the admin label. The adapter's second argument decides the operate
        // area: 3 hides it, and 1 shows it together with the settings icon for this admin row.
        List<Member> admin = one("{\"nick\":\"Li\",\"tel\":\"138\",\"identity\":2,\"level\":\"金牌\"}", Member.class);
        View row = row(new MemberAdapter(admin, 3));
        assertEquals("管理员", shownText(row, R.id.tv_label));
        assertEquals("等级：金牌", shownText(row, R.id.tv_level));
        assertEquals("手机号：138", shownText(row, R.id.tv_mobile));
        assertEquals(View.GONE, row.findViewById(R.id.ll_operate).getVisibility());
        row = row(new MemberAdapter(admin, 1));
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_operate).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_set).getVisibility());

        // A member with identity 1 shows 创始人 as the level in place of a level field, and gets no
        // operate controls even with the value 1 that showed them for the admin.
        row = row(new MemberAdapter(one("{\"nick\":\"Wang\",\"identity\":1}", Member.class), 1));
        assertEquals("等级：创始人", shownText(row, R.id.tv_level));
        assertEquals(View.GONE, row.findViewById(R.id.ll_operate).getVisibility());
    }

    @Test
    public void joinRequestsShowTheirState() {
        // State 1 shows the passed label and makes refuse INVISIBLE, so it keeps its space in the
        // row. State 0 shows both action labels.
        View row = row(new ExamineAdapter(one("{\"nick\":\"Zhao\",\"state\":1}", ExamineMember.class)));
        assertEquals("昵称：Zhao", shownText(row, R.id.tv_name));
        assertEquals("已通过", shownText(row, R.id.tv_pass));
        assertEquals(View.INVISIBLE, row.findViewById(R.id.tv_refuse).getVisibility());
        row = row(new ExamineAdapter(one("{\"state\":0}", ExamineMember.class)));
        assertEquals(Arrays.asList("通过", "拒绝"), Arrays.asList(shownText(row, R.id.tv_pass), shownText(row, R.id.tv_refuse)));
    }

    @Test
    public void logoutCodeStepStaysOpenWhileTheCodeIsSent() {
        // Built on the second logout layout with the view ids the assertions use. Tapping the code
        // button must reach the centre listener with that view while the dialog stays open, and
        // getEditText reads back the typed phone number.
        LogoutDialog dialog = new LogoutDialog(activity, R.layout.logout_2,
                new int[]{R.id.tv_next, R.id.tv_cancel, R.id.et_tel, R.id.et_code, R.id.tv_code}, true);
        dialog.setOnCenterClickListener((d, v) -> picked.add(v.getId()));
        dialog.show();
        ((TextView) dialog.findViewById(R.id.et_tel)).setText("13800000000");
        dialog.findViewById(R.id.tv_code).performClick();
        assertTrue(dialog.isShowing());
        assertEquals(Arrays.asList(R.id.tv_code), picked);
        assertEquals("13800000000", dialog.getEditText(R.id.et_tel));
    }
}
