/*
 * Drives the start screen: each region button must start Quiz with its region code, Help and About
 * must open their own screens showing their own text, and the interstitial must have been shown
 * once.
 */
package com.gmail.dimtra1.flagquiznew;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity main;

	@Before
	public void setUp() {
		// setup() runs create, start and resume, so the screen is laid out before any click.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private Intent click(String label) {
		// The region, Help and About buttons are found as siblings of the banner view and matched
		// by their shown label.
		ViewGroup buttons = (ViewGroup) main.findViewById(R.id.adView).getParent();
		for (int i = 0; i < buttons.getChildCount(); i++) {
			View child = buttons.getChildAt(i);
			if (child instanceof Button && label.equals(((Button) child).getText().toString())) {
				assertTrue(child.performClick());
				// Returns the Intent the click passed to startActivity, or null if the click
				// started nothing.
				return shadowOf(main).getNextStartedActivity();
			}
		}
		throw new AssertionError("no button " + label);
	}

	@Test
	public void interstitialIsShownOnceLoaded() {
		assertNotNull(main.findViewById(R.id.adView));
		// InterstitialAd writes under this tag only from show(), so exactly one entry means show
		// ran once.
		assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
	}

	@Test
	public void eachRegionButtonOpensQuizWithItsCode() {
		String[] labels = { "All", "Asia", "Africa", "Europe", "America" };
		// Codes pair with labels by index, e.g. "Asia" must send quizID 4; -1 means the extra is
		// missing.
		int[] codes = { 5, 4, 2, 1, 3 };
		for (int i = 0; i < labels.length; i++) {
			Intent intent = click(labels[i]);
			assertEquals(Quiz.class.getName(), intent.getComponent().getClassName());
			assertEquals(codes[i], intent.getIntExtra("quizID", -1));
		}
	}

	@Test
	public void helpOpensHowToPlay() {
		Intent intent = click("Help");
		assertEquals(Help.class.getName(), intent.getComponent().getClassName());
		Help help = Robolectric.buildActivity(Help.class, intent).setup().get();
		assertTrue(shownText(help.getWindow().getDecorView()).contains("four country names"));
	}

	@Test
	public void aboutOpensAboutTheApp() {
		Intent intent = click("About");
		assertEquals(Aboutme.class.getName(), intent.getComponent().getClassName());
		Aboutme about = Robolectric.buildActivity(Aboutme.class, intent).setup().get();
		String text = shownText(about.getWindow().getDecorView());
		assertTrue(text.contains("flags of the world"));
		// Ensures About does not show the Help text.
		assertFalse(text.contains("four country names"));
	}

	/**
	 * Joins the text of every TextView under the view, depth first, with no separators; containers
	 * contribute only their children's text.
	 */
	private static String shownText(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText().toString();
		}
		StringBuilder text = new StringBuilder();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				text.append(shownText(((ViewGroup) view).getChildAt(i)));
			}
		}
		return text.toString();
	}
}
