/*
 * Edits the list of comments on one moment. The incoming MOMENTSTRING is split by
 * WxMomentSuggestSetAdapter.PasueString into one string per comment. The add button and row taps
 * both open WxMomentBaseSuggestAddActivity with request code 3, and its result either replaces the
 * row at the returned position or is appended. Confirming joins the adapter's data with
 * PasueListString and returns the joined string to the caller.
 */
package com.screenshot.ui.activity.wxactivity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.tallaria.watercamera.R;
import com.screenshot.adapter.WxMomentSuggestSetAdapter;
import com.screenshot.base.BaseActivity;
import com.screenshot.constant.FunctionCons;

import java.util.ArrayList;
import java.util.List;

public class WxMomentSuggestSetActivity extends BaseActivity {
    ListView list;

    private WxMomentSuggestSetAdapter adapter;
    /**
     * List passed to the adapter; its size sets the upper bound on positions that onActivityResult
     * treats as edits.
     */
    private List<String> results;
    Button btAdd;


    @Override
    protected int getLayoutID() {
        return R.layout.activity_wx_moment_suggest_set;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        initStatuBar();
        setTitle("设置评论", "确定", view -> SavaAllSuggest());
        btAdd.setOnClickListener(view -> GotoBaseAddpage(null, null));
    }

    /**
     * Passing null for both values opens the editor in add mode, where the position defaults to
     * -1.
     */
    private void GotoBaseAddpage(Integer position, String string) {
        Intent intent = new Intent();
        if (position != null) {
            intent.putExtra(FunctionCons.MOMENTSTRING_POSITION, position);
        }
        if (string != null) {
            intent.putExtra(FunctionCons.MOMENTSTRING, string);
        }
        intent.setClass(mContext, WxMomentBaseSuggestAddActivity.class);
        startActivityForResult(intent, 3);

    }

    /**
     * 保存评论
     */
    private void SavaAllSuggest() {
        Intent data = new Intent();
        String all = WxMomentSuggestSetAdapter.PasueListString(adapter.getDatas());
        data.putExtra(FunctionCons.MOMENTSTRING, all);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void initData() {
        results = new ArrayList<>();
        results.clear();
        Intent intent = getIntent();
        String suggestsStrings = intent.getStringExtra(FunctionCons.MOMENTSTRING);
        results.addAll(WxMomentSuggestSetAdapter.PasueString(suggestsStrings));
        adapter = new WxMomentSuggestSetAdapter(mContext, results);
        adapter.setListener(position -> {
            //删除暂不处理
        });
        list.setAdapter(adapter);
        list.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            // Sends the row's position and string so the editor can prefill them and return the
            // same position.
            GotoBaseAddpage(position, (String) adapter.getItem(position));
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                if (data != null) {
                    switch (requestCode) {
                        case 3://添加修改
                            int position = data.getIntExtra(FunctionCons.MOMENTSTRING_POSITION, -1);
                            String suggst = data.getStringExtra(FunctionCons.MOMENTSTRING);
                            // With three comments, position 1 replaces row 1, while -1 (a new
                            // comment) or any position of 3 or more appends.
                            if (position < results.size() && position != -1) {
                                adapter.updataString(position, suggst);
                            } else {
                                adapter.addString(suggst);
                            }
                            break;
                    }
                }
                break;
        }
    }

}
