/*
 * Drives the settings screens end to end under Robolectric with native graphics. An in-process
 * Backend hands out sent SMS codes, and test hooks read those codes and set a newer version and
 * support replies. Every job starts from openSettings, which logs in through the user center and
 * then opens the settings screen, so each test depends on that login flow working. Screens are
 * chained by taking the next intent an activity started and building the target activity from it.
 * The main looper is drained after each click so posted work and toasts land before the
 * assertions. Backend is a shared singleton, so its state carries across steps within a test.
 */
package com.tallaria.watercamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gtdev5.geetolsdk.mylibrary.http.Backend;
import com.tallaria.watercamera.easyphotos.models.album.entity.Photo;
import com.tallaria.watercamera.feedback.activity.FeedAddActivity;
import com.tallaria.watercamera.feedback.activity.FeedDetailActivity;
import com.tallaria.watercamera.feedback.activity.FeedImgShowActivity;
import com.tallaria.watercamera.feedback.activity.FeedbackListActivity;
import com.tallaria.watercamera.ui.AboutActivity;
import com.tallaria.watercamera.ui.ForgetPwdActivity;
import com.tallaria.watercamera.ui.LoginActivity;
import com.tallaria.watercamera.ui.MainActivity;
import com.tallaria.watercamera.ui.MineActivity;
import com.tallaria.watercamera.ui.UserCenterActivity;
import com.tallaria.watercamera.ui.UserInfoActivity;
import com.tallaria.watercamera.ui.WebActivity;
import com.tallaria.watercamera.ui.widget.DownloadApkDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SquareSettingsJobsTest {

    /**
     * The number used to log in and for every code lookup; the settings name and the cancellation
     * check both compare against it.
     */
    private static final String TEL = "13800138000";

    // ---- helpers ----

    private static void idle() {
        // Runs everything already due on the main looper without moving the clock, so delayed
        // posts such as a countdown stay pending until idleFor advances time.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Consumes the next intent the given activity launched and checks that it targets the expected
     * class. It then builds the real activity from that same intent so its extras reach onCreate.
     * The call fails if nothing was launched, and because the intent is consumed, a second call
     * for the same launch finds nothing.
     */
    private static <T extends Activity> T start(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, next).setup().get();
        idle();
        return activity;
    }

    private static void click(Activity a, int id) {
        // Draining after the click lets the click handler's posted results, such as toasts,
        // dialogs and started intents, appear before the caller asserts.
        a.findViewById(id).performClick();
        idle();
    }

    /**
     * Only sets the text and does not idle; the next click's handler reads it.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The row at a position of a list, laid out. */
    private static View row(RecyclerView list, int position) {
        // A list in an activity that is never attached to a window has no size, so it is measured
        // and laid out at a fixed 1080 by 3000 to bind rows. A position that does not fit in that
        // height comes back null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 3000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static MineActivity openSettings() {
        idle();
        UserCenterActivity center = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        idle();
        // Tapping the avatar while logged out must launch login; otherwise the start call below
        // fails.
        click(center, R.id.iv_head);
        LoginActivity login = start(center, LoginActivity.class);
        type(login, R.id.et_tel, TEL);
        click(login, R.id.tv_code);
        // The password field takes the code the backend recorded for this number, which exists
        // only because the code button was tapped first.
        type(login, R.id.et_pwd, Backend.get().getSentCode(TEL));
        ((CheckBox) login.findViewById(R.id.iv_check)).setChecked(true);
        click(login, R.id.tv_login);
        // The user center is built again rather than reused, so it is created after login and
        // shows the logged-in state that opens the settings item.
        center = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        idle();
        click(center, R.id.rl_set);
        return start(center, MineActivity.class);
    }

    /**
     * Writes a real 60 by 40 PNG to a temp file and wraps it as a Photo, so the feedback form has
     * an actual file on disk to read.
     */
    private static Photo picture() throws Exception {
        File png = File.createTempFile("feed", ".png");
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new Photo("feed.png", png.getAbsolutePath(), 0, 60, 40, 0, "image/png", 0);
    }

    // ---- jobs ----

    /** Settings: the user's number named on the screen; about shows the version; help opens; a new version offers its download. */
    @Test
    public void settingsItemsReachTheirResults() {
        MineActivity mine = openSettings();
        assertEquals("我的", text(mine, R.id.tv_title));
        assertEquals(TEL, text(mine, R.id.tv_name));

        click(mine, R.id.tv_about);
        AboutActivity about = start(mine, AboutActivity.class);
        // The about screen is built from the intent, so the version text comes from its own setup.
        assertEquals("水印相机 V1.0.0", text(about, R.id.tv_version));

        click(mine, R.id.tv_help);
        // Help only needs its intent checked; the web screen itself is not built.
        Intent help = shadowOf(mine).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("帮助", help.getStringExtra("title"));

        // With no newer version on the backend, the first tap only toasts; the version armed next
        // makes the second tap open the download dialog.
        click(mine, R.id.tv_update);
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
        Backend.get().setNewVersionForTest("2.0.0", "http://127.0.0.1/app-2.0.0.apk", "修复问题");
        click(mine, R.id.tv_update);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DownloadApkDialog);
        assertTrue(dialog.isShowing());
    }

    /** Feedback: a type, text and a picture posted, listed, answered, opened with the reply and picture, then closed. */
    @Test
    public void feedbackPostedListedOpenedAndClosed() throws Exception {
        MineActivity mine = openSettings();
        click(mine, R.id.tv_feedback);
        FeedbackListActivity list = start(mine, FeedbackListActivity.class);
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_empty).getVisibility());

        click(list, R.id.tv_add);
        FeedAddActivity add = start(list, FeedAddActivity.class);
        // Picks row 1 of the type list; the listed item later shows the label for that position.
        row(add.findViewById(R.id.type_recyclerView), 1).performClick();
        type(add, R.id.et_content, "水印位置保存后偏了");
        click(add, R.id.iv_add);
        // The add-picture button starts an activity for result. The test answers it with a
        // one-photo list under the key the form reads, so no album screen runs.
        Intent album = shadowOf(add).getNextStartedActivityForResult().intent;
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(picture());
        shadowOf(add).receiveResult(album, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("keyOfEasyPhotosResult", photos));
        // Handling the returned picture shows a dialog while the work finishes, so submitting
        // waits until that dialog is dismissed.
        SquareGoodsNewsJobsTest.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(add, R.id.tv_submit);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());

        // A new list is built so it loads the freshly posted item; the earlier list instance is
        // not refreshed.
        list = Robolectric.buildActivity(FeedbackListActivity.class).setup().get();
        idle();
        View first = row(list.findViewById(R.id.recyclerView), 0);
        assertEquals("产品建议", ((TextView) first.findViewById(R.id.tv_feed_type)).getText().toString());
        assertEquals("水印位置保存后偏了", ((TextView) first.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("待回复", ((TextView) first.findViewById(R.id.tv_state)).getText().toString());

        // Feedback 1 is the first one posted in this run. Replying before the row is opened means
        // the detail screen loads with the reply already present.
        Backend.get().replyServiceForTest(1, "已在新版本修复");
        first.performClick();
        idle();
        FeedDetailActivity detail = start(list, FeedDetailActivity.class);
        assertEquals("水印位置保存后偏了", text(detail, R.id.tv_content));
        assertEquals("已回复", text(detail, R.id.tv_state));
        View reply = row(detail.findViewById(R.id.reply_recyclerView), 0);
        assertEquals("客服", ((TextView) reply.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("已在新版本修复", ((TextView) reply.findViewById(R.id.tv_content)).getText().toString());

        View pic = row(detail.findViewById(R.id.pic_recyclerView), 0);
        // The picture cell loads its image asynchronously, so the test waits until a drawable is
        // set before tapping it.
        SquareGoodsNewsJobsTest.waitFor(() -> ((ImageView) pic.findViewById(R.id.iv_pic)).getDrawable() != null);
        pic.performClick();
        idle();
        FeedImgShowActivity pictures = start(detail, FeedImgShowActivity.class);
        // The counter shows position over total, here the single picture.
        assertEquals("1/1", text(pictures, R.id.tv_index));

        // Closing the feedback changes its state and hides the reply area, and both are checked on
        // the same detail screen.
        click(detail, R.id.tv_close);
        assertEquals("已解决", text(detail, R.id.tv_state));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_reply).getVisibility());
    }

    /** Modify password: a wrong code is refused with the server's message; the sent code changes it and the screen closes. */
    @Test
    public void passwordModifiedWithTheSentCode() {
        MineActivity mine = openSettings();
        click(mine, R.id.tv_modify_pwd);
        ForgetPwdActivity pwd = start(mine, ForgetPwdActivity.class);
        type(pwd, R.id.et_tel, TEL);
        click(pwd, R.id.tv_code);
        // A code other than the one sent is refused by the backend; the screen stays open for
        // another try.
        type(pwd, R.id.et_code, "0");
        type(pwd, R.id.et_pwd, "new-secret");
        click(pwd, R.id.tv_confirm);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(pwd.isFinishing());

        type(pwd, R.id.et_code, Backend.get().getSentCode(TEL));
        click(pwd, R.id.tv_confirm);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(pwd.isFinishing());
        // The backend keeps its state as JSON in the gtsdk_backend preferences under the key
        // state, so the new password is looked for there.
        assertTrue(pwd.getSharedPreferences("gtsdk_backend", 0).getString("state", "").contains("\"pwd\":\"new-secret\""));
    }

    // ---- rules ----

    /** Feedback form: no type, then no text, each refused with its toast and nothing sent. */
    @Test
    public void feedbackNeedsATypeAndText() {
        idle();
        // Built directly with no login, since both checks refuse before anything would be sent.
        FeedAddActivity add = Robolectric.buildActivity(FeedAddActivity.class).setup().get();
        type(add, R.id.et_content, "打不开相册");
        click(add, R.id.tv_submit);
        assertEquals("请选择反馈类型", ShadowToast.getTextOfLatestToast());
        row(add.findViewById(R.id.type_recyclerView), 0).performClick();
        // Text made only of spaces is treated as empty, so it gets the missing-content toast.
        type(add, R.id.et_content, "  ");
        click(add, R.id.tv_submit);
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }

    /** Opens the profile (which keeps the number the cancellation compares with), then the cancellation's code step. */
    private Dialog cancellationCodeDialog(MineActivity mine) {
        // The profile screen is built from its intent so it runs its setup, which holds the number
        // the cancellation compares with.
        click(mine, R.id.card_info);
        start(mine, UserInfoActivity.class);
        // Logout opens a first dialog; its next button leads to the code step returned here.
        click(mine, R.id.tv_logout);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_next).performClick();
        idle();
        Dialog step2 = ShadowDialog.getLatestDialog();
        return step2;
    }

    /** Account cancellation: another number is refused; the logged-in number with its SMS code cancels and opens login. */
    @Test
    public void accountCancelledWithTheLoggedInNumbersCode() {
        MineActivity mine = openSettings();
        Dialog step2 = cancellationCodeDialog(mine);
        ((EditText) step2.findViewById(R.id.et_tel)).setText("13900139000");
        // A number other than the logged-in one is refused when the code is requested, before any
        // code is sent.
        step2.findViewById(R.id.tv_code).performClick();
        idle();
        assertEquals("请输入本机已登录的手机号", ShadowToast.getTextOfLatestToast());

        ((EditText) step2.findViewById(R.id.et_tel)).setText(TEL);
        step2.findViewById(R.id.tv_code).performClick();
        idle();
        assertEquals("验证码发送成功", ShadowToast.getTextOfLatestToast());
        ((EditText) step2.findViewById(R.id.et_code)).setText(Backend.get().getSentCode(TEL));
        step2.findViewById(R.id.tv_next).performClick();
        idle();
        // A final confirmation dialog follows the code step, and its next button performs the
        // cancellation.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_next).performClick();
        idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
        assertTrue(mine.isFinishing());
        // After cancelling, the saved login flag is cleared, which is why login is started and
        // settings finishes.
        assertFalse(com.tallaria.watercamera.utils.DataSaveUtils.isLogin());
    }

    /** Account cancellation: after the countdown ends a second code can be sent, and its countdown frees the button again. */
    @Test
    public void cancellationCodeCanBeSentAgain() {
        Dialog step2 = cancellationCodeDialog(openSettings());
        ((EditText) step2.findViewById(R.id.et_tel)).setText(TEL);
        for (int i = 0; i < 2; i++) {
            step2.findViewById(R.id.tv_code).performClick();
            idle();
            assertEquals("验证码发送成功", ShadowToast.getTextOfLatestToast());
            assertFalse(step2.findViewById(R.id.tv_code).isEnabled());
            // Advances 60 seconds of main-looper time so the countdown can finish and enable the
            // button again. The second round shows that a finished countdown leaves the button
            // ready for a repeat send.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(60));
            assertTrue(step2.findViewById(R.id.tv_code).isEnabled());
        }
    }
}
