/*
 * Exercises the app's data and utility layer under Robolectric. It covers greenDAO storage of
 * roles and chat messages, the static SQLdaoManager wrappers, money formatting and input
 * filtering, chat-list time labels, and pinyin sorting with the side letter bar. The DAO tests
 * open the same named database file through fresh sessions, so a row written in one session must
 * be read back from the database rather than from a session cache.
 */
package com.screenshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.widget.TextView;

import com.greendao.gen.DaoMaster;
import com.greendao.gen.DaoSession;
import com.greendao.gen.MsgAloneBeanDao;
import com.greendao.gen.ShopUserBeanDao;
import com.screenshot.bean.MsgAloneBean;
import com.screenshot.bean.PersonBean;
import com.screenshot.bean.ShopUserBean;
import com.screenshot.dao.SQLdaoManager;
import com.screenshot.ui.activity.main.FunctionActivity;
import com.screenshot.util.MoneyTextWatcher;
import com.screenshot.util.MoneyUtil;
import com.screenshot.util.PinyinComparator;
import com.screenshot.util.PinyinUtils;
import com.screenshot.util.TimeToStringUtils;
import com.screenshot.widget.SideBar;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreenshotDataTest {

    /**
     * Each call builds a new DaoMaster and a new session on the same "user_shop.db" file, so two
     * calls share rows but not greenDAO's per-session identity cache.
     */
    private static DaoSession openDatabase() {
        return new DaoMaster(new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "user_shop.db", null)
                .getWritableDatabase()).newSession();
    }

    @Test
    public void personAndChatMessageAreStoredAndQueried() {
        DaoSession session = openDatabase();
        // A null key lets greenDAO assign the row id on insert and write it back into person,
        // which is how the later query and delete can use person.get_id().
        ShopUserBean person = new ShopUserBean(null, "张三", "/sdcard/a.png", "uuid-1");
        session.getShopUserBeanDao().insert(person);
        session.getMsgAloneBeanDao().insert(new MsgAloneBean(null, 1, "[文本]", "你好", false, 1, "other"));
        // Clearing the identity scope drops cached entities, so the reads below have to come from
        // the database itself.
        session.clear();

        DaoSession reopened = openDatabase();
        ShopUserBean found = reopened.getShopUserBeanDao().queryBuilder()
                .where(ShopUserBeanDao.Properties._id.eq(person.get_id())).unique();
        assertEquals("张三", found.getName());
        assertEquals("/sdcard/a.png", found.getImage());
        MsgAloneBean message = reopened.getMsgAloneBeanDao().queryBuilder()
                .orderAsc(MsgAloneBeanDao.Properties._id).list().get(0);
        assertEquals("[文本]", message.getMold());
        assertEquals("你好", message.getText());
        assertEquals("other", message.getOtherString());

        // After deleteByKey, load by the same key is expected to return null rather than a stale
        // object.
        reopened.getShopUserBeanDao().deleteByKey(person.get_id());
        assertNull(reopened.getShopUserBeanDao().load(person.get_id()));
    }

    @Test
    public void managerReordersMessagesAndDispatchesByType() {
        // The activity is set up first, as the app would, before any SQLdaoManager call in this
        // test.
        Robolectric.buildActivity(FunctionActivity.class).setup();
        MsgAloneBean first = new MsgAloneBean(null, 1, "[文本]", "一", false, 1, null);
        MsgAloneBean second = new MsgAloneBean(null, 2, "[文本]", "二", false, 1, null);
        SQLdaoManager.insert(first);
        SQLdaoManager.insert(second);
        // The list is handed over in reverse order [second, first]. The assertions expect exactly
        // two rows afterwards, with "二" first and still carrying second's id, so the call reorders
        // the stored rows rather than adding copies.
        SQLdaoManager.insertAllAloneMsg(new ArrayList<>(Arrays.asList(second, first)));
        List<MsgAloneBean> stored = SQLdaoManager.queryAllMsgAloneBean();
        assertEquals(2, stored.size());
        assertEquals("二", stored.get(0).getText());
        assertEquals(second.get_id(), stored.get(0).get_id());

        SQLdaoManager.insert(new ShopUserBean(null, "ignored", "1", "u"));
        // The manager is expected to leave this role out of queryAllShopUser, so no listed role
        // may carry the name "ignored".
        assertTrue(SQLdaoManager.queryAllShopUser().stream().noneMatch(p -> "ignored".equals(p.getName())));
        // Both a null id and an id with no row must yield null rather than throwing.
        assertNull(SQLdaoManager.queryShopUserById(null));
        assertNull(SQLdaoManager.queryShopUserById(987654L));
    }

    @Test
    public void moneyIsShownWithTwoDecimalsAndThousands() {
        // getCharge pads to two decimals, and empty input becomes "0.00". fmtMicrometer also
        // groups thousands, so 1234567.8 gives "1,234,567.80".
        assertEquals("12.00", MoneyUtil.getCharge("12"));
        assertEquals("0.00", MoneyUtil.getCharge(""));
        assertEquals("1,234,567.80", MoneyUtil.fmtMicrometer("1234567.8"));

        EditText amount = new EditText(RuntimeEnvironment.getApplication());
        amount.addTextChangedListener(new MoneyTextWatcher<>(amount));
        // The watcher rewrites the text as it is set: "012.345" loses its leading zero and is cut,
        // not rounded, after two decimals to give "12.34". A bare ".5" gains a leading zero to
        // give "0.5".
        amount.setText("012.345");
        assertEquals("12.34", amount.getText().toString());
        amount.setText(".5");
        assertEquals("0.5", amount.getText().toString());
    }

    @Test
    public void chatListTimesFollowTheDayTiers() {
        Calendar now = Calendar.getInstance();
        // Only the hour and minute change, so the value stays on today's date and takes the
        // same-day HH:mm form, here "09:05".
        now.set(Calendar.HOUR_OF_DAY, 9);
        now.set(Calendar.MINUTE, 5);
        assertEquals("09:05", TimeToStringUtils.getWxMainPageTimeString(now));
        Calendar yesterday = (Calendar) now.clone();
        // Because the time is fixed at 09:05, stepping back one day always lands on yesterday's
        // date, whatever the real clock says.
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        assertEquals("昨天", TimeToStringUtils.getWxMainPageTimeString(yesterday));
        // 65 is read as seconds: one minute and five seconds gives "01:05".
        assertEquals("01:05", TimeToStringUtils.getTime(65));
    }

    @Test
    public void personsSortByPinyinWithHashLastAndTheLetterBarPicks() {
        List<PersonBean> persons = new ArrayList<>();
        for (String name : Arrays.asList("张三", "123", "阿明", "Bob")) {
            String pinyin = PinyinUtils.getPingYin(name);
            PersonBean bean = new PersonBean();
            bean.setName(name);
            bean.setPinYin(pinyin);
            // This follows the app's grouping rule: the first pinyin character is uppercased, and
            // anything that isn't A to Z, such as the leading "1" of "123", is grouped under "#".
            String first = pinyin.substring(0, 1).toUpperCase();
            bean.setFirstPinYin(first.matches("[A-Z]") ? first : "#");
            persons.add(bean);
        }
        Collections.sort(persons, new PinyinComparator());
        List<String> order = new ArrayList<>();
        for (PersonBean bean : persons) {
            order.add(bean.getName());
        }
        // The letters sort A to Z with the "#" group last: 阿明 under A, Bob under B, 张三 under Z,
        // then 123.
        assertEquals(Arrays.asList("阿明", "Bob", "张三", "123"), order);

        SideBar bar = new SideBar(RuntimeEnvironment.getApplication());
        // The bar is laid out 270 pixels tall so that a touch at y = 265 falls into the last
        // letter slot.
        bar.layout(0, 0, 40, 270);
        TextView shown = new TextView(RuntimeEnvironment.getApplication());
        bar.setTextView(shown);
        String[] picked = new String[1];
        // A one-element array is used because the lambda can only capture an effectively final
        // local.
        bar.setOnTouchingLetterChangedListener(letter -> picked[0] = letter);
        // A single ACTION_DOWN near the bottom edge is enough. The test expects it both to notify
        // the listener and to write the same letter into the attached TextView.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 265, 0));
        assertEquals("#", picked[0]);
        assertEquals("#", shown.getText().toString());
    }
}
