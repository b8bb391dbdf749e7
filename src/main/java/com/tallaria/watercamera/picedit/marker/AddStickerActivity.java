/*
 * Shows a picker screen of watermarks, stickers or labels, chosen by the "code" intent extra. It
 * loads group titles, then loads the items of the selected group into a three-column grid, caching
 * each group's items in memory by group id. Picking a watermark opens WaterEditActivity with its
 * decoded config. Picking a sticker or label returns it through an EventBus "add_sticker" event,
 * reusing a row saved in the LitePal database when one matches the image URL, and otherwise
 * downloading a 300 by 300 bitmap, storing it and then posting it.
 */
package com.tallaria.watercamera.picedit.marker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.tallaria.watercamera.R;
import com.tallaria.watercamera.base.BaseActivity;
import com.tallaria.watercamera.easyphotos.utils.bitmap.BitmapUtils;
import com.tallaria.watercamera.http.HttpsUtils;
import com.tallaria.watercamera.models.BasePageDataBean;
import com.tallaria.watercamera.models.EventStrings;
import com.tallaria.watercamera.models.GroupItem;
import com.tallaria.watercamera.models.PicInfos;
import com.tallaria.watercamera.models.TitleBean;
import com.tallaria.watercamera.picedit.marker.adapter.StickerAdapter;
import com.tallaria.watercamera.picedit.marker.models.Sticker;
import com.tallaria.watercamera.ui.adapter.TitleAdapter;
import com.tallaria.watercamera.utils.CommonUtils;
import com.gtdev5.geetolsdk.mylibrary.beans.DataResultBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.GsonUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

public class AddStickerActivity extends BaseActivity {

    TextView mTitleText;
    RecyclerView mTitleRecyclerView;
    RecyclerView mStickerRecyclerView;

    private TitleAdapter mTitleAdapter;
    private StickerAdapter mStickerAdapter;

