/*
 * Edit screen for the user's favourite ("常用") functions. The top grid shows the current
 * favourites, and three grids below list every WeChat, Alipay and QQ screenshot function taken
 * from FunctionModel. Tapping a category item toggles that function in or out of the favourites by
 * id. Tapping a favourite removes it by position. After each change, all three category adapters
 * are handed the favourites list again and redrawn, so they can mark which entries are already
 * chosen. The favourites list is written back to the model's SharedPreferences storage in onPause.
 */
package com.screenshot.ui.activity.main;

import android.view.View;
import android.widget.AdapterView;

import com.tallaria.watercamera.R;
import com.screenshot.adapter.FunctionEditAdapter;
import com.screenshot.adapter.FunctionEditAllAdapter;
import com.screenshot.base.Base2Activity;
import com.screenshot.bean.FunctionBean;
import com.screenshot.constant.FunctionCons;
import com.screenshot.model.FunctionModel;
import com.screenshot.widget.MaxGridView;

import java.util.List;

/**
 * 描述：编辑页面
 */

public class FunctionEditActivity extends Base2Activity implements AdapterView.OnItemClickListener {

    private MaxGridView gv_often_use;
    private MaxGridView gv_wx_shot;
    private MaxGridView gv_zfb_shot;
    private MaxGridView gv_qq_shot;
    /**
     * Favourites list loaded from the model; each category adapter receives it as its "often" data
     * and onPause saves it, so every add or remove must go through this list.
     */
    private List<FunctionBean> data_often_use;
    private FunctionModel functionModel;
    private FunctionEditAdapter often_adapter;
    private List<FunctionBean> data_wx_shot;
    private FunctionEditAllAdapter wx_adapter;
    private List<FunctionBean> data_zfb_shot;
    private List<FunctionBean> data_qq_shot;
    private FunctionEditAllAdapter zfb_adapter;
    private FunctionEditAllAdapter qq_adapter;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_function_edit;
    }

    @Override
    protected void initView() {
        setTitle("常用功能");
        gv_often_use = findViewById(R.id.gv_often_use);
        gv_wx_shot = findViewById(R.id.gv_wx_shot);
        gv_zfb_shot = findViewById(R.id.gv_zfb_shot);
        gv_qq_shot = findViewById(R.id.gv_qq_shot);
    }

    @Override
    protected void initData() {
        // functionModel must be set before initOftenFun, and initOftenFun must run before the
        // category setup below, because each init*Fun passes data_often_use to its adapter and
        // would otherwise pass null.
        functionModel = FunctionModel.getInstance(mContext);

        //常用功能
        initOftenFun();
        //微信截图
        data_wx_shot = functionModel.getFunctionList(FunctionCons.FUN_WX_LIS);
        // The category adapter gets its full list first; the favourites are added afterwards by
        // initWxFun so it can compare the two.
        wx_adapter = new FunctionEditAllAdapter(mContext);
        gv_wx_shot.setAdapter(wx_adapter);
        gv_wx_shot.setOnItemClickListener(this);
        wx_adapter.setDatas(data_wx_shot);
        initWxFun();
        //支付宝截图
        data_zfb_shot = functionModel.getFunctionList(FunctionCons.FUN_ZFB_LIS);
        zfb_adapter = new FunctionEditAllAdapter(mContext);
        gv_zfb_shot.setAdapter(zfb_adapter);
        gv_zfb_shot.setOnItemClickListener(this);
        zfb_adapter.setDatas(data_zfb_shot);
        initZfbFun();
        //QQ截图
        data_qq_shot = functionModel.getFunctionList(FunctionCons.FUN_QQ_LIS);
        qq_adapter = new FunctionEditAllAdapter(mContext);
        gv_qq_shot.setAdapter(qq_adapter);
        gv_qq_shot.setOnItemClickListener(this);
        qq_adapter.setDatas(data_qq_shot);
        initQQFun();

    }

    private void initQQFun() {
        qq_adapter.setDatas_often(data_often_use);
        qq_adapter.notifyDataSetChanged();
    }

    private void initZfbFun() {
        zfb_adapter.setDatas_often(data_often_use);
        zfb_adapter.notifyDataSetChanged();
    }

    private void initWxFun() {
        wx_adapter.setDatas_often(data_often_use);
        wx_adapter.notifyDataSetChanged();
    }

    private void initOftenFun() {
        // The model turns its stored favourites string into FunctionBean objects; the ids in that
        // list are what later clicks are matched against.
        data_often_use = functionModel.getFunctionList(functionModel.getOftenFunString());
        often_adapter = new FunctionEditAdapter(mContext);
        often_adapter.setDatas(data_often_use);
        gv_often_use.setAdapter(often_adapter);

        gv_often_use.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Removes by grid position and then refreshes the three category grids, so an item
                // dropped here stops showing as chosen there.
                often_adapter.removeFunction(position);
                initWxFun();
                initZfbFun();
                initQQFun();
            }
        });
    }

    @Override
    protected void savaData() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saving on every pause keeps the edited favourites even if the activity is later
        // destroyed without further callbacks.
        functionModel.savaOftenFun2SPdata(data_often_use);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //当前点击了已经存在重复
        for (FunctionBean bean : data_often_use) {
            // One listener serves all three category grids, so the item id, not the position,
            // identifies the function; a match means the tap is a second tap and removes it.
            if (bean.getF_id() == id) {
                data_often_use.remove(this.functionModel.getFunBeanById((int) id));
                often_adapter.removeFunction(id);
                often_adapter.notifyDataSetChanged();
                //刷新
                initWxFun();
                initZfbFun();
                initQQFun();
                // Returning right after removing keeps the for-each loop from stepping on over the
                // list it just changed, and skips the add below.
                return;
            }
        }
        //添加
        data_often_use.add(functionModel.getFunBeanById((int) id));
        often_adapter.addFunction(functionModel.getFunBeanById((int) id));
        often_adapter.notifyDataSetChanged();
        //刷新
        initWxFun();
        initZfbFun();
        initQQFun();
    }

    @Override
    public void onClick(View v) {

    }
}
