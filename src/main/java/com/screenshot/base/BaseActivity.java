/*
 * Shared base for the app's activities. onCreate inflates the subclass layout and binds views with
 * ButterKnife. It then opens the greenDAO database into a static session and locks portrait unless
 * the subclass marks itself as a splash screen, and finally calls initView and then initData.
 * Helpers cover toasts, title-bar setup, picking images from the media store, and tip, VIP and
 * disclaimer dialogs. A person dialog opens the person list or edit screens with
 * startActivityForResult, so the result returns to the caller's onActivityResult under the given
 * request code.
 */
package com.screenshot.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.tallaria.watercamera.R;
import com.tallaria.watercamera.ui.VipPayActivity;
import com.tallaria.watercamera.utils.CommonUtils;
import com.tallaria.watercamera.utils.LogUtils;
import com.githang.statusbar.StatusBarCompat;
import com.greendao.gen.DaoMaster;
import com.greendao.gen.DaoSession;
import com.gtdev5.geetolsdk.mylibrary.base.BaseGTActivity;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.PermissionUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.screenshot.bean.ShopUserBean;
import com.screenshot.model.FunctionModel;
import com.screenshot.ui.activity.person.PersonListActivity;
import com.screenshot.ui.activity.person.PersonSetActivity;
import com.screenshot.ui.activity.person.ZfbPersonSetActivity;
import com.screenshot.ui.dialog.BottomDialog;
import com.screenshot.ui.dialog.CenterDialog;
import com.screenshot.ui.interfaces.OnDialogClickListener;
import com.screenshot.util.DensityUtils;
import com.screenshot.util.UserDataUtils;
import com.screenshot.widget.DisclaimerDialog;

public abstract class BaseActivity extends BaseGTActivity{
    /**
     * Created lazily and reused by both disclaimer methods, so each activity keeps at most one
     * disclaimer dialog instance.
     */
    public DisclaimerDialog mDisclaimerDialog;

    protected abstract int getLayoutID();
    protected abstract void initView();
    protected abstract void initData();
    /**
     * mContext and mActivity are null until onCreate assigns them, so helpers that use them must
     * not run earlier.
     */
    public Context mContext;
    public Activity mActivity;
    public static int int_login = 0;
    /**
     * Built by showProgressDialog on first use and reused after that; hideProgressDialog is a
     * no-op while it is still null.
     */
    ProgressDialog dialog;

