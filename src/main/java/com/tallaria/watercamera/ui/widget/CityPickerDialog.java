/*
 * Shows a bottom-anchored dialog with two linked wheels, one of provinces and one of the selected
 * province's cities, and reports the chosen pair to a listener on confirm. The constructor only
 * captures the default display, so builder() must run before show() or showPart(): it inflates the
 * layout, binds the wheel views and click handlers, and creates the Dialog. show() fills the
 * wheels from the full list that GsonUtils parses from CommonUtils.getProvice, while showPart()
 * removes the first parsed entry before filling them. Both attach change listeners that keep
 * mProvince and mCity in step with the wheels. The confirm button then hands those two strings to
 * the listener.
 */
package com.tallaria.watercamera.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tallaria.watercamera.R;
import com.tallaria.watercamera.models.Area;
import com.tallaria.watercamera.ui.adapter.WheelTextAdapter;
import com.tallaria.watercamera.utils.CommonUtils;
import com.gtdev5.geetolsdk.mylibrary.util.GsonUtils;
import com.jzxiang.pickerview.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 区域选择Dialog
 */
public class CityPickerDialog {

    private Context mContext;
    private Display mDisplay;
    private Dialog mDialog;
    @BindView(R.id.wheel_province)
    WheelView mProvinceWheelView;
    @BindView(R.id.wheel_city)
    WheelView mCityWheelView;

    private WheelTextAdapter mProvinceAdapter;
    private WheelTextAdapter mCityAdapter;

    /**
     * Parsed province list, replaced on every show() or showPart(); wheel index i of the province
     * wheel corresponds to element i, and getAreaByProvince searches it by name.
     */
    private List<Area> mProvinceLists;
    /**
     * mProvince and mCity are what confirm reports; they keep these start labels only when the
     * parsed list is empty, otherwise loading data overwrites them with the first entry.
     */
    private String mProvince = "全国";
    private String mCity = "全部地区";

    private OnAreaClickListener mOnAreaClickListener;

    /**
     * Only the display is captured here, for the minimum width that builder() applies to the
     * layout.
     */
    public CityPickerDialog(Context context) {
        this.mContext = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        assert windowManager != null;
        mDisplay = windowManager.getDefaultDisplay();
    }

