/*
 * Robolectric checks of the small rules the screens rest on. They cover home-tile visibility
 * driven by switch entries saved through the SDK's DataSaveUtils, and the app's own static team
 * list store. They also cover the comma-list helpers, and QR codes generated by CommonUtils and
 * read back from a PNG file. Each test writes its input through the same stores the app reads, so
 * the order of calls inside a test matters.
 */
package com.tallaria.watercamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.google.gson.Gson;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.tallaria.watercamera.team.models.Team;
import com.tallaria.watercamera.utils.CommonUtils;
import com.tallaria.watercamera.utils.DataUtils;
import com.tallaria.watercamera.utils.SwtUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FoundationRulesTest {

    /**
     * Wraps a JSON array as the swt field of an UpdateBean and saves it as the whole app data. The
     * second call in the test, with an empty array, relies on a save replacing the switches set
     * before it.
     */
    private static void saveSwitches(String swtJson) {
        DataSaveUtils.getInstance().saveAppData(new Gson().fromJson("{\"swt\":" + swtJson + "}", UpdateBean.class));
    }

    @Test
    public void homeTilesFollowTheServerSwitches() {
        saveSwitches("[{\"code\":\"S2110001\",\"val1\":1},{\"code\":\"S2110338\",\"val1\":0},"
                + "{\"code\":\"S2110337\",\"val1\":1,\"val2\":\"http://news\"},{\"code\":\"Slide-Speed\",\"val1\":700}]");
        // The assertions tie S2110001 to the fans tile, S2110338 (val1 0) to the hidden screenshot
        // tile, and S2110337 to the news tile, whose val2 becomes the news URL.
        assertTrue(DataUtils.isShowFans());
        assertFalse(DataUtils.isShowScreenShot());
        assertTrue(DataUtils.isShowNews());
        assertEquals("http://news", DataUtils.getNews());
        // HowSwt returns val1 of a present code, giving 700 instead of the default 3500. For an
        // absent code it returns the given default, as with 8000 for Slide-Interval. An unknown
        // code also counts as closed for isSwtOpen.
        assertEquals(700, SwtUtils.HowSwt("Slide-Speed", 3500));
        assertEquals(8000, SwtUtils.HowSwt("Slide-Interval", 8000));
        assertFalse(SwtUtils.isSwtOpen("X2111463"));

        // With no switches at all, the tiles default to hidden and the news URL to null. The main
        // function table still has 13 entries, matched one-to-one by the function and picture
        // arrays, so those three arrays must change together.
        saveSwitches("[]");
        assertFalse(DataUtils.isShowFans());
        assertNull(DataUtils.getNews());
        assertEquals(13, DataUtils.getMainFuncs().length);
        assertEquals(DataUtils.getMainFuncs().length, DataUtils.getFuncs().length);
        assertEquals(DataUtils.getMainFuncs().length, DataUtils.getMainFuncPics().length);
    }

    @Test
    public void teamListKeepsOrderAndOnlyReplacesKnownTeams() {
        Gson gson = new Gson();
        Team a = gson.fromJson("{\"id\":5,\"name\":\"A\"}", Team.class);
        Team b = gson.fromJson("{\"id\":9,\"name\":\"B\"}", Team.class);
        com.tallaria.watercamera.utils.DataSaveUtils.setTeamList(Arrays.asList(a, b));
        // Positions follow insertion order, so id 9 is at 1. An unknown id yields 0, the same as
        // the first team, so a result of 0 alone does not prove that the team exists.
        assertEquals(1, com.tallaria.watercamera.utils.DataSaveUtils.getTeamPositionById(9));
        assertEquals(0, com.tallaria.watercamera.utils.DataSaveUtils.getTeamPositionById(77));

        // setTeam replaces the team with the same id at its position (B becomes B2 at index 1). It
        // ignores id 77, which is not in the list, so the size stays 2.
        com.tallaria.watercamera.utils.DataSaveUtils.setTeam(gson.fromJson("{\"id\":9,\"name\":\"B2\"}", Team.class));
        com.tallaria.watercamera.utils.DataSaveUtils.setTeam(gson.fromJson("{\"id\":77,\"name\":\"C\"}", Team.class));
        List<Team> teams = com.tallaria.watercamera.utils.DataSaveUtils.getTeamList();
        assertEquals(2, teams.size());
        assertEquals("B2", teams.get(1).getName());

        // Removing id 5 shifts B2 to index 0, and a lookup by the removed id then returns null.
        com.tallaria.watercamera.utils.DataSaveUtils.removeTeamById(5);
        assertEquals("B2", com.tallaria.watercamera.utils.DataSaveUtils.getTeamList().get(0).getName());
        assertNull(com.tallaria.watercamera.utils.DataSaveUtils.getTeamById(5));
    }

    @Test
    public void commaListsRoundTrip() {
        // string2List drops the empty piece after a trailing comma, and string2List1 turns a
        // string without a comma into a one-item list.
        assertEquals("a,b", CommonUtils.list2String(Arrays.asList("a", "b")));
        assertEquals(Arrays.asList("a", "b"), CommonUtils.string2List("a,b,"));
        assertEquals(Arrays.asList("solo"), CommonUtils.string2List1("solo"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void qrCodeMadeByTheAppIsReadBack() throws Exception {
        // Native graphics mode makes the bitmap hold real pixels, so the PNG written here can be
        // decoded back to the same text. A path to a missing file yields an empty string rather
        // than an exception.
        Bitmap code = CommonUtils.generateBitmap("团队10001", 300, 300);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "code.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            code.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertEquals("团队10001", CommonUtils.recoQRCode(file.getPath()));
        assertEquals("", CommonUtils.recoQRCode(new File(file.getParent(), "missing.png").getPath()));
    }
}
