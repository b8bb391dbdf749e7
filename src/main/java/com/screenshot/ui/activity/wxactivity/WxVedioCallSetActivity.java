/*
 * Collects the inputs for a video call preview in one of two states, waiting or calling, and opens
 * the matching preview screen. The radio group picks the state and swaps which setting rows are
 * visible. Picked images and the chosen contact come back through onActivityResult, keyed by
 * request codes 1, 2 and 3, and stay in fields until the preview button reads them. The seek bar
 * drives the time label, and in calling mode that label's text is passed to the preview.
 */
package com.screenshot.ui.activity.wxactivity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tallaria.watercamera.R;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.screenshot.base.BaseActivity;
import com.screenshot.bean.ShopUserBean;
import com.screenshot.constant.FunctionCons;
import com.screenshot.model.ShopUserModel;
import com.screenshot.ui.activity.wxpreview.WxALoneShipinWaitingPreviewActivity;
import com.screenshot.ui.activity.wxpreview.WxAloneShipinPreviewActivity;
import com.screenshot.util.TimeToStringUtils;

/**
 * @功能: 微信视频通话设置页面
 */
public class WxVedioCallSetActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {

  /**
   * iv_user_cion shows the chosen contact; iv_my_screen and iv_other_screen show the images
   * returned for request codes 1 and 2.
   */
  private ImageView iv_user_cion, iv_my_screen, iv_other_screen;
  private TextView tv_user_name, tv_time;
  private ShopUserBean userBean;
  private RadioGroup radioGroup;
  /**
   * Both stay null until a pick succeeds, and OnPreView treats null as "not chosen yet".
   */
  private String imagepath1, imagepath2;
  private SeekBar sb_time;

  @Override protected void initView() {
    initStatuBar();
    setTitle(getString(R.string.shot_wx_vedio));
    ((TextView) findViewById(R.id.tv_rbinclude_text)).setText(R.string.state_chose);
    ((RadioButton) findViewById(R.id.rb_include_left)).setText(R.string.waitting);
    ((RadioButton) findViewById(R.id.rb_include_right)).setText(R.string.calling);
    ((TextView) findViewById(R.id.tv_include_type)).setText(R.string.chose_other);

    radioGroup = findViewById(R.id.rg_include);
    iv_user_cion = findViewById(R.id.iv_include_image);
    iv_my_screen = findViewById(R.id.iv_picture_image2);
    iv_other_screen = findViewById(R.id.iv_picture_image3);
    tv_user_name = findViewById(R.id.tv_include_name);
    tv_time = findViewById(R.id.tv_include_tv_time);
    sb_time = findViewById(R.id.sb_include_sekbar);

    radioGroup.setOnCheckedChangeListener(this);
    // The numbers 1 and 2 passed to getMediaImage, and 3 passed to the contact dialog, come back
    // as requestCode in onActivityResult and decide which field is filled.
    findViewById(R.id.ll_setdata1).setOnClickListener(view -> {
      getMediaImage(1);
    });
    findViewById(R.id.ll_setdata2).setOnClickListener(view -> {
      getMediaImage(2);
    });
    findViewById(R.id.ll_setdata).setOnClickListener(view -> {
      showUserEditDialog(userBean, 3);
    });
    findViewById(R.id.bt_previews).setOnClickListener(view -> {
      OnPreView();
    });
    sb_time.setOnSeekBarChangeListener(this);
  }

