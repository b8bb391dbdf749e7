/*
 * Drives the home page list, moments, voice and video call, group call, new friends and chat font
 * screens under Robolectric as a user taps through them. freshModels gives each test cleared
 * singleton models, seeded default roles, VIP with refreshed app data, granted permissions and a
 * content provider under the media authority whose PATHS map answerPicture fills. Pickers are not
 * run: answerPerson and answerPicture hand a result straight back to the screen that started them.
 * Set screens are paused and resumed after an editor saves so they reload, and some tests call
 * resetModels mid-test and restart the screen to show that a deletion reached the database.
 */
package com.screenshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.Backend;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.screenshot.bean.ShopUserBean;
import com.screenshot.dao.SQLdaoManager;
import com.screenshot.model.ShopUserModel;
import com.screenshot.ui.activity.main.FunctionActivity;
import com.screenshot.ui.activity.wxactivity.WxFunMainAddActivity;
import com.screenshot.ui.activity.wxactivity.WxFunMainSetActivity;
import com.screenshot.ui.activity.wxpreview.WxMainPagePreviewActivity;
import com.screenshot.ui.activity.wxactivity.WxAloneSetActivity;
import com.screenshot.ui.activity.wxactivity.WxFontSetActivity;
import com.screenshot.ui.activity.wxactivity.WxTextActivity;
import com.screenshot.ui.activity.wxpreview.WxAloneChatActivity;
import com.screenshot.ui.activity.wxactivity.WxNewFriendAddActivity;
import com.screenshot.ui.activity.wxpreview.WxNewFriendPreviewActivity;
import com.screenshot.ui.activity.wxactivity.WxFunVoiceChatSetActivity;
import com.screenshot.ui.activity.wxactivity.WxGroupVoiceChatSetActivity;
import com.screenshot.ui.activity.wxactivity.WxGroupVoiceUserSetActivity;
import com.screenshot.ui.activity.wxactivity.WxVedioCallSetActivity;
import com.screenshot.ui.activity.wxpreview.WxALoneShipinWaitingPreviewActivity;
import com.screenshot.ui.activity.wxpreview.WxALoneVoicePreviewActivity;
import com.screenshot.ui.activity.wxpreview.WxAloneShipinPreviewActivity;
import com.screenshot.ui.activity.wxpreview.WxAloneVoiceWaitingPreviewActivity;
import com.screenshot.ui.activity.wxpreview.WxGroupCallPreviewActivity;
import com.screenshot.ui.activity.wxactivity.WxMomentAddActivity;
import com.screenshot.ui.activity.wxactivity.WxMomentBaseSetActivity;
import com.screenshot.ui.activity.wxactivity.WxMomentBaseSuggestAddActivity;
import com.screenshot.ui.activity.wxactivity.WxMomentSetActivity;
import com.screenshot.ui.activity.wxactivity.WxMomentSuggestSetActivity;
import com.screenshot.ui.activity.wxactivity.WxMomentZanSetActivity;
import com.screenshot.ui.activity.wxpreview.WxMomentPreviewActivity;
import com.tallaria.watercamera.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WxSocialJobsTest {

    /** The media store the picker answers from: content uri to file path. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Maps each content URI string handed to a screen to the path of the picture file behind
         * it; cleared before every test so numbering starts again at 1.
         */
        static final Map<String, String> PATHS = new HashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Answers any query with one row holding the mapped path under the columns asked for;
            // MatrixCursor needs the row to match the column count, so callers must ask for
            // exactly one column, and an unknown URI yields a null value.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{PATHS.get(uri.toString())});
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writing is never needed, so this and the remaining methods report nothing done.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The app's models are process singletons caching the last test's database rows. */
    @Before
    public void freshModels() throws Exception {
        // Models are cleared first so the FunctionActivity setup seeds roles into models bound to
        // this test's database.
        resetModels();
        Robolectric.buildActivity(FunctionActivity.class).setup(); // seeds the default roles as the app does
        SpUtils.getInstance().putBoolean("is_confirm_disclaimer", true);
        // VIP is switched on before the update request, so the app data saved in onSuccess is
        // fetched after the switch.
        Backend.get().setVipForTest(true);
        HttpUtils.getInstance().postUpdate(new BaseCallback<UpdateBean>() {
            @Override
            public void onRequestBefore() {
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onSuccess(Response response, UpdateBean result) {
                DataSaveUtils.getInstance().saveAppData(result);
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
        MediaProvider.PATHS.clear();
        // Registering under the media authority routes queries on MediaStore image URIs to
        // MediaProvider.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        // Granted up front so picker rows open the picker at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(com.screenshot.util.PermissionUtils.permissions);
        // Delivers the update callback and other posted work before the test begins.
        idle();
    }

    /** Forgets the models' cached rows, as a new start of the app does. */
    private static void resetModels() throws Exception {
        String[] models = {"ShopUserModel", "MsgAloneModel", "MsgGroupModel", "GroupInfoModel", "MsgWxMainModel",
                "WxMomentModel", "WxNewFriendModel", "GroupCallUserModel", "ZfbShopUserModel"};
        for (String name : models) {
            Class<?> cls = Class.forName("com.screenshot.model." + name);
            for (Field f : cls.getDeclaredFields()) {
                // Only static fields typed as the class itself, the held instances, are cleared;
                // other static state in the models is kept.
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == cls) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    // ---------------------------------------------------------------- helpers

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent fun(Class<?> cls, long id) {
        return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("fun_id", id);
    }

    private static <T extends Activity> ActivityController<T> start(Class<T> cls, Intent intent) {
        // setup runs create, start and resume; idling afterwards runs what those steps posted.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        idle();
        return c;
    }

    /** Follows the intent the screen just started. */
    private static <T extends Activity> T follow(Activity from, Class<T> expected) {
        return start(expected, next(from, expected)).get();
    }

    private static Intent next(Activity from, Class<?> expected) {
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // followed once.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    private static void clickInDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        idle();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String appToast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }

    /** Returns a result to a screen that started another one for a result. */
    private static void answer(Activity caller, Intent started, Intent result) {
        shadowOf(caller).receiveResult(started, Activity.RESULT_OK, result);
        idle();
    }

    /** Answers the persons screen a set screen opened for a result with the named role. */
    private static void answerPerson(Activity caller, String name) {
        Intent open = shadowOf(caller).getNextStartedActivity();
        assertNotNull(open);
        // The persons screen is never run; the caller gets the person_id extra directly, looked up
        // by name among stored roles.
        answer(caller, open, new Intent().putExtra("person_id", role(name).get_id()));
    }

    private static ShopUserBean role(String name) {
        for (ShopUserBean bean : SQLdaoManager.queryAllShopUser()) {
            if (name.equals(bean.getName())) return bean;
        }
        // Fails when no stored role has exactly that name.
        throw new AssertionError("no role " + name);
    }

    /** Answers the image picker a set screen opened with a new picture file. */
    private static String answerPicture(Activity caller, String name) throws Exception {
        Intent pick = shadowOf(caller).getNextStartedActivity();
        // Only an ACTION_PICK intent is accepted, so a screen that started something else fails
        // here.
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(48, 48, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", f);
        // Each picture gets the next number under the external images URI, 1 for the first in a
        // test, 2 for the second, so earlier entries are not overwritten.
        Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(MediaProvider.PATHS.size() + 1));
        MediaProvider.PATHS.put(uri.toString(), f.getPath());
        answer(caller, pick, new Intent().setData(uri));
        // The path is returned so tests can compare it with what the screen stored or passed on.
        return f.getPath();
    }

    /** Saves through the title button; some editors ignore a second tap within half a second. */
    private static void save(Activity a) {
        try {
            // 510 ms lies past the 500 ms window in which an editor drops a repeat tap.
            Thread.sleep(510);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        click(a, R.id.tv_title_right);
    }

    /** All texts a list's rows show. */
    private static List<String> rowTexts(AdapterView<?> list) {
        List<String> texts = new ArrayList<>();
        Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            collect(adapter.getView(i, null, list), texts);
        }
        return texts;
    }

    private static void collect(View v, List<String> out) {
        // Hidden views and everything under them are skipped; text is taken depth-first, a
        // parent's before its children's.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    // ---------------------------------------------------------------- WeChat home page

    private static void addHomeEntry(ActivityController<WxFunMainSetActivity> c, String sender, String text, String num,
                                     String group) {
        click(c.get(), R.id.bt_add_dialogue);
        WxFunMainAddActivity add = follow(c.get(), WxFunMainAddActivity.class);
        click(add, R.id.ll_setdata);
        // The sender row first shows a menu; its change-user entry starts the persons screen,
        // which answerPerson answers by name.
        clickInDialog(R.id.ll_group_changeuser);
        answerPerson(add, sender);
        type(add, R.id.et_msg_text, text);
        type(add, R.id.et_msg_num, num);
        if (group != null) {
            // Choosing the group kind reveals the group name and icon rows.
            click(add, R.id.rb_ship_group);
            type(add, R.id.et_group_name, group);
            click(add, R.id.cl_group_icon);
            // An empty result intent carries no picture, and the screen then gives the group a
            // random icon.
            answer(add, shadowOf(add).getNextStartedActivity(), new Intent()); // no picture: a random group icon
        }
        save(add);
        // A finished editor shows every check passed; the set screen is paused and resumed so it
        // reloads its rows.
        assertTrue(add.isFinishing());
        c.pause().resume();
    }

    @Test
    public void homePage_friendAndGroupEntriesShowInThePreviewNewestFirst() {
        // Function id 12 opens the home page set screen.
        ActivityController<WxFunMainSetActivity> c = start(WxFunMainSetActivity.class, fun(WxFunMainSetActivity.class, 12));
        addHomeEntry(c, "马云", "在吗", "3", null);
        // The friend entry comes first with 3 unread, the group entry second with 120.
        addHomeEntry(c, "马化腾", "周末回家吃饭", "120", "相亲相爱一家人");

        click(c.get(), R.id.bt_previews);
        WxMainPagePreviewActivity preview = follow(c.get(), WxMainPagePreviewActivity.class);
        AdapterView<?> list = preview.findViewById(R.id.lv_wxmain_preview);
        // The preview shows newest first, so the group entry is row 0.
        assertEquals(2, list.getAdapter().getCount());
        View group = list.getAdapter().getView(0, null, list);
        assertEquals("相亲相爱一家人", ((TextView) group.findViewById(R.id.tv_name)).getText().toString());
        // A group row shows the sender's name, a colon and the text.
        assertEquals("马化腾:周末回家吃饭", ((TextView) group.findViewById(R.id.tv_msgcontext)).getText().toString());
        // With 120 unread the group row shows the over-99 marker instead of a count.
        assertEquals(View.VISIBLE, group.findViewById(R.id.v_msg99).getVisibility());
        View friend = list.getAdapter().getView(1, null, list);
        assertEquals("马云", ((TextView) friend.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("在吗", ((TextView) friend.findViewById(R.id.tv_msgcontext)).getText().toString());
        assertEquals("3", ((TextView) friend.findViewById(R.id.tv_msgnum)).getText().toString());
        // The title adds every entry's unread number, 3 + 120 = 123, in brackets, while the tab
        // badge caps it at 99+.
        assertEquals("微信(123)", text(preview, R.id.tv_wxmain_title));
        assertEquals("99+", text(preview, R.id.tv_wxmain_tab_badge));
    }

    @Test
    public void homePage_rules_textRequired_groupNeedsNameAndIcon_deletedEntryStaysDeleted() throws Exception {
        ActivityController<WxFunMainSetActivity> c = start(WxFunMainSetActivity.class, fun(WxFunMainSetActivity.class, 12));
        click(c.get(), R.id.bt_add_dialogue);
        WxFunMainAddActivity add = follow(c.get(), WxFunMainAddActivity.class);
        save(add);
        // Checks run in order, text first, then for a group the name, then the icon, each stopping
        // the save with its own toast.
        assertEquals("请输入消息内容", appToast());
        type(add, R.id.et_msg_text, "开会");
        click(add, R.id.rb_ship_group);
        save(add);
        assertEquals("请输入群名称", appToast());
        type(add, R.id.et_group_name, "项目组");
        save(add);
        assertEquals("请设置群头像", appToast());
        assertFalse(add.isFinishing());
        // No failed save stored a row.
        assertTrue(SQLdaoManager.queryAllMsgWxMainBean().isEmpty());

        // An empty unread number is accepted.
        addHomeEntry(c, "马云", "一", "", null);
        addHomeEntry(c, "马云", "二", "", null);
        AdapterView<?> list = c.get().findViewById(R.id.lv_wxmain_list);
        list.getAdapter().getView(0, null, list).findViewById(R.id.iv_item_wxmain_delete).performClick();
        idle();
        // Clearing the models and starting the screen anew makes it read rows from the database,
        // so only a deletion that reached the database passes.
        resetModels(); // the app started anew
        c = start(WxFunMainSetActivity.class, fun(WxFunMainSetActivity.class, 12));
        list = c.get().findViewById(R.id.lv_wxmain_list);
        assertEquals(1, list.getAdapter().getCount());
        // Only the entry with the second text is left.
        assertTrue(rowTexts(list).contains("二"));
    }

    // ---------------------------------------------------------------- moments

    /** Picks a role for a row that opens the persons screen, directly or through the change/edit menu. */
    private static void pickRole(Activity a, int rowId, String name) {
        click(a, rowId);
        // peek leaves the intent in place for answerPerson to take.
        if (!shadowOf(a).peekNextStartedActivity().getComponent().getClassName().endsWith("PersonListActivity")) {
            throw new AssertionError("persons screen not opened");
        }
        answerPerson(a, name);
    }

    private static void pickRoleThroughMenu(Activity a, int rowId, String name) {
        click(a, rowId);
        // When the tap starts nothing it opened the change/edit menu instead, whose change-user
        // entry then starts the persons screen.
        if (shadowOf(a).peekNextStartedActivity() == null) clickInDialog(R.id.ll_group_changeuser);
        answerPerson(a, name);
    }

    /** Sets the moments' owner and cover as the base settings screen does. */
    private static void setMomentsOwner(ActivityController<WxMomentSetActivity> c, String owner) throws Exception {
        click(c.get(), R.id.ll_setdata);
        WxMomentBaseSetActivity base = follow(c.get(), WxMomentBaseSetActivity.class);
        pickRoleThroughMenu(base, R.id.ll_setdata, owner);
        // The second row takes the cover picture through the image picker.
        click(base, R.id.ll_setdata1);
        answerPicture(base, "cover");
        // The set screen reloads owner and cover on resume.
        c.pause().resume();
    }

    /** Hands the result of a screen opened for a result back to its caller. */
    private static void returnResult(Activity caller, Activity callee, Intent started) {
        // Only a finished screen has set its final result; the intent that started it is passed so
        // the caller's result handling matches it.
        assertTrue(callee.isFinishing());
        answer(caller, started, shadowOf(callee).getResultIntent());
    }

    @Test
    public void moments_postWithImageLikesAndCommentShowsInThePreview() throws Exception {
        // Function id 13 opens the moments set screen.
        ActivityController<WxMomentSetActivity> c = start(WxMomentSetActivity.class, fun(WxMomentSetActivity.class, 13));
        setMomentsOwner(c, "马云");
        assertEquals("马云", text(c.get(), R.id.tv_include_name));

        click(c.get(), R.id.bt_add_dialogue);
        WxMomentAddActivity add = follow(c.get(), WxMomentAddActivity.class);
        pickRole(add, R.id.ll_setdata, "马化腾");
        type(add, R.id.et_moment_time, "3分钟前");
        type(add, R.id.et_moment_address, "深圳·腾讯大厦");
        type(add, R.id.et_moment_text, "今天天气不错");
        AdapterView<?> grid = add.findViewById(R.id.gridview);
        // While no picture is chosen, grid item 0 is the add cell, which starts the image picker.
        grid.performItemClick(null, 0, grid.getAdapter().getItemId(0)); // the add cell
        String photo = answerPicture(add, "photo");

        click(add, R.id.cl_setzan);
        // Peeked before follow takes it, because returnResult needs the same intent to hand the
        // result back.
        Intent zanIntent = shadowOf(add).peekNextStartedActivity();
        WxMomentZanSetActivity zan = follow(add, WxMomentZanSetActivity.class);
        // Likers are typed as one comma-separated list of names.
        type(zan, R.id.et_zan, "康兴华,马云");
        save(zan);
        returnResult(add, zan, zanIntent);

        click(add, R.id.cl_setsuggest);
        Intent suggestIntent = shadowOf(add).peekNextStartedActivity();
        WxMomentSuggestSetActivity suggests = follow(add, WxMomentSuggestSetActivity.class);
        click(suggests, R.id.bt_add);
        Intent oneIntent = shadowOf(suggests).peekNextStartedActivity();
        WxMomentBaseSuggestAddActivity one = follow(suggests, WxMomentBaseSuggestAddActivity.class);
        pickRole(one, R.id.cl_suggestuser, "康兴华");
        // The right radio button makes the comment a reply, which reveals the row for the role
        // replied to.
        click(one, R.id.rb_include_right); // a reply
        pickRole(one, R.id.cl_suggestorder, "马化腾");
        type(one, R.id.et_context, "羡慕");
        save(one);
        returnResult(suggests, one, oneIntent);
        // The comments screen returns its collected comments to the post editor on save.
        save(suggests);
        returnResult(add, suggests, suggestIntent);
        // The post editor counts the returned comments; one comment shows as 1条.
        assertEquals("1条", text(add, R.id.tv_suggestnum));
        save(add);
        assertTrue(add.isFinishing());
        c.pause().resume();

        click(c.get(), R.id.bt_previews);
        WxMomentPreviewActivity preview = follow(c.get(), WxMomentPreviewActivity.class);
        assertEquals("马云", text(preview, R.id.tv_wxmoment_myname));
        AdapterView<?> list = preview.findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        List<String> shown = new ArrayList<>();
        collect(row, shown);
        assertTrue(shown.toString(), shown.contains("马化腾"));
        assertTrue(shown.toString(), shown.contains("今天天气不错"));
        assertTrue(shown.toString(), shown.contains("深圳·腾讯大厦"));
        // The likers line is expected with a 111 prefix ahead of the typed names.
        assertTrue(shown.toString(), shown.contains("111康兴华,马云"));
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_singleimage).getVisibility());
        // The stored image list holds exactly the path the picker returned.
        assertEquals(java.util.Collections.singletonList(photo), ((com.screenshot.bean.WxMomentBean) list.getAdapter().getItem(0)).getWm_images());
        // The reply line joins commenter, the reply word, the replied-to role, a colon and the
        // text.
        assertEquals(java.util.Collections.singletonList("康兴华回复马化腾:羡慕"), rowTexts(row.findViewById(R.id.lv_suggest)));
    }

    private static void addMoment(ActivityController<WxMomentSetActivity> c, String sender, String text) {
        click(c.get(), R.id.bt_add_dialogue);
        WxMomentAddActivity add = follow(c.get(), WxMomentAddActivity.class);
        pickRole(add, R.id.ll_setdata, sender);
        // A time is required to save, so every post gets one.
        type(add, R.id.et_moment_time, "昨天");
        type(add, R.id.et_moment_text, text);
        save(add);
        c.pause().resume();
    }

    @Test
    public void moments_longTextShowsSixLinesBehindAFullTextLabel() throws Exception {
        ActivityController<WxMomentSetActivity> c = start(WxMomentSetActivity.class, fun(WxMomentSetActivity.class, 13));
        setMomentsOwner(c, "马云");
        addMoment(c, "马云", "1\n2\n3\n4\n5\n6\n7\n8");
        // An empty text is allowed; this post is added last and so comes first in the preview.
        addMoment(c, "马化腾", ""); // a post without text, shown first
        click(c.get(), R.id.bt_previews);
        WxMomentPreviewActivity preview = follow(c.get(), WxMomentPreviewActivity.class);
        AdapterView<?> list = preview.findViewById(R.id.list);
        // getChildAt reads the rows the preview laid out, the same views the tap below acts on;
        // the textless post shows no full-text label.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.tv_moment_textmore).getVisibility());
        View row = list.getChildAt(1);
        TextView more = row.findViewById(R.id.tv_moment_textmore);
        assertEquals(View.VISIBLE, more.getVisibility());
        assertEquals("全文", more.getText().toString());
        // Eight lines exceed six, so the text is capped at 6 lines and the label shows.
        assertEquals(6, ((TextView) row.findViewById(R.id.tv_momenttext)).getMaxLines());

        more.performClick();
        idle();
        assertEquals("收起", more.getText().toString());
        // A tap expands the text to 100 lines and swaps the label, while the other row stays as it
        // was.
        assertEquals(100, ((TextView) row.findViewById(R.id.tv_momenttext)).getMaxLines());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.tv_moment_textmore).getVisibility());
    }

    @Test
    public void moments_rules_previewNeedsOwnerAndCover_senderAndTimeRequired_deletedPostStaysDeleted() throws Exception {
        ActivityController<WxMomentSetActivity> c = start(WxMomentSetActivity.class, fun(WxMomentSetActivity.class, 13));
        click(c.get(), R.id.bt_previews);
        // Previewing before owner and cover are set shows a toast and starts nothing.
        assertEquals("请先完成朋友圈基本设置", appToast());
        assertEquals(null, shadowOf(c.get()).getNextStartedActivity());

        click(c.get(), R.id.bt_add_dialogue);
        WxMomentAddActivity add = follow(c.get(), WxMomentAddActivity.class);
        save(add);
        // The sender is checked before the time.
        assertEquals("请选择发布人", appToast());
        pickRole(add, R.id.ll_setdata, "马云");
        save(add);
        assertEquals("请设置发布时间", appToast());
        assertFalse(add.isFinishing());

        addMoment(c, "马云", "一");
        addMoment(c, "马云", "二");
        AdapterView<?> list = c.get().findViewById(R.id.list);
        // Deleting row 0 and restarting must leave only the post with the second text in the
        // reloaded list.
        list.getAdapter().getView(0, null, list).findViewById(R.id.iv_item_wxmain_delete).performClick();
        idle();
        resetModels(); // the app started anew
        c = start(WxMomentSetActivity.class, fun(WxMomentSetActivity.class, 13));
        list = c.get().findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(rowTexts(list).contains("二"));
    }

    @Test
    public void moments_rules_commentNeedsCommenterAndText_replyNeedsRepliedToRole() {
        // An empty intent opens the comment editor on its own.
        WxMomentBaseSuggestAddActivity one = start(WxMomentBaseSuggestAddActivity.class, new Intent()).get();
        save(one);
        assertEquals("评论人不能为空", appToast());
        pickRole(one, R.id.cl_suggestuser, "马云");
        save(one);
        assertEquals("评论内容不能为空", appToast());
        type(one, R.id.et_context, "好");
        click(one, R.id.rb_include_right);
        assertEquals(View.VISIBLE, one.findViewById(R.id.cl_suggestorder).getVisibility());
        save(one);
        // In reply mode the replied-to role is required as well.
        assertEquals("被评论人不能为空", appToast());
        assertFalse(one.isFinishing());
        // Back on a plain comment the replied-to role is not needed, and the save returns
        // momentstring as HTML: the commenter's name bold in colour #576b95, then a colon and the
        // text.
        click(one, R.id.rb_include_left);
        save(one);
        assertEquals("<font color='#576b95'><b>马云</b></font>:好",
                shadowOf(one).getResultIntent().getStringExtra("momentstring"));
    }

    // ---------------------------------------------------------------- voice, group voice and video calls

    private static void seek(Activity a, int progress) {
        ((android.widget.SeekBar) a.findViewById(R.id.sb_include_sekbar)).setProgress(progress);
    }

    @Test
    public void voiceCall_partnerAndCallTimeShowInTheInCallPreview() {
        // Function id 14 opens the voice call set screen.
        WxFunVoiceChatSetActivity set = start(WxFunVoiceChatSetActivity.class, fun(WxFunVoiceChatSetActivity.class, 14)).get();
        pickRoleThroughMenu(set, R.id.ll_setdata, "马化腾");
        // The right option switches to an ongoing call, which shows the call time slider.
        click(set, R.id.rb_include_right); // in a call
        assertEquals(View.VISIBLE, set.findViewById(R.id.call_time).getVisibility());
        // The slider value counts seconds: 125 s shows as 02:05.
        seek(set, 125);
        click(set, R.id.bt_previews);
        WxALoneVoicePreviewActivity preview = follow(set, WxALoneVoicePreviewActivity.class);
        assertEquals("马化腾", text(preview, R.id.tv_username));
        assertEquals("02:05", text(preview, R.id.tv_time));
    }

    private static void addCallMember(ActivityController<WxGroupVoiceChatSetActivity> c, String name, int stateButton) {
        AdapterView<?> grid = c.get().findViewById(R.id.gv_groupvoice);
        // The add cell is the grid's last item, after the members added so far.
        int last = grid.getAdapter().getCount() - 1;
        grid.performItemClick(null, last, grid.getAdapter().getItemId(last)); // the add cell
        WxGroupVoiceUserSetActivity user = follow(c.get(), WxGroupVoiceUserSetActivity.class);
        pickRoleThroughMenu(user, R.id.ll_setdata, name);
        // stateButton picks the member's state in the call: talking, connecting or normal.
        click(user, stateButton);
        save(user);
        assertTrue(user.isFinishing());
        c.pause().resume();
    }

    @Test
    public void groupVoiceCall_membersTheirStatesAndCallTimeShowInThePreview() {
        // Function id 15 opens the group call set screen.
        ActivityController<WxGroupVoiceChatSetActivity> c = start(WxGroupVoiceChatSetActivity.class,
                fun(WxGroupVoiceChatSetActivity.class, 15));
        addCallMember(c, "马云", R.id.rb_groupvoice_chating);
        addCallMember(c, "马化腾", R.id.rb_groupvoice_conectting);
        // 61 s shows as 01:01 in the preview.
        seek(c.get(), 61);
        click(c.get(), R.id.bt_previews);
        WxGroupCallPreviewActivity preview = follow(c.get(), WxGroupCallPreviewActivity.class);
        assertEquals("01:01", text(preview, R.id.tv_groupcall_time));
        AdapterView<?> grid = preview.findViewById(R.id.gv_groupcall_user);
        assertEquals(2, grid.getAdapter().getCount());
        View talking = grid.getAdapter().getView(0, null, grid);
        // A talking member shows the speaking icon and no waiting label; a connecting member shows
        // the waiting label.
        assertEquals(View.VISIBLE, talking.findViewById(R.id.iv_groupcall_speaking).getVisibility());
        assertEquals(View.GONE, talking.findViewById(R.id.tv_groupcall_wait).getVisibility());
        View connecting = grid.getAdapter().getView(1, null, grid);
        assertEquals(View.VISIBLE, connecting.findViewById(R.id.tv_groupcall_wait).getVisibility());
        // Stored members keep the order they were added in.
        assertEquals(java.util.Arrays.asList(role("马云").get_id(), role("马化腾").get_id()), callMemberIds());
    }

    private static List<Long> callMemberIds() {
        List<Long> ids = new ArrayList<>();
        // GetDatas yields untyped objects, so each is cast to the group call bean to read its role
        // id.
        for (Object o : com.screenshot.model.GroupCallUserModel.getInstance(RuntimeEnvironment.getApplication()).GetDatas()) {
            ids.add(((com.screenshot.bean.GroupCallUserBean) o).getUid());
        }
        return ids;
    }

    @Test
    public void videoCall_bothScreensAndCallTimeShowInTheInCallPreview() throws Exception {
        // Function id 16 opens the video call set screen; the right option switches to an ongoing
        // call, which shows the row for the other side's picture.
        WxVedioCallSetActivity set = start(WxVedioCallSetActivity.class, fun(WxVedioCallSetActivity.class, 16)).get();
        click(set, R.id.rb_include_right); // in a call
        assertEquals(View.VISIBLE, set.findViewById(R.id.ll_setdata2).getVisibility());
        click(set, R.id.ll_setdata1);
        String mine = answerPicture(set, "me");
        click(set, R.id.ll_setdata2);
        String theirs = answerPicture(set, "them");
        // 1500 s shows as 25:00.
        seek(set, 1500);
        click(set, R.id.bt_previews);
        Intent next = next(set, WxAloneShipinPreviewActivity.class);
        // Both picture paths travel to the preview in the SCREEN_MY and SCREEN_OTHER extras.
        assertEquals(mine, next.getStringExtra(com.screenshot.constant.FunctionCons.SCREEN_MY));
        assertEquals(theirs, next.getStringExtra(com.screenshot.constant.FunctionCons.SCREEN_OTHER));
        WxAloneShipinPreviewActivity preview = start(WxAloneShipinPreviewActivity.class, next).get();
        assertEquals("25:00", text(preview, R.id.tv_time));
        android.widget.ImageView other = preview.findViewById(R.id.iv_other_screen);
        // Glide loads the picture on its own thread
        JobTestSupport.waitFor(() -> other.getDrawable() != null);
        assertNotNull(other.getDrawable());
    }

    @Test
    public void calls_rules_waitingPreviewsShowThePartner_groupCallNeedsTwoToFourMembers_videoCallNeedsBothScreens() {
        WxFunVoiceChatSetActivity voice = start(WxFunVoiceChatSetActivity.class, fun(WxFunVoiceChatSetActivity.class, 14)).get();
        // Without the ongoing call option the slider is hidden and the preview started is the
        // waiting one, showing the partner's name.
        assertEquals(View.GONE, voice.findViewById(R.id.call_time).getVisibility());
        pickRoleThroughMenu(voice, R.id.ll_setdata, "康兴华");
        click(voice, R.id.bt_previews);
        assertEquals("康兴华", text(follow(voice, WxAloneVoiceWaitingPreviewActivity.class), R.id.tv_username));

        WxVedioCallSetActivity video = start(WxVedioCallSetActivity.class, fun(WxVedioCallSetActivity.class, 16)).get();
        pickRoleThroughMenu(video, R.id.ll_setdata, "马云");
        click(video, R.id.bt_previews);
        assertEquals("马云", text(follow(video, WxALoneShipinWaitingPreviewActivity.class), R.id.tv_username));
        // An ongoing video call needs both pictures; none was set, so the preview is refused with
        // a toast.
        click(video, R.id.rb_include_right);
        click(video, R.id.bt_previews);
        assertEquals("请先设置双方的视频画面", appToast());
        assertEquals(null, shadowOf(video).getNextStartedActivity());

        ActivityController<WxGroupVoiceChatSetActivity> group = start(WxGroupVoiceChatSetActivity.class,
                fun(WxGroupVoiceChatSetActivity.class, 15));
        addCallMember(group, "马云", R.id.rb_groupvoice_normal);
        click(group.get(), R.id.bt_previews);
        // One member is too few; at least 2 are needed before a preview.
        assertEquals("至少需要2位通话成员", appToast());
        assertEquals(null, shadowOf(group.get()).getNextStartedActivity());
        addCallMember(group, "马化腾", R.id.rb_groupvoice_normal);
        addCallMember(group, "康兴华", R.id.rb_groupvoice_normal);
        // The fourth member repeats the first role; with four members the add cell sits at
        // position 4.
        addCallMember(group, "马云", R.id.rb_groupvoice_normal);
        AdapterView<?> grid = group.get().findViewById(R.id.gv_groupvoice);
        grid.performItemClick(null, 4, grid.getAdapter().getItemId(4));
        idle();
        // Tapping the add cell with four members shows the limit toast and starts nothing.
        assertEquals("最多只能添加4位通话成员", appToast());
        assertEquals(null, shadowOf(group.get()).getNextStartedActivity());
    }

    // ---------------------------------------------------------------- new friends

    private static WxNewFriendAddActivity openFriendEditor(ActivityController<WxNewFriendPreviewActivity> c, Integer row) {
        // A null row means the title's right text, which starts the editor for a new request; a
        // row index taps that row to edit its stored request.
        if (row == null) {
            click(c.get(), R.id.tv_wx_title_righttext);
        } else {
            AdapterView<?> list = c.get().findViewById(R.id.list);
            list.performItemClick(null, row, list.getAdapter().getItemId(row));
        }
        return follow(c.get(), WxNewFriendAddActivity.class);
    }

    private static void addFriend(ActivityController<WxNewFriendPreviewActivity> c, String name, String tip, boolean waiting) {
        WxNewFriendAddActivity add = openFriendEditor(c, null);
        pickRoleThroughMenu(add, R.id.ll_setdata, name);
        type(add, R.id.et_add_tip, tip);
        ((android.widget.CompoundButton) add.findViewById(R.id.sc_include_swithbar)).setChecked(waiting);
        save(add);
        assertTrue(add.isFinishing());
        c.pause().resume();
    }

    @Test
    public void newFriends_requestsShowWithTipAndWaitingOrAddedState() {
        ActivityController<WxNewFriendPreviewActivity> c = start(WxNewFriendPreviewActivity.class,
                fun(WxNewFriendPreviewActivity.class, 17));
        addFriend(c, "马云", "我是阿里的马云", false);
        addFriend(c, "马化腾", "一起喝茶", true);
        AdapterView<?> list = c.get().findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        View added = list.getAdapter().getView(0, null, list);
        assertEquals("马云", ((TextView) added.findViewById(R.id.textView23)).getText().toString());
        assertEquals("我是阿里的马云", ((TextView) added.findViewById(R.id.textView29)).getText().toString());
        // An added request shows the added label and hides the accept button; a waiting one shows
        // the button.
        assertEquals(View.VISIBLE, added.findViewById(R.id.textView30).getVisibility());
        assertEquals(View.GONE, added.findViewById(R.id.button4).getVisibility());
        View waiting = list.getAdapter().getView(1, null, list);
        assertEquals("马化腾", ((TextView) waiting.findViewById(R.id.textView23)).getText().toString());
        assertEquals("一起喝茶", ((TextView) waiting.findViewById(R.id.textView29)).getText().toString());
        assertEquals(View.VISIBLE, waiting.findViewById(R.id.button4).getVisibility());
    }

    @Test
    public void newFriends_rules_tipRequired_editUpdatesTheRow_deleteRemovesIt() throws Exception {
        ActivityController<WxNewFriendPreviewActivity> c = start(WxNewFriendPreviewActivity.class,
                fun(WxNewFriendPreviewActivity.class, 17));
        WxNewFriendAddActivity add = openFriendEditor(c, null);
        // A new request hides the delete button.
        assertEquals(View.GONE, add.findViewById(R.id.bt_friend_delete).getVisibility());
        // The tip is cleared explicitly so the save meets an empty field.
        type(add, R.id.et_add_tip, "");
        save(add);
        assertEquals("验证信息不能为空", appToast());
        assertFalse(add.isFinishing());

        addFriend(c, "马云", "你好", true);
        addFriend(c, "马化腾", "在吗", true);
        // Row 1 is the second request added; its stored tip fills the editor.
        WxNewFriendAddActivity edit = openFriendEditor(c, 1);
        assertEquals("在吗", ((EditText) edit.findViewById(R.id.et_add_tip)).getText().toString());
        type(edit, R.id.et_add_tip, "我是小马哥");
        save(edit);
        c.pause().resume();
        // Row 0, the first request, is deleted from its editor, which finishes at once.
        WxNewFriendAddActivity del = openFriendEditor(c, 0);
        click(del, R.id.bt_friend_delete);
        assertTrue(del.isFinishing());
        resetModels(); // the app started anew
        c = start(WxNewFriendPreviewActivity.class, fun(WxNewFriendPreviewActivity.class, 17));
        AdapterView<?> list = c.get().findViewById(R.id.list);
        // After the restart only the edited request remains, with its new tip.
        assertEquals(java.util.Arrays.asList("马化腾", "我是小马哥"),
                java.util.Arrays.asList(((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.textView23)).getText().toString(),
                        ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.textView29)).getText().toString()));
        assertEquals(1, list.getAdapter().getCount());
    }

    // ---------------------------------------------------------------- single chat font size

    /** Drags the font slider's thumb to the given end, as a finger does. */
    private static void slideFont(WxFontSetActivity a, boolean largest) {
        View slider = a.findViewById(R.id.font_resize_view);
        // A touch at the slider's full width picks the largest stop and at 0 the smallest; y = 5
        // stays inside the view.
        float x = largest ? slider.getWidth() : 0;
        long t = android.os.SystemClock.uptimeMillis();
        // Down and up at one point, 50 ms apart, make a tap the slider handles.
        slider.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, 5, 0));
        slider.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, 5, 0));
        idle();
    }

    private static float sp(float size) {
        // Turns a size in sp into the pixels TextView.getTextSize reports, using the display's
        // scaled density.
        return size * RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().scaledDensity;
    }

    @Test
    public void singleChatFont_theSizePickedOnTheFontScreenSizesThePreviewsMessagesAndTitle() {
        WxAloneSetActivity set = start(WxAloneSetActivity.class, fun(WxAloneSetActivity.class, 9)).get();
        click(set, R.id.bt_add_dialogue);
        clickInDialog(R.id.dialog_msg_text);
        WxTextActivity message = follow(set, WxTextActivity.class);
        type(message, R.id.et_addcontext, "字大一点看得清");
        save(message);

        click(set, R.id.bt_previews);
        ActivityController<WxAloneChatActivity> preview = start(WxAloneChatActivity.class, next(set, WxAloneChatActivity.class));
        // The clear icon in the preview starts the font screen.
        click(preview.get(), R.id.iv_clear);
        WxFontSetActivity font = follow(preview.get(), WxFontSetActivity.class);
        slideFont(font, true);
        // The largest stop sets the sample text to 27 sp.
        assertEquals(sp(27), ((TextView) font.findViewById(R.id.tv_chatcontent)).getTextSize(), 0.01);
        // Back finishes the font screen; the preview reads the chosen size again on resume.
        font.onBackPressed();
        assertTrue(font.isFinishing());
        preview.pause().resume();
        idle();

        AdapterView<?> rows = preview.get().findViewById(R.id.listview);
        View row = rows.getAdapter().getView(0, null, rows);
        TextView content = row.findViewById(R.id.tv_chatcontent);
        assertEquals("字大一点看得清", content.getText().toString());
        assertEquals(sp(27), content.getTextSize(), 0.01);
        // The preview title grows too, to 19 sp at the largest stop.
        assertEquals(sp(19), ((TextView) preview.get().findViewById(R.id.tv_yulan_name)).getTextSize(), 0.01);
    }

    @Test
    public void singleChatFont_rules_defaultIsTheSecondStop_smallestStopIs13() {
        // One stored text message gives the preview a row to measure.
        com.screenshot.model.MsgAloneModel.getInstance(RuntimeEnvironment.getApplication()).addAloneMsg(-1, "[文本]", "你好");
        ActivityController<WxAloneChatActivity> preview = start(WxAloneChatActivity.class, fun(WxAloneChatActivity.class, 9));
        AdapterView<?> rows = preview.get().findViewById(R.id.listview);
        // With nothing chosen the default, the second stop, is 15 sp.
        assertEquals(sp(15), ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_chatcontent)).getTextSize(), 0.01);

        click(preview.get(), R.id.iv_clear);
        WxFontSetActivity font = follow(preview.get(), WxFontSetActivity.class);
        assertEquals(sp(15), ((TextView) font.findViewById(R.id.tv_chatcontent)).getTextSize(), 0.01);
        slideFont(font, false);
        font.onBackPressed();
        preview.pause().resume();
        rows = preview.get().findViewById(R.id.listview);
        // The smallest stop gives 13 sp.
        assertEquals(sp(13), ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_chatcontent)).getTextSize(), 0.01);
    }
}
