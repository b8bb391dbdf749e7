/*
 * Edits one bill through a form and writes it back to ZfbBillModel. initData picks the mode: a
 * loaded bean is copied into the views by setBeanToView. A new bean instead gets the current time,
 * the first deal state, a random role and the income type's defaults. applyBillType runs whenever
 * the type changes, switching the role row and, for a fresh choice, resetting icon, category and
 * title. billType, person and iconPath hold the form state the views do not carry. savaData
 * validates the form, copies views and state into databean, updates or adds depending on curentId,
 * and closes.
 */
package com.screenshot.ui.activity.zfbsetactivity;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallaria.watercamera.R;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.screenshot.base.BaseActivity;
import com.screenshot.bean.ZfbBillBean;
import com.screenshot.bean.ZfbShopUserBean;
import com.screenshot.constant.FunctionCons;
import com.screenshot.model.ZfbBillModel;
import com.screenshot.model.ZfbShopUserModel;
import com.screenshot.ui.dialog.CenterDialogWithEdit;
import com.screenshot.util.MoneyTextWatcher;
import com.screenshot.util.MoneyUtil;
import com.screenshot.util.TimeToStringUtils;
import com.screenshot.widget.CustomDatePicker;

import java.util.Random;

/**
 * Adds or edits one row of the Alipay bill list (ZfbBillBean). The extra "chat_msg_id" (Long)
 * selects edit mode; without it a new bill is built. The bill type (FunctionCons.ZFB_BILL_*)
 * decides the default icon, title and category; the two transfer types (income 0 and expense 5)
 * name an Alipay role, whose avatar becomes the icon and whose id is stored as uid.
 */
public class ZfbBillAddActivity extends BaseActivity {

    /**
     * Indexed by bill type 0..5 (ZFB_BILL_TRANSA_INCOME .. ZFB_BILL_TRANSA_EXPANDI).
     */
    private static final String[] BILL_TYPES = {"转账收入", "余额提现", "网络购物", "话费充值", "花呗还款", "转账支出"};
    /**
     * The default category (the grey text under the title in the bill list) per bill type.
     */
    private static final String[] DEFAULT_CATEGORIES = {"转账红包", "账户存取", "日用百货", "充值缴费", "信用借还", "转账红包"};
    /**
     * The last entry must stay the custom one, because showCategoryDialog treats the final index
     * as the free-text choice.
     */
    private static final String[] CATEGORIES = {"转账红包", "餐饮美食", "日用百货", "服饰装扮", "数码电器",
            "交通出行", "充值缴费", "生活服务", "酒店旅游", "文化休闲", "信用借还", "账户存取", "投资理财",
            "收入", "退款", "其他", "自定义"};
    /**
     * States the bill list knows; "交易成功" shows no state text there.
     */
    private static final String[] DEAL_STATES = {"交易成功", "交易关闭", "处理中", "待对方发货", "待对方确认收货"};

    /**
     * Pool for random online shopping titles; PHONE_TITLES and HUABEI_TITLES serve their own bill
     * types the same way through setRandomTitle.
     */
    private static final String[] SHOP_TITLES = {"淘宝-商品购买", "天猫超市", "饿了么外卖", "美团订单", "盒马鲜生", "拼多多-商品购买"};
    private static final String[] PHONE_TITLES = {"手机充值", "中国移动话费充值", "中国联通话费充值", "中国电信话费充值"};
    private static final String[] HUABEI_TITLES = {"花呗还款", "花呗主动还款", "花呗自动还款"};

    /**
     * Request codes for the role picker and the image picker, matched again in onActivityResult.
     */
    private static final int REQUEST_PERSON = 2;
    private static final int REQUEST_ICON = 4;

    private TextView tv_bill_type, tv_person_name, tv_time, tv_deal_state, tv_other_type;
    private ImageView iv_person, iv_bill_icon;
    private EditText et_title, et_charge;
    private View cl_person;

    private ZfbBillModel billModel;
    /**
     * Edited in place and saved as is; for a new bill its _id stays null.
     */
    private ZfbBillBean databean;
    /**
     * -1 means a new bill.
     */
    private long curentId;
    /**
     * Used as an index into BILL_TYPES and DEFAULT_CATEGORIES, so it must stay within 0..5.
     */
    private int billType = FunctionCons.ZFB_BILL_TRANSA_INCOME;
    /**
     * Required only for the two transfer types; it also supplies transfer titles and the default
     * transfer icon.
     */
    private ZfbShopUserBean person;
    /**
     * Either an image path or a drawable id written as digits; null or empty means none chosen,
     * and savaData then falls back to defaultIcon.
     */
    private String iconPath;
    private final Random random = new Random();

