/*
 * Adapts the SDK's new-version data to DownloadApk2Dialog. It passes along the version, log and
 * download URL, with the authority handed through unchanged.
 */
package com.tallaria.watercamera.ui.widget;

import android.content.Context;

import com.gtdev5.geetolsdk.mylibrary.beans.GetNewBean;
import com.tallaria.watercamera.models.WsToolsBean;

/**
 * The update dialog for a new version of this app: DownloadApk2Dialog fed with the version, its
 * change log and its download url.
 */
public class DownloadApkDialog extends DownloadApk2Dialog {

    public DownloadApkDialog(Context context, GetNewBean bean, String authority) {
        // The second WsToolsBean argument is passed as null.
        super(context, new WsToolsBean(bean.getVersion(), null, bean.getLog(), bean.getDownurl()), authority);
    }
}