    /**
     * A subclass must set this before super.onCreate runs, because the orientation check reads it
     * inside onCreate.
     */
    protected boolean isSplash = false;//区分是否是启动页activity

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the bound views in it.
        setContentView(getLayoutID());
        ButterKnife.bind(this);
        // Assigned before initView and initData, so both hooks can use the context fields.
        mContext = this;
        mActivity = this;
        // Every activity creation reopens the database and replaces the static session that
        // getDaoInstant hands out.
        setupDatabase();
        if(!isSplash) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏显示
        }

        // initView runs before initData, so data loading can rely on views already being set up.
        initView();
        initData();
    }

    private void showProgressDialog(){
        if (dialog == null){
            dialog = new ProgressDialog(this);
            dialog.setMessage("请稍后...");
        }

        dialog.show();
    }

    private void hideProgressDialog(){
        if (dialog != null){
            dialog.dismiss();
        }
    }

    public void showToastShort(String info){
            // Builds a toast from the custom toast_layout rather than the platform default,
            // putting the text into toast_text.
            Toast toast = new Toast(mContext);
            View toast_layout =  LayoutInflater.from(mContext).inflate(R.layout.toast_layout,null);
            TextView textView = (TextView) toast_layout.findViewById(R.id.toast_text);
            textView.setText(info);

            // Sits at the bottom, raised by 67dp, which DensityUtils converts to pixels for the
            // current screen.
            toast.setGravity(Gravity.BOTTOM,0, DensityUtils.Dp2Px(mContext,67));
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(toast_layout);
            toast.show();

    }
    public void showToastShort(int strId){
        // Resolves the string resource and shows it through the custom toast.
        showToastShort(getString(strId));
    }

    public void showToastLong(String info){
        // Uses the platform's default toast look, not the custom layout.
        Toast.makeText(mContext,info,Toast.LENGTH_LONG).show();
    }

    public void showLog(String info){
        // Logs at error level under the tag "devtag".
        LogUtils.e("devtag",info);
    }

    /**
     * 用户点击左上角的图标和右上角的图标的监听事件
     * @param left_icon
     * @param text
     * @param onClickListenerleft
     * @param onClickListenerright
     * @param right_icon
     */
    public void setTitle(int left_icon,String text,int right_icon, View.OnClickListener onClickListenerleft,View.OnClickListener onClickListenerright){
        // Looks up the included title bar; a layout without it only gets a log line, and no view
        // is changed.
        View viewById = findViewById(org.litepal.R.id.title);//根据id加载
        if(viewById!=null) {
            ImageView iv_l = (ImageView) viewById.findViewById(R.id.iv_title_left);
            ImageView iv_r = (ImageView) viewById.findViewById(R.id.iv_title_right);

            TextView tv = (TextView) viewById.findViewById(R.id.tv_title_tetxt);
            iv_l.setImageResource(left_icon);
            iv_r.setImageResource(right_icon);
            // The right icon gets its image and listener but is then hidden, so after this call
            // only the left icon and text show.
            iv_r.setVisibility(View.GONE);
            tv.setText(text);
            iv_l.setOnClickListener(onClickListenerleft);
            iv_r.setOnClickListener(onClickListenerright);
        }else{
            showLog("当前activity布局中并未设置title(include)");
        }
    }

    /**
     * Sets only the right icon, text and right listener; the left icon keeps whatever image and
     * listener it already had.
     */
    public void setTitle(String text,int right_icon,View.OnClickListener onClickListenerright){
        View viewById = findViewById(org.litepal.R.id.title);//根据id加载
        if(viewById!=null) {
            ImageView iv_l = (ImageView) viewById.findViewById(R.id.iv_title_left);
            ImageView iv_r = (ImageView) viewById.findViewById(R.id.iv_title_right);
            TextView tv = (TextView) viewById.findViewById(R.id.tv_title_tetxt);
            iv_r.setImageResource(right_icon);
            tv.setText(text);
            iv_r.setOnClickListener(onClickListenerright);
        }else{
            showLog("当前activity布局中并未设置title(include)");
        }
    }

    /**
     * Puts a text button on the right in place of the icon, and the left icon finishes the
     * activity. iv_r and tv are null-checked, but tv_right and iv_l are not, so the title layout
     * must contain both.
     */
    public void setTitle(String text,String right_text, View.OnClickListener onClickListenerright){
        View viewById = findViewById(org.litepal.R.id.title);//根据id加载
        if(viewById!=null) {
            ImageView iv_l = (ImageView) viewById.findViewById(R.id.iv_title_left);
            ImageView iv_r = (ImageView) viewById.findViewById(R.id.iv_title_right);
            TextView tv = (TextView) viewById.findViewById(R.id.tv_title_tetxt);
            TextView tv_right = (TextView)viewById.findViewById(R.id.tv_title_right);
            if(iv_r!=null){
                iv_r.setVisibility(View.GONE);
            }
            tv_right.setVisibility(View.VISIBLE);
            tv_right.setText(right_text);
            if(tv!=null) {
                tv.setText(text);
            }
            tv_right.setOnClickListener(onClickListenerright);
            iv_l.setOnClickListener(v->{
                finish();
            });
        }else{
            showLog("当前activity布局中并未设置title(include)");
        }
    }

    /**
     * backgroundcolor is a color value passed to setBackgroundColor, not a resource id; the
     * right-hand views are left alone.
     */
    public void setTitle( int left_icon,String text,int backgroundcolor, View.OnClickListener onClickListenerleft){
        View viewById = findViewById(org.litepal.R.id.title);//根据id加载
        if(viewById!=null) {
            ImageView iv_l = (ImageView) viewById.findViewById(R.id.iv_title_left);
            TextView tv = (TextView) viewById.findViewById(R.id.tv_title_tetxt);
            iv_l.setImageResource(left_icon);
            tv.setText(text);
            iv_l.setOnClickListener(onClickListenerleft);
            viewById.setBackgroundColor(backgroundcolor);

        }else{
            showLog("当前activity布局中并未设置title(include)");
        }
    }

    /**
     * Text-only title whose left icon finishes the activity.
     */
    public void setTitle(String text){
        View viewById = findViewById(org.litepal.R.id.title);//根据id加载
        if(viewById!=null) {
            ImageView iv_l = (ImageView) viewById.findViewById(R.id.iv_title_left);
            TextView tv = (TextView) viewById.findViewById(R.id.tv_title_tetxt);
            tv.setText(text);
            iv_l.setOnClickListener(v->{
                finish();
            });
        }else{
            showLog("当前activity布局中并未设置title(include)");
        }
    }

    /**
     * Static, so getDaoInstant returns the session from the most recently created activity, and
     * null before any BaseActivity has run onCreate.
     */
    private static DaoSession daoSession;

    private void setupDatabase() {
        // Opens the user_shop.db file through greenDAO's DevOpenHelper and asks for a writable
        // handle.
        SQLiteDatabase db = new DaoMaster.DevOpenHelper(this, "user_shop.db", null).getWritableDatabase();

        //相当于得到数据库的管理者
        daoSession = new DaoMaster(db).newSession();
    }

    public void getMediaImage(int imagerequsetCode){
        // The picker starts only when PermissionUtils.checkPermission returns true. The chosen
        // image comes back to onActivityResult under imagerequsetCode, where getImagePath can turn
        // it into a path.
        if(PermissionUtils.checkPermission(mContext)) {
            try {
                Intent intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, imagerequsetCode);
            } catch (Exception e) {
                // Any failure to start the picker, such as no app handling ACTION_PICK, is printed
                // and swallowed.
                e.printStackTrace();
            }
        }
    }

    public static DaoSession getDaoInstant(){

        return daoSession;
    }


    public void trySetImage(ImageView iv, String pathOrurl) {
        // Passes both local paths and urls to UserDataUtils.setImgUrl.
        UserDataUtils.setImgUrl(mContext,iv,pathOrurl);
    }


    public String getImagePath(Intent data){
        // Turns the picked content Uri into a file path by reading the DATA column of the first
        // row. data must carry a Uri, and the query must return a cursor with at least one row.
        Uri selectedImage = data.getData();
// 获取到这个图片的路径
        String[] filePathColumn = { MediaStore.Images.Media.DATA };
// 根据列名得到cursor
        Cursor cursor =getContentResolver().query(selectedImage, filePathColumn,null, null, null);
// 移到第一行
        cursor.moveToFirst();
// 得到该图片的路径
        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
// 取出路径
        String imagePath = cursor.getString(columnIndex);
        cursor.close();
        return imagePath;
    }
    /**
     * 获取启动关联Activity的名称
     */
    public String getStartClassName(){
        // getCallingActivity is non-null only when this activity was started with
        // startActivityForResult, so other launches get null.
        ComponentName callingActivity = getCallingActivity();
        if(callingActivity != null){
            String packageName = callingActivity.getPackageName().toString();
            String className = callingActivity.getClassName();
            // For example, package a.b with class a.b.activity.MainActivity becomes
            // ".activity.MainActivity" once the package is removed, then "MainActivity".
            return className.replace(packageName, "").replace(".activity.","");
        }
        return null;
    }

    public void ShowTipDialog(String title, String tipInfo, String leftButtonTest,OnDialogClickListener onDialogClickListener){
        // A two-button dialog whose clickable ids come from com.lansosdk.R; its texts are filled
        // in after show.
        final CenterDialog centerDialog = new CenterDialog(this, R.layout.dialog_tip_2_bt_layout,new int[]{com.lansosdk.R.id.dialog_bt_dis, com.lansosdk.R.id.dialog_bt_ok});
        centerDialog.setOnCenterClickListener((dialog, view) -> {
            // The ok button calls OnDialogOK before dismissing, and the dismiss button closes the
            // dialog before calling OnDialogExit, so the two callbacks run at different points
            // relative to the dismissal.
            if (view.getId() == com.lansosdk.R.id.dialog_bt_ok) {
                onDialogClickListener.OnDialogOK();
                centerDialog.dismiss();
            }if (view.getId() == com.lansosdk.R.id.dialog_bt_dis) {

                centerDialog.dismiss();
                onDialogClickListener.OnDialogExit();
            }

        });
        centerDialog.show();
        centerDialog.setText(com.lansosdk.R.id.dialog_tv_title,title);
        centerDialog.setText(com.lansosdk.R.id.dialog_tv_text,tipInfo);
        // leftButtonTest becomes the ok button's label; the other button keeps its layout text.
        centerDialog.setText(com.lansosdk.R.id.dialog_bt_ok,leftButtonTest);
    }

    public void ShowTipDialog(String title, String tipInfo,OnDialogClickListener onDialogClickListener){
        // Uses the fixed Chinese confirm label as the ok button text.
        ShowTipDialog(title,tipInfo,"确定",onDialogClickListener);
    }

    /**
     * 弹框询问是修改这个角色信息还是切换角色
     * @param mUser
     * @param requestCode
     */
    protected void showUserEditDialog(ShopUserBean mUser,int requestCode){
        if(mUser==null){
            // With no user, the dialog is skipped and the person list opens directly.
            startActivityForResult(new Intent(mActivity,PersonListActivity.class),requestCode);
        }else{
            // A loaded user goes through the id overload as a non-Zfb person.
            showUserEditDialog(mUser.get_id(),requestCode,false);
        }
    }
    /**
     * 弹框询问是修改这个角色信息还是切换角色
     * @param userId
     * @param requestCode
     */
    protected void showUserEditDialog(Long userId, int requestCode, boolean isZfbPerson){
        if(userId==null){
            // With no id, the person list opens directly; Zfb requests add the is_zfb_person_id
            // extra.
            Intent intent = new Intent(mActivity,PersonListActivity.class);
            if(isZfbPerson){
                intent.putExtra("is_zfb_person_id",true);
            }
            startActivityForResult(intent,requestCode);
        }else{
            // A bottom sheet offers switching (the person list) or editing. Both paths return
            // under the same requestCode, so the caller can't tell from the code alone which one
            // was taken.
            final BottomDialog centerDialog = new BottomDialog(mContext, R.layout.dialog_change_user_layout,new int[]{R.id.ll_group_changeuser,R.id.ll_group_edituser});
            centerDialog.setOnCenterClickListener((dialog, view) -> {
                switch (view.getId()){
                    case R.id.ll_group_changeuser:
                        Intent intent = new Intent(mActivity,PersonListActivity.class);
                        if(isZfbPerson){
                            intent.putExtra("is_zfb_person_id",true);
                        }
                        startActivityForResult(intent,requestCode);
                        break;
                    case R.id.ll_group_edituser:
                        Intent intent2 = new Intent(mActivity, PersonSetActivity.class);
                        if(isZfbPerson){
                            // setClass overrides the class given in the constructor: Zfb people go
                            // to ZfbPersonSetActivity, others to PersonSetActivity; the id travels
                            // as the person_id extra.
                            intent2.setClass(mActivity, ZfbPersonSetActivity.class);
                            intent2.putExtra("is_zfb_person_id",true);
                        }else{
                            intent2.setClass(mActivity, PersonSetActivity.class);
                        }
                        intent2.putExtra("person_id",userId);
                        startActivityForResult(intent2,requestCode);
                        break;
                }

            });
            centerDialog.show();
            // The heading text is set from R.string.userset after the dialog is shown.
            centerDialog.setText(R.id.textView15,getString(R.string.userset));
        }
    }


    protected void initStatuBar() {
        if (Build.VERSION.SDK_INT > 19) {
            // The status bar is colored only on API 20 and above, using the title background color
            // with the third flag false.
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.titlebackground), false);
        }
    }

    protected void initStatuBar(int id) {
        if (Build.VERSION.SDK_INT > 19) {
            // id is a color resource id, resolved before it is applied.
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(id), false);
        }
    }

    protected void initStatuBar(int id,boolean isFont) {
        if (Build.VERSION.SDK_INT > 19) {
            // isFont is passed as StatusBarCompat's third flag, which the other overloads fix to
            // false.
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(id), isFont);
        }
    }


    private static final int SDK_PAY_FLAG = 1;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Super handles the result first; only request code 1133 then runs the file-read
        // permission check here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == 1133){
            PermissionUtils.onRequestMorePermissionsResult(mContext, PermissionUtils.permissions, new PermissionUtils.PermissionCheckCallBack() {
                @Override
                public void onUserHasAlreadyTurnedDown(String... permission) {
                    showToastShort("需要授予文件读取权限才能继续操作哦");
                }

                @Override
                public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                    showToastShort("需要授予文件读取权限才能继续操作哦");
                    // Unlike Base2Activity, app settings open right after the toast, with no
                    // delay.
                    PermissionUtils.toAppSetting(mContext);
                }

                @Override
                public void onHasPermission() {
                }
            });
        }
    }



    /**
     * 打开网页
     * @param url
     */
    public void openActionView(String url){
        Intent intent= new  Intent();  
        intent.setAction( "android.intent.action.VIEW" );
        Uri content_url = Uri.parse(url);
        // The VIEW intent starts only for a non-empty url, and the system picks which app handles
        // it.
        if(content_url != null && !Utils.isEmpty(url)){
            intent.setData(content_url);
            startActivity(intent);
        }
    }



    public boolean isVip() {
        // VIP status is read from the DataSaveUtils singleton on every call.
        return DataSaveUtils.getInstance().isVip();
    }
    
    protected void checkVipNeed(){
        // When the fun_id extra is missing it defaults to -1. The value is cast to int before
        // FunctionModel is asked whether the function needs VIP; a non-VIP user then sees the
        // dialog with the default title.
        long functionId = getIntent().getLongExtra("fun_id", -1);
        if (!DataSaveUtils.getInstance().isVip() && FunctionModel.getInstance(mContext).isNeedVip((int) functionId)){
            showVipDialog(null);
        }
    }

    public void showVipDialog(String title){
        // All three ids are registered as clickable, but the listener only acts on tv_finish and
        // tv_continue.
        int[] onclickviewsid = new int[]{
            R.id.tv_title,
            R.id.tv_finish,
            R.id.tv_continue,
        };
        com.tallaria.watercamera.ui.widget.CenterDialog centerDialog = new com.tallaria.watercamera.ui.widget.CenterDialog(mActivity, R.layout.dialog_exit, onclickviewsid,false);

        centerDialog.setOnCenterClickListener((dialog, view) -> {
            int id = view.getId();
            if (id == R.id.tv_finish) {
                centerDialog.dismiss();
            }
            else if (id == R.id.tv_continue) {
                    // "Continue" opens the payment screen and closes the dialog; "finish" only
                    // closes it.
                    startActivity(new Intent(this, VipPayActivity.class));
                    centerDialog.dismiss();
            }

        });
        centerDialog.show();
        // A null or empty title is replaced by the default VIP prompt; all texts are set after
        // show.
        if (CommonUtils.isEmpty(title)){
            title = "VIP方可使用该功能，是否开通？";
        }
        centerDialog.setText(R.id.tv_title,title);
        centerDialog.setText(R.id.tv_finish,"再看看");
        centerDialog.setText(R.id.tv_continue,"去开通");
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    public void showDisclaimer() {
        // Once the stored flag is true, this method never shows the disclaimer again.
        if (SpUtils.getInstance().getBoolean("is_confirm_disclaimer")) {
            return;
        }

        // Returns early if the dialog is already visible, so it is not shown a second time.
        if (null != mDisclaimerDialog && mDisclaimerDialog.isShowing()) {
            return;
        }
        if (null == mDisclaimerDialog) {
            mDisclaimerDialog = new DisclaimerDialog(this);
        }
        // The listener saves the choice; declining stores false, so the disclaimer appears again
        // on the next call.
        mDisclaimerDialog.setOnDialogClickListener(agree -> {
            if (agree) {
                SpUtils.getInstance().putBoolean("is_confirm_disclaimer"
                        ,true);
            } else {
                SpUtils.getInstance().putBoolean("is_confirm_disclaimer"
                        ,false);
            }
            mDisclaimerDialog.dismiss();
        });
        mDisclaimerDialog.show();
    }

    /**
     * Works like showDisclaimer but ignores the stored flag, so it shows even after acceptance,
     * and a decline here resets the flag to false.
     */
    public void justShowDisclaimer() {
        if (null != mDisclaimerDialog && mDisclaimerDialog.isShowing()) {
            return;
        }
        if (null == mDisclaimerDialog) {
            mDisclaimerDialog = new DisclaimerDialog(this);
        }
        mDisclaimerDialog.setOnDialogClickListener(agree -> {
            if (agree) {
                SpUtils.getInstance().putBoolean("is_confirm_disclaimer"
                        ,true);
            } else {
                SpUtils.getInstance().putBoolean("is_confirm_disclaimer"
                        ,false);
            }
            mDisclaimerDialog.dismiss();
        });
        mDisclaimerDialog.show();
    }
}
