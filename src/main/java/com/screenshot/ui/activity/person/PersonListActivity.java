/*
 * Shows one of two person lists, taken from ShopUserModel and ZfbShopUserModel and chosen by the
 * radio group, as PersonBean rows sorted by pinyin, with a SideBar that jumps to a letter. Each
 * onResume reloads both sources and queues runnable on a single-thread executor. runnable builds
 * and sorts datas for the checked tab, then signals handler, which hands the rows to the adapter
 * and hides the progress bar. Switching tabs rebuilds datas on the UI thread instead. When
 * getStartClassName() is non-null, the tab is locked and a tapped row is returned as person_id.
 * Otherwise a tap opens the matching edit screen.
 */
package com.screenshot.ui.activity.person;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tallaria.watercamera.R;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.screenshot.adapter.SortAdapter;
import com.screenshot.base.BaseActivity;
import com.screenshot.bean.PersonBean;
import com.screenshot.bean.ShopUserBean;
import com.screenshot.bean.ZfbShopUserBean;
import com.screenshot.model.ShopUserModel;
import com.screenshot.model.ZfbShopUserModel;
import com.screenshot.util.PinyinComparator;
import com.screenshot.util.PinyinUtils;
import com.screenshot.widget.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PersonListActivity extends BaseActivity implements View.OnClickListener, ListView.OnItemClickListener, RadioGroup.OnCheckedChangeListener {

    private ListView lv_person;
    /**
     * Rows of the checked tab in sorted order, matching the adapter's positions. runnable on the
     * worker thread and onCheckedChanged both write it, and handler and onItemClick read it.
     */
    private List<PersonBean> datas;
    private ShopUserModel wxusermodel;
    private SortAdapter sortadapter;
    private SideBar sideBar;
    private TextView tv_center_tip;
    private List<ShopUserBean> shop_user;
    private ExecutorService threadpool;
    private RadioGroup radioGroup;
    private List<ZfbShopUserBean> zfb_shop_user;
    private ProgressBar progressBar;

    /**
     * Created during construction on the main thread, so handleMessage runs there and may touch
     * the adapter and the progress bar. The message's what value is not used.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            sortadapter.setDatas(datas);
            progressBar.setVisibility(View.GONE);

        }
    };

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // If neither button is checked, no case matches and datas keeps its previous rows.
            switch (radioGroup.getCheckedRadioButtonId()) {
                case R.id.rb_wx:
                    datas = getData(shop_user);
                    break;
                case R.id.rb_zfb:
                    datas = getZfbData(zfb_shop_user);
                    break;
            }
            // The property asks Collections.sort, where the runtime honours it, to use the legacy
            // merge sort, which does not throw when a comparator breaks the compare contract.
            System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
            Collections.sort(datas, new PinyinComparator());
            // The message only wakes handler, which takes the rows from datas.
            handler.sendEmptyMessage(111);
        }
    };



    @Override
    protected int getLayoutID() {
        return R.layout.activity_person_list;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // wxusermodel is assigned in initData, so the guard skips the reload until it exists. The
        // Zfb list is fetched from its singleton on every resume.
        if (wxusermodel != null) {
            shop_user = wxusermodel.getShop_user_data();
        }
        zfb_shop_user = ZfbShopUserModel.getInstance(mContext).GetDatas();

        // When picking for a caller, the extra is_zfb_person_id picks the tab and both buttons are
        // disabled. The user then cannot switch lists, and the returned id comes from the list the
        // caller asked for.
        if (getStartClassName() != null) {
            if (getIntent().getBooleanExtra("is_zfb_person_id", false))
                radioGroup.check(R.id.rb_zfb);
            else
                radioGroup.check(R.id.rb_wx);

            radioGroup.getChildAt(0).setEnabled(false);
            radioGroup.getChildAt(1).setEnabled(false);
        }
        progressBar.setVisibility(View.VISIBLE);

        // Each resume queues one rebuild, and the single worker thread runs the queued rebuilds
        // one after another.
        threadpool.execute(runnable);
        lv_person.setOnItemClickListener(this);
    }


    /**
     * 获取ListView的数据
     */
    private List<PersonBean> getData(List<ShopUserBean> lists) {

        List<PersonBean> list = new ArrayList<>();
        for (int i = 0; i < lists.size(); i++) {
            String pinyin = PinyinUtils.getPingYin(lists.get(i).getName());
            // An empty pinyin becomes two spaces so that substring(0, 1) has a character to take.
            // A space fails the [A-Z] test, so such names fall under "#".
            pinyin = Utils.isEmpty(pinyin) ? "  " : pinyin;
            // For example, a pinyin starting "li" gives "L", and one starting with a digit gives
            // "3", which fails the test and becomes "#".
            String sortString = pinyin.substring(0, 1).toUpperCase();
            PersonBean sortModel = new PersonBean();
            sortModel.setId(lists.get(i).get_id());
            sortModel.setName(lists.get(i).getName());
            sortModel.setPinYin(pinyin);
            sortModel.setImag(lists.get(i).getImage());
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setFirstPinYin(sortString);
            } else {
                sortModel.setFirstPinYin("#");
            }
            list.add(sortModel);
        }

        return list;

    }

    /**
     * 获取ListView的数据
     */
    private List<PersonBean> getZfbData(List<ZfbShopUserBean> lists) {
        // Same mapping as getData, applied to ZfbShopUserBean rows, with the same "#" fallback for
        // empty or non-letter pinyin.
        List<PersonBean> list = new ArrayList<>();
        for (int i = 0; i < lists.size(); i++) {
            String pinyin = PinyinUtils.getPingYin(lists.get(i).getName());
            pinyin = Utils.isEmpty(pinyin) ? "  " : pinyin;
            String sortString = pinyin.substring(0, 1).toUpperCase();
            PersonBean sortModel = new PersonBean();
            sortModel.setId(lists.get(i).get_id());
            sortModel.setName(lists.get(i).getName());
            sortModel.setPinYin(pinyin);
            sortModel.setImag(lists.get(i).getImage());
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setFirstPinYin(sortString);
            } else {
                sortModel.setFirstPinYin("#");
            }
            list.add(sortModel);
        }

        return list;

    }

    @Override
    protected void initData() {

        //新建单个线程池
        threadpool = Executors.newSingleThreadExecutor();
        setTitle("角色库", "添加", view -> {
            addUser();
        });
        wxusermodel = ShopUserModel.getInstanse(mContext);
        // The adapter starts with no rows, and rows arrive only through setDatas.
        sortadapter = new SortAdapter(mContext, null);
        lv_person.setAdapter(sortadapter);
        sideBar.setTextView(tv_center_tip);

        sideBar.setOnTouchingLetterChangedListener(key -> {
            // A result of -1 is treated as no matching row and leaves the list where it is.
            int posotion = sortadapter.getPositionForSelection(key.charAt(0));
            if (posotion != -1) {
                lv_person.setSelection(posotion);
            }
        });

        TextView textView = new TextView(mContext);
        textView.setGravity(4);
        textView.setPadding(50 * 4, 50, 50 * 4, 50);
        textView.setBackgroundColor(Color.parseColor("#e6e6e6"));
        textView.setText("注意：卸载应用会导致你添加的角色数据丢失，仅保留默认角色。");
        textView.setOnClickListener(this);
        // As a footer, this view sits at position datas.size(), after the last data row.
        lv_person.addFooterView(textView);
        // Loads the first copy of both sources, and onResume loads them again.
        shop_user = wxusermodel.getShop_user_data();
        zfb_shop_user = ZfbShopUserModel.getInstance(mContext).GetDatas();
    }

    private void addUser() {
        switch (radioGroup.getCheckedRadioButtonId()) {
            case R.id.rb_wx:
                startActivity(new Intent(mContext, PersonSetActivity.class));
                break;
            case R.id.rb_zfb:
                startActivity(new Intent(mContext, ZfbPersonSetActivity.class));

                break;
        }
    }

    @Override
    protected void initView() {
        initStatuBar();
        lv_person = findViewById(R.id.lv_person_list);
        sideBar = findViewById(R.id.sidebar);
        tv_center_tip = findViewById(R.id.tv_dialog);
        radioGroup = findViewById(R.id.rg_personlist);
        // The default is checked before the listener is attached, so it does not trigger
        // onCheckedChanged.
        radioGroup.check(R.id.rb_wx);
        radioGroup.setOnCheckedChangeListener(this);
        progressBar = findViewById(R.id.progressBar);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A non-null start class name means this screen was opened to pick a person, so a tap
        // returns the row's id instead of opening an editor.
        if (getStartClassName() != null) {
            Intent intent = new Intent();
            // Positions past the data rows, such as the footer at datas.size(), return without a
            // result.
            if (position >= datas.size()) {
                return;
            }
            // The flag is added only for the Zfb tab. A caller that sees no flag should treat the
            // id as belonging to the other list.
            intent.putExtra("person_id", this.datas.get(position).getId());
            if (radioGroup.getCheckedRadioButtonId() == R.id.rb_zfb)
                intent.putExtra("is_zfb_person_id", true);

            setResult(RESULT_OK, intent);
            finish();
        } else {
            Intent intent = new Intent();
            switch (radioGroup.getCheckedRadioButtonId()) {
                case R.id.rb_wx:
                    intent.setClass(mActivity, PersonSetActivity.class);
                    break;
                case R.id.rb_zfb:
                    intent.setClass(mActivity, ZfbPersonSetActivity.class);
                    break;
            }

            intent.putExtra("person_id", this.datas.get(position).getId());
            startActivity(intent);

        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Rebuilds synchronously from the lists loaded at the last initData or onResume, without
        // showing the progress bar.
        switch (checkedId) {
            case R.id.rb_wx:
                datas = getData(shop_user);

                break;
            case R.id.rb_zfb:
                datas = getZfbData(zfb_shop_user);
                break;
        }

        // Uses the same ordering as the background rebuild before handing the rows to the adapter.
        Collections.sort(datas, new PinyinComparator());
        sortadapter.setDatas(datas);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
