/*
 * Edits an existing ShopUserBean or creates one through ShopUserModel. initData reads the
 * person_id extra, where -1 means create, and fills the form. The avatar row runs the permission
 * check, the Crop picker and a square crop, and handleCrop decodes the crop into bitmap. savaData
 * checks the name and image, then writes a cropped bitmap to a file on a background thread when
 * there is one. A UI-thread Handler then stores the path, updates or adds the bean and finishes,
 * returning person_id when started for a result. deleteUser removes the person everywhere and
 * moves user1 or user2 off it.
 */
package com.screenshot.ui.activity.person;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallaria.watercamera.R;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.screenshot.base.Base2Activity;
import com.screenshot.bean.ShopUserBean;
import com.screenshot.dao.SQLdaoManager;
import com.screenshot.model.GroupInfoModel;
import com.screenshot.model.ShopUserModel;
import com.screenshot.util.ImageUtils;
import com.screenshot.util.PermissionUtils;
import com.screenshot.util.SaveBitmapAsy;
import com.screenshot.util.UserDataUtils;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Random;

public class PersonSetActivity extends Base2Activity {
    @BindView(R.id.tv_include_type)
    TextView tvIncludeType;
    @BindView(R.id.iv_include_image)
    ImageView ivIncludeImage;
    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.iv_getramdom_name)
    ImageView ivGetramdomName;
    @BindView(R.id.bt_card_ok)
    Button btCardOk;
    @BindView(R.id.bt_card_del)
    Button btCardDel;
    /**
     * Decoded crop set in handleCrop. When it is non-null, savaData writes it to a new file, and
     * create mode adds a person only if it is set.
     */
    private Bitmap bitmap;
    private String name;
    private SaveBitmapAsy asy;

    private ProgressDialog dialog;
    /**
     * Bean edited by this screen. It is loaded by id, or it is a new bean whose id is null.
     */
    private ShopUserBean s;
    /**
     * Image path saved into the bean. It holds the edited person's stored image, the MediaStore
     * path for request code 1, or the file written from bitmap.
     */
    private String imagePath;

    /**
     * Holds -1 when no person_id extra was passed, which selects create mode in initData and
     * savaData.
     */
    private long id;
    String names[] = {"善良的小兔子",
            "Miss_",
            "固执的小人物",
            "小白菜",
            "胖子哥哥",
            "Happy_Girl",
            "执着",
            "再也不见",
            "樱桃小丸子",
            "白生"};

    @Override
    protected int getLayoutID() {
        return R.layout.activity_person_set;
    }

    @Override
    protected void initData() {
        id = getIntent().getLongExtra("person_id", -1);
        // If getUserById returns null, the form stays empty but id stays set. savaData then takes
        // the update branch and its existence check skips the update.
        if (id != -1) {
            setTitle("修改角色");
            s = ShopUserModel.getInstanse(mContext).getUserById(id);
            if (s != null) {
                name = s.getName();
                imagePath = s.getImage();
                UserDataUtils.setImgUrl(this, ivIncludeImage, s.getImage());
                etUsername.setText(s.getName());
            }
            // Delete is hidden while picking for a caller.
            if (getStartClassName() != null) {
                btCardDel.setVisibility(View.GONE);
            }
        } else {
            // A null id marks the bean as not yet stored, and create mode also hides delete.
            s = new ShopUserBean();
            s.set_id(null);
            btCardDel.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView() {
        initStatuBar();
        ButterKnife.bind(this);
        setTitle("添加角色");
        tvIncludeType.setText("角色头像");
        findViewById(R.id.ll_setdata).setOnClickListener(v -> {
            checkPerssionAndCrop();
        });
        btCardDel.setOnClickListener(v -> {
            deleteUser();
        });
        btCardOk.setOnClickListener(v -> {
            savaData();
        });
        ivGetramdomName.setOnClickListener(v -> {
            getRandomName();
        });
        // One progress dialog is reused for every save and shown before the work starts.
        dialog = new ProgressDialog(this);
        dialog.setMessage("保存中...");
    }

    private void getRandomName() {
        Random random = new Random();
        // nextInt(names.length) yields 0 to 9, one index per name. This only fills the field,
        // which the user can still edit.
        etUsername.setText(names[random.nextInt(names.length)]);
    }

    private void deleteUser() {
        // Removes the id from the in-memory model, from group membership and from the database,
        // then re-queries the database for the people left.
        ShopUserModel.getInstanse(mContext).DeleatBeanById(id);

        GroupInfoModel.getInstance(mContext).removeGroupUser(id);
        SQLdaoManager.deleteShopUser(id);
        List<ShopUserBean> remaining = SQLdaoManager.queryAllShopUser();
        // Null when no person remains.
        ShopUserBean firstRemaining = remaining.isEmpty() ? null : remaining.get(0);
        // A user1 or user2 that held the deleted id is moved to the first remaining person, or to
        // null if none remain.
        if (user1 != null) {
            if (user1.get_id() == id) {
                user1 = firstRemaining;
            }
        }
        if (user2 != null) {
            if (user2.get_id() == id) {
                user2 = firstRemaining;
            }
        }


        finish();
    }

    /**
     * 检查权限并剪裁
     */
    private void checkPerssionAndCrop() {
        // Request code 1 tags this permission request, and the lambda opens the picker.
        PermissionUtils.checkAndRequestMorePermissions(mContext, PermissionUtils.permissions, 1, () -> {
            Crop.pickImage(mActivity);
        });
    }

    @Override
    protected void savaData() {
        // An empty name stops the save before the bean or any file is touched.
        if (Utils.isEmpty(etUsername.getText().toString())) {
            showToastShort("角色昵称不能为空");
            return;
        }
        if (s == null) {
            s = new ShopUserBean();
        }
        s.setName((etUsername.getText().toString()));

        // savaData runs from a click on the UI thread, so this Handler runs on the UI thread even
        // when the worker thread sends the message.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                // imagePath is read only here, after the worker has assigned it, so the bean gets
                // the newly written file's path.
                s.setImage(imagePath);
                if (id != -1) {
                    // The update happens only if the person still exists in the model.
                    if (ShopUserModel.getInstanse(mContext).getUserById(s.get_id()) != null) {
                        ShopUserModel.getInstanse(mContext).Updata(s);
                    }
                    if (getStartClassName() != null) {
                        Intent intent = new Intent();
                        intent.putExtra("person_id", s.get_id());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } else {
                    // Create mode needs a cropped bitmap. An image that arrived only as a path
                    // under request code 1 adds nothing and leaves the screen open.
                    if (bitmap == null) {
                        return;
                    }
                    ShopUserModel.getInstanse(mContext).Addbean(s);
                    if (getStartClassName() != null) {
                        Intent intent = new Intent();
                        intent.putExtra("person_id", s.get_id());
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                }
                // Reached after an edit and after an add, so a save without a caller also closes
                // the screen.
                finish();
            }
        };

        // An image is required: either a path, from the stored person or a MediaStore pick, or a
        // cropped bitmap.
        if (Utils.isEmpty(imagePath) && bitmap == null) {
            showToastShort("角色头像不能为空");
            return;
        }
        // A crop wins over any existing path. It is written off the UI thread at quality 100, and
        // its file replaces imagePath.
        if (bitmap != null) {
            dialog.show();
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    imagePath = ImageUtils.writeBitmapToternerFile(mContext, bitmap, 100);
                    handler.sendEmptyMessage(0);
                }
            }.start();
        } else {
            // Without a new bitmap, the message is sent at once and the existing imagePath is
            // kept.
            dialog.show();
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This branch sets imagePath directly and leaves bitmap untouched, so in create mode the
        // add branch of savaData still returns early.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            Cursor cursor = getContentResolver().query(
                    selectedImage, filePathColumn, null, null, null);
            cursor.moveToFirst();

            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            imagePath = cursor.getString(columnIndex);
            cursor.close();

            Bitmap bm = BitmapFactory.decodeFile(imagePath);
            ivIncludeImage.setImageBitmap(bm);

        } else if (requestCode == Crop.REQUEST_PICK && resultCode == RESULT_OK) {
            // Null data and non-OK crop results are ignored here, so the Crop.RESULT_ERROR branch
            // of handleCrop is not reached from this screen.
            if (data != null) {
                beginCrop(data.getData());
            }
        } else if (requestCode == Crop.REQUEST_CROP) {
            if (resultCode == RESULT_OK && data != null) {
                handleCrop(resultCode, data);
            }
        }
    }

    private void beginCrop(Uri source) {
        // Each crop overwrites the same cache file named "cropped", and savaData writes its own
        // file from the decoded bitmap.
        Uri destination = Uri.fromFile(new File(getCacheDir(), "cropped"));
        Crop.of(source, destination).asSquare().start(this);
    }

    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            ivIncludeImage.setImageURI(Crop.getOutput(result));
            try {
                // If decoding fails, the stack trace is printed and bitmap keeps its earlier
                // value, though the preview already shows the new crop.
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Crop.getOutput(result));
            } catch (IOException e) {
                e.printStackTrace();
            }


        } else if (resultCode == Crop.RESULT_ERROR) {
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (asy != null)
            asy.cancel(true);
    }

    @Override
    public void onClick(View v) {
        // Each view of this screen has its own listener, set in initView.
    }
}
