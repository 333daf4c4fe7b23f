/*
 * Keeps two per-user SQLite tables, one for comments and one for private letters, whose names end
 * in the current user id from SysEnv. It creates them when the database is first created and again
 * every time it is opened. Because the statements use IF NOT EXISTS, reopening does no harm, and
 * opening the same file for another user adds that user's tables next to the existing ones.
 */
package com.teltenex.zhichun.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.teltenex.zhichun.system.SysEnv;

class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS comment" + SysEnv.USER_DATA.getUserid() + "(Id INTEGER PRIMARY KEY, reviewer VARCHAR(500), photoURL VARCHAR(500), date VARCHAR(100), title VARCHAR(500), postId INTEGER, messageType INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS PrivateLetter" + SysEnv.USER_DATA.getUserid() + "(Id INTEGER PRIMARY KEY, AccountId VARCHAR(11), Time timestamp, Text VARCHAR(500), ReadStatus INTEGER, Nickname VARCHAR(20), HeadImg VARCHAR(30),SessionId VARCHAR(20),Type INTEGER);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * SQLiteOpenHelper calls onCreate only when the file is first made, so repeating the
     * statements here is what gives a user who logs in later their own tables.
     */
    @Override
    public void onOpen(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS comment" + SysEnv.USER_DATA.getUserid() + "(Id INTEGER PRIMARY KEY, reviewer VARCHAR(500), photoURL VARCHAR(500), date VARCHAR(100), title VARCHAR(500), postId INTEGER, messageType INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS PrivateLetter" + SysEnv.USER_DATA.getUserid() + "(Id INTEGER PRIMARY KEY, AccountId VARCHAR(11), Time timestamp, Text VARCHAR(500), ReadStatus INTEGER, Nickname VARCHAR(20), HeadImg VARCHAR(30),SessionId VARCHAR(20),Type INTEGER);");
    }

}
