/*
 * Stores hotspot configurations as rows of text columns in one SQLite table keyed by an
 * autoincrement id. A caller constructs the object, calls open() to get a writable database, uses
 * the insert, update, query and delete methods through the shared db field, then calls close().
 * The nested helper builds the table on first use. On a version change it either keeps the rows
 * (old version 5) or drops them and resets the default shared preferences before building the
 * table again.
 */
package com.pridaria.swipe;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.preference.PreferenceManager;

public class Database {
	/**
	 * Column names used in queries and ContentValues; KEY_GRAVITY maps to the column named params.
	 */
	public static final String KEY_TYPE = "type";
	public static final String KEY_MODE = "mode";
	public static final String KEY_GRAVITY = "params";
	public static final String KEY_COLOR = "color";
	public static final String KEY_ALPHA = "alpha";
	public static final String KEY_WIDTH = "width";
	public static final String KEY_HEIGHT = "height";
	public static final String KEY_VER_MARGIN = "verMargin";
	public static final String KEY_HOR_MARGIN = "horMargin";
	public static final String KEY_ROWID = "id";
	public static final String KEY_WIDGET_APP = "widget_app";
	public static final String KEY_SWIPE_MODE = "swipeMode";

	/**
	 * Stays null until open() runs, so every data method needs open() to be called first.
	 */
	private SQLiteDatabase db;
	private DatabaseHelper dbHelper;
	private final App app;

	public Database(App ctx) {
		this.app = ctx;
		dbHelper = new DatabaseHelper(app);
	}

	public Database open() throws SQLException {
		db = dbHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		dbHelper.close();
	}

	/**
	 * Every value is stored as text, and all columns except id are declared not null. A null
	 * argument therefore makes the insert fail, and SQLiteDatabase.insert then returns -1 instead
	 * of the new row id.
	 */
	public long insertHotspotConfig(String type, String mode, String gravity,
			String width, String height, String horMargin, String verMargin,
			String color, String alpha, String widget_app, String swipeMode) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_TYPE, type);
		initialValues.put(KEY_MODE, mode);
		initialValues.put(KEY_GRAVITY, gravity);
		initialValues.put(KEY_WIDTH, width);
		initialValues.put(KEY_HEIGHT, height);
		initialValues.put(KEY_HOR_MARGIN, horMargin);
		initialValues.put(KEY_VER_MARGIN, verMargin);
		initialValues.put(KEY_COLOR, color);
		initialValues.put(KEY_ALPHA, alpha);
		initialValues.put(KEY_WIDGET_APP, widget_app);
		initialValues.put(KEY_SWIPE_MODE, swipeMode);

		return db.insert(DATABASE_TABLE, null, initialValues);
	}

	/**
	 * Rewrites every column of the row whose id matches. The result is the number of rows changed,
	 * which is 0 when no row has that id.
	 */
	public long updateHotspotConfig(String id, String type, String mode, String gravity,
			String width, String height, String horMargin, String verMargin,
			String color, String alpha, String widget_app, String swipeMode) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_TYPE, type);
		initialValues.put(KEY_MODE, mode);
		initialValues.put(KEY_GRAVITY, gravity);
		initialValues.put(KEY_WIDTH, width);
		initialValues.put(KEY_HEIGHT, height);
		initialValues.put(KEY_HOR_MARGIN, horMargin);
		initialValues.put(KEY_VER_MARGIN, verMargin);
		initialValues.put(KEY_COLOR, color);
		initialValues.put(KEY_ALPHA, alpha);
		initialValues.put(KEY_WIDGET_APP, widget_app);
		initialValues.put(KEY_SWIPE_MODE, swipeMode);
		return db.update(DATABASE_TABLE, initialValues, KEY_ROWID + "=?",
				new String[] { id });
	}

	/**
	 * Returns true only if at least one row was removed.
	 */
	public boolean deleteAll() {
		return db.delete(DATABASE_TABLE, null, null) > 0;
	}

	public void delete(String id) {
		db.delete(DATABASE_TABLE, KEY_ROWID + "=?", new String[] { id });
		// Reset the autoincrement sequence and shift the following ids down

		ContentValues cv = new ContentValues();
		cv.put("seq=" + id, String.valueOf(app.getProperty(1)));

		db.update("SQLITE_SEQUENCE", cv, "name='" + DATABASE_TABLE + "'", null);

		// Walks upward so each target id is already free before a row moves into it. Deleting id 3
		// when getProperty(1) returns 5 moves 4 to 3, 5 to 4 and 6 to 5, leaving no gap at the
		// deleted id.
		for (int i = Integer.parseInt(id) + 1; i <= app.getProperty(1) + 1; i++) {
			ContentValues initialValues = new ContentValues();
			initialValues.put(KEY_ROWID, String.valueOf(i - 1));
			db.update(DATABASE_TABLE, initialValues, KEY_ROWID + "="
					+ String.valueOf(i), null);
		}
	}

	/**
	 * The cursor holds at most one row, since id is the primary key. The caller must move it to
	 * the first row before reading and must close it.
	 */
	public Cursor getHotspotConfig(String id) {
		return db.query(DATABASE_TABLE, new String[] { KEY_ROWID, KEY_TYPE,
				KEY_MODE, KEY_GRAVITY, KEY_WIDTH, KEY_HEIGHT, KEY_HOR_MARGIN,
				KEY_VER_MARGIN, KEY_COLOR, KEY_ALPHA, KEY_WIDGET_APP,
				KEY_SWIPE_MODE }, KEY_ROWID + "=?", new String[] { id }, null,
				null, null);
	}

	public Cursor getAll() {
		return db.query(DATABASE_TABLE, new String[] { KEY_ROWID, KEY_TYPE,
				KEY_MODE, KEY_GRAVITY, KEY_WIDTH, KEY_HEIGHT, KEY_HOR_MARGIN,
				KEY_VER_MARGIN, KEY_COLOR, KEY_ALPHA, KEY_WIDGET_APP,
				KEY_SWIPE_MODE }, null, null, null, null, null);
	}

	private static final String DATABASE_NAME = "hotspots_config.db";
	private static final String DATABASE_TABLE = "preferences";
	/**
	 * Raising this number makes the helper call onUpgrade on existing installs.
	 */
	private static final int DATABASE_VERSION = 6;

	private static final String DATABASE_CREATE = "create table preferences (id integer primary key autoincrement, "
			+ "type text not null," + "mode text not null, "
			+ "params text not null, width text not null, "
			+ "height text not null, horMargin text not null, "
			+ "verMargin text not null, color text not null, "
			+ "alpha text not null, widget_app text not null, "
			+ "swipeMode text not null);";

	private static class DatabaseHelper extends SQLiteOpenHelper {
		App app;

		DatabaseHelper(App ctx) {
			super(ctx, DATABASE_NAME, null, DATABASE_VERSION);
			app = ctx;
		}

		/**
		 * Runs only when the database file does not exist yet. It builds the table, then runs
		 * app.firstInit() and sets Customize.first to true.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(DATABASE_CREATE);
			app.firstInit();
			Customize.first = true;
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion,
				int newVersion) {
			// An install at version 5 keeps its rows and only gets the notif preference set to
			// true. Any other older version loses the table and all default shared preferences,
			// then gets a fresh table through onCreate.
			if (oldVersion == 5) {
				PreferenceManager.getDefaultSharedPreferences(app).edit()
						.putBoolean("notif", true).commit();
			} else {
				db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
				PreferenceManager.getDefaultSharedPreferences(app).edit()
						.clear().commit();
				app.firstInit();
				Customize.first = true;
				onCreate(db);
			}
		}
	}
}
