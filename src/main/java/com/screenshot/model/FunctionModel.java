package com.screenshot.model;

import android.content.Context;

import com.tallaria.watercamera.R;
import com.tallaria.watercamera.ui.VipPayActivity;
import com.tallaria.watercamera.utils.LogUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.screenshot.bean.FunctionBean;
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
    private Context context;
    private List<Integer> viplist;


    private FunctionModel(Context context) {
        this.context = context;
        initVipList();

    }

    private void initVipList() {

        // Rebuilt from scratch on each call, so entries from an earlier load never survive.
        if (viplist == null) viplist = new ArrayList<>();
        viplist.clear();
        // Stored as ids joined by '&'; an empty value means the defaults below apply.
        String viplist_string = (String) SPUtil.get(context, "fun_vip_name", "");
        // default VIP-only function ids, used when none are stored
        String[] vipstr = "19&20&21&22&23&24&25&31&32&33&34&29&30&41".split("&");
        // A stored list fully replaces the defaults rather than adding to them.
        if (Utils.isNotEmpty(viplist_string)) {
            vipstr = viplist_string.split("&");
        }

        for (String vipString : vipstr) {
            // An entry that is not an integer is logged and skipped; the remaining ids still load.
            try {
                int vip = Integer.valueOf(vipString);
                viplist.add(vip);
            } catch (Exception e) {
                LogUtils.e("zeoy", "vip功能字符串转换成int类型失败，请检查FunctionCons类的vip字符串");
            }

        }
    }

    /**
     * The first caller's context is kept and used for all string lookups; later arguments are
     * ignored.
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

    /**
     * Writes ids in list order, each followed by '&'; ids 9 and 11 store "9&11&". The trailing '&'
     * yields no empty entry on reading, because String.split drops trailing empty strings.
     */
    public void savaOftenFun2SPdata(List<FunctionBean> funList) {

        StringBuilder joinedIds = new StringBuilder();
        for (FunctionBean fun : funList) {
            joinedIds.append(fun.getF_id() + "&");
        }

        SPUtil.put(context, "main_fun_lis", joinedIds.toString());

    }

    public String getOftenFunString() {
        // The default uses the same trailing-'&' format that savaOftenFun2SPdata writes.
        return (String) SPUtil.get(context, "main_fun_lis", "9&11&18&19&20&12&22&13&");
    }


    private List<FunctionBean> getFunctionList(List<Integer> funList) {

        List<FunctionBean> result = new ArrayList<>();
        // Keeps input order and duplicates; ids with no bean are left out.
        for (int i = 0; i < funList.size(); i++) {
            FunctionBean ts = getFunBeanById(funList.get(i));
            if (ts != null) {
                result.add(ts);
            }
        }

        return result;
    }

    public boolean isNeedVip(int fid) {

        // fid is boxed to Integer for equals, so the match is by value.
        for (Integer vip : viplist) {
            if (vip.equals(fid))
                return true;
        }
        return false;
    }

    public List<FunctionBean> getFunctionList(String fids) {


        List<Integer> ids = new ArrayList<>();
        // Unparseable entries stay 0 and are dropped together with a literal 0, so 0 can never be
        // a function id. For example "9&x&0&11" yields [9, 11].
        String[] idStrings = fids.split("&");
        for (String idString : idStrings) {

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
     * Returns null for ids with no case, such as 10 or 35 to 39; getFunctionList filters those
     * out. The VIP flag is read from viplist when the bean is built.
     */
    public FunctionBean getFunBeanById(int fid) {

        switch (fid) {

            case 1:
                return NewFunInfoBean(fid, R.string.shot_wx, R.mipmap.weixin);
            case 43:

                return NewFunInfoBean(fid, R.string.shot_qq, R.mipmap.qqjietu);
            case 42:

                return NewFunInfoBean(fid, R.string.shot_zfb, R.mipmap.zfbjt);
            case 2:

                return NewFunInfoBean(fid, R.string.shot_other, R.mipmap.zfb);
            case 9:

                return NewFunInfoBean(fid, R.string.shot_wx_alone, R.mipmap.danliao);
            case 11:

                return NewFunInfoBean(fid, R.string.shot_wx_group, R.mipmap.qunliao);
            case 12:

                return NewFunInfoBean(fid, R.string.shot_wx_main, R.mipmap.shoye);
            case 13:

                return NewFunInfoBean(fid, R.string.shot_wx_moment, R.mipmap.pengyou);
            case 14:

                return NewFunInfoBean(fid, R.string.shot_wx_voicecall, R.mipmap.yuyin);
            case 15:

                return NewFunInfoBean(fid, R.string.shot_wx_groupcall, R.mipmap.qunyuy);
            case 16:

                return NewFunInfoBean(fid, R.string.shot_wx_vedio, R.mipmap.shiping);
            case 17:

                return NewFunInfoBean(fid, R.string.shot_wx_newfriend, R.mipmap.xinpy);
            case 18:

                return NewFunInfoBean(fid, R.string.shot_wx_redbag, R.mipmap.hbao);
            case 19:

                return NewFunInfoBean(fid, R.string.shot_wx_transfer, R.mipmap.zhaunz);
            case 20:

                return NewFunInfoBean(fid, R.string.shot_wx_change, R.mipmap.lingqian);
            case 21:

                return NewFunInfoBean(fid, R.string.shot_wx_changelist, R.mipmap.lqmxi);
            case 22:

                return NewFunInfoBean(fid, R.string.shot_wx_makecash, R.mipmap.tixian);
            case 23:

                return NewFunInfoBean(fid, R.string.shot_wx_pay, R.mipmap.weixzf);
            case 24:

                return NewFunInfoBean(fid, R.string.shot_wx_payok, R.mipmap.zifucg);
            case 25:

                return NewFunInfoBean(fid, R.string.shot_wx_paylsit, R.mipmap.jiaoyijilu);
            case 26:

                return NewFunInfoBean(fid, R.string.shot_zfb_redbag, R.mipmap.zfbhb);
            case 27:

                return NewFunInfoBean(fid, R.string.shot_zfb_change, R.mipmap.zfbye);
            case 28:

                return NewFunInfoBean(fid, R.string.shot_zfb_yuebao, R.mipmap.yueb);
            case 29:

                return NewFunInfoBean(fid, R.string.shot_zfb_zhangdan, R.mipmap.zfbzd);
            case 30:

                return NewFunInfoBean(fid, R.string.shot_zfb_getchange, R.mipmap.zfbsk);
            case 40:

                return NewFunInfoBean(fid, R.string.shot_zfb_makecash, R.mipmap.zfbtx);
            case 41:

                return NewFunInfoBean(fid, R.string.shot_zfb_transaction, R.mipmap.zfbzz);


            case 31:

                return NewFunInfoBean(fid, R.string.shot_qq_redbag, R.mipmap.qqhb);
            case 32:

                return NewFunInfoBean(fid, R.string.shot_qq_count, R.mipmap.qqzhu);
            case 33:

                return NewFunInfoBean(fid, R.string.shot_qq_makecash, R.mipmap.qqtx);
            case 34:

                return NewFunInfoBean(fid, R.string.shot_qq_transfer, R.mipmap.qqzz);


            case 6:

                return NewFunInfoBean(fid, R.string.caculater, R.mipmap.jisq);
            case 7:

                return NewFunInfoBean(fid, R.string.exchange_num, R.mipmap.daxie);
            case 3:

                return NewFunInfoBean(fid, R.string.user_store, R.mipmap.juese);
            case 4:

                return NewFunInfoBean(fid, R.string.card_store, R.mipmap.yhka);
            case 5:

                return NewFunInfoBean(fid, R.string.zxing_code, R.mipmap.erweima);
            case 8:

                return NewFunInfoBean(fid, R.string.vip_use, R.mipmap.huiyuan);


        }

        return null;
    }


    private String getString(int strid) {

        return context.getString(strid);
    }

    /**
     * Base builder; the other overloads resolve the name text and VIP flag, then delegate here.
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
     * The VIP requirement comes from viplist through isNeedVip.
     */
    private FunctionBean NewFunInfoBean(int f_id, int fu_name_id, int f_ima) {

        return NewFunInfoBean(f_id, getString(fu_name_id), f_ima, isNeedVip(f_id));
    }

    /**
     * Uses the given VIP flag instead of the viplist lookup.
     */
    private FunctionBean NewFunInfoBean(int f_id, int fu_name_id, int f_ima, boolean needvip) {

        return NewFunInfoBean(f_id, getString(fu_name_id), f_ima, needvip);
    }


    /**
     * Returns the activity class for a function id, or null for ids with no case. f_id must be
     * non-null because it is unboxed.
     */
    public Class getActivityClass(Long f_id) {
        Class activityClass = null;


        switch (f_id.intValue()) {

            case 1:

                activityClass = WxShotListActivity.class;

                break;
            // Ids 2, 42 and 43 all open OtherShotListActivity; other ids also share one activity,
            // such as 18, 26 and 31, 19 and 34, 22 and 33, or 30 and 41.
            case 43:

                activityClass = OtherShotListActivity.class;
                break;
            case 42:
                activityClass = OtherShotListActivity.class;
                break;
            case 2:
                activityClass = OtherShotListActivity.class;
                break;
            case 9:

                activityClass = WxAloneSetActivity.class;

                break;
            case 11:
                activityClass = WxGroupSetActivity.class;
                break;
            case 12:
                activityClass = WxFunMainSetActivity.class;
                break;
            case 13:

                activityClass = WxMomentSetActivity.class;

                break;
            case 14:

                activityClass = WxFunVoiceChatSetActivity.class;

                break;
            case 15:

                activityClass = WxGroupVoiceChatSetActivity.class;

                break;
            case 16:

                activityClass = WxVedioCallSetActivity.class;

                break;
            case 17:

                activityClass = WxNewFriendPreviewActivity.class;

                break;
            case 18:

                activityClass = FunRedBagSetActivity.class;

                break;
            case 19:

                activityClass = WxQQTransferSetActivity.class;

                break;
            case 20:

                activityClass = WxFunChargeSetActivity.class;

                break;
            case 21:

                activityClass = WxChangeListSetActivity.class;

                break;
            case 22:

                activityClass = WxQQMakeCashActivity.class;

                break;
            case 23:

                activityClass = WxPaySetActivity.class;

                break;
            case 24:

                activityClass = WxPaySuccessSetActivity.class;

                break;
            case 25:

                activityClass = WxTransactionRecordSetActivity.class;

                break;
            case 26:

                activityClass = FunRedBagSetActivity.class;

                break;
            case 27:

                activityClass = ZfbChargeSetActivity.class;

                break;
            case 28:

                activityClass = ZfbYuebaoSetActivity.class;

                break;
            case 29:

                activityClass = ZfbBillSetActivity.class;

                break;
            case 30:

                activityClass = ZfbTransactionBillSetActivity.class;

                break;
            case 40:

                activityClass = ZfbMakeCashBillSetActivity.class;

                break;
            case 41:

                activityClass = ZfbTransactionBillSetActivity.class;

                break;
            case 31:

                activityClass = FunRedBagSetActivity.class;

                break;
            case 32:

                activityClass = QQCountSetActivity.class;

                break;
            case 33:

                activityClass = WxQQMakeCashActivity.class;

                break;
            case 34:

                activityClass = WxQQTransferSetActivity.class;

                break;
            case 6:

                activityClass = CaculaterActivity.class;

                break;
            case 7:

                activityClass = UpperCaseTransfromActivity.class;

                break;
            case 3:

                activityClass = PersonListActivity.class;

                break;
            case 4:

                activityClass = BankCardListActivity.class;

                break;
            case 5:

                activityClass = QCodeActivity.class;

                break;
            case 8:

                activityClass = VipPayActivity.class;

                break;


        }

        return activityClass;
    }


}
