/*
 * Runs a photo editing screen for one or more photos passed in the launching intent, where the
 * user pages through them and adds watermarks, image stickers, labels, text, QR codes, brush
 * strokes and filters. A bottom tab bar picks the tool and shows its panel. Each edit changes the
 * Photo objects on one background thread and then posts a message to a main-thread Handler, which
 * tells PhotoAdapter to redraw one item, or all of them when the index is -1. Batch or single mode
 * decides whether stickers and filters reach every photo or only the current one, found from
 * mCurrentPos. EventBus events turn paging on or off and deliver stickers made on other screens.
 */
package com.tallaria.watercamera.picedit.marker;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tallaria.watercamera.R;
import com.tallaria.watercamera.base.BaseActivity;
import com.tallaria.watercamera.easyphotos.models.album.entity.Photo;
import com.tallaria.watercamera.models.BottomFuc;
import com.tallaria.watercamera.models.BottomType;
import com.tallaria.watercamera.models.EventStrings;
import com.tallaria.watercamera.picedit.marker.adapter.AddedStickerAdapter;
import com.tallaria.watercamera.picedit.marker.adapter.BottomAdapter;
import com.tallaria.watercamera.picedit.marker.adapter.FilterAdapter;
import com.tallaria.watercamera.picedit.marker.adapter.PaintColorAdapter;
import com.tallaria.watercamera.picedit.marker.models.Filter;
import com.tallaria.watercamera.picedit.marker.models.PicEdit;
import com.tallaria.watercamera.picedit.marker.models.Sticker;
import com.tallaria.watercamera.picedit.marker.models.ViewType;
import com.tallaria.watercamera.ui.adapter.PhotoAdapter;
import com.tallaria.watercamera.ui.widget.CenterDialog;
import com.tallaria.watercamera.ui.widget.CustomLayoutManager;
import com.tallaria.watercamera.utils.CommonUtils;
import com.tallaria.watercamera.utils.GPUImageUtil;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

public class WaterMarkActivity extends BaseActivity {

    @BindView(R.id.root_layout)
    RelativeLayout mRootLayout;
    @BindView(R.id.bottom_recyclerView)
    RecyclerView mBottomRecyclerView;
    @BindView(R.id.title_layout)
    RelativeLayout mTitleLayout;
    @BindView(R.id.single_text)
    TextView mSingleText;
    @BindView(R.id.batch_text)
    TextView mBatchText;
    @BindView(R.id.photos_count_text)
    TextView mPhotosCountText;
    @BindView(R.id.photos_recyclerView)
    RecyclerView mPhotosRecyclerView;
    @BindView(R.id.add_text)
    TextView mAddText;
    @BindView(R.id.sticker_recyclerView)
    RecyclerView mStickerRecyclerView;
    @BindView(R.id.sticker_lib_layout)
    LinearLayout mStickerLibLayout;
    @BindView(R.id.check_color_Layout)
    LinearLayout mCheckColorLayout;
    @BindView(R.id.color_recyclerView)
    RecyclerView mColorRecyclerView;
    @BindView(R.id.paint_image)
    ImageView mPaintImage;
    @BindView(R.id.eraser_image)
    ImageView mEraserImage;
    @BindView(R.id.opacity_Layout)
    LinearLayout mOpacityLayout;
    @BindView(R.id.size_seekBar)
    SeekBar mSizeSeekBar;
    @BindView(R.id.opacity_seekBar)
    SeekBar mOpacitySeekBar;
    @BindView(R.id.brush_layout)
    LinearLayout mBrushLayout;
    @BindView(R.id.filter_recyclerView)
    RecyclerView mFilterRecyclerView;
    @BindView(R.id.text_lib_layout)
    LinearLayout mTextLibLayout;

