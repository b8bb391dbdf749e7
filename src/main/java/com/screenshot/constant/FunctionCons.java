/*
 * Integer IDs for each screenshot function and fixed menu item, "&"-joined lists of those IDs that
 * group them by platform, VIP access and main-screen layout, and string keys for values saved per
 * function. The lists are built from the ID constants, so a list stays in step with its IDs as
 * long as the IDs are changed only here. The int IDs from 1 to 45 are all distinct, so any one of
 * them can name a function inside a list without ambiguity. The bill-type and group-call codes are
 * separate small ranges starting at 0 and are not function IDs.
 */
package com.screenshot.constant;

public class FunctionCons {
    public static final int SHOT_WX = 1;//微信图片功能ID
    public static final int SHOT_OTHER = 2;//其他

    public static final int SHOT_WX_ALONE = 9;//单聊
    public static final int SHOT_WX_GROUP = 11;//群聊
    public static final int SHOT_WX_MAIN = 12;//微信主页
    public static final int SHOT_WX_MOMENT = 13;//朋友圈
    public static final int SHOT_WX_VOICECALL = 14;//语音聊天
    public static final int SHOT_WX_GROUPCALL = 15;//群语音聊天
    public static final int SHOT_WX_VEDIO = 16;//视频聊天
    public static final int SHOT_WX_NEWFRIEND = 17;//新的朋友
    public static final int SHOT_WX_REDBAG = 18;//红包
    public static final int SHOT_WX_TRANSFER= 19;//转账
    public static final int SHOT_WX_CHANGE= 20;//零钱
    public static final int SHOT_WX_CHANGELIST= 21;//零钱明细

    public static final int SHOT_WX_MAKECASH= 22;//提现
    public static final int SHOT_WX_PAY= 23;//微信支付
    public static final int SHOT_WX_PAYOK= 24;//支付完成
    public static final int SHOT_WX_PAYLSIT= 25;//收款调整

    /**
     * The platform category IDs 42 and 43 sit numerically above their own sub-feature IDs. An ID's
     * size therefore says nothing about whether it is a category or a feature.
     */
    public static final int SHOT_ZFB = 42;//支付宝综合功能ID
    public static final int SHOT_ZFB_REDBAG = 26;//支付宝红包
    public static final int SHOT_ZFB_CHANGE= 27;//支付宝余额
    public static final int SHOT_ZFB_YUEBAO= 28;//支付宝余额宝
    public static final int SHOT_ZFB_ZHANGDAN= 29;//支付宝收支明细

    public static final int SHOT_ZFB_GETCHANGE= 30;//支付宝收余额

    /**
     * Declared out of numeric order, with 41 here and 40 below. FUN_ZFB_LIS lists 40 before 41.
     */
    public static final int SHOT_ZFB_TRANSACTION= 41;//支付宝交易记录（账单）
    public static final int SHOT_ZFB_MAKECASH= 40;//支付宝提现

    public static final int SHOT_QQ = 43;//QQ ID
    public static final int SHOT_QQ_REDBAG= 31;// QQ红包
    public static final int SHOT_QQ_COUNT= 32;// QQ账单
    public static final int SHOT_QQ_MAKECASH= 33;// QQ提现

    public static final int SHOT_QQ_TRANSFER= 34;// QQ转账
    public static final int SHOT_HELP= 45;// 帮助
    public static final String QQ_COUNT_IMG_PATH= "qq_count_img_path";// QQ图片路径
    /**
     * These keys are not final, so they are not compile-time constants. Any reassignment changes
     * the key for all later readers, unlike the final QQ_COUNT_IMG_PATH above.
     */
    public static String QQCOUNT_BGPATH="qqcount_bgpath";
    public static String QQCOUNT_CHARGE="qqcount_charge";
    public static String QQCOUNT_QQCOIN="qqcount_qqcoin";

    public static final int SHOT_SET= 44;// 设置


