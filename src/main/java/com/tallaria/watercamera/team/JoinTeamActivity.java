/*
 * Finds a team and sends a request to join it. A team id can come from three places: typed into
 * mIdEdit, read by a camera scan, or delivered in an "update_code" event. Scanned and event codes
 * must contain the code_prefix string. That prefix is removed and the rest goes through
 * searchTeam, which parses it as a long and queries the server. A successful lookup stores the
 * team in mTeam, and showTeamInfo draws or hides the team card from it. The join button calls
 * joinTeam only while its label reads "加入". joinTeam first checks that the profile is complete and
 * that the team limit for non-VIP users is not reached.
 */
package com.tallaria.watercamera.team;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallaria.watercamera.R;
import com.tallaria.watercamera.base.BaseActivity;
import com.tallaria.watercamera.http.HttpsUtils;
import com.tallaria.watercamera.models.EventStrings;
import com.tallaria.watercamera.models.UserInfo;
import com.tallaria.watercamera.team.models.Team;
import com.tallaria.watercamera.ui.CustomScanActivity;
import com.tallaria.watercamera.ui.UserInfoActivity;
import com.tallaria.watercamera.utils.CommonUtils;
import com.tallaria.watercamera.utils.DataSaveUtils;
import com.tallaria.watercamera.utils.GlideEngine;
import com.tallaria.watercamera.utils.SoftKeyboardUtils;
import com.tallaria.watercamera.utils.TimeUtils;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.gtdev5.geetolsdk.mylibrary.beans.DataResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JoinTeamActivity extends BaseActivity {

    TextView mTitleText;
    EditText mIdEdit;
    LinearLayout mTeamLayout;
    ImageView mHeadImage;
    TextView mNameText;
    TextView mSloganText;
    TextView mIdText;
    TextView mJoinText;
    /**
     * Raw text of the most recent scanned or event code, prefix included.
     */
    private String mQRCode;
    /**
     * Result of the last search. It drives showTeamInfo and supplies the id that the join button
     * sends.
     */
    private Team mTeam;
    // Set once a code arrives via the "update_code" event; camera scan results are then ignored
    private boolean mIsLocalCode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_team);
        ButterKnife.bind(this);
        initView();
    }


    private void initView() {
        mTitleText.setText("加入团队");
    }

    /** A typed or scanned id that is not a plain number finds no team. */
    private void searchTeam(String id) {
        try {
            // Anything parseLong rejects falls to the catch block. This includes text with spaces
            // or letters and values beyond the long range, such as "99999999999999999999".
            searchTeam(Long.parseLong(id));
        } catch (NumberFormatException e) {
            ToastUtils.showShortToast("未找到团队");
        }
    }

    private void searchTeam(long id) {
        // The keyboard is closed before the search so it does not cover the progress dialog or the
        // team card.
        SoftKeyboardUtils.closeSoftKeyboard(this);
        HttpsUtils.searchTeam(id,
                new BaseCallback<DataResultBean<Team>>() {
                    @Override
                    public void onRequestBefore() {
                        showProgress(true, "查询中...");
                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                        showProgress(false, null);
                        ToastUtils.showShortToast("未找到团队");
                    }

                    @Override
                    public void onSuccess(Response response,
                                          DataResultBean<Team> team) {
                        showProgress(false, null);
                        // A team counts as found only when the result bean exists, reports success
                        // and carries data.
                        if (team != null && team.getIssucc() && team.getData() != null) {
                            mTeam = team.getData();
                            showTeamInfo();
                        } else {
                            // Clearing mTeam hides the card left over from an earlier search, so
                            // it cannot be joined by mistake.
                            mTeam = null;
                            showTeamInfo();
                            ToastUtils.showShortToast("未找到团队");
                        }

                    }

                    @Override
                    public void onError(Response response, int errorCode,
                                        Exception e) {
                        showProgress(false, null);
                        ToastUtils.showShortToast("未找到团队");
                    }
                });
    }

    private void showTeamInfo() {
        if (mTeam != null) {
            mTeamLayout.setVisibility(View.VISIBLE);
            mNameText.setText(getString(R.string.team_name,
                    mTeam.getName()));
            mSloganText.setText(getString(R.string.team_slogan, mTeam.getSlogan()));
            mIdText.setText(getString(R.string.team_id, mTeam.getId() + ""));
            if (CommonUtils.isEmpty(mTeam.getImgurl())) {
                mHeadImage.setImageResource(R.mipmap.img_default);
            } else {
                String headUrl = CommonUtils.getHeadUrl(BUCKET_LOCAL,
                        mTeam.getImgurl());
                GlideEngine.getInstance().loadPhoto(mActivity, headUrl, mHeadImage);
            }

            // The label also acts as state: onClick only starts a join when it reads exactly "加入".
            if (mTeam.isIs_member()) {
                mJoinText.setText("已加入");
            } else {
                mJoinText.setText("加入");
            }
        } else {
            mTeamLayout.setVisibility(View.GONE);
        }
    }

    private void joinTeam(long id) {
        UserInfo mUser = DataSaveUtils.getUserInfo();
        // Joining needs a saved user with both a nickname and a head image. Otherwise the user is
        // sent to UserInfoActivity to fill them in.
        if (mUser == null || CommonUtils.isEmpty(mUser.getNick()) || CommonUtils.isEmpty(Utils.getUserHead())) {
            ToastUtils.showShortToast("您还未设置昵称、头像信息");
            startActivity(new Intent(this, UserInfoActivity.class));
            return;
        }
        List<Team> teams = DataSaveUtils.getTeamList();
        // A non-VIP user who already has two or more teams saved locally gets the VIP prompt. With
        // one team, or as a VIP, the request goes ahead. VIP status is read from the library's
        // DataSaveUtils, not the app's class of the same name.
        if (teams != null && teams.size() >= 2
                && !com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils.getInstance().isVip()) {
            showVipDialog("开通vip才能加入更多团队喔");
            return;
        }
        // The request sends the team id together with the current date from TimeUtils.
        HttpsUtils.joinTeam(id, TimeUtils.getCurrentDate(), new BaseCallback<ResultBean>() {
            @Override
            public void onRequestBefore() {
                showProgress(true, null);
            }

            // Network failures and error responses only close the progress dialog and show no
            // message.
            @Override
            public void onFailure(Request request, Exception e) {
                showProgress(false, null);
            }

            @Override
            public void onSuccess(Response response, ResultBean bean) {
                showProgress(false, null);
                if (isSuccess(bean)) {
                    ToastUtils.showShortToast("申请已发送");
                } else {
                    // A rejected request shows the server's message through showErrorMsg.
                    showErrorMsg(bean);
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                showProgress(false, null);
            }
        });
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                // Empty input gets a prompt here instead of going to the search, which would
                // report "未找到团队".
                if (CommonUtils.isEmpty(mIdEdit.getText().toString())) {
                    ToastUtils.showShortToast("请输入ID");
                    return;
                }
                searchTeam(mIdEdit.getText().toString());
                break;
            case R.id.tv_join:
                if (mJoinText.getText().equals("加入") && mTeam != null) {
                    joinTeam(mTeam.getId());
                }
                break;
            case R.id.tv_scan:
                // The scanner opens CustomScanActivity, and its result comes back through
                // onActivityResult.
                new IntentIntegrator(this)
                        .setOrientationLocked(false)
                        .setCaptureActivity(CustomScanActivity.class)
                        .setPrompt("")
                        .initiateScan();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is null for any activity result that did not come from the scanner, so
        // unrelated results fall through to super.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            // Scan results are dropped once an event code has been received.
            if (!mIsLocalCode) {
                mQRCode = result.getContents();
                if (!CommonUtils.isEmpty(mQRCode)) {
                    // replace removes every occurrence of the prefix. A code of the prefix plus
                    // "42" becomes "42" and searches for team 42. Any leftover text makes
                    // searchTeam report no team.
                    if (mQRCode.contains(getString(R.string.code_prefix))) {
                        searchTeam(mQRCode.replace(getString(R.string.code_prefix), ""));
                    } else {
                        ToastUtils.showShortToast("未找到团队");
                    }
                } else {
                    ToastUtils.showShortToast("未识别");
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventStrings msg) {
        if (msg.getEvent().equals("update_code")) {
            // The flag is set before the value is checked and is never reset, so even an empty
            // event code blocks later scan results on this screen.
            mIsLocalCode = true;
            mQRCode = msg.getValue();
            if (!CommonUtils.isEmpty(mQRCode)) {
                if (mQRCode.contains(getString(R.string.code_prefix))) {
                    searchTeam(mQRCode.replace(getString(R.string.code_prefix), ""));
                } else {
                    ToastUtils.showShortToast("未找到团队");
                }
            } else {
                ToastUtils.showShortToast("未识别");
            }
        }
    }

}
