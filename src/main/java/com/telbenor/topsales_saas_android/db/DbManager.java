/*
 * Stores and reads MessageBean rows in the SQLite table "message" through one DatabaseHelper per
 * DbManager. add inserts one row, del removes rows by title, and query returns up to ten rows,
 * reading the cursor from its end backwards. Each method opens the database, does its single
 * operation and closes it again, so no connection is held between calls.
 */
package com.telbenor.topsales_saas_android.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telbenor.topsales_saas_android.bean.MessageBean;
import com.telbenor.topsales_saas_android.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class DbManager {
    /**
     * Every method gets its database from this helper.
     */
    private DatabaseHelper myOpenHelper;
    public DbManager(Context context){
        myOpenHelper=new DatabaseHelper(context);
    }
    /**
     * Returns false only when SQLiteDatabase.insert reports -1; otherwise the new row id is logged
     * and then dropped.
     */
    public boolean  add(MessageBean messageBean){
        SQLiteDatabase db=myOpenHelper.getReadableDatabase();
        ContentValues values=new ContentValues();
        values.put("title",messageBean.title);
        values.put("content",messageBean.content);
        values.put("time",messageBean.time);
        long result=db.insert("message", null, values);
        LogUtils.e("mira",result+"");
        db.close();
        if (result==-1){//插入失败
            return false;
        }else {
            return true;
        }
    }
    public int del(String title){
        SQLiteDatabase db=myOpenHelper.getReadableDatabase();
        // Every row whose title matches is deleted, not just one. The count of deleted rows is
        // returned, and it is 0 when none match.
        int result=db.delete("message", "title = ?", new String[]{title});
        db.close();
        return result;
    }
    public List<MessageBean> query(){
        SQLiteDatabase db=myOpenHelper.getReadableDatabase();
        List<MessageBean> list=new ArrayList<MessageBean>();
        Cursor cursor =db.query("message", new String[]{"title","content","time"}, null, null, null, null, null);
        if (cursor != null&&cursor.getCount()>0) {
            // No ORDER BY is given, so the list starts from whichever row the cursor yields last
            // and then goes backwards. An empty table or a null cursor gives an empty list.
            cursor.moveToLast();
            String title = cursor.getString(0);
            String content = cursor.getString(1);
            String time = cursor.getString(2);
            MessageBean mb = new MessageBean();
            mb.title = title;
            mb.content = content;
            mb.time = time;
            list.add(mb);
            while (cursor.moveToPrevious()) {
                title = cursor.getString(0);
                content = cursor.getString(1);
                time = cursor.getString(2);
                mb = new MessageBean();
                mb.title = title;
                mb.content = content;
                mb.time = time;
                // Caps the list at ten entries: one is added before the loop, then nine more while
                // size is at most 9. With 15 rows the list holds 10, but the loop still visits and
                // logs every remaining row.
                if (list.size()<=9) {
                    list.add(mb);
                }
                System.out.println(title + ":  " + content + ":  " + time);
                LogUtils.e("cursor",title + ":  " + content + ":  " + time);
            }
        }
        if (cursor != null) {
            cursor.close();
        }

        db.close();
        return list;
    }


}