    /**
     * Expands to "31&32&33&34&". The joined value is itself a compile-time constant, so classes
     * using it get the text inlined and must be recompiled when an ID changes.
     */
    public static final String FUN_QQ_LIS = SHOT_QQ_REDBAG +"&"+ SHOT_QQ_COUNT +"&"+SHOT_QQ_MAKECASH+"&"+SHOT_QQ_TRANSFER+"&" ;// QQ功能





    public static final String WX_PAY_FLAG= "wx_pay_flag";
    /**
     * Codes 35 to 39 are grouped under WX_PAY_FLAG and continue the shared numbering, so they
     * never equal a function ID.
     */
    public static final int WX_PAY_MAKE_CASH= 35;//选择 微信提现
    public static final int WX_PAY_HAVE_CASH= 36;//确认微信提现
    public static final int WX_PAY_QRCODE_CASH= 37;//扫码提现
    public static final int WX_PAY_PERSON_CASH= 38;//个人付款
    public static final int WX_PAY_BUSINESS_CASH= 39;//商家收款




    public static final String SP_NAME= "fun_share_data";


    public static String CHARGE="charge";
    public static String TIME="time";

    public static String SCREEN_MY="screen_my";
    public static String SCREEN_OTHER="screen_other";


                    //转账
    public static String TRANSFER_SEND_TIME="transfer_send_time";
    public static String TRANSFER_GET_TIME="transfer_get_time";
    public static String TRANSFER_ISGET="transfer_isget";
    public static String TRANSFER_STATE="transfer_state";
    public static String TRANSFER_REMARK="transfer_remark";
    public static String TRANSFER_CHARGE="transfer_charge";
    public static String TRANSFER_NAME="transfer_name";
    public static String TRANSFER_LQT="transfer_lqt";


          //红包
    public static String REDBAG_GETER_ID="redbag_geter_id";//接受红包id
    public static String REDBAG_SENDER_ID="redbag_sender_id";//发送方id
    public static String REDBAG_NUMBER="redbag_number";
    public static String REDBAG_TIME="redbag_time";//时间
    public static String REDBAG_WISH="redbag_wish";//祝福语
    public static String REDBAG_CHARGE="redbag_charge";//金额
    public static String REDBAG_ISSEND="redbag_issend";//是否发红包
    public static String REDBAG_HASGET="redbag_hasget";//是否收红包


    //支付宝
    public static String ZFBTX_NAME="zfbtx_name";//名字
    public static String ZFBTX_CARDID="zfbtx_cardid";//卡号
    public static String ZFBTX_CHARGE="zfbtx_charge";//金额
    public static String ZFBTX_GETTIME="zfbtx_gettime";//收款时间
    public static String ZFBTX_MAKETIME="zfbtx_maketime";//到账时间
    public static String ZFBTX_ISNEEDREDUCE="zfbtx_isneedreduce";//是否需要减去
    public static String ZFBTX_BILLTYPE="zfbtx_billtype";//交易记录类型


    public static String YEB_WAN_GET="yeb_wan_get";//昨日预估
    public static String YEB_7_DAYSGET="yeb_7_daysget";//7日收益

    public static String YEB_ALL_CHARGE="yeb_all_charge";
    public static String YEB_ALL_GETCHARGE="yeb_all_getcharge";
    public static String YEB_BG="yeb_bg";

    public static String ZFBJF_COUNT = "zfbjf_count";//支付宝蚂蚁积分


    public static String ZFBZZ_TIME="zfbzz_time";//交易时间
    public static String ZFBZZ_PAYTYPE="zfbzz_paytype";//收款方式
    public static String ZFBZZ_CHARGE="zfbzz_charge";//金额
    public static String ZFBZZ_REASON="zfbzz_reason";//转账理由
    public static String ZFBZZ_DEALSTATE="zfbzz_dealstate";//交易状态 “处理中” “完成”  “失败”
    public static String ZFBZZ_PERSONID="zfbzz_personid";//联系人id
    public static String ZFBZZ_ORDER_NUMBER="zfbzz_order_number";//交易订单号
    public static String ZFBZZ_BILLTYPE="zfbzz_billtype";//账单类型
    public static String ZFBZZ_ISGET="zfbzz_isget";
    public static String ZFBZZ_RANDOMNUMBER="zfbzz_randomNumber";//随机数
    public static String ZFBZZ_ISSHOWRECORD="zfbzz_isshowrecord";
    public static String ZFBZZ_ISYHK="zfbzz_isyhk";//是否是银行卡 类型