    /**
     * Titles, selected icons, unselected icons and tool types are parallel arrays: index i in each
     * describes the same bottom tab, so a tab position can be used directly as an index into
     * mBottomTypes.
     */
    private String[] mTitle = {"水印", "贴纸", "标签", "文字", "二维码", "画笔", "滤镜"};
    private int[] mSelectDrawable = {R.mipmap.bt_sy_s, R.mipmap.bt_tz_s, R.mipmap.bt_bq_s, R.mipmap.bt_wz_s,
            R.mipmap.bt_ewm_s, R.mipmap.bt_hb_s, R.mipmap.bt_lj_s};
    private int[] mUnSelectDrawable = {R.mipmap.bt_sy, R.mipmap.bt_tz, R.mipmap.bt_bq, R.mipmap.bt_wz,
            R.mipmap.bt_ewm, R.mipmap.bt_hb, R.mipmap.bt_lj};
    /**
     * Same order as mTitle, so position 1 in the tab bar maps to IMAGE_STICKER and position 5 maps
     * to PAINT.
     */
    private BottomType[] mBottomTypes = {BottomType.WATER_MARKER, BottomType.IMAGE_STICKER, BottomType.LABEL,
            BottomType.TEXT, BottomType.QR_CODE, BottomType.PAINT, BottomType.FILTER};
    private BottomAdapter mBottomAdapter;
    private CustomLayoutManager mCustomLayoutManager;
    private FilterAdapter mFilterAdapter;
    /**
     * Current tool. The tv_add handler reads it to choose between the QR screen and the sticker
     * screen, and to choose the sticker code.
     */
    private BottomType mBottomType = BottomType.WATER_MARKER;
    /**
     * Filter type codes, one per filter tile and in the same order as the names and icons in
     * getFilters. The filter click handler indexes this array with the tile position.
     */
    int[] mFilterTypes = {1001, 7, 42, 11, 21, 53, 55, 0, 2, 46, 50};
    /**
     * The two mode values are plain instance ints compared with ==. Batch is the starting mode, so
     * stickers and filters go to every photo until the single-mode button is tapped.
     */
    private int OPERATION_BATCH = 0;
    private int OPERATION_SINGLE = 1;
    private int mOperationType = OPERATION_BATCH;
    // 1-based page number shown in the counter; the photo index is mCurrentPos - 1
    private int mCurrentPos = 1;
    private int mFilterType = 1001;
    /**
     * Photos being edited. Every send*Message task and the adapter work on these same objects, so
     * a change made on the background thread shows up after the adapter refreshes.
     */
    private ArrayList<Photo> mPhotos = new ArrayList<>();
    private PagerSnapHelper mSnapHelper;
    private PhotoAdapter mAdapter;

    /**
     * Saved stickers of the current sticker tab, loaded from the database. The added-sticker
     * adapter is built over this list, and its click positions are used as indexes into it.
     */
    private List<Sticker> mSavedStickers = new ArrayList<>();
    private AddedStickerAdapter mAddedStickerAdapter;

    /**
     * Brush state kept while the brush panel is closed. It is sent again whenever the panel opens,
     * the tool changes, or a colour, size or opacity changes.
     */
    private boolean mIsPaint = true;
    private int mPaintSize = 10;
    private int mOpacity = 100;
    private int mPaintColor;
    private List<Integer> mColors = new ArrayList<>();

    /**
     * A single worker thread runs the photo edit tasks one at a time, in the order they were
     * submitted, so two edits never change a photo at the same moment.
     */
    private ExecutorService mService = Executors.newSingleThreadExecutor();
    private static int MSG_REFRESH_ONE = 101;
    private static int MSG_REFRESH_ALL = 102;
    /**
     * Created while the activity is being built on the main thread, so messages run there. arg1
     * carries the adapter position to refresh, or -1 for all photos.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_REFRESH_ALL) {
                mAdapter.setChange(msg.arg1);
            } else if (msg.what == MSG_REFRESH_ONE) {
                mAdapter.setChange(msg.arg1);
            }
        }
    };


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_water_mark);
        CommonUtils.setImmersionStatusBar(this);
        ButterKnife.bind(this);
        initData();
    }

    /**
     * Order matters: setPhotoData creates mAdapter, which the other listeners later call, and
     * setSavedStickerData creates mAddedStickerAdapter before any tab click can reload it.
     */
    private void initData() {
        mAddText.setText("添加水印");
        setPhotoData();
        setBottomData();
        setFilterData();
        setSavedStickerData();
        setBrushData();
    }

