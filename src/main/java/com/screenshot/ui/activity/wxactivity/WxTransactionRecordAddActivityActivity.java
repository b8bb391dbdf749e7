/*
 * Adds a new WeChat-style transaction record or edits an existing one, stored through
 * WxTransactionRecordModel. initData uses the "chat_msg_id" extra to choose the mode: a stored
 * bean fills the form, and a new bean starts with income selected and the current time. The
 * pay-type dialog, the person and image pickers and the income/expense radio group each update the
 * icon path and the current mode. setRamdomTitle then rebuilds the title from both. savaData
 * checks icon, amount and title, writes them into the shared databean, then updates or adds it and
 * closes.
 */
package com.screenshot.ui.activity.wxactivity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.tallaria.watercamera.R;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.screenshot.base.BaseActivity;
import com.screenshot.bean.ShopUserBean;
import com.screenshot.bean.TransactionRecordBean;
import com.screenshot.model.BankCardModel;
import com.screenshot.model.ShopUserModel;
import com.screenshot.model.WxTransactionRecordModel;
import com.screenshot.ui.activity.person.PersonListActivity;
import com.screenshot.ui.dialog.CenterDialog;
import com.screenshot.util.MoneyTextWatcher;
import com.screenshot.util.MoneyUtil;
import com.screenshot.util.TimeToStringUtils;
import com.screenshot.widget.CustomDatePicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class WxTransactionRecordAddActivityActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    //支付方式
    private String[] modes = new String[]{"红包", "零钱提现充值", "二维码收款", "转账", "自定义"};

    //交易备注名称
    private String[] titles = new String[]{"手机充值", "膳当家黄焖鸡米饭", "携程", "滴滴出行", "彩球.", "美团/大众点评", "58同城", "拼多多", "商品"};


    //金额
    private EditText et_charge;
    //备注
    private EditText et_title;

    //支付类型
    private TextView tv_type;

    private TextView tv_time;
    // 转账左右进行选择
    private RadioGroup radioGroup;


    /**
     * Each of the three fields below is filled or changed in only some of the paths. recordModel
     * is set in initData. iv_pay_type shows imagpath. imagpath holds either a mipmap resource id
     * written as a string, a picked user's image or a picked media path. curentId is -1 for a new
     * record.
     */
    private WxTransactionRecordModel recordModel;
    private ImageView iv_pay_type;
    private String imagpath;
    private Long curentId;

    // 0    1       2                3        4
    //紅包  零钱提现充值   二維碼收款   轉賬     自定義
    private int mode = -1;
    // 转账对象的用户名
    private String username;

    //用户与记录数据
    private ShopUserModel userModel;
    /**
     * Holds the loaded record in edit mode or a fresh bean in add mode; savaData fills it in place
     * before saving.
     */
    private TransactionRecordBean databean;

    @Override
    protected void initView() {
        initStatuBar();
        // The right-hand title button is the only save trigger.
        setTitle("添加记录", "确定", view -> {
            savaData();
        });
        iv_pay_type = findViewById(R.id.iv_record_type);
        radioGroup = findViewById(R.id.rg_include);
        et_charge = findViewById(R.id.et_charge);
        tv_time = findViewById(R.id.textView20);
        et_title = findViewById(R.id.et_title);
        tv_type = findViewById(R.id.tv_type);

        TextView tv_rbinclude_text = findViewById(R.id.tv_rbinclude_text);
        tv_rbinclude_text.setText(R.string.transaction_chose);
        RadioButton rb_include_left = findViewById(R.id.rb_include_left);
        rb_include_left.setText(R.string.get);
        RadioButton rb_include_right = findViewById(R.id.rb_include_right);
        rb_include_right.setText(R.string.pay);

        findViewById(R.id.constraintLayout).setOnClickListener(view -> {
            ShowChosePayTypeDialog();
        });
        findViewById(R.id.cl_settime).setOnClickListener(view -> {
            ShowTimeChoseDialog(tv_time.getText().toString());
        });
        findViewById(R.id.iv_random).setOnClickListener(view -> {
            setRamdomTitle();
        });
        // MoneyTextWatcher is attached to the amount field as it is typed; savaData still runs the
        // text through MoneyUtil.getCharge before storing it.
        et_charge.addTextChangedListener(new MoneyTextWatcher(et_charge));
        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initData() {
        // getLongExtra falls back to -1 when no id is passed, and that value marks add mode for
        // both initData and savaData.
        curentId = getIntent().getLongExtra("chat_msg_id", -1);
        recordModel = WxTransactionRecordModel.getInstance(mContext);
        userModel = ShopUserModel.getInstanse(mContext);
        if (curentId != -1) {
            databean = recordModel.GetDataByID(curentId);
            if (databean != null) {
                if (databean.getIcon() != null) {
                    // The stored icon becomes imagpath, so an edited record passes the icon check
                    // in savaData without the pay type being chosen again.
                    imagpath = databean.getIcon();
                }
                setBeanToView();
            }
        } else {

            // In add mode income is preselected. mode is still -1 here, so the listener does not
            // generate a title.
            radioGroup.check(R.id.rb_include_left);
            databean = new TransactionRecordBean();
            // The id is left null for a new bean; savaData takes the Addbean path because curentId
            // is -1.
            databean.set_id(null);
            tv_time.setText(TimeToStringUtils.getCurentTime("yyyy-MM-dd HH:mm"));
        }
    }

    private void setBeanToView() {
        if (databean == null) return;
        // Checking a radio button fires onCheckedChanged, but mode is still -1 in edit mode, so
        // the stored title set a few lines below is not overwritten.
        if (databean.getIsget()) {
            radioGroup.check(R.id.rb_include_left);
        } else {
            radioGroup.check(R.id.rb_include_right);
        }
        if (databean.getIcon() != null) {
            trySetImage(iv_pay_type, databean.getIcon());
        }
        tv_time.setText(databean.getTime());
        et_title.setText(databean.getTitle());
        et_charge.setText(databean.getCharge());
    }


    private void setRamdomTitle() {
        // Builds the title from mode and the checked side: left is income and right is expense.
        // For example, mode 1 with the right side checked gives the withdraw string followed by a
        // random card's info. Mode -1 matches no case and leaves the title unchanged.
        switch (mode) {
            case 0:
                int v1 = radioGroup.getCheckedRadioButtonId();
                if (v1 == R.id.rb_include_left) {
                    et_title.setText("微信红包-来自" + userModel.getRandomUser().getName());
                } else if (v1 == R.id.rb_include_right) {
                    et_title.setText("微信红包");
                }
                break;
            case 1:
                String randomCardInfo = BankCardModel.getInstance(mContext).getRandomCardInfo();
                int v2 = radioGroup.getCheckedRadioButtonId();
                if (v2 == R.id.rb_include_left) {
                    et_title.setText(getString(R.string.get_chongzhi) + randomCardInfo);
                } else if (v2 == R.id.rb_include_right) {
                    et_title.setText(getString(R.string.get_tixian) + randomCardInfo);
                }
                break;
            case 2:
                int v3 = radioGroup.getCheckedRadioButtonId();
                if (v3 == R.id.rb_include_left) {
                    et_title.setText(R.string.get_qrcode);
                } else if (v3 == R.id.rb_include_right) {
                    et_title.setText(getString(R.string.scan_qrcode) + userModel.getRandomUser().getName());
                }
                break;
            case 3:
                //设置转账
                int v4 = radioGroup.getCheckedRadioButtonId();
                if (v4 == R.id.rb_include_left) {
                    // username is set only by the person picker in onActivityResult; this case
                    // runs again once that result arrives.
                    et_title.setText(getString(R.string.transer_from) + username);
                } else if (v4 == R.id.rb_include_right) {
                    et_title.setText(getString(R.string.transfer_to) + username);
                }
                break;
            case 4:
                //自定义
                Random random = new Random();
                // nextInt(titles.length) returns 0 to length-1, so the index is always in range.
                et_title.setText(titles[random.nextInt(titles.length)]);
                break;
        }
    }

    private void ShowTimeChoseDialog(String toString) {
        // The picker allows times from 2010-1-1 00:00 up to the current minute and opens at the
        // time the field currently shows.
        CustomDatePicker customDatePicker = new CustomDatePicker(mContext, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time, Calendar calendar) {
                tv_time.setText(TimeToStringUtils.geFormatTime(calendar, "yyyy-MM-dd HH:mm"));
            }
        }, "2010-1-1 00:00",
                TimeToStringUtils.getCurentTime("yyyy-MM-dd HH:mm"));
        customDatePicker.show(toString);
    }


    private void ShowChosePayTypeDialog() {
        // Each pay mode becomes a map with a single "name" key, which the SimpleAdapter binds to
        // tv_item_text.
        List list = new ArrayList();
        for (String mode : modes) {
            Map map = new HashMap();
            map.put("name", mode);
            list.add(map);
        }
        CenterDialog centerDialog = new CenterDialog(mContext, R.layout.dialog_onlylistview_layout, null);
        final SimpleAdapter mSchedule = new SimpleAdapter(
                mContext,
                list,
                R.layout.item_onlyname_layout,
                new String[]{"name"},
                new int[]{R.id.tv_item_text}
        );
        centerDialog.show();
        centerDialog.initListView(R.id.lv_dialog_list, mSchedule, (position, id) -> {
            switch (position) {
                case 0:
                    // For the first three modes the icon is a bundled mipmap, stored as its
                    // resource id in string form, so saving can go ahead straight away.
                    imagpath = String.valueOf(R.mipmap.honbao1);
                    trySetImage(iv_pay_type, imagpath);
                    break;
                case 1:
                    imagpath = String.valueOf(R.mipmap.tiixna1);
                    trySetImage(iv_pay_type, imagpath);
                    break;
                case 2:
                    imagpath = String.valueOf(R.mipmap.erweima1);
                    trySetImage(iv_pay_type, imagpath);
                    break;
                case 3:
                    // The transfer mode asks for a contact with request code 3; the icon and name
                    // are set only when that result comes back.
                    startActivityForResult(new Intent(mContext, PersonListActivity.class), 3);
                    break;
                case 4:
                    // The custom mode picks an image with request code 4, handled in
                    // onActivityResult.
                    getMediaImage(4);

                    break;
            }
            // These steps run for every choice, including the picker cases before their results
            // arrive, so mode is already set when the result's title is built.
            tv_type.setText(modes[position]);
            mode = position;
            setRamdomTitle();
            centerDialog.dismiss();
        });
    }

    private void savaData() {
        //保存数据
        if (Utils.isEmpty(imagpath)) {
            showToastShort(getString(R.string.choose_pa_type));
            return;
        }

        String charge = et_charge.getText().toString();
        if (Utils.isEmpty(charge)) {
            showToastShort(getString(R.string.charge_notnull));
            return;
        }
        charge = MoneyUtil.getCharge(charge);


        String title = et_title.getText().toString();
        if (Utils.isEmpty(title)) {
            showToastShort(getString(R.string.title_notnull));
            return;
        }
        databean.setIcon(imagpath);
        databean.setCharge(charge);
        databean.setTitle(title);

        String time = tv_time.getText().toString();
        databean.setTime(time);


        // If neither side is checked, the bean's isget value is left as it was.
        int v3 = radioGroup.getCheckedRadioButtonId();
        if (v3 == R.id.rb_include_left) {
            databean.setIsget(true);
        } else if (v3 == R.id.rb_include_right) {
            databean.setIsget(false);
        }
        // curentId is a Long and is unboxed for this comparison with -1; any passed id leads to
        // Updata and the default leads to Addbean.
        if(curentId!=-1){
            recordModel.Updata(databean);
        }else{
            recordModel.Addbean(databean);

        }
        finish();
    }


    @Override
    protected int getLayoutID() {
        return R.layout.activity_wx_transaction_record_add_activity;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick or missing data changes nothing, so the earlier icon and title remain.
        if (resultCode == Activity.RESULT_OK && data != null)
            switch (requestCode) {
                case 3:
                    Long pid = data.getLongExtra("person_id", -1);
                    // When no user matches the returned id (the default is -1), the icon and name
                    // stay as they were.
                    ShopUserBean userById = ShopUserModel.getInstanse(mContext).getUserById(pid);
                    if (userById != null) {
                        imagpath = userById.getImage();
                        username = userById.getName();
                        trySetImage(iv_pay_type, imagpath);
                        setRamdomTitle();
                    }

                    break;
                case 4:
                    imagpath = getImagePath(data);
                    trySetImage(iv_pay_type, imagpath);
                    setRamdomTitle();
                    break;
            }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Switching income and expense regenerates the title only after a pay mode has been chosen
        // in this session.
        if (mode != -1) {
            setRamdomTitle();
        }
    }
}
