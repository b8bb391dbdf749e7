/*
 * Resolves function ids into what the main screen shows and opens. Id lists are kept in
 * SharedPreferences as '&'-joined strings: savaOftenFun2SPdata writes one, getOftenFunString reads
 * it back with a default, and getFunctionList(String) parses it into FunctionBean objects with a
 * name, icon and VIP flag. The VIP id set is read once at construction, from the fun_vip_name
 * preference or else FunctionCons.FUN_VIP_LIS. Every bean built afterwards takes its need_vip flag
 * from that set through isNeedVip. getActivityClass turns one id into the activity class to start.
 */
package com.screenshot.model;

import android.content.Context;

import com.tallaria.watercamera.R;
import com.tallaria.watercamera.ui.VipPayActivity;
import com.tallaria.watercamera.utils.LogUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.screenshot.bean.FunctionBean;
import com.screenshot.constant.FunctionCons;
import com.screenshot.ui.activity.bankcard.BankCardListActivity;
import com.screenshot.ui.activity.main.OtherShotListActivity;
import com.screenshot.ui.activity.main.WxShotListActivity;
import com.screenshot.ui.activity.other.QCodeActivity;
import com.screenshot.ui.activity.other.UpperCaseTransfromActivity;
import com.screenshot.ui.activity.other.caculater.CaculaterActivity;
import com.screenshot.ui.activity.person.PersonListActivity;
import com.screenshot.ui.activity.qqactivity.QQCountSetActivity;
import com.screenshot.ui.activity.wxactivity.FunRedBagSetActivity;
import com.screenshot.ui.activity.wxactivity.WxAloneSetActivity;
import com.screenshot.ui.activity.wxactivity.WxChangeListSetActivity;
import com.screenshot.ui.activity.wxactivity.WxFunChargeSetActivity;
import com.screenshot.ui.activity.wxactivity.WxFunMainSetActivity;
import com.screenshot.ui.activity.wxactivity.WxFunVoiceChatSetActivity;
import com.screenshot.ui.activity.wxactivity.WxGroupSetActivity;
import com.screenshot.ui.activity.wxactivity.WxGroupVoiceChatSetActivity;
import com.screenshot.ui.activity.wxactivity.WxMomentSetActivity;
import com.screenshot.ui.activity.wxactivity.WxPaySetActivity;
import com.screenshot.ui.activity.wxactivity.WxPaySuccessSetActivity;
import com.screenshot.ui.activity.wxactivity.WxQQMakeCashActivity;
import com.screenshot.ui.activity.wxactivity.WxQQTransferSetActivity;
import com.screenshot.ui.activity.wxactivity.WxTransactionRecordSetActivity;
import com.screenshot.ui.activity.wxactivity.WxVedioCallSetActivity;
import com.screenshot.ui.activity.wxpreview.WxNewFriendPreviewActivity;
import com.screenshot.ui.activity.zfbsetactivity.ZfbBillSetActivity;
import com.screenshot.ui.activity.zfbsetactivity.ZfbChargeSetActivity;
import com.screenshot.ui.activity.zfbsetactivity.ZfbMakeCashBillSetActivity;
import com.screenshot.ui.activity.zfbsetactivity.ZfbTransactionBillSetActivity;
import com.screenshot.ui.activity.zfbsetactivity.ZfbYuebaoSetActivity;
import com.screenshot.util.SPUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps numeric function ids to their display beans and target activities, and tracks which ids
 * require VIP. The ids handled in getFunBeanById and getActivityClass must stay in step.
 */
public class FunctionModel {

    private static FunctionModel instance;
    /**
     * Context from the first getInstance call, used both for preference access and for resolving
     * the string resource behind every bean name.
     */
    private Context context;
    /**
     * VIP-only function ids, filled once by initVipList from the constructor and read only by
     * isNeedVip.
     */
    private List<Integer> viplist;


    private FunctionModel(Context context) {
        this.context = context;
        initVipList();

    }

