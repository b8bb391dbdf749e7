/*
 * WeChat screenshot menu with two grids, one of chat-screenshot functions and one of
 * payment-screenshot functions. Each grid is filled from FunctionModel by a list key. Both grids
 * share one click handler, which resolves the clicked function id to a target activity and starts
 * it with that id attached.
 */
package com.screenshot.ui.activity.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tallaria.watercamera.R;
import com.screenshot.adapter.FunctionListAllAdapter;
import com.screenshot.base.Base2Activity;
import com.screenshot.bean.FunctionBean;
import com.screenshot.constant.FunctionCons;
import com.screenshot.model.FunctionModel;
import com.screenshot.widget.MaxGridView;

import java.util.List;

/**
 * 描述：微信截图页面
 */

public class WxShotListActivity extends Base2Activity implements AdapterView.OnItemClickListener {

    private MaxGridView gv_chat;
    private MaxGridView gv_cash;
    private FunctionModel functionModel;
    private FunctionListAllAdapter chat_adapter;
    private FunctionListAllAdapter cash_adapter;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_wx_shot_list;
    }

    @Override
    protected void initView() {
        setTitle("微信截图");

        gv_chat = findViewById(R.id.gv_wx_chat);
        gv_cash = findViewById(R.id.gv_wx_cash);

        // Listeners are attached here in initView, while the adapters are attached in initData, so
        // clicks work only once both steps have run.
        gv_chat.setOnItemClickListener(this);
        gv_cash.setOnItemClickListener(this);

    }

    @Override
    protected void initData() {
        functionModel = FunctionModel.getInstance(mContext);
        chat_adapter = new FunctionListAllAdapter(mContext);
        cash_adapter = new FunctionListAllAdapter(mContext);
        // Chat and cash lists come from separate FunctionCons keys; each adapter gets its data
        // before it is attached to its grid.
        List<FunctionBean> datas1 = functionModel.getFunctionList(FunctionCons.FUN_WX_CHATSHOT_LIS);
        chat_adapter.setDatas(datas1);
        gv_chat.setAdapter(chat_adapter);
        List<FunctionBean> datas2 = functionModel.getFunctionList(FunctionCons.FUN_WX_CASHSHOT_LIS);
        cash_adapter.setDatas(datas2);
        gv_cash.setAdapter(cash_adapter);
    }

    @Override
    protected void savaData() {

    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // getActivityClass is called twice with the same id; a null result leaves the click
        // without effect.
        if (functionModel.getActivityClass(id)!=null){
            intent.setClass(mContext,functionModel.getActivityClass(id));
            // The launched screen reads the function id from the long extra "fun_id".
            intent.putExtra("fun_id",id);
            startActivity(intent);

        }
    }

    @Override
    public void onClick(View v) {

    }
}