    @Override
    protected int getLayoutID() {
        return R.layout.activity_zfb_bill_add;
    }

    @Override
    protected void initView() {
        initStatuBar();
        setTitle("添加账单", "确定", v -> savaData());
        tv_bill_type = findViewById(R.id.tv_bill_type);
        tv_person_name = findViewById(R.id.tv_include_name);
        iv_person = findViewById(R.id.iv_include_image);
        iv_bill_icon = findViewById(R.id.iv_bill_icon);
        et_title = findViewById(R.id.et_title);
        et_charge = findViewById(R.id.et_charge);
        tv_time = findViewById(R.id.tv_time);
        tv_deal_state = findViewById(R.id.tv_deal_state);
        tv_other_type = findViewById(R.id.tv_other_type);
        cl_person = findViewById(R.id.ll_setdata);

        et_charge.addTextChangedListener(new MoneyTextWatcher<EditText>(et_charge));
        findViewById(R.id.cl_bill_type).setOnClickListener(v -> showBillTypeDialog());
        // Hands over the current role's id, or null if there is none; the picked role comes back
        // under REQUEST_PERSON.
        cl_person.setOnClickListener(v -> showUserEditDialog(person == null ? null : person.get_id(), REQUEST_PERSON, true));
        findViewById(R.id.cl_bill_icon).setOnClickListener(v -> getMediaImage(REQUEST_ICON));
        findViewById(R.id.iv_random).setOnClickListener(v -> setRandomTitle());
        findViewById(R.id.cl_settime).setOnClickListener(v -> showTimeChoseDialog());
        findViewById(R.id.cl_deal_state).setOnClickListener(v -> showDealStateDialog());
        findViewById(R.id.cl_other_type).setOnClickListener(v -> showCategoryDialog());
    }

    @Override
    protected void initData() {
        billModel = ZfbBillModel.getInstance(mContext);
        // The default of -1 means no id was passed.
        curentId = getIntent().getLongExtra("chat_msg_id", -1);
        if (curentId != -1) {
            databean = billModel.GetDataByID(curentId);
        }
        // An id that matched no bill also lands in the else branch, so an unknown id opens a blank
        // new bill.
        if (databean != null) {
            setTitle("修改账单");
            setBeanToView();
        } else {
            // Reset so savaData adds a row instead of updating when the passed id was not found.
            curentId = -1;
            databean = new ZfbBillBean();
            databean.set_id(null);
            tv_time.setText(TimeToStringUtils.getCurentTime("yyyy-MM-dd HH:mm"));
            tv_deal_state.setText(DEAL_STATES[0]);
            // A random Alipay role is preselected for the default transfer type.
            person = ZfbShopUserModel.getInstance(mContext).getRandomUser();
            // Runs after person is chosen, because the default icon and the transfer title come
            // from the role.
            applyBillType(FunctionCons.ZFB_BILL_TRANSA_INCOME, true);
        }
    }

    private void setBeanToView() {
        billType = databean.getBill_type();
        // A stored type outside 0..5 would index past the arrays in applyBillType, so it is
        // treated as transfer income.
        if (billType < 0 || billType >= BILL_TYPES.length) {
            billType = FunctionCons.ZFB_BILL_TRANSA_INCOME;
        }
        // A uid whose role no longer exists gives a null person, and the role row then asks for a
        // choice.
        if (databean.getUid() != null) {
            person = ZfbShopUserModel.getInstance(mContext).GetDataByID(databean.getUid());
        }
        iconPath = databean.getIcon();
        // false keeps the stored icon and category; the stored title and other fields are written
        // into the views right after.
        applyBillType(billType, false);
        et_title.setText(databean.getDeal_title());
        et_charge.setText(databean.getCharge());
        tv_time.setText(databean.getTime());
        // A row with no stored state shows the first state.
        tv_deal_state.setText(Utils.isEmpty(databean.getDeal_state()) ? DEAL_STATES[0] : databean.getDeal_state());
        tv_other_type.setText(databean.getOther_type());
        // With no stored icon the view keeps the layout's image, and savaData assigns defaultIcon
        // on the next save.
        if (!Utils.isEmpty(iconPath)) {
            trySetImage(iv_bill_icon, iconPath);
        }
    }

    private static boolean isTransfer(int type) {
        return type == FunctionCons.ZFB_BILL_TRANSA_INCOME || type == FunctionCons.ZFB_BILL_TRANSA_EXPANDI;
    }

