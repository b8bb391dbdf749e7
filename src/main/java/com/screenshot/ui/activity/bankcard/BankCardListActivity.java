/*
 * Lists the stored bank cards from BankCardModel. A tapped card is either returned to the calling
 * screen as a result or opened in BankCardAddActivity for editing. The add button opens that same
 * screen with no id, which puts it in add mode. onResume reloads the list so that cards added,
 * edited or deleted there show up when the user comes back.
 */
package com.screenshot.ui.activity.bankcard;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tallaria.watercamera.R;
import com.screenshot.adapter.BankCardAdapter;
import com.screenshot.base.BaseActivity;
import com.screenshot.model.BankCardModel;

public class BankCardListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private BankCardAdapter adapter;
    private ListView lv_cards;
    private BankCardModel cardModel;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_bank_card_list;
    }

    @Override
    protected void initView() {
        setTitle(getString(R.string.card_store));
        initStatuBar();
        findViewById(R.id.bt_add).setOnClickListener(v -> {
            startActivity(new Intent(mContext, BankCardAddActivity.class));
        });
        lv_cards = (ListView) findViewById(R.id.lv_bank_card);
    }

    public static final String Come_From = "come_from";

    @Override
    protected void initData() {
        // Stays -1 when the caller passed no "come_from" extra. The value is handed to the adapter
        // through setChatType.
        int come_from = -1;
        if (getIntent().hasExtra(Come_From)) {
            come_from = getIntent().getIntExtra(Come_From, 2);
        }
        cardModel = BankCardModel.getInstance(mContext);
        adapter = new BankCardAdapter(mContext, cardModel.getDatas());
        adapter.setChatType(come_from);
        lv_cards.setAdapter(adapter);
        lv_cards.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // When getStartClassName returns non-null, the list acts as a picker: the row id is sent
        // back under "bank_card_id" with RESULT_OK. Otherwise the same id opens the card in edit
        // mode.
        if (getStartClassName() != null) {
            Intent intent = new Intent();
            intent.putExtra("bank_card_id", id);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            Intent intent = new Intent(mContext, BankCardAddActivity.class);
            intent.putExtra("bank_card_id", id);
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the cards and hands them to the existing adapter, so changes made in the
        // add/edit screen appear without rebuilding the list view.
        cardModel = BankCardModel.getInstance(mContext);
        adapter.setAloneItems(cardModel.getDatas());
        adapter.notifyDataSetChanged();
    }

}
