/*
 * Drives the card square, goods and news features end to end under Robolectric, following the
 * intents each screen starts and idling the main looper. Users come into being by signing in
 * through the user centre and login screens with the code Backend reports as sent. The profile
 * screen then gives them the nickname and uploaded head that posting a card requires. Pickers are
 * set by turning wheels in the latest dialog and confirming. Album answers are handed to the
 * activity's pending request as a one-Photo list. Uploads and downloads run on other threads and
 * are awaited by polling.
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
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.Backend;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.jzxiang.pickerview.wheel.WheelView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tallaria.watercamera.easyphotos.models.album.entity.Photo;
import com.tallaria.watercamera.http.HttpsUtils;
import com.tallaria.watercamera.models.Card;
import com.tallaria.watercamera.ui.CardInfoActivity;
import com.tallaria.watercamera.ui.GoodsActivity;
import com.tallaria.watercamera.ui.HuFenSquareActivity;
import com.tallaria.watercamera.ui.LoginActivity;
import com.tallaria.watercamera.ui.MainActivity;
import com.tallaria.watercamera.ui.PostCardActivity;
import com.tallaria.watercamera.ui.ScanViewActivity;
import com.tallaria.watercamera.ui.UserCenterActivity;
import com.tallaria.watercamera.ui.UserInfoActivity;
import com.tallaria.watercamera.ui.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.Request;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SquareGoodsNewsJobsTest {

    /**
     * Used both as the main signed-in user's number and as the phone field of every card posted
     * through postCard.
     */
    private static final String TEL = "13800138000";
    /** Grid positions of the tiles with every switch on (see HomeJobsTest). */
    private static final int TILE_GOODS = 8, TILE_NEWS = 9, TILE_SQUARE = 10;

    // ---- helpers ----

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (uploads and downloads run on threads). */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of a 25 ms sleep plus idle, about five seconds. A condition that
        // already holds returns at once.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static <T extends Activity> T start(Activity from, Class<T> type) {
        // Takes the next intent started from the activity, so repeated calls walk through the
        // activities it started, in order.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, next).setup().get();
        idle();
        return activity;
    }

    private static void click(Activity a, int id) {
        // Idles after the click so the work the click posts, such as dialogs and toasts, has run
        // before the caller asserts.
        a.findViewById(id).performClick();
        idle();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static RecyclerView laidOut(Activity a, int id) {
        RecyclerView list = a.findViewById(id);
        // A 6000-pixel-high layout lets long lists bind many rows at once; twelve cards fit
        // without scrolling.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list;
    }

    /** The row at a position, scrolled into view (the rows fill the list's height). */
    private static View row(Activity a, int listId, int position) {
        ((RecyclerView) a.findViewById(listId)).scrollToPosition(position);
        // Scrolling first, then laying out again, binds the row at the position.
        // findViewByPosition returns it afterwards, or null if it is still off screen.
        return laidOut(a, listId).getLayoutManager().findViewByPosition(position);
    }

    private static int rows(Activity a, int listId) {
        // Counts adapter items, which may exceed the rows laid out.
        return ((RecyclerView) a.findViewById(listId)).getAdapter().getItemCount();
    }

    private static MainActivity home() {
        // Runs pending tasks from earlier steps first, so the new home screen reads the state they
        // saved.
        idle();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    private static void tapTile(MainActivity main, int position) {
        // The grid is laid out before the tile's view is looked up; without that,
        // findViewByPosition finds nothing.
        RecyclerView grid = laidOut(main, R.id.recyclerview);
        grid.getLayoutManager().findViewByPosition(position).performClick();
        idle();
    }

    /** Signs in by SMS from the user centre, as a user does. */
    private static void signIn(String tel) {
        idle();
        // Signs out first when a user id is stored, through the profile's exit and the dialog
        // button labelled 确认. This lets tests sign in one number after another.
        if (Utils.isNotEmpty(Utils.getUserId())) {
            UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
            idle();
            click(info, R.id.tv_exit);
            viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认").performClick();
            idle();
        }
        UserCenterActivity center = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        idle();
        click(center, R.id.iv_head);
        // Tapping the head while signed out must start LoginActivity.
        LoginActivity login = start(center, LoginActivity.class);
        click(login, R.id.tv_tel);
        type(login, R.id.et_tel, tel);
        click(login, R.id.tv_code);
        // Reads back the code Backend recorded for the number, so it must follow the tv_code click
        // that sends it.
        type(login, R.id.et_pwd, Backend.get().getSentCode(tel));
        ((CheckBox) login.findViewById(R.id.iv_check)).setChecked(true);
        click(login, R.id.tv_login);
    }

    private static Photo picture(String name, int color) throws Exception {
        // A 60×60 solid-colour PNG in the system temp directory. The Photo's name is name plus
        // ".png", and its size fields match the bitmap.
        File png = File.createTempFile(name, ".png");
        Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new Photo(name + ".png", png.getAbsolutePath(), 0, 60, 60, 0, "image/png", 0);
    }

    /** Answers the album an activity started for a result with one picture. */
    private static void pickPicture(Activity a, Photo photo) {
        // Takes the activity's pending for-result intent, so receiveResult reaches the request it
        // made. The result list goes under keyOfEasyPhotosResult.
        Intent album = shadowOf(a).getNextStartedActivityForResult().intent;
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(photo);
        shadowOf(a).receiveResult(album, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("keyOfEasyPhotosResult", photos));
        idle();
    }

    /** Gives the signed-in user a nickname and an uploaded head in the profile, which posting a card needs. */
    private static void setProfile(String nick) throws Exception {
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        idle();
        // ll_nick opens a dialog where et_code takes the nickname and tv_create applies it.
        click(info, R.id.ll_nick);
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_code)).setText(nick);
        d.findViewById(R.id.tv_create).performClick();
        click(info, R.id.rl_head);
        pickPicture(info, picture("head", 0xFFCC6633));
        // The head picture is uploaded off the main thread. A stored user head means the upload
        // came back.
        waitFor(() -> Utils.isNotEmpty(Utils.getUserHead()));
        click(info, R.id.tv_done);
        // tv_done must report 设置成功; posting a card checks for both the nickname and the head.
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
    }

    /** Turns a picker wheel in the latest dialog to a position. */
    private static void turn(int wheelId, int position) {
        ((WheelView) ShadowDialog.getLatestDialog().findViewById(wheelId)).setCurrentItem(position);
    }

    private static void confirmPicker() {
        // tv_confirm applies whatever the dialog's wheels currently show.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        idle();
    }

    /** Posts a card through the post screen: WeChat name and number, introduction, industry, area, sex, QR picture. */
    private static void postCard(Activity square, String wxName, String wxNumber, String intro,
                                 int industry, int province, int city, boolean female) throws Exception {
        // The tests' own asserts show that post-form indices industry 0, province 2, city 1
        // display as 美妆护肤 and 广东深圳. The filter picker reaches the same place with province 3, city
        // 1.
        click(square, R.id.tv_post_card);
        PostCardActivity post = start(square, PostCardActivity.class);
        type(post, R.id.et_wx_name, wxName);
        type(post, R.id.et_wx_number, wxNumber);
        type(post, R.id.et_tel, TEL);
        type(post, R.id.et_qq, "12345");
        type(post, R.id.et_introduce, intro);
        click(post, R.id.tv_industry);
        turn(R.id.wheel, industry);
        confirmPicker();
        click(post, R.id.tv_area);
        turn(R.id.wheel_province, province);
        turn(R.id.wheel_city, city);
        confirmPicker();
        ((RadioButton) post.findViewById(female ? R.id.rb_female : R.id.rb_male)).setChecked(true);
        click(post, R.id.iv_code);
        pickPicture(post, picture("code", 0xFF000000));
        // The QR picture uploads off the main thread. Posting waits until no dialog is showing, as
        // uploads finish with the latest dialog gone or hidden.
        waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        click(post, R.id.tv_post);
        // A successful post toasts 发布成功 and finishes the form.
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertTrue(post.isFinishing());
    }

    /** A user (by number) signs in, sets a profile and posts a card from the square. */
    private static void userPostsCard(String tel, String wxName, int industry, int province, int city, boolean female) throws Exception {
        signIn(tel);
        // substring(7) of an eleven-digit number keeps its last four digits, so each user's
        // nickname differs by number.
        setProfile("用户" + tel.substring(7));
        HuFenSquareActivity square = Robolectric.buildActivity(HuFenSquareActivity.class).setup().get();
        idle();
        // Derives the other fields from the arguments: the account field is "wx" plus the number
        // and the introduction is 介绍 plus the name.
        postCard(square, wxName, "wx" + tel, "介绍" + wxName, industry, province, city, female);
    }

    private static void refresh(Activity a) {
        ((SmartRefreshLayout) a.findViewById(R.id.refreshLayout)).autoRefresh();
        idle();
    }

    private static String cardName(Activity square, int position) {
        // The name shown on the row at that position, scrolled into view first.
        return text(row(square, R.id.recyclerView, position), R.id.tv_name);
    }

    private static void setVip() {
        // Backend's VIP flag is set, then the app data is saved again so the app reads the new VIP
        // state.
        Backend.get().setVipForTest(true);
        DataSaveUtils.getInstance().saveAppData(new Gson().fromJson(Backend.get().appData(), UpdateBean.class));
    }

    private static String clipboard() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the text of the first item in the primary clip; the copy buttons put the copied
        // value there.
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    // ---- jobs ----

    /** Card square: another user's card and the user's own card posted, listed newest first, opened; numbers copy. */
    @Test
    public void cardsPostedListedOpenedCopiedAndSaved() throws Exception {
        // Another user posts first. The main user then signs in with a profile but no card, so the
        // square opens with one card.
        userPostsCard("13900139001", "阿花", 1, 0, 0, true);
        signIn(TEL);
        setProfile("小王");
        MainActivity main = home();
        tapTile(main, TILE_SQUARE);
        HuFenSquareActivity square = start(main, HuFenSquareActivity.class);
        assertEquals(1, rows(square, R.id.recyclerView));

        // The main user's card, posted second, is listed first after a refresh, with the other
        // user's card below it.
        postCard(square, "小王微商", "wang_wx", "正品代购", 0, 2, 1, false);
        refresh(square);
        assertEquals(2, rows(square, R.id.recyclerView));
        assertEquals("小王微商", cardName(square, 0));
        assertEquals("阿花", cardName(square, 1));

        // tv_add on a row opens that card's detail screen.
        row(square, R.id.recyclerView, 0).findViewById(R.id.tv_add).performClick();
        idle();
        CardInfoActivity info = start(square, CardInfoActivity.class);
        assertEquals("小王微商", text(info.getWindow().getDecorView(), R.id.tv_card_title));
        // The area line shows the industry, then province and city joined, as picked in postCard
        // with indices 0, 2 and 1.
        assertEquals("美妆护肤/广东深圳", text(info.getWindow().getDecorView(), R.id.tv_area));
        assertEquals("正品代购", text(info.getWindow().getDecorView(), R.id.tv_content));
        // tv_wechat copies the account field and tv_tel copies the phone field.
        click(info, R.id.tv_wechat);
        assertEquals("wang_wx", clipboard());
        click(info, R.id.tv_tel);
        assertEquals(TEL, clipboard());

        // A long click on the QR image opens a sheet; its first entry saves the picture.
        info.findViewById(R.id.iv_code).performLongClick();
        ViewGroup sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.lLayout_content);
        sheet.getChildAt(0).performClick();
        java.io.File[] saved = null;
        // Polls for up to ten seconds of real time at 50 ms steps, idling each round. It stops
        // once exactly one non-empty file starting "img_" exists; the length check skips a file
        // still being written.
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            idle();
            saved = new java.io.File(com.tallaria.watercamera.constant.Key.SAVE_PATH).listFiles((d, n) -> n.startsWith("img_"));
            if (saved != null && saved.length == 1 && saved[0].length() > 0) {
                break;
            }
        }
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
    }

    /** Goods: from a clean start, signed out, the server's goods are listed (hot and by type) with their pictures; a picture opens the viewer. */
    @Test
    public void goodsListedByTypeAndPicturesOpen() throws Exception {
        MainActivity main = home();
        tapTile(main, TILE_GOODS);
        GoodsActivity goods = start(main, GoodsActivity.class);
        // Signed out, the server's goods fill both lists with three items each.
        assertEquals(3, rows(goods, R.id.rv_hot));
        assertEquals(3, rows(goods, R.id.recyclerview));
        assertEquals("玻尿酸补水面霜", text(row(goods, R.id.recyclerview, 0), R.id.tv_title));

        // Type tab 3 narrows the list to one item, which has two pictures.
        row(goods, R.id.rv_type, 3).performClick();
        idle();
        assertEquals(1, rows(goods, R.id.recyclerview));
        View first = row(goods, R.id.recyclerview, 0);
        assertEquals("纯棉童装套装", text(first, R.id.tv_title));
        ViewGroup pictures = first.findViewById(R.id.imageLayout);
        assertEquals(2, pictures.getChildCount());
        // The second picture loads off the main thread and is clicked only once its drawable is
        // set.
        waitFor(() -> ((ImageView) pictures.getChildAt(1)).getDrawable() != null);
        pictures.getChildAt(1).performClick();
        idle();
        ScanViewActivity viewer = start(goods, ScanViewActivity.class);
        // The viewer titles itself "2/2", showing it opened at the second of the two pictures.
        assertEquals("2/2", text(viewer.getWindow().getDecorView(), R.id.tv_title));
    }

    /** News: the tile opens the switch's page with its title; with an empty url the tile does nothing. */
    @Test
    public void newsOpensTheSwitchUrlAndAnEmptyUrlDoesNothing() {
        MainActivity main = home();
        tapTile(main, TILE_NEWS);
        WebActivity web = start(main, WebActivity.class);
        // The web screen takes its title and url from the news switch in the saved app data.
        assertEquals("微商资讯", text(web.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("http://help.example/h5/news/list-211.html",
                shadowOf((android.webkit.WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());

        JsonObject data = Backend.get().appData();
        // Finds the switch entry with code S2110337 in the "swt" array and clears its val2.
        for (JsonElement e : data.getAsJsonArray("swt")) {
            if (e.getAsJsonObject().get("code").getAsString().equals("S2110337")) {
                e.getAsJsonObject().addProperty("val2", "");
            }
        }
        // Saved back as the app data. The new home screen reads it, and its news tile then starts
        // nothing.
        DataSaveUtils.getInstance().saveAppData(new Gson().fromJson(data, UpdateBean.class));
        main = home();
        tapTile(main, TILE_NEWS);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    // ---- rules ----

    /** Filters: area, industry and sex each narrow the list; picking "全部" widens it again; no match shows the empty view. */
    @Test
    public void cardFiltersByAreaIndustryAndSex() throws Exception {
        // Two cards that differ in every filter: female, industry 1, province 0, city 0; and male,
        // industry 0, province 2, city 1.
        userPostsCard("13900139001", "阿花", 1, 0, 0, true);
        userPostsCard("13900139002", "阿强", 0, 2, 1, false);
        HuFenSquareActivity square = Robolectric.buildActivity(HuFenSquareActivity.class).setup().get();
        idle();
        assertEquals(2, rows(square, R.id.recyclerView));

        // Filter wheel province 3, city 1 shows as 广东 深圳 and keeps only the second user's card.
        // That matches post index 2, 1, one entry further along.
        click(square, R.id.tv_all_area);
        turn(R.id.wheel_province, 3);
        turn(R.id.wheel_city, 1);
        confirmPicker();
        assertEquals("广东 深圳", text(square.getWindow().getDecorView(), R.id.tv_all_area));
        assertEquals(1, rows(square, R.id.recyclerView));
        assertEquals("阿强", cardName(square, 0));

        click(square, R.id.tv_all_area);
        // Confirming the area picker without turning it clears the area filter, so only the
        // industry filter narrows what follows.
        confirmPicker();
        click(square, R.id.tv_all_industry);
        // Filter industry 2 matches the card posted with industry 1, the first user's card.
        turn(R.id.wheel, 2);
        confirmPicker();
        assertEquals(1, rows(square, R.id.recyclerView));
        assertEquals("阿花", cardName(square, 0));

        click(square, R.id.tv_all_sex);
        turn(R.id.wheel, 1);
        // Sex wheel 1 reads 男, but the industry filter left only a female card. The list empties
        // and empty_view shows.
        confirmPicker();
        assertEquals("男", text(square.getWindow().getDecorView(), R.id.tv_all_sex));
        assertEquals(0, rows(square, R.id.recyclerView));
        assertEquals(View.VISIBLE, square.findViewById(R.id.empty_view).getVisibility());
    }

    /** Paging: twelve cards list ten at first; pulling up at the list's end adds the last two; with no page left a pull adds nothing. */
    @Test
    public void cardSquarePagesTenCardsAtATime() throws Exception {
        for (int i = 0; i < 12; i++) {
            // Twelve numbers from the prefix plus 10 to 21, eleven digits each, each signing in to
            // add one card directly.
            signIn("139001390" + (10 + i));
            Card card = new Card();
            card.setWxname("名片" + i);
            card.setIndustry("美妆护肤");
            card.setProvince("广东");
            card.setCity("深圳");
            card.setSex(1);
            HttpsUtils.addCard(card, quiet());
            idle();
            // The 2 ms pause keeps each card's time apart from the next. Newest first then puts
            // 名片11 at row 0.
            Thread.sleep(2);
        }
        HuFenSquareActivity square = Robolectric.buildActivity(HuFenSquareActivity.class).setup().get();
        idle();
        // The first page holds ten cards, 名片11 down to 名片2 at row 9, since 11 − 9 = 2.
        assertEquals(10, rows(square, R.id.recyclerView));
        assertEquals("名片11", cardName(square, 0));

        assertEquals("名片2", cardName(square, 9)); // reading the last row scrolls the list to its end
        TeamJobsTest.pullUp(square.findViewById(R.id.refreshLayout));
        // Pulling up loads the last page, adding 名片1 and 名片0; 名片0 ends at row 11.
        assertEquals(12, rows(square, R.id.recyclerView));
        assertEquals("名片0", cardName(square, 11));

        TeamJobsTest.pullUp(square.findViewById(R.id.refreshLayout));
        // With no page left, advancing the looper clock by a second lets the pull finish; the
        // count stays at 12.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(12, rows(square, R.id.recyclerView));
    }

    /** Top placement: a non-VIP user meets the VIP dialog; a VIP user's card goes first; a user without a card is told to post. */
    @Test
    public void stickingNeedsVipAndAPostedCard() throws Exception {
        userPostsCard("13900139001", "阿花", 1, 0, 0, true);
        userPostsCard("13900139002", "阿强", 0, 2, 1, false);
        signIn("13900139001");
        HuFenSquareActivity square = Robolectric.buildActivity(HuFenSquareActivity.class).setup().get();
        idle();
        // The second user posted last, so that card starts at the top.
        assertEquals("阿强", cardName(square, 0));
        // Not VIP: tv_top_card shows a dialog instead of moving the card.
        click(square, R.id.tv_top_card);
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        setVip();
        // As VIP the same button toasts 置顶成功. After a refresh the signed-in user's card is first.
        click(square, R.id.tv_top_card);
        assertEquals("置顶成功", ShadowToast.getTextOfLatestToast());
        refresh(square);
        assertEquals("阿花", cardName(square, 0));

        // A third number has no card, so the button toasts 请先发布名片.
        signIn("13900139003");
        click(square, R.id.tv_top_card);
        assertEquals("请先发布名片", toastText());
    }

    /** Posting: signed out goes to login; no nickname or head goes to the profile; the form refuses missing fields; untouched pickers give a real industry and area, not the filter's. */
    @Test
    public void postingACardNeedsAProfileAndTheFormsFields() throws Exception {
        HuFenSquareActivity square = Robolectric.buildActivity(HuFenSquareActivity.class).setup().get();
        idle();
        // Signed out, the post button starts LoginActivity.
        click(square, R.id.tv_post_card);
        start(square, LoginActivity.class);
        signIn(TEL);
        // Signed in without a nickname and head, the post button toasts and opens the profile
        // instead.
        click(square, R.id.tv_post_card);
        assertEquals("请先设置用户昵称、头像", ShadowToast.getTextOfLatestToast());
        start(square, UserInfoActivity.class);

        setProfile("小王");
        click(square, R.id.tv_post_card);
        PostCardActivity post = start(square, PostCardActivity.class);
        type(post, R.id.et_wx_name, "小王微商");
        // The form checks its fields in a fixed order: both account fields, then industry and
        // area, then the QR picture. Each missing one stops posting with its own toast.
        click(post, R.id.tv_post);
        assertEquals("请填写微信昵称和微信号", ShadowToast.getTextOfLatestToast());
        type(post, R.id.et_wx_number, "wang_wx");
        click(post, R.id.tv_post);
        assertEquals("请选择行业和地区", ShadowToast.getTextOfLatestToast());
        // Confirming the pickers unmoved must give a real first industry and area, 美妆护肤 and 北京 北京,
        // and not the filter's catch-all entry.
        click(post, R.id.tv_industry);
        confirmPicker();
        click(post, R.id.tv_area);
        confirmPicker();
        assertEquals("美妆护肤", text(post.getWindow().getDecorView(), R.id.tv_industry));
        assertEquals("北京 北京", text(post.getWindow().getDecorView(), R.id.tv_area));
        click(post, R.id.tv_post);
        assertEquals("请上传微信二维码", ShadowToast.getTextOfLatestToast());
        // Still missing the QR picture, so the form stays open.
        assertFalse(post.isFinishing());
    }

    /** Account cancellation without ever opening the profile: the server's number for the user is the one compared. */
    @Test
    public void accountCancellationComparesTheLoggedInNumberWithoutAProfile() {
        signIn(TEL);
        // Clears the locally stored profile while the sign-in stays. Cancellation must then
        // compare against the number the server has for the user.
        com.tallaria.watercamera.utils.DataSaveUtils.clearUserInfo();
        UserCenterActivity center = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        idle();
        // tv_logout opens the first step; its tv_next leads to a second dialog that asks for the
        // number and a code.
        click(center, R.id.tv_logout);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_next).performClick();
        idle();
        Dialog step2 = ShadowDialog.getLatestDialog();
        ((EditText) step2.findViewById(R.id.et_tel)).setText("13900139000");
        // A different number is refused with a toast before any code is sent.
        step2.findViewById(R.id.tv_code).performClick();
        idle();
        assertEquals("请输入本机已登录的手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) step2.findViewById(R.id.et_tel)).setText(TEL);
        step2.findViewById(R.id.tv_code).performClick();
        idle();
        assertEquals("验证码发送成功", ShadowToast.getTextOfLatestToast());
        ((EditText) step2.findViewById(R.id.et_code)).setText(Backend.get().getSentCode(TEL));
        // With the right number and the code Backend sent, tv_next moves on to a new dialog.
        step2.findViewById(R.id.tv_next).performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog() != step2);
    }

    // ---- small helpers for the rules ----

    private static BaseCallback<ResultBean> quiet() {
        // A callback that ignores every outcome except success, where it asserts that the server
        // reported success.
        return new BaseCallback<ResultBean>() {
            @Override
            public void onRequestBefore() {
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                assertTrue(resultBean.isIssucc());
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }
        };
    }

    private static String toastText() {
        // String.valueOf turns a missing toast into the text "null" rather than null.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    private static View viewWithText(View root, String text) {
        // Searches the whole tree depth first and returns the first TextView whose text matches,
        // or null when none does.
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
}
