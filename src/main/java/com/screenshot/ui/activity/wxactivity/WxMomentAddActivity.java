/*
 * Creates or edits one moments post: sender, send time, address, text, up to nine images, a zan
 * string and a list of suggests. initData loads the post named by the "chat_msg_id" extra through
 * WxMomentModel, or starts a blank bean; setBean2View then copies the post's fields into the views
 * and the grid adapter. Pickers and sub-screens are started for a result with request codes 1 to
 * 5, and onActivityResult merges their answers. imags is kept in step with the grid adapter and is
 * the list savaData writes back; s_zan and s_suggest carry the text passed to and from the two
 * sub-screens.
 */
package com.screenshot.ui.activity.wxactivity;

import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallaria.watercamera.R;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.screenshot.adapter.MomentImageSetAdapter;
import com.screenshot.adapter.WxMomentSuggestSetAdapter;
import com.screenshot.base.BaseActivity;
import com.screenshot.bean.ShopUserBean;
import com.screenshot.bean.WxMomentBean;
import com.screenshot.constant.FunctionCons;
import com.screenshot.model.ShopUserModel;
import com.screenshot.model.WxMomentModel;
import com.screenshot.ui.dialog.CenterDialog;
import com.screenshot.widget.MaxGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WxMomentAddActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ImageView iv_usericon;
    private TextView tv_user_name;
    private EditText et_send_time;
    private EditText et_send_address;
    private EditText et_wm_text;
    private MaxGridView gridView;
    private MomentImageSetAdapter adapter;

    private ShopUserBean userBean;
    private WxMomentModel momentModel;
    /**
     * -1 marks a new post; savaData uses it to choose between Updata and Addbean.
     */
    private Long currentId;
    /**
     * The bean that savaData fills and stores; a new post has a null _id.
     */
    private WxMomentBean momentBean;
    /**
     * Image paths kept alongside the grid adapter: every add, replace and remove below changes
     * both.
     */
    private List<String> imags;
    /**
     * Grid position waiting for a replacement image; set in showImageEditDialog and read in
     * onActivityResult case 3.
     */
    private int currentPosi;
    /**
     * Serialized form of suggests exchanged with the suggest screen; suggests is the parsed list
     * that savaData stores.
     */
    private String s_suggest;
    private List<String> suggests;


    /**
     * Package-visible so WxMomentAddActivity_ViewBinding can assign them; they stay null until
     * ButterKnife.bind runs in initView.
     */
    ConstraintLayout clSetzan;
    TextView tvZan;
    TextView tvSuggestnum;
    ConstraintLayout clSetsuggest;
    private String s_zan;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_wx_moment_add;
    }

    @Override
    protected void initView() {

        // Must run before the click listeners on clSetzan and clSetsuggest below, because it fills
        // those fields.
        ButterKnife.bind(this);
        initStatuBar();
        setTitle("动态设置", "确定", v -> {
            savaData();
        });
        ((TextView) findViewById(R.id.tv_include_type)).setText(R.string.chose_sender);
        iv_usericon = findViewById(R.id.iv_include_image);
        tv_user_name = findViewById(R.id.tv_include_name);
        et_send_time = findViewById(R.id.et_moment_time);
        et_send_address = findViewById(R.id.et_moment_address);
        et_wm_text = findViewById(R.id.et_moment_text);
        gridView = findViewById(R.id.gridview);
        gridView.setOnItemClickListener(this);
        findViewById(R.id.ll_setdata).setOnClickListener(v -> {
            // The chosen person's id comes back as "person_id" in onActivityResult case 1.
            showUserEditDialog(userBean, 1);
        });

        clSetzan.setOnClickListener(v -> {
            GotoSetZanPage();
        });
        clSetsuggest.setOnClickListener(v -> {
            GotoSetSuggestPage();
        });
    }



    private void GotoSetSuggestPage() {
        Intent intent = new Intent();
        // A null string becomes "" so the sub-screen always gets a non-null extra; its answer
        // returns as request 4.
        if (s_suggest == null) s_suggest = "";
        intent.putExtra(FunctionCons.MOMENTSTRING, s_suggest);
        intent.setClass(mContext, WxMomentSuggestSetActivity.class);
        startActivityForResult(intent, 4);
    }

    private void GotoSetZanPage() {
        Intent intent = new Intent();
        // Same null-to-empty step as for suggests; the answer returns as request 5.
        if (s_zan == null) s_zan = "";
        intent.putExtra(FunctionCons.MOMENTSTRING, s_zan);
        intent.setClass(mContext, WxMomentZanSetActivity.class);
        startActivityForResult(intent, 5);
    }

    @Override
    protected void initData() {
        currentId = getIntent().getLongExtra("chat_msg_id", -1);
        momentModel = WxMomentModel.getInstance(mContext);
        imags = new ArrayList<>();
        if (currentId != -1) {
            momentBean = momentModel.GetDataByID(currentId);
            // If GetDataByID yields null or getUser throws, userBean stays null and savaData will
            // ask for a sender.
            try {
                userBean = momentBean.getUser();
            } catch (Exception e) {
                e.printStackTrace();
            }
            setBean2View();
        } else {
            // A new post gets an empty bean with a null _id, and the grid starts with a null image
            // list.
            momentBean = new WxMomentBean();
            momentBean.set_id(null);
            adapter = new MomentImageSetAdapter(mContext, null);
            gridView.setAdapter(adapter);
        }

    }

    private void setBean2View() {
        setUser2View();
        if (momentBean != null) {
            // One try covers all the copying, so an exception at any step leaves the later fields,
            // zan and suggests included, unfilled.
            try {
                if (Utils.isNotEmpty(momentBean.getWm_sendtime()))
                    et_send_time.setText(momentBean.getWm_sendtime());
                String address = momentBean.getWm_address();
                if (Utils.isNotEmpty(address)) et_send_address.setText(address);
                String text = momentBean.getWm_text();
                if (Utils.isNotEmpty(text)) et_wm_text.setText(text);
                // imags gets its own copy of the stored paths, while the adapter is built from the
                // bean's list.
                imags.addAll(momentBean.getWm_images());
                adapter = new MomentImageSetAdapter(mContext, momentBean.getWm_images());
                gridView.setAdapter(adapter);


                if (Utils.isNotEmpty(momentBean.getWm_zan())) {
                    s_zan = momentBean.getWm_zan();
                    tvZan.setText(momentBean.getWm_zan());
                }

                suggests = momentBean.getWm_msgs();
                if (suggests != null && suggests.size() != 0) {
                    // For example three stored suggests show "3条", and s_suggest is rebuilt from
                    // the list for the suggest screen.
                    tvSuggestnum.setText(suggests.size() + "条");
                    s_suggest = WxMomentSuggestSetAdapter.PasueListString(suggests);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void savaData() {
        // Sender and send time are both required; either one missing shows a toast and keeps the
        // screen open.
        if (userBean == null) {
            showToastShort(getString(R.string.send_null));
            return;
        }
        momentBean.setUid(userBean.get_id());
        if (Utils.isEmpty(et_send_time.getText().toString())) {
            showToastShort(getString(R.string.send_time_null));
            return;
        }
        try {
            momentBean.setWm_sendtime(et_send_time.getText().toString());
            momentBean.setWm_address(et_send_address.getText().toString());
            momentBean.setWm_text(et_wm_text.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // imags, suggests and s_zan are stored as held; suggests and s_zan stay null if never set.
        momentBean.setWm_images(imags);
        momentBean.setWm_msgs(suggests);
        momentBean.setWm_zan(s_zan);
        if (currentId != -1) {
            momentModel.Updata(momentBean);
        } else {
            momentModel.Addbean(momentBean);
        }
        finish();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // id -1 is the "add image" cell
        if (id == -1) {
            // More than 8 means nine images are already present; with 8 images a ninth may still
            // be added.
            if (imags.size() > 8) {
                showToastShort(getString(R.string.max9));
                return;
            }
            // Request 2 appends the picked image in onActivityResult.
            getMediaImage(2);
        } else {
            // Tapping an existing image offers replace or remove.
            showImageEditDialog(position);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, or results without data, change nothing.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 1:
                    // person_id defaults to -1; if the lookup finds no one, userBean becomes null
                    // and setUser2View leaves the old display.
                    userBean = ShopUserModel.getInstanse(mContext).getUserById(data.getLongExtra("person_id", -1));
                    setUser2View();
                    break;
                case 2:
                    String s2 = getImagePath(data);
                    // The path goes into both imags and the adapter so the two lists keep the same
                    // order.
                    imags.add(s2);
                    adapter.addImage(s2);
                    break;
                case 3:
                    try {
                        // An index that no longer exists makes this throw; the exception is logged
                        // and both lists stay as they were.
                        adapter.exchangeImage(currentPosi, getImagePath(data));
                        imags.set(currentPosi, getImagePath(data));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:
                    s_suggest = data.getStringExtra(FunctionCons.MOMENTSTRING);
                    // The returned string is parsed back into the list so the shown count matches
                    // what savaData will store.
                    suggests = WxMomentSuggestSetAdapter.PasueString(s_suggest);
                    tvSuggestnum.setText(suggests.size() + "条");
                    break;
                case 5:
                    s_zan = data.getStringExtra(FunctionCons.MOMENTSTRING);
                    tvZan.setText(s_zan);
                    break;
            }
        }

    }

    private void setUser2View() {
        if (userBean != null) {
            trySetImage(iv_usericon, userBean.getImage());
            tv_user_name.setText(userBean.getName());
        }
    }

    private void showImageEditDialog(int postion) {
        // Item 0 replaces and item 1 removes, matching the order of names.
        String[] names = {"替换图片", "移除图片"};
        List<Map<String, String>> datas = new ArrayList<>();
        for (String name : names) {
            Map<String, String> map = new HashMap<>();
            map.put("name", name);
            datas.add(map);
        }
        CenterDialog dialog = new CenterDialog(mContext, R.layout.dialog_onlylistview_layout, null);
        SimpleAdapter adapter = new SimpleAdapter(
                mContext, datas, R.layout.item_onlyname_layout, new String[]{"name"}, new int[]{R.id.tv_item_text}
        );
        dialog.show();
        dialog.initListView(R.id.lv_dialog_list, adapter, (which, itemId) -> {
            switch (which) {
                case 0:
                    currentPosi = postion;
                    getMediaImage(3);
                    break;
                case 1:
                    // this.adapter is the grid adapter, because the local SimpleAdapter named
                    // adapter shadows the field here.
                    this.adapter.removeImage(postion);
                    // The bounds check keeps imags.remove from throwing when the position is
                    // outside the list.
                    if (postion >= 0 && postion < imags.size()) {
                        imags.remove(postion);
                    }
                    break;
            }
            // The dialog closes after either choice; a replacement arrives later as request 3.
            dialog.dismiss();
        });


    }
}
