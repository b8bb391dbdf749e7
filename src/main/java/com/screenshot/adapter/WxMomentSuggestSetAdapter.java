/*
 * Lists comment and reply strings, and each row splits its string on FunctionCons.FONTEND into a
 * name line and a text line. The strings live in a plain list that the adapter changes through
 * addString, updataString and the row delete icon, and getDatas hands out that same list. The
 * static pair PasueListString and PasueString turns a list into one string with SS after every
 * element and back again, so the list can be stored as a single value.
 */
package com.screenshot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallaria.watercamera.R;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.screenshot.constant.FunctionCons;

import java.util.ArrayList;
import java.util.List;

public class WxMomentSuggestSetAdapter extends BaseAdapter {
    //数据源
    private List<String> datas;
    private Context context;
    private LayoutInflater inflater;

    public WxMomentSuggestSetAdapter(Context context, List<String> list) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        datas = list;
        // A null list is replaced with an empty one so getCount and addString work from the start.
        if (datas == null) {
            datas = new ArrayList<>();
        }

    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Rows have no stable id, so the position serves as the id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder;

        if (view == null) {
            view = inflater.inflate(R.layout.item_wxpay_set_layout, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        String sug = datas.get(i);
        setStringToHolder(sug, viewHolder, i);
        return view;
    }

    private void setStringToHolder(String sug, ViewHolder viewHolder, int i) {
        // The number of parts chooses the row form. Three or more parts give "first (回复) second"
        // with part 2 as the text, and exactly two give "first (评论)" with part 1 as the text.
        String[] spirit = sug.split(FunctionCons.FONTEND);
        StringBuilder sb = new StringBuilder();
        sb.append(spirit[0].replace(FunctionCons.FONTSTART, ""));
        if (spirit.length > 2) {
            sb.append(" (回复) ");
            // The reply target's part has "回复" followed by FONTSTART removed before it is
            // appended.
            sb.append(spirit[1].replace("回复" + FunctionCons.FONTSTART, ""));
            // substring(1) drops the first character of the text part, so that part must have at
            // least one character.
            viewHolder.tvItemWxmainText2.setText(spirit[2].substring(1));
        }
        if (spirit.length == 2) {
            sb.append(" (评论)");
            viewHolder.tvItemWxmainText2.setText((spirit[1].substring(1)));
        }
        viewHolder.tvItemWxmianText1.setText(sb.toString());
        // The charge view belongs to the shared row layout and is always hidden in this list.
        viewHolder.tvPaycharge.setVisibility(View.GONE);

        if (listener != null) {
            viewHolder.ivItemWxmainDelete.setOnClickListener(view -> {
                // The listener is told first, then the string at i is removed and the list
                // redrawn.
                listener.OndeleteClick(i);
                datas.remove(i);
                notifyDataSetChanged();
            });
        }


    }

    private OnDeleteClickListener listener;

    public void setListener(OnDeleteClickListener listener) {
        this.listener = listener;
    }

    static class ViewHolder {
        TextView tvItemWxmianText1;
        TextView tvItemWxmainText2;
        TextView tvPaycharge;
        ImageView ivItemWxmainDelete;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface OnDeleteClickListener {
        void OndeleteClick(int pos);
    }

    public void addString(String val) {
        datas.add(val);
        notifyDataSetChanged();
    }

    /**
     * Replaces the string at pos by removing it and inserting the new value at the same index, so
     * pos must already exist.
     */
    public void updataString(int pos, String val) {
        datas.remove(pos);
        datas.add(pos, val);
        notifyDataSetChanged();
    }


    /**
     * Returns the live list, so edits made by the caller appear on the next refresh.
     */
    public List<String> getDatas() {
        return datas;
    }

    private static final String SS = "/#zeoysugest#/";

    /**
     * Each element is followed by SS, the last one included, so ["a","b"] becomes "a"+SS+"b"+SS. A
     * null or empty list gives "".
     */
    public static String PasueListString(List<String> list) {
        StringBuilder stringBuilder = new StringBuilder();
        if (list != null) {
            for (String str : list) {
                stringBuilder.append(str);
                stringBuilder.append(SS);
            }
        }

        return stringBuilder.toString();
    }

    /**
     * String.split drops trailing empty strings, so the final SS written by PasueListString adds
     * no empty element and "a"+SS+"b"+SS returns ["a","b"]. Input that Utils.isEmpty reports as
     * empty returns an empty list.
     */
    public static List<String> PasueString(String str) {
        List<String> list = new ArrayList<>();
        list.clear();
        if (Utils.isEmpty(str)) {
            return list;
        }
        String[] spirit = str.split(SS);
        for (String string : spirit) {
            string = string.replace(SS, "");
            list.add(string);
        }
        return list;
    }

}
