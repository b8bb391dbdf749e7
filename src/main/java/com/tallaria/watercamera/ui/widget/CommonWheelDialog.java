/*
 * Shows a bottom-anchored dialog with a single wheel of caller-supplied strings and reports the
 * selected text and its index on confirm. Calls go constructor, builder(), setData(), then show():
 * builder() inflates the layout and binds the wheel, and show() fills the wheel from the stored
 * list before displaying it. A change listener keeps mString equal to the wheel's current text,
 * and confirm passes it with the wheel's current index to the listener.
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
import com.tallaria.watercamera.ui.adapter.WheelTextAdapter;
import com.jzxiang.pickerview.wheel.WheelView;

import java.util.List;

/**
 * 滚轮Dialog
 */
public class CommonWheelDialog {

    private Context mContext;
    private Display mDisplay;
    private Dialog mDialog;
    private OnWheelClickListener mClickListener;
    @BindView(R.id.wheel)
    WheelView mWheelView;

    private WheelTextAdapter mAdapter;
    private List<String> mList;
    /**
     * Null until show() loads a non-empty list; after that it follows the wheel through the change
     * listener.
     */
    private String mString;

    public CommonWheelDialog(Context context) {
        this.mContext = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        assert windowManager != null;
        mDisplay = windowManager.getDefaultDisplay();
    }

    /**
     * Must run before show(); it creates mDialog and binds mWheelView, both of which show() and
     * onClick use.
     */
    public CommonWheelDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_common_wheel, null);
        // 设置Dialog最小宽度为屏幕宽度
        view.setMinimumWidth(mDisplay.getWidth());
        ButterKnife.bind(CommonWheelDialog.this, view);
        // 定义Dialog布局和参数
        mDialog = new Dialog(mContext, R.style.BottomDialogStyle);
        mDialog.setContentView(view);
        Window dialogWindow = mDialog.getWindow();
        assert dialogWindow != null;
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);

        return this;
    }

    public interface OnWheelClickListener {

        /**
         * 确认选择事件
         *
         * @param string 选中的文本
         * @param index  选中的位置
         */
        void onClick(String string, int index);
    }

    /**
     * 设置数据
     *
     * @param list 数据集合
     */
    public void setData(List<String> list) {
        // Only stored here and read when show() runs, so changes after showing take effect on the
        // next show().
        this.mList = list;
    }

    public void show() {
        getData();
        mDialog.show();
    }

    /**
     * 获取数据
     */
    private void getData() {
        // A null or empty list skips setup, leaving the wheel as it was and mString unchanged.
        if (mList != null && mList.size() > 0) {

            mAdapter = new WheelTextAdapter(mContext, mList);
            mWheelView.setViewAdapter(mAdapter);
            // Four visible rows, where the city picker uses five.
            mWheelView.setVisibleItems(4);
            mWheelView.setCurrentItem(0);

            // Set directly because the change listener only fires on scrolling, so confirming at
            // once still reports the first item.
            mString = mList.get(0);
            mWheelView.addChangingListener((wheel, oldValue, newValue) ->
                    mString = mAdapter.getText(wheel.getCurrentItem()));
        }
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                mDialog.dismiss();
                break;
            case R.id.tv_confirm:
                if (mClickListener != null) {
                    // Text comes from mString and the index from the wheel; after scrolling to the
                    // third item the listener gets that item's text and 2.
                    mClickListener.onClick(mString, mWheelView.getCurrentItem());
                    mDialog.dismiss();
                }
                break;
        }
    }

    public void setWheelClickListener(OnWheelClickListener listener) {
        this.mClickListener = listener;
    }
}
