/*
 * Drives the team screens end to end under Robolectric. Each test starts MainActivity and signs in
 * through LoginActivity with the code Backend reports as sent. It sets a nick and avatar, then
 * walks the create, join, dynamics, member and invite flows by clicking views, answering started
 * activities with results, and reading toasts and dialogs. The helpers share one rule: after every
 * click the main looper is idled so posted work finishes before the next assertion, and a started
 * activity is taken from the shadow's queue and built from that exact intent so its extras arrive.
 * Steps whose answer comes back from another thread are polled with waitFor.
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
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.gtdev5.geetolsdk.mylibrary.http.Backend;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.tallaria.watercamera.easyphotos.models.album.entity.Photo;
import com.tallaria.watercamera.team.CreateTeamActivity;
import com.tallaria.watercamera.team.JoinTeamActivity;
import com.tallaria.watercamera.team.InviteMemberActivity;
import com.tallaria.watercamera.team.TeamInfoActivity;
import com.tallaria.watercamera.team.TeamMemberActivity;
import com.tallaria.watercamera.team.TeamListActivity;
import com.tallaria.watercamera.http.HttpsUtils;
import com.tallaria.watercamera.team.SendDynamicsActivity;
import com.tallaria.watercamera.ui.CustomScanActivity;
import com.tallaria.watercamera.utils.CommonUtils;
import com.tallaria.watercamera.team.MyTeamActivity;
import com.tallaria.watercamera.ui.LoginActivity;
import com.tallaria.watercamera.ui.MainActivity;
import com.tallaria.watercamera.ui.UserInfoActivity;
import com.tallaria.watercamera.utils.DataSaveUtils;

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

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TeamJobsTest {

    /**
     * Two accounts: the founder creates teams and the member joins them, so tests log out and in
     * again to switch sides while the same MainActivity stays open.
     */
    private static final String FOUNDER = "13800138000";
    private static final String MEMBER = "13900139000";

    // ---- helpers ----

    private static void idle() {
        // Runs the tasks that are due now on the paused main looper, including ones they post;
        // posts delayed into the future stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls at most 200 times with 25 ms sleeps, about five seconds in all, idling after each
     * sleep so callbacks posted from other threads get delivered. The final check is the
     * assertion, so a condition that turns true on the last pass still succeeds.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static MainActivity home() {
        idle();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    private static <T extends Activity> T start(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each started activity can be
        // consumed once and a second call moves on to the next one.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        // The activity is built from the started intent itself so extras such as team_id reach it
        // exactly as the app sent them.
        T activity = Robolectric.buildActivity(type, next).setup().get();
        idle();
        return activity;
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        // Looking outside list rows matters because rows reuse ids such as tv_name, and a row's
        // view must not be read in place of the screen's own.
        return ((TextView) outsideLists(a.getWindow().getDecorView(), id)).getText().toString();
    }

    /** The view with the id that is not inside a list row. */
    private static View outsideLists(View root, int id) {
        // Depth-first search where the first match wins; a RecyclerView's whole subtree is
        // skipped, so a view inside a row is never returned.
        if (root.getId() == id) {
            return root;
        }
        if (root instanceof ViewGroup && !(root instanceof RecyclerView)) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = outsideLists(((ViewGroup) root).getChildAt(i), id);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** The team tile (团队管理) at grid position 7. */
    private static void tapTeamTile(MainActivity main) {
        // The grid has no usable size in the test window, so it is measured at exactly 1080 by
        // 4000 and laid out; without this findViewByPosition(7) returns null because no row view
        // has been created.
        RecyclerView grid = main.findViewById(R.id.recyclerview);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 4000);
        grid.getLayoutManager().findViewByPosition(7).performClick();
        idle();
    }

    /** Signs in by SMS: code requested, the sent code typed, agreement ticked. */
    private static void login(String tel) {
        // A fresh LoginActivity each time. The steps keep the screen's order: tv_tel first, then
        // the number, tv_code to request a code that Backend can then report for that number, and
        // the agreement box ticked before tv_login.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_tel);
        type(login, R.id.et_tel, tel);
        click(login, R.id.tv_code);
        type(login, R.id.et_pwd, Backend.get().getSentCode(tel));
        ((CheckBox) login.findViewById(R.id.iv_check)).setChecked(true);
        click(login, R.id.tv_login);
        // Sign-in has to leave a non-empty user id, which the other screens read through Utils.
        assertTrue(Utils.isNotEmpty(Utils.getUserId()));
    }

    /** Leaves the account as the profile screen's exit does. */
    private static void logout() {
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        idle();
        click(info, R.id.tv_exit);
        // The confirming button is found by its label in the latest dialog; if no view carries
        // that text, viewWithText gives null and the click throws.
        viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认").performClick();
        idle();
    }

    /** A solid picture file for the album to return. */
    private static File picture(String name, int colour) throws Exception {
        // 64 by 64 matches the width and height that albumReturns puts into each Photo.
        Bitmap b = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        b.eraseColor(colour);
        return save(b, name);
    }

    private static File save(Bitmap b, String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** Answers the album started by the last click on a with the given pictures. */
    private static void albumReturns(Activity a, File... files) {
        // The album must be the next unconsumed started intent of a, so this has to follow the
        // click that opened it with no other start in between.
        Intent album = shadowOf(a).getNextStartedActivity();
        assertNotNull("no album started", album);
        ArrayList<Photo> photos = new ArrayList<>();
        for (File f : files) {
            photos.add(new Photo(f.getName(), f.getAbsolutePath(), 0, 64, 64, f.length(), "image/png", 0));
        }
        // The pictures go back under the key keyOfEasyPhotosResult as a Photo list built from each
        // file's name, absolute path and length.
        shadowOf(a).receiveResult(album, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("keyOfEasyPhotosResult", photos));
        idle();
    }

    /** Waits until the upload's progress dialog is gone. */
    private static void uploaded() throws InterruptedException {
        // This is also true when no dialog was ever shown, or when an earlier dialog is already
        // hidden, so it only waits for an upload whose dialog is still showing.
        waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Nick and avatar set on the profile screen, as creating or joining a team needs. */
    private static void profile(String nick) throws Exception {
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        idle();
        // The nick is set before the avatar; the nick dialog's et_code takes the text and its
        // tv_create confirms.
        click(info, R.id.ll_nick);
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_code)).setText(nick);
        d.findViewById(R.id.tv_create).performClick();
        idle();
        click(info, R.id.rl_head);
        albumReturns(info, picture(nick + ".png", Color.BLUE));
        // The avatar upload answers from another thread, so the test polls until Utils reports a
        // head image before pressing tv_done.
        waitFor(() -> Utils.isNotEmpty(Utils.getUserHead()));
        click(info, R.id.tv_done);
        assertEquals(nick, DataSaveUtils.getUserInfo().getNick());
    }

    /** From the home prompt: creates a team through CreateTeamActivity and returns the team screen. */
    private static MyTeamActivity createTeam(MainActivity main, String name, String slogan, boolean audit) throws Exception {
        // Requires a signed-in user with a profile; otherwise the click starts LoginActivity or
        // UserInfoActivity and start() fails its class check.
        main.findViewById(R.id.tv_create_team).performClick();
        idle();
        return fillCreate(start(main, CreateTeamActivity.class), name, slogan, audit);
    }

    private static MyTeamActivity fillCreate(CreateTeamActivity create, String name, String slogan, boolean audit) throws Exception {
        // The picture is chosen and uploaded before the text fields are typed and before
        // tv_create; the team name doubles as the file name, so each team gets its own picture
        // file.
        click(create, R.id.iv_head);
        albumReturns(create, picture(name + ".png", Color.RED));
        uploaded();
        type(create, R.id.et_name, name);
        type(create, R.id.et_slogan, slogan);
        ((SwitchCompat) create.findViewById(R.id.switch_audit)).setChecked(audit);
        click(create, R.id.tv_create);
        return start(create, MyTeamActivity.class);
    }

    private static View row(RecyclerView rv, int position) {
        // A height of 20000 lays out every row of a short list; findViewByPosition gives null for
        // a position that was not laid out.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv.getLayoutManager().findViewByPosition(position);
    }

    private static View viewWithText(View root, String text) {
        // Matches the whole text exactly and returns the first hit depth-first; unlike
        // outsideLists it does look inside RecyclerViews.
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

    /** Prompt: logged out, the tile shows create/join, both lead to login; without a profile create leads to it. */
    @Test
    public void promptSendsToLoginThenToProfile() {
        // Signed out, both prompt buttons start LoginActivity; each getNextStartedActivity
        // consumes one intent, so the second check sees only the second click's start.
        MainActivity main = home();
        tapTeamTile(main);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_team).getVisibility());
        click(main, R.id.tv_create_team);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(main, R.id.tv_join_team);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Signed in without a profile, create shows the toast and goes to UserInfoActivity, while
        // join goes straight to JoinTeamActivity.
        login(FOUNDER);
        tapTeamTile(main);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_team).getVisibility());
        click(main, R.id.tv_create_team);
        assertEquals("您还未设置昵称、头像信息", ShadowToast.getTextOfLatestToast());
        assertEquals(UserInfoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(main, R.id.tv_join_team);
        assertEquals(com.tallaria.watercamera.team.JoinTeamActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Create: name, slogan, picture and audit make the team; the tile then opens it. */
    @Test
    public void createdTeamOpensFromTheTile() throws Exception {
        MainActivity main = home();
        login(FOUNDER);
        profile("老王");
        MyTeamActivity team = createTeam(main, "飞鹰团队", "勇往直前", true);
        assertEquals("飞鹰团队", text(team, R.id.tv_name));
        assertEquals("勇往直前", text(team, R.id.tv_slogan));
        // 0 is the default when the extra is absent, so a positive value shows the create screen
        // passed a real id.
        long id = team.getIntent().getLongExtra("team_id", 0);
        assertTrue(id > 0);

        // Once a team exists, the tile skips the prompt and starts MyTeamActivity with the same
        // id.
        tapTeamTile(main);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MyTeamActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getLongExtra("team_id", 0));
    }

    /** Join: the id typed finds the team and the request waits for audit; a QR picture from the album finds it too. */
    @Test
    public void joinBySearchAndByScannedPicture() throws Exception {
        MainActivity main = home();
        login(FOUNDER);
        profile("老王");
        long id = createTeam(main, "飞鹰团队", "勇往直前", true).getIntent().getLongExtra("team_id", 0);
        // The founder's team was created with audit on, so the member's request stays pending
        // rather than joining at once.
        logout();
        login(MEMBER);
        profile("小李");

        tapTeamTile(main);
        click(main, R.id.tv_join_team);
        JoinTeamActivity join = start(main, JoinTeamActivity.class);
        type(join, R.id.et_id, String.valueOf(id));
        click(join, R.id.tv_search);
        assertEquals(View.VISIBLE, join.findViewById(R.id.ll_team_info).getVisibility());
        // Expected texts are built from the same format strings the screen uses, so only the
        // filled-in values are under test.
        assertEquals(join.getString(R.string.team_name, "飞鹰团队"), text(join, R.id.tv_name));
        assertEquals(join.getString(R.string.team_slogan, "勇往直前"), text(join, R.id.tv_slogan));
        click(join, R.id.tv_join);
        assertEquals("申请已发送", ShadowToast.getTextOfLatestToast());

        // A fresh JoinTeamActivity, so the scanned result fills an empty screen rather than the
        // one already showing the search result.
        JoinTeamActivity again = Robolectric.buildActivity(JoinTeamActivity.class).setup().get();
        click(again, R.id.tv_scan);
        CustomScanActivity scan = start(again, CustomScanActivity.class);
        // The code holds code_prefix followed by the id, the same content the invite test decodes
        // from the team card.
        Bitmap qr = CommonUtils.generateBitmap(again.getString(R.string.code_prefix) + id, 300, 300, Color.WHITE, Color.BLACK);
        File code = save(qr, "code.png");
        click(scan, R.id.iv_album);
        Intent album = shadowOf(scan).getNextStartedActivity();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(code.getAbsolutePath());
        // The scanner's album answers with plain paths under keyOfEasyPhotosResultPaths, not with
        // the Photo list that albumReturns sends.
        shadowOf(scan).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("keyOfEasyPhotosResultPaths", paths));
        // The scanner finishes once it has read the picture, and the team then shows on the
        // JoinTeamActivity that started it.
        waitFor(scan::isFinishing);
        assertEquals(join.getString(R.string.team_id, id + ""), text(again, R.id.tv_id));
        assertEquals(join.getString(R.string.team_name, "飞鹰团队"), text(again, R.id.tv_name));
    }

    /** My team: a dynamic with text and two photos is sent and listed; its author deletes it. */
    @Test
    public void dynamicSentListedAndDeleted() throws Exception {
        MainActivity main = home();
        login(FOUNDER);
        profile("老王");
        // Audit off here, so nothing waits on approval.
        MyTeamActivity team = createTeam(main, "飞鹰团队", "勇往直前", false);
        click(team, R.id.iv_write);
        SendDynamicsActivity send = start(team, SendDynamicsActivity.class);
        type(send, R.id.et_content, "今日开单三件");
        GridView grid = send.findViewById(R.id.gridView);
        // Grid position 0 opens the album; the view argument can be null because only the position
        // is passed on to the click.
        grid.performItemClick(null, 0, 0);
        albumReturns(send, picture("a.png", Color.GREEN), picture("b.png", Color.YELLOW));
        click(send, R.id.tv_send);
        // Sending finishes the screen only when the upload and the post succeed, which happens off
        // the main thread, hence the polling.
        waitFor(send::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        RecyclerView list = team.findViewById(R.id.recyclerView);
        // The team is new, so the one dynamic just sent is the whole list.
        assertEquals(1, list.getAdapter().getItemCount());
        View row = row(list, 0);
        assertEquals("今日开单三件", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("老王", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // Two pictures returned from the album give two child views in the row's image layout.
        assertEquals(2, ((ViewGroup) row.findViewById(R.id.imageLayout)).getChildCount());

        // tv_del asks for confirmation first; tv_continue in that dialog confirms the deletion.
        row.findViewById(R.id.tv_del).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_continue).performClick();
        idle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /** Members: a join request is approved, the member gets a level from the team's list, then is removed. */
    @Test
    public void requestApprovedLevelSetMemberRemoved() throws Exception {
        MainActivity main = home();
        login(FOUNDER);
        profile("老王");
        MyTeamActivity team = createTeam(main, "飞鹰团队", "勇往直前", true);
        long id = team.getIntent().getLongExtra("team_id", 0);
        // tv_team_culture opens TeamInfoActivity, where tv_add_level appends an editable row to
        // ll_add_level; its et_jb takes the level name saved with tv_save.
        click(team, R.id.tv_team_culture);
        TeamInfoActivity info = start(team, TeamInfoActivity.class);
        click(info, R.id.tv_add_level);
        ViewGroup levels = info.findViewById(R.id.ll_add_level);
        ((EditText) levels.getChildAt(0).findViewById(R.id.et_jb)).setText("金牌");
        click(info, R.id.tv_save);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        logout();
        login(MEMBER);
        profile("小李");
        // The member joins by typing the id directly, without going through the home tile.
        JoinTeamActivity join = Robolectric.buildActivity(JoinTeamActivity.class).setup().get();
        type(join, R.id.et_id, String.valueOf(id));
        click(join, R.id.tv_search);
        click(join, R.id.tv_join);
        logout();
        // Back as founder, the MyTeamActivity built earlier is reused to open the member screen.
        login(FOUNDER);

        click(team, R.id.tv_team_member);
        TeamMemberActivity members = start(team, TeamMemberActivity.class);
        RecyclerView list = members.findViewById(R.id.recyclerview);
        // One item before the switch; tv_examine then shows the pending requests in the same
        // RecyclerView.
        assertEquals(1, list.getAdapter().getItemCount());
        click(members, R.id.tv_examine);
        View request = row(list, 0);
        assertEquals(members.getString(R.string.member_name, "小李"), ((TextView) request.findViewById(R.id.tv_name)).getText().toString());
        request.findViewById(R.id.tv_pass).performClick();
        idle();
        assertEquals("已通过", ShadowToast.getTextOfLatestToast());
        // After approval the row's button reads the approved text in place, and the row stays in
        // the list.
        assertEquals("已通过", ((TextView) row(list, 0).findViewById(R.id.tv_pass)).getText().toString());

        click(members, R.id.tv_member);
        // The members tab now lists two people, the founder and the approved member, with the
        // member at position 1.
        assertEquals(2, list.getAdapter().getItemCount());
        View member = row(list, 1);
        assertEquals("小李", ((TextView) member.findViewById(R.id.tv_name)).getText().toString());
        // The level reads through the team_level format with the unset text until one is chosen.
        assertEquals(members.getString(R.string.team_level, "未设置"), ((TextView) member.findViewById(R.id.tv_level)).getText().toString());
        member.findViewById(R.id.iv_set).performClick();
        idle();
        // The level dialog lists the names defined earlier on the team info screen, and the choice
        // is picked by its label.
        viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "金牌").performClick();
        idle();
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals(members.getString(R.string.team_level, "金牌"), ((TextView) row(list, 1).findViewById(R.id.tv_level)).getText().toString());
        // Removing the member leaves one entry in the list.
        row(list, 1).findViewById(R.id.tv_del).performClick();
        idle();
        assertEquals("已移除", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /** Invite: the card's QR code holds the team id; it is saved for sharing; WeChat not installed says so. */
    @Test
    public void inviteCodeSavedAndMissingShareTarget() throws Exception {
        MainActivity main = home();
        login(FOUNDER);
        profile("老王");
        MyTeamActivity team = createTeam(main, "飞鹰团队", "勇往直前", false);
        long id = team.getIntent().getLongExtra("team_id", 0);
        click(team, R.id.tv_team_invite);
        InviteMemberActivity invite = start(team, InviteMemberActivity.class);
        assertEquals(invite.getString(R.string.team_name, "飞鹰团队"), text(invite, R.id.tv_name));
        // iv_code must hold a BitmapDrawable; any other drawable type makes this cast throw.
        Bitmap code = ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) invite.findViewById(R.id.iv_code)).getDrawable()).getBitmap();
        assertEquals(invite.getString(R.string.code_prefix) + id, decode(code));

        // The storage permission is granted first because sharing writes the card image under
        // TEMP_SAVE_PATH.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(invite, R.id.tv_share);
        // The share dialog with tv_wx appears only once the card has been saved, so waiting for it
        // also waits for the file.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_wx) != null);
        // Only files whose names start with invice count; listFiles gives null if the folder does
        // not exist, and more than one match fails the length check.
        File[] saved = new File(com.tallaria.watercamera.constant.Key.TEMP_SAVE_PATH).listFiles((d, n) -> n.startsWith("invice"));
        assertEquals(1, saved.length);
        assertEquals(invite.getString(R.string.code_prefix) + id, decode(android.graphics.BitmapFactory.decodeFile(saved[0].getPath())));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_wx).performClick();
        idle();
        // No app in the test environment takes this share, so the screen answers with the toast
        // instead of sharing.
        assertEquals("您还未安装微信，无法分享", ShadowToast.getTextOfLatestToast());
    }

    /** Team info: name, slogan and audit edited and saved show again; the founder dissolves the team. */
    @Test
    public void teamInfoEditedThenDissolved() throws Exception {
        MainActivity main = home();
        login(FOUNDER);
        profile("老王");
        MyTeamActivity team = createTeam(main, "飞鹰团队", "勇往直前", false);
        long id = team.getIntent().getLongExtra("team_id", 0);
        // The team picture also opens TeamInfoActivity; the name and slogan are edited through the
        // same text dialog used for the nick.
        click(team, R.id.iv_head);
        TeamInfoActivity info = start(team, TeamInfoActivity.class);
        editDialog(info, R.id.tv_team_name, "雄鹰团队");
        editDialog(info, R.id.tv_team_slogan, "一起飞");
        ((SwitchCompat) info.findViewById(R.id.switchCompat)).setChecked(true);
        click(info, R.id.tv_save);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Saving updates the still-open team screen without reopening it.
        assertEquals("雄鹰团队", text(team, R.id.tv_name));

        // TeamInfoActivity reads its id from the extra named id, unlike MyTeamActivity's team_id.
        Intent reopen = new Intent(RuntimeEnvironment.getApplication(), TeamInfoActivity.class).putExtra("id", id);
        // With the stored team list removed, the reopened screen can only show what the server
        // holds, so the saved values are proven stored remotely.
        SpUtils.getInstance().remove(DataSaveUtils.TEAM_LIST);
        TeamInfoActivity again = Robolectric.buildActivity(TeamInfoActivity.class, reopen).setup().get();
        idle();
        assertEquals("雄鹰团队", text(again, R.id.tv_team_name));
        assertEquals("一起飞", text(again, R.id.tv_team_slogan));
        assertTrue(((SwitchCompat) again.findViewById(R.id.switchCompat)).isChecked());
        // For the founder, tv_done offers to dissolve the team.
        assertEquals("解散团队", text(again, R.id.tv_done));
        click(again, R.id.tv_done);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_continue).performClick();
        idle();
        assertTrue(again.isFinishing());
        // Dissolving finishes both the info screen and the team screen, and the tile falls back to
        // the create and join prompt.
        assertTrue(team.isFinishing());
        tapTeamTile(main);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_team).getVisibility());
    }

    private static void editDialog(Activity a, int row, String text) {
        // The edit dialog reuses the ids et_code and tv_create, the same ones the nick dialog has.
        click(a, row);
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_code)).setText(text);
        d.findViewById(R.id.tv_create).performClick();
        idle();
    }

    private static String decode(Bitmap b) throws Exception {
        // The pixels are copied out as packed ARGB ints, one per pixel, row by row, into an array
        // of width times height.
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // The luminance source feeds a hybrid binarizer, and QRCodeReader throws a
        // NotFoundException when no code can be found in the picture.
        return new com.google.zxing.qrcode.QRCodeReader().decode(new com.google.zxing.BinaryBitmap(
                new com.google.zxing.common.HybridBinarizer(new com.google.zxing.RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
    }

    // ---- rules ----

    /** My team: five dynamics a page, the rest on pulling up; switching teams is remembered for the tile;
     *  a team not stored on the device still opens (its dynamics load before the team lookup returns). */
    @Test
    public void pagesSwitchingAndTheRememberedTeam() throws Exception {
        MainActivity main = home();
        login(FOUNDER);
        profile("老王");
        MyTeamActivity first = createTeam(main, "飞鹰团队", "勇往直前", false);
        long firstId = first.getIntent().getLongExtra("team_id", 0);
        // Six dynamics are posted straight through HttpsUtils, not through the send screen;
        // NoCallback ignores the answers because the list is read later.
        for (int i = 1; i <= 6; i++) {
            HttpsUtils.addDynamics(firstId, "动态" + i, "2024-01-0" + i, "", new NoCallback<>());
        }
        idle();
        // tv_more opens a menu dialog; its create entry starts CreateTeamActivity from the team
        // screen.
        click(first, R.id.tv_more);
        viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "创建团队").performClick();
        idle();
        MyTeamActivity second = fillCreate(start(first, CreateTeamActivity.class), "猎豹团队", "快人一步", false);
        long secondId = second.getIntent().getLongExtra("team_id", 0);

        // the stored list forgotten: the first team opens from the server alone
        SpUtils.getInstance().remove(DataSaveUtils.TEAM_LIST);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MyTeamActivity.class).putExtra("team_id", firstId);
        MyTeamActivity team = Robolectric.buildActivity(MyTeamActivity.class, open).setup().get();
        idle();
        assertEquals("飞鹰团队", text(team, R.id.tv_name));
        RecyclerView list = team.findViewById(R.id.recyclerView);
        // Newest first, five a page: of dynamics 1 to 6, the first page holds 6, 5, 4, 3 and 2, so
        // row 4 is the second one posted.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("动态2", ((TextView) row(list, 4).findViewById(R.id.tv_content)).getText().toString()); // reading the last row scrolls the list to its end
        // Pulling up loads the next page, which holds only the oldest dynamic, giving six in all
        // with the first one posted last.
        pullUp(team.findViewById(R.id.refreshLayout));
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("动态1", ((com.tallaria.watercamera.team.adapter.DynamicAdapter) list.getAdapter()).getData().get(5).getContent());

        // switch to the first team from the second's screen; the tile opens it next time
        tapTeamTile(main);
        // The tile's start, which opens the remembered second team, is consumed and dropped so the
        // later check sees only the start from the second tap.
        shadowOf(main).getNextStartedActivity();
        click(second, R.id.tv_more);
        viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "切换团队").performClick();
        idle();
        TeamListActivity teams = start(second, TeamListActivity.class);
        RecyclerView rows = teams.findViewById(R.id.recyclerview);
        assertEquals(2, rows.getAdapter().getItemCount());
        // Choosing a row finishes TeamListActivity and switches the open second-team screen to
        // show the chosen team.
        row(rows, 0).performClick();
        idle();
        assertTrue(teams.isFinishing());
        assertEquals("飞鹰团队", text(second, R.id.tv_name));
        tapTeamTile(main);
        // The tile now starts the team chosen in the list, not the one created last.
        assertEquals(firstId, shadowOf(main).getNextStartedActivity().getLongExtra("team_id", 0));
        assertTrue(secondId != firstId);
    }

    /** Join: an id longer than any team id is not found, and the screen stays open. */
    @Test
    public void overlongIdIsNotFound() {
        home();
        login(MEMBER);
        JoinTeamActivity join = Robolectric.buildActivity(JoinTeamActivity.class).setup().get();
        // Twenty digits, more than the nineteen of Long.MAX_VALUE, so the text cannot be held as a
        // long id.
        type(join, R.id.et_id, "12345678901234567890");
        click(join, R.id.tv_search);
        assertEquals("未找到团队", ShadowToast.getTextOfLatestToast());
        assertFalse(join.isFinishing());
    }

    /** Pulls a refresh layout up by touch, as a finger does at the list's end. */
    static void pullUp(View layout) {
        // The events go straight to the layout's onTouchEvent, skipping dispatch: a down at y
        // 1500, then moves to 1400 and 200 drag 1300 pixels upward before the finger lifts.
        long t = android.os.SystemClock.uptimeMillis();
        layout.onTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 500, 1500, 0));
        layout.onTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_MOVE, 500, 1400, 0));
        layout.onTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_MOVE, 500, 200, 0));
        layout.onTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 500, 200, 0));
        idle();
    }

    /** A callback for calls whose answer the test reads elsewhere. */
    private static class NoCallback<T> extends com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback<T> {
        @Override public void onRequestBefore() { }
        @Override public void onFailure(okhttp3.Request request, Exception e) { }
        @Override public void onSuccess(okhttp3.Response response, T t) { }
        @Override public void onError(okhttp3.Response response, int code, Exception e) { }
    }
}
