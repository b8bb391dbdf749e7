/*
 * Robolectric checks of app start-up and of the VIP purchase page. The first test inspects the
 * application object that the runner builds. The second drives VipPayActivity through a purchase
 * that ends cancelled, then confirms that nothing became VIP.
 */
package com.tallaria.watercamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.tallaria.watercamera.constant.Key;
import com.tallaria.watercamera.ui.VipPayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationStartsWithWeChatApiAndSaveFolders() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertNotNull(MyApplication.mWxApi);
        // Key.SAVE_PATH must begin with the app's external files directory as resolved in the test
        // environment, so saved files land under that app-owned root.
        assertTrue(Key.SAVE_PATH.startsWith(RuntimeEnvironment.getApplication().getExternalFilesDir(null).getPath()));
    }

    @Test
    public void vipPageListsFunctionsAndABuyStaysUnpaid() throws InterruptedException {
        VipPayActivity activity = Robolectric.buildActivity(VipPayActivity.class).setup().get();
        RecyclerView funcs = activity.findViewById(R.id.rv_vip_func);
        assertEquals(5, funcs.getAdapter().getItemCount());
        TextView first = funcs.getChildAt(0).findViewById(R.id.tv_privilege);
        assertEquals("批量水印", first.getText().toString());
        RadioGroup goods = activity.findViewById(R.id.rg_goods);
        // There is one radio button per goods entry in the stored update data, so this count
        // follows whatever gds list the SDK's DataSaveUtils holds.
        assertEquals(DataSaveUtils.getInstance().getUpdate().getGds().size(), goods.getChildCount());

        activity.findViewById(R.id.tv_pay).performClick();
        // The cancel toast may only appear after posted work has run. The loop therefore
        // alternates a 20 ms real sleep with draining the main looper, and gives up after ten
        // seconds; if the toast never came, the assertion below fails on the last toast seen.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!"已取消支付".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("已取消支付", ShadowToast.getTextOfLatestToast());
        // A cancelled purchase must leave the VIP flag unset and the state label showing the
        // non-member text.
        assertFalse(DataSaveUtils.getInstance().isVip());
        assertEquals("您还不是VIP会员", ((TextView) activity.findViewById(R.id.tv_vip_state)).getText().toString());
    }
}
