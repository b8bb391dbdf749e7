/*
 * addContacts builds one batch with four insert operations per contact: a raw contact, then the
 * name, phone and note data rows tied to it. It applies the whole batch in a single call.
 * deleteContact finds the raw contacts that own a note row equal to NOTE and deletes them in
 * another single batch. Both call listener.onStart first and then exactly one of onSuccess or
 * onFailure, on the calling thread.
 */
package com.tallaria.watercamera.addfans.utils;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.tallaria.watercamera.addfans.ContactBean;
import com.tallaria.watercamera.base.BaseNoReturnListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds contacts to the phone's address book through the ContactsContract provider, each marked with
 * a note, and deletes the contacts that carry that note (only the ones added here).
 */
public class ContactsUtil {
    /**
     * deleteContact matches this text exactly, so any contact with the same note is removed.
     */
    static final String NOTE = "addfans";

    public static void addContacts(Context context, List<ContactBean> contactBeans, BaseNoReturnListener listener) {
        listener.onStart();
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        for (ContactBean bean : contactBeans) {
            // Position of this contact's raw-contact insert in the batch; the three data rows take
            // its new id by back reference. For the second contact, back is 4 and its operations
            // sit at 4 to 7.
            int back = ops.size();
            // A null account type and name create a raw contact that is not tied to any account.
            ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                    .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                    .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                    .build());
            ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, back)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, bean.getName())
                    .build());
            ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, back)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, bean.getPhone())
                    .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                    .build());
            ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, back)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Note.NOTE, NOTE)
                    .build());
        }
        // Exceptions, such as a SecurityException when contacts permission is missing, go to
        // onFailure with their message, which may be null.
        try {
            context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
            listener.onSuccess();
        } catch (Exception e) {
            listener.onFailure(e.getMessage());
        }
    }

    public static void deleteContact(Context context, BaseNoReturnListener listener) {
        listener.onStart();
        ContentResolver resolver = context.getContentResolver();
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        // Projects only RAW_CONTACT_ID from note rows whose text equals NOTE; the try closes the
        // cursor.
        try (Cursor cursor = resolver.query(ContactsContract.Data.CONTENT_URI,
                new String[]{ContactsContract.Data.RAW_CONTACT_ID},
                ContactsContract.Data.MIMETYPE + "=? AND " + ContactsContract.CommonDataKinds.Note.NOTE + "=?",
                new String[]{ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE, NOTE}, null)) {
            // A null cursor just leaves the list empty.
            while (cursor != null && cursor.moveToNext()) {
                // Deleting the raw contact by its id removes it together with its name, phone and
                // note rows.
                ops.add(ContentProviderOperation.newDelete(ContactsContract.RawContacts.CONTENT_URI)
                        .withSelection(ContactsContract.RawContacts._ID + "=?", new String[]{String.valueOf(cursor.getLong(0))})
                        .build());
            }
            resolver.applyBatch(ContactsContract.AUTHORITY, ops);
            listener.onSuccess();
        } catch (Exception e) {
            listener.onFailure(e.getMessage());
        }
    }
}
