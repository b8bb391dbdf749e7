/*
 * Screen that adds a new bank card or edits an existing one, depending on whether a "bank_card_id"
 * extra was passed in. initData either loads the card from BankCardModel and fills the views, or
 * builds a new in-memory card that defaults to the first bank in the list and hides the delete
 * button. The bank-picker dialog and the save button both write into the same databean.
 * savaCardDate then updates or inserts that bean and closes the screen, while deleteCard removes
 * the card by id.
 */
package com.screenshot.ui.activity.bankcard;

import android.view.View;
import android.widget.EditText;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.tallaria.watercamera.R;
import com.screenshot.base.BaseActivity;
import com.screenshot.bean.BankCardBean;
import com.screenshot.model.BankCardModel;
import com.screenshot.ui.dialog.CenterDialog;
import com.screenshot.util.CardLast4TextWatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BankCardAddActivity extends BaseActivity {
    private BankCardBean databean;//当前银行卡实体bean
    private BankCardModel cardModel;
    /**
     * Holds -1 when no id extra was passed, which means add mode; any other value is the id of the
     * card being edited.
     */
    private Long bank_card_id;

    /**
     * Parallel to card_image_ids: a picker position i selects both card_names[i] and
     * card_image_ids[i], so both arrays must keep the same length and order.
     */
    private String[] card_names = new String[]{"中国银行", "农业银行", "工商银行",
            "建设银行", "民生银行", "招商银行",
            "交通银行", "邮政储蓄", "浦发银行",
            "农村信用社"};
    private int[] card_image_ids = new int[]{R.mipmap.zgyh, R.mipmap.nyyh, R.mipmap.gsyh,
            R.mipmap.jians, R.mipmap.msyh, R.mipmap.zsyh,
            R.mipmap.jtyh, R.mipmap.yzcx, R.mipmap.pfyh,
            R.mipmap.ncxys};

    private TextView tv_bankname;
    private EditText et_last4;

    private EditText et_tip;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_bank_card_add;
    }

    @Override
    protected void initView() {
        setTitle(getString(R.string.add_card));
        initStatuBar();
        findViewById(R.id.cl_choose_bank).setOnClickListener(v -> {
            showCardChooseDialog();
        });
        tv_bankname = (TextView) findViewById(R.id.tv_group_set_name);
        et_last4 = (EditText) findViewById(R.id.et_card_last4);
        et_tip = (EditText) findViewById(R.id.et_card_tip);
        findViewById(R.id.bt_card_ok).setOnClickListener(v -> {
            savaCardDate();
        });
        et_last4.addTextChangedListener(new CardLast4TextWatcher(et_last4));
        findViewById(R.id.bt_card_del).setOnClickListener(v -> {
            deleteCard();
        });
    }

    /**
     * Only reachable in edit mode, because initData hides the delete button when bank_card_id is
     * -1.
     */
    private void deleteCard() {
        cardModel.deleteMsgById(bank_card_id);
        finish();
    }

    private void savaCardDate() {
        // The last-4 field is the only required input; the tip may be left empty.
        if (et_last4.getText().toString().isEmpty()) {
            showToastShort(getString(R.string.last4_notnull));
            return;
        }
        databean.setLast4(et_last4.getText().toString());
        databean.setTip(et_tip.getText().toString());
        // -1 means the bean was built fresh in initData, so it is inserted; otherwise the bean
        // loaded by id is updated. Both paths close the screen.
        if (bank_card_id != -1) {
            cardModel.updata(databean);
            finish();
        } else {
            cardModel.addNewMsg(databean);
            finish();
        }
    }

    @Override
    protected void initData() {
        // If the extra is missing, -1 comes back, which selects add mode below.
        bank_card_id = getIntent().getLongExtra("bank_card_id", -1);
        cardModel = BankCardModel.getInstance(mContext);
        if (bank_card_id != -1) {//编辑
            setTitle(getString(R.string.edit_card));
            databean = cardModel.getCardById(bank_card_id);
            // setDate2View does nothing if getCardById returned null, so the views keep their
            // layout defaults.
            setDate2View();
        } else {//添加新的
            databean = new BankCardBean();
            databean.setName(card_names[0]);
            // The icon is stored as the decimal string of the drawable resource id, not as the
            // drawable itself.
            databean.setIcon(String.valueOf(card_image_ids[0]));
            databean.set_id(null);
            findViewById(R.id.bt_card_del).setVisibility(View.GONE);
        }
    }


    private void setDate2View() {
        if (databean == null) return;
        tv_bankname.setText(databean.getName());
        et_last4.setText(String.valueOf(databean.getLast4()));
        et_tip.setText(databean.getTip());
    }

    /**
     * 银行选择的dialog
     */
    private void showCardChooseDialog() {
        // Each bank name is wrapped in a map under the key "name", which the SimpleAdapter below
        // binds to tv_item_text in every row.
        List<Map<String, Object>> listData = new ArrayList<Map<String, Object>>();
        for (String str : card_names) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("name", str);
            listData.add(map);
        }
        CenterDialog dialog = new CenterDialog(mContext, R.layout.dialog_onlylistview_layout,
                null);
        SimpleAdapter bankCardAdapter = new SimpleAdapter(mContext,
                listData, R.layout.item_onlyname_layout,
                new String[]{"name"},
                new int[]{R.id.tv_item_text});
        dialog.show();
        dialog.initListView(
                R.id.lv_dialog_list,
                bankCardAdapter,
                (position, id) -> {
                    // The row position indexes both arrays. For example, position 2 sets the third
                    // name and R.mipmap.gsyh as the icon. The choice only changes the in-memory
                    // bean and is saved only when the OK button is pressed.
                    tv_bankname.setText(card_names[position]);
                    databean.setIcon(String.valueOf(card_image_ids[position]));
                    databean.setName(card_names[position]);
                    dialog.dismiss();
                }
        );
    }
}
