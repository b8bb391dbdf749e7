/*
 * Turns a list of HTML strings into rows of styled text, parsing each entry with Html.fromHtml so
 * the markup shows as formatting instead of tags. Rows are recycled through a ViewHolder kept in
 * the view tag, and a null entry shows as empty text.
 */
package com.screenshot.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tallaria.watercamera.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The comment lines under a moment in the Moments preview. Each entry is the HTML string that the
 * comment editor stores, FONTSTART+name+FONTEND+":"+text for a comment and
 * FONTSTART+name+FONTEND+"回复"+FONTSTART+other+FONTEND+":"+text for a reply, so it shows as
 * "name: text" or "name回复other: text" with the names in the link blue.
 */
public class WxMomentSuggestPreviewAdapter extends BaseAdapter {
    private Context context;
    private List<String> datas;
    private LayoutInflater inflater;

    /**
     * A null list becomes an empty one.
     */
    public WxMomentSuggestPreviewAdapter(Context context, List<String> datas) {
        this.context = context;
        // Kept by reference, so changes the caller makes show after notifyDataSetChanged.
        this.datas = datas != null ? datas : new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Passing parent with attachToRoot false keeps the layout's params; the list view
            // attaches the row itself.
            convertView = inflater.inflate(R.layout.item_wxmoment_suggest_preview_layout, parent, false);
            holder.textView = convertView.findViewById(R.id.tv_moment_suggest);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String suggest = datas.get(position);
        // Text is set on every bind, even to empty for null, so a recycled row never keeps an
        // earlier comment.
        holder.textView.setText(suggest == null ? "" : Html.fromHtml(suggest));
        return convertView;
    }

    /**
     * Holds the row's single TextView, so reused rows skip findViewById.
     */
    static class ViewHolder {
        private TextView textView;
    }
}
