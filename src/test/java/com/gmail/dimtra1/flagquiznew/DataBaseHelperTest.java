/*
 * Checks the copied question data: regions 1 to 4 must give disjoint, well-formed question sets
 * whose union is what code 5 returns, and a second createDataBase call must leave an edited copy
 * alone.
 */
package com.gmail.dimtra1.flagquiznew;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DataBaseHelperTest {

	private Context context;
	private DataBaseHelper helper;

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		helper = new DataBaseHelper(context);
		// Runs before every test, so each query finds the copy already in place.
		helper.createDataBase();
	}

	@Test
	public void eachRegionHasItsOwnQuestionsAndFiveHasThemAll() {
		Set<String> seen = new HashSet<String>();
		for (int region = 1; region <= 4; region++) {
			List<Question> questions = helper.getAllQuestions(region);
			Set<String> names = new HashSet<String>();
			for (Question q : questions) {
				names.add(q.getCORRECTCOUNTRY());
			}
			assertTrue(names.size() >= 25);
			for (Question q : questions) {
				Set<String> four = new HashSet<String>();
				four.add(q.getCORRECTCOUNTRY());
				four.add(q.getCOUNTRYA());
				four.add(q.getCOUNTRYB());
				four.add(q.getCOUNTRYC());
				// The four choices must all differ and, as checked next, all be right answers from
				// the same region.
				assertEquals(4, four.size());
				assertTrue(names.containsAll(four));
				assertTrue(q.getID() > 0);
				assertEquals((byte) 0x89, q.getFLAG()[0]);
			}
			for (String name : names) {
				// HashSet.add returns false for a name seen in an earlier region, so no country
				// may belong to two regions.
				assertTrue(seen.add(name));
			}
		}
		Set<String> all = new HashSet<String>();
		for (Question q : helper.getAllQuestions(5)) {
			all.add(q.getCORRECTCOUNTRY());
		}
		assertEquals(seen, all);
	}

	@Test
	public void laterCallsKeepTheCopy() throws Exception {
		String path = context.getDatabasePath("flags.db").getPath();
		SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
		// Removing Europe's rows marks the copy; if createDataBase copied the asset again, region
		// 1 would not come back empty.
		db.execSQL("DELETE FROM QUESTIONS WHERE REGION = ?", new Object[] { 1 });
		db.close();
		helper.createDataBase();
		assertEquals(0, helper.getAllQuestions(1).size());
	}
}