    /**
     * Group titles shown in the horizontal bar; filled from the group request and indexed by
     * position in the title click handler.
     */
    private List<TitleBean> mTitles = new ArrayList<>();
    /**
     * Items of the group on screen; the grid click handler reads it by position, so it must stay
     * in the same order as the adapter's data.
     */
    private List<Sticker> mImages = new ArrayList<>();
    /**
     * In-memory cache from group id to a copy of that group's items, filled after each fetch so
     * switching back to a tab skips the network.
     */
    private Map<String, List<Sticker>> mStickers = new HashMap<>();
    private String mGroupCode;
    private String mImgPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_sticker);
        // Views are bound before initView because it sets up the bound text and lists, and
        // initView must run before getGroupData because it reads the "code" extra into mGroupCode.
        ButterKnife.bind(this);
        initView();
        getGroupData(mGroupCode);
    }

    private void initView() {
        mGroupCode = getIntent().getStringExtra("code");
        mImgPath = getIntent().getStringExtra("imgPath");
        // The code extra must be non-null, since equals is called on it. Only the watermark and
        // sticker modes keep the title bar visible; any other code, including the label mode,
        // hides it and shows a single group.
        if (mGroupCode.equals("water.group")) {
            mTitleText.setText("添加水印");
        } else if (mGroupCode.equals("water.sticker")) {
            mTitleText.setText("添加贴纸");
        } else {
            mTitleText.setText("添加标签");
            mTitleRecyclerView.setVisibility(View.GONE);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mTitleAdapter = new TitleAdapter(this, mTitles);
        mTitleRecyclerView.setLayoutManager(linearLayoutManager);
        mTitleRecyclerView.setAdapter(mTitleAdapter);
        // Selecting a title highlights it and loads that group, from the cache when it was fetched
        // before.
        mTitleAdapter.setOnItemClickListener((adapter, view, position) -> {
            mTitleAdapter.setCurrentPosition(position);
            getGroupInfo(mTitles.get(position).getValue());
        });

        GridLayoutManager linearLayoutManager1 = new GridLayoutManager(this, 3);
        mStickerAdapter = new StickerAdapter();
        mStickerRecyclerView.setLayoutManager(linearLayoutManager1);
        mStickerRecyclerView.setAdapter(mStickerAdapter);
        mStickerAdapter.setOnItemClickListener((adapter, view, position) -> {
            Sticker sticker = mImages.get(position);
            // An isvip of 1 marks a paid item; getGroupInfo decides which items get it.
            if (sticker.getIsvip() == 1 && !DataSaveUtils.getInstance().isVip()) {
                showVipDialog("需要开通会员才能使用vip贴纸");
                return;
            }
            if (mGroupCode.equals("water.group")) {
                // The watermark config is Base64 JSON with quotes escaped as &quot;, so it is
                // decoded and unescaped before parsing. A sticker without a config does nothing on
                // click.
                if (!CommonUtils.isEmpty(sticker.getConfig())) {
                    String jsonString = new String(Base64.decode(sticker.getConfig(), Base64.DEFAULT));
                    PicInfos picInfos = GsonUtils.getFromClass(jsonString.replace("&quot;", "\""), PicInfos.class);
                    Intent intent = new Intent(this, WaterEditActivity.class);
                    intent.putExtra("picInfo", picInfos);
                    intent.putExtra("imgPath", mImgPath);
                    intent.putExtra("oriPath", sticker.getOrigiUrl());
                    intent.putExtra("thumPath", sticker.getImageUrl());
                    startActivity(intent);
                }
            } else {
                // For stickers and labels, a row saved earlier with the same imageUrl is posted as
                // is, with its stored picture data. Otherwise, or when the URL is empty or the
                // database query throws, the image is downloaded and saved first.
                try {
                    if (Utils.isNotEmpty(sticker.getImageUrl())) {
                        List<Sticker> stickers = DataSupport.where("imageUrl = ?", sticker.getImageUrl()).find(Sticker.class);
                        if (stickers != null && stickers.size() > 0) {//在sqlite中找到了缓存，则直接返回
                            EventBus.getDefault().post(new EventStrings("add_sticker", stickers.get(0)));
                            finish();
                        } else {//在sqlite中找不到缓存，则存一份数据进去
                            showProgress(true, "加载中...");
                            BitmapSaveTask bitmapSaveTask = new BitmapSaveTask(AddStickerActivity.this, sticker);
                            bitmapSaveTask.execute();
                        }
                    } else {
                        showProgress(true, "加载中...");
                        BitmapSaveTask bitmapSaveTask = new BitmapSaveTask(AddStickerActivity.this, sticker);
                        bitmapSaveTask.execute();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    //或者不能操作数据库时，则存一份数据进去
                    showProgress(true, "加载中...");
                    BitmapSaveTask bitmapSaveTask = new BitmapSaveTask(AddStickerActivity.this, sticker);
                    bitmapSaveTask.execute();
                }
            }
        });
    }

    /**
     * Downloads a sticker's image off the main thread, stores it as bytes on the Sticker, saves
     * the row and posts it. The activity is held weakly so a pending download does not keep a
     * closed screen alive, and each step is skipped once the activity is gone or finishing.
     */
    private static class BitmapSaveTask extends AsyncTask<Void, Void, Bitmap> {

        private WeakReference<AddStickerActivity> activityWeakReference;
        private Sticker sticker;

        BitmapSaveTask(AddStickerActivity t, Sticker sticker) {
            this.activityWeakReference = new WeakReference<>(t);
            this.sticker = sticker;
        }

        @Override
        protected Bitmap doInBackground(Void... voids) {
            AddStickerActivity t = activityWeakReference.get();
            Bitmap bitmap = null;
            if (t != null && !t.isFinishing()) {
                try {
                    // Blocks this worker thread until Glide delivers a bitmap scaled for a 300 by
                    // 300 target; any load error leaves the result null.
                    bitmap = Glide.with(t).asBitmap().load(sticker.getImageUrl()).submit(300, 300).get();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            AddStickerActivity t = activityWeakReference.get();
            if (t != null && !t.isFinishing()) {
                // The progress dialog is hidden whether or not the download worked; on a null
                // bitmap or a failed save the screen stays open and nothing is posted.
                t.showProgress(false, null);
            }
            if (t != null && !t.isFinishing() && bitmap != null) {
                byte[] bytes = BitmapUtils.bmpToByte(bitmap);
                sticker.setPicData(bytes);
                // The saved row lets a later click on the same imageUrl find it in the database
                // without downloading.
                if (sticker.save()) {
                    t.showProgress(false, null);
                    //添加本地贴纸成功
                    EventBus.getDefault().post(new EventStrings("add_sticker",sticker));
                    t.finish();
                }
            }
        }
    }

    /**
     * 获取组数据
     */
    private void getGroupData(final String code) {
        // Label mode has no title list: it loads one group whose id comes from a string resource.
        // Other modes fetch the titles for the code and open the first one.
        if (code.equals("water.tag")) {
            getGroupInfo(getString(R.string.water_lable));
        } else {
            HttpsUtils.getGroup(code, new BaseCallback<DataResultBean<List<TitleBean>>>() {

                @Override
                public void onRequestBefore() {

                }

                @Override
                public void onFailure(Request request, Exception e) {

                }

                @Override
                public void onSuccess(Response response, DataResultBean<List<TitleBean>> listDataResultBean) {
                    // Titles are appended only on a successful, non-empty response, and the first
                    // title's group is loaded right away.
                    if (listDataResultBean != null && listDataResultBean.getIssucc() && listDataResultBean.getData() != null && listDataResultBean.getData().size() > 0) {
                        mTitles.addAll(listDataResultBean.getData());
                        mTitleAdapter.replaceData(mTitles);
                        getGroupInfo(mTitles.get(0).getValue());
                    }
                }

                @Override
                public void onError(Response response, int code, Exception e) {

                }
            });
        }
    }

    /**
     * 获取组详情
     */
    private void getGroupInfo(final String id) {
        // A cached list is used only when it has items, so a group that came back empty is
        // requested again each time it is opened.
        if (mStickers != null && mStickers.get(id) != null && mStickers.get(id).size() > 0) {
            mImages.clear();
            mImages.addAll(mStickers.get(id));
            mStickerAdapter.replaceData(mImages);
            return;
        }

        // Requests page 1 with a page size of 999, so one call returns the whole group.
        HttpsUtils.getGroupInfo(id, 1, 999, new BaseCallback<BasePageDataBean<List<GroupItem>>>() {
            @Override
            public void onRequestBefore() {
                showProgress(true, "加载中...");
            }

            @Override
            public void onFailure(Request request, Exception e) {
                showProgress(false, null);
            }

            @Override
            public void onSuccess(Response response, BasePageDataBean<List<GroupItem>> listDataResultBean) {
                if (listDataResultBean != null && listDataResultBean.isIssucc()) {
                    mImages.clear();
                    if (listDataResultBean.getItems() != null && listDataResultBean.getItems().size() > 0) {
                        for (int i = 0; i < listDataResultBean.getItems().size(); i++) {
                            Sticker img = new Sticker();
                            // The first two items of a watermark group, or the first four of other
                            // groups, are free (isvip 2) unless the group id is 580 or 589, where
                            // they are paid; later items are always paid. For example, a sticker
                            // group of six items gives isvip 2, 2, 2, 2, 1, 1.
                            if (i < (mGroupCode.equals("water.group") ? 2 : 4)) {
                                if (id.equals("580") || id.equals("589")) {
                                    img.setIsvip(1);
                                } else {
                                    img.setIsvip(2);
                                }
                            } else {
                                img.setIsvip(1);
                            }
                            if (!CommonUtils.isEmpty(listDataResultBean.getItems().get(i).getConfig())) {
                                img.setConfig(listDataResultBean.getItems().get(i).getConfig());
                            }
                            // The sticker type follows the screen mode, not the group; a code
                            // outside these three leaves the type at its default.
                            switch (mGroupCode) {
                                case "water.group":
                                    img.setStickerType(Sticker.STICKER_WATER_MARKER);
                                    break;
                                case "water.sticker":
                                    img.setStickerType(Sticker.STICKER_IMAGE);
                                    break;
                                case "water.tag":
                                    img.setStickerType(Sticker.STICKER_LABEL);
                                    break;
                            }
                            // Both URLs are built for the BUCKET_ALL bucket; the thumbnail is
                            // requested at 300 by 300 and the original at full size.
                            // BitmapSaveTask later downloads the thumbnail URL.
                            String thumUrl = CommonUtils.getImgUrl(BUCKET_ALL, listDataResultBean.getItems().get(i).getThumbnail_url(), 300, 300);
                            String oriUrl = CommonUtils.getImgUrl(BUCKET_ALL, listDataResultBean.getItems().get(i).getOriginal_url());
                            img.setImageUrl(thumUrl);
                            img.setOrigiUrl(oriUrl);
                            mImages.add(img);
                            // The adapter and the cache entry are refreshed after each item, so
                            // when the loop ends the cache holds a copy of the full list and the
                            // progress dialog is hidden.
                            mStickerAdapter.updateAll(mImages);
                            List<Sticker> stickers = new ArrayList<>();
                            stickers.addAll(mImages);
                            mStickers.put(id, stickers);
                            showProgress(false, null);
                        }
                    } else {
                        // An empty group is cached as an empty list, which the cache check above
                        // treats as a miss.
                        mStickerAdapter.updateAll(mImages);
                        List<Sticker> stickers = new ArrayList<>();
                        stickers.addAll(mImages);
                        mStickers.put(id, stickers);
                        showProgress(false, null);
                    }
                } else {
                    // A server error message, if any, is shown as a toast.
                    if (listDataResultBean != null && !CommonUtils.isEmpty(listDataResultBean.getMsg())) {
                        ToastUtils.showShortToast(listDataResultBean.getMsg());
                    }
                    showProgress(false, null);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                showProgress(false, null);
            }
        });
    }

    /**
     * Bound to the back button; closes the screen.
     */
    public void onClick(View view) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventStrings event) {
        if (event.getEvent().equals("add_sticker")) {
            finish();
        }
    }
}