    /**
     * Shows the rows that fit the type. With fillDefaults the icon, category and title are reset
     * to the type's defaults (used when the user picks a type, not when a stored bill is loaded).
     */
    private void applyBillType(int type, boolean fillDefaults) {
        billType = type;
        tv_bill_type.setText(BILL_TYPES[type]);
        // For non-transfer types person may stay set, but savaData stores no uid for them.
        cl_person.setVisibility(isTransfer(type) ? View.VISIBLE : View.GONE);
        // Refreshed on every type change, even while the row is hidden, so it is current if a
        // transfer type is picked later.
        setPersonView();
        if (fillDefaults) {
            iconPath = defaultIcon(type);
            trySetImage(iv_bill_icon, iconPath);
            tv_other_type.setText(DEFAULT_CATEGORIES[type]);
            setRandomTitle();
        }
    }

    /**
     * The icon a bill of this type gets until the user picks one: the role's avatar for
     * transfers, a type icon otherwise (a drawable id written as digits).
     */
    private String defaultIcon(int type) {
        switch (type) {
            case FunctionCons.ZFB_BILL_TRANSA_INCOME:
            case FunctionCons.ZFB_BILL_TRANSA_EXPANDI:
                // Without a role the generic head image is used; picking a role in
                // onActivityResult later replaces it with that role's avatar.
                return person != null ? person.getImage() : String.valueOf(R.mipmap.headportrait);
            case FunctionCons.ZFB_BILL_MAKECASH:
                return String.valueOf(R.mipmap.zfbbill_makecash);
            case FunctionCons.ZFB_BILL_INTERNET_SHOP:
                return String.valueOf(R.mipmap.zfbbill_shop);
            case FunctionCons.ZFB_BILL_PHONE_CHARGE:
                return String.valueOf(R.mipmap.zfbbill_phone);
            case FunctionCons.ZFB_BILL_HUABEI_RETURN:
                return String.valueOf(R.mipmap.zfbbill_huabei);
            default:
                // Any type outside the listed ones gets the shopping icon.
                return String.valueOf(R.mipmap.zfbbill_shop);
        }
    }

    private void setPersonView() {
        if (person != null) {
            trySetImage(iv_person, person.getImage());
            tv_person_name.setText(person.getName());
        } else {
            iv_person.setImageResource(R.mipmap.headportrait);
            tv_person_name.setText("请选择交易对象");
        }
    }

    private void setRandomTitle() {
        // Without a role a transfer title ends right after "来自" or "转给".
        String name = person != null ? person.getName() : "";
        // Each call draws again for the random types, so the random button can cycle titles; a
        // type not listed leaves the title untouched.
        switch (billType) {
            case FunctionCons.ZFB_BILL_TRANSA_INCOME:
                et_title.setText("转账-来自" + name);
                break;
            case FunctionCons.ZFB_BILL_TRANSA_EXPANDI:
                et_title.setText("转账-转给" + name);
                break;
            case FunctionCons.ZFB_BILL_MAKECASH:
                et_title.setText("余额提现");
                break;
            case FunctionCons.ZFB_BILL_INTERNET_SHOP:
                et_title.setText(SHOP_TITLES[random.nextInt(SHOP_TITLES.length)]);
                break;
            case FunctionCons.ZFB_BILL_PHONE_CHARGE:
                et_title.setText(PHONE_TITLES[random.nextInt(PHONE_TITLES.length)]);
                break;
            case FunctionCons.ZFB_BILL_HUABEI_RETURN:
                et_title.setText(HUABEI_TITLES[random.nextInt(HUABEI_TITLES.length)]);
                break;
        }
    }

    private void showBillTypeDialog() {
        new AlertDialog.Builder(mContext)
                .setTitle("账单类型")
                .setItems(BILL_TYPES, (dialog, which) -> applyBillType(which, true))
                .show();
    }

    private void showDealStateDialog() {
        new AlertDialog.Builder(mContext)
                .setTitle("交易状态")
                .setItems(DEAL_STATES, (dialog, which) -> tv_deal_state.setText(DEAL_STATES[which]))
                .show();
    }

    /**
     * The last entry ("自定义") opens a text dialog for a category of the user's own.
     */
    private void showCategoryDialog() {
        new AlertDialog.Builder(mContext)
                .setTitle("账单分类")
                .setItems(CATEGORIES, (dialog, which) -> {
                    // The final entry, index 16, opens the free-text dialog instead of being used
                    // as a category.
                    if (which == CATEGORIES.length - 1) {
                        showCustomCategoryDialog();
                    } else {
                        tv_other_type.setText(CATEGORIES[which]);
                    }
                })
                .show();
    }

