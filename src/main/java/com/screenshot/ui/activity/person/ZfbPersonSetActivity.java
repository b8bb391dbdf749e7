/*
 * Fills the form from the ZfbShopUserModel row named by the person_id extra, or from a fresh bean
 * with a random avatar when there is none. The avatar passes from Crop.pickImage through
 * onActivityResult to beginCrop and handleCrop, which keep the square crop as a bitmap. savaData
 * validates the form and writes that bitmap to a file on a worker thread. finishSave then runs on
 * the main thread to store the bean, set the result and close the screen. initData must run before
 * savaData because it creates bean.
 */
package com.screenshot.ui.activity.person;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.tallaria.watercamera.R;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.screenshot.base.Base2Activity;
import com.screenshot.bean.ZfbShopUserBean;
import com.screenshot.model.ZfbShopUserModel;
import com.screenshot.ui.activity.main.FunctionActivity;
import com.screenshot.util.ImageUtils;
import com.screenshot.util.PermissionUtils;
import com.screenshot.util.UserDataUtils;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.io.IOException;
import java.util.Random;

/**
 * Edits an Alipay role (ZfbShopUserBean) when started with a person_id extra, otherwise creates a
 * new one: nickname, real name, phone number or e-mail, member level (0 大众, 1 黄金, 2 铂金,
 * 3 钻石), whether the full real name is shown, and the avatar (a square crop of a picked image;
 * a new role starts with a random built-in avatar). When a caller waits for a result, saving
 * returns person_id (long) and is_zfb_person_id=true, so the caller looks the id up in the Alipay
 * model.
 */
public class ZfbPersonSetActivity extends Base2Activity {
    /**
     * An 11-digit mainland mobile number or an e-mail address, the two forms the Alipay previews
     * know how to mask.
     */
    private static final String PHONE_PATTERN = "1\\d{10}";
    private static final String MAIL_PATTERN = "[\\w.\\-]+@[\\w\\-]+(\\.[a-zA-Z]+)+";

    private TextView tvIncludeType;
    private ImageView ivIncludeImage;
    private EditText etUsername, etTruename, etPhone;
    private RadioGroup rgLevel;
    private SwitchCompat scShowAllname;
    private Button btCardOk, btCardDel;

    private ProgressDialog dialog;
    private ZfbShopUserModel model;
    private ZfbShopUserBean bean;
    /**
     * A new crop waiting to be written to a file on save; null when the avatar is unchanged.
     */
    private Bitmap bitmap;
    /**
     * The avatar stored with the role: the bean's existing image, a random built-in one, or the
     * file written from a crop.
     */
    private String imagePath;
    /**
     * -1 marks a new role.
     */
    private long id;
    private final Random random = new Random();

    @Override
    protected int getLayoutID() {
        return R.layout.activity_zfb_person_set;
    }

    @Override
    protected void initView() {
        initStatuBar();
        setTitle("添加支付宝角色");
        tvIncludeType = findViewById(R.id.tv_include_type);
        ivIncludeImage = findViewById(R.id.iv_include_image);
        etUsername = findViewById(R.id.et_username);
        etTruename = findViewById(R.id.et_truename);
        etPhone = findViewById(R.id.et_phone);
        rgLevel = findViewById(R.id.rg_level);
        scShowAllname = findViewById(R.id.sc_show_allname);
        btCardOk = findViewById(R.id.bt_card_ok);
        btCardDel = findViewById(R.id.bt_card_del);

        tvIncludeType.setText("角色头像");
        findViewById(R.id.ll_setdata).setOnClickListener(v -> checkPerssionAndCrop());
        findViewById(R.id.iv_getramdom_name).setOnClickListener(v -> getRandomName());
        findViewById(R.id.iv_getramdom_truename).setOnClickListener(v -> getRandomTrueName());
        findViewById(R.id.iv_getramdom_phone).setOnClickListener(v -> etPhone.setText(randomPhone()));
        btCardOk.setOnClickListener(v -> savaData());
        btCardDel.setOnClickListener(v -> deleteUser());

        // Created once here and shown while a save runs; finishSave and onDestroy dismiss it.
        dialog = new ProgressDialog(this);
        dialog.setMessage("保存中...");
    }