    private void initVipList() {

        // The list is cleared before it is filled, so a repeated call replaces the set instead of
        // duplicating ids.
        if (viplist == null) viplist = new ArrayList<>();
        viplist.clear();
        String viplist_string = (String) SPUtil.get(context, "fun_vip_name", "");
        // default VIP-only function ids, used when none are stored
        String[] vipstr = FunctionCons.FUN_VIP_LIS.split("&");
        // When Utils.isNotEmpty accepts the stored string, it replaces the defaults completely
        // rather than adding to them.
        if (Utils.isNotEmpty(viplist_string)) {
            vipstr = viplist_string.split("&");
        }

        for (String vipString : vipstr) {
            try {
                // Each token is parsed on its own, so one bad token is logged and skipped without
                // losing the rest: '3&x&5' yields 3 and 5.
                int vip = Integer.valueOf(vipString);
                viplist.add(vip);
            } catch (Exception e) {
                LogUtils.e("zeoy", "vip功能字符串转换成int类型失败，请检查FunctionCons类的vip字符串");
            }

        }
    }

    /**
     * Double-checked lazy creation. Once the instance exists the context argument is ignored, so
     * the VIP set reflects the preferences as they were at first use.
     */
    public static FunctionModel getInstance(Context context) {
        if (instance == null) {
            synchronized (FunctionModel.class) {
                if (instance == null)
                    instance = new FunctionModel(context);
            }
        }
        return instance;
    }

    public void savaOftenFun2SPdata(List<FunctionBean> funList) {

        // Every id, including the last, is followed by '&', so ids 1 and 4 give '1&4&'.
        // String.split drops the trailing empty token when the string is parsed again, so the
        // format round-trips.
        StringBuilder joinedIds = new StringBuilder();
        for (FunctionBean fun : funList) {
            joinedIds.append(fun.getF_id() + "&");
        }

        // Overwrites the whole stored list, and an empty funList stores an empty string.
        SPUtil.put(context, FunctionCons.MAIN_OFTEN_FUN, joinedIds.toString());

    }

    public String getOftenFunString() {
        // Passes FunctionCons.MAIN_OFTEN_FUN_LIS as the default for when savaOftenFun2SPdata has
        // not yet written the key.
        return (String) SPUtil.get(context, FunctionCons.MAIN_OFTEN_FUN, FunctionCons.MAIN_OFTEN_FUN_LIS);
    }


    /**
     * Keeps the input order and drops ids that getFunBeanById does not know, so the result can be
     * shorter than funList.
     */
    private List<FunctionBean> getFunctionList(List<Integer> funList) {

        List<FunctionBean> result = new ArrayList<>();
        for (int i = 0; i < funList.size(); i++) {
            FunctionBean ts = getFunBeanById(funList.get(i));
            if (ts != null) {
                result.add(ts);
            }
        }

        return result;
    }

    /**
     * Linear scan of viplist. The int argument is boxed for equals, so the comparison is by value,
     * and an empty VIP set makes every id free.
     */
    public boolean isNeedVip(int fid) {

        for (Integer vip : viplist) {
            if (vip.equals(fid))
                return true;
        }
        return false;
    }

    /**
     * fids must not be null, since split is called on it directly.
     */
    public List<FunctionBean> getFunctionList(String fids) {


        List<Integer> ids = new ArrayList<>();
        // For '2&7&' split gives ['2','7']. For an empty string it gives one empty token, which
        // fails to parse and leads to an empty result.
        String[] idStrings = fids.split("&");
        for (String idString : idStrings) {

            // 0 doubles as the not-parsed marker, so a literal id 0 is skipped just like text that
            // is not a number: '5&abc&0' becomes [5].
            Integer id = 0;
            try {
                id = Integer.valueOf(idString);
            } catch (Exception e) {
                // non-numeric entries are skipped
            }

            if (id != 0)
                ids.add(id);

        }
        return getFunctionList(ids);


    }


