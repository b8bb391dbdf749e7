/*
 * Static string keys and integer codes shared across the program: keys for settings and flags
 * stored in SP, bracketed labels naming chat message kinds, and numeric codes for chat type and
 * friend state. Callers read and write stored values under these keys. The key's string value, not
 * the field name, identifies the stored entry.
 */
package com.screenshot.constant;

public class Constants {

        /**
         *  用户
         */

        public static final String IS_INIT_PERSON_DAO = "is_init_person_dao";//是否初始化我的person
        public static final String APP_UPDATA_INFO = "app_updata_info";//版本更新地址及备注
        public static final String APP_IS_REG = "app_is_reg";//是否注册
        public static final String APP_VIP = "app_vip";//是否VIP
        public static final String IS_INIT_ZFB_PERSON_DAO = "is_init_zfb_person_dao";//是否初始化支付宝person
        public static final String IS_ZFB_PERSON_ID = "is_zfb_person_id";
        /**
         * Unlike the keys around it, this field is not final. Any assignment at runtime changes
         * the key that every later reader uses. It is also not a compile-time constant, so it is
         * read at runtime rather than inlined into other classes.
         */
        public static String CHAT_WX_ALONE_BG = "CHAT_WX_ALONE_BG";//单聊背景



    //用户ID
        public static final String PERSON_ID = "person_id";


        /**
         * Each label is a distinct bracketed tag, so no two message kinds compare equal as
         * strings.
         */
        public static final String MSG_SENDMONEY = "[转账]";
        public static final String MSG_VIEDIOCHAT = "[视频聊天]";
        public static final String MSG_TRANSMIT = "[转发]";
        public static final String MSG_SOUNDCHAT = "[语音聊天]";
        public static final String MSG_VEDIO = "[视频]";
        public static final String MSG_IMAGE = "[图片]";
        public static final String MSG_SOUND = "[语音]";
        public static final String MSG_USERCARD = "[名片]";
        public static final String MSG_INVIDE_GROUP = "[邀请入群]";
        public static final String MSG_TIPS = "[系统提示]";
        public static final String MSG_EMOJ = "[表情]";
        public static final String MSG_SENDREDBAG = "[发红包]";
        public static final String MSG_TIME = "[时间]";
        public static final String MSG_TEXT = "[文本]";
        public static final String MSG_GETREDBAG = "[收红包]";
        public static final String MSG_GETMONEY = "[收钱]";



        public static final String CHAT_MSG_ID = "chat_msg_id";





        public static final String PERSON_1_ID = "person_1_id";
        public static final String PERSON_2_ID = "person_2_id";




    /**
     * These key strings differ from the field names, so entries must be looked up through these
     * constants rather than by spelling out the field name.
     */
    public static final String PERSON_1_NAME = "person_1_n";
    public static final String PERSON_2_NAME = "person_2_n";
        public static final String PERSON_1_IMAGE = "person_1_i";
        public static final String PERSON_2_IMAGE = "person_2_i";

        public static final String PERSON_CHAT_BACKGROUND = "person_chat_b";





        /**
         * GROUP_PERSON_ID below has this same value, "person_group". Both constants therefore
         * address one stored entry, and writing through either one overwrites the other.
         */
        public static final String PERSON_GROUP = "person_group";




        /**
         * 装到 SP
         */
        //群聊个人
        public static final String GROUP_PERSON_ID = "person_group";
        //银行卡
        public static final String BANK_CARD_ID = "bank_card_id";
        public static final String WX_PAY_BG = "wx_pay_bg";

        //聊天类型
        public static final String CHAT_TYPE = "chat_type";
        public static final String CHAT_WX_GROUP = "chat_wx_group";
        public static final String CHAT_WX_ALONE = "chat_wx_alone";

        /**
         * Integer chat-type codes: 0 for one-to-one and 1 for group. They mirror the alone/group
         * split of the chat key strings above.
         */
        public static final int WX_MAIN_ALONE = 0;
        public static final int WX_MAIN_GROUP = 1;

        public static final String FRIEND_STATE = "friend_state";
        /**
         * Friend states start at 1, so a default int of 0 matches none of them.
         */
        public static final int FRIEND = 1;
        public static final int FRIEND_DELETE = 2;
        public static final int FRIEND_STRANGE = 3;


    /**
     * Returns IS_INIT_DIALOG_SP even though that field is declared below. A method body may refer
     * to a static field declared later. Because the field is a compile-time constant, the call
     * yields the literal "is_init_dialog_sp".
     */
    public static String getIsInitDialogSp() {
        return IS_INIT_DIALOG_SP;
    }

    //是否初始化消息分组
    public static final String IS_INIT_DIALOG_SP = "is_init_dialog_sp";

        //群聊状态
        public static final String GROUP_CHAT_SHOW_NAME = "group_chat_show_name";
        public static final String GROUP_CHAT_BACKGROUND = "group_chat_background";
        public static final String GROUP_CHAT_USE_SOUND = "group_chat_use_sound";
        public static final String GROUP_CHAT_NO_TIP = "group_chat_no_tip";
        public static final String GROUP_CHAT_NUM = "group_chat_num";
        public static final String GROUP_CHAT_NAME = "group_chat_name";
        public static final String WX_CHAT_USE_SOUND = "wx_chat_use_sound";
        public static final String WX_CHAT_WITH_NO_TIP = "wx_chat_with_no_tip";
        //是否初始化群聊联系人
        public static final String IS_INIT_GROUP_USER = "is_init_group_user";

    public static final String IS_INIT_BANKCARD_DAO = "is_init_bankcard_dao";//是否初始化银行卡
    public static final String NAME = "微信截图王";

    private String id="YOUR_APP_ID";
    private String opaqueData = "YOUR_SECRET";

}
