/*
 * Reads and writes memos in the tb_memo table through the database handle inherited from DbDao.
 * Each row has _id, title, content and created_date columns, and the query methods map these into
 * MemoPOJO objects.
 */
package com.zs.deconfig.memo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.zs.deconfig.database.DbDao;

import java.util.ArrayList;
import java.util.List;

class MemoDAO extends DbDao {


    MemoDAO(Context context) {
        super(context);
    }

    /**
     * Inserts one row and returns the result of database.insert, which callers treat as the new
     * _id when it is above zero.
     */
    long saveMemoToDB(String title,String content,String date){
        ContentValues cv = new ContentValues();
        cv.put("title",title);
        cv.put("content",content);
        cv.put("created_date",date);
        return database.insert("tb_memo",null,cv);
    }

    /**
     * Loads every row in the query's default order; an empty table yields an empty list, and the
     * cursor is closed in finally even if mapping throws.
     */
    List<MemoPOJO> getMemoFromDB(){
        Cursor cursor = null;
        List<MemoPOJO> pojoList = new ArrayList<>();
        try{
            cursor = database.query("tb_memo",null,null,null,
                                        null,null,null);
            if(cursor != null){
                while (cursor.moveToNext()){
                    MemoPOJO  pojo = new MemoPOJO();
                    pojo.setTitle(cursor.getString((cursor.getColumnIndex("title"))));
                    pojo.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                    pojo.setContent(cursor.getString((cursor.getColumnIndex("content"))));
                    pojo.setCreatedDate(cursor.getString(cursor.getColumnIndex("created_date")));
                    pojoList.add(pojo);
                }
            }
        }finally {
            if(cursor!=null){
                cursor.close();
            }
        }
        return pojoList;
    }

    /**
     * Matches on _id and returns how many rows changed, so 0 means no memo had that id.
     */
    int updateMemoInDB(int memoId,String title,String content,String date){
        ContentValues cv = new ContentValues();
        cv.put("title",title);
        cv.put("content",content);
        cv.put("created_date",date);
        return database.update("tb_memo",cv,"_id =?",new String[]{String.valueOf(memoId)});
    }

    /**
     * Returns an empty MemoPOJO rather than null when no row matches; the loop copies each
     * matching row in turn, so the last one wins.
     */
    MemoPOJO getMemoItemById(String id){
        Cursor cursor =null;
        MemoPOJO pojo = new MemoPOJO();
        try{
            cursor = database.query("tb_memo",null,"_id=?",new String[]{id},
                    null,null,null);
            if(cursor!= null){
                while (cursor.moveToNext()){
                    pojo.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                    pojo.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                    pojo.setContent(cursor.getString(cursor.getColumnIndex("content")));
                    pojo.setCreatedDate(cursor.getString(cursor.getColumnIndex("created_date")));
                }
            }
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }
        return pojo;
    }

    /**
     * Deletes the row with this _id; an id with no row changes nothing.
     */
    void deleteMemoById(int id){
        database.delete("tb_memo","_id=?",new String[]{String.valueOf(id)});
    }
}