    /**
     * Returns null for any id with no case. Each case hands the id, a string resource and a mipmap
     * icon to the three-argument NewFunInfoBean, which fills in the name text and the VIP flag.
     */
    public FunctionBean getFunBeanById(int fid) {

        switch (fid) {

            case FunctionCons.SHOT_WX:
                return NewFunInfoBean(fid, R.string.shot_wx, R.mipmap.weixin);
            case FunctionCons.SHOT_QQ:

                return NewFunInfoBean(fid, R.string.shot_qq, R.mipmap.qqjietu);
            case FunctionCons.SHOT_ZFB:

                return NewFunInfoBean(fid, R.string.shot_zfb, R.mipmap.zfbjt);
            case FunctionCons.SHOT_OTHER:

                return NewFunInfoBean(fid, R.string.shot_other, R.mipmap.zfb);
            case FunctionCons.SHOT_WX_ALONE:

                return NewFunInfoBean(fid, R.string.shot_wx_alone, R.mipmap.danliao);
            case FunctionCons.SHOT_WX_GROUP:

                return NewFunInfoBean(fid, R.string.shot_wx_group, R.mipmap.qunliao);
            case FunctionCons.SHOT_WX_MAIN:

                return NewFunInfoBean(fid, R.string.shot_wx_main, R.mipmap.shoye);
            case FunctionCons.SHOT_WX_MOMENT:

                return NewFunInfoBean(fid, R.string.shot_wx_moment, R.mipmap.pengyou);
            case FunctionCons.SHOT_WX_VOICECALL:

                return NewFunInfoBean(fid, R.string.shot_wx_voicecall, R.mipmap.yuyin);
            case FunctionCons.SHOT_WX_GROUPCALL:

                return NewFunInfoBean(fid, R.string.shot_wx_groupcall, R.mipmap.qunyuy);
            case FunctionCons.SHOT_WX_VEDIO:

                return NewFunInfoBean(fid, R.string.shot_wx_vedio, R.mipmap.shiping);
            case FunctionCons.SHOT_WX_NEWFRIEND:

                return NewFunInfoBean(fid, R.string.shot_wx_newfriend, R.mipmap.xinpy);
            case FunctionCons.SHOT_WX_REDBAG:

                return NewFunInfoBean(fid, R.string.shot_wx_redbag, R.mipmap.hbao);
            case FunctionCons.SHOT_WX_TRANSFER:

                return NewFunInfoBean(fid, R.string.shot_wx_transfer, R.mipmap.zhaunz);
            case FunctionCons.SHOT_WX_CHANGE:

                return NewFunInfoBean(fid, R.string.shot_wx_change, R.mipmap.lingqian);
            case FunctionCons.SHOT_WX_CHANGELIST:

                return NewFunInfoBean(fid, R.string.shot_wx_changelist, R.mipmap.lqmxi);
            case FunctionCons.SHOT_WX_MAKECASH:

                return NewFunInfoBean(fid, R.string.shot_wx_makecash, R.mipmap.tixian);
            case FunctionCons.SHOT_WX_PAY:

                return NewFunInfoBean(fid, R.string.shot_wx_pay, R.mipmap.weixzf);
            case FunctionCons.SHOT_WX_PAYOK:

                return NewFunInfoBean(fid, R.string.shot_wx_payok, R.mipmap.zifucg);
            case FunctionCons.SHOT_WX_PAYLSIT:

                return NewFunInfoBean(fid, R.string.shot_wx_paylsit, R.mipmap.jiaoyijilu);
            case FunctionCons.SHOT_ZFB_REDBAG:

                return NewFunInfoBean(fid, R.string.shot_zfb_redbag, R.mipmap.zfbhb);
            case FunctionCons.SHOT_ZFB_CHANGE:

                return NewFunInfoBean(fid, R.string.shot_zfb_change, R.mipmap.zfbye);
            case FunctionCons.SHOT_ZFB_YUEBAO:

                return NewFunInfoBean(fid, R.string.shot_zfb_yuebao, R.mipmap.yueb);
            case FunctionCons.SHOT_ZFB_ZHANGDAN:

                return NewFunInfoBean(fid, R.string.shot_zfb_zhangdan, R.mipmap.zfbzd);
            case FunctionCons.SHOT_ZFB_GETCHANGE:

                return NewFunInfoBean(fid, R.string.shot_zfb_getchange, R.mipmap.zfbsk);
            case FunctionCons.SHOT_ZFB_MAKECASH:

                return NewFunInfoBean(fid, R.string.shot_zfb_makecash, R.mipmap.zfbtx);
            case FunctionCons.SHOT_ZFB_TRANSACTION:

                return NewFunInfoBean(fid, R.string.shot_zfb_transaction, R.mipmap.zfbzz);


            case FunctionCons.SHOT_QQ_REDBAG:

                return NewFunInfoBean(fid, R.string.shot_qq_redbag, R.mipmap.qqhb);
            case FunctionCons.SHOT_QQ_COUNT:

                return NewFunInfoBean(fid, R.string.shot_qq_count, R.mipmap.qqzhu);
            case FunctionCons.SHOT_QQ_MAKECASH:

                return NewFunInfoBean(fid, R.string.shot_qq_makecash, R.mipmap.qqtx);
            case FunctionCons.SHOT_QQ_TRANSFER:

                return NewFunInfoBean(fid, R.string.shot_qq_transfer, R.mipmap.qqzz);


            case FunctionCons.CACULATER:

                return NewFunInfoBean(fid, R.string.caculater, R.mipmap.jisq);
            case FunctionCons.EXCHANGE_NUM:

                return NewFunInfoBean(fid, R.string.exchange_num, R.mipmap.daxie);
            case FunctionCons.USER_STORE:

                return NewFunInfoBean(fid, R.string.user_store, R.mipmap.juese);
            case FunctionCons.CARD_STORE:

                return NewFunInfoBean(fid, R.string.card_store, R.mipmap.yhka);
            case FunctionCons.ZXING_CODE:

                return NewFunInfoBean(fid, R.string.zxing_code, R.mipmap.erweima);
            case FunctionCons.VIP_USE:

                return NewFunInfoBean(fid, R.string.vip_use, R.mipmap.huiyuan);


        }

        return null;
    }


