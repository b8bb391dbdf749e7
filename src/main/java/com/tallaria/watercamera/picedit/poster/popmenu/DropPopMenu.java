/*
 * Builds a drop-down menu in code: a vertical layout holding a small indicator view above a
 * ListView, wrapped in a focusable PopupWindow. The adapter reads mMenuList, the text colour and
 * the icon flag when it binds each row, so setters affect rows bound after them. show places the
 * popup below an anchor view.
 */
package com.tallaria.watercamera.picedit.poster.popmenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A drop-down menu shown under an anchor view: a small triangle indicator over a list of
 * MenuItems. A tap on an item closes the menu and reports the item.
 */
public class DropPopMenu {
    private final Context mContext;
    private PopupWindow mPopupWindow;
    private final View mTriangle;
    private final ListView mListView;
    /**
     * Owned copy of the items. The adapter and the click handler both index into it by list
     * position.
     */
    private final List<MenuItem> mMenuList = new ArrayList<>();
    private int mItemTextColor = Color.BLACK;
    private boolean mIsShowIcon;
    private OnItemClickListener mOnItemClickListener;

    public DropPopMenu(Context context) {
        mContext = context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // Density cast to int, used as the px-per-dp multiplier for the triangle size and the row
        // paddings.
        int dp = (int) context.getResources().getDisplayMetrics().density;
        mTriangle = new View(context);
        LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams(12 * dp, 6 * dp);
        tp.gravity = Gravity.CENTER_HORIZONTAL;
        root.addView(mTriangle, tp);
        mListView = new ListView(context);
        root.addView(mListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mListView.setAdapter(new MenuAdapter());
        // The ListView has no header rows, so position indexes mMenuList directly. The popup is
        // dismissed before the listener runs.
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            mPopupWindow.dismiss();
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(parent, view, position, id, mMenuList.get(position));
            }
        });
        // Focusable true gives the popup touch and key focus. With a background drawable set,
        // outside touches close it; a transparent one keeps the list's own background visible.
        mPopupWindow = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
    }

    public void setTriangleIndicatorViewColor(int color) {
        mTriangle.setBackgroundColor(color);
    }

    public void setBackgroundResource(int resId) {
        mListView.setBackgroundResource(resId);
    }

    public void setItemTextColor(int color) {
        // Read in getView, so it only applies to rows bound later. The same holds for the icon
        // flag; set both before setMenuList or show.
        mItemTextColor = color;
    }

    public void setIsShowIcon(boolean isShowIcon) {
        mIsShowIcon = isShowIcon;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setMenuList(List<MenuItem> menuList) {
        // Copies the given items rather than keeping the caller's list, then refreshes the rows. A
        // null list throws from addAll.
        mMenuList.clear();
        mMenuList.addAll(menuList);
        ((BaseAdapter) mListView.getAdapter()).notifyDataSetChanged();
    }

    public List<MenuItem> getMenuList() {
        // Returns the live internal list. Changing it does not refresh the rows until setMenuList
        // or another adapter refresh.
        return mMenuList;
    }

    /** The ListView of the items (what a tap goes to). */
    public ListView getListView() {
        return mListView;
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    public void show(View anchor) {
        // Uses the default showAsDropDown placement, below the anchor's bottom-left corner.
        mPopupWindow.showAsDropDown(anchor);
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id, MenuItem menuItem);
    }

    private class MenuAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mMenuList.size();
        }

        @Override
        public Object getItem(int position) {
            return mMenuList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the MenuItem's own id, so the id passed to onItemClick is that id rather than
            // the row position.
            return mMenuList.get(position).getItemId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row keeps its old text, colour and icon, so every property is set again
            // below.
            TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
            MenuItem item = mMenuList.get(position);
            int dp = (int) mContext.getResources().getDisplayMetrics().density;
            tv.setPadding(16 * dp, 10 * dp, 16 * dp, 10 * dp);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setTextColor(mItemTextColor);
            tv.setText(item.getItemTitle());
            tv.setCompoundDrawablePadding(8 * dp);
            // A resource id of 0 sets no left drawable, so a row has no icon when icons are off or
            // the item's icon is 0.
            tv.setCompoundDrawablesWithIntrinsicBounds(mIsShowIcon ? item.getIconRes() : 0, 0, 0, 0);
            return tv;
        }
    }
}