    private void showCustomCategoryDialog() {
        CenterDialogWithEdit dialog = new CenterDialogWithEdit(mContext, R.layout.dialog_edit_2_bt_layout, R.id.dialog_et_text,
                new int[]{com.lansosdk.R.id.dialog_bt_ok, com.lansosdk.R.id.dialog_bt_dis});
        dialog.show();
        dialog.setEditText(tv_other_type.getText().toString());
        dialog.setTitle("账单分类");
        dialog.setOnCenterClickListener((dialog1, view, content) -> {
            // Cancel or blank text leaves the current category unchanged.
            if (view.getId() == com.lansosdk.R.id.dialog_bt_ok && !Utils.isEmpty(content)) {
                tv_other_type.setText(content);
            }
        });
    }

    private void showTimeChoseDialog() {
        CustomDatePicker customDatePicker = new CustomDatePicker(mContext, (time, calendar) -> {
            tv_time.setText(TimeToStringUtils.geFormatTime(calendar, "yyyy-MM-dd HH:mm"));
        }, "2010-1-1 00:00", TimeToStringUtils.getCurentTime("yyyy-MM-dd HH:mm"));
        customDatePicker.setIsLoop(true);
        String current = tv_time.getText().toString();
        // Opens at the time already in the field, or at now if the field is blank.
        customDatePicker.show(Utils.isEmpty(current) ? TimeToStringUtils.getCurentTime("yyyy-MM-dd HH:mm") : current);
    }

    /**
     * Checks run in order: role (transfer types only), amount, title, time. The first failure
     * shows a toast and nothing is saved.
     */
    private void savaData() {
        if (isTransfer(billType) && person == null) {
            showToastShort("请先选择交易对象");
            return;
        }
        String charge = et_charge.getText().toString();
        // Only emptiness is checked here; MoneyUtil.getCharge converts the text when it is saved.
        if (Utils.isEmpty(charge)) {
            showToastShort("请先设置账单金额");
            return;
        }
        // Trimmed first, so a title made only of spaces fails the check.
        String title = et_title.getText().toString().trim();
        if (Utils.isEmpty(title)) {
            showToastShort("请先设置账单标题");
            return;
        }
        String time = tv_time.getText().toString();
        if (Utils.isEmpty(time)) {
            showToastShort("请先设置交易时间");
            return;
        }
        // Example: a phone top-up bill whose icon was never set saves the zfbbill_phone drawable
        // id as digits.
        if (Utils.isEmpty(iconPath)) {
            iconPath = defaultIcon(billType);
        }
        databean.setBill_type(billType);
        // For transfers person cannot be null here because of the first check; other types clear
        // any uid left by an earlier transfer edit.
        databean.setUid(isTransfer(billType) ? person.get_id() : null);
        databean.setCharge(MoneyUtil.getCharge(charge));
        databean.setDeal_title(title);
        databean.setTime(time);
        databean.setDeal_state(tv_deal_state.getText().toString());
        String otherType = tv_other_type.getText().toString();
        // An empty category falls back per type: a type 2 bill (网络购物) saves "日用百货".
        databean.setOther_type(Utils.isEmpty(otherType) ? DEFAULT_CATEGORIES[billType] : otherType);
        databean.setIcon(iconPath);
        // curentId is -1 both for new bills and for ids that were not found, so only a bill that
        // was actually loaded is updated.
        if (curentId != -1) {
            billModel.Updata(databean);
        } else {
            billModel.Addbean(databean);
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or one with no result changes nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_PERSON:
                ZfbShopUserBean picked = ZfbShopUserModel.getInstance(mContext).GetDataByID(data.getLongExtra("person_id", -1));
                // A missing or unknown person_id finds no role, and the current role stays.
                if (picked != null) {
                    String oldImage = person != null ? person.getImage() : null;
                    person = picked;
                    setPersonView();
                    // The icon follows the role unless the user picked an image of their own.
                    if (Utils.isEmpty(iconPath) || iconPath.equals(oldImage)
                            || iconPath.equals(String.valueOf(R.mipmap.headportrait))) {
                        // Example: if iconPath held role A's avatar and role B is picked, the icon
                        // becomes B's avatar, while an image picked from the gallery stays.
                        iconPath = person.getImage();
                        trySetImage(iv_bill_icon, iconPath);
                    }
                    // Regenerated on every role pick, replacing any title typed before.
                    setRandomTitle();
                }
                break;
            case REQUEST_ICON:
                try {
                    // If reading the picked image throws, iconPath and the icon view keep their
                    // previous value.
                    iconPath = getImagePath(data);
                    trySetImage(iv_bill_icon, iconPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