    /**
     * Resolved through the stored context each time a bean is built, so names are fetched on
     * demand rather than kept.
     */
    private String getString(int strid) {

        return context.getString(strid);
    }

    /**
     * Base builder that the other two overloads end in; it only copies the four values into a new
     * FunctionBean.
     */
    private FunctionBean NewFunInfoBean(int f_id, String f_name, int f_ima, boolean needvip) {
        FunctionBean bean = new FunctionBean();
        bean.setF_id(f_id);
        bean.setF_ne(f_name);
        bean.setF_im(f_ima);
        bean.setNeed_vip(needvip);
        return bean;
    }


    /**
     * The overload used by every case in getFunBeanById. The VIP flag is looked up with isNeedVip,
     * so it matches viplist.
     */
    private FunctionBean NewFunInfoBean(int f_id, int fu_name_id, int f_ima) {

        return NewFunInfoBean(f_id, getString(fu_name_id), f_ima, isNeedVip(f_id));
    }

    /**
     * Variant taking a caller-supplied VIP flag that bypasses viplist.
     */
    private FunctionBean NewFunInfoBean(int f_id, int fu_name_id, int f_ima, boolean needvip) {

        return NewFunInfoBean(f_id, getString(fu_name_id), f_ima, needvip);
    }


    /**
     * Returns the activity class to start, or null when no case matches, so callers must check the
     * result before starting anything. f_id must not be null because intValue is called on it.
     */
    public Class getActivityClass(Long f_id) {
        Class activityClass = null;


        // intValue keeps only the low 32 bits of the Long, so ids are expected to fit in an int.
        switch (f_id.intValue()) {

            case FunctionCons.SHOT_WX:

                activityClass = WxShotListActivity.class;

                break;
            case FunctionCons.SHOT_QQ:

                // SHOT_QQ, SHOT_ZFB and SHOT_OTHER all open OtherShotListActivity, while SHOT_WX
                // has its own list activity.
                activityClass = OtherShotListActivity.class;
                break;
            case FunctionCons.SHOT_ZFB:
                activityClass = OtherShotListActivity.class;
                break;
            case FunctionCons.SHOT_OTHER:
                activityClass = OtherShotListActivity.class;
                break;
            case FunctionCons.SHOT_WX_ALONE:

                activityClass = WxAloneSetActivity.class;

                break;
            case FunctionCons.SHOT_WX_GROUP:
                activityClass = WxGroupSetActivity.class;
                break;
            case FunctionCons.SHOT_WX_MAIN:
                activityClass = WxFunMainSetActivity.class;
                break;
            case FunctionCons.SHOT_WX_MOMENT:

                activityClass = WxMomentSetActivity.class;

                break;
            case FunctionCons.SHOT_WX_VOICECALL:

                activityClass = WxFunVoiceChatSetActivity.class;

                break;
            case FunctionCons.SHOT_WX_GROUPCALL:

                activityClass = WxGroupVoiceChatSetActivity.class;

                break;
            case FunctionCons.SHOT_WX_VEDIO:

                activityClass = WxVedioCallSetActivity.class;

                break;
            case FunctionCons.SHOT_WX_NEWFRIEND:

                activityClass = WxNewFriendPreviewActivity.class;

                break;
            case FunctionCons.SHOT_WX_REDBAG:

                // SHOT_WX_REDBAG, SHOT_ZFB_REDBAG and SHOT_QQ_REDBAG share FunRedBagSetActivity.
                // Likewise the WX and QQ transfer ids share one activity, and the WX and QQ
                // make-cash ids share another.
                activityClass = FunRedBagSetActivity.class;

                break;
            case FunctionCons.SHOT_WX_TRANSFER:

                activityClass = WxQQTransferSetActivity.class;

                break;
            case FunctionCons.SHOT_WX_CHANGE:

                activityClass = WxFunChargeSetActivity.class;

                break;
            case FunctionCons.SHOT_WX_CHANGELIST:

                activityClass = WxChangeListSetActivity.class;

                break;
            case FunctionCons.SHOT_WX_MAKECASH:

                activityClass = WxQQMakeCashActivity.class;

                break;
            case FunctionCons.SHOT_WX_PAY:

                activityClass = WxPaySetActivity.class;

                break;
            case FunctionCons.SHOT_WX_PAYOK:

                activityClass = WxPaySuccessSetActivity.class;

                break;
            case FunctionCons.SHOT_WX_PAYLSIT:

                activityClass = WxTransactionRecordSetActivity.class;

                break;
            case FunctionCons.SHOT_ZFB_REDBAG:

                activityClass = FunRedBagSetActivity.class;

                break;
            case FunctionCons.SHOT_ZFB_CHANGE:

                activityClass = ZfbChargeSetActivity.class;

                break;
            case FunctionCons.SHOT_ZFB_YUEBAO:

                activityClass = ZfbYuebaoSetActivity.class;

                break;
            case FunctionCons.SHOT_ZFB_ZHANGDAN:

                activityClass = ZfbBillSetActivity.class;

                break;
            case FunctionCons.SHOT_ZFB_GETCHANGE:

                // SHOT_ZFB_GETCHANGE and SHOT_ZFB_TRANSACTION both open
                // ZfbTransactionBillSetActivity.
                activityClass = ZfbTransactionBillSetActivity.class;

                break;
            case FunctionCons.SHOT_ZFB_MAKECASH:

                activityClass = ZfbMakeCashBillSetActivity.class;

                break;
            case FunctionCons.SHOT_ZFB_TRANSACTION:

                activityClass = ZfbTransactionBillSetActivity.class;

                break;
            case FunctionCons.SHOT_QQ_REDBAG:

                activityClass = FunRedBagSetActivity.class;

                break;
            case FunctionCons.SHOT_QQ_COUNT:

                activityClass = QQCountSetActivity.class;

                break;
            case FunctionCons.SHOT_QQ_MAKECASH:

                activityClass = WxQQMakeCashActivity.class;

                break;
            case FunctionCons.SHOT_QQ_TRANSFER:

                activityClass = WxQQTransferSetActivity.class;

                break;
            case FunctionCons.CACULATER:

                activityClass = CaculaterActivity.class;

                break;
            case FunctionCons.EXCHANGE_NUM:

                activityClass = UpperCaseTransfromActivity.class;

                break;
            case FunctionCons.USER_STORE:

                activityClass = PersonListActivity.class;

                break;
            case FunctionCons.CARD_STORE:

                activityClass = BankCardListActivity.class;

                break;
            case FunctionCons.ZXING_CODE:

                activityClass = QCodeActivity.class;

                break;
            case FunctionCons.VIP_USE:

                // The only target imported from outside the com.screenshot.ui packages.
                activityClass = VipPayActivity.class;

                break;


        }

        return activityClass;
    }


}
