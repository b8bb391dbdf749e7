/*
 * Manages one team's members and its pending join requests on two tabs that share a single
 * RecyclerView. The team id comes from the intent, and the cached Team supplies the user's role
 * and the level list. Choosing a tab swaps the adapter and reloads that tab's list from the
 * server. Every action (remove, set level, pass or refuse) goes through resultCallback, which
 * shows progress and, on success, reloads whichever tab's adapter is attached at that moment.
 */
package com.tallaria.watercamera.team;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.gtdev5.geetolsdk.mylibrary.beans.DataResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.tallaria.watercamera.R;
import com.tallaria.watercamera.base.BaseActivity;
import com.tallaria.watercamera.http.HttpsUtils;
import com.tallaria.watercamera.models.BasePageDataBean;
import com.tallaria.watercamera.team.adapter.ExamineAdapter;
import com.tallaria.watercamera.team.adapter.MemberAdapter;
import com.tallaria.watercamera.team.models.ExamineMember;
import com.tallaria.watercamera.team.models.Member;
import com.tallaria.watercamera.team.models.Team;
import com.tallaria.watercamera.ui.widget.BottomDialog;
import com.tallaria.watercamera.utils.CommonUtils;
import com.tallaria.watercamera.utils.DataSaveUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * The members of one team (extra "id") and, on the second tab, its join requests. Founder and
 * admins remove members; the founder sets levels from the team's level list; pending requests
 * are passed (1) or refused (2).
 */
public class TeamMemberActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Team id from the "id" extra; it is 0 when the extra is absent and is used as-is in every
     * request.
     */
    private long mId;
    /**
     * Cached team looked up by mId. It may be null, in which case the member adapter gets role 3
     * and the level dialog refuses to open.
     */
    private Team mTeam;
    private TextView mMemberText;
    private TextView mExamineText;
    private RecyclerView mRecyclerView;
    /**
     * The load callbacks fill these lists in place, and the click handlers read them by position,
     * so a click's position indexes the list loaded last.
     */
    private final List<Member> mMembers = new ArrayList<>();
    private final List<ExamineMember> mExamines = new ArrayList<>();
    private MemberAdapter mMemberAdapter;
    private ExamineAdapter mExamineAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_member);
        ((TextView) findViewById(R.id.tv_title)).setText("团队成员");
        mId = getIntent().getLongExtra("id", 0);
        mTeam = DataSaveUtils.getTeamById(mId);
        mMemberText = findViewById(R.id.tv_member);
        mExamineText = findViewById(R.id.tv_examine);
        mRecyclerView = findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.iv_back).setOnClickListener(this);
        mMemberText.setOnClickListener(this);
        mExamineText.setOnClickListener(this);

        // A null team falls back to identity 3, the plain member value in Member's comment, and
        // the adapter receives it as the viewer's role.
        mMemberAdapter = new MemberAdapter(mMembers, mTeam == null ? 3 : mTeam.getIdentity());
        mMemberAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            Member member = mMembers.get(position);
            if (view.getId() == R.id.tv_del) {
                // Removal sends the member's user_id, not a member id. The list reloads only after
                // the server reports success.
                HttpsUtils.removeMember(mId, member.getUser_id(), resultCallback("已移除"));
            } else if (view.getId() == R.id.iv_set) {
                showLevelDialog(member);
            }
        });
        mExamineAdapter = new ExamineAdapter(mExamines);
        mExamineAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            ExamineMember member = mExamines.get(position);
            // Any child click other than tv_pass counts as a refusal (state 2), so the adapter
            // must route only the pass and refuse views here.
            int state = view.getId() == R.id.tv_pass ? 1 : 2;
            HttpsUtils.passExamine(mId, member.getMember_id(), state, resultCallback(state == 1 ? "已通过" : "已拒绝"));
        });
        // The member tab is the starting tab; the request list is not fetched until its tab is
        // chosen.
        showMembers();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_member:
                showMembers();
                break;
            case R.id.tv_examine:
                showExamines();
                break;
        }
    }

    /**
     * Selects the member tab and fetches its list. Failures and errors are ignored, which leaves
     * the previous rows on screen.
     */
    private void showMembers() {
        mMemberText.setSelected(true);
        mExamineText.setSelected(false);
        mRecyclerView.setAdapter(mMemberAdapter);
        HttpsUtils.getMemberList(mId, new BaseCallback<DataResultBean<List<Member>>>() {
            @Override
            public void onRequestBefore() {
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onSuccess(Response response, DataResultBean<List<Member>> bean) {
                // The reply replaces the list rather than appending to it, so reloads after an
                // action never duplicate rows. An unsuccessful reply or one with null data keeps
                // the old list.
                if (bean != null && bean.getIssucc() && bean.getData() != null) {
                    mMembers.clear();
                    mMembers.addAll(bean.getData());
                    mMemberAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }
        });
    }

    /**
     * Mirrors showMembers for the request tab, using the paged reply's items instead of data.
     */
    private void showExamines() {
        mMemberText.setSelected(false);
        mExamineText.setSelected(true);
        mRecyclerView.setAdapter(mExamineAdapter);
        // Asks for page 1 with 99 items, so at most 99 requests ever show; this tab has no further
        // pages.
        HttpsUtils.getExamineList(1, 99, mId, new BaseCallback<BasePageDataBean<List<ExamineMember>>>() {
            @Override
            public void onRequestBefore() {
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onSuccess(Response response, BasePageDataBean<List<ExamineMember>> bean) {
                if (bean != null && bean.isIssucc() && bean.getItems() != null) {
                    mExamines.clear();
                    mExamines.addAll(bean.getItems());
                    mExamineAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }
        });
    }

    /**
     * Builds a bottom sheet with one entry per item that CommonUtils.string2List makes from the
     * cached team's levels. Choosing an entry sends that level text for the member. With no cached
     * team, or empty levels, it only shows a toast.
     */
    private void showLevelDialog(Member member) {
        if (mTeam == null || CommonUtils.isEmpty(mTeam.getLevels())) {
            ToastUtils.showShortToast("请先在团队文化中添加等级");
            return;
        }
        List<String> levels = CommonUtils.string2List(mTeam.getLevels());
        BottomDialog dialog = new BottomDialog(this).builder().setCancelable(true).setCanceledOnTouchOutside(true);
        for (String level : levels) {
            // Each lambda captures its own level, so the tapped entry decides what is sent; the
            // which argument goes unused.
            dialog.addSheetItem(level, BottomDialog.SheetItemColor.Black,
                    which -> HttpsUtils.setMemberLevel(mId, member.getUser_id(), level, resultCallback("设置成功")));
        }
        dialog.show();
    }

    /**
     * Shared callback for every write request, where okText is the toast shown on success.
     */
    private BaseCallback<ResultBean> resultCallback(String okText) {
        return new BaseCallback<ResultBean>() {
            @Override
            public void onRequestBefore() {
                showProgress(true, null);
            }

            @Override
            public void onFailure(Request request, Exception e) {
                showProgress(false, null);
            }

            @Override
            public void onSuccess(Response response, ResultBean result) {
                showProgress(false, null);
                if (isSuccess(result)) {
                    ToastUtils.showShortToast(okText);
                    // The adapter attached when the reply arrives decides which list reloads. If
                    // the user switched tabs in the meantime, the newly shown tab is the one
                    // refreshed.
                    if (mRecyclerView.getAdapter() == mMemberAdapter) {
                        showMembers();
                    } else {
                        showExamines();
                    }
                } else {
                    showErrorMsg(result);
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                showProgress(false, null);
            }
        };
    }
}
