// Stand-in for the vendor SDK bean UpdateBean: the app data answered by postUpdate (switches, ads, VIP, goods, urls, contact, storage).
package com.gtdev5.geetolsdk.mylibrary.beans;

import java.util.List;

public class UpdateBean {
    private boolean issucc;
    private String msg;
    private List<Swt> swt;
    private List<Ads> ads;
    private Vip vip;
    private List<Gds> gds;
    private String share_url;
    private String help_url;
    private String contract_type;
    private String contract_num;
    private AliOssBean oss;

    public boolean getIssucc() { return issucc; }

    public String getMsg() { return msg; }

    public List<Swt> getSwt() { return swt; }

    public List<Ads> getAds() { return ads; }

    public Vip getVip() { return vip; }

    public List<Gds> getGds() { return gds; }

    public String getShare_url() { return share_url; }

    public String getHelp_url() { return help_url; }

    public String getContract_type() { return contract_type; }

    public String getContract_num() { return contract_num; }

    public AliOssBean getOss() { return oss; }
}
