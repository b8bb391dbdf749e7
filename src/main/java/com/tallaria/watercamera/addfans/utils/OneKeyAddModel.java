/*
 * Entry point for the contact features, shared by the whole process. Adding and deleting local
 * contacts are queued on one background thread and handed to ContactsUtil. Fetching contacts by
 * city or by number prefix goes to HttpsUtils.getContact with a fixed count of 50. With a single
 * worker thread, a delete queued after an add starts only after that add call has returned.
 */
package com.tallaria.watercamera.addfans.utils;

import android.content.Context;

import com.tallaria.watercamera.addfans.ContactBean;
import com.tallaria.watercamera.base.BaseNoReturnListener;
import com.tallaria.watercamera.http.HttpsUtils;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OneKeyAddModel {
    private Context context;
    private ExecutorService executorService = Executors.newSingleThreadExecutor();

    public static OneKeyAddModel instance;
    private OneKeyAddModel(Context context){
        this.context = context;
    }

    /**
     * The first caller's context is kept for the life of the process; contexts passed on later
     * calls are ignored.
     */
    public static OneKeyAddModel getInstance(Context context){
        if(instance == null){
            synchronized (OneKeyAddModel.class){
                if(instance == null){
                    instance = new OneKeyAddModel(context);
                }
            }
        }
        return instance;
    }

    /**
     * 批量添加联系人
     */
    public  void addContact(List<ContactBean> contactBeans, BaseNoReturnListener baseNoReturnListener){
        executorService.execute(() -> ContactsUtil.addContacts(context,contactBeans,baseNoReturnListener));
    }

    /**
     *一键删除联系人
     */
    public  void deleteContact(BaseNoReturnListener baseNoReturnListener){
        executorService.execute(() -> ContactsUtil.deleteContact(context,baseNoReturnListener));
    }

    /**
     * 按城市获取通讯录
     * @param city
     * @param callback
     */
    public  void addContactByCity(int provinceId,String city, BaseCallback callback){
        // City lookups send an empty prefix; number lookups below send province 0 and an empty
        // city instead.
        getContact(50,provinceId,city,"",callback);
    }

    /**
     * 根据号码生成联系人
     * @param phoneNumPrefix
     * @param callback
     */
    public  void addContactByNumber(String phoneNumPrefix,BaseCallback callback){
        getContact(50,0,"",phoneNumPrefix,callback);
    }



    private  void getContact(int count, int provinceId, String city, String phoneNumPrefix, BaseCallback callback){
        HttpsUtils.getContact(count,provinceId,city,phoneNumPrefix,callback);
    }



}
