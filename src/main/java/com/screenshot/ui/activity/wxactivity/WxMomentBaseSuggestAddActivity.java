/*
 * Lets the user write one comment line for a moment and returns it to the caller as an encoded
 * string. A plain comment is encoded as FONTSTART+name+FONTEND+":"+text. A reply is encoded as
 * FONTSTART+name+FONTEND+"回复"+FONTSTART+target+FONTEND+":"+text. Both names are picked in
 * PersonListActivity, started for a result with request code 1 for the commenter or 2 for the
 * reply target, and onActivityResult resolves the returned id through ShopUserModel. When a
 * position extra is supplied, initData decodes the existing string into the views for editing, and
 * SavaData sends back the rebuilt string with that same position.
 */
package com.screenshot.ui.activity.wxactivity;

import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallaria.watercamera.R;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.screenshot.base.BaseActivity;
import com.screenshot.bean.ShopUserBean;
import com.screenshot.constant.FunctionCons;
import com.screenshot.model.ShopUserModel;
import com.screenshot.ui.activity.person.PersonListActivity;

public class WxMomentBaseSuggestAddActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {


    TextView tvRbincludeText;
    RadioButton rbIncludeLeft;
    RadioButton rbIncludeRight;
    RadioGroup rgInclude;
    TextView tvSuggestuser;
    ConstraintLayout clSuggestuser;
    TextView tvSuggestorder;
    ConstraintLayout clSuggestorder;
    EditText etContext;
    /**
     * Index of the edited entry in the caller's list, or -1 when a new comment is being added; it
     * is sent back unchanged so the caller can choose between replace and append.
     */
    private int position;
    /**
     * Encoded comment passed in by the caller; it is read only in edit mode, when position is not
     * -1.
     */
    private String result;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_main3_wx_moment_base_suggest_add;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        initStatuBar();
        setTitle("添加评论", "确定", view -> SavaData());
        tvRbincludeText.setText("评论类型");
        rbIncludeLeft.setText("评论");
        rbIncludeRight.setText("回复");
        rgInclude.setOnCheckedChangeListener(this);
        clSuggestuser.setOnClickListener(v -> ChossePerson(1));
        clSuggestorder.setOnClickListener(v -> ChossePerson(2));
        // Starting in plain-comment mode; the reply-target row is hidden here as well as by the
        // check listener.
        rgInclude.check(R.id.rb_include_left);
        clSuggestorder.setVisibility(View.GONE);
    }

    /**
     * Checks the commenter, then the content, then the reply target (reply mode only); the first
     * empty one shows a toast and returns without finishing. Example: commenter A replying to B
     * with "hi" gives FONTSTART A FONTEND 回复 FONTSTART B FONTEND :hi.
     */
    private void SavaData() {
        String username = tvSuggestuser.getText().toString();
        if (Utils.isEmpty(username)) {
            showToastShort("评论人不能为空");
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(FunctionCons.FONTSTART);
        stringBuilder.append(username);
        stringBuilder.append(FunctionCons.FONTEND);
        //判别输入内容
        String contentText = etContext.getText().toString();
        if (Utils.isEmpty(contentText)) {
            showToastShort("评论内容不能为空");
            return;
        }
        switch (rgInclude.getCheckedRadioButtonId()) {
            case R.id.rb_include_left:
                stringBuilder.append(":");
                break;
            case R.id.rb_include_right:
                String orderusername = tvSuggestorder.getText().toString();
                if (Utils.isEmpty(orderusername)) {
                    showToastShort("被评论人不能为空");
                    return;
                }
                stringBuilder.append("回复");
                stringBuilder.append(FunctionCons.FONTSTART);
                stringBuilder.append(orderusername);
                stringBuilder.append(FunctionCons.FONTEND);
                stringBuilder.append(":");
                break;
        }
        stringBuilder.append(contentText);
        //退出返回
        Intent data = new Intent();
        data.putExtra(FunctionCons.MOMENTSTRING, stringBuilder.toString());
        data.putExtra(FunctionCons.MOMENTSTRING_POSITION, position);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // A missing extra yields -1, which leaves the screen in add mode with empty fields.
        position = intent.getIntExtra(FunctionCons.MOMENTSTRING_POSITION, -1);
        if (position != -1) {
            result = intent.getStringExtra(FunctionCons.MOMENTSTRING);
            setStringToview();
        }
    }

    private void setStringToview() {
        // String.split treats FONTEND as a regular expression. A plain comment splits into
        // [FONTSTART+A, ":text"] and a reply into [FONTSTART+A, "回复"+FONTSTART+B, ":text"], so
        // more than two pieces selects reply mode.
        String[] results = result.split(FunctionCons.FONTEND);
        tvSuggestuser.setText(results[0].replace(FunctionCons.FONTSTART, ""));
        if (results.length > 2) {
            rgInclude.check(R.id.rb_include_right);
            clSuggestorder.setVisibility(View.VISIBLE);
            tvSuggestorder.setText(results[1].replace("回复" + FunctionCons.FONTSTART, ""));
            // replaceFirst strips only the leading ":" separator, so colons inside the text are
            // kept.
            etContext.setText(results[2].replaceFirst(":", ""));

        } else {
            rgInclude.check(R.id.rb_include_left);
            clSuggestorder.setVisibility(View.GONE);
            etContext.setText(results[1].replaceFirst(":", ""));
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves both name fields as they were; a missing person_id becomes -1,
        // and a user lookup that returns null is ignored.
        switch (resultCode) {
            case RESULT_OK:
                if (data != null) {
                    ShopUserBean user = ShopUserModel.getInstanse(mContext).getUserById(data.getLongExtra("person_id", -1));
                    if (user != null) {
                        // Request code 1 fills the commenter and 2 fills the reply target,
                        // matching the index passed to ChossePerson.
                        switch (requestCode) {//这里的requestCode是从请求时的requestCode
                            case 1:
                                tvSuggestuser.setText(user.getName());
                                break;
                            case 2:
                                tvSuggestorder.setText(user.getName());
                                break;
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i) {
            case R.id.rb_include_left://评论
                clSuggestorder.setVisibility(View.GONE);
                break;
            case R.id.rb_include_right://回复
                clSuggestorder.setVisibility(View.VISIBLE);
                break;

        }
    }

    /**
     * index becomes the request code, and onActivityResult handles only 1 and 2.
     */
    public void ChossePerson(int index) {
        Intent intent = new Intent(mContext, PersonListActivity.class);
        startActivityForResult(intent, index);
    }
}
