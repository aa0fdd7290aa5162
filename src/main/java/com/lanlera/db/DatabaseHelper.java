package com.lanlera.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanlera.model.GetAllJokesModel;

import java.util.ArrayList;
import java.util.List;

/** The local store of the jokes: one row a joke, numbered from 1 in the order it was stored. */
public class DatabaseHelper extends SQLiteOpenHelper {

	public DatabaseHelper(Context context) {
		// Version 1; a higher version would call onUpgrade, which leaves the table as it is.
		super(context, "gujjujokes.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The id is not inserted, so SQLite gives each row one more than the largest id, starting
		// at 1 in an empty table.
		db.execSQL("CREATE TABLE jokes (id INTEGER PRIMARY KEY, name TEXT, description TEXT,"
				+ " favourite INTEGER NOT NULL DEFAULT 0)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void addJokes(List<GetAllJokesModel> jokes) {
		SQLiteDatabase db = getWritableDatabase();
		// If the loop throws, endTransaction runs without setTransactionSuccessful and every
		// insert of this call is rolled back.
		db.beginTransaction();
		try {
			for (GetAllJokesModel joke : jokes) {
				ContentValues values = new ContentValues();
				values.put("name", joke.getJoke_name());
				values.put("description", joke.getJoke_description());
				db.insert("jokes", null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/** The category names of all jokes, in row order. */
	public ArrayList<String> getJokeName() {
		return column("SELECT name FROM jokes ORDER BY id");
	}

	/** The descriptions of all jokes, in reverse row order. */
	public ArrayList<String> getJokesDesc() {
		return column("SELECT description FROM jokes ORDER BY id DESC");
	}

	/**
	 * The descriptions of the marked jokes, in row order.
	 */
	public ArrayList<String> getFavourite() {
		return column("SELECT description FROM jokes WHERE favourite = 1 ORDER BY id");
	}

	/** Marks the joke of row number id, counted from 1. */
	public void setFavourite(int id) {
		ContentValues values = new ContentValues();
		values.put("favourite", 1);
		// An id with no row changes nothing and raises no error.
		getWritableDatabase().update("jokes", values, "id = ?", new String[] { String.valueOf(id) });
	}

	/**
	 * Reads the first column of each row; the cursor is closed even when reading throws.
	 */
	private ArrayList<String> column(String sql) {
		ArrayList<String> list = new ArrayList<String>();
		Cursor cursor = getReadableDatabase().rawQuery(sql, null);
		try {
			while (cursor.moveToNext()) {
				list.add(cursor.getString(0));
			}
		} finally {
			cursor.close();
		}
		return list;
	}
}