    /**
     * Builds the horizontal tool bar from getBottoms. A tap selects the tab, maps the position to
     * a tool type and shows that tool's panel, hiding the panels of the other tools.
     */
    private void setBottomData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mBottomAdapter = new BottomAdapter(this, getBottoms());
        mBottomRecyclerView.setLayoutManager(layoutManager);
        mBottomRecyclerView.setAdapter(mBottomAdapter);
        mBottomAdapter.setOnItemClickListener((adapter, view, position) -> {
            mBottomAdapter.setCurrentPosition(position);
            mBottomType = mBottomTypes[position];
            // Any tool switch clears the undo flag on the adapter, so an earlier undo request does
            // not carry into the new tool.
            mAdapter.setCanUndo(false);
            switch (mBottomType) {
                case WATER_MARKER:
                    // Only one panel is kept open at a time: the text, filter and brush panels are
                    // hidden and the title bar is brought back before the sticker panel is shown.
                    if (mTextLibLayout.isShown()) {
                        mTextLibLayout.setVisibility(View.GONE);
                    }
                    if (mFilterRecyclerView.isShown()) {
                        mFilterRecyclerView.setVisibility(View.GONE);
                    }
                    if (mBrushLayout.isShown()) {
                        mBrushLayout.setVisibility(View.GONE);
                    }
                    if (!mTitleLayout.isShown()) {
                        mTitleLayout.setVisibility(View.VISIBLE);
                    }
                    // Posting scroll_enable true lets the user page between photos again. Its
                    // handler also turns off draw mode on the current photo.
                    EventBus.getDefault().post(new EventStrings("scroll_enable", true));
                    // Reloads the saved stickers for this tab's type and hands the new list to the
                    // adapter. From here on, item clicks index into this list.
                    mSavedStickers = DataSupport.where("stickerType = ?", String.valueOf(Sticker.STICKER_WATER_MARKER)).find(Sticker.class);
                    mAddedStickerAdapter.replaceData(mSavedStickers);
                    mAddedStickerAdapter.notifyDataSetChanged();
                    // The panel text tells which sticker tab filled it. Tapping the same tab again
                    // while the panel is open hides it; coming from another tab keeps it open,
                    // with the new label and stickers. For example, with the panel opened by the
                    // label tab, tapping watermark leaves it visible and only changes the text and
                    // list.
                    if (mStickerLibLayout.isShown()) {
                        if (mAddText.getText().equals("添加水印")) {
                            mStickerLibLayout.setVisibility(View.GONE);
                        }
                    } else {
                        mStickerLibLayout.setVisibility(View.VISIBLE);
                    }
                    mAddText.setText("添加水印");
                    break;
                case LABEL:
                    if (mTextLibLayout.isShown()) {
                        mTextLibLayout.setVisibility(View.GONE);
                    }
                    if (mFilterRecyclerView.isShown()) {
                        mFilterRecyclerView.setVisibility(View.GONE);
                    }
                    if (mBrushLayout.isShown()) {
                        mBrushLayout.setVisibility(View.GONE);
                    }
                    if (!mTitleLayout.isShown()) {
                        mTitleLayout.setVisibility(View.VISIBLE);
                    }
                    EventBus.getDefault().post(new EventStrings("scroll_enable", true));
                    mSavedStickers = DataSupport.where("stickerType = ?", String.valueOf(Sticker.STICKER_LABEL)).find(Sticker.class);
                    mAddedStickerAdapter.replaceData(mSavedStickers);
                    mAddedStickerAdapter.notifyDataSetChanged();
                    if (mStickerLibLayout.isShown()) {
                        if (mAddText.getText().equals("添加标签")) {
                            mStickerLibLayout.setVisibility(View.GONE);
                        }
                    } else {
                        mStickerLibLayout.setVisibility(View.VISIBLE);
                    }
                    mAddText.setText("添加标签");
                    break;
                case TEXT:
                    if (mStickerLibLayout.isShown()) {
                        mStickerLibLayout.setVisibility(View.GONE);
                    }
                    if (mFilterRecyclerView.isShown()) {
                        mFilterRecyclerView.setVisibility(View.GONE);
                    }
                    if (mBrushLayout.isShown()) {
                        mBrushLayout.setVisibility(View.GONE);
                    }
                    if (!mTitleLayout.isShown()) {
                        mTitleLayout.setVisibility(View.VISIBLE);
                    }
                    EventBus.getDefault().post(new EventStrings("scroll_enable", true));
                    // The text tab has no database list. Each tap simply toggles the text choice
                    // panel.
                    if (mTextLibLayout.isShown()) {
                        mTextLibLayout.setVisibility(View.GONE);
                    } else {
                        mTextLibLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case IMAGE_STICKER:
                    if (mTextLibLayout.isShown()) {
                        mTextLibLayout.setVisibility(View.GONE);
                    }
                    if (mFilterRecyclerView.isShown()) {
                        mFilterRecyclerView.setVisibility(View.GONE);
                    }
                    if (mBrushLayout.isShown()) {
                        mBrushLayout.setVisibility(View.GONE);
                    }
                    if (!mTitleLayout.isShown()) {
                        mTitleLayout.setVisibility(View.VISIBLE);
                    }
                    EventBus.getDefault().post(new EventStrings("scroll_enable", true));
                    mSavedStickers = DataSupport.where("stickerType = ?", String.valueOf(Sticker.STICKER_IMAGE)).find(Sticker.class);
                    mAddedStickerAdapter.replaceData(mSavedStickers);
                    mAddedStickerAdapter.notifyDataSetChanged();
                    if (mStickerLibLayout.isShown()) {
                        if (mAddText.getText().equals("添加贴纸")) {
                            mStickerLibLayout.setVisibility(View.GONE);
                        }
                    } else {
                        mStickerLibLayout.setVisibility(View.VISIBLE);
                    }
                    mAddText.setText("添加贴纸");
                    break;
                case QR_CODE:
                    if (mTextLibLayout.isShown()) {
                        mTextLibLayout.setVisibility(View.GONE);
                    }
                    if (mFilterRecyclerView.isShown()) {
                        mFilterRecyclerView.setVisibility(View.GONE);
                    }
                    if (mBrushLayout.isShown()) {
                        mBrushLayout.setVisibility(View.GONE);
                    }
                    if (!mTitleLayout.isShown()) {
                        mTitleLayout.setVisibility(View.VISIBLE);
                    }
                    EventBus.getDefault().post(new EventStrings("scroll_enable", true));
                    mSavedStickers = DataSupport.where("stickerType = ?", String.valueOf(Sticker.STICKER_CODE)).find(Sticker.class);
                    mAddedStickerAdapter.replaceData(mSavedStickers);
                    mAddedStickerAdapter.notifyDataSetChanged();
                    if (mStickerLibLayout.isShown()) {
                        if (mAddText.getText().equals("添加二维码")) {
                            mStickerLibLayout.setVisibility(View.GONE);
                        }
                    } else {
                        mStickerLibLayout.setVisibility(View.VISIBLE);
                    }
                    mAddText.setText("添加二维码");
                    break;
                case FILTER:
                    if (mTextLibLayout.isShown()) {
                        mTextLibLayout.setVisibility(View.GONE);
                    }
                    if (mStickerLibLayout.isShown()) {
                        mStickerLibLayout.setVisibility(View.GONE);
                    }
                    if (mBrushLayout.isShown()) {
                        mBrushLayout.setVisibility(View.GONE);
                    }
                    if (!mTitleLayout.isShown()) {
                        mTitleLayout.setVisibility(View.VISIBLE);
                    }
                    EventBus.getDefault().post(new EventStrings("scroll_enable", true));
                    // The filter tab toggles the filter strip. The selected filter is kept on each
                    // Photo, so closing the strip leaves it applied.
                    if (mFilterRecyclerView.isShown()) {
                        mFilterRecyclerView.setVisibility(View.GONE);
                    } else {
                        mFilterRecyclerView.setVisibility(View.VISIBLE);
                    }
                    break;
                case PAINT:
                    if (mTextLibLayout.isShown()) {
                        mTextLibLayout.setVisibility(View.GONE);
                    }
                    if (mFilterRecyclerView.isShown()) {
                        mFilterRecyclerView.setVisibility(View.GONE);
                    }
                    if (mStickerLibLayout.isShown()) {
                        mStickerLibLayout.setVisibility(View.GONE);
                    }
                    // The brush panel replaces the title bar while it is open. Opening it posts
                    // scroll_enable false, so the page cannot change during drawing; closing it
                    // restores the title and paging.
                    if (mBrushLayout.isShown()) {
                        mBrushLayout.setVisibility(View.GONE);
                        mTitleLayout.setVisibility(View.VISIBLE);
                        EventBus.getDefault().post(new EventStrings("scroll_enable", true));
                    } else {
                        mBrushLayout.setVisibility(View.VISIBLE);
                        mTitleLayout.setVisibility(View.GONE);
                        EventBus.getDefault().post(new EventStrings("scroll_enable", false));
                        // Opening the panel sends the remembered paint or eraser settings to the
                        // current photo at once, so it enters draw mode without waiting for a
                        // slider or colour change.
                        if (mIsPaint) {
                            sendPaintMessage(mPaintSize, mOpacity, mPaintColor);
                        } else {
                            sendEraserMessage(mPaintSize);
                        }
                    }
                    break;
            }
        });
    }

