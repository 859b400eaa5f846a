package com.gmail.dimtra1.flagquiznew;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The question database ships in the assets. createDataBase copies it to the app's database path
 * the first time; getAllQuestions reads one region's questions from that copy.
 */
public class DataBaseHelper {

	private static final String DB_NAME = "flags.db";
	private static final String QUESTIONS = "SELECT ID, FLAG, CORRECT_COUNTRY, COUNTRYA, COUNTRYB, COUNTRYC FROM QUESTIONS";
	// Region codes as MainActivity sends them: 1 Europe, 2 Africa, 3 America, 4 Asia, 5 all.
	private static final int ALL_REGIONS = 5;
	private final Context myContext;

	public DataBaseHelper(Context context) {
		this.myContext = context;
	}

	/**
	 * Copies the shipped database once; a copy already in place is kept.
	 */
	public void createDataBase() throws IOException {
		File dbFile = myContext.getDatabasePath(DB_NAME);
		if (dbFile.exists()) {
			return;
		}
		dbFile.getParentFile().mkdirs();
		InputStream in = myContext.getAssets().open(DB_NAME);
		OutputStream out = new FileOutputStream(dbFile);
		try {
			byte[] buffer = new byte[8192];
			int length;
			while ((length = in.read(buffer)) > 0) {
				out.write(buffer, 0, length);
			}
		} finally {
			in.close();
			out.close();
		}
	}

	public List<Question> getAllQuestions(int quizID) {
		List<Question> questions = new ArrayList<Question>();
		SQLiteDatabase db = SQLiteDatabase.openDatabase(myContext
				.getDatabasePath(DB_NAME).getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		Cursor cursor;
		if (quizID == ALL_REGIONS) {
			cursor = db.rawQuery(QUESTIONS, null);
		} else {
			cursor = db.rawQuery(QUESTIONS + " WHERE REGION = ?",
					new String[] { String.valueOf(quizID) });
		}
		try {
			while (cursor.moveToNext()) {
				Question q = new Question(cursor.getBlob(1),
						cursor.getString(2), cursor.getString(3),
						cursor.getString(4), cursor.getString(5));
				q.setID(cursor.getInt(0));
				questions.add(q);
			}
		} finally {
			cursor.close();
			db.close();
		}
		return questions;
	}
}
