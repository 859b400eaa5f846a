/*
 * Plays a Europe quiz by advancing the main looper's clock by hand. It checks the 600 ms pause
 * after a right answer, the lock and skip after a wrong one, the 90-second countdown with its bar
 * colours and the tick sound. It also checks the Result intent sent after twenty answers, when
 * time runs out, or when questions run short. Private Quiz fields are read by reflection to find
 * the right answer and the tick player.
 */
package com.gmail.dimtra1.flagquiznew;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

	private Quiz quiz;
	private Button[] buttons;

	@Before
	public void setUp() {
		// Gives every media source a 500 ms length so Robolectric's player can prepare and play
		// the tick instead of failing on an unknown source.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Pressing Europe yields the Intent, carrying region code 1, that Quiz is then built from.
		main.europe(null);
		quiz = Robolectric.buildActivity(Quiz.class, shadowOf(main).getNextStartedActivity()).setup().get();
		buttons = new Button[] { quiz.findViewById(R.id.button1), quiz.findViewById(R.id.button2),
				quiz.findViewById(R.id.button3), quiz.findViewById(R.id.button4) };
	}

	/**
	 * Reads a private Quiz field by name, so renaming that field breaks these tests.
	 */
	private Object field(String name) throws Exception {
		Field field = Quiz.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(quiz);
	}

	private boolean tickPlaying() throws Exception {
		return ((MediaPlayer) field("mp")).isPlaying();
	}

	private Button answer(boolean right) throws Exception {
		for (Button button : buttons) {
			// Taps the first button whose label equals correctCountry when right is true, or the
			// first whose label differs when it is false.
			if (button.getText().toString().equals(field("correctCountry")) == right) {
				tap(button);
				return button;
			}
		}
		throw new AssertionError();
	}

	/** A finger's tap: unlike performClick, it does nothing on a button that is not clickable. */
	private static void tap(View view) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
		// Runs the click that the touch events posted, so the answer's effects are visible on
		// return.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String text(int id) {
		return ((TextView) quiz.findViewById(id)).getText().toString();
	}

	private static int backgroundOf(View view) {
		// Gives the resource id the background drawable was created from, so tests can compare it
		// with R.drawable values.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	private void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void firstQuestionShowsARegionFlagAndFourNames() throws Exception {
		assertNotNull(((ImageView) quiz.findViewById(R.id.questionImageView)).getDrawable());
		assertEquals("Question 1", text(R.id.qNumTextView));
		assertEquals("Right: 0", text(R.id.st));
		assertEquals("Wrong: 0", text(R.id.st1));
		List<String> europe = new ArrayList<String>();
		for (Question q : new DataBaseHelper(quiz).getAllQuestions(1)) {
			europe.add(q.getCORRECTCOUNTRY());
		}
		List<String> shown = new ArrayList<String>();
		for (Button button : buttons) {
			assertTrue(europe.contains(button.getText().toString()));
			assertFalse(shown.contains(button.getText().toString()));
			shown.add(button.getText().toString());
		}
		assertTrue(shown.contains(field("correctCountry")));
		assertTrue(tickPlaying());
		// The label already reads 89 right after setup and drops by one for each second of clock.
		assertEquals("89 /90 ", text(R.id.tRemain));
		idle(1000);
		assertEquals("88 /90 ", text(R.id.tRemain));
	}

	@Test
	public void rightAnswerTurnsGreenCountsAndLoadsTheNext() throws Exception {
		Button right = answer(true);
		assertEquals(R.drawable.answer_btn_green, backgroundOf(right));
		assertEquals("Right: 1", text(R.id.st));
		// 500 ms after the answer the question is unchanged; by 600 ms the next one has loaded.
		idle(500);
		assertEquals("Question 1", text(R.id.qNumTextView));
		idle(100);
		assertEquals("Question 2", text(R.id.qNumTextView));

		// Taps within the 600 ms, on the right button again or on another, are not answers.
		answer(true);
		for (Button button : buttons) {
			tap(button);
		}
		assertEquals("Right: 2", text(R.id.st));
		assertEquals("Wrong: 0", text(R.id.st1));
		// All those taps lead to one advance only: 1200 ms more reach question 3, not beyond.
		idle(1200);
		assertEquals("Question 3", text(R.id.qNumTextView));
	}

	@Test
	public void wrongAnswerLocksTheButtonsAndShowsTheRightOneAndSkip() throws Exception {
		Button wrong = answer(false);
		assertTrue(shadowOf(quiz.vv).isVibrating());
		assertEquals(R.drawable.answer_btn_red, backgroundOf(wrong));
		assertEquals("Wrong: 1", text(R.id.st1));
		for (Button button : buttons) {
			// After a wrong answer no button takes taps until skip is pressed.
			assertFalse(button.isClickable());
			if (button.getText().toString().equals(field("correctCountry"))) {
				assertEquals(R.drawable.answer_btn_green, backgroundOf(button));
			}
		}
		View skip = quiz.findViewById(R.id.skip);
		assertEquals(View.VISIBLE, skip.getVisibility());
		skip.performClick();
		assertEquals("Question 2", text(R.id.qNumTextView));
		assertEquals(View.INVISIBLE, skip.getVisibility());
		assertTrue(buttons[0].isClickable());
	}

	@Test
	public void timerFallsTurnsTheBarYellowThenRedAndEndsTheQuiz() throws Exception {
		// 89 - 65 = 24 seconds left.
		idle(65000);
		assertEquals("24 /90 ", text(R.id.tRemain));
		assertEquals(27, quiz.bar.getProgress());
		answer(true);
		idle(600);
		// The bar colour is checked after the next question has loaded, 600 ms after a right
		// answer.
		assertSame(quiz.yellowDrawable, quiz.bar.getProgressDrawable());
		idle(17000);
		answer(true);
		idle(600);
		assertSame(quiz.redDrawable, quiz.bar.getProgressDrawable());
		// About 24 - 0.6 - 17 - 0.6 = 5.8 seconds remain, so 10 s more runs the clock out. That
		// gives the time-up toast, Result with TIME_SCORE 0 and the two right answers, and Quiz
		// finishing.
		idle(10000);
		assertEquals(quiz.getString(R.string.toast_time), ShadowToast.getTextOfLatestToast());
		Intent result = shadowOf(quiz).getNextStartedActivity();
		assertEquals(Result.class.getName(), result.getComponent().getClassName());
		assertEquals(0, result.getLongExtra("TIME_SCORE", -1));
		assertEquals(2, result.getIntExtra("RIGHT", -1));
		assertTrue(quiz.isFinishing());
	}

	@Test
	public void soundButtonStopsAndRestartsTheTick() throws Exception {
		Button sound = quiz.findViewById(R.id.sound_button);
		sound.performClick();
		assertFalse(tickPlaying());
		assertEquals(R.drawable.sound_off, backgroundOf(sound));
		sound.performClick();
		assertTrue(tickPlaying());
		assertEquals(R.drawable.sound_on, backgroundOf(sound));
	}

	@Test
	public void twentyAnswersOpenResultWithThatScore() throws Exception {
		for (int i = 0; i < 20; i++) {
			// Answers 0, 4, 8, 12 and 16 are wrong and skipped with no clock advance. The other 15
			// are right and each waits 600 ms, so 15 × 0.6 = 9 s pass and 89 - 9 = 80 seconds
			// remain.
			if (i % 4 == 0) {
				answer(false);
				quiz.findViewById(R.id.skip).performClick();
			} else {
				answer(true);
				idle(600);
			}
		}
		assertEquals(quiz.getString(R.string.toast_questions), ShadowToast.getTextOfLatestToast());
		Intent intent = shadowOf(quiz).getNextStartedActivity();
		assertEquals(15, intent.getIntExtra("RIGHT", -1));
		assertEquals(5, intent.getIntExtra("WRONG", -1));
		assertEquals("80 /90 ", intent.getStringExtra("TIME"));
		assertEquals(80, intent.getLongExtra("TIME_SCORE", -1));
		assertTrue(intent.getBooleanExtra("RESULT", false));
		assertTrue(quiz.isFinishing());

		Result result = Robolectric.buildActivity(Result.class, intent).setup().get();
		assertEquals("Right: 15", ((TextView) result.findViewById(R.id.rightResult)).getText().toString());
		assertEquals("Wrong: 5", ((TextView) result.findViewById(R.id.wrongResult)).getText().toString());
		assertEquals("Seconds left: 80", ((TextView) result.findViewById(R.id.timeResult)).getText().toString());
	}

	@Test
	public void fourQuestionsLeftGoStraightToResult() throws Exception {
		List<?> questions = (List<?>) field("questions");
		// Keeps only the first four questions, so one wrong answer and a skip are enough for Quiz
		// to open Result.
		questions.subList(4, questions.size()).clear();
		answer(false);
		quiz.findViewById(R.id.skip).performClick();
		Intent intent = shadowOf(quiz).getNextStartedActivity();
		assertEquals(Result.class.getName(), intent.getComponent().getClassName());
		assertEquals(1, intent.getIntExtra("WRONG", -1));
		assertTrue(quiz.isFinishing());
	}

	@Test
	public void backStopsTheTick() throws Exception {
		// Leaving by back must stop the tick as well as finish the activity.
		quiz.onBackPressed();
		assertFalse(tickPlaying());
		assertTrue(quiz.isFinishing());
	}
}
