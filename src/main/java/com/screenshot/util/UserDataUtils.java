/*
 * Seeds and maintains the default roles and bank cards in the local database, and loads role
 * images with Glide. The set* methods build beans from the parallel FunctionActivity arrays
 * (assort, truenames, image) and hand them to the models. The has* methods check whether a table
 * already has rows, so callers can seed only once. The update*Icon methods walk the stored roles
 * and rewrite built-in avatar ids through fixedImage. Every image load goes through load, which
 * uses toResId to decide between a resource id and a path or URL.
 */
package com.screenshot.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.gtdev5.geetolsdk.mylibrary.util.DeviceUtils;
import com.screenshot.bean.BankCardBean;
import com.screenshot.bean.ShopUserBean;
import com.screenshot.bean.ZfbShopUserBean;
import com.screenshot.constant.Constants;
import com.screenshot.dao.SQLdaoManager;
import com.screenshot.model.BankCardModel;
import com.screenshot.model.ShopUserModel;
import com.screenshot.model.ZfbShopUserModel;
import com.screenshot.ui.activity.main.FunctionActivity;
import com.tallaria.watercamera.R;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * The default data of the screenshot maker (roles, Alipay roles, bank cards) and the image
 * helpers for role images. A role image is either a drawable id written as digits (the built-in
 * avatars FunctionActivity.image) or a file path / URL.
 */
public class UserDataUtils {

    /**
     * Shared, so picks within one run draw from a single sequence; it has no fixed seed, so
     * results differ between runs.
     */
    private static final Random RANDOM = new Random();

    /** Chat type of {@link #getBankWidthChinaPrefix}: WeChat / QQ style short bank names. */
    public static final int BANK_NAME_WX = 1;
    /** Chat type of {@link #getBankWidthChinaPrefix}: Alipay style full bank names. */
    public static final int BANK_NAME_ZFB = 2;

    /** Banks whose full name starts with "中国". */
    private static final String[] CHINA_PREFIXED = {"农业银行", "工商银行", "建设银行", "邮政储蓄银行"};

    //==================== images ====================

    /**
     * Loads a role image into iv: digits are a drawable id, anything else a path or URL. A null
     * or empty image clears iv.
     */
    public static void setImgUrl(Context context, ImageView iv, String image) {
        load(context, image).into(iv);
    }

    /**
     * Like {@link #setImgUrl}, centre-cropped with rounded corners of radius dp.
     */
    public static void setCornerImgUrl(Context context, ImageView iv, String image, int radius) {
        // Glide's RoundedCorners rejects a radius of 0, so a radius that converts to less than one
        // pixel is raised to 1.
        int px = Math.max(1, DensityUtils.Dp2Px(context, radius));
        // CenterCrop runs before RoundedCorners, so the corners are cut on the already cropped
        // image.
        load(context, image).apply(RequestOptions.bitmapTransform(
                new MultiTransformation<>(Arrays.<Transformation<Bitmap>>asList(new CenterCrop(), new RoundedCorners(px))))).into(iv);
    }

    /**
     * Like {@link #setImgUrl}, cropped to a circle.
     */
    public static void setRounedImgUrl(Context context, ImageView iv, String image) {
        load(context, image).apply(RequestOptions.circleCropTransform()).into(iv);
    }

    private static RequestBuilder<Drawable> load(Context context, String image) {
        // Ids are tried first: "123" is loaded as resource id 123, while "/sdcard/a.jpg" goes to
        // the path branch.
        Integer res = toResId(image);
        if (res != null) {
            return Glide.with(context).load(res);
        }
        return Glide.with(context).load(image == null || image.isEmpty() ? null : image);
    }