    public static String PAY_TYPE="pay_type";//支付类型
    public static String PAY_NAME="pay_name";//姓名
    public static String PAY_GONGZHOGNHAO="pay_gongzhognhao";
    public static String PAY_CHARGE="pay_charge";//金额
    public static String PAY_PERSONID="pay_personid";//联系人id


    public static String  MAKECASH_CHARGE="makecash_charge";
    public static String  MAKECASH_TIME="makecash_time";
    public static String  MAKECASH_CARDINFO="makecash_cardinfo";
    public static String  MAKECASH_ISNEEDCHARGE="makecash_isneedcharge";


    public static String  MOMENTSTRING="momentstring";
    public static String  MOMENTSTRING_POSITION="momentstring_position";

    public static String  QRCODE_TYPE="qrcode_type";
    public static String  QRCODE_STRING="qrcode_string";

    /**
     * Prefix and suffix that wrap text as bold in color #576b95. They form valid markup only when
     * used as a pair around the text.
     */
    public static String FONTSTART="<font color='#576b95'><b>";
    public static String FONTEND="</b></font>";


    public static String  BROWSER_TITLE="browser_title";//标题
    public static String  BROWSER_URL="browser_url";//链接

    public static final String WM_MY_UID="wm_my_uid";//MY UID
    public static final String WM_BG_PATH="wm_bg_path";
    public static final String WM_NOTREAD_IMG="wm_notread_img";
    public static final String WM_NOTREAD_NUM="wm_notread_num";

    /**
     * 类型
     */

    public static final int ZFB_BILL_TRANSA_INCOME=0;//收入
    /**
     * Bill types run from 0 (income) to 5 (expenditure), so 0 is a real type rather than an unset
     * marker.
     */
    public static final int ZFB_BILL_MAKECASH=1;//提现
    public static final int ZFB_BILL_INTERNET_SHOP=2;//网络购物
    public static final int ZFB_BILL_PHONE_CHARGE=3;//话费充值
    public static final int ZFB_BILL_HUABEI_RETURN=4;//花呗返还
    public static final int ZFB_BILL_TRANSA_EXPANDI=5;//支出

