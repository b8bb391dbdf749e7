package com.screenshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.screenshot.bean.MsgAloneBean;
import com.screenshot.bean.PersonBean;
import com.screenshot.bean.ShopUserBean;
import com.screenshot.dao.SQLdaoManager;
import com.screenshot.ui.activity.main.FunctionActivity;
import com.screenshot.ui.activity.person.PersonListActivity;
import com.screenshot.ui.activity.person.PersonSetActivity;
import com.screenshot.ui.activity.wxactivity.WxAloneSetActivity;
import com.screenshot.ui.activity.wxactivity.WxChatBaseSetActivity;
import com.screenshot.ui.activity.wxactivity.WxTextActivity;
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
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WxConversationJobsTest {

    /** The app's models are process singletons caching the last test's database rows. */
    @Before
    public void freshModels() throws Exception {
        String[] models = {"ShopUserModel", "MsgAloneModel", "MsgGroupModel", "GroupInfoModel", "MsgWxMainModel",
                "WxMomentModel", "WxNewFriendModel", "GroupCallUserModel", "ZfbShopUserModel"};
        for (String name : models) {
            Class<?> cls = Class.forName("com.screenshot.model." + name);
            for (Field f : cls.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == cls) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        Robolectric.buildActivity(FunctionActivity.class).setup(); // seeds the default roles as the app does
        SpUtils.getInstance().putBoolean("is_confirm_disclaimer", true);
        idle();
    }

    // ---------------------------------------------------------------- helpers

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the screens' own worker threads, running the main looper meanwhile. */
    private static void waitFor(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    private static Intent fun(Class<?> cls, long id) {
        return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("fun_id", id);
    }

    private static <T extends Activity> ActivityController<T> start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        idle();
        return c;
    }

    /** Follows the intent the screen just started. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return start(expected, next).get();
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

    private static String appToast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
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
        for (int i = 0; i < adapter.getCount(); i++) {
            collect(adapter.getView(i, null, list), texts);
        }
        return texts;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private static File picture(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(48, 48, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", f);
        return f;
    }

    /** A role made through the persons screen: name, avatar picked and cropped, saved. */
    private static void addRole(PersonListActivity list, String name) throws Exception {
        click(list, R.id.tv_title_right);
        PersonSetActivity set = follow(list, PersonSetActivity.class);
        type(set, R.id.et_username, name);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                com.screenshot.util.PermissionUtils.permissions);
        click(set, R.id.ll_setdata);
        Intent pick = shadowOf(set).getNextStartedActivity();
        answer(set, pick, new Intent().setData(Uri.fromFile(picture(name))));
        Intent crop = shadowOf(set).getNextStartedActivity();
        answer(set, crop, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(picture(name + "_crop"))));
        click(set, R.id.bt_card_ok);
        waitFor(set::isFinishing);
    }

    private static List<PersonBean> shownPersons(ActivityController<PersonListActivity> list) {
        list.pause().resume();
        ListView lv = list.get().findViewById(R.id.lv_person_list);
        View spinner = list.get().findViewById(R.id.progressBar);
        waitFor(() -> spinner.getVisibility() == View.GONE);
        List<PersonBean> persons = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            Object item = lv.getAdapter().getItem(i);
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

    // ---------------------------------------------------------------- job 1: persons

    @Test
    public void persons_addedRolesAreListedByPinyinThenEditedAndDeleted() throws Exception {
        ActivityController<PersonListActivity> list = start(PersonListActivity.class, fun(PersonListActivity.class, 3));
        addRole(list.get(), "Zoe");
        addRole(list.get(), "阿明");

        List<PersonBean> persons = shownPersons(list);
        assertEquals(0, indexOf(persons, "阿明"));
        int zoe = indexOf(persons, "Zoe");
        assertEquals("Z", persons.get(zoe).getFirstPinYin());
        assertTrue(zoe > indexOf(persons, "马云"));
        assertEquals("#", persons.get(persons.size() - 1).getFirstPinYin());
        ShopUserBean amin = SQLdaoManager.queryShopUserById(persons.get(0).getId());
        assertTrue(new File(amin.getImage()).exists());

        // edit: a tap opens the role, a new name is saved
        ListView lv = list.get().findViewById(R.id.lv_person_list);
        lv.performItemClick(null, 0, 0);
        PersonSetActivity edit = follow(list.get(), PersonSetActivity.class);
        assertEquals("阿明", ((EditText) edit.findViewById(R.id.et_username)).getText().toString());
        type(edit, R.id.et_username, "阿明2");
        click(edit, R.id.bt_card_ok);
        waitFor(edit::isFinishing);
        persons = shownPersons(list);
        assertEquals("阿明2", persons.get(0).getName());

        // delete
        lv.performItemClick(null, 0, 0);
        PersonSetActivity del = follow(list.get(), PersonSetActivity.class);
        click(del, R.id.bt_card_del);
        persons = shownPersons(list);
        assertEquals(-1, indexOf(persons, "阿明2"));
        assertNull(SQLdaoManager.queryShopUserById(amin.get_id()));
    }
}
