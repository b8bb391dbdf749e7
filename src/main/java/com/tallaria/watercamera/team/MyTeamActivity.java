/*
 * Shows one team's page: a header with the team's name, slogan, id and image, and a paged list of
 * the team's posts that can be refreshed, extended, deleted from and shared. The team id from the
 * launching intent, later replaceable by an "exchange_team_info" event, keys every request. The
 * header is filled first from the locally stored team and then from the server answer. The list
 * state lives in mLists, mPage and mTotalPage, which the refresh listener, the load-more listener,
 * the getDynamics callbacks and the event handler reset or advance. initView must run after
 * ButterKnife.bind, and getDynamics reads mTeam, so the creator flag depends on whether the team
 * is known at that moment.
 */
package com.tallaria.watercamera.team;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallaria.watercamera.R;
import com.tallaria.watercamera.base.BaseActivity;
import com.tallaria.watercamera.http.HttpsUtils;
import com.tallaria.watercamera.models.BasePageDataBean;
import com.tallaria.watercamera.models.EventStrings;
import com.tallaria.watercamera.team.adapter.DynamicAdapter;
import com.tallaria.watercamera.team.models.Dynamic;
import com.tallaria.watercamera.team.models.Team;
import com.tallaria.watercamera.team.widget.FullyLinearLayoutManager;
import com.tallaria.watercamera.ui.ShareActivity;
import com.tallaria.watercamera.ui.WebActivity;
import com.tallaria.watercamera.ui.widget.BottomDialog;
import com.tallaria.watercamera.ui.widget.CenterDialog;
import com.tallaria.watercamera.utils.CommonUtils;
import com.tallaria.watercamera.utils.DataSaveUtils;
import com.tallaria.watercamera.utils.GlideEngine;
import com.gtdev5.geetolsdk.mylibrary.beans.DataResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.widget.roundeimage.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyTeamActivity extends BaseActivity {

    @BindView(R.id.iv_bg)
    ImageView mBgImage;
    @BindView(R.id.head_bg_view)
    View mHeadBgView;
    @BindView(R.id.iv_head)
    RoundedImageView mHeadImage;
    @BindView(R.id.tv_name)
    TextView mNameText;
    @BindView(R.id.tv_slogan)
    TextView mSloganText;
    @BindView(R.id.tv_team_id)
    TextView mIdText;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_write)
    ImageView mWriteImage;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.empty_view)
    LinearLayout mEmptyLayout;

    /**
     * Page size sent with each posts request and used to turn the server's total count into a page
     * count.
     */
    private static final int PAGE_COUNT = 5;

    private Team mTeam;
    /**
     * Team id used by every request; it is 0 when the intent carries no "team_id" extra.
     */
    private long mId;
    /**
     * Posts gathered across all loaded pages; the adapter is built on this list, and the
     * child-click handler indexes into it by adapter position.
     */
    private List<Dynamic> mLists = new ArrayList<>();
    DynamicAdapter mAdapter;
    /**
     * 1-based number of the page last requested; load-more raises it before the request and a
     * failed request lowers it again.
     */
    private int mPage = 1;
    /**
     * Page count implied by the last successful response; starting at 1 makes the first load-more
     * check false until a response arrives.
     */
    private int mTotalPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView adds content, or the
        // window rejects the request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_my_team);
        // Binding has to come before initView, which uses the bound views at once.
        ButterKnife.bind(this);
        initView();
        getTeamInfo();
    }

    private void initView() {
        mId = getIntent().getLongExtra("team_id", 0);
        // Filling the header from the stored copy first lets it appear before getTeamInfo's
        // network answer; both paths go through setTeamInfo.
        if(DataSaveUtils.getTeamById(mId) != null) {
            mTeam = DataSaveUtils.getTeamById(mId);
            setTeamInfo(mTeam);
        }

        mAdapter = new DynamicAdapter(MyTeamActivity.this, mLists);
        FullyLinearLayoutManager fullLayoutManager = new FullyLinearLayoutManager(MyTeamActivity.this);
        mRecyclerView.setLayoutManager(fullLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        // Child clicks arrive with the adapter position, which is used directly as an index into
        // mLists, so the list and the adapter must stay in the same order.
        mAdapter.setOnItemChildClickListener((adapter, view, i) -> {
            Dynamic dynamic = mLists.get(i);
            switch (view.getId()) {
                case R.id.tv_del:
                    showDelDialog(dynamic, i);
                    break;
                case R.id.tv_share:
                    // A post without photos can't be shared: tapping share on it does nothing.
                    if (!CommonUtils.isEmpty(dynamic.getPhoto())) {
                        ArrayList<String> paths = CommonUtils.string2List1(dynamic.getPhoto());
                        Intent intent = new Intent(MyTeamActivity.this, ShareActivity.class);
                        intent.putExtra("content", dynamic.getContent());
                        intent.putStringArrayListExtra("path", paths);
                        startActivity(intent);
                    }
                    break;
            }

        });

        // A pull-to-refresh empties the list before asking for page 1, so the fresh page replaces
        // the old items instead of being appended to them.
        mRefreshLayout.setOnRefreshListener(refreshlayout -> {
            if(mLists != null && mLists.size() > 0) {
                mLists.clear();
                mAdapter.notifyDataSetChanged();
            }
            mPage = 1;
            getDynamics();
        });

        mRefreshLayout.setOnLoadMoreListener(refreshlayout -> {
            // Example: with mTotalPage 3, load-more on page 2 requests page 3; on page 3 nothing
            // is left, so the spinner is just closed after half a second.
            if (mPage < mTotalPage) {
                mPage++;
                getDynamics();
            } else {
                new Handler().postDelayed(() -> mRefreshLayout.finishLoadMore(), 500);
            }
        });
        // Triggers the refresh listener, which loads page 1.
        mRefreshLayout.autoRefresh();
    }

    /**
     * Asks for confirmation, then deletes the post on the server; the position captured when the
     * dialog opens is the row removed on success.
     */
    private void showDelDialog(Dynamic dynamic, int position) {
        int[] listenedItems = {R.id.tv_title,R.id.tv_finish, R.id.tv_continue};
        CenterDialog centerDialog = new CenterDialog(this, R.layout.dialog_exit, listenedItems,false);
        centerDialog.setOnCenterClickListener((dialog1, view) -> {
            // Cancel only closes the dialog.
            if (view.getId() == R.id.tv_finish) {
                centerDialog.dismiss();
            }
            if (view.getId() == R.id.tv_continue) {
                centerDialog.dismiss();
                HttpsUtils.delDynamics(mId, dynamic.getId(), new BaseCallback<ResultBean>() {
                    @Override
                    public void onRequestBefore() {
                        // A progress indicator covers the request, and failure, success and error
                        // all hide it again.
                        showProgress(true, null);
                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                        showProgress(false, null);
                    }

                    @Override
                    public void onSuccess(Response response, ResultBean resultBean) {
                        showProgress(false, null);
                        if (resultBean.isIssucc()) {
                            mAdapter.remove(position);
                            ToastUtils.showShortToast("删除成功");
                            // Other screens learn of the deletion through this event; this
                            // activity's own subscriber does not act on "delete_dynamics".
                            EventBus.getDefault().post(new EventStrings("delete_dynamics", ""));
                        } else {
                            // When the server reports failure the row stays and the response's
                            // error is shown.
                            showErrorMsg(resultBean);
                        }
                    }

                    @Override
                    public void onError(Response response, int errorCode, Exception e) {
                        showProgress(false, null);
                    }
                });
            }
        });
        centerDialog.show();
        centerDialog.setText(R.id.tv_finish, "取消");
        centerDialog.setText(R.id.tv_continue, "确定");
        centerDialog.setText(R.id.tv_title, "是否确定删除该动态？");

    }

    /**
     * Fetches the team from the server; only a successful, non-null result replaces mTeam and the
     * header, so after a failure or an error the header keeps what initView or the event handler
     * put there.
     */
    private void getTeamInfo() {
        HttpsUtils.searchTeam(mId, new BaseCallback<DataResultBean<Team>>() {
            @Override
            public void onRequestBefore() {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, DataResultBean<Team> teamDataResultBean) {
                if(teamDataResultBean != null && teamDataResultBean.getIssucc() && teamDataResultBean.getData() != null) {
                    mTeam = teamDataResultBean.getData();
                    setTeamInfo(mTeam);
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    /**
     * Fills the header from a team: without an image path it uses the default head and background
     * and hides the overlay view, otherwise it loads the one image into both the head and the
     * background.
     */
    private void setTeamInfo(Team team) {
        mNameText.setText(team.getName());
        mSloganText.setText(team.getSlogan());
        mIdText.setText("ID："+team.getId());
        if(CommonUtils.isEmpty(team.getImgurl())) {
            mHeadImage.setImageResource(R.mipmap.head_default);
            mBgImage.setBackgroundResource(R.mipmap.head_bg_default);
            mBgImage.setImageResource(R.color.transparent);
            mHeadBgView.setVisibility(View.GONE);
        }else {
            mHeadBgView.setVisibility(View.VISIBLE);
            mBgImage.setBackgroundResource(R.color.transparent);
            // The image URL combines BUCKET_LOCAL with the team's stored image path.
            String imgUrl = CommonUtils.getImgUrl(BUCKET_LOCAL,team.getImgurl());
            GlideEngine.getInstance().loadPhoto(this,imgUrl,mHeadImage);
            GlideEngine.getInstance().loadPhoto(this,imgUrl,mBgImage);
        }
    }

    /**
     * Requests page mPage of the team's posts and appends them to mLists; callers set mPage and
     * clear the list beforehand when they want a fresh first page.
     */
    private void getDynamics() {
        // mTeam is still null when the team is not stored locally and searchTeam has not
        // answered yet; only identity 1 gets creator rights in the adapter.
        mAdapter.setFounder(mTeam != null && mTeam.getIdentity() == 1); //是否是团队创建者
        HttpsUtils.getTeamDynamics(mId, mPage, PAGE_COUNT, new BaseCallback<BasePageDataBean<List<Dynamic>>>() {
            @Override
            public void onRequestBefore() {
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Both spinners are closed, whichever one started the request.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                // Undoes the page step the load-more listener took, so the next load-more retries
                // the same page; page 1 is never lowered.
                if (mPage > 1) {
                    mPage--;
                }
            }

            @Override
            public void onSuccess(Response response, BasePageDataBean<List<Dynamic>> listBasePageDataBean) {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                if (listBasePageDataBean != null && listBasePageDataBean.isIssucc()) {
                    // Ceiling division of the total count: a count of 12 gives (12+4)/5 = 3 pages,
                    // 10 gives 2, and 0 gives 0, which blocks any load-more.
                    int page = (listBasePageDataBean.getCount()+PAGE_COUNT-1) / PAGE_COUNT;   //计算页数
                    mTotalPage = page;
                    if (listBasePageDataBean.getItems() != null && listBasePageDataBean.getItems().size() > 0) {
                        mEmptyLayout.setVisibility(View.GONE);
                        // New items are appended, then the adapter is handed the whole accumulated
                        // list.
                        mLists.addAll(listBasePageDataBean.getItems());
                        mAdapter.replaceData(mLists);
                    } else {
                        // An empty page shows the empty view only when it is page 1 and nothing is
                        // loaded; an empty later page leaves the list as it is.
                        if (mPage == 1 &&  mLists.size() <= 0) {
                            mEmptyLayout.setVisibility(View.VISIBLE);
                            mLists.clear();
                            mAdapter.replaceData(mLists);
                        }
                    }
                } else {
                    // A failed response shows the server message if it has one, and shows the
                    // empty view only when nothing has been loaded yet.
                    if(listBasePageDataBean != null && !CommonUtils.isEmpty(listBasePageDataBean.getMsg())) {
                        ToastUtils.showShortToast(listBasePageDataBean.getMsg());
                    }
                    if(mLists == null || mLists.size() <= 0) {
                        mEmptyLayout.setVisibility(View.VISIBLE);
                        mLists.clear();
                        mAdapter.replaceData(mLists);
                    }
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                if (mPage > 1) {
                    mPage--;
                }
            }
        });
    }

    /**
     * Receives the clicks wired up by the binding class and routes them by view id.
     */
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.iv_write:
                Intent it1 = new Intent(this, SendDynamicsActivity.class);
                it1.putExtra("team_id", mId);
                startActivity(it1);
                break;
            case R.id.tv_more:
                // A bottom sheet with three entries (switch, create and join team), each opening
                // its screen with no extras.
                BottomDialog dialog = new BottomDialog(this).builder()
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true);
                dialog.addSheetItem("切换团队", BottomDialog.SheetItemColor.Black,
                        which -> {
                            Intent it = new Intent(this, TeamListActivity.class);
                            startActivity(it);
                        });
                dialog.addSheetItem("创建团队", BottomDialog.SheetItemColor.Black,
                        which -> {
                            Intent it = new Intent(this, CreateTeamActivity.class);
                            startActivity(it);
                        });
                dialog.addSheetItem("加入团队", BottomDialog.SheetItemColor.Black,
                        which -> {
                            Intent it = new Intent(this, JoinTeamActivity.class);
                            startActivity(it);
                        });
                dialog.show();
                break;
            // The head image and the culture entry open the same info screen, passing the id under
            // "id".
            case R.id.iv_head:
            case R.id.tv_team_culture:
                Intent it = new Intent(this, TeamInfoActivity.class);
                it.putExtra("id", mId);
                startActivity(it);
                break;
            case R.id.tv_team_member:
                 it = new Intent(this, TeamMemberActivity.class);
                it.putExtra("id", mId);
                startActivity(it);
                break;
            case R.id.tv_team_invite:
                Intent it2 = new Intent(MyTeamActivity.this, InviteMemberActivity.class);
                // The invite screen gets the Team object itself rather than the id, so it sees
                // whatever mTeam holds at click time.
                it2.putExtra("team", mTeam);
                startActivity(it2);
                break;
            case R.id.tv_team_help:
                // Help opens a web page with a fixed title and address.
                Intent it3 = new Intent(this, WebActivity.class);
                it3.putExtra("title", "使用帮助");
                it3.putExtra("url", "http://app.sample-help.example/h5/help/detail-211-313.html");
                startActivity(it3);
                break;
        }
    }

    /**
     * Handles string events on the main thread; only two event names are acted on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventStrings event) {
        // A new post resets the list to page 1 and reloads it.
        if (event != null && event.getEvent().equals("add_dynamic")) {
            if(mLists != null && mLists.size() > 0) {
                mLists.clear();
                mAdapter.notifyDataSetChanged();
            }
            mPage = 1;
            getDynamics();
        } else if(event.getEvent().equals("exchange_team_info")) {  //团队信息
            if(CommonUtils.isEmpty(event.getValue())) {
                finish();
                return;
            }
            mId = Long.parseLong(event.getValue());
            // The header changes at once only when the new team is stored locally; the server
            // copy is then requested.
            if(DataSaveUtils.getTeamById(mId) != null) {
                mTeam = DataSaveUtils.getTeamById(mId);
                setTeamInfo(mTeam);
            } else {
                mTeam = null;
            }
            // Both the header and the list restart for the new id: the server's team info is
            // requested and page 1 is reloaded.
            getTeamInfo();
            if(mLists != null && mLists.size() > 0) {
                mLists.clear();
                mAdapter.notifyDataSetChanged();
            }
            mPage = 1;
            getDynamics();
        }
    }


}