  /**
   * 预览
   */
  private void OnPreView() {
    // If no radio button is checked, this falls to default and nothing happens.
    switch (radioGroup.getCheckedRadioButtonId()) {
      case R.id.rb_include_left:
        // Waiting mode requires only a contact; imagepath1 may still be null and is forwarded as
        // is.
        if ( userBean== null) {
          showToastShort(getString(R.string.set_senduser));
          return;
        }
        // The preview starts only if the stored confirmation flag is already true at this point;
        // otherwise this click ends after showDisclaimer.
        showDisclaimer();
        if (SpUtils.getInstance().getBoolean("is_confirm_disclaimer")) {
          Intent intent = new Intent(mContext, WxALoneShipinWaitingPreviewActivity.class);
          intent.putExtra("person_id", userBean.get_id());
          intent.putExtra(FunctionCons.SCREEN_MY, imagepath1);
          // fun_id is copied from this activity's own intent, or -1 when it is absent.
          intent.putExtra("fun_id", getIntent().getLongExtra("fun_id", -1L));
          startActivity(intent);
        }
        break;
      case R.id.rb_include_right:
        // Calling mode requires both images but not a contact, because the contact row is hidden
        // in this state.
        if (imagepath2 == null || imagepath1 == null) {
          showToastShort(getString(R.string.set_screen));
          return;
        }
        showDisclaimer();
        if (SpUtils.getInstance().getBoolean("is_confirm_disclaimer")) {
          Intent intent2 = new Intent(mContext, WxAloneShipinPreviewActivity.class);
          intent2.putExtra(FunctionCons.SCREEN_MY, imagepath1);
          intent2.putExtra(FunctionCons.SCREEN_OTHER, imagepath2);
          // The time is sent as the formatted label text, not as the raw seek bar progress.
          intent2.putExtra(FunctionCons.TIME, tv_time.getText().toString());
          intent2.putExtra("fun_id", getIntent().getLongExtra("fun_id", -1L));
          startActivity(intent2);
        }
        break;
      default:
        break;
    }
  }

  @Override protected void initData() {
    // The waiting layout is also applied directly, so it shows whether or not check() fires the
    // listener.
    radioGroup.check(R.id.rb_include_left);
    setWaittingView();
    // Progress then ranges from 0 to 3599, and each value is formatted by
    // TimeToStringUtils.getTime.
    sb_time.setMax(3599);
    // A random contact is preselected. If none is returned, setUser2View shows nothing and waiting
    // preview asks for a contact.
    userBean = ShopUserModel.getInstanse(mContext).getRandomUser();
    setUser2View();
  }

  private void setUser2View() {
    if (userBean != null) {
      trySetImage(iv_user_cion, userBean.getImage());
      tv_user_name.setText(userBean.getName());
    }
  }

  /**
   * Waiting state shows the first image row and the contact row, and hides the second image row
   * and the time bar.
   */
  private void setWaittingView() {
    findViewById(R.id.ll_setdata1).setVisibility(View.VISIBLE);
    findViewById(R.id.ll_setdata2).setVisibility(View.GONE);
    findViewById(R.id.include_sekbar).setVisibility(View.GONE);
    findViewById(R.id.ll_setdata).setVisibility(View.VISIBLE);
  }

  /**
   * Calling state shows both image rows and the time bar, and hides the contact row.
   */
  private void setCallingView() {
    findViewById(R.id.ll_setdata1).setVisibility(View.VISIBLE);
    findViewById(R.id.ll_setdata2).setVisibility(View.VISIBLE);
    findViewById(R.id.include_sekbar).setVisibility(View.VISIBLE);
    findViewById(R.id.ll_setdata).setVisibility(View.GONE);
  }

  @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
    switch (checkedId) {
      case R.id.rb_include_left:
        setWaittingView();
        break;
      case R.id.rb_include_right:
        setCallingView();
        break;
      default:
        break;
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled or empty result leaves every field unchanged.
    if (resultCode == RESULT_OK && data != null) {
      switch (requestCode) {
        case 1:
          imagepath1 = getImagePath(data);
          Glide.with(mContext).load(imagepath1).into(iv_my_screen);
          break;
        case 2:
          imagepath2 = getImagePath(data);
          Glide.with(mContext).load(imagepath2).into(iv_other_screen);
          break;
        case 3:
          // The contact is looked up by the returned person_id, or by -1 when that extra is
          // missing; the views are refreshed only when a contact is found.
          userBean = ShopUserModel.getInstanse(mContext).getUserById(data.getLongExtra("person_id", -1L));
          if (userBean != null) {
            setUser2View();
          }
          break;
        default:
          break;
      }
    }
  }

  @Override public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
    // Every progress change, including one made by code, rewrites the time label.
    tv_time.setText(TimeToStringUtils.getTime(i));
  }

  @Override public void onStartTrackingTouch(SeekBar seekBar) {

  }

  @Override public void onStopTrackingTouch(SeekBar seekBar) {

  }

  @Override protected int getLayoutID() {
    return R.layout.activity_wx_vedio_call_set;
  }
}
