/*
 * Home screen that shows an advert carousel and a three-column grid of feature entries, and routes
 * each tap to another screen or a photo picker. onCreate sets up the window and binds views, then
 * fills the banner from stored adverts, builds the grid and asks the server whether a newer
 * version exists. Picker results return through onActivityResult with request code 102. mType is
 * set just before the picker opens and decides whether the chosen photos go to the puzzle step or
 * to the batch watermark screen. The team entry checks the login and then the server's team list
 * before choosing between the team screen and the hidden team layout. A back press must be
 * repeated within two seconds before the task is sent to the background.
 */
package com.tallaria.watercamera.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.tallaria.watercamera.R;
import com.tallaria.watercamera.base.BaseActivity;
import com.tallaria.watercamera.constant.Key;
import com.tallaria.watercamera.easyphotos.EasyPhotos;
import com.tallaria.watercamera.easyphotos.models.album.entity.Photo;
import com.tallaria.watercamera.http.HttpsUtils;
import com.tallaria.watercamera.models.BasePageDataBean;
import com.tallaria.watercamera.models.MainFunc;
import com.tallaria.watercamera.models.UserInfo;
import com.tallaria.watercamera.picedit.marker.WaterMarkActivity;
import com.tallaria.watercamera.picedit.poster.PosterListActivity;
import com.tallaria.watercamera.team.CreateTeamActivity;
import com.tallaria.watercamera.team.JoinTeamActivity;
import com.tallaria.watercamera.team.MyTeamActivity;
import com.tallaria.watercamera.team.models.Team;
import com.tallaria.watercamera.ui.adapter.MainAdapter;
import com.tallaria.watercamera.ui.widget.DownloadApkDialog;
import com.tallaria.watercamera.utils.CommonUtils;
import com.tallaria.watercamera.utils.DataUtils;
import com.tallaria.watercamera.utils.GlideEngine;
import com.tallaria.watercamera.utils.SwtUtils;
import com.tallaria.watercamera.videoedit.PuzzleLibActivity;
import com.tallaria.watercamera.videoedit.VideoSelectActivity;
import com.gtdev5.geetolsdk.mylibrary.beans.Ads;
import com.gtdev5.geetolsdk.mylibrary.beans.GetNewBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.GTShareUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.screenshot.ui.activity.main.FunctionActivity;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.transformers.Transformer;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class MainActivity extends BaseActivity {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.rl_team)
    RelativeLayout mTeamLayout;
    @BindView(R.id.banner)
    XBanner mBanner;

    //显示水印界面
    private int TYPE_WATER_MARKER = 0;
    //显示拼图界面
    private int TYPE_PUZZLE = 1;
    //当前功能类型
    private int mType = TYPE_PUZZLE;
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * is always more than two seconds after it.
     */
    private long mExitTime;

    /**
     * Photos from the latest picker result, cleared and refilled on each result and then handed to
     * the puzzle or watermark step.
     */
    private ArrayList<Photo> mSelectedPhotos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //全屏显示
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        CommonUtils.setImmersionStatusBar(this);
        // Must follow requestWindowFeature above, because Android rejects feature requests once
        // content is added. Binding comes right after, so initBanner and initView find their
        // views.
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        initBanner();
        initView();
        // Only starts an asynchronous request; any update dialog appears later from its callback.
        checkUpdate();
    }

    /**
     * 初始化轮播广告
     */
    private void initBanner() {
        mBanner.setPageTransformer(Transformer.Default);
        // Page change duration and autoplay interval are read through SwtUtils.HowSwt by key, with
        // 3500 and 8000 passed as the second argument.
        mBanner.setPageChangeDuration(SwtUtils.HowSwt("Slide-Speed", 3500));
        mBanner.setmAutoPalyTime(SwtUtils.HowSwt("Slide-Interval", 8000));
        // With no stored adverts the banner gets no data, though the timings above are already
        // applied.
        if (DataSaveUtils.getInstance().getAllAds() == null) {
            return;
        }
        List<Ads> list = DataSaveUtils.getInstance().getAllAds();
        if (list.size() > 0) {
            List<String> images = new ArrayList<>();
            List<String> link = new ArrayList<>();
            for (Ads ads : list) {
                // Only adverts whose position equals this fixed id are shown. images and link are
                // filled together, so index i in one matches index i in the other, which the
                // loader and the click handler rely on.
                if (!CommonUtils.isEmpty(ads.getPos()) && ads.getPos().equals("211787")) {
                    images.add(ads.getImg());
                    link.add(ads.getLink());
                }
            }
            // No model objects are passed; the adapter below loads each page by its position in
            // the images list.
            mBanner.setData(images, null);
            mBanner.setmAdapter(new XBanner.XBannerAdapter() {
                @Override
                public void loadBanner(XBanner banner, Object model, View view, int position) {
                    Glide.with(MainActivity.this).load(images.get(position)).into((ImageView) view);
                }
            });
            // A link equal to "分享" shares the stored share URL; every other link, whatever its
            // value, opens the VIP payment screen.
            mBanner.setOnItemClickListener((banner, position) -> {
                if (link.get(position).equals("分享")) {
                    GTShareUtils.shareText(MainActivity.this, "", DataSaveUtils.getInstance().getShareUrl());
                } else {
                    startActivity(new Intent(mActivity, VipPayActivity.class));
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Autoplay is restarted on every resume and halted in onStop.
        mBanner.startAutoPlay();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mBanner.stopAutoPlay();
    }

    private void initView() {
        List<MainFunc> datas = new ArrayList<>();
        // The three arrays are read in parallel by index, so funcPics and funcs must be at least
        // as long as funcNames.
        String[] funcNames = DataUtils.getMainFuncs();
        int[] funcPics = DataUtils.getMainFuncPics();
        MainFunc.Func[] funcs = DataUtils.getFuncs();
        for (int i = 0; i < funcNames.length; i++) {
            MainFunc func = new MainFunc(funcNames[i], funcPics[i], funcs[i]);
            //微商、极速截图、花粉社群根据服务器返回控制显示
            if (func.getFunc().equals(MainFunc.Func.FUNC_ZGJT)) {
                if (DataUtils.isShowScreenShot()) {
                    datas.add(func);
                }
            } else if (func.getFunc().equals(MainFunc.Func.FUNC_HFGC)) {
                if (DataUtils.isShowFans()) {
                    datas.add(func);
                }
            } else if (func.getFunc().equals(MainFunc.Func.FUNC_WSZX)) {
                if (DataUtils.isShowNews()) {
                    datas.add(func);
                }
            } else {
                datas.add(func);
            }
        }
        // The adapter and the click handler share the filtered datas list, so a tapped position
        // maps to it and not to the source arrays. For example, with the screenshot entry hidden,
        // every later entry's position is one lower than its array index.
        MainAdapter adapter = new MainAdapter(datas);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            switch (datas.get(position).getFunc()) {
                //批量水印
                case FUNC_PLSY:
                    // mType must be set before the picker opens because onActivityResult reads it
                    // to route the result. Both pickers use request code 102, allowing up to 100
                    // photos here and 9 for the puzzle below.
                    mType = TYPE_WATER_MARKER;
                    EasyPhotos.createAlbum(MainActivity.this, true, GlideEngine.getInstance())
                            .setFileProviderAuthority("com.evsatec.watercamera.fileprovider")
                            .setCount(100)//最多选择几张图片
                            .setNeedCount(false)
                            .setPuzzleMenu(false)
                            .start(102);
                    break;
                //海报列表
                case FUNC_CPHB:
                    startActivity(new Intent(MainActivity.this, PosterListActivity.class));
                    break;
                //九宫格拼图
                case FUNC_JJPT:
                    mType = TYPE_PUZZLE;
                    EasyPhotos.createAlbum(MainActivity.this, true, GlideEngine.getInstance())
                            .setFileProviderAuthority("com.evsatec.watercamera.fileprovider")
                            .setCount(9)//最多选择几张图片
                            .setNeedCount(false)
                            .setPuzzleMenu(false)
                            .start(102);
                    break;
                //团队管理
                case FUNC_TDGL:
                    // Opens nothing directly; the server reply decides between the team screen and
                    // the team layout.
                    getMyTeamListData();
                    break;
                //微商截图
                case FUNC_ZGJT:
                    startActivity(new Intent(MainActivity.this, FunctionActivity.class));
                    break;
                //花粉广场
                case FUNC_HFGC:
                    startActivity(new Intent(MainActivity.this, HuFenSquareActivity.class));
                    break;
                //商品列表
                case FUNC_HHGC:
                    startActivity(new Intent(MainActivity.this, GoodsActivity.class));
                    break;
                //微商资讯
                case FUNC_WSZX:
                    // The news entry does nothing when the news URL from DataUtils is empty.
                    if (!CommonUtils.isEmpty(DataUtils.getNews())) {
                        Intent intent2 = new Intent(MainActivity.this, WebActivity.class);
                        intent2.putExtra("title", "微商资讯");
                        intent2.putExtra("url", DataUtils.getNews());
                        startActivity(intent2);
                    }
                    break;
                //视频水印
                case FUNC_SPSY:
                    VideoSelectActivity.start(MainActivity.this, 1, 2, 0);
                    break;
                //九宫格拼视频
                case FUNC_JJPSP:
                    startActivity(new Intent(MainActivity.this, PuzzleLibActivity.class));
                    break;
                //我的账号
                case FUNC_MINE:
                    startActivity(new Intent(MainActivity.this, UserCenterActivity.class));
                    break;
                //vip特权
                case FUNC_VIP:
                    startActivity(new Intent(MainActivity.this, VipPayActivity.class));
                    break;
                //剪辑混音
                case FUNC_TJYY:
                    VideoSelectActivity.start(MainActivity.this, 1, 100, 0);
                    break;
                default:
                    break;
            }
        });

    }

    /**
     * Tapping the team layout only hides it. The create and join buttons also hide it before
     * checking the login.
     */
    @OnClick({R.id.tv_create_team, R.id.tv_join_team, R.id.rl_team})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_team:
                mTeamLayout.setVisibility(View.GONE);
                break;
            case R.id.tv_create_team:
                mTeamLayout.setVisibility(View.GONE);
                // An empty user id means there is no login, so the login screen opens instead.
                if (CommonUtils.isEmpty(Utils.getUserId())) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    UserInfo info = com.tallaria.watercamera.utils.DataSaveUtils.getUserInfo();
                    // Creating a team needs stored user info with both a nickname and a head
                    // image. Otherwise a toast asks for them and the profile screen opens.
                    if (info != null && !CommonUtils.isEmpty(info.getNick()) && !CommonUtils.isEmpty(info.getHeadimg())) {
                        startActivity(new Intent(this, CreateTeamActivity.class));
                    } else {
                        ToastUtils.showShortToast("您还未设置昵称、头像信息");
                        startActivity(new Intent(this, UserInfoActivity.class));
                    }
                }
                break;
            case R.id.tv_join_team:
                mTeamLayout.setVisibility(View.GONE);
                if (CommonUtils.isEmpty(Utils.getUserId())) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    startActivity(new Intent(this, JoinTeamActivity.class));
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored, and request code 103 from the puzzle step has no case here.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 102:
                    ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                    mSelectedPhotos.clear();
                    // In puzzle mode a single photo is added twice, so [A] becomes [A, A] before
                    // the puzzle starts. Watermark mode keeps the list as picked.
                    if (resultPhotos.size() == 1 && mType == TYPE_PUZZLE) {
                        resultPhotos.add(resultPhotos.get(0));
                    }
                    mSelectedPhotos.addAll(resultPhotos);
                    if (mType == TYPE_PUZZLE) {
                        EasyPhotos.startPuzzleWithPhotos(MainActivity.this, mSelectedPhotos,
                                Key.SAVE_PATH, "puzzle", 103, false, GlideEngine.getInstance());
                    } else if (mType == TYPE_WATER_MARKER) {
                        // Watermark mode passes the whole list under the batch_photos extra.
                        Intent intent = new Intent(MainActivity.this, WaterMarkActivity.class);
                        intent.putParcelableArrayListExtra("batch_photos", mSelectedPhotos);
                        startActivity(intent);
                    }
                    break;
            }
        }
    }

    private void checkUpdate() {
        // Only a successful response that reports a new version and carries a non-empty download
        // URL shows the download dialog. Failures and errors are dropped without notice.
        HttpUtils.getInstance().postNews(new BaseCallback<GetNewBean>() {
            @Override
            public void onRequestBefore() {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, GetNewBean bean) {
                if (bean != null && bean.isIssucc() && bean.isHasnew()) {
                    if (!CommonUtils.isEmpty(bean.getDownurl())) {
                        new DownloadApkDialog(MainActivity.this, bean, "com.evsatec.watercamera.fileprovider").show();
                    }
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * 获取团队列表数据
     */
    private void getMyTeamListData() {
        // Without a login the team layout is shown at once and no request is sent.
        if (CommonUtils.isEmpty(Utils.getUserId())) {
            mTeamLayout.setVisibility(View.VISIBLE);
            return;
        }
        // Requests page 1 with 99 as the size argument. Failures, errors and unsuccessful
        // responses leave the screen unchanged.
        HttpsUtils.getTeamList(1, 99, new BaseCallback<BasePageDataBean<List<Team>>>() {

            @Override
            public void onRequestBefore() {
            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, BasePageDataBean<List<Team>> bean) {
                if (bean == null || !bean.isIssucc()) {
                    return;
                }
                if (bean.getItems() != null && bean.getItems().size() > 0) {
                    List<Team> list = new ArrayList<>();
                    for (int i = 0; i < bean.getItems().size(); i++) {
                        Team team = bean.getItems().get(i);
                        // Each fresh team takes the image URL stored locally under the same id
                        // when one exists, so that image outlives the server refresh.
                        Team t = com.tallaria.watercamera.utils.DataSaveUtils.getTeamById(team.getId());
                        if (t != null) {
                            team.setImgurl(t.getImgurl());
                        }
                        list.add(team);
                    }
                    // The stored list is removed under team_list before the merged list is written
                    // back.
                    if (com.tallaria.watercamera.utils.DataSaveUtils.getTeamList() != null) {
                        SpUtils.getInstance().remove("team_list");
                    }
                    com.tallaria.watercamera.utils.DataSaveUtils.setTeamList(list);
                    Intent intent = new Intent(mActivity, MyTeamActivity.class);
                    //获取上次打开的团队信息
                    long teamId = SpUtils.getInstance().getLong("default_team_id", 0L);
                    // A saved default_team_id other than 0 is used. Otherwise the first team of
                    // the list just stored is opened; that team exists because this branch
                    // requires a non-empty list.
                    if (teamId != 0) {
                        intent.putExtra("team_id", teamId);
                    } else {
                        intent.putExtra("team_id", com.tallaria.watercamera.utils.DataSaveUtils.getTeamList().get(0).getId());
                    }
                    MainActivity.this.startActivity(intent);
                } else {
                    // A missing or empty list clears the stored team list and shows the team
                    // layout.
                    if (com.tallaria.watercamera.utils.DataSaveUtils.getTeamList() != null) {
                        SpUtils.getInstance().remove("team_list");
                    }
                    mTeamLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a held back key counts, so key repeat cannot trigger the
        // second-press exit.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void exit() {
        // Example: with mExitTime at 10,000, a press at 13,000 is 3,000 later, so the toast shows
        // and mExitTime becomes 13,000. A press at 14,500 is then 1,500 later, so moveTaskToBack
        // sends the whole task to the background without finishing the activity.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            ToastUtils.showShortToast("再按一次退出" + getString(R.string.app_name));
            mExitTime = System.currentTimeMillis();
        } else {
            moveTaskToBack(true);
        }
    }
}
