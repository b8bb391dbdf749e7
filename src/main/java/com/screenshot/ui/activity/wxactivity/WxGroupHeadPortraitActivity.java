/*
 * Lets the user choose up to nine contacts and merges their avatars into a single grid-style group
 * avatar, saves it, and returns its file path to the caller. Each onResume reloads contacts on a
 * single-thread executor: they are converted to pinyin-tagged PersonBeans, sorted, and handed to
 * the main-thread handler with message 111 to fill the sidebar-indexed list. Tapping the list
 * appends to the selection and tapping the grid removes from it. The title action runs
 * generateHead, which loads bitmaps on a new thread and posts message 222. The handler then
 * combines the bitmaps with CombineBitmap, saves the result, and finishes with "MyBitmapPath" in
 * the result intent.
 */
package com.screenshot.ui.activity.wxactivity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tallaria.watercamera.R;
import com.tallaria.watercamera.constant.Key;
import com.tallaria.watercamera.easyphotos.utils.bitmap.BitmapUtils;
import com.tallaria.watercamera.easyphotos.utils.bitmap.SaveBitmapCallBack;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.othershe.combinebitmap.CombineBitmap;
import com.othershe.combinebitmap.layout.WechatLayoutManager;
import com.othershe.combinebitmap.listener.OnProgressListener;
import com.screenshot.adapter.GroupUser1Adapter;
import com.screenshot.adapter.SortAdapter;
import com.screenshot.base.BaseActivity;
import com.screenshot.bean.PersonBean;
import com.screenshot.bean.ShopUserBean;
import com.screenshot.model.ShopUserModel;
import com.screenshot.util.PinyinComparator;
import com.screenshot.util.PinyinUtils;
import com.screenshot.widget.MaxGridView;
import com.screenshot.widget.SideBar;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WxGroupHeadPortraitActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private MaxGridView gv_group_user;
    private List<ShopUserBean> shop_user;
    /**
     * Current selection shown in the grid, capped at nine by the list click handler.
     */
    private List<PersonBean> userlist;
    private ShopUserModel wxusermodel;
    private GroupUser1Adapter adapter;

    private SideBar sideBar;
    private ListView lv_person;
    private TextView tv_center_tip;
    SortAdapter sortadapter;
    /**
     * Sorted contacts written on the executor thread and read on the main thread once message 111
     * arrives.
     */
    List<PersonBean> datas;
    private TextView tv_count;

    /**
     * A single worker, so the loads started by repeated onResume calls run one after another
     * rather than at the same time.
     */
    private ExecutorService threadpool;
    /**
     * Filled by the generateHead thread and read by the handler when message 222 arrives.
     */
    List<Bitmap> bitmaps = new ArrayList<Bitmap>();

    private TextView tv_title_right;
    ProgressBar progressBar;

    protected void initView() {
        setTitle(getString(R.string.group_set), "\u751f\u6210\u7fa4\u5934\u50cf", v -> generateHead());
        gv_group_user = findViewById(R.id.gv_group_set);
        sideBar = (SideBar) findViewById(R.id.sidebar);
        lv_person = (ListView) findViewById(R.id.lv_person_list);
        tv_center_tip = (TextView) findViewById(R.id.tv_dialog);
        tv_title_right = findViewById(R.id.tv_title_right);
        progressBar = findViewById(R.id.progressBar);
        this.tv_count = (TextView) findViewById(R.id.tv_count);
        // The counter starts at zero out of the nine-member limit.
        tv_count.setText("0/9");
        // The adapter starts with no data; the handler supplies the sorted list later.
        sortadapter = new SortAdapter(mContext, null);
        lv_person.setAdapter(sortadapter);
        sideBar.setTextView(tv_center_tip);
        sideBar.setOnTouchingLetterChangedListener(s -> {
            // Jumps the list to the first contact under the touched letter; -1 means no contact
            // has that letter, so the list stays put.
            int position = sortadapter.getPositionForSelection(s.charAt(0));
            if (position != -1) {
                lv_person.setSelection(position);
            }
        });
    }

    protected void initData() {
        userlist = new ArrayList<>();
        adapter = new GroupUser1Adapter(mContext, userlist);
        gv_group_user.setAdapter(adapter);
        // Removes the tapped avatar from the selection and refreshes the counter and the
        // right-hand title text, which depends on whether any contact is still selected.
        gv_group_user.setOnItemClickListener((parent, view, position, id) -> {
            userlist.remove(position);
            adapter.notifyDataSetChanged();
            tv_count.setText(userlist.size() + "/9");
            tv_title_right.setText(userlist.size() > 0 ? "\u751f\u6210" : "\u968f\u673a\u751f\u6210");
        });

        lv_person.setOnItemClickListener((parent, view, position, id) -> {
            // The limit check comes before the duplicate scan, so a full selection is rejected
            // even for a contact that is already chosen.
            if (userlist.size() >= 9) {
                ToastUtils.showShortToast("\u6700\u591a\u9009\u62e99\u4e2a\u89d2\u8272");
                return;
            }
            // Compares ids with each selected entry and stops with a toast on a match, so the same
            // contact is not added twice.
            for (PersonBean personBean : userlist) {
                if (personBean.getId() == datas.get(position).getId()) {
                    ToastUtils.showShortToast("\u8be5\u89d2\u8272\u5df2\u9009\u4e2d");
                    return;
                }
            }
            userlist.add(datas.get(position));
            tv_count.setText(userlist.size() + "/9");
            adapter.notifyDataSetChanged();
            tv_title_right.setText(userlist.size() > 0 ? "\u751f\u6210" : "\u968f\u673a\u751f\u6210");
        });
        // The model and the executor are created here; onResume depends on both.
        wxusermodel = ShopUserModel.getInstanse(mContext);
        shop_user = wxusermodel.getShop_user_data();
        threadpool = Executors.newSingleThreadExecutor();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the contacts on every resume so edits made in other screens appear; the
        // progress bar stays visible until message 111 hides it.
        shop_user = wxusermodel.getShop_user_data();
        progressBar.setVisibility(View.VISIBLE);
        threadpool.execute(runnable);
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Runs on the executor thread and only signals the handler, because the adapter must
            // be updated on the main thread.
            datas = getData(shop_user);
            Collections.sort(datas, new PinyinComparator());
            handler.sendEmptyMessage(111);
        }
    };
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 111) {
                sortadapter.setDatas(datas);
                progressBar.setVisibility(View.GONE);
            } else if (msg.what == 222) {
                // CombineBitmap takes an array, so the collected list is copied into one.
                Bitmap[] bitmap2 = new Bitmap[bitmaps.size()];
                for (int i = 0; i < bitmaps.size(); i++) {
                    bitmap2[i] = bitmaps.get(i);
                }
                // Combines the avatars into a 180-size image laid out by WechatLayoutManager with
                // no gap between tiles.
                CombineBitmap.init(WxGroupHeadPortraitActivity.this)
                        .setLayoutManager(new WechatLayoutManager())
                        .setSize(180)
                        .setGap(0)
                        .setGapColor(Color.parseColor("#E8E8E8"))
                        .setBitmaps(bitmap2)
                        .setOnSubItemClickListener(position -> {

                        })
                        .setOnProgressListener(new OnProgressListener() {
                            @Override
                            public void onStart() {
                                Log.e("TAGxx", "\u5f00\u59cb");
                            }

                            @Override
                            public void onComplete(Bitmap bitmap) {
                                // Moves to the UI thread before showing toasts, saving the image
                                // or finishing the activity.
                                runOnUiThread(() -> {
                                    if (bitmap == null) {
                                        ToastUtils.showShortToast("\u56fe\u7247\u4fdd\u5b58\u5931\u8d25");
                                        return;
                                    }
                                    // The image is saved under Key.SAVE_PATH; each failure path
                                    // shows a toast and leaves the activity open.
                                    BitmapUtils.saveBitmapToDir(WxGroupHeadPortraitActivity.this, Key.SAVE_PATH, "CODE", bitmap, false, new SaveBitmapCallBack() {
                                        @Override
                                        public void onSuccess(File file) {
                                            //图片保存成功，返回生成的群头像路径
                                            Intent intent = new Intent();
                                            intent.putExtra("MyBitmapPath", file.getAbsolutePath());
                                            setResult(RESULT_OK, intent);
                                            finish();
                                        }

                                        @Override
                                        public void onIOFailed(IOException e) {
                                            ToastUtils.showShortToast("\u56fe\u7247\u4fdd\u5b58\u5931\u8d25");
                                        }

                                        @Override
                                        public void onCreateDirFailed() {
                                            ToastUtils.showShortToast("\u56fe\u7247\u4fdd\u5b58\u5931\u8d25");
                                        }
                                    });
                                });
                            }
                        })
                        .build();
            }
        }
    };

    private void generateHead() {
        // At least two members are needed; for example, a selection of one shows the toast and
        // builds nothing.
        if (userlist.size() < 2) {
            ToastUtils.showShortToast("\u7fa4\u6210\u5458\u6700\u5c11\u4e24\u4e2a");
            return;
        }
        bitmaps.clear();
        // Iterates over a copy so taps that change the selection during loading do not affect this
        // thread.
        List<PersonBean> members = new ArrayList<>(userlist);
        new Thread(() -> {
            for (PersonBean personBean : members) {
                // Entries containing "http" are fetched over the network; all others are treated
                // as local file paths.
                if (personBean.getImag().contains("http")) {
                    // Extra guard on the nine-tile limit in addition to the cap the selection
                    // already enforces.
                    if (bitmaps.size()<9){
                        Bitmap bm = getBitmap(personBean.getImag());
                        if (bm != null) bitmaps.add(bm);
                    }
                } else {
                    if (bitmaps.size()<9){
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // inSampleSize 2 halves both width and height, so a 400x400 file decodes
                        // to 200x200.
                        options.inSampleSize = 2;//刻度 1/2
                        // decodeFile, like getBitmap, yields null when the image cannot be read,
                        // and such a null is skipped.
                        Bitmap bm = BitmapFactory.decodeFile(personBean.getImag(), options);
                        if (bm != null) bitmaps.add(bm);
                    }
                }
            }
            // When no image could be loaded, nothing is posted and no avatar is built.
            if (bitmaps.size()>0){
                handler.sendEmptyMessage(222);
            }
        }).start();
    }

    protected int getLayoutID() {
        return R.layout.activity_wxgroup_head_portrait;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Removes or appends depending on whether the clicked view's id is the grid's or the
        // list's, then passes the list to the adapter.
        if (view.getId() == R.id.gv_group_set) {
            userlist.remove(position);
            adapter.setDatas(userlist);
        } else {
            if (view.getId() == R.id.lv_person_list) {
                userlist.add(datas.get(position));
                adapter.setDatas(userlist);
            }
        }
    }

    /**
     * Builds the sortable list: pinyin of each name, its first letter as the section key, and the
     * avatar path.
     */
    private List<PersonBean> getData(List<ShopUserBean> list) {
        List<PersonBean> list2 = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            String pinyin = PinyinUtils.getPingYin(list.get(i).getName());
            if (Utils.isEmpty(pinyin)) {
                // Two spaces give substring(0, 1) a character to take, so an empty pinyin cannot
                // throw.
                pinyin = "  ";
            }
            String firstname = pinyin.substring(0, 1).toUpperCase();
            PersonBean sortModel = new PersonBean();
            sortModel.setId(list.get(i).get_id());
            sortModel.setName(list.get(i).getName());
            sortModel.setPinYin(pinyin);
            sortModel.setImag(list.get(i).getImage());

            // Only A to Z become section keys; for example, pinyin "li" gives "L", while a blank
            // or digit start goes under "#".
            if (firstname.matches("[A-Z]")) {
                sortModel.setFirstPinYin(firstname);
            } else {
                sortModel.setFirstPinYin("#");
            }
            list2.add(sortModel);
        }
        return list2;
    }

    /**
     * Downloads and decodes one image and returns null if any step throws, including a URL that
     * does not open an HttpURLConnection.
     */
    public Bitmap getBitmap(String url) {
        URL myFileUrl = null;
        InputStream is = null;
        Bitmap bitmap = null;
        try {
            myFileUrl = new URL(url);
            URLConnection conn = myFileUrl.openConnection();
            HttpURLConnection httpConn = (HttpURLConnection) conn;

            int cl = httpConn.getContentLength();
            conn.connect();
            is = conn.getInputStream();
            // Content length is -1 when the server doesn't send it
            BufferedInputStream bis = cl > 0 ? new BufferedInputStream(is, cl) : new BufferedInputStream(is);
            // decodeStream also returns null when the bytes are not a decodable image.
            bitmap = BitmapFactory.decodeStream(bis);
            bis.close();
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
