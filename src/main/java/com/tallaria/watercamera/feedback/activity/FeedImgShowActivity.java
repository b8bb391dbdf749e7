/*
 * Turns the JSON list handed in by the caller back into ImageBean objects with Gson, shows them
 * one per page in a ViewPager, and keeps the position label in step with the visible page.
 */
package com.tallaria.watercamera.feedback.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gtdev5.geetolsdk.mylibrary.beans.ImageBean;
import com.tallaria.watercamera.R;
import com.tallaria.watercamera.base.BaseActivity;
import com.tallaria.watercamera.feedback.adapter.FeedBigImgAdapter;

import java.util.List;

/**
 * The pictures of a feedback or reply full screen (extras "datas": the ImageBean list as JSON,
 * "pos": the one tapped); tv_index shows "n/total"; a tap on a picture closes the screen.
 */
public class FeedImgShowActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_img_show);
        // The TypeToken's anonymous subclass keeps the generic type List<ImageBean>, so Gson
        // builds ImageBean items rather than untyped maps.
        List<ImageBean> datas = new Gson().fromJson(getIntent().getStringExtra("datas"),
                new TypeToken<List<ImageBean>>() {
                }.getType());
        int pos = getIntent().getIntExtra("pos", 0);
        ViewPager viewPager = findViewById(R.id.viewPager);
        TextView indexText = findViewById(R.id.tv_index);
        FeedBigImgAdapter adapter = new FeedBigImgAdapter(this, datas);
        adapter.setListener(this::finish);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // position counts from zero, so one is added: with 5 pictures the third page reads
                // "3/5".
                indexText.setText((position + 1) + "/" + adapter.getSize());
            }
        });
        viewPager.setCurrentItem(pos);
        // When pos is 0, setCurrentItem changes nothing and onPageSelected does not fire, so the
        // label for the starting page is set here by hand.
        indexText.setText((pos + 1) + "/" + adapter.getSize());
    }
}
