/*
 * Shows each Photo in a list as an editable watermark row and writes edits back into the Photo
 * models, so that any rebind can rebuild the row. Every bind, full or with a payload, goes through
 * setImage. setImage loads the picture on a background pool, removes old sticker views, wraps the
 * row in a fresh PicEditor and re-adds stickers from the photo's PicEdit list. The editor
 * callbacks change that list; in batch mode they copy each change to the same index in every photo
 * and then notify other rows so they rebind. saveBitmap passes photos to SavePhotoUtils, requires
 * VIP status for large batches, and ends in a dialog that leads to ScanViewActivity.
 */
package com.tallaria.watercamera.ui.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tallaria.watercamera.R;
import com.tallaria.watercamera.easyphotos.models.album.entity.Photo;
import com.tallaria.watercamera.easyphotos.models.sticker.view.EditFragment;
import com.tallaria.watercamera.easyphotos.utils.bitmap.BitmapUtils;
import com.tallaria.watercamera.picedit.marker.OnPicEditListener;
import com.tallaria.watercamera.picedit.marker.PicEditor;
import com.tallaria.watercamera.picedit.marker.models.MoveInfo;
import com.tallaria.watercamera.picedit.marker.models.PicEdit;
import com.tallaria.watercamera.picedit.marker.models.ViewType;
import com.tallaria.watercamera.picedit.marker.widget.BrushView;
import com.tallaria.watercamera.picedit.marker.widget.PicEditView;
import com.tallaria.watercamera.picedit.marker.widget.PicImgView;
import com.tallaria.watercamera.ui.ScanViewActivity;
import com.tallaria.watercamera.ui.VipPayActivity;
import com.tallaria.watercamera.ui.widget.CenterDialog;
import com.tallaria.watercamera.utils.CommonUtils;
import com.tallaria.watercamera.utils.ImageHelper;
import com.tallaria.watercamera.utils.SavePhotoUtils;
import com.tallaria.watercamera.utils.ScreenInfoUtils;
import com.gtdev5.geetolsdk.mylibrary.base.BaseGTActivity;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class PhotoAdapter extends BaseQuickAdapter<Photo,BaseViewHolder> {

    private BaseGTActivity mActivity;
    /**
     * The same list the base adapter holds, so index i here is adapter position i; batch edits
     * loop over it.
     */
    private List<Photo> mPhotos;
    /**
     * Queue for single-photo saves: each non-batch saveBitmap call appends the chosen photo and
     * passes this whole list to the saver.
     */
    private List<Photo> photos = new ArrayList<>();
    /**
     * Unbounded cached pool; each bind submits one image-loading task, and a filtered photo
     * submits a second task from inside the first.
     */
    private ExecutorService service = Executors.newCachedThreadPool();
    /**
     * Starts true, so by default text edits, removals and moves made on one photo are copied to
     * all photos.
     */
    private boolean mIsBatch = true;
    /**
     * Set through setCanUndo; setImage undoes a photo's last brush stroke only when both this and
     * the photo's own flag are true.
     */
    private boolean mCanUndo = false;
    public PhotoAdapter(BaseGTActivity context, List<Photo> data) {
        super(R.layout.item_water_mark, data);
        mActivity = context;
        mPhotos = data;
    }

    /**
     * In batch mode the position is ignored and the whole list is considered: up to 5 photos are
     * saved at once, and more than 5 need VIP status, or else the VIP prompt offers to save only
     * the first 5. Outside batch mode only the photo at position is queued. Every save path ends
     * in showDialog with the files that SavePhotoUtils reports.
     */
    public void saveBitmap(int position){
        if (mIsBatch) {
            if (mPhotos.size() <= 5) {
                new SavePhotoUtils().SavePhotoUtils(mActivity, mPhotos, files -> {
                    showDialog(files);
                });
            } else {
                if (DataSaveUtils.getInstance().isVip()) {
                    new SavePhotoUtils().SavePhotoUtils(mActivity, mPhotos, files -> {
                        showDialog(files);
                    });
                } else {
                    showVipDialog();
                }
            }
        } else {
            photos.add(mPhotos.get(position));
            new SavePhotoUtils().SavePhotoUtils(mActivity, photos, files -> {
                showDialog(files);
            });
        }
    }


    /**
     * Prompt for non-VIP users with more than 5 photos. Its title says non-members may save only
     * the first 5 and members can batch-save up to 100. "Save first 5" saves indexes 0 to 4, which
     * exist because saveBitmap only gets here when the list holds more than 5. "Become a member"
     * opens VipPayActivity.
     */
    private void showVipDialog() {
        int[] ints = {R.id.tv_title, R.id.tv_finish, R.id.tv_continue};
        CenterDialog centerDialog = new CenterDialog(mActivity, R.layout.dialog_exit, ints, false);
        centerDialog.setOnCenterClickListener((dialog, viewId) -> {
            if (viewId.getId() == R.id.tv_finish) {
                centerDialog.dismiss();
                List<Photo> photoList = new ArrayList<>();
                for (int i = 0; i < 5; i++) {
                    photoList.add(mPhotos.get(i));
                }
                new SavePhotoUtils().SavePhotoUtils(mActivity, photoList, files -> {
                    showDialog(files);
                });
            } else if (viewId.getId() == R.id.tv_continue) {
                Intent intent = new Intent(mActivity, VipPayActivity.class);
                mActivity.startActivity(intent);
                centerDialog.dismiss();
            }
        });
        centerDialog.show();
        centerDialog.setText(R.id.tv_finish, "保存前5张");
        centerDialog.setText(R.id.tv_continue, "开通会员");
        centerDialog.setText(R.id.tv_title, "非会员只能保存前5张，开通会员最高可以批量保存100张喔！");
    }



    /**
     * Shown after saving; it cannot be cancelled, so the user must pick one of its two buttons.
     * Home finishes the activity. The file button wraps each saved file's absolute path in a Photo
     * typed ".png" with its other fields zero or empty. It then opens ScanViewActivity with index
     * 1 and that list as "batch_photos", and finishes this activity.
     */
    private void showDialog(List<File> files) {
        int[] ids = {R.id.tv_home, R.id.tv_file};
        CenterDialog centerDialog = new CenterDialog(mActivity, R.layout.dialog_see_file, ids, false);
        centerDialog.setOnCenterClickListener((dialog, v) -> {
            if (v.getId() == R.id.tv_home) {
                mActivity.finish();
            } else if (v.getId() == R.id.tv_file) {
                ArrayList<Photo> filePhotos = new ArrayList<>();
                for (int i = 0; i < files.size(); i++) {
                    Photo photo = new Photo("", files.get(i).getAbsolutePath(), 0, 0, 0, 0, ".png", 0);
                    filePhotos.add(photo);
                }
                Intent intent = new Intent(PhotoAdapter.this.mActivity, ScanViewActivity.class);
                intent.putExtra("index", 1);
                intent.putParcelableArrayListExtra("batch_photos", filePhotos);
                PhotoAdapter.this.mActivity.startActivity(intent);
                PhotoAdapter.this.mActivity.finish();
                centerDialog.dismiss();
            }
        });
        centerDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // 返回键不拦截，其他按键全部消费
                return KeyEvent.KEYCODE_BACK != keyCode;
            }
        });
        centerDialog.setCanceledOnTouchOutside(false);//按空白处是否消失
        centerDialog.setCancelable(false);//按返回键是否消失
        centerDialog.show();
    }



    /**
     * Only changes how later editor callbacks and saves behave; it does not rebind any row.
     */
    public void setIsBatch(boolean isBatch) {
        mIsBatch = isBatch;
    }


    /**
     * -1 rebinds every row with the "refreshAll" payload; any other value rebinds just that row
     * with "refresh". Either payload is non-empty, so onBindViewHolder sends it to setImage.
     */
    public void setChange(int position) {
        if (position == -1) {
            notifyItemRangeChanged(0, mPhotos.size(), "refreshAll");
        } else {
            notifyItemChanged(position, "refresh");
        }
    }


    /**
     * Rebuilds one row from its Photo on every bind, so all view state comes from the model here,
     * and the editor callbacks must write their changes back into the model.
     */
    private void setImage(Photo photo, BaseViewHolder holder) {
        PicEditView ppv = holder.getView(R.id.picEditorView);
        // Fit height is the screen width scaled by the shown aspect ratio, with width and height
        // swapped at 90 or 270 degrees. Example on a 1080-pixel-wide screen: a 4000x3000 photo
        // gives 1080*3000/4000 = 810 unrotated and 1080*4000/3000 = 1440 at 90 degrees. A zero
        // dimension keeps the earlier fit height and avoids a division by zero.
        if (photo.width > 0 && photo.height > 0) {
            if (photo.degree == 90 || photo.degree == 270) {
                photo.setFitHeight(ScreenInfoUtils.getScreenWidth(mActivity) * photo.width / photo.height);
            } else {
                photo.setFitHeight(ScreenInfoUtils.getScreenWidth(mActivity) * photo.height / photo.width);
            }
        }
        // The bitmap is set later on the UI thread; the sticker rebuild below does not wait for
        // it.
        service.execute(new SetImageTask(ppv.getPicImgView(), photo));
        // Rows are reused on rebind, so old sticker views are removed here. The loop walks
        // backwards so that removals do not shift indexes it has not visited yet; the base image
        // and the brush layer stay.
        if (ppv.getChildCount() > 0) {
            for (int i = ppv.getChildCount() - 1; i >= 0; --i) {
                View v = ppv.getChildAt(i);
                if (!(v instanceof PicImgView) && !(v instanceof BrushView)) {
                    ppv.removeView(v);
                }
            }
        }
        // A new editor is made on each bind, and the listener below captures this photo and
        // holder, so its callbacks write to the photo bound here.
        PicEditor picEditor = new PicEditor(mContext, ppv);
        picEditor.setOnPicEditListener(new OnPicEditListener() {
            @Override
            public void onStartViewChangeListener(ViewType viewType) {

            }

            @Override
            public void onEditChangeListener(View currentView, List<View> views, ViewType viewType, String text, int txtColor, byte[] picData) {
                // Views are matched by identity; a view not in the list gives -1 and the change is
                // ignored.
                if (getPosition(currentView, views) == -1) {
                    return;
                }
                int position = getPosition(currentView, views);
                // Maps the view index to a PicEdit index, stepping back one when the view index
                // runs past the list: with 2 edits, view index 2 gives index 1.
                int index = position >= photo.getPicEdits().size() ? position - 1 : position;
                if (viewType == ViewType.TEXT) {
                    EditFragment.show(mActivity, text, txtColor).setOnTextEditorListener((inputText, colorCode, a) -> {
                        // In batch mode the new text, color and alpha go to the same index in
                        // every photo that has that many edits, then all rows rebind with the
                        // "edit" payload to redraw them.
                        if (mIsBatch) {
                            PicEdit picEdit = photo.getPicEdits().get(index);
                            picEdit.setText(inputText);
                            picEdit.setTextColor(colorCode);
                            picEdit.setAlpha(a);
                            for (int i = 0; i < mPhotos.size(); i++) {
                                Photo photo1 = mPhotos.get(i);
                                if (photo1.getPicEdits() != null) {
                                    if (photo1.getPicEdits().size() > index) {
                                        photo1.getPicEdits().get(index).setText(inputText);
                                        photo1.getPicEdits().get(index).setTextColor(colorCode);
                                        photo1.getPicEdits().get(index).setAlpha(a);
                                    }
                                }
                            }
                            picEditor.editText(currentView, inputText, colorCode, a);
                            notifyItemRangeChanged(0, mPhotos.size(), "edit");
                        } else {
                            PicEdit picEdit = photo.getPicEdits().get(index);
                            picEdit.setText(inputText);
                            picEdit.setTextColor(colorCode);
                            picEdit.setAlpha(a);
                            picEditor.editText(currentView, inputText, colorCode, a);
                        }
                    });
                } else if (viewType == ViewType.IMAGE) {
                    // Image stickers are not edited here; the only result is a toast saying "edit
                    // image".
                    ToastUtils.showShortToast("修改图片");
                }
            }

            @Override
            public void onStopViewChangeListener(ViewType viewType, View currentView) {
                // 涂鸦后返回bitmap保存
                if (currentView != null) {
                    // A view with a real size is snapshotted only when the editor reports
                    // something to undo; the bytes become the photo's brush data, and the
                    // temporary bitmap is recycled afterwards.
                    if (currentView.getWidth() != 0 && currentView.getHeight() != 0 && picEditor.canUndo()) {
                        Bitmap bitmap = BitmapUtils.createBitmapFromView(currentView);
                        byte[] bitmapBytes = BitmapUtils.bmpToByte(bitmap);
                        photo.setBrushPicData(bitmapBytes);
                        BitmapUtils.recycle(bitmap);
                    }
                }

            }


            @Override
            public void onRemoveViewListener(int numberOfAddedViews) {
                // numberOfAddedViews is used as the index of the removed edit. Batch mode removes
                // that PicEdit object, matched by equals, from every photo's list and rebinds all
                // rows with "remove"; otherwise only this photo loses it.
                if (photo.getPicEdits() != null) {
                    if (photo.getPicEdits().size() > numberOfAddedViews) {
                        PicEdit picEdit = photo.getPicEdits().get(numberOfAddedViews);
                        if (mIsBatch) {
                            for (int i = 0; i < mPhotos.size(); i++) {
                                Photo photo1 = mPhotos.get(i);
                                if (photo1.getPicEdits() != null) {
                                    if (photo1.getPicEdits().size() > 0) {
                                        photo1.getPicEdits().remove(picEdit);
                                    }
                                }
                            }
                            notifyItemRangeChanged(0, mPhotos.size(), "remove");
                        } else {
                            photo.getPicEdits().remove(picEdit);
                        }
                    }
                }
            }

            @Override
            public void onAddViewListener(int numberOfAddedViews) {

            }

            @Override
            public void onViewMoveListener(int position, View view, MoveInfo moveInfo) {
                // 保存偏移数据
                if (moveInfo != null) {
                    // A position past the end of the list falls back to the first edit.
                    PicEdit picEdit;
                    if (photo.getPicEdits().size() > position) {
                        picEdit = photo.getPicEdits().get(position);
                    } else {
                        picEdit = photo.getPicEdits().get(0);
                    }

                    // Batch mode writes the offset at the same position in each photo whose list
                    // is long enough and holds this PicEdit. It then rebinds every row except this
                    // one, which already shows the move.
                    if (mIsBatch) {
                        for (int i = 0; i < mPhotos.size(); i++) {
                            Photo photo1 = mPhotos.get(i);
                            if (photo1.getPicEdits() != null) {
                                if (photo1.getPicEdits().size() > position) {
                                    if (photo1.getPicEdits().contains(picEdit)) {
                                        photo1.getPicEdits().get(position).setMoveInfo(moveInfo);
                                    }
                                }
                            }
                        }
                        refreshAll(holder.getAdapterPosition());
                    } else {
                        picEdit.setMoveInfo(moveInfo);
                    }

                }
            }

            @Override
            public void onUseViewListener(View view) {
                picEditor.onUse(view);
            }

            @Override
            public void onRemoveAllViewListener() {
                // Same sweep as in setImage: keeps the base image and the brush layer and drops
                // every other child.
                if (ppv.getChildCount() > 0) {
                    for (int i = ppv.getChildCount() - 1; i >= 0; --i) {
                        View v = ppv.getChildAt(i);
                        if (!(v instanceof PicImgView) && !(v instanceof BrushView)) {
                            ppv.removeView(v);
                        }
                    }
                }
            }

        });

        // Clearing first stops stickers from doubling on a reused row. The list order decides
        // which view index each PicEdit gets, and the callbacks above map views to edits by that
        // index.
        picEditor.clearAllViews();
        setStickers(photo.getPicEdits(), picEditor, photo.getFitHeight());
        // draw paint
        if (photo.isPaintDrawMode()) {
            picEditor.setPaintDrawMode(true);
            if (photo.isPaint()) {
                picEditor.setPaintSize(photo.getPaintSize());
                picEditor.setPaintColor(photo.getPaintColor());
                picEditor.setOpacity(photo.getOpacity());
            } else {
                picEditor.setEraserSize(photo.getEraserSize());
                picEditor.brushEraser();
            }
        } else {
            picEditor.setPaintDrawMode(false);
        }
        // A successful undo clears the photo's flag so that later rebinds do not undo again.
        if (photo.isCanUndo() && mCanUndo) {
            if (picEditor.undoBrush()) {
                photo.setCanUndo(false);
            }
        }
    }

    /**
     * Loads the row's picture off the UI thread and posts the result back with runOnUiThread.
     */
    class SetImageTask implements Runnable {
        private ImageView imageView;
        private Photo photo;

        private SetImageTask(ImageView iv, Photo mPhoto) {
            this.imageView = iv;
            this.photo = mPhoto;
        }

        @Override
        public void run() {
            // A filtered photo is handed to SetFilterTask as a separate pool task.
            if (photo.getFilter() != null) {
                service.execute(new SetFilterTask(imageView, photo));
            } else {
                // A rotated photo reuses the rotated bitmap cached on the Photo. Otherwise the
                // file is decoded and rotated once and the result is cached; if decoding fails,
                // whatever the Photo has cached is set.
                if (photo.degree != 0) {
                    Bitmap srcBitmap = null;
                    Bitmap bitmap;
                    if (photo.getRotateBitmap() != null) {
                        bitmap = photo.getRotateBitmap();
                    } else {
                        srcBitmap = ImageHelper.getBitmapFromUri(mActivity, Uri.fromFile(new File(photo.path)));
                        if (srcBitmap != null) {
                            bitmap = ImageHelper.rotateBitmap(srcBitmap, photo.degree);
                            if (bitmap != null) {
                                photo.setRotateBitmap(bitmap);
                            }
                        } else {
                            bitmap = photo.getRotateBitmap();
                        }
                    }
                    mActivity.runOnUiThread(() -> imageView.setImageBitmap(bitmap));
                    BitmapUtils.recycle(srcBitmap);
                } else {
                    // An unrotated, unfiltered photo is loaded straight from its file path by the
                    // ImageView.
                    mActivity.runOnUiThread(() -> imageView.setImageURI(Uri.fromFile(new File(photo.path))));
                }
            }
        }
    }

    public void setCanUndo(boolean canUndo) {
        mCanUndo = canUndo;
    }

    /**
     * Returns the index of the first element identical to target (==), or -1; contains() first
     * checks with equals.
     */
    private int getPosition(View target, List<View> views) {
        if (views.contains(target)) {
            for (int i = 0; i < views.size(); i++) {
                if (target == views.get(i)) {
                    return i;
                }
            }
        }
        return -1;
    }


    /**
     * Rebinds every row except adapterPosition with the "refresh" payload. With 5 photos, position
     * 0 starts at row 1, position 4 covers rows 0 to 3, and position 2 covers rows 0 and 1 and
     * then starts again at row 3. A single photo at position 0 rebinds nothing.
     */
    public void refreshAll(int adapterPosition) {
        if (adapterPosition == 0) {
            if (mPhotos.size() > 1) {
                notifyItemRangeChanged(adapterPosition + 1, mPhotos.size(), "refresh");
            }
        } else if (adapterPosition == mPhotos.size() - 1) {
            notifyItemRangeChanged(0, mPhotos.size() - 1, "refresh");
        } else {
            notifyItemRangeChanged(0, adapterPosition, "refresh");
            notifyItemRangeChanged(adapterPosition + 1, mPhotos.size(), "refresh");
        }
    }


    /**
     * Recreates sticker views from the saved edits in list order. Null entries, text edits with
     * empty text and image edits without bytes are skipped; the rest are placed with their saved
     * MoveInfo and the row's fitHeight.
     */
    public void setStickers(List<PicEdit> picEdits, PicEditor picEditor, int fitHeight) {
        if (picEdits != null) {
            if (picEdits.size() > 0) {
                for (int i = 0; i < picEdits.size(); i++) {
                    PicEdit picEdit = picEdits.get(i);
                    if (picEdit == null) {
                        continue;
                    }
                    if (picEdit.getViewType() == ViewType.TEXT) {
                        if (!CommonUtils.isEmpty(picEdit.getText())) {
                            picEditor.addTextSticker(picEdit.getText(), picEdit.getTextColor(), picEdit.getTextDirection(), picEdit.getAlpha(), picEdit.getMoveInfo(), fitHeight);
                        }
                    } else if (picEdit.getViewType() == ViewType.IMAGE) {
                        if (picEdit.getPicData() != null && picEdit.getPicData().length > 0) {
                            // Image stickers are stored as encoded bytes and decoded again on
                            // every bind.
                            Bitmap bitmap = BitmapFactory.decodeByteArray(picEdit.getPicData(), 0, picEdit.getPicData().length);
                            picEditor.addImageSticker(bitmap, picEdit.getMoveInfo(), fitHeight);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full bind, which the base adapter completes through
        // convert; a partial refresh calls setImage directly, so both paths end in setImage.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);

        } else {
            // 进行局部刷新
            Photo photo = mPhotos.get(position);

            setImage(photo, holder);

        }

    }

    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type, so the RecyclerView never gives one row's holder,
        // with its editor views, to a different position.
        return position;
    }

    @Override
    protected void convert(BaseViewHolder helper, Photo item) {
        Photo photo = item;
        setImage(photo, helper);
    }


    /**
     * Applies the photo's GPUImage filter on a pool thread and rotates the result on the UI
     * thread. Unlike SetImageTask it caches nothing, so each bind filters again.
     */
    class SetFilterTask implements Runnable {
        private ImageView imageView;
        private Photo photo;

        private SetFilterTask(ImageView iv, Photo mPhoto) {
            this.imageView = iv;
            this.photo = mPhoto;
        }

        @Override
        public void run() {
            GPUImage gpuImage = new GPUImage(mActivity);
            gpuImage.setImage(ImageHelper.stringToBitmap(photo.path));
            gpuImage.setFilter(photo.getFilter());
            try {
                Bitmap filterBitmap = gpuImage.getBitmapWithFilterApplied();
                mActivity.runOnUiThread(() -> {
                    if (photo.degree != 0) {
                        Bitmap bitmap = ImageHelper.rotateBitmap(filterBitmap, photo.degree);
                        imageView.setImageBitmap(bitmap);
                    } else {
                        imageView.setImageBitmap(filterBitmap);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
