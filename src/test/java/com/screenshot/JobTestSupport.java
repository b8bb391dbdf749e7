package com.screenshot;

import com.google.gson.Gson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.Backend;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.screenshot.bean.BankCardBean;
import com.screenshot.model.BankCardModel;
import com.screenshot.ui.activity.bankcard.BankCardListActivity;
import com.tallaria.watercamera.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import okhttp3.Request;
import okhttp3.Response;

/** Helpers the job tests share: fresh models, disclaimer, VIP, starting and following screens, views. */
final class JobTestSupport {

    private JobTestSupport() {
    }

    /**
     * The models (named as in com.screenshot.model) are process-wide singletons that cache one
     * test's database; this drops them so each test opens a fresh one.
     */
    static void resetModels(String... names) throws Exception {
        for (String name : names) {
            Class<?> c = Class.forName("com.screenshot.model." + name);
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the screens' own worker threads (and Glide's), running the main looper meanwhile. */
    static void waitFor(java.util.function.BooleanSupplier done) {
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

    /** What the disclaimer's agree button stores. */
    static void agreeDisclaimer() {
        SpUtils.getInstance().putBoolean("is_confirm_disclaimer", true);
    }

    static void vip() {
        Backend.get().setVipForTest(true);
        // The app saved its data at start (MyApplication); refresh it as BaseActivity.updateVip does.
        DataSaveUtils.getInstance().saveAppData(new Gson().fromJson(Backend.get().appData(), UpdateBean.class));
    }

    /** VIP, with the saved app data refreshed from the backend. */
    static void becomeVip() {
        vip();
        refreshAppData();
    }

    /** Refreshes the saved app data from the backend, as BaseActivity.updateVip does. */
    static void refreshAppData() {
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
        idle();
    }

    /** Clicks the grid tile with this function id and returns the intent it starts. */
    static Intent clickTile(Activity from, int gridId, long funId) {
        AdapterView<ListAdapter> grid = from.findViewById(gridId);
        ListAdapter adapter = grid.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItemId(i) == funId) {
                grid.performItemClick(adapter.getView(i, null, grid), i, funId);
                idle();
                return shadowOf(from).getNextStartedActivity();
            }
        }
        throw new AssertionError("no tile " + funId);
    }

    /** The intent a tile gives a set screen. */
    static Intent fun(Class<?> cls, long id) {
        return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("fun_id", id);
    }

    static <T extends Activity> ActivityController<T> start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        idle();
        return c;
    }

    /** Opens a set screen as its tile does. */
    static <T extends Activity> T open(Class<T> cls, long funId) {
        return start(cls, fun(cls, funId)).get();
    }

    /** Starts the screen the intent names. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Intent intent) {
        assertNotNull("nothing started", intent);
        try {
            return start((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Follows the intent the screen just started, which must be for the expected screen. */
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return start(expected, next).get();
    }

    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The text of the app's custom toast (BaseActivity.showToastShort). */
    static String appToast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }

    /** Opens the card list from a set screen, lets it hand back the first card, and returns that card. */
    static BankCardBean pickCard(Activity set, int rowId) {
        click(set, rowId);
        Intent pick = next(set);
        assertEquals(BankCardListActivity.class.getName(), pick.getComponent().getClassName());
        BankCardBean card = BankCardModel.getInstance(set).getDatas().get(0);
        shadowOf(set).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("bank_card_id", card.get_id()));
        idle();
        return card;
    }
}
