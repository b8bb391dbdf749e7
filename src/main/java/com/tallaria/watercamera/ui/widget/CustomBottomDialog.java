/*
 * Builds a bottom-anchored menu dialog. The constructor captures the default display. `builder()`
 * inflates the layout and creates the `Dialog`. The add methods queue `BottomItem` entries, which
 * become views only when `show()` calls `setBottomItems()`. `builder()` must run before
 * `setTitle`, `setCancelable`, `setCanceledOnTouchOutside`, `setBottomItems` or `show`, because it
 * assigns `mDialog`, `mTitle`, `mContentLayout` and `mScrollView`. Each row is a fixed-height
 * `PressedTextView` whose optional callback gets the one-based row number, after which the dialog
 * dismisses. Rows are separated by one-pixel lines, and seven or more rows are capped to half the
 * screen height and scroll.
 */
package com.tallaria.watercamera.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tallaria.watercamera.R;
import com.gtdev5.geetolsdk.mylibrary.widget.PressedTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部列表 Dialog
 */


public class CustomBottomDialog {
    private Context mContext;
    private Dialog mDialog;
    private Display mDisplay;
    private LinearLayout mContentLayout;
    private ScrollView mScrollView;

    /**
     * Created lazily by the first `addBottomItem` call and kept in insertion order. If nothing is
     * added it stays null, and `setBottomItems` then adds no views.
     */
    private List<BottomItem> mItems;
    private boolean showTitle = false;

    private TextView mTitle;
    private ImageView mCloseImage;

    /***
     * 构造方法
     * @param context
     */
    public CustomBottomDialog(Context context) {
        this.mContext = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if(windowManager == null)
            return;
        // The default display supplies the screen width used as the dialog's minimum width, and
        // the height used to cap long lists.
        mDisplay = windowManager.getDefaultDisplay();
    }

    /**
     * Must be called once before any setter or `show()`. It returns `this` so calls chain, e.g.
     * `new CustomBottomDialog(ctx).builder().setTitle(t).addBottomItem(s, c, l).show()`.
     */
    public CustomBottomDialog builder() {
        /**
         * 获取Dialog布局
         */
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_custom_bottom, null);
        // 宽度不小于屏幕宽度
        view.setMinimumWidth(mDisplay.getWidth());
        /**
         * 获取自定义Dialog布局中的控件
         */
        mContentLayout = (LinearLayout) view.findViewById(R.id.lLayout_content);
        mScrollView = view.findViewById(R.id.sLayout_content);
        mTitle = view.findViewById(R.id.txt_title);
        mCloseImage = view.findViewById(R.id.iv_close);
        // The lambda reads `mDialog` at click time, so it works even though `mDialog` is assigned
        // a few lines below.
        mCloseImage.setOnClickListener(closeImage -> {
            mDialog.dismiss();
        });
        /**
         * 定义Dialog布局和参数
         */
        mDialog = new Dialog(mContext, R.style.BottomDialogStyle);
        mDialog.setContentView(view);
        /**
         * 获取Dialog所在窗口的对象
         */
        Window dialogWindow = mDialog.getWindow();
        // With no window, the gravity and offset setup is skipped, but the dialog and bound views
        // already exist, so the builder is still returned usable.
        if(dialogWindow == null)
            return this;
        /**
         * 设置窗口的内容显示的位置
         */
        dialogWindow.setGravity(Gravity.START | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; //设置x坐标
        lp.y = 0; //设置y坐标
        dialogWindow.setAttributes(lp);

        return this;
    }
    /**
     * 设置标题
     */
    public CustomBottomDialog setTitle(String title) {
        // The title view is made visible only here. Without a `setTitle` call it keeps the
        // visibility the layout gives it.
        showTitle = true;
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(title);
        return this;
    }

    public CustomBottomDialog setCancelable(boolean cancel) {
        mDialog.setCancelable(cancel);
        return this;
    }

    public CustomBottomDialog setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * 添加菜单项，有颜色有动作
     * @param strItem 菜单文字
     * @param color 菜单颜色
     * @param listener 菜单动作事件
     * @return
     */
    public CustomBottomDialog addBottomItem(String strItem, BottomItemColor color, OnItemClickListener listener) {
        if (mItems == null)
            mItems = new ArrayList<>();
        mItems.add(new BottomItem(strItem, color, listener));
        return this;
    }