    /** The drawable id an image string holds, or null when it is not all digits. */
    private static Integer toResId(String image) {
        // The digit check runs before parsing. A digit string too long for an int still throws in
        // parseInt and becomes null, so it is then loaded as a path.
        if (image == null || image.isEmpty() || !image.matches("\\d+")) {
            return null;
        }
        try {
            return Integer.parseInt(image);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** One of the built-in avatars, as its drawable id written as digits. */
    public static String randomImage1() {
        // The id is returned as text so it can be stored in the same image column as paths.
        return String.valueOf(FunctionActivity.image[RANDOM.nextInt(FunctionActivity.image.length)]);
    }

    //==================== bank cards ====================

    /**
     * The bank name as the given app writes it. Alipay (2) writes the full name with the "中国"
     * prefix ("建设银行" → "中国建设银行", "邮政储蓄" → "中国邮政储蓄银行"); WeChat and QQ (1) write
     * the short name ("中国建设银行" → "建设银行"; "中国银行" stays). Other types and unknown banks
     * keep the name as stored; null stays null.
     */
    public static String getBankWidthChinaPrefix(int type, String bankName) {
        if (bankName == null) {
            return null;
        }
        String name = bankName.trim();
        if (type == BANK_NAME_ZFB) {
            // Two short spellings of the postal bank are normalised first so they match the table
            // below.
            if (name.equals("邮政储蓄") || name.equals("邮储银行")) {
                name = "邮政储蓄银行";
            }
            for (String bank : CHINA_PREFIXED) {
                if (name.equals(bank)) {
                    return "中国" + bank;
                }
            }
            return name;
        } else if (type == BANK_NAME_WX) {
            // The length check keeps 中国银行 (4 characters) whole, while 中国建设银行 (6) becomes 建设银行. Any
            // other name that starts with 中国 and ends with 银行 also loses the prefix.
            if (name.startsWith("中国") && name.endsWith("银行") && name.length() > 4) {
                return name.substring(2);
            }
            return name;
        }
        // For an unknown type the untrimmed original is returned, unlike the two branches above.
        return bankName;
    }

    public static boolean hasBankDatas() {
        List<BankCardBean> cards = SQLdaoManager.queryAllBankCardBean();
        return cards != null && !cards.isEmpty();
    }

    /**
     * Stores the three default cards (the same ones FunctionActivity adds on an upgrade) and marks
     * them as stored, so they are not added again.
     */
    public static void setBankCards(Context context) {
        BankCardModel model = BankCardModel.getInstance(context);
        // Ids are stored as digit strings, so setImgUrl later loads them as drawables.
        model.addNewMsg(new BankCardBean(null, String.valueOf(R.mipmap.jians), "中国建设银行", "5566", null));
        model.addNewMsg(new BankCardBean(null, String.valueOf(R.mipmap.zgyh), "中国银行", "2435", null));
        model.addNewMsg(new BankCardBean(null, String.valueOf(R.mipmap.nyyh), "中国农业银行", "7869", null));
        // The flag is written after the inserts; hasBankDatas checks the table itself, not this
        // flag.
        SPUtil.put(context, Constants.IS_INIT_BANKCARD_DAO, true);
    }

    //==================== WeChat roles ====================

    public static boolean hasWxUsers() {
        List<ShopUserBean> users = SQLdaoManager.queryAllShopUser();
        return users != null && !users.isEmpty();
    }

    /**
     * Stores the default WeChat roles: FunctionActivity.assort[i] with avatar
     * FunctionActivity.image[i].
     */
    public static void setWxUsers(Context context) {
        ShopUserModel model = ShopUserModel.getInstanse(context);
        // Taking the shorter length avoids an index error if the name and avatar arrays differ in
        // size.
        int count = Math.min(FunctionActivity.assort.length, FunctionActivity.image.length);
        for (int i = 0; i < count; i++) {
            // Each role gets a fresh DeviceUtils.getUUID value as its last field.
            model.Addbean(new ShopUserBean(null, FunctionActivity.assort[i],
                    String.valueOf(FunctionActivity.image[i]), DeviceUtils.getUUID()));
        }
    }

    /**
     * Drawable ids change from build to build, so stored built-in avatars are pointed at the
     * current ids again: a default role gets the avatar of its name, another role with a stale id
     * one chosen by its _id. Paths and URLs are left alone.
     */
    public static void updateWxUserIcon() {
        List<ShopUserBean> users = SQLdaoManager.queryAllShopUser();
        if (users == null) {
            return;
        }
        for (ShopUserBean user : users) {
            // The role's name is matched exactly against assort. After a rename the match fails,
            // and the role is then treated as a user-made role.
            String image = fixedImage(user.getImage(), indexOf(FunctionActivity.assort, user.getName()), user.get_id());
            if (image != null) {
                user.setImage(image);
                // Only changed rows are written back, because fixedImage returns null when nothing
                // needs to change.
                SQLdaoManager.updateShop(user);
            }
        }
    }

    //==================== Alipay roles ====================

    public static boolean hasZfbUsers() {
        List<ZfbShopUserBean> users = SQLdaoManager.queryALlZfbShopUser();
        return users != null && !users.isEmpty();
    }

    /**
     * Stores the default Alipay roles, one per FunctionActivity.truenames entry: the real name,
     * the nickname and avatar of the WeChat role at the same index, a random mobile number and
     * levels 0..3 in turn; the full real name is hidden.
     */
    public static void setZfbUsers(Context context) {
        ZfbShopUserModel model = ZfbShopUserModel.getInstance(context);
        // The modulo wraps assort and image when truenames is longer, so later roles reuse names
        // and avatars from the start.
        for (int i = 0; i < FunctionActivity.truenames.length; i++) {
            ZfbShopUserBean bean = new ZfbShopUserBean(null,
                    FunctionActivity.assort[i % FunctionActivity.assort.length],
                    FunctionActivity.truenames[i],
                    String.valueOf(FunctionActivity.image[i % FunctionActivity.image.length]),
                    randomPhone(), i % 4, false);
            model.Addbean(bean);
        }
    }

    /**
     * Same as {@link #updateWxUserIcon()} for the Alipay roles; a default role is known by its
     * real name.
     */
    public static void updateZfbUserIcon() {
        List<ZfbShopUserBean> users = SQLdaoManager.queryALlZfbShopUser();
        if (users == null) {
            return;
        }
        for (ZfbShopUserBean user : users) {
            String image = fixedImage(user.getImage(), indexOf(FunctionActivity.truenames, user.getTrue_name()), user.get_id());
            if (image != null) {
                user.setImage(image);
                SQLdaoManager.update(user);
            }
        }
    }

    //==================== helpers ====================

    /**
     * The avatar a stored image should now be, or null when it needs no change: paths, URLs and
     * ids of the current built-in avatars stay; a default role (index >= 0) gets avatar index;
     * any other stale id gets an avatar chosen by the role's id.
     */
    private static String fixedImage(String image, int index, Long id) {
        Integer res = toResId(image);
        // A non-empty value that is not all digits is a path or URL and is never rewritten.
        if (image != null && !image.isEmpty() && res == null) {
            return null;
        }
        int[] avatars = FunctionActivity.image;
        String wanted;
        if (index >= 0) {
            // Example: a default role at index 2 gets image[2]. An empty or null image is replaced
            // as well.
            wanted = String.valueOf(avatars[index % avatars.length]);
        } else {
            // A user-made role keeps its id while that id is still one of the current avatars.
            if (res != null && isAvatar(res)) {
                return null;
            }
            long key = id == null ? 0 : Math.abs(id);
            // Choosing by _id makes the pick stable, so the same role gets the same avatar on
            // every run. With 10 avatars, _id 23 gives image[3].
            wanted = String.valueOf(avatars[(int) (key % avatars.length)]);
        }
        // Returns null when the wanted id is already stored, so callers skip the database write.
        return wanted.equals(image) ? null : wanted;
    }

    private static boolean isAvatar(int res) {
        for (int avatar : FunctionActivity.image) {
            if (avatar == res) {
                return true;
            }
        }
        return false;
    }

    private static int indexOf(String[] names, String name) {
        if (name == null) {
            return -1;
        }
        for (int i = 0; i < names.length; i++) {
            // The first equal entry wins; names are compared exactly, including case and spaces.
            if (names[i].equals(name)) {
                return i;
            }
        }
        return -1;
    }

    /** A random 11-digit mainland mobile number such as "13912345678". */
    private static String randomPhone() {
        String[] prefixes = {"13", "15", "17", "18", "19"};
        // A two-digit prefix plus nine random digits gives 11 digits.
        StringBuilder sb = new StringBuilder(prefixes[RANDOM.nextInt(prefixes.length)]);
        for (int i = 0; i < 9; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }
}
