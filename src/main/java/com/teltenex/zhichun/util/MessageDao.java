/*
 * Reads and writes the current user's comment and private letter tables created by DatabaseHelper;
 * each table name ends in the user id from SysEnv. The constructor opens one writable database,
 * and every method uses it until close, so close must be the last call. A comment's reviewer list
 * is stored as one '@'-joined string, which join builds and split takes apart. Letters are grouped
 * by SessionId: reading a session marks it read, and the session list attaches unread counts to
 * each session's row.
 */
package com.teltenex.zhichun.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.teltenex.zhichun.model.Comments;
import com.teltenex.zhichun.model.Messages;
import com.teltenex.zhichun.model.PrivateLetter;
import com.teltenex.zhichun.system.SysEnv;

import java.util.ArrayList;
import java.util.List;

public class MessageDao {

    private SQLiteDatabase database;
    private Context context;
    private SQLiteOpenHelper dbHelper;

    public MessageDao(Context context, int databaseType) {
        this.context = context;
        if (databaseType == 0) {
            // Type 0 opens "zhichun.db" at schema version 2 through DatabaseHelper.
            this.dbHelper = new DatabaseHelper(this.context, "zhichun.db", null, 2);
        }
        database = this.dbHelper.getWritableDatabase();
    }

    /**
     * Each element is followed by '@', so ["a","b"] gives "a@b@" and an empty list gives "".
     */
    public String join(List<String> strList) {
        StringBuffer strBuf = new StringBuffer();
        for (String str : strList) {
            strBuf.append(str + "@");
        }
        return strBuf.toString();
    }

    /**
     * 查询指定SessionId的话题内容
     */
    public List<PrivateLetter> getLettersBySession(String sessionId, int offset, int type) {
        List<PrivateLetter> letters = new ArrayList<>();
        // Returns the letters of one session and type in ascending time order.
        String sql = "select * from PrivateLetter" + SysEnv.USER_DATA.getUserid() + " where SessionId=? and Type=? order by time";
        Cursor c = database.rawQuery(sql, new String[]{sessionId, String.valueOf(type)});
        while (c.moveToNext()) {
            PrivateLetter letter = new PrivateLetter();
            letter.setAccountId(c.getString(c.getColumnIndex("AccountId")));
            letter.setHeadImg(c.getString(c.getColumnIndex("HeadImg")));
            letter.setNickName(c.getString(c.getColumnIndex("Nickname")));
            letter.setText(c.getString(c.getColumnIndex("Text")));
            letter.setTime(c.getString(c.getColumnIndex("Time")));
            letter.setSessionId(c.getString(c.getColumnIndex("SessionId")));
            letters.add(letter);
        }
        c.close();
        //把未读先改为已读
        database.execSQL("update PrivateLetter" + SysEnv.USER_DATA.getUserid() + " set ReadStatus=1 where SessionId=?",
                new Object[]{sessionId});
        return letters;
    }

    public void close() {
        database.close();
    }

    public void saveComments(Messages messages) {
        for (Comments comments : messages.getComments()) {
            // Passing null for Id lets SQLite assign the INTEGER PRIMARY KEY, so each comment gets
            // a new row.
            database.execSQL("INSERT INTO comment" + SysEnv.USER_DATA.getUserid() + " VALUES (?,?,?,?,?,?,?)",
                    new Object[]{null, join(comments.getReviewer()), comments.getPhotoUrl(), comments.getDate(),
                            comments.getTitle(), comments.getPostId(), comments.getMessageType()});
        }
    }

    public void insertLetter(PrivateLetter letter, int type) {
        database.execSQL("INSERT INTO PrivateLetter" + SysEnv.USER_DATA.getUserid() + " (AccountId,Time,Text,ReadStatus,Nickname,HeadImg,SessionId,Type) VALUES (?,?,?,?,?,?,?,?)",
                new Object[]{letter.getAccountId(), letter.getTime(), letter.getText(), letter.getReadStatus(), letter.getNickName(), letter.getHeadImg(), letter.getSessionId(), type});
    }

    /**
     * Removes every letter of the session, whatever its Type.
     */
    public void deleteLettersBySession(String sessionId) {
        database.execSQL("DELETE FROM PrivateLetter" + SysEnv.USER_DATA.getUserid() + " WHERE SessionId=?",
                new Object[]{sessionId});
    }