    /**
     * Copies the intent's photo list into mPhotos, clears every photo's undo flag, and sets up a
     * paged horizontal list whose scroll listener keeps mCurrentPos and the counter text in step
     * with the visible page.
     */
    private void setPhotoData() {
        mPhotos.addAll(getIntent().getParcelableArrayListExtra("batch_photos"));

        if (mPhotos != null && mPhotos.size() > 0) {
            for (int i = 0; i < mPhotos.size(); i++) {
                mPhotos.get(i).setCanUndo(false);
            }
        }
        // The counter appears only for more than one photo. With 5 photos it starts at "1/5".
        if (mPhotos.size() > 1) {
            mPhotosCountText.setVisibility(View.VISIBLE);
            mPhotosCountText.setText("1" + "/" + mPhotos.size());
        } else {
            mPhotosCountText.setVisibility(View.GONE);
        }
        mAdapter = new PhotoAdapter(this, mPhotos);
        mCustomLayoutManager = new CustomLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mPhotosRecyclerView.setLayoutManager(mCustomLayoutManager);
        mPhotosRecyclerView.setAdapter(mAdapter);
        mSnapHelper = new PagerSnapHelper();
        mSnapHelper.attachToRecyclerView(mPhotosRecyclerView);
        // No off-screen item views are cached, so a page scrolled back into view is bound again
        // from its Photo data.
        mPhotosRecyclerView.setItemViewCacheSize(0);
        mPhotosRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Each scroll state change asks the snap helper for a target position and stores
                // it as the 1-based page, passing the list height divided by 2 as the velocity
                // argument. The counter is updated only when the result is positive; otherwise the
                // last text stays.
                if (mPhotos.size() > 1) {
                    mCurrentPos = mSnapHelper.findTargetSnapPosition(mCustomLayoutManager, 1, mPhotosRecyclerView.getHeight() / 2);
                    if (mCurrentPos > 0) {
                        mPhotosCountText.setText(mCurrentPos + "/" + mPhotos.size());
                    }
                }
            }
        });
    }

    /**
     * Builds the filter strip. A tap records the filter code and applies it on the worker thread,
     * then refreshes one photo or all of them depending on the mode.
     */
    private void setFilterData() {
        mFilterAdapter = new FilterAdapter(getFilters());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mFilterRecyclerView.setLayoutManager(layoutManager);
        mFilterRecyclerView.setAdapter(mFilterAdapter);
        mFilterAdapter.setOnItemClickListener((adapter, view, position) -> {
            mFilterAdapter.setCurrentPosition(position);
            mFilterType = mFilterTypes[position];
            // Converts the 1-based page to an index: page 3 gives index 2, and 0 or less falls
            // back to index 0. The same conversion appears in every task below.
            mService.execute(() -> {
                int pos = 0;
                if (mCurrentPos > 0) {
                    pos = mCurrentPos - 1;
                } else {
                    pos = 0;
                }
                Photo p = mPhotos.get(pos);
                // A null result from createFilterForType clears the photo's filter. Otherwise the
                // photo takes the result of a second createFilterForType call.
                if (GPUImageUtil.createFilterForType(mFilterType) != null) {
                    p.setFilter(GPUImageUtil.createFilterForType(mFilterType));
                } else {
                    p.setFilter(null);
                }

                Message message = Message.obtain();
                // In batch mode every photo, the current one included, is given a filter from its
                // own createFilterForType call, and -1 asks the adapter to refresh them all.
                if (mOperationType == OPERATION_BATCH) {
                    for (int i = 0; i < mPhotos.size(); i++) {
                        Photo photo = mPhotos.get(i);
                        if (GPUImageUtil.createFilterForType(mFilterType) != null) {
                            photo.setFilter(GPUImageUtil.createFilterForType(mFilterType));
                        } else {
                            photo.setFilter(null);
                        }
                    }
                    message.arg1 = -1;
                    message.what = MSG_REFRESH_ALL;
                } else {
                    message.arg1 = pos;
                    message.what = MSG_REFRESH_ONE;
                }
                mHandler.sendMessage(message);
            });
        });
    }

    /**
     * Loads saved watermark stickers for the starting tab and binds them to the sticker strip. A
     * tap puts a sticker on the photo; a long press offers to delete it.
     */
    private void setSavedStickerData() {
        mAddText.setText("添加水印");
        try {
            // If a database error is thrown, the exception is printed and mSavedStickers stays as
            // it was, so the strip is still built, possibly empty.
            List<Sticker> stickerList = DataSupport.findAll(Sticker.class);
            if (stickerList != null) {
                mSavedStickers = DataSupport.where("stickerType = ?", String.valueOf(Sticker.STICKER_WATER_MARKER)).find(Sticker.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mAddedStickerAdapter = new AddedStickerAdapter(mSavedStickers);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mStickerRecyclerView.setLayoutManager(layoutManager);
        mStickerRecyclerView.setAdapter(mAddedStickerAdapter);
        mAddedStickerAdapter.setOnItemClickListener((adapter, view, position) -> {
            // A tap adds the sticker only when it has image bytes. The sticker panel then closes;
            // a sticker with no bytes leaves it open and does nothing.
            Sticker sticker = (Sticker) mSavedStickers.get(position);
            if (sticker.getPicData() != null && sticker.getPicData().length > 0) {
                sendStickerMessage(new PicEdit(ViewType.IMAGE, sticker.getPicData()));
                mStickerLibLayout.setVisibility(View.GONE);
            }
        });

        // Returning true consumes the long press so it is not also handled as a normal tap.
        mAddedStickerAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            showDeleteDialog((Sticker) mSavedStickers.get(position));
            return true;
        });
    }

    /**
     * Shows a two-button confirmation. tv_finish only closes the dialog; tv_continue deletes the
     * sticker and refreshes the strip. The texts are set after show, so the dialog layout is
     * already inflated.
     */
    private void showDeleteDialog(Sticker sticker) {
        int[] btnIds = new int[]{R.id.tv_finish, R.id.tv_continue};
        CenterDialog dialog = new CenterDialog(this, R.layout.dialog_exit, btnIds, false);
        dialog.setOnCenterClickListener((dlg, view) -> {
            if (view.getId() == R.id.tv_finish) {
                dialog.dismiss();
            } else if (view.getId() == R.id.tv_continue) {
                // Deletes this sticker's own row, then drops this object from the shown list.
                sticker.delete();
                mSavedStickers.remove(sticker);
                mAddedStickerAdapter.replaceData(mSavedStickers);
                mAddedStickerAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.setText(R.id.tv_title, "确定删除该贴纸？");
        dialog.setText(R.id.tv_finish, "取消");
        dialog.setText(R.id.tv_continue, "确定");
    }

    /**
     * Fills the colour strip from the color_array resource and selects the first colour as the
     * default. Colour taps and both sliders send the current brush settings to the current photo.
     */
    private void setBrushData() {
        int[] colors = mContext.getResources().getIntArray(R.array.color_array);
        for (int i = 0; i < colors.length; i++) {
            mColors.add(colors[i]);
        }
        PaintColorAdapter colorAdapter = new PaintColorAdapter(mColors);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mColorRecyclerView.setLayoutManager(layoutManager);
        mColorRecyclerView.setAdapter(colorAdapter);
        colorAdapter.setCurrentPosition(0);
        mPaintColor = mColors.get(0);
        colorAdapter.setOnItemClickListener((adapter, view, position) -> {
            mAdapter.setCanUndo(false);
            colorAdapter.setCurrentPosition(position);
            mPaintColor = mColors.get(position);
            sendPaintMessage(mPaintSize, mOpacity, mPaintColor);
        });
        // The size slider's progress becomes the brush or eraser size as is. mIsPaint decides
        // which of the two messages is sent.
        mSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mAdapter.setCanUndo(false);
                mPaintSize = progress;
                if (mIsPaint) {
                    sendPaintMessage(mPaintSize, mOpacity, mPaintColor);
                } else {
                    sendEraserMessage(mPaintSize);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Opacity only applies to the paint brush, so this slider always sends a paint message.
        // Its layout is hidden while the eraser is selected.
        mOpacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mAdapter.setCanUndo(false);
                mOpacity = progress;
                sendPaintMessage(mPaintSize, mOpacity, mPaintColor);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Marks the current photo as able to undo on the worker thread, then refreshes only that
     * photo. The adapter-level undo flag is set by the caller just before this.
     */
    private void sendUndoMessage() {
        mService.execute(() -> {
            int pos = 0;
            if (mCurrentPos > 0) {
                pos = mCurrentPos - 1;
            } else {
                pos = 0;
            }
            Photo p = mPhotos.get(pos);
            p.setCanUndo(true);
            Message message = Message.obtain();
            message.arg1 = pos;
            message.what = MSG_REFRESH_ONE;
            mHandler.sendMessage(message);
        });
    }

    /**
     * Turns off draw mode on the current photo only, so touches move the photos again instead of
     * drawing on them. It is called whenever paging is turned back on.
     */
    private void sendClosePaintMessage() {
        mService.execute(() -> {
            int pos = 0;
            if (mCurrentPos > 0) {
                pos = mCurrentPos - 1;
            } else {
                pos = 0;
            }
            Photo p = mPhotos.get(pos);
            p.setPaintDrawMode(false);
            Message message = Message.obtain();
            message.arg1 = pos;
            message.what = MSG_REFRESH_ONE;
            mHandler.sendMessage(message);
        });
    }

    /**
     * Puts the current photo into paint draw mode with the given size, opacity and colour. It
     * always affects one photo, even in batch mode.
     */
    private void sendPaintMessage(int size, int opacity, int color) {
        mService.execute(() -> {
            int pos = 0;
            if (mCurrentPos > 0) {
                pos = mCurrentPos - 1;
            } else {
                pos = 0;
            }
            Photo p = mPhotos.get(pos);
            p.setPaint(true);
            p.setPaintDrawMode(true);
            p.setPaintSize(size);
            p.setOpacity(opacity);
            p.setPaintColor(color);
            Message message = Message.obtain();
            message.arg1 = pos;
            message.what = MSG_REFRESH_ONE;
            mHandler.sendMessage(message);
        });
    }

    /**
     * Puts the current photo into eraser draw mode. Only the eraser size changes; the paint colour
     * and opacity set earlier stay on the photo.
     */
    private void sendEraserMessage(int size) {
        mService.execute(() -> {
            int pos = 0;
            if (mCurrentPos > 0) {
                pos = mCurrentPos - 1;
            } else {
                pos = 0;
            }
            Photo p = mPhotos.get(pos);
            p.setPaint(false);
            p.setPaintDrawMode(true);
            p.setEraserSize(size);
            Message message = Message.obtain();
            message.arg1 = pos;
            message.what = MSG_REFRESH_ONE;
            mHandler.sendMessage(message);
        });
    }

    /**
     * Adds the edit to the current photo, creating its edit list if there is none, and leaves draw
     * mode. In batch mode the same PicEdit object is added to every other photo too.
     */
    private void sendStickerMessage(PicEdit edit) {
        mService.execute(() -> {
            int pos = 0;
            if (mCurrentPos > 0) {
                pos = mCurrentPos - 1;
            } else {
                pos = 0;
            }
            Photo p = mPhotos.get(pos);
            if (p.getPicEdits() != null) {
                p.getPicEdits().add(edit);
            } else {
                List<PicEdit> picEdits = new ArrayList<>();
                picEdits.add(edit);
                p.setPicEdits(picEdits);
            }
            p.setPaintDrawMode(false);
            Message message = Message.obtain();
            if (mOperationType == OPERATION_BATCH) {
                for (int i = 0; i < mPhotos.size(); i++) {
                    // The current photo already received the edit above, so it is skipped here to
                    // avoid adding it twice.
                    if (i != pos) {
                        Photo photo = mPhotos.get(i);
                        if (photo.getPicEdits() != null) {
                            photo.getPicEdits().add(edit);
                        } else {
                            List<PicEdit> picEdits = new ArrayList<>();
                            picEdits.add(edit);
                            photo.setPicEdits(picEdits);
                        }
                        photo.setPaintDrawMode(false);
                    }
                }
                message.arg1 = -1;
                message.what = MSG_REFRESH_ALL;
            } else {
                message.arg1 = pos;
                message.what = MSG_REFRESH_ONE;
            }
            mHandler.sendMessage(message);
        });
    }

    /**
     * Builds one BottomFuc per title, taking the icons at the same index. A change in the length
     * of any parallel array must be made in all of them.
     */
    public List<BottomFuc> getBottoms() {
        List<BottomFuc> fuc = new ArrayList<>();
        for (int i = 0; i < mTitle.length; i++) {
            fuc.add(new BottomFuc(mTitle[i], mSelectDrawable[i], mUnSelectDrawable[i]));
        }
        return fuc;
    }

    /**
     * The loop runs over mFilterTypes, so names and drawables need at least as many entries. Each
     * Filter pairs a display name and icon with the code the click handler reads back.
     */
    public List<Filter> getFilters() {
        String[] names = new String[]{"原图", "怀旧", "柔光", "浮雕", "晕影", "素描", "卡通", "变亮", "反色", "模糊", "黑白"};
        int[] types = mFilterTypes;
        int[] drawables = new int[]{R.mipmap.filter_none, R.mipmap.filter_7, R.mipmap.filter_42, R.mipmap.filter_11, R.mipmap.filter_21,
                R.mipmap.filter_53, R.mipmap.filter_55, R.mipmap.filter_0, R.mipmap.filter_2, R.mipmap.filter_46, R.mipmap.filter_50};
        List<Filter> list = new ArrayList<>();
        for (int i = 0; i < types.length; i++) {
            Filter filter = new Filter(names[i], drawables[i], types[i]);
            list.add(filter);
        }
        return list;
    }

    /**
     * Handles the title bar, mode switches, text orientation choices and the add button. Mode
     * switches only change styling, mOperationType and the adapter's batch flag; later edits read
     * the new mode.
     */
    @OnClick({R.id.iv_back, R.id.tv_done, R.id.tv_add, R.id.tv_heng, R.id.tv_shu, R.id.tv_batch, R.id.tv_single})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            // Saving goes through the adapter for the current page only, using the same 1-based to
            // index conversion as the edit tasks.
            case R.id.tv_done:
                int pos = 0;
                if (mCurrentPos > 0) {
                    pos = mCurrentPos - 1;
                } else {
                    pos = 0;
                }
                mAdapter.saveBitmap(pos);
                break;
            case R.id.tv_batch:
                mBatchText.setTextColor(ContextCompat.getColor(this, R.color.white));
                mBatchText.setBackgroundResource(R.drawable.top_left_select);
                mSingleText.setTextColor(ContextCompat.getColor(this, R.color.text5));
                mSingleText.setBackgroundResource(R.color.white);
                mOperationType = OPERATION_BATCH;
                ToastUtils.showShortToast("切换成批量模式");
                mAdapter.setIsBatch(true);
                break;
            case R.id.tv_single:
                mBatchText.setTextColor(ContextCompat.getColor(this, R.color.text5));
                mBatchText.setBackgroundResource(R.color.white);
                mSingleText.setTextColor(ContextCompat.getColor(this, R.color.white));
                mSingleText.setBackgroundResource(R.drawable.top_left_select);
                mOperationType = OPERATION_SINGLE;
                ToastUtils.showShortToast("切换成单张模式");
                mAdapter.setIsBatch(false);
                break;
            // Both text choices add a text edit with the same default text and colour. They differ
            // only in the fifth constructor argument, 0x0 for tv_heng and 0x1 for tv_shu.
            case R.id.tv_heng:
                sendStickerMessage(new PicEdit(ViewType.TEXT, "点击编辑", Color.BLACK, 1, 0x0, 0));
                mTextLibLayout.setVisibility(View.GONE);
                break;
            case R.id.tv_shu:
                sendStickerMessage(new PicEdit(ViewType.TEXT, "点击编辑", Color.BLACK, 1, 0x1, 0));
                mTextLibLayout.setVisibility(View.GONE);
                break;
            // Opens the screen that makes a new item for the current tool. The chosen sticker
            // returns later through the add_sticker event.
            case R.id.tv_add:
                if (mBottomType == BottomType.QR_CODE) {
                    Intent codeIntent = new Intent(this, AddQRCodeActivity.class);
                    // The image path is sent only when the page maps to an existing photo. For
                    // example, page 2 of 3 sends index 1's path; an empty list sends no path at
                    // all.
                    if (mCurrentPos > 0 && mPhotos.size() >= mCurrentPos) {
                        codeIntent.putExtra("imgPath", mPhotos.get(mCurrentPos - 1).path);
                    } else if (mCurrentPos <= 0 && mPhotos.size() > 0) {
                        codeIntent.putExtra("imgPath", mPhotos.get(0).path);
                    }
                    startActivity(codeIntent);
                } else {
                    Intent intent = new Intent(this, AddStickerActivity.class);
                    // The code extra is set only for the watermark, sticker and label tools. Any
                    // other tool starts the sticker screen without it.
                    if (mBottomType == BottomType.WATER_MARKER) {
                        intent.putExtra("code", "water.group");
                    } else if (mBottomType == BottomType.IMAGE_STICKER) {
                        intent.putExtra("code", "water.sticker");
                    } else if (mBottomType == BottomType.LABEL) {
                        intent.putExtra("code", "water.tag");
                    }
                    if (mCurrentPos > 0 && mPhotos.size() >= mCurrentPos) {
                        intent.putExtra("imgPath", mPhotos.get(mCurrentPos - 1).path);
                    } else if (mCurrentPos <= 0 && mPhotos.size() > 0) {
                        intent.putExtra("imgPath", mPhotos.get(0).path);
                    }
                    startActivity(intent);
                }
                mStickerLibLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Switches between paint and eraser, changing the icons and hiding colour and opacity for the
     * eraser, then sends the matching settings. Undo sets the adapter flag and marks the current
     * photo.
     */
    public void onPaintClick(View view) {
        switch (view.getId()) {
            case R.id.iv_paint:
                mAdapter.setCanUndo(false);
                mIsPaint = true;
                mPaintImage.setImageResource(R.mipmap.ic_paint_s);
                mEraserImage.setImageResource(R.mipmap.ic_eraser);
                mOpacityLayout.setVisibility(View.VISIBLE);
                mCheckColorLayout.setVisibility(View.VISIBLE);
                sendPaintMessage(mPaintSize, mOpacity, mPaintColor);
                break;
            case R.id.iv_eraser:
                mAdapter.setCanUndo(false);
                mIsPaint = false;
                mPaintImage.setImageResource(R.mipmap.ic_paint);
                mEraserImage.setImageResource(R.mipmap.ic_eraser_s);
                mOpacityLayout.setVisibility(View.GONE);
                mCheckColorLayout.setVisibility(View.GONE);
                sendEraserMessage(mPaintSize);
                break;
            case R.id.tv_undo:
                mAdapter.setCanUndo(true);
                sendUndoMessage();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
    }

    /**
     * A hidden title bar means the brush panel is open, so back closes it and turns paging on
     * again. Otherwise the exit dialog is shown.
     */
    @Override
    public void onBackPressed() {
        if (!mTitleLayout.isShown()) {
            mTitleLayout.setVisibility(View.VISIBLE);
            mBrushLayout.setVisibility(View.GONE);
            EventBus.getDefault().post(new EventStrings("scroll_enable", true));
        } else {
            CommonUtils.showExitDialog(this);
        }
    }

    /**
     * Runs on the main thread. scroll_enable changes photo paging, and add_sticker applies a
     * sticker delivered from another screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventStrings event) {
        if (event.getEvent().equals("scroll_enable")) {
            if (event.isCanScroll()) {
                mCustomLayoutManager.setHorizontalScrollEnabled(true);
            } else {
                mCustomLayoutManager.setHorizontalScrollEnabled(false);
            }
            // The layout manager is set on the list again after its scroll flag changes.
            mPhotosRecyclerView.setLayoutManager(mCustomLayoutManager);
            if (event.isCanScroll()) {
                // Only turning paging on leaves draw mode. Turning it off keeps whatever mode the
                // paint or eraser message sets.
                sendClosePaintMessage();
            }
        } else if (event.getEvent().equals("add_sticker")) {
            if (event.getSticker() != null) {
                Sticker s = event.getSticker();
                if (s.getPicData() != null && s.getPicData().length > 0) {
                    sendStickerMessage(new PicEdit(ViewType.IMAGE, s.getPicData()));
                }
                // A sticker type of 0 keeps the current list. Any other type reloads the list for
                // that type, which can differ from the open tab. The strip is refreshed in both
                // cases.
                if (s.getStickerType() != 0) {
                    mSavedStickers = DataSupport.where("stickerType = ?", String.valueOf(s.getStickerType())).find(Sticker.class);
                }
                mAddedStickerAdapter.replaceData(mSavedStickers);
                mAddedStickerAdapter.notifyDataSetChanged();
            }
        }
    }
}