    @Override
    protected void initData() {
        model = ZfbShopUserModel.getInstance(mContext);
        // -1 is returned when the extra is missing and also serves as the new-role marker.
        id = getIntent().getLongExtra("person_id", -1);
        if (id != -1) {
            setTitle("修改支付宝角色");
            bean = model.GetDataByID(id);
        }
        if (bean != null) {
            imagePath = bean.getImage();
            UserDataUtils.setImgUrl(this, ivIncludeImage, imagePath);
            etUsername.setText(bean.getName());
            etTruename.setText(bean.getTrue_name());
            etPhone.setText(bean.getPhone_num());
            // Levels outside 1 to 3 fall back to the first button through levelToId's default.
            rgLevel.check(levelToId(bean.getLevel()));
            scShowAllname.setChecked(bean.getIs_show_allname());
            // Opened as a picker: the role may be changed but not removed from here.
            if (getStartClassName() != null) {
                btCardDel.setVisibility(View.GONE);
            }
        } else {
            // A new role (or an id that no longer exists) is created on save.
            id = -1;
            bean = new ZfbShopUserBean();
            // A null _id makes finishSave add the bean instead of updating it.
            bean.set_id(null);
            imagePath = UserDataUtils.randomImage1();
            UserDataUtils.setImgUrl(this, ivIncludeImage, imagePath);
            rgLevel.check(R.id.rb_level_0);
            btCardDel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Every button has its own listener.
    }

    private void getRandomName() {
        String[] names = FunctionActivity.assort;
        // nextInt(length) picks an index from 0 to length - 1 of the shared name array.
        etUsername.setText(names[random.nextInt(names.length)]);
    }

    private void getRandomTrueName() {
        String[] names = FunctionActivity.truenames;
        etTruename.setText(names[random.nextInt(names.length)]);
    }

    private String randomPhone() {
        String[] prefixes = {"13", "15", "17", "18", "19"};
        // A two-digit prefix plus nine random digits gives eleven digits starting with 1, so the
        // result always passes PHONE_PATTERN.
        StringBuilder sb = new StringBuilder(prefixes[random.nextInt(prefixes.length)]);
        for (int i = 0; i < 9; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    /**
     * Maps a stored level 0 to 3 to its radio button; checkedLevel is the reverse mapping.
     */
    private static int levelToId(int level) {
        switch (level) {
            case 1:
                return R.id.rb_level_1;
            case 2:
                return R.id.rb_level_2;
            case 3:
                return R.id.rb_level_3;
            default:
                return R.id.rb_level_0;
        }
    }

    private int checkedLevel() {
        int checked = rgLevel.getCheckedRadioButtonId();
        if (checked == R.id.rb_level_1) {
            return 1;
        } else if (checked == R.id.rb_level_2) {
            return 2;
        } else if (checked == R.id.rb_level_3) {
            return 3;
        }
        // An unchecked group, or any other id, reads back as level 0.
        return 0;
    }

    private void deleteUser() {
        // A new role has nothing stored, so delete only closes the screen.
        if (id != -1) {
            model.DeleatBeanById(id);
        }
        finish();
    }

    /**
     * 检查权限并剪裁
     */
    private void checkPerssionAndCrop() {
        // Image picking starts only after the listed permissions are granted. The pick result
        // arrives in onActivityResult.
        PermissionUtils.checkAndRequestMorePermissions(mContext, PermissionUtils.permissions, 1, () -> {
            Crop.pickImage(mActivity);
        });
    }

    /**
     * Checks nickname, real name and phone in that order; the first missing or malformed one
     * shows a toast and nothing is saved. A new crop is written to a file off the main thread
     * before the role is stored.
     */
    @Override
    protected void savaData() {
        String name = etUsername.getText().toString().trim();
        if (Utils.isEmpty(name)) {
            showToastShort("角色昵称不能为空");
            return;
        }
        String trueName = etTruename.getText().toString().trim();
        if (Utils.isEmpty(trueName)) {
            showToastShort("真实姓名不能为空");
            return;
        }
        String phone = etPhone.getText().toString().trim();
        if (Utils.isEmpty(phone)) {
            showToastShort("支付宝账号不能为空");
            return;
        }
        // Either form is accepted. A 10-digit number or an address without a dot suffix shows the
        // hint and stops the save.
        if (!phone.matches(PHONE_PATTERN) && !phone.matches(MAIL_PATTERN)) {
            showToastShort("请输入11位手机号或邮箱");
            return;
        }
        // A crop alone is enough, because finishSave replaces imagePath with the path of the
        // written file.
        if (Utils.isEmpty(imagePath) && bitmap == null) {
            showToastShort("角色头像不能为空");
            return;
        }
        // The form is copied into the bean on the main thread before any write, so the worker
        // thread only touches the bitmap.
        bean.setName(name);
        bean.setTrue_name(trueName);
        bean.setPhone_num(phone);
        bean.setLevel(checkedLevel());
        bean.setIs_show_allname(scShowAllname.isChecked());

        dialog.show();
        if (bitmap != null) {
            // The bitmap is captured in a final local, so the worker writes the crop that was
            // current when save was pressed.
            final Bitmap toWrite = bitmap;
            final Handler handler = new Handler(Looper.getMainLooper());
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    // The write runs off the main thread. Its path is posted to the main looper
                    // because finishSave uses the dialog and the model there.
                    String path = ImageUtils.writeBitmapToternerFile(mContext, toWrite, 100);
                    handler.post(() -> finishSave(path));
                }
            }.start();
        } else {
            finishSave(imagePath);
        }
    }

    private void finishSave(String path) {
        // If the activity was closed while the write ran, nothing is stored.
        if (isFinishing()) {
            return;
        }
        // An empty path from a failed write keeps the previous imagePath, so the role is still
        // saved with its old or random avatar.
        if (!Utils.isEmpty(path)) {
            imagePath = path;
        }
        bean.setImage(imagePath);
        // The row is updated only if its id still exists in the model. Otherwise the id is cleared
        // and the bean is added as new.
        if (bean.get_id() != null && model.GetDataByID(bean.get_id()) != null) {
            model.Updata(bean);
        } else {
            bean.set_id(null);
            model.Addbean(bean);
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // A non-null getStartClassName marks a waiting caller. The result is set only if the
        // stored bean now has an id, and before finish, so the caller receives it.
        if (getStartClassName() != null && bean.get_id() != null) {
            Intent intent = new Intent();
            intent.putExtra("person_id", bean.get_id().longValue());
            intent.putExtra("is_zfb_person_id", true);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A pick result starts the crop. A crop result is passed on whatever its code, so both
        // success and Crop.RESULT_ERROR reach handleCrop.
        if (requestCode == Crop.REQUEST_PICK && resultCode == RESULT_OK) {
            if (data != null && data.getData() != null) {
                beginCrop(data.getData());
            }
        } else if (requestCode == Crop.REQUEST_CROP) {
            if (data != null) {
                handleCrop(resultCode, data);
            }
        }
    }

    private void beginCrop(Uri source) {
        // Every crop is written to the same cache file, so only the latest crop is kept there.
        Uri destination = Uri.fromFile(new File(getCacheDir(), "zfb_cropped"));
        Crop.of(source, destination).asSquare().start(this);
    }

    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            Uri output = Crop.getOutput(result);
            // The preview updates at once, and bitmap is loaded from the same uri for the later
            // save. If loading throws an IOException, bitmap keeps its earlier value.
            ivIncludeImage.setImageURI(output);
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), output);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (resultCode == Crop.RESULT_ERROR) {
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog from outliving the window when the activity closes
        // during a save.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
