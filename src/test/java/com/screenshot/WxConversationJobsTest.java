/*
 * Drives the role list, single chat and group chat screens under Robolectric the way a user taps
 * through them. A set screen opens editors and pickers, each editor saves a row to the database,
 * and a pause and resume of the set screen makes it reload before the preview is opened and its
 * rows inspected. Every test starts from the state freshModels builds: singleton models cleared,
 * default roles seeded and the disclaimer flag stored. Helpers hand results back with
 * receiveResult, so the picker and crop screens are never really run, and several rules tests
 * write rows straight through the models or the DAO.
 */
package com.screenshot;

import static com.screenshot.JobTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.screenshot.bean.MsgAloneBean;
import com.screenshot.bean.MsgGroupBean;
import com.screenshot.bean.PersonBean;
import com.screenshot.bean.ShopUserBean;
import com.screenshot.dao.SQLdaoManager;
import com.screenshot.model.MsgAloneModel;
import com.screenshot.model.MsgGroupModel;
import com.screenshot.ui.activity.main.FunctionActivity;
import com.screenshot.ui.activity.person.PersonListActivity;
import com.screenshot.ui.activity.person.PersonSetActivity;
import com.screenshot.ui.activity.wxactivity.WxAloneSetActivity;
import com.screenshot.ui.activity.wxactivity.WxChatBaseSetActivity;
import com.screenshot.ui.activity.wxactivity.WxExpressionActivity;
import com.screenshot.ui.activity.wxactivity.WxTextActivity;
import com.screenshot.ui.activity.wxactivity.WxGroupSetActivity;
import com.screenshot.ui.activity.wxactivity.WxGroupChatBaseSetActivity;
import com.screenshot.ui.activity.wxactivity.WxGroupSendRedBagActivity;
import com.screenshot.ui.activity.wxpreview.WxGroupChatActivity;
import com.screenshot.ui.activity.wxpreview.WxAloneChatActivity;
import com.screenshot.util.SPUtil;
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
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WxConversationJobsTest {

    /** The app's models are process singletons caching the last test's database rows. */
    @Before
    public void freshModels() throws Exception {
        // Clearing the cached singletons first makes the next getInstance call build each model on
        // this test's fresh database instead of the previous test's.
        resetModels("ShopUserModel", "MsgAloneModel", "MsgGroupModel", "GroupInfoModel", "MsgWxMainModel",
                "WxMomentModel", "WxNewFriendModel", "GroupCallUserModel", "ZfbShopUserModel");
        Robolectric.buildActivity(FunctionActivity.class).setup(); // seeds the default roles as the app does
        agreeDisclaimer();
        // Runs the work the setup posted to the main looper, so the seeded rows exist before a
        // test starts.
        idle();
    }

    // ---------------------------------------------------------------- helpers

    private static void clickInDialog(int id) {
        // Takes the dialog shown last, so this must follow right after the click that opened it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        idle();
    }

    /** Returns a result to a screen that started another one for a result. */
    private static void answer(Activity caller, Intent started, Intent result) {
        shadowOf(caller).receiveResult(started, Activity.RESULT_OK, result);
        idle();
    }

    /** All texts a list's rows show. */
    private static List<String> rowTexts(ListView list) {
        List<String> texts = new ArrayList<>();
        Adapter adapter = list.getAdapter();
        // Each row is built afresh with a null convertView, so the texts come from the adapter's
        // data rather than from rows laid out on screen.
        for (int i = 0; i < adapter.getCount(); i++) {
            collect(adapter.getView(i, null, list), texts);
        }
        return texts;
    }

    private static void collect(View v, List<String> out) {
        // A hidden view and its whole subtree are skipped, so the list holds only what a user
        // would see; a TextView's text is added before its children's, giving depth-first order.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private static File picture(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        // Writes a real 48 by 48 PNG into the app cache so screens that decode the picked file get
        // an image; equal names overwrite the same file.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(48, 48, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", f);
        return f;
    }

    /** A role made through the persons screen: name, avatar picked and cropped, saved. */
    private static void addRole(PersonListActivity list, String name) throws Exception {
        click(list, R.id.tv_title_right);
        PersonSetActivity set = follow(list, PersonSetActivity.class);
        type(set, R.id.et_username, name);
        // Permissions are granted before the avatar row is tapped so the tap starts the image
        // picker at once, and the next started activity can be taken as the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                com.screenshot.util.PermissionUtils.permissions);
        click(set, R.id.ll_setdata);
        Intent pick = shadowOf(set).getNextStartedActivity();
        answer(set, pick, new Intent().setData(Uri.fromFile(picture(name))));
        // Once the picked picture is handed back the screen starts a crop step, answered with a
        // second file as its output.
        Intent crop = shadowOf(set).getNextStartedActivity();
        answer(set, crop, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(picture(name + "_crop"))));
        click(set, R.id.bt_card_ok);
        // The editor finishes only after its save work, which does not run on the main thread, so
        // this polls instead of asserting at once.
        waitFor(set::isFinishing);
    }

    private static List<PersonBean> shownPersons(ActivityController<PersonListActivity> list) {
        // Pausing and resuming makes the list screen reload its roles; the progress bar turning
        // GONE marks the end of that load.
        list.pause().resume();
        ListView lv = list.get().findViewById(R.id.lv_person_list);
        View spinner = list.get().findViewById(R.id.progressBar);
        waitFor(() -> spinner.getVisibility() == View.GONE);
        List<PersonBean> persons = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            Object item = lv.getAdapter().getItem(i);
            // Items of any other type are left out, so indices in the result count roles only.
            if (item instanceof PersonBean) persons.add((PersonBean) item);
        }
        return persons;
    }

    private static int indexOf(List<PersonBean> persons, String name) {
        for (int i = 0; i < persons.size(); i++) {
            if (name.equals(persons.get(i).getName())) return i;
        }
        return -1;
    }

    /** Picks a role through the persons screen that a set screen opens for a result. */
    private static void pickPerson(Activity caller, int rowId, String name) {
        click(caller, rowId);
        clickInDialog(R.id.ll_group_changeuser);
        Intent open = shadowOf(caller).getNextStartedActivity();
        assertEquals(PersonListActivity.class.getName(), open.getComponent().getClassName());
        // The controller is built without setup so the calling activity can be set first; the
        // persons screen then knows it was started for a result and finishes with one on a tap.
        ActivityController<PersonListActivity> c = Robolectric.buildActivity(PersonListActivity.class, open);
        shadowOf(c.get()).setCallingActivity(new ComponentName(caller, caller.getClass()));
        c.setup();
        View spinner = c.get().findViewById(R.id.progressBar);
        waitFor(() -> spinner.getVisibility() == View.GONE);
        ListView lv = c.get().findViewById(R.id.lv_person_list);
        int at = -1;
        // The scan stops before the adapter's last item and keeps the last match; a name that is
        // not found leaves at at -1.
        for (int i = 0; i < lv.getAdapter().getCount() - 1; i++) {
            if (name.equals(((PersonBean) lv.getAdapter().getItem(i)).getName())) at = i;
        }
        lv.performItemClick(null, at, at);
        assertTrue(c.get().isFinishing());
        // The result intent the persons screen set is passed to the caller as the system would
        // deliver it.
        answer(caller, open, shadowOf(c.get()).getResultIntent());
    }

    /** Saves through the title button; the editors ignore a second tap within half a second. */
    private static void save(Activity a) {
        try {
            // 510 ms puts the tap past the 500 ms window in which an editor ignores a repeated
            // save, so two saves in one test are both taken.
            Thread.sleep(510);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        click(a, R.id.tv_title_right);
    }

    /** Opens one kind of message from the set screen's bottom menu. */
    private static <T extends Activity> T addMessage(Activity set, int menuId, Class<T> editor) {
        // The add button shows a bottom menu; the entry's id decides which editor starts, and
        // follow asserts it is the expected class.
        click(set, R.id.bt_add_dialogue);
        clickInDialog(menuId);
        return follow(set, editor);
    }

    private static ActivityController<WxAloneSetActivity> singleChat() {
        // Function id 9 is what the single chat tile passes in the fun_id extra.
        return start(WxAloneSetActivity.class, fun(WxAloneSetActivity.class, 9));
    }

    private static WxAloneChatActivity previewSingle(Activity set) {
        click(set, R.id.bt_previews);
        return follow(set, WxAloneChatActivity.class);
    }

    // ---------------------------------------------------------------- persons

    @Test
    public void persons_addedRolesAreListedByPinyinThenEditedAndDeleted() throws Exception {
        ActivityController<PersonListActivity> list = start(PersonListActivity.class, fun(PersonListActivity.class, 3));
        addRole(list.get(), "Zoe");
        // A Latin name and a Han name cover both ways the list files a role under its first pinyin
        // letter.
        addRole(list.get(), "阿明");

        List<PersonBean> persons = shownPersons(list);
        // The Han name files under A and so comes first; the Latin name files under Z, after a
        // seeded role; the last entry files under the hash sign.
        assertEquals(0, indexOf(persons, "阿明"));
        int zoe = indexOf(persons, "Zoe");
        assertEquals("Z", persons.get(zoe).getFirstPinYin());
        assertTrue(zoe > indexOf(persons, "马云"));
        assertEquals("#", persons.get(persons.size() - 1).getFirstPinYin());
        ShopUserBean amin = SQLdaoManager.queryShopUserById(persons.get(0).getId());
        // The stored avatar path points at an existing file, which shows the cropped picture was
        // saved.
        assertTrue(new File(amin.getImage()).exists());

        // edit: a tap opens the role, a new name is saved
        ListView lv = list.get().findViewById(R.id.lv_person_list);
        // A tap on row 0 opens that role in the same editor, filled with its stored name.
        lv.performItemClick(null, 0, 0);
        PersonSetActivity edit = follow(list.get(), PersonSetActivity.class);
        assertEquals("阿明", ((EditText) edit.findViewById(R.id.et_username)).getText().toString());
        type(edit, R.id.et_username, "阿明2");
        click(edit, R.id.bt_card_ok);
        waitFor(edit::isFinishing);
        persons = shownPersons(list);
        // The renamed role stays on top because its initial is unchanged.
        assertEquals("阿明2", persons.get(0).getName());

        // delete
        lv.performItemClick(null, 0, 0);
        PersonSetActivity del = follow(list.get(), PersonSetActivity.class);
        // Deleting needs no save tap; the list reloads on resume without the role and the database
        // row is gone by id.
        click(del, R.id.bt_card_del);
        persons = shownPersons(list);
        assertEquals(-1, indexOf(persons, "阿明2"));
        assertNull(SQLdaoManager.queryShopUserById(amin.get_id()));
    }

    // ---------------------------------------------------------------- single chat

    @Test
    public void singleChat_sidesAndMessagesShowInThePreview() {
        ActivityController<WxAloneSetActivity> c = singleChat();
        WxAloneSetActivity set = c.get();
        // The base settings screen picks both sides: the first picture row for the own side, the
        // second for the other side.
        click(set, R.id.ll_setdata);
        WxChatBaseSetActivity base = follow(set, WxChatBaseSetActivity.class);
        pickPerson(base, R.id.ll_picture, "马云");
        pickPerson(base, R.id.ll_picture2, "马化腾");
        assertEquals("马化腾", ((TextView) base.findViewById(R.id.tv_name2)).getText().toString());
        c.pause().resume();

        WxTextActivity mine = addMessage(set, R.id.dialog_msg_text, WxTextActivity.class);
        type(mine, R.id.et_addcontext, "今晚吃什么");
        save(mine);
        WxTextActivity theirs = addMessage(set, R.id.dialog_msg_text, WxTextActivity.class);
        // Tapping the speaker row switches the message to the other side, whose name then shows in
        // the editor.
        click(theirs, R.id.ll_setdata); // the other side speaks
        assertEquals("马化腾", ((TextView) theirs.findViewById(R.id.tv_name)).getText().toString());
        type(theirs, R.id.et_addcontext, "火锅");
        save(theirs);
        c.pause().resume();

        WxAloneChatActivity preview = previewSingle(set);
        assertEquals("马化腾", ((TextView) preview.findViewById(R.id.tv_yulan_name)).getText().toString());
        ListView rows = preview.findViewById(R.id.listview);
        assertEquals(2, rows.getAdapter().getCount());
        assertTrue(rowTexts(rows).contains("今晚吃什么"));
        // View type 1 is the right-hand layout of the own side's message and type 0 the left-hand
        // one, in saving order.
        assertEquals(1, rows.getAdapter().getItemViewType(0)); // mine on the right
        assertEquals(0, rows.getAdapter().getItemViewType(1));
        assertTrue(rowTexts(rows).contains("火锅"));
    }

    // ---------------------------------------------------------------- group chat

    /** Types into the edit dialog a set screen opened and confirms it. */
    private static void answerEditDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_et_text)).setText(text);
        // The ok button's id comes from a library's resources, while the text field's id is the
        // app's own.
        dialog.findViewById(com.lansosdk.R.id.dialog_bt_ok).performClick();
        idle();
    }

    @Test
    public void groupChat_nameMembersAndMessagesShowInThePreview() {
        ActivityController<WxGroupSetActivity> c = start(WxGroupSetActivity.class, fun(WxGroupSetActivity.class, 11));
        WxGroupSetActivity set = c.get();
        click(set, R.id.ll_setdata);
        WxGroupChatBaseSetActivity base = follow(set, WxGroupChatBaseSetActivity.class);
        click(base, R.id.ll_group_set_name);
        answerEditDialog("周末爬山群");
        click(base, R.id.ll_group_set_usernum);
        // The member count is typed as text; the preview title later shows it in brackets after
        // the name, here the name followed by (8).
        answerEditDialog("8");
        assertEquals("周末爬山群", ((TextView) base.findViewById(R.id.tv_group_set_name)).getText().toString());
        c.pause().resume();

        WxTextActivity text = addMessage(set, R.id.dialog_msg_text, WxTextActivity.class);
        // The sender is whatever member the text editor preselects; it is only recorded for the
        // last check.
        String sender = ((TextView) text.findViewById(R.id.tv_name)).getText().toString();
        type(text, R.id.et_addcontext, "明早八点集合");
        save(text);
        // A red bag for 2 people stays within the group's members, and amount and greeting are
        // filled so every check passes.
        WxGroupSendRedBagActivity bag = addMessage(set, R.id.dialog_msg_sendredbag, WxGroupSendRedBagActivity.class);
        type(bag, R.id.et_rebag_num, "2");
        type(bag, R.id.et_rebag_change, "20");
        type(bag, R.id.et_rebag_context, "路费");
        save(bag);
        c.pause().resume();

        click(set, R.id.bt_previews);
        WxGroupChatActivity preview = follow(set, WxGroupChatActivity.class);
        assertEquals("周末爬山群(8)", ((TextView) preview.findViewById(R.id.tv_yulan_name)).getText().toString());
        List<String> shown = rowTexts(preview.findViewById(R.id.listview));
        assertTrue(shown.toString(), shown.contains("明早八点集合"));
        assertTrue(shown.toString(), shown.contains("路费"));
        // The first stored group message is the text, and its uid resolves to the role the editor
        // showed as sender.
        assertEquals(sender, SQLdaoManager.queryShopUserById(SQLdaoManager.queryAllMsgGroupBean().get(0).getUid()).getName());
    }

    // ---------------------------------------------------------------- rules the chat jobs rest on

    private static void addText(Activity set, String text) {
        WxTextActivity editor = addMessage(set, R.id.dialog_msg_text, WxTextActivity.class);
        type(editor, R.id.et_addcontext, text);
        save(editor);
    }

    private static List<String> storedTexts() {
        List<String> texts = new ArrayList<>();
        // Texts come back in the DAO's row order, which the drop and delete checks use to see the
        // stored order.
        for (MsgAloneBean bean : SQLdaoManager.queryAllMsgAloneBean()) texts.add(bean.getText());
        return texts;
    }

    @Test
    public void singleChat_rules_emptyTextRefused_dropReorders_deleteRemoves_everyMenuKindOpensItsEditor() throws Exception {
        ActivityController<WxAloneSetActivity> c = singleChat();
        WxAloneSetActivity set = c.get();

        WxTextActivity empty = addMessage(set, R.id.dialog_msg_text, WxTextActivity.class);
        // Saving with no text shows a toast and keeps the editor open.
        save(empty);
        assertEquals("输入的内容不能为空哦", appToast());
        assertFalse(empty.isFinishing());

        addText(set, "一");
        addText(set, "二");
        addText(set, "三");
        c.pause().resume();
        ListView list = set.findViewById(R.id.lv_dialogue);
        // The drop listener is a private field of the list view, read by reflection so a drag can
        // be completed without simulated touches.
        Field drop = list.getClass().getDeclaredField("dropListener");
        drop.setAccessible(true);
        ((com.screenshot.view.draglist.DragSortListView.DropListener) drop.get(list)).drop(0, 2);
        assertEquals(java.util.Arrays.asList("二", "三", "一"), storedTexts());

        // The delete icon lives in the row view; clicking it on a fresh row 0 deletes the first
        // stored message, leaving 三 then 一.
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.iv_item_wxmain_delete).performClick();
        idle();
        assertEquals(java.util.Arrays.asList("三", "一"), storedTexts());

        // The two arrays pair by index: each menu entry must start the editor at the same position
        // in the second array.
        int[] menu = {R.id.dialog_msg_picture, R.id.dialog_msg_voice, R.id.dialog_msg_emoji, R.id.dialog_msg_redbag,
                R.id.dialog_msg_sendmoney, R.id.dialog_msg_usercard, R.id.dialog_msg_transfer, R.id.dialog_msg_time,
                R.id.dialog_msg_systemtip, R.id.dialog_msg_shipin, R.id.dialog_msg_invide2group};
        Class<?>[] editors = {com.screenshot.ui.activity.wxactivity.WxPictureActivity.class,
                com.screenshot.ui.activity.wxactivity.WxVoiceActivity.class,
                com.screenshot.ui.activity.wxactivity.WxExpressionActivity.class,
                com.screenshot.ui.activity.wxactivity.WxHongBaoActivity.class,
                com.screenshot.ui.activity.wxactivity.WxTransferActivity.class,
                com.screenshot.ui.activity.wxactivity.WxUserCardSetActivity.class,
                com.screenshot.ui.activity.wxactivity.WxTransmitSetActivity.class,
                com.screenshot.ui.activity.wxactivity.WxTimeActivity.class,
                com.screenshot.ui.activity.wxactivity.WxSystemActivity.class,
                com.screenshot.ui.activity.wxactivity.WxShiPinActivity.class,
                com.screenshot.ui.activity.wxactivity.WxGroupInvideActivity.class};
        // Each pass opens the menu again; follow fails if another screen, or none, starts.
        for (int i = 0; i < menu.length; i++) {
            addMessage(set, menu[i], editors[i].asSubclass(Activity.class));
        }
    }

    @Test
    public void persons_rules_nameThenAvatarRequired() {
        PersonSetActivity set = start(PersonSetActivity.class, new Intent()).get();
        click(set, R.id.bt_card_ok);
        // The name is checked before the avatar, so the first save reports the missing name and
        // the second, with a name typed, the missing avatar.
        assertEquals("角色昵称不能为空", appToast());
        type(set, R.id.et_username, "小白");
        click(set, R.id.bt_card_ok);
        assertEquals("角色头像不能为空", appToast());
        assertFalse(set.isFinishing());
    }

    @Test
    public void singleChat_rules_aDeletedPartnerCannotBeEditedOnlyRepicked() {
        ActivityController<WxAloneSetActivity> c = singleChat();
        click(c.get(), R.id.ll_setdata);
        ActivityController<WxChatBaseSetActivity> base = Robolectric.buildActivity(WxChatBaseSetActivity.class,
                shadowOf(c.get()).getNextStartedActivity()).setup();
        // The other side's role id is kept in shared preferences under person_2_id; -1 is the
        // default when none is stored.
        Long partner = (Long) SPUtil.get(base.get(), "person_2_id", -1L);
        SQLdaoManager.deleteShopUser(partner);
        base.pause().resume();
        click(base.get(), R.id.ll_picture2);
        clickInDialog(R.id.ll_group_edituser);
        assertEquals("该对象已被删除，无法编辑，请选择新的对象", appToast());
        // The edit entry only shows a toast; nothing is started.
        assertNull(shadowOf(base.get()).getNextStartedActivity());
    }

    @Test
    public void groupChat_rules_redBagCountNotAboveMembers() {
        ActivityController<WxGroupSetActivity> c = start(WxGroupSetActivity.class, fun(WxGroupSetActivity.class, 11));
        WxGroupSendRedBagActivity bag = addMessage(c.get(), R.id.dialog_msg_sendredbag, WxGroupSendRedBagActivity.class);
        save(bag);
        assertEquals("红包个数不能为空", appToast());
        // The group has three members here, so a count of 4 is refused.
        type(bag, R.id.et_rebag_num, "4"); // three members
        save(bag);
        assertEquals("红包个数不能大于群聊人数", appToast());
        // Three passes the member check, so the next missing field, the amount, is reported.
        type(bag, R.id.et_rebag_num, "3");
        save(bag);
        assertEquals("红包金额不能为空", appToast());
        assertTrue(SQLdaoManager.queryAllMsgGroupBean().isEmpty());
    }

    @Test
    public void singleChat_rules_tappingARedBagInThePreviewMarksItTakenAndReachesTheListener() {
        // The message goes straight into the model, with a JSON extra holding the amount and
        // greeting the red bag row shows.
        MsgAloneModel.getInstance(RuntimeEnvironment.getApplication())
                .addAloneMsg(-1, "[发红包]", "{\"bag_change\":\"8.88\",\"bag_context\":\"生日快乐\"}");
        WxAloneChatActivity preview = previewSingle(singleChat().get());
        ListView rows = preview.findViewById(R.id.listview);
        View row = rows.getAdapter().getView(0, null, rows);
        assertTrue(rowTexts(rows).contains("生日快乐"));
        row.findViewById(R.id.ll_duihua_hb).performClick();
        idle();
        assertEquals("已领取", ((TextView) row.findViewById(R.id.tv_duihua_hb_state)).getText().toString());
        // Besides the state label, the tap reaches a listener whose toast shows the stored message
        // type.
        assertEquals("[发红包]", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void singleChat_rules_aTransferRowReusedFromAReceivedPaymentDropsItsReceivedBackground() {
        MsgAloneModel model = MsgAloneModel.getInstance(RuntimeEnvironment.getApplication());
        model.addAloneMsg(-1, "[收钱]", "{\"tran_change\":\"20.00\"}");
        model.addAloneMsg(-1, "[转账]", "{\"tran_change\":\"30.00\"}");
        ListView rows = previewSingle(singleChat().get()).findViewById(R.id.listview);
        View fresh = rows.getAdapter().getView(1, null, rows).findViewById(R.id.ll_duihua_zz);
        // The transfer row is built once from scratch and once by reusing the view made for the
        // received-payment row at position 0; both must end with equal backgrounds.
        View reused = rows.getAdapter().getView(1, rows.getAdapter().getView(0, null, rows), rows).findViewById(R.id.ll_duihua_zz);
        assertEquals(fresh.getBackground(), reused.getBackground());
    }

    @Test
    public void persons_rules_theLastRoleCanBeDeletedWhileItIsInTheChat() {
        // person_1_id names the own-side role; every other role is deleted first, so this one is
        // the last.
        Long mine = (Long) SPUtil.get(RuntimeEnvironment.getApplication(), "person_1_id", -1L);
        for (ShopUserBean u : SQLdaoManager.queryAllShopUser()) {
            if (!u.get_id().equals(mine)) SQLdaoManager.deleteShopUser(u.get_id());
        }
        PersonSetActivity del = start(PersonSetActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonSetActivity.class).putExtra("person_id", mine)).get();
        click(del, R.id.bt_card_del);
        assertTrue(del.isFinishing());
        assertTrue(SQLdaoManager.queryAllShopUser().isEmpty());
    }

    @Test
    public void groupChat_rules_aStickerEditedWithoutANewImageKeepsItsImageAndSender() throws Exception {
        String image = picture("sticker").getAbsolutePath();
        // member ends up as the last role in DAO order whose id differs from the one under
        // person_group.
        Long groupPerson = (Long) SPUtil.get(RuntimeEnvironment.getApplication(), "person_group", -1L);
        ShopUserBean member = null;
        for (ShopUserBean u : SQLdaoManager.queryAllShopUser()) {
            if (!u.get_id().equals(groupPerson)) member = u;
        }
        // The sticker's image path is kept in the text field; adding it through the model gives it
        // the id the editor is then opened with.
        MsgGroupBean sticker = new MsgGroupBean(null, -1, "[表情]", image, member.get_id(), null);
        MsgGroupModel.getInstance(RuntimeEnvironment.getApplication()).addMsgGroupBean(sticker);
        WxExpressionActivity editor = start(WxExpressionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WxExpressionActivity.class)
                        .putExtra("chat_type", "chat_wx_group").putExtra("chat_msg_id", (long) sticker.get_id())).get();
        // Saving without a new image must finish the editor and leave the stored image path and
        // sender unchanged.
        save(editor);
        assertTrue(editor.isFinishing());
        MsgGroupBean stored = SQLdaoManager.queryMsgGroupById(sticker.get_id());
        assertEquals(image, stored.getText());
        assertEquals(member.get_id(), stored.getUid());
    }
}