    /**
     * 添加菜单项，有颜色无动作
     * @param strItem 菜单文字
     * @param color 菜单颜色
     * @return
     */
    public CustomBottomDialog addBottomItem(String strItem, BottomItemColor color) {
        if (mItems == null)
            mItems = new ArrayList<>();
        // Without a listener the row is still drawn, but `setBottomItems` attaches no click
        // handler, so tapping it neither calls back nor dismisses.
        mItems.add(new BottomItem(strItem, color));
        return this;
    }


    /**
     * Appends rows to `mContentLayout` without clearing it, so each call adds another full set of
     * rows.
     */
    public void setBottomItems() {
        int size = 0;
        // The assignment inside the condition records the count only when `mItems` is non-null. A
        // null or empty list returns before any view is touched.
        if ( mItems == null || (size = mItems.size()) <= 0)
            return;
        // With seven or more rows the scroll view height is fixed to half the display height, e.g.
        // 1920 px gives 960 px, so the list scrolls instead of growing.
        if (size >= 7) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mScrollView.getLayoutParams();
            params.height =mDisplay.getHeight() / 2;
            mScrollView.setLayoutParams(params);
        }
        BottomItem item;
        PressedTextView textView;
        // 循环添加菜单项
        for (int i = 1; i <= size; i++) {
            item = mItems.get(i - 1);
            String strItem = item.name;
            BottomItemColor color = item.color;
            // Copied into a final local so each click lambda captures its own row number rather
            // than the loop variable.
            final int position = i;
            final OnItemClickListener clickListener= item.clickListener;
            textView = new PressedTextView(mContext);
            textView.setText(strItem);
            textView.setTextSize(16);
            textView.setGravity(Gravity.CENTER);
            // 背景图片
            if (size == 1) {
                textView.setBackgroundResource(R.drawable.rect_white_top_5dp);
            } else {
                if (i == 1) {
                    textView.setBackgroundResource(R.drawable.rect_white_top_5dp);
                } else if (i < size) {
                    textView.setBackgroundResource(R.color.white);
                }
            }
            // 字体颜色
            if (color == null) {
                textView.setTextColor(Color.parseColor(BottomItemColor.Blue.getName()));
            } else {
                textView.setTextColor(Color.parseColor(color.getName()));
            }

            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();

            // Converts 60 dp to pixels with rounding: at density 2.0 this is (int)(120 + 0.5) =
            // 120 px; at 1.5 it is (int)(90.5) = 90 px.
            int height = (int) (60 * dm.density + 0.5f);
            LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,height);
            textView.setLayoutParams(layoutParams);


            if (clickListener != null) {
                // The callback runs before dismissal with the one-based position, e.g. the second
                // added item reports 2.
                textView.setOnClickListener(v -> {
                    clickListener.onClick(position);
                    mDialog.dismiss();
                });
            }

            mContentLayout.addView(textView);

            // 分割线
            if (i < size) {
                View line = new View(mContext);
                line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                line.setBackgroundColor(ContextCompat.getColor(mContext,R.color.common_line));
                mContentLayout.addView(line);
            }
        }
    }

    public void show() {
        // Rows are built at show time, so items added any time after `builder()` and before
        // `show()` are included.
        setBottomItems();
        mDialog.show();
    }

    /**
     * Returns false instead of throwing when `builder()` has not yet created the dialog.
     */
    public boolean isShow() {
        if(mDialog != null && mDialog.isShowing())
            return true;
        return false;
    }


    /**
     * 点击继承接口
     */
    public interface OnItemClickListener {
        /**
         * Receives the one-based position of the tapped row in the order items were added.
         */
        void onClick(int which);
    }

    /**
     * 内部类，封装了底部菜单的文字和点击回调
     */
    public class BottomItem {
        String name;
        BottomItemColor color;
        OnItemClickListener clickListener;


        public BottomItem(String name, BottomItemColor color) {
            this.name = name;
            this.color = color;
        }

        public BottomItem(String name, BottomItemColor color, OnItemClickListener clickListener) {
            this.name = name;
            this.color = color;
            this.clickListener = clickListener;
        }
    }

    /**
     * 字体颜色枚举类型
     * 默认蓝色
     */
    public enum BottomItemColor {
        Blue("#0D85E2"),
        Red("#FD4A2E"),
        Black("#000000"),
        MAIN("#F36595"),
        PURPLE("#8862E7");

        private String name;

        private BottomItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
