/*
 * Menu of "other" screenshot functions, with one grid for Alipay-style shots and one for QQ shots.
 * It reuses the WeChat list layout and repurposes its two grids and section titles. Both grids
 * share one click handler, which asks FunctionModel for the screen that belongs to the clicked
 * function id and opens it, passing the id along.
 */
package com.screenshot.ui.activity.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.tallaria.watercamera.R;
import com.screenshot.adapter.FunctionListAllAdapter;
import com.screenshot.base.Base2Activity;
import com.screenshot.bean.FunctionBean;
import com.screenshot.constant.FunctionCons;
import com.screenshot.model.FunctionModel;
import com.screenshot.widget.MaxGridView;

import java.util.List;

/**
 * 描述：其他截图页面
 */

public class OtherShotListActivity extends Base2Activity implements AdapterView.OnItemClickListener {

    private MaxGridView gv_zfb;
    private MaxGridView gv_qq;
    private FunctionModel functionModel;
    private FunctionListAllAdapter zfb_adapter;
    private FunctionListAllAdapter qq_adapter;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_wx_shot_list;
    }

    @Override
    protected void initView() {
        setTitle("其他截图");

        // The layout's WeChat chat grid holds the Alipay list and its cash grid holds the QQ list;
        // the section titles are renamed below to match.
        gv_zfb = findViewById(R.id.gv_wx_chat);
        gv_qq = findViewById(R.id.gv_wx_cash);

        gv_zfb.setOnItemClickListener(this);
        gv_qq.setOnItemClickListener(this);

        TextView tv_title1 = findViewById(R.id.tv_funlist_titile1);
        TextView tv_title2 = findViewById(R.id.tv_funlist_titile2);
        tv_title1.setText("小支截图");
        tv_title2.setText("QQ截图");
    }

    @Override
    protected void initData() {
        functionModel = FunctionModel.getInstance(mContext);
        zfb_adapter = new FunctionListAllAdapter(mContext);
        qq_adapter = new FunctionListAllAdapter(mContext);
        // Each grid's data comes from the model by a list key from FunctionCons; the adapter needs
        // its data before it is attached to the grid.
        List<FunctionBean> datas1 = functionModel.getFunctionList(FunctionCons.FUN_ZFB_LIS);
        zfb_adapter.setDatas(datas1);
        gv_zfb.setAdapter(zfb_adapter);
        List<FunctionBean> datas2 = functionModel.getFunctionList(FunctionCons.FUN_QQ_LIS);
        qq_adapter.setDatas(datas2);
        gv_qq.setAdapter(qq_adapter);
    }

    @Override
    protected void savaData() {

    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // A null class means the function has no screen of its own, and then the click does
        // nothing.
        if (functionModel.getActivityClass(id)!=null){
            intent.setClass(mContext,functionModel.getActivityClass(id));
            // The id is passed as a long extra under "fun_id", so the target screen can tell which
            // function it is serving.
            intent.putExtra("fun_id",id);
            startActivity(intent);

        }
    }

    @Override
    public void onClick(View v) {

    }
}
