/*
 * Lets the user build a new person from a square-cropped picture and a nickname, then stores it as
 * a ShopUserBean through SQLdaoManager. Tapping the image row checks permissions and opens the
 * Crop picker. The picked Uri returns through onActivityResult to beginCrop, and the crop result
 * goes to handleCrop. handleCrop shows the crop and passes it to SaveBitmapAsy, whose callback
 * writes picturePath. The nickname dialog writes into tv_name, and the title action reads tv_name
 * and picturePath.
 */
package com.screenshot.ui.activity.person;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tallaria.watercamera.R;
import com.gtdev5.geetolsdk.mylibrary.util.DeviceUtils;
import com.screenshot.base.BaseActivity;
import com.screenshot.bean.ShopUserBean;
import com.screenshot.dao.SQLdaoManager;
import com.screenshot.util.PermissionUtils;
import com.screenshot.util.SaveBitmapAsy;
import com.soundcloud.android.crop.Crop;

import java.io.File;

public class AddPersonActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Path saved with the person. It is set by the MediaStore query for request code 1 or by the
     * SaveBitmapAsy callback, and it stays null if no picture was chosen.
     */
    private String picturePath;
    private LinearLayout ll_image, ll_name;
    private ImageView iv_image;
    private TextView tv_name;
    private String nickname;
    /**
     * True from just before SaveBitmapAsy.execute until its onPostExecute. The title action checks
     * it so that picturePath is not read before the save has reported back.
     */
    private boolean savingPicture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_add_person;
    }

    @Override
    protected void initView() {

        // The title action saves and then closes, once any pending picture save has called back.
        setTitle("添加角色", "确定", v -> {
            if (savingPicture) {
                showToastShort("图片保存中，请稍候");
                return;
            }
            savePersonData();
            finish();
        });

        ll_image = findViewById(R.id.ll_add);
        ll_name = findViewById(R.id.ll_revise_nickname);
        iv_image = findViewById(R.id.iv_image);
        tv_name = findViewById(R.id.tv_name);

        ll_image.setOnClickListener(this);
        ll_name.setOnClickListener(this);
    }

    private void savePersonData() {
        showToastLong("保存数据");
        // The label text of tv_name is stored, not the nickname field, so a label the dialog never
        // changed is saved as it stands. The id argument is passed as null.
        ShopUserBean userBean = new ShopUserBean(null, tv_name.getText().toString(), picturePath, DeviceUtils.getUUID());
        SQLdaoManager.insertShop(userBean);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The branches are tested in order, so a result that matches request code 1 never reaches
        // the Crop branches. This branch resolves the returned content Uri to a file path through
        // the MediaStore DATA column.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            Cursor cursor = getContentResolver().query(
                    selectedImage, filePathColumn, null, null, null);
            // Only one column was requested, so the first row's value at columnIndex is the file
            // path.
            cursor.moveToFirst();

            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            picturePath = cursor.getString(columnIndex);
            cursor.close();

            iv_image.setImageBitmap(BitmapFactory
                    .decodeFile(picturePath));

        } else if (requestCode == Crop.REQUEST_PICK && resultCode == RESULT_OK) {
            // A picked image goes straight to the square crop, whose result comes back under
            // Crop.REQUEST_CROP.
            beginCrop(data.getData());
        } else if (requestCode == Crop.REQUEST_CROP) {
            // Every result code for the crop request reaches handleCrop. A cancel does nothing
            // there, and Crop.RESULT_ERROR shows a toast.
            handleCrop(resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_add:
                // Request code 3 tags this permission request, and PermissionUtils runs the
                // lambda, which opens the picker.
                PermissionUtils.checkAndRequestMorePermissions(mContext, PermissionUtils.permissions, 3, () -> {
                    Crop.pickImage(mActivity);
                });
                break;

            //修改昵称
            case R.id.ll_revise_nickname:
                setNikeName();
                break;
        }
    }

    /**
     * 修改昵称
     */
    private void setNikeName() {
        // The dialog is not cancelable, so it closes only through its buttons. The second button
        // commits a non-empty entry to tv_name, and the first discards the entry.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_revise_nickname, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(view);
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        dialog.show();
        final EditText et_name = view.findViewById(R.id.et_name);
        view.findViewById(R.id.bt_nickname1).setOnClickListener(view1 -> dialog.dismiss());
        view.findViewById(R.id.bt_nickname2).setOnClickListener(view12 -> {
            nickname = et_name.getText().toString();
            // An empty entry keeps the dialog open with a toast. Text made only of spaces passes
            // this check.
            if (nickname.equals("")) {
                showToastShort("昵称不能为空哦");

            } else {
                tv_name.setText(nickname);
                dialog.dismiss();

            }

        });
    }

    private void beginCrop(Uri source) {
        // Every crop writes to the same cache file named "cropped", so a later crop overwrites the
        // earlier one. picturePath takes the path the SaveBitmapAsy callback reports, not this
        // file.
        Uri destination = Uri.fromFile(new File(getCacheDir(), "cropped"));
        // asSquare forces a 1:1 crop, and start(this) delivers the result to this activity's
        // onActivityResult.
        Crop.of(source, destination).asSquare().start(this);
    }

    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            iv_image.setImageURI(Crop.getOutput(result));
            SaveBitmapAsy asy = new SaveBitmapAsy(mContext, path -> picturePath = path) {
                @Override
                protected void onPostExecute(String path) {
                    // Also reached when the save failed, so the title action is not held forever.
                    savingPicture = false;
                    super.onPostExecute(path);
                }
            };
            // The flag is set before execute, so a title click during the save is turned away.
            savingPicture = true;
            asy.execute(Crop.getOutput(result));
        } else if (resultCode == Crop.RESULT_ERROR) {
            // The error comes from the crop screen, and its message is shown as a short toast.
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
