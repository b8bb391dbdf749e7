/*
 * Supplies the home screen's function entries as three parallel arrays of titles, icon resources
 * and MainFunc.Func values, and reads on/off switches from the SDK's stored switch list. The
 * arrays are matched by index, so an entry added, removed or moved in one must change the same way
 * in the other two. Each switch check scans the list for a fixed code and treats val1 equal to 1
 * as on.
 */
package com.tallaria.watercamera.utils;

import android.content.Context;

import com.tallaria.watercamera.R;
import com.tallaria.watercamera.models.MainFunc;
import com.gtdev5.geetolsdk.mylibrary.beans.Swt;

import java.util.List;

public class DataUtils {

    public static String[] getMainFuncs() {
        // Thirteen titles; index i pairs with getMainFuncPics()[i] and getFuncs()[i].
        String[] funcs = new String[]{
                "做个截图",
                "批量水印",
                "产品海报",
                "简洁拼图",
                "视频水印",
                "视频拼接",
                "添加音乐",
                "团队管理",
                "好货广场",
                "微商资讯",
                "互粉广场",
                "个人中心",
                "VIP"};
        return funcs;
    }

    public static int[] getMainFuncPics() {
        // Icons in the same order as getMainFuncs, the blank lines grouping them in fives.
        int[] ids = new int[]{
                R.mipmap.zgjt,
                R.mipmap.plsy,
                R.mipmap.cphb,
                R.mipmap.jjpt,
                R.mipmap.spsy,

                R.mipmap.sppj,
                R.mipmap.tjyy,
                R.mipmap.tdgl,
                R.mipmap.hhgc,
                R.mipmap.wszx,

                R.mipmap.hfgc,
                R.mipmap.grzx,
                R.mipmap.sy_vip
        };
        return ids;
    }


    public static MainFunc.Func[] getFuncs() {
        // Function keys in the same order as the titles and icons.
        return new MainFunc.Func[]{
                MainFunc.Func.FUNC_ZGJT,//做个截图
                MainFunc.Func.FUNC_PLSY,//批量水印
                MainFunc.Func.FUNC_CPHB,//产品海报
                MainFunc.Func.FUNC_JJPT,//简洁拼图
                MainFunc.Func.FUNC_SPSY,//视频水印


                MainFunc.Func.FUNC_JJPSP,//视频拼接
                MainFunc.Func.FUNC_TJYY,//添加音乐
                MainFunc.Func.FUNC_TDGL,//团队管理
                MainFunc.Func.FUNC_HHGC,//好货广场
                MainFunc.Func.FUNC_WSZX,//微商资讯
                MainFunc.Func.FUNC_HFGC,//互粉广场
                MainFunc.Func.FUNC_MINE,//个人中心
                MainFunc.Func.FUNC_VIP,//VIP
        };
    }


    public static boolean isShowFans() {
        // True only when the list holds code S2110001 with val1 equal to 1; a missing or empty
        // list gives false.
        List<Swt> swt = com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils.getInstance().getSwt();
        if (swt != null && swt.size() > 0) {
            for (int i = 0; i < swt.size(); i++) {
                Swt swt2 = swt.get(i);
                if (swt2.getCode().equals("S2110001") && swt2.getVal1() == 1) {
                    return true;
                }
            }
        }
        return false;
    }


    public static boolean isShowScreenShot() {
        // Same check for code S2110338.
        List<Swt> swt = com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils.getInstance().getSwt();
        if (swt != null && swt.size() > 0) {
            for (int i = 0; i < swt.size(); i++) {
                Swt swt2 = swt.get(i);
                if (swt2.getCode().equals("S2110338") && swt2.getVal1() == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isShowVersionScreenShot(Context mContext) {
        // The Context argument is not read; the result is exactly isShowScreenShot().
        return isShowScreenShot();
    }

    public static boolean isShowNews() {
        // Same check for code S2110337, the switch getNews also reads.
        List<Swt> swt = com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils.getInstance().getSwt();
        if (swt != null && swt.size() > 0) {
            for (int i = 0; i < swt.size(); i++) {
                Swt swt2 = swt.get(i);
                if (swt2.getCode().equals("S2110337") && swt2.getVal1() == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String getNews() {
        // When switch S2110337 is on, returns its val2 as the news text; otherwise null, so it
        // agrees with isShowNews about whether news exists.
        List<Swt> swt = com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils.getInstance().getSwt();
        if (swt != null && swt.size() > 0) {
            for (int i = 0; i < swt.size(); i++) {
                Swt swt2 = swt.get(i);
                if (swt2.getCode().equals("S2110337") && swt2.getVal1() == 1) {
                    return swt2.getVal2();
                }
            }
        }
        return null;
    }

}
