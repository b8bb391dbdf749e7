/*
 * Builds a red-bag screenshot setup screen for one of three functions, chosen by the fun_id extra,
 * and opens the matching preview activity with the settings passed as intent extras. initData
 * picks random sender and receiver users from two models: ZfbShopUserModel for the ZFB function
 * and ShopUserModel for the others. onResume draws whichever pair applies into one shared set of
 * avatar and name views. The send/get radio group changes which rows are visible. Clicks open user
 * pickers whose results come back through onActivityResult under request codes 2 and 3, and
 * preview runs only after the stored disclaimer confirmation, then checks amount, sender and
 * receiver.
 */
package com.screenshot.ui.activity.wxactivity;

import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tallaria.watercamera.R;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.screenshot.base.BaseActivity;
import com.screenshot.bean.ShopUserBean;
import com.screenshot.bean.ZfbShopUserBean;
import com.screenshot.constant.FunctionCons;
import com.screenshot.model.ShopUserModel;
import com.screenshot.model.ZfbShopUserModel;
import com.screenshot.ui.activity.qqpreview.QQRedBagPreviewActivity;
import com.screenshot.ui.activity.wxpreview.WxAloneRedBagPreviewActivity;
import com.screenshot.ui.activity.zfbpreview.ZfbRedBagPreviewActivity;
import com.screenshot.ui.dialog.TimeHMSPickDialog;
import com.screenshot.util.MoneyTextWatcher;
import com.screenshot.util.MoneyUtil;
import com.screenshot.util.TimeToStringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FunRedBagSetActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    /**
     * Function id from the launching intent; -1 when absent, which matches no case, so no title is
     * set and no row visibility is changed.
     */
    private int fun_id;
    private RadioGroup rg_redbag_type;
    private ImageView iv_sendicon, iv_geticon;
    private TextView tv_sendname, tv_getname, tv_gettime;
    private EditText et_bag_charge;
    private EditText et_ba_context;
    private ShopUserModel shopUserModel;
    /**
     * Sender and receiver for the WX and QQ functions; they start as random picks in initData and
     * may be null, which later blocks preview.
     */
    private ShopUserBean user_send, user_get;
    private LinearLayout ll_redbag_getuser;
    private ConstraintLayout cl_redbag_gettime, cl_redbag_type;
    private View include_redbag_hasget;
    private SwitchCompat sc_hasget;
    private ZfbShopUserModel zfbShopUserModel;
    /**
     * Sender and receiver for the ZFB function, kept apart from user_send and user_get but drawn
     * into the same views.
     */
    private ZfbShopUserBean zfb_usersend, zfb_user_get;
    /**
     * Red-bag number sent only to the ZFB preview; it is regenerated on every type switch, on
     * every user pick, and before each ZFB preview in get mode.
     */
    private String zfbNumber;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_wx_fun_red_bag_set;
    }

    @Override
    protected void initView() {
        initStatuBar();
        tv_sendname = (TextView) findViewById(R.id.tv_include_name);
        iv_sendicon = (ImageView) findViewById(R.id.iv_include_image);
        tv_getname = (TextView) findViewById(R.id.tv_getredbag_name);
        iv_geticon = (ImageView) findViewById(R.id.iv_getredbag_image);
        rg_redbag_type = (RadioGroup) findViewById(R.id.rg_hongbao);
        et_bag_charge = (EditText) findViewById(R.id.et_rebag_change);
        et_ba_context = (EditText) findViewById(R.id.et_text);
        tv_gettime = (TextView) findViewById(R.id.tv_group_set_name);
        sc_hasget = (SwitchCompat) findViewById(R.id.sc_include_swithbar);
        TextView tv_include_text = (TextView) findViewById(R.id.tv_include_text);
        tv_include_text.setText(getString(R.string.has_get));
        ll_redbag_getuser = (LinearLayout) findViewById(R.id.ll_redbag_getuser);
        cl_redbag_gettime = (ConstraintLayout) findViewById(R.id.cl_redbag_gettime);
        cl_redbag_type = (ConstraintLayout) findViewById(R.id.cl_choose_redbag_type);
        include_redbag_hasget = findViewById(R.id.inclu_redbag_hasget);
        // The listener is attached before check() so that the programmatic check runs
        // onCheckedChanged and applies the send layout.
        rg_redbag_type.setOnCheckedChangeListener(this);
        rg_redbag_type.check(R.id.rb_redbag_send);
        findViewById(R.id.ll_setdata).setOnClickListener(this);
        ll_redbag_getuser.setOnClickListener(this);
        cl_redbag_gettime.setOnClickListener(this);
        findViewById(R.id.bt_redbag_pre).setOnClickListener(this);

        // MoneyTextWatcher governs what can be typed into the amount field; preview later turns
        // this text into a value with MoneyUtil.getCharge.
        et_bag_charge.addTextChangedListener(new MoneyTextWatcher<>(et_bag_charge));

    }

    @Override
    protected void initData() {
        // The extra is read as a long and narrowed to int so it can be compared with the
        // FunctionCons case labels.
        fun_id = (int) getIntent().getLongExtra("fun_id", -1);
        inittitle();
        // Runs after fun_id is known, so the send-mode layout fits the real function even if an
        // earlier listener call saw a different id.
        setSendRedbagVIew();
        // Seeds the time row with the current HH:mm:ss; showTimeDialog later opens the picker at
        // this value.
        tv_gettime.setText(TimeToStringUtils.getCurentTime("HH:mm:ss"));
        shopUserModel = ShopUserModel.getInstanse(mContext);
        user_send = shopUserModel.getRandomUser();
        user_get = shopUserModel.getRandomUser();
        zfbShopUserModel = ZfbShopUserModel.getInstance(mContext);
        zfb_user_get = zfbShopUserModel.getRandomUser();
        zfb_usersend = zfbShopUserModel.getRandomUser();
        zfbNumber = getZfbRedBagNumber();

    }

    /**
     * Builds the number from today's date in yyyyMMdd form followed by whatever
     * MoneyUtil.getRandomInt(28) returns, so its first eight characters always show the current
     * day.
     */
    private String getZfbRedBagNumber() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        String time = sdf.format(date);
        return time + MoneyUtil.getRandomInt(28);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the WX/QQ users by id so that edits made to those records while this screen was
        // hidden appear on return; the ZFB users are not reloaded here.
        updateUserData();
        // The ZFB function and the others share iv_sendicon, iv_geticon and the name views, so
        // only one pair of users is drawn, chosen by fun_id.
        if (fun_id == FunctionCons.SHOT_ZFB_REDBAG) {
            setZfbGetView();
            setZfbSendview();
        } else {
            setSendUserView();
            setGetUserView();
        }
    }


    private void updateUserData() {
        if (user_get != null)
            user_get = shopUserModel.getUserById(user_get.get_id());
        if (user_send != null)
            user_send = shopUserModel.getUserById(user_send.get_id());
    }

    /**
     * With no sender, Glide shows the headportrait placeholder and the name is cleared, so a null
     * user never leaves a stale face on screen.
     */
    private void setSendUserView() {
        if (user_send != null) {
            trySetImage(iv_sendicon, user_send.getImage());
            tv_sendname.setText(user_send.getName());
        } else {
            Glide.with(mContext).load(R.mipmap.headportrait).into(iv_sendicon);
            tv_sendname.setText(null);
        }
    }

    private void setGetUserView() {
        if (user_get != null) {
            trySetImage(iv_geticon, user_get.getImage());
            tv_getname.setText(user_get.getName());
        } else {
            Glide.with(mContext).load(R.mipmap.headportrait).into(iv_geticon);
            tv_getname.setText(null);
        }
    }

    // fun_id: 18 = WeChat red bag, 26 = Alipay red bag, 31 = QQ red bag
    private void inittitle() {
        // Only the three red-bag function ids set a title; any other id keeps the default.
        switch (fun_id) {
            case FunctionCons.SHOT_ZFB_REDBAG:
                this.setTitle(getString(R.string.shot_zfb_redbag));
                break;
            case FunctionCons.SHOT_WX_REDBAG:
                this.setTitle(getString(R.string.wx_redbag));
                break;
            case FunctionCons.SHOT_QQ_REDBAG:
                this.setTitle(getString(R.string.shot_qq_redbag));
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Switching between send and get gives the ZFB preview a new number.
        zfbNumber = getZfbRedBagNumber();
        switch (checkedId) {
            case R.id.rb_redbag_get:
                setGetRedbagVIew();
                break;
            case R.id.rb_redbag_send:
                setSendRedbagVIew();
                break;
            default:
                break;
        }
    }

    /**
     * In send mode every function shows the receiver row and the time row; only the ZFB function
     * also shows the has-get switch.
     */
    private void setSendRedbagVIew() {
        switch (fun_id) {
            case FunctionCons.SHOT_WX_REDBAG:
                ll_redbag_getuser.setVisibility(View.VISIBLE);
                cl_redbag_gettime.setVisibility(View.VISIBLE);
                include_redbag_hasget.setVisibility(View.GONE);
                break;
            case FunctionCons.SHOT_ZFB_REDBAG:
                ll_redbag_getuser.setVisibility(View.VISIBLE);
                cl_redbag_gettime.setVisibility(View.VISIBLE);
                include_redbag_hasget.setVisibility(View.VISIBLE);
                break;
            case FunctionCons.SHOT_QQ_REDBAG:
                ll_redbag_getuser.setVisibility(View.VISIBLE);
                cl_redbag_gettime.setVisibility(View.VISIBLE);
                include_redbag_hasget.setVisibility(View.GONE);

                break;
            default:
                break;
        }
    }

    /**
     * In get mode the ZFB function hides the receiver, time and has-get rows, WX keeps receiver
     * and time visible, and QQ hides only the has-get switch, leaving the other two rows as they
     * were.
     */
    private void setGetRedbagVIew() {
        switch (fun_id) {
            case FunctionCons.SHOT_ZFB_REDBAG:
                ll_redbag_getuser.setVisibility(View.GONE);
                cl_redbag_gettime.setVisibility(View.GONE);
                include_redbag_hasget.setVisibility(View.GONE);
                break;
            case FunctionCons.SHOT_WX_REDBAG:
                ll_redbag_getuser.setVisibility(View.VISIBLE);
                cl_redbag_gettime.setVisibility(View.VISIBLE);
                include_redbag_hasget.setVisibility(View.GONE);
                break;
            case FunctionCons.SHOT_QQ_REDBAG:
                include_redbag_hasget.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // The pickers pass request code 2 for the sender and 3 for the receiver, matching the two
        // cases in onActivityResult; the ZFB branch passes an id and a true flag, the others pass
        // the bean.
        switch (view.getId()) {
            case R.id.ll_setdata:
                if (fun_id == FunctionCons.SHOT_ZFB_REDBAG) {
                    showUserEditDialog(zfb_usersend != null ? zfb_usersend.get_id() : null, 2, true);
                } else {
                    showUserEditDialog(user_send, 2);
                }
                break;
            case R.id.ll_redbag_getuser:
                if (fun_id == FunctionCons.SHOT_ZFB_REDBAG) {
                    showUserEditDialog(zfb_user_get != null ? zfb_user_get.get_id() : null, 3, true);
                } else {
                    showUserEditDialog(user_get, 3);
                }
                break;
            case R.id.cl_redbag_gettime:
                showTimeDialog();
                break;
            case R.id.bt_redbag_pre:
                PreView();
                break;
            default:
                break;
        }
    }

    /**
     * 预览
     */
    private void PreView() {
        // Preview goes on only once is_confirm_disclaimer is stored as true; until then a tap only
        // shows the disclaimer.
        showDisclaimer();
        if (!SpUtils.getInstance().getBoolean("is_confirm_disclaimer")) {
            return;
        }
        switch (fun_id) {
            case FunctionCons.SHOT_ZFB_REDBAG:
                // In get mode each ZFB preview gets a new number, while send mode keeps the
                // current one until the type or a user changes.
                switch (rg_redbag_type.getCheckedRadioButtonId()) {
                    case R.id.rb_redbag_get:
                        zfbNumber = getZfbRedBagNumber();
                        break;
                    default:
                        break;

                }
                preVIewZfbRedBag();
                break;
            case FunctionCons.SHOT_WX_REDBAG:
                preViewWxRedBag();
                break;
            case FunctionCons.SHOT_QQ_REDBAG:
                preViewQQredBag();
                break;
            default:
                break;
        }
    }

    private void preVIewZfbRedBag() {
        Intent it = new Intent(mContext, ZfbRedBagPreviewActivity.class);
        // fun_id is read again as a long so the preview receives it under the same key and type
        // this activity got.
        long fun_id = getIntent().getLongExtra("fun_id", -1);
        it.putExtra("fun_id", fun_id);

        String charge = et_bag_charge.getText().toString();
        // Checks run in order of amount, then receiver (send mode only), then sender; the first
        // failure shows its toast and no preview starts.
        if (Utils.isEmpty(charge)) {
            showToastShort(R.string.bagchar_null);
            return;
        }
        it.putExtra(FunctionCons.REDBAG_CHARGE, MoneyUtil.getCharge(charge));
        String wish = et_ba_context.getText().toString();
        if (Utils.isEmpty(wish)) {
            // Default wish text, used when the wish field is left empty.
            wish = "恭喜发财，万事如意";
        }
        it.putExtra(FunctionCons.REDBAG_WISH, wish);

        switch (rg_redbag_type.getCheckedRadioButtonId()) {
            // Get mode needs no receiver, so no REDBAG_GETER_ID is sent.
            case R.id.rb_redbag_get:
                it.putExtra(FunctionCons.REDBAG_ISSEND, false);
                break;
            case R.id.rb_redbag_send:
                it.putExtra(FunctionCons.REDBAG_ISSEND, true);
                if (zfb_user_get == null) {
                    showToastShort(R.string.geter_null);
                    return;
                }
                it.putExtra(FunctionCons.REDBAG_GETER_ID, zfb_user_get.get_id());
                break;
            default:
                break;
        }

        if (zfb_usersend == null) {
            showToastShort(R.string.sender_null);
            return;
        }
        // The has-get flag comes from the switch in both modes, though the switch row is hidden in
        // ZFB get mode.
        it.putExtra(FunctionCons.REDBAG_HASGET, sc_hasget.isChecked());
        it.putExtra(FunctionCons.REDBAG_SENDER_ID, zfb_usersend.get_id());
        String time = tv_gettime.getText().toString();
        // The preview receives the picked time with a fixed day prefix, followed by two spaces, in
        // front of it.
        it.putExtra(FunctionCons.REDBAG_TIME, "今天  " + time);
        it.putExtra(FunctionCons.REDBAG_NUMBER, zfbNumber);
        startActivity(it);
    }

    private void preViewWxRedBag() {
        Intent intent = new Intent(mContext, WxAloneRedBagPreviewActivity.class);
        long fun_id = getIntent().getLongExtra("fun_id", -1);
        intent.putExtra("fun_id", fun_id);

        String charge = et_bag_charge.getText().toString();
        if (Utils.isEmpty(charge)) {
            showToastShort(R.string.bagchar_null);
            return;
        }
        intent.putExtra(FunctionCons.REDBAG_CHARGE, MoneyUtil.getCharge(charge));
        String wish = et_ba_context.getText().toString();
        if (Utils.isEmpty(wish)) {
            wish = getString(R.string.gognxifacai);
        }
        intent.putExtra(FunctionCons.REDBAG_WISH, wish);

        switch (rg_redbag_type.getCheckedRadioButtonId()) {
            case R.id.rb_redbag_get:
                // An Intent keeps the last value stored under a key, so get mode ends with
                // REDBAG_ISSEND false after the later putExtra.
                intent.putExtra(FunctionCons.REDBAG_ISSEND, true);
                // The WX preview needs a receiver in both modes; unlike ZFB it gets neither the
                // has-get flag nor the red-bag number.
                if (user_get == null) {
                    showToastShort(R.string.geter_null);
                    return;
                }
                intent.putExtra(FunctionCons.REDBAG_GETER_ID, user_get.get_id());
                intent.putExtra(FunctionCons.REDBAG_ISSEND, false);
                break;
            case R.id.rb_redbag_send:
                intent.putExtra(FunctionCons.REDBAG_ISSEND, true);
                if (user_get == null) {
                    showToastShort(R.string.geter_null);
                    return;
                }
                intent.putExtra(FunctionCons.REDBAG_GETER_ID, user_get.get_id());
                break;
            default:
                break;
        }

        if (user_send == null) {
            showToastShort(R.string.sender_null);
            return;
        }
        intent.putExtra(FunctionCons.REDBAG_SENDER_ID, user_send.get_id());
        String time = tv_gettime.getText().toString();
        intent.putExtra(FunctionCons.REDBAG_TIME, time);
        startActivity(intent);
    }

    private void preViewQQredBag() {
        Intent intent = new Intent(mContext, QQRedBagPreviewActivity.class);
        long fun_id = getIntent().getLongExtra("fun_id", -1);
        intent.putExtra("fun_id", fun_id);

        String charge = et_bag_charge.getText().toString();
        if (Utils.isEmpty(charge)) {
            showToastShort(R.string.bagchar_null);
            return;
        }
        intent.putExtra(FunctionCons.REDBAG_CHARGE, MoneyUtil.getCharge(charge));
        String wish = et_ba_context.getText().toString();
        if (Utils.isEmpty(wish)) {
            wish = getString(R.string.gognxifacai);
        }
        intent.putExtra(FunctionCons.REDBAG_WISH, wish);
        switch (rg_redbag_type.getCheckedRadioButtonId()) {
            // In get mode the QQ preview is always marked as received, whatever the hidden switch
            // holds.
            case R.id.rb_redbag_get:
                intent.putExtra(FunctionCons.REDBAG_ISSEND, false);
                intent.putExtra(FunctionCons.REDBAG_HASGET, true);
                break;
            case R.id.rb_redbag_send:
                intent.putExtra(FunctionCons.REDBAG_ISSEND, true);
                if (sc_hasget.isChecked()) {
                    intent.putExtra(FunctionCons.REDBAG_HASGET, true);
                } else {
                    intent.putExtra(FunctionCons.REDBAG_HASGET, false);
                }
                break;
            default:
                break;
        }

        // The sender is checked before the receiver, so when both are missing only the sender
        // toast appears.
        if (user_send == null) {
            showToastShort(R.string.sender_null);
            return;
        }
        intent.putExtra(FunctionCons.REDBAG_SENDER_ID, user_send.get_id());

        if (user_get == null) {
            showToastShort(R.string.geter_null);
            return;
        }
        intent.putExtra(FunctionCons.REDBAG_GETER_ID, user_get.get_id());
        String time = tv_gettime.getText().toString();
        intent.putExtra(FunctionCons.REDBAG_TIME, time);
        startActivity(intent);
    }

    private void showTimeDialog() {
        // The callback writes the picked time back into tv_gettime, which all three previews then
        // read.
        TimeHMSPickDialog dialog = new TimeHMSPickDialog(mContext, time -> tv_gettime.setText(time));
        dialog.show();
        String curentTime = tv_gettime.getText().toString();
        // The current text is applied after show(), and only when it is non-empty, so the picker
        // opens at the time already displayed.
        if (!curentTime.isEmpty())
            dialog.setCurentTime(curentTime);
        // With setCancelable(false) the back key and outside touches do not close the dialog.
        dialog.setCancelable(false);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a result with no data leaves both users and the number as they
        // were.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                // sender picked
                case 2:
                    // Every sender or receiver change gives the ZFB preview a new number.
                    zfbNumber = getZfbRedBagNumber();
                    // The picker's is_zfb_person_id flag picks which model resolves person_id
                    // (default -1) and which field and view pair is updated.
                    if (data.getBooleanExtra("is_zfb_person_id", false)) {
                        zfb_usersend = zfbShopUserModel.GetDataByID(data.getLongExtra("person_id", -1));
                        setZfbSendview();
                    } else {
                        user_send = shopUserModel.getUserById(data.getLongExtra("person_id", -1));
                        setSendUserView();
                    }
                    break;
                // receiver picked
                case 3:
                    zfbNumber = getZfbRedBagNumber();
                    if (data.getBooleanExtra("is_zfb_person_id", false)) {

                        zfb_user_get = zfbShopUserModel.GetDataByID(data.getLongExtra("person_id", -1));
                        setZfbGetView();
                    } else {
                        user_get = shopUserModel.getUserById(data.getLongExtra("person_id", -1));
                        setGetUserView();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Mirrors setGetUserView for the ZFB receiver, using the same views and the same placeholder
     * when none is set.
     */
    private void setZfbGetView() {
        if (zfb_user_get != null) {
            trySetImage(iv_geticon, zfb_user_get.getImage());
            tv_getname.setText(zfb_user_get.getName());
        } else {
            Glide.with(mContext).load(R.mipmap.headportrait).into(iv_geticon);
            tv_getname.setText(null);
        }
    }

    /**
     * Mirrors setSendUserView for the ZFB sender, drawing into the shared sender avatar and name.
     */
    private void setZfbSendview() {
        if (zfb_usersend != null) {
            trySetImage(iv_sendicon, zfb_usersend.getImage());
            tv_sendname.setText(zfb_usersend.getName());
        } else {
            Glide.with(mContext).load(R.mipmap.headportrait).into(iv_sendicon);
            tv_sendname.setText(null);
        }
    }

}