    /**
     * Returns this so construction can be chained; mDialog and both wheel fields stay null until
     * this has run, so show(), showPart() and onClick depend on it.
     */
    public CityPickerDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_city, null);
        // 设置Dialog最小宽度为屏幕宽度
        view.setMinimumWidth(mDisplay.getWidth());
        // Binding assigns the two wheel fields and routes tv_cancel and tv_confirm clicks to
        // onClick through CityPickerDialog_ViewBinding.
        ButterKnife.bind(CityPickerDialog.this, view);
        // 定义Dialog布局和参数
        mDialog = new Dialog(mContext, R.style.BottomDialogStyle);
        mDialog.setContentView(view);
        Window dialogWindow = mDialog.getWindow();
        assert dialogWindow != null;
        // Bottom-left gravity with x and y offsets of 0 pins the window to the lower-left corner;
        // together with the screen-wide minimum width it spans the bottom edge.
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);

        return this;
    }

    /**
     * Loads every parsed entry, the first one included, then shows the dialog.
     */
    public void show() {
        getAllCityData();
        mDialog.show();
    }

    /**
     * Same as show() except that the first parsed entry is dropped before the wheels are filled.
     */
    public void showPart() {
        getCityData();
        mDialog.show();
    }

    /**
     * Cancel always dismisses; confirm calls the listener and dismisses only when a listener is
     * set, so with none the dialog stays open.
     */
    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                mDialog.dismiss();
                break;
            case R.id.tv_confirm:
                if (mOnAreaClickListener != null) {
                    mOnAreaClickListener.onClick(mProvince, mCity);
                    mDialog.dismiss();
                }
                break;
        }
    }

    public interface OnAreaClickListener {

        /**
         * 区域点击事件
         *
         * @param province 省
         * @param city     市
         */
        void onClick(String province, String city);
    }

    /**
     * Read at click time, so it may be set before or after builder().
     */
    public void setAreaClickListener(OnAreaClickListener listener) {
        this.mOnAreaClickListener = listener;
    }

    /**
     * 获取全部数据，包含不限
     */
    private void getAllCityData() {
        // A null or empty result skips all setup below, leaving the wheels with whatever adapters
        // they already had.
        mProvinceLists = GsonUtils.getFromList(CommonUtils.getProvice(mContext), Area.class);

        if (mProvinceLists != null && mProvinceLists.size() > 0) {
            // 默认显示数据
            mProvince = mProvinceLists.get(0).getProvinceName();
            mCity = mProvinceLists.get(0).getCitys().get(0).getCitysName();

            mProvinceAdapter = new WheelTextAdapter(mContext, getProvince());
            mCityAdapter = new WheelTextAdapter(mContext, getCity(mProvinceLists.get(0)));

            mProvinceWheelView.setViewAdapter(mProvinceAdapter);
            mProvinceWheelView.setVisibleItems(5);
            mProvinceWheelView.setCurrentItem(0);

            mCityWheelView.setViewAdapter(mCityAdapter);
            mCityWheelView.setVisibleItems(5);
            mCityWheelView.setCurrentItem(0);

            // On a province change the new name is read, its Area is looked up by name, and the
            // city wheel gets a fresh adapter reset to index 0; for example scrolling to province
            // index 2 fills the city wheel with that province's cities, starting at its first.
            mProvinceWheelView.addChangingListener((wheel, oldValue, newValue) -> {

                mProvince = mProvinceAdapter.getText(wheel.getCurrentItem());

                mCityAdapter = new WheelTextAdapter(mContext, getCity(getAreaByProvince(mProvince)));
                mCityWheelView.setViewAdapter(mCityAdapter);
                mCityWheelView.setVisibleItems(5);
                mCityWheelView.setCurrentItem(0);


                // mCity is set explicitly so it names the first city of the newly shown province
                // rather than a city of the previous one.
                mCity = mCityAdapter.getText(0);
            });
            // Reads through the current mCityAdapter field, so after a province change it picks
            // names from the rebuilt adapter.
            mCityWheelView.addChangingListener((wheel, oldValue, newValue) ->
                    mCity = mCityAdapter.getText(wheel.getCurrentItem()));
        }
    }

    /**
     * 获取数据，不包含不限
     */
    private void getCityData() {
        // Parsed fresh each time, so removing the first entry does not affect a later show().
        mProvinceLists = GsonUtils.getFromList(CommonUtils.getProvice(mContext), Area.class);

        if (mProvinceLists != null && mProvinceLists.size() > 0) {

            //去除不限
            mProvinceLists.remove(0);

            // Checked again because a list of one entry is empty after the removal; a list of 35
            // entries leaves 34 on the wheel.
            if (mProvinceLists.size() > 0) {
                // 默认显示数据
                mProvince = mProvinceLists.get(0).getProvinceName();
                mCity = mProvinceLists.get(0).getCitys().get(0).getCitysName();

                mProvinceAdapter = new WheelTextAdapter(mContext, getProvince());
                mCityAdapter = new WheelTextAdapter(mContext, getCity(mProvinceLists.get(0)));

                mProvinceWheelView.setViewAdapter(mProvinceAdapter);
                mProvinceWheelView.setVisibleItems(5);
                mProvinceWheelView.setCurrentItem(0);

                mCityWheelView.setViewAdapter(mCityAdapter);
                mCityWheelView.setVisibleItems(5);
                mCityWheelView.setCurrentItem(0);

                mProvinceWheelView.addChangingListener((wheel, oldValue, newValue) -> {

                    mProvince = mProvinceAdapter.getText(wheel.getCurrentItem());

                    mCityAdapter = new WheelTextAdapter(mContext, getCity(getAreaByProvince(mProvince)));
                    mCityWheelView.setViewAdapter(mCityAdapter);
                    mCityWheelView.setVisibleItems(5);
                    mCityWheelView.setCurrentItem(0);


                    mCity = mCityAdapter.getText(0);
                });
                mCityWheelView.addChangingListener((wheel, oldValue, newValue) ->
                        mCity = mCityAdapter.getText(wheel.getCurrentItem()));
            }
        }
    }

    /**
     * Names are added in list order, keeping province wheel indexes aligned with mProvinceLists; a
     * null or empty list yields an empty list.
     */
    private List<String> getProvince() {
        List<String> provinceList = new ArrayList<>();

        if (mProvinceLists != null && mProvinceLists.size() > 0) {
            for (Area area : mProvinceLists) {
                provinceList.add(area.getProvinceName());
            }
        }
        return provinceList;
    }

    /**
     * Returns an empty list for a null area or an area without cities, so the city wheel is given
     * an empty adapter rather than null.
     */
    private List<String> getCity(Area area) {
        List<String> cityList = new ArrayList<>();
        if (area != null) {
            if (area.getCitys() != null && area.getCitys().size() > 0) {
                for (Area.City city : area.getCitys()) {
                    cityList.add(city.getCitysName());
                }
            }
        }
        return cityList;
    }

    /**
     * Linear search by exact name; the first match wins if names repeat, and null is returned when
     * none matches, which getCity turns into an empty list.
     */
    private Area getAreaByProvince(String province) {
        if (mProvinceLists != null && mProvinceLists.size() > 0) {
            for (Area area : mProvinceLists) {
                if (area.getProvinceName().equals(province)) {
                    return area;
                }
            }
        }
        return null;
    }
}