    /**
     * 在一个事务中倒序保存多条私信，SessionId 取发送者的 AccountId
     */
    public void insertLetters(List<PrivateLetter> letters, int type) {
        // All inserts commit together, because setTransactionSuccessful is reached before
        // endTransaction.
        database.beginTransaction();
        // Walks the list from its end, so [A, B, C] is stored as C, B, A, and the Ids rise in that
        // order.
        for (int i = letters.size() - 1; i >= 0; i--) {
            database.execSQL("INSERT INTO PrivateLetter" + SysEnv.USER_DATA.getUserid() + " (AccountId,Time,Text,ReadStatus,Nickname,HeadImg,SessionId,Type) VALUES" +
                            " (?,?,?,?,?,?,?,?)",
                    new Object[]{letters.get(i).getAccountId(), letters.get(i).getTime(),
                            letters.get(i).getText(), letters.get(i).getReadStatus(), letters.get(i).getNickName(),
                            letters.get(i).getHeadImg(), letters.get(i).getAccountId(), type});
        }
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * Reverses join: "a@b@" yields ["a","b"], "a@@" yields ["a",""] because an empty run before
     * '@' is kept, and "" yields an empty list.
     */
    public List<String> split(String strs) {
        List<String> returnStr = new ArrayList<String>();
        StringBuffer tempStr;
        for (int i = 0; i < strs.length(); ) {
            tempStr = new StringBuffer();
            while (i < strs.length() && strs.charAt(i) != '@') {
                tempStr.append(strs.charAt(i));
                i++;
            }
            if (strs.charAt(i) == '@') {
                returnStr.add(tempStr.toString());
                i++;
            }
        }
        return returnStr;
    }

    /**
     * 删除 Type 为 6 的私信
     */
    public void deleteCoupleLetters() {
        database.execSQL("DELETE FROM PrivateLetter" + SysEnv.USER_DATA.getUserid() + " WHERE Type=6");
    }

    /**
     * 获取会话列表
     */
    public List<PrivateLetter> getSessionList() {
        List<PrivateLetter> letters = new ArrayList<>();
        // Grouping by SessionId gives one row per session, and the groups are sorted by time,
        // descending.
        String sql = "select * from PrivateLetter" + SysEnv.USER_DATA.getUserid() + " where Type=0 group by SessionId order by time desc";
        Cursor c = database.rawQuery(sql, null);
        while (c.moveToNext()) {
            PrivateLetter letter = new PrivateLetter();
            letter.setAccountId(c.getString(c.getColumnIndex("AccountId")));
            letter.setHeadImg(c.getString(c.getColumnIndex("HeadImg")));
            letter.setNickName(c.getString(c.getColumnIndex("Nickname")));
            letter.setText(c.getString(c.getColumnIndex("Text")));
            letter.setTime(c.getString(c.getColumnIndex("Time")));
            letter.setSessionId(c.getString(c.getColumnIndex("SessionId")));
            letters.add(letter);
        }
        c.close();
        //统计未读取私信的条数
        sql = "select count(*),SessionId,time from PrivateLetter" + SysEnv.USER_DATA.getUserid() + " where AccountId != ? and ReadStatus=0 and Type=0 group by SessionId order by time desc";
        // Counts only unread Type 0 letters from other accounts, one row per session.
        Cursor st = database.rawQuery(sql, new String[]{String.valueOf(SysEnv.USER_DATA.getUserid())});
        // Each count row is matched to its session by SessionId; sessions without one keep 0.
        while (st.moveToNext()) {
            for (int i = 0; i < letters.size(); i++) {
                // Column 1 of the count query is SessionId and column 0 is the count, e.g. a row
                // (3, "s1") sets 3 unread on the letter for session "s1".
                if (st.getString(1).equals(letters.get(i).getSessionId())) {
                    letters.get(i).setUnreadCount(st.getInt(0));
                    break;
                }
            }
        }
        st.close();
        return letters;
    }

    public Messages loadComments() {
        Messages messages = null;
        // On an empty table, messages stays null and moveToLast fails, which leaves the cursor
        // before the first row; the loop is skipped and null is returned.
        Cursor c = database.rawQuery("select * from comment" + SysEnv.USER_DATA.getUserid(), new String[]{});
        if (c.getCount() > 0) {
            messages = new Messages();
            messages.setNum(c.getCount());
        }
        // Reading from the last row backward builds the list in the reverse of the cursor's row
        // order.
        c.moveToLast();
        while (!c.isBeforeFirst()) {
            Comments comments = new Comments();
            comments.setReviewer(split(c.getString(c.getColumnIndex("reviewer"))));
            comments.setPhotoUrl(c.getString(c.getColumnIndex("photoURL")));
            comments.setPostId(c.getInt(c.getColumnIndex("postId")));
            comments.setDate(c.getString(c.getColumnIndex("date")));
            comments.setTitle(c.getString(c.getColumnIndex("title")));
            comments.setMessageType(c.getInt(c.getColumnIndex("messageType")));
            messages.getComments().add(comments);
            c.moveToPrevious();
        }
        c.close();
        return messages;

    }
}
