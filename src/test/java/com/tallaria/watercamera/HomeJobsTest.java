/*
 * End-to-end Robolectric journeys through the app: launching the launcher activity, tapping every
 * home tile, signing in by SMS or WeChat, and editing and saving the profile. Further checks cover
 * the switches, the back key and login input. Helpers chain screens by taking the intent an
 * activity started and building the target activity from it, idling the main looper after each
 * step so posted work has run. Backend.get() supplies the app data and reports the SMS code it
 * sent. Login and profile state live in static stores shared by the steps of one test, so the step
 * order within a test matters.
 */
package com.tallaria.watercamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.evsatec.watercamera.wxapi.WXEntryActivity;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.http.Backend;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.screenshot.ui.activity.main.FunctionActivity;
import com.tallaria.watercamera.easyphotos.ui.EasyPhotosActivity;
import com.tallaria.watercamera.picedit.poster.PosterListActivity;
import com.tallaria.watercamera.ui.GoodsActivity;
import com.tallaria.watercamera.ui.HuFenSquareActivity;
import com.tallaria.watercamera.ui.LoginActivity;
import com.tallaria.watercamera.ui.MainActivity;
import com.tallaria.watercamera.ui.UserCenterActivity;
import com.tallaria.watercamera.ui.UserInfoActivity;
import com.tallaria.watercamera.ui.VipPayActivity;
import com.tallaria.watercamera.ui.WebActivity;
import com.tallaria.watercamera.videoedit.PuzzleLibActivity;
import com.tallaria.watercamera.videoedit.VideoSelectActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeJobsTest {

    /**
     * The phone number for every SMS login; Backend is asked for the code sent to exactly this
     * number.
     */
    private static final String TEL = "13800138000";

    // ---- helpers ----

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The launcher activity, started as the launcher starts it. */
    private static MainActivity launch() {
        // Idling first lets start-up work posted by the application finish before the launch
        // intent is resolved and the activity is built.
        idle();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Resolving the launcher intent through the package manager proves that the manifest names
        // MainActivity as the launcher, not just that MainActivity can be built.
        String name = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(launch, 0).activityInfo.name;
        assertEquals(MainActivity.class.getName(), name);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        idle();
        return main;
    }

    private static <T extends Activity> T start(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // intent is seen once. Building the target from that intent hands it the extras the app
        // passed.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, next).setup().get();
        idle();
        return activity;
    }

    private static RecyclerView grid(MainActivity main) {
        RecyclerView grid = main.findViewById(R.id.recyclerview);
        // Measures and lays out the grid at a fixed 1080 by 4000 size so that all tiles get views.
        // findViewByPosition returns null for a position without a laid-out child.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 4000);
        return grid;
    }

    private static String tileTitle(RecyclerView grid, int position) {
        return ((TextView) grid.getLayoutManager().findViewByPosition(position).findViewById(R.id.tv_fuc)).getText().toString();
    }

    /** Taps the tile at a grid position (the VIP and 互粉广场 tiles show no title). */
    private static void tapTile(RecyclerView grid, int position) {
        // Lays the grid out again before every tap, so the position has a laid-out child when it
        // is looked up.
        grid.layout(0, 0, 1080, 4000);
        grid.getLayoutManager().findViewByPosition(position).performClick();
        idle();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Signs in by SMS on the login screen: code requested, the sent code typed, agreement ticked. */
    private static void smsLogin(LoginActivity login) {
        // Switches to the phone form first; the WeChat block must then be gone.
        click(login, R.id.tv_tel);
        assertEquals(View.GONE, login.findViewById(R.id.ll_wx_login).getVisibility());
        type(login, R.id.et_tel, TEL);
        click(login, R.id.tv_code);
        // The typed code is the one Backend records as sent to TEL. It exists only because tv_code
        // was clicked while TEL was in the phone field.
        type(login, R.id.et_pwd, Backend.get().getSentCode(TEL));
        ((CheckBox) login.findViewById(R.id.iv_check)).setChecked(true);
        click(login, R.id.tv_login);
    }

    /** Types text into the simple edit dialog a profile row opens and confirms it. */
    private static void editRow(Activity a, int row, String text) {
        click(a, row);
        // Takes the most recent dialog, which the row click must have opened by the time the
        // looper is idle.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_code)).setText(text);
        d.findViewById(R.id.tv_create).performClick();
        idle();
    }

    /**
     * Depth-first search, in child index order, for the first TextView whose text equals the given
     * string. It returns null when nothing matches, so a caller that clicks the result fails with
     * NullPointerException if the label is missing.
     */
    private static View viewWithText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    // ---- jobs ----

    /** Home: every tile opens its screen; the team tile asks a logged-out user to create or join. */
    @Test
    public void homeTilesOpenTheirScreens() {
        MainActivity main = launch();
        RecyclerView grid = grid(main);
        // All switches in the backend data are on, giving 13 tiles, with the screenshot tile
        // first.
        assertEquals(13, grid.getAdapter().getItemCount());
        assertEquals("做个截图", tileTitle(grid, 0));
        // The expected target for each grid position. null marks the team tile, which starts no
        // activity and shows the rl_team panel on the home screen instead.
        Class<?>[] screens = {FunctionActivity.class, EasyPhotosActivity.class, PosterListActivity.class,
                EasyPhotosActivity.class, VideoSelectActivity.class, PuzzleLibActivity.class, VideoSelectActivity.class,
                null, GoodsActivity.class, WebActivity.class, HuFenSquareActivity.class, UserCenterActivity.class,
                VipPayActivity.class};
        for (int i = 0; i < screens.length; i++) {
            tapTile(grid, i);
            // Each tap's intent is taken here, so the next iteration sees only the intent from its
            // own tile.
            Intent next = shadowOf(main).getNextStartedActivity();
            if (screens[i] == null) {
                assertNull(next);
                assertEquals(View.VISIBLE, main.findViewById(R.id.rl_team).getVisibility());
                // While logged out, joining a team from the panel leads to LoginActivity.
                click(main, R.id.tv_join_team);
                assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            } else {
                assertEquals("tile " + i, screens[i].getName(), next.getComponent().getClassName());
            }
            if (screens[i] == WebActivity.class) {
                // The web tile passes its title and URL as extras, and the URL is compared
                // literally.
                assertEquals("微商资讯", next.getStringExtra("title"));
                assertEquals("http://help.example/h5/news/list-211.html", next.getStringExtra("url"));
            }
        }
    }

    /** Login: SMS code requested and typed returns to the home screen, logged in. */
    @Test
    public void smsLoginReturnsHomeLoggedIn() {
        MainActivity main = launch();
        // Tile 11 opens the user centre, and tapping the head there while logged out leads to
        // login.
        tapTile(grid(main), 11);
        UserCenterActivity center = start(main, UserCenterActivity.class);
        click(center, R.id.iv_head);
        LoginActivity login = start(center, LoginActivity.class);
        smsLogin(login);
        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The home intent carries FLAG_ACTIVITY_CLEAR_TASK and the login screen finishes, so the
        // task restarts at home without the login screen behind it.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(login.isFinishing());
        assertTrue(com.tallaria.watercamera.utils.DataSaveUtils.isLogin());
    }

    /** Login: the WeChat request goes through the WeChat SDK; a granted response logs the user in. */
    @Test
    public void wechatLoginThroughTheSdkAndItsCallback() {
        MainActivity main = launch();
        tapTile(grid(main), 11);
        click(start(main, UserCenterActivity.class), R.id.iv_head);
        // A fresh LoginActivity is built instead of using start, so the intent from the centre is
        // not taken; this new instance is the screen under test.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Both switches on: the WeChat form with 手机号登录 under it, not the phone form or the WeChat icon.
        assertEquals(View.GONE, login.findViewById(R.id.ll_tel_login).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.iv_wx).getVisibility());
        ((CheckBox) login.findViewById(R.id.iv_check)).setChecked(true);
        // Tapping the WeChat button with the agreement ticked sets MyApplication.identity to 1.
        click(login, R.id.ll_wx);
        assertEquals(1, MyApplication.identity);

        // The SDK's callback is simulated by building WXEntryActivity and passing a successful
        // SendAuth response (errCode 0) that carries an auth code.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = "auth-code-1";
        entry.onResp(resp);
        idle();
        assertEquals(MainActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
        // A granted response stores a user id and a WeChat display name that starts with 微信用户.
        assertTrue(Utils.isNotEmpty(Utils.getUserId()));
        assertTrue(SpUtils.getInstance().getString("wxName").startsWith("微信用户"));
    }

    /** User centre: the profile is edited and saved, shows again on reopening and in the centre; exit logs out. */
    @Test
    public void profileEditedSavedAndShownAgain() {
        MainActivity main = launch();
        tapTile(grid(main), 11);
        UserCenterActivity center = start(main, UserCenterActivity.class);
        click(center, R.id.iv_head);
        smsLogin(start(center, LoginActivity.class));
        // The centre is rebuilt after login so that it reads the stored user. With no nickname set
        // yet, tv_name shows the phone number.
        center = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        idle();
        assertEquals(TEL, ((TextView) center.findViewById(R.id.tv_name)).getText().toString());

        click(center, R.id.iv_head);
        UserInfoActivity info = start(center, UserInfoActivity.class);
        editRow(info, R.id.ll_nick, "小王");
        ((TextView) info.findViewById(R.id.tv_user_sex)).setText("女");
        // onDateSet is called with a null view, so it must work from the millisecond value alone;
        // the reopened screen must show that value as 2000-01-01.
        info.onDateSet(null, 946684800000L + 8 * 3600_000L);
        editRow(info, R.id.ll_wx, "wang_wx");
        editRow(info, R.id.ll_qq, "12345");
        editRow(info, R.id.ll_sign, "天天向上");
        click(info, R.id.tv_done);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());

        // Cached user info is cleared here, so the checks below depend on what tv_done saved and
        // on what the reopened screen loads.
        com.tallaria.watercamera.utils.DataSaveUtils.clearUserInfo();
        UserInfoActivity again = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        idle();
        assertEquals("小王", ((TextView) again.findViewById(R.id.tv_user_nickname)).getText().toString());
        assertEquals("女", ((TextView) again.findViewById(R.id.tv_user_sex)).getText().toString());
        assertEquals("2000-01-01", ((TextView) again.findViewById(R.id.tv_user_birthday)).getText().toString());
        assertEquals("wang_wx", ((TextView) again.findViewById(R.id.tv_user_wx_number)).getText().toString());
        assertEquals("12345", ((TextView) again.findViewById(R.id.tv_user_qq_number)).getText().toString());
        assertEquals("天天向上", ((TextView) again.findViewById(R.id.tv_sign)).getText().toString());

        UserCenterActivity shown = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        idle();
        assertEquals("小王", ((TextView) shown.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("天天向上", ((TextView) shown.findViewById(R.id.tv_sign)).getText().toString());

        click(again, R.id.tv_exit);
        // The exit confirmation is pressed by finding the view labelled 确认 in the dialog's decor
        // view.
        viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认").performClick();
        idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        // Confirming exit starts login and leaves the user logged out.
        assertFalse(com.tallaria.watercamera.utils.DataSaveUtils.isLogin());
    }

    // ---- rules ----

    /** Tiles follow the server switches; back twice within two seconds leaves, a slower second press warns again. */
    @Test
    public void switchesHideTilesAndBackTwiceLeaves() throws InterruptedException {
        idle();
        // The backend's app data is changed before it is saved: the two switch codes get val1 0.
        // That removes two tiles (13 to 11) and makes 批量水印 the first tile.
        JsonObject data = Backend.get().appData();
        for (JsonElement e : data.getAsJsonArray("swt")) {
            String code = e.getAsJsonObject().get("code").getAsString();
            if (code.equals("S2110338") || code.equals("S2110337")) {
                e.getAsJsonObject().addProperty("val1", 0);
            }
        }
        DataSaveUtils.getInstance().saveAppData(new Gson().fromJson(data, UpdateBean.class));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = grid(main);
        assertEquals(11, grid.getAdapter().getItemCount());
        assertEquals("批量水印", tileTitle(grid, 0));

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press shows the warning toast. A second press inside two seconds leaves
        // the app without a new toast, so the count stays 1.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出水印相机", ShadowToast.getTextOfLatestToast());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(1, ShadowToast.shownToastCount());
        // MainActivity reads the wall clock (System.currentTimeMillis), so real time must pass.
        Thread.sleep(2100);
        // Once more than two seconds have passed, the press counts as a first press again and
        // warns a second time, bringing the count to 2.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(2, ShadowToast.shownToastCount());
    }

    /** Login refuses an empty phone number, as the code refuses it, and sends no code. */
    @Test
    public void loginRefusesAnEmptyPhoneNumber() {
        idle();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With the phone field left empty, both the code button and the login button show the same
        // toast, and Backend has recorded no code for an empty number.
        click(login, R.id.tv_code);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        click(login, R.id.tv_login);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertNull(Backend.get().getSentCode(""));
    }
}
