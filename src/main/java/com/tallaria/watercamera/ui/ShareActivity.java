/*
 * Lets the user share a team post's text and some of its pictures. Every picture key from the
 * intent starts out selected, and tapping one toggles it. On share, the selected keys become image
 * URLs. These are downloaded one after another through a recursive callback chain, collecting
 * local file URIs. The share dialog opens only after the last download returns. mItems is the
 * single selection state read by both the adapter and share().
 */
package com.tallaria.watercamera.ui;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.tallaria.watercamera.R;
import com.tallaria.watercamera.base.BaseActivity;
import com.tallaria.watercamera.constant.Key;
import com.tallaria.watercamera.models.ShareItem;
import com.tallaria.watercamera.ui.adapter.ShareAdapter;
import com.tallaria.watercamera.ui.widget.ShareDialog;
import com.tallaria.watercamera.utils.CommonUtils;
import com.tallaria.watercamera.utils.DownLoadPhotoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shares a team dynamic: its text (extra "content", copied to the clipboard on tap) and the
 * pictures chosen from its photos (extra "path", keys in the local bucket). The chosen pictures
 * are downloaded first, then the share dialog opens with them.
 */
public class ShareActivity extends BaseActivity {

    /**
     * One entry per picture key, in intent order. The adapter and share() both read it, so toggles
     * made in the grid decide what gets sent.
     */
    private final List<ShareItem> mItems = new ArrayList<>();
    private String mContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ((TextView) findViewById(R.id.tv_title)).setText("分享");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        mContent = getIntent().getStringExtra("content");
        TextView contentText = findViewById(R.id.tv_content);
        contentText.setText(mContent);
        contentText.setOnClickListener(v -> {
            CommonUtils.setPrimaryClip(this, mContent);
            ToastUtils.showShortToast("文字已复制");
        });
        ArrayList<String> paths = getIntent().getStringArrayListExtra("path");
        if (paths != null) {
            for (String path : paths) {
                // Every picture starts selected, so sharing at once sends them all.
                mItems.add(new ShareItem(path, true));
            }
        }
        ShareAdapter adapter = new ShareAdapter(mItems);
        adapter.setOnItemChildClickListener((a, view, position) -> {
            // Flips only this item's flag and redraws only that cell.
            mItems.get(position).setSelect(!mItems.get(position).isSelect());
            adapter.notifyItemChanged(position);
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
        findViewById(R.id.tv_share).setOnClickListener(v -> share());
    }

    private void share() {
        List<String> urls = new ArrayList<>();
        for (ShareItem item : mItems) {
            if (item.isSelect()) {
                // The URL is built from the local bucket name and the stored key. Unselected items
                // are skipped, so the URL list keeps grid order.
                urls.add(CommonUtils.getImgUrl(getString(R.string.bucket_local), item.getPath()));
            }
        }
        // Nothing selected: the user is told, and no progress dialog or download starts.
        if (urls.isEmpty()) {
            ToastUtils.showShortToast("请选择要分享的图片");
            return;
        }
        showProgress(true, null);
        // Starts the chain at index 0 with an empty URI list that each step fills.
        download(urls, 0, new ArrayList<>());
    }

    /**
     * Downloads urls[index], then calls itself with index + 1 from the download callback. Each
     * picture therefore starts only after the previous one finished, and uris keeps their order.
     */
    private void download(List<String> urls, int index, List<Uri> uris) {
        // All URLs are done. The dialog receives only the pictures that downloaded, so it can hold
        // fewer URIs than URLs, or none at all.
        if (index >= urls.size()) {
            showProgress(false, null);
            new ShareDialog(this, uris, mContent).builder().show();
            return;
        }
        new DownLoadPhotoUtils(this, urls.get(index), Key.TEMP_SAVE_PATH, savePath -> {
            // A null path means that download failed. It is skipped, but the chain still goes on
            // to the next URL.
            if (savePath != null) {
                uris.add(Uri.fromFile(new File(savePath)));
            }
            download(urls, index + 1, uris);
        });
    }
}