    /**
     * The chat IDs 9 and 11-17 followed by the wallet IDs 18-25.
     */
    public static final String FUN_WX_LIS = SHOT_WX_ALONE+"&"+SHOT_WX_GROUP+"&"+SHOT_WX_MAIN+"&"+SHOT_WX_MOMENT+"&"+SHOT_WX_VOICECALL+"&"+SHOT_WX_GROUPCALL+"&"+SHOT_WX_VEDIO+"&"+SHOT_WX_NEWFRIEND+"&"+SHOT_WX_REDBAG+"&"+SHOT_WX_TRANSFER+"&"+SHOT_WX_CHANGE+"&"+SHOT_WX_CHANGELIST+"&"+SHOT_WX_MAKECASH+"&"+SHOT_WX_PAY+"&"+SHOT_WX_PAYOK+"&"+SHOT_WX_PAYLSIT+"&";//微信功能
    /**
     * Concatenating FUN_WX_CHATSHOT_LIS, this list and one trailing "&" yields exactly FUN_WX_LIS,
     * so a WeChat ID added to a sub-list must also be added there. This list has no trailing "&",
     * while the chat list does. String.split("&") drops a trailing empty token, so both forms give
     * the same IDs. Plain concatenation, however, needs the separator added by hand.
     */
    public static final String FUN_WX_CASHSHOT_LIS = SHOT_WX_REDBAG+"&"+SHOT_WX_TRANSFER+"&"+SHOT_WX_CHANGE+"&"+SHOT_WX_CHANGELIST+"&"+SHOT_WX_MAKECASH+"&"+SHOT_WX_PAY+"&"+SHOT_WX_PAYOK+"&"+SHOT_WX_PAYLSIT;//微信钱包功能
    public static final String FUN_WX_CHATSHOT_LIS = SHOT_WX_ALONE+"&"+SHOT_WX_GROUP+"&"+SHOT_WX_MAIN+"&"+SHOT_WX_MOMENT+"&"+SHOT_WX_VOICECALL+"&"+SHOT_WX_GROUPCALL+"&"+SHOT_WX_VEDIO+"&"+SHOT_WX_NEWFRIEND+"&" ;//微信聊天功能
    /**
     * Expands to "26&27&28&29&30&40&41", with no trailing separator. The VIP list below takes 29,
     * 30 and 41 from it. It also takes WeChat wallet IDs 19 to 25 (not red packet 18) and all four
     * QQ IDs 31 to 34.
     */
    public static final String FUN_ZFB_LIS = SHOT_ZFB_REDBAG+"&"+SHOT_ZFB_CHANGE+"&"+SHOT_ZFB_YUEBAO+"&"+SHOT_ZFB_ZHANGDAN+"&"+SHOT_ZFB_GETCHANGE+"&"+SHOT_ZFB_MAKECASH+"&"+SHOT_ZFB_TRANSACTION;//支付宝功能
    //易使用的 和会员使用的
    public static final String FUN_VIP_LIS =SHOT_WX_TRANSFER+"&" + SHOT_WX_CHANGE + "&" + SHOT_WX_CHANGELIST +"&"+ SHOT_WX_MAKECASH + "&" + SHOT_WX_PAY + "&" + SHOT_WX_PAYOK +"&"+ SHOT_WX_PAYLSIT + "&" + SHOT_QQ_REDBAG+"&"+SHOT_QQ_COUNT+"&"+SHOT_QQ_MAKECASH+"&"+SHOT_QQ_TRANSFER + "&" + SHOT_ZFB_ZHANGDAN + "&" + SHOT_ZFB_GETCHANGE + "&" + SHOT_ZFB_TRANSACTION;//会员功能
    //RecyclerView固定条目ID
    public static final int VIP_USE = 8;//是否是VIP
    public static final int CARD_STORE = 4;//卡券商城
    public static final int USER_STORE = 3;//二手铺
    public static final int EXCHANGE_NUM = 7;//兑换码
    public static final int CACULATER = 6;//计算器
    public static final int ZXING_CODE = 5;
    public static final String FUN_ID = "fun_id";

    //装到SP的功能名称
    public static final String FUN_VIP_NAME = "fun_vip_name";
    /**
     * Expands to IDs 1 and 2 (the WeChat and other categories), followed by the fixed items from 3
     * (USER_STORE) up to 8 (VIP_USE).
     */
    public static final String MAIN_FUN_LIS = "1&2&3&4&5&6&7&8&";//主界面页面功能
    public static final String MAIN_OFTEN_FUN = "main_fun_lis";//主界面页面常用
    /**
     * Traced: 9 single chat, 11 group chat, 18 red packet, 19 transfer, 20 change, 12 WeChat main
     * page, 22 withdrawal, 13 moments. The order is not numeric, and the string ends with a
     * trailing "&".
     */
    public static final String MAIN_OFTEN_FUN_LIS = "9&11&18&19&20&12&22&13&";//主界面页面功能



    /**
     * Group-call codes 0 to 2 form their own range and overlap the bill-type codes, so a value
     * here is meaningful only as a group-call state.
     */
    public static final int WX_GROUP_CALL_NORMAL = 0;//普通
    public static final int WX_GROUP_CALL_CHATTING = 1;//正在聊天
    public static final int WX_GROUP_CALL_CONECTING = 2;//正在连接请稍候


}
