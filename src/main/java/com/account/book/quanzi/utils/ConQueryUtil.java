/*
 * Reads device contacts and phone rows from ContactsContract and joins them by contact id.
 * queryContacts yields one Contact per contact, and queryPhoneNumbers yields a one-number Contact
 * per phone row. loadContactsWithPhones attaches each phone row's number to the matching contact
 * and pushes the list once through an RxJava emitter. loadContactPhoto decodes a contact's photo
 * on its own. On an exception both queries report it and return the rows read so far.
 */
package com.account.book.quanzi.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.account.book.quanzi.personal.entity.Contact;

import io.reactivex.ObservableEmitter;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ConQueryUtil {

    //联系人查询
    public static void loadContactsWithPhones(ObservableEmitter<List<Contact>> emitter, Context context) {
        //查询联系人
        List<Contact> contacts = queryContacts(context);
        //查询手机号
        List<Contact> contactsWithPhones = queryPhoneNumbers(context);

        // The nested scan costs contacts times phone rows. Each match builds a new list from the
        // existing numbers plus the matched one, so contact id 7 with two phone rows ends with two
        // numbers. Contacts with no phone rows are left unchanged.
        for (int i=0;i<contacts.size();i++){
            Contact con1 = contacts.get(i);
            for (int j=0;j<contactsWithPhones.size();j++){
                Contact con2 = contactsWithPhones.get(j);
                if (con1.getContactId().equals(con2.getContactId())){
                    List<Contact.PhoneNumbersBean> merged = new ArrayList<>();
                    if (con1.getPhoneNumbers() != null) {
                        merged.addAll(con1.getPhoneNumbers());
                    }
                    merged.addAll(con2.getPhoneNumbers());
                    con1.setPhoneNumbers(merged);
                }
            }
        }

        // Emits a single onNext carrying every contact, including those without numbers.
        emitter.onNext(contacts);
    }

    /**
     * 根据 contactId 获取联系人头像
     * @param context
     * @param contactId
     * @return
     */
    public static Bitmap loadContactPhoto(Context context, String contactId){
        // The id is parsed as a long. A non-numeric id throws NumberFormatException, which is
        // reported, and null is returned.
        Bitmap bitmap = null;
        try {
            InputStream inputStream = ContactsContract.Contacts.openContactPhotoInputStream(
                    context.getContentResolver(),
                    ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(contactId)));
            bitmap = BitmapFactory.decodeStream(inputStream);
        }catch (Exception e){
            ExceptionReportUtil.report(e);
        }
        return bitmap;
    }
    //查询联系人
    public static List<Contact> queryContacts(Context context) {
        //1.获取内容解析者
        ContentResolver resolver = context.getContentResolver();
        //2.生成查询地址
        Uri raw_uri = ContactsContract.Contacts.CONTENT_URI;
        //3.查询的列
        String[] projection = new String[]{"_id", "display_name","photo_thumb_uri"};

        // Only _id and display_name are read into each Contact.
        Cursor cursor = resolver.query(raw_uri, projection, null, new String[]{}, null,null);
        List<Contact> contacts = new ArrayList<>();

        try {
            while (cursor.moveToNext()) {
                String contactId = cursor.getString(cursor.getColumnIndex("_id"));
                String name = cursor.getString(cursor.getColumnIndex("display_name"));

                //处理联系人
                Contact contact = new Contact(contactId,name);
                contacts.add(contact);
            }
            cursor.close();
        } catch(Exception e){
            ExceptionReportUtil.report(e);
            if (cursor != null) {
                cursor.close();
            }
        }
        return contacts;
    }

    //查询手机号
    public static List<Contact> queryPhoneNumbers(Context ctx) {
        String[] projection = new String[]{
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, // 联系人的名字
                ContactsContract.CommonDataKinds.Phone.NUMBER // 手机号码
        };

        //创建查询表
        Uri contentUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;

        // Reads CONTACT_ID, DISPLAY_NAME and NUMBER by column name from the Phone table.
        Cursor cursor = ctx.getContentResolver().query(contentUri, null, null, null, null);


        List<Contact> contactsNumbers = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                String phoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                Contact con = new Contact(contactId,name);
                List<Contact.PhoneNumbersBean> phoneNumbers = new ArrayList<>();
                Contact.PhoneNumbersBean numbersBean = new Contact.PhoneNumbersBean();
                if(!TextUtils.isEmpty(phoneNumber)){
                    // Only spaces are removed, so "555 0100" becomes "5550100" and any other
                    // separators remain.
                    phoneNumber = phoneNumber.replace(" ","");
                }
                numbersBean.setNumber(phoneNumber);
                // The label is always "mobile", whatever phone type the row has.
                numbersBean.setLabel("mobile");

                phoneNumbers.add(numbersBean);
                con.setPhoneNumbers(phoneNumbers);

                contactsNumbers.add(con);
            }
            cursor.close();
        } catch (Exception e){
            ExceptionReportUtil.report(e);
            if (cursor != null) {
                cursor.close();
            }
        }
        return contactsNumbers;
    }


}
