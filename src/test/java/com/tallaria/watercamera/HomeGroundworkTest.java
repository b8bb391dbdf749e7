package com.tallaria.watercamera;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.jzxiang.pickerview.wheel.WheelView;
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
    private final List<Object> picked = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static WheelView wheel(Dialog dialog, int id) {
        return dialog.findViewById(id);
    }

    private static String text(WheelView wheel, int index) {
        return ((WheelTextAdapter) wheel.getViewAdapter()).getText(index);
    }

    /** The dialog just shown, once the main looper has run what showing it posted. */
    private static Dialog shown() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static void confirm(Dialog dialog) {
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
        assertEquals("全国", text(provinces, 0));
        assertEquals(1, cities.getViewAdapter().getItemsCount());
        assertEquals("全部地区", text(cities, 0));

        provinces.setCurrentItem(3);
        assertEquals(Arrays.asList("广州", "深圳", "珠海", "汕头", "佛山", "东莞"),
                Arrays.asList(text(cities, 0), text(cities, 1), text(cities, 2), text(cities, 3), text(cities, 4), text(cities, 5)));
        cities.setCurrentItem(1);
        confirm(dialog);
        assertEquals(Arrays.asList("广东", "深圳"), picked);

        // Another province resets the city to that province's first one.
        picked.clear();
        picker.show();
        dialog = shown();
        wheel(dialog, R.id.wheel_province).setCurrentItem(4);
        confirm(dialog);
        assertEquals(Arrays.asList("浙江", "杭州"), picked);
    }

    @Test
    public void cityPickerPartLeavesOutTheWholeCountry() {
        CityPickerDialog picker = new CityPickerDialog(activity).builder();
        picker.setAreaClickListener((province, city) -> picked.addAll(Arrays.asList(province, city)));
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
        wheelDialog.setWheelClickListener((string, index) -> picked.addAll(Arrays.asList(string, index)));
        wheelDialog.show();
        Dialog dialog = shown();
        confirm(dialog);
        assertEquals(Arrays.asList("男", 0), picked);

        picked.clear();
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
        for (int i = 0; i < 10; i++) {
            urls.add("file:///sdcard/p" + i + ".png");
        }
        layout.setImageUrls(urls);
        assertEquals(9, layout.getChildCount());
        layout.setOnItemClickListener((list, position) -> picked.addAll(Arrays.asList(list.size(), position)));
        layout.getChildAt(4).performClick();
        assertEquals(Arrays.asList(10, 4), picked);

        layout.setImageUrls(null);
        assertEquals(0, layout.getChildCount());
    }
}
