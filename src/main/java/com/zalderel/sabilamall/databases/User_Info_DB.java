/*
 * Keeps one row per customer id in the User_Info table of a SQLite file, through a static helper
 * that init sets. getUserData reads the member id and deposit for an id, and updateUserData writes
 * them, replacing any row with the same id. The methods belong to instances but share the static
 * helper, so every instance sees one database; calling either method before init throws
 * NullPointerException.
 */
package com.zalderel.sabilamall.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalderel.sabilamall.models.user_model.UserDetails;

/**
 * The signed-in user's record, kept in SQLite and keyed by the userID of the "UserInfo"
 * preferences.
 */
public class User_Info_DB {
    private static SQLiteOpenHelper helper;

    /** App opens the database once at start. */
    public static void init(Context context) {
        // Version 1 with an empty onUpgrade, so raising the version leaves the old table as it is.
        helper = new SQLiteOpenHelper(context, "user_info.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // The customers_id primary key is what lets updateUserData's CONFLICT_REPLACE
                // overwrite a row instead of adding a second one.
                db.execSQL("CREATE TABLE User_Info (customers_id TEXT PRIMARY KEY, member_id TEXT, member_deposit TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** The stored user, or one holding only the id when none is stored. */
    public UserDetails getUserData(String userID) {
        UserDetails user = new UserDetails();
        user.setId(userID);
        Cursor cursor = helper.getReadableDatabase().rawQuery(
                "SELECT member_id, member_deposit FROM User_Info WHERE customers_id = ?", new String[]{String.valueOf(userID)});
        // The primary key allows at most one row; when none is found, the member fields stay null.
        if (cursor.moveToFirst()) {
            user.setMemberid(cursor.getString(0));
            user.setMemberdeposit(cursor.getString(1));
        }
        cursor.close();
        return user;
    }

    public void updateUserData(UserDetails user) {
        ContentValues values = new ContentValues();
        values.put("customers_id", user.getId());
        values.put("member_id", user.getMemberid());
        values.put("member_deposit", user.getMemberdeposittext());
        // Replace deletes the old row and inserts the new one whole, so a null field here also
        // clears the stored value.
        helper.getWritableDatabase().insertWithOnConflict("User_Info", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
