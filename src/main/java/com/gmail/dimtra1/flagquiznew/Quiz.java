/*
 * Runs one timed flag quiz. Questions for the region sent as quizID are loaded through
 * DataBaseHelper, shuffled and shown one at a time, with the four names placed on the buttons in
 * random order. A single 90 second CountDownTimer covers the whole quiz. Its progress value and
 * the right and wrong counts r and w are shared by the timer, the button listeners and
 * loadNextQuestion. Every answer or skip leads back to loadNextQuestion, which ends through result
 * when time runs out, when r plus w reaches QUESTIONS_IN_QUIZ, or when four or fewer questions
 * remain.
 */
package com.gmail.dimtra1.flagquiznew;

import android.app.Activity;
import android.content.Intent;
import android.database.SQLException;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Quiz extends Activity {

	/**
	 * Number of counted answers, right plus wrong, that ends the quiz; a skip adds nothing, but
	 * skip is only offered after a wrong answer has already been counted.
	 */
	private static final int QUESTIONS_IN_QUIZ = 20;
	private static final String TAG = "Quiz";
	/**
	 * mp plays the tick at each question load and is toggled by the sound button; ri and wr play
	 * on right and wrong answers.
	 */
	private MediaPlayer mp;
	private MediaPlayer ri;
	private MediaPlayer wr;
	private TextView questionNumber;
	private ImageView question;
	private Button button1, button2, button3, button4, skip;
	private Button sound;
	private String correctCountry;
	private String countryA;
	private String countryB;
	private String countryC;
	/**
	 * Working queue: loadNextQuestion removes from the front, so it shrinks by one for each
	 * question shown.
	 */
	private List<Question> questions;
	private Question currentQ;
	private TextView st, st1, tRemain, tRemain1;
	/**
	 * Scratch list for the current question's four names; it is filled, shuffled and emptied again
	 * at each load.
	 */
	private List<String> answers = new ArrayList<String>();
	private int qNumber = 1;
	int counter = 0;
	/**
	 * progress is the percent of the quiz time left: 100 at the start and 0 once the timer
	 * finishes.
	 */
	int r = 0, w = 0, s = 0, progress; 
	/**
	 * Seconds left as of the latest tick; it is copied into ts, which is sent to Result as
	 * TIME_SCORE.
	 */
	public long long_remaingtime = 20;
	CountDownTimer gameCountDownTimer;
	/**
	 * Holds the delayed next-question posts, so result and onBackPressed can remove them all at
	 * once.
	 */
	final Handler handler = new Handler();
	ProgressBar bar;
	public Vibrator vv;
	private InterstitialAd interstitial;
	String t;
	long ts;
	int world, asia, africa, europe, america, region;
	String message;
	Drawable yellowDrawable, redDrawable;
	LinearLayout countryLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		Bundle bundle = getIntent().getExtras();
		// The region selects which rows getAllQuestions returns, so it is read before anything
		// else is set up.
		int region = bundle.getInt("quizID");

		DataBaseHelper myDbHelper = new DataBaseHelper(this);

		try {
			myDbHelper.createDataBase();
		} catch (IOException ioe) {

			// If the database cannot be created, the activity stops with an Error, because there
			// would be no questions to show.
			throw new Error("Unable to create database");

		}

		try {
			questions = myDbHelper.getAllQuestions(region);
			Log.e(TAG, "Database opened");
		} catch (SQLException sqle) {
			throw sqle;
		}

		// Android requires window features to be requested before setContentView adds content, so
		// this call must stay ahead of it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_quiz);

		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		interstitial.loadAd(adRequest);


		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				displayInterstitial();
			}
		});

		sound = (Button) findViewById(R.id.sound_button);
		questionNumber = (TextView) findViewById(R.id.qNumTextView);
		question = (ImageView) findViewById(R.id.questionImageView);
		button1 = (Button) findViewById(R.id.button1);
		button2 = (Button) findViewById(R.id.button2);
		button3 = (Button) findViewById(R.id.button3);
		button4 = (Button) findViewById(R.id.button4);
		skip = (Button) findViewById(R.id.skip);
		st = (TextView) findViewById(R.id.st);
		st1 = (TextView) findViewById(R.id.st1);
		tRemain = (TextView) findViewById(R.id.tRemain);
		tRemain1 = (TextView) findViewById(R.id.tRemain1);
		countryLayout = (LinearLayout) findViewById(R.id.countryLayout);

		skip = (Button) findViewById(R.id.skip);
		// bar must be found before setTimer, because setTimer sets its progress at once.
		bar = (ProgressBar) findViewById(R.id.timer);
		ri = MediaPlayer.create(getApplicationContext(), R.raw.correct);
		wr = MediaPlayer.create(getApplicationContext(), R.raw.wrong);
		mp = MediaPlayer.create(Quiz.this, R.raw.tick);

		// Starts the only timer for the whole quiz; it is not restarted for each question.
		setTimer(90);

		vv = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		questionNumber.setText(getResources().getString(R.string.question,
				qNumber));

		Drawable myDrawable = getResources().getDrawable(
				R.drawable.greenprogressbar);
		yellowDrawable = getResources()
				.getDrawable(R.drawable.yellowprogressbar);
		redDrawable = getResources().getDrawable(R.drawable.redprogressbar);
		bar.setProgressDrawable(myDrawable);
		button1.setBackgroundResource(R.drawable.answer_btn_blue);
		button2.setBackgroundResource(R.drawable.answer_btn_blue);
		button3.setBackgroundResource(R.drawable.answer_btn_blue);
		button4.setBackgroundResource(R.drawable.answer_btn_blue);
		st.setText(getString(R.string.right) + r);
		st1.setText(getString(R.string.wrong) + w);
		addListenerOnButton();

		sound.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// A stopped MediaPlayer cannot be started again without preparing it. The other
				// branch therefore releases the old player and creates a fresh one that starts at
				// once.
				if (mp.isPlaying()) {
					mp.stop();
					sound.setBackgroundResource(R.drawable.sound_off);

				} else {
					mp.release();
					mp = MediaPlayer.create(getApplicationContext(),
							R.raw.tick);
					mp.start();
					sound.setBackgroundResource(R.drawable.sound_on);

				}

			}
		});
		
		// Runs last, because loading the first question uses every view, player and listener set
		// up above.
		resetQuiz();

	}

	public void displayInterstitial() {
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}

	/**
	 * Counts down quiz_seconds in one-second ticks. With 90 seconds and 45000 ms left, progress
	 * becomes 50, the label reads 45 /90, and long_remaingtime and ts become 45. onFinish sets
	 * progress to 0 and calls loadNextQuestion, which sees the 0 and ends the quiz.
	 */
	private void setTimer(int quiz_seconds){
		progress = 100;
		int actualTime = quiz_seconds * 1000;
		bar.setProgress(progress);
		gameCountDownTimer = new CountDownTimer(actualTime, 1000) {

			public void onFinish() {
				progress = 0;
				bar.setProgress(progress);
				loadNextQuestion();
			}

			public void onTick(long millisUntilFinished) {

				// The cast to double keeps the fraction; with long division the result would be 0
				// on every tick but a full one.
				progress = (int) (((double) millisUntilFinished / actualTime) * 100);
				bar.setProgress(progress);
				tRemain.setText(millisUntilFinished / 1000 + " /90 ");
				long_remaingtime = millisUntilFinished / 1000;
				ts = long_remaingtime;
			}
		}.start();
	
	}
	
	
	/**
	 * Shuffles the whole list so each run shows a new order, then shows the first question.
	 */
	public void resetQuiz() {

		counter = 0;
		Collections.shuffle(questions);
		loadNextQuestion();

	}

	/**
	 * Draws a question only while more than four remain, so at most size minus four are ever
	 * shown. With 24 rows, 20 can appear before the else branch calls result.
	 */
	private void loadNextQuestion() {
		Log.e(TAG, "load next question original");
		mp.start();

		if (questions.size() > 4) {
			currentQ = questions.remove(0);

			st.setTextColor(Color.GREEN);
			st1.setTextColor(Color.RED);
			// skip is hidden again, and all four buttons go back to blue and clickable, undoing
			// what an answer listener did on the previous question.
			skip.setVisibility(View.INVISIBLE);
			button1.setBackgroundResource(R.drawable.answer_btn_blue);
			button2.setBackgroundResource(R.drawable.answer_btn_blue);
			button3.setBackgroundResource(R.drawable.answer_btn_blue);
			button4.setBackgroundResource(R.drawable.answer_btn_blue);
			button1.setClickable(true);
			button2.setClickable(true);
			button3.setClickable(true);
			button4.setClickable(true);

			// The post-increment shows the current number and readies the next one; qNumber starts
			// at 1.
			questionNumber.setText(getResources().getString(R.string.question,
					qNumber++));
			
			// The bar colour is only updated here, so it changes as questions load rather than as
			// the timer runs. At 20 seconds left, progress is 22 and the bar turns yellow; at 9
			// seconds it is 10 and the bar turns red.
			if (progress < 30 && progress > 10) {
				bar.setProgressDrawable(yellowDrawable);
			}
			if (progress <= 10) {
				bar.setProgressDrawable(redDrawable);
			}

			question.setImageBitmap(BitmapFactory.decodeByteArray(
					currentQ.getFLAG(), 0, currentQ.getFLAG().length));
			
			correctCountry = currentQ.getCORRECTCOUNTRY();
			countryA = currentQ.getCOUNTRYA();
			countryB = currentQ.getCOUNTRYB();
			countryC = currentQ.getCOUNTRYC();

			answers.clear();
			answers.add(correctCountry);
			answers.add(countryA);
			answers.add(countryB);
			answers.add(countryC);
			// Shuffling first puts the correct name at a random button. Taking index 0 four times
			// leaves answers empty for the next load.
			Collections.shuffle(answers);
			button1.setText(answers.remove(0));
			button2.setText(answers.remove(0));
			button3.setText(answers.remove(0));
			button4.setText(answers.remove(0));

			// These end checks run after the new question has been filled in. A progress of 0
			// means onFinish ran: the screen is hidden, ts is set to 0 and result is called.
			if (progress == 0){
				st.setVisibility(View.INVISIBLE);
				st1.setVisibility(View.INVISIBLE);
				questionNumber.setVisibility(View.INVISIBLE);
				tRemain.setVisibility(View.INVISIBLE);
				tRemain1.setVisibility(View.INVISIBLE);
				question.setVisibility(View.INVISIBLE);
				countryLayout.setVisibility(View.INVISIBLE);
				button1.setVisibility(View.INVISIBLE);
				button2.setVisibility(View.INVISIBLE);
				button3.setVisibility(View.INVISIBLE);
				button4.setVisibility(View.INVISIBLE);
				sound.setVisibility(View.INVISIBLE);
				bar.setVisibility(View.INVISIBLE);

				Toast.makeText(getBaseContext(), R.string.toast_time,
						Toast.LENGTH_SHORT).show();

				ts = 0;
				result();
			}
			else if (w + r == QUESTIONS_IN_QUIZ) {
				st.setVisibility(View.INVISIBLE);
				st1.setVisibility(View.INVISIBLE);
				questionNumber.setVisibility(View.INVISIBLE);
				tRemain.setVisibility(View.INVISIBLE);
				tRemain1.setVisibility(View.INVISIBLE);
				question.setVisibility(View.INVISIBLE);
				countryLayout.setVisibility(View.INVISIBLE);
				button1.setVisibility(View.INVISIBLE);
				button2.setVisibility(View.INVISIBLE);
				button3.setVisibility(View.INVISIBLE);
				button4.setVisibility(View.INVISIBLE);
				sound.setVisibility(View.INVISIBLE);
				bar.setVisibility(View.INVISIBLE);
				Toast.makeText(getBaseContext(), R.string.toast_questions,
						Toast.LENGTH_SHORT).show();
				// Within this class, t is assigned only here, so TIME carries the label text only
				// when the quiz ends by answer count.
				t = tRemain.getText().toString();
				ts = long_remaingtime;

				result();
			}
		} else {
			// Four or fewer questions are left, so the quiz ends with the counts reached so far.
			result();
		}

	}

	/**
	 * The tick can still be playing when the user leaves, so it is stopped here, with the timer and
	 * a next question still waiting to load.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (mp.isPlaying()) {
			mp.stop();
		}
		gameCountDownTimer.cancel();
		// A null token removes every pending Runnable and message on this handler, including any
		// 600 ms next-question post.
		handler.removeCallbacksAndMessages(null);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the native resources of the three players when the activity is destroyed.
		mp.release();
		ri.release();
		wr.release();
	}

	/**
	 * Every answer button follows the same rules. A right answer adds to r, locks all four buttons
	 * and loads the next question after 600 ms. A wrong answer adds to w, locks all four buttons,
	 * marks the right one green and shows skip.
	 */
	public void addListenerOnButton() {

		button1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The clicked view is this button, so its current text is the name being answered.
				Button answerButton = (Button) v;
				String answer = answerButton.getText().toString();
				// The chosen name is checked against correctCountry, which loadNextQuestion set
				// for the question on screen.
				if (answer == correctCountry) {

					r++;
					st.setText(getString(R.string.right) + r);
					ri.start();
					button1.setBackgroundResource(R.drawable.answer_btn_green);
					// All four buttons are locked before the delayed load, so a second tap can
					// neither count again nor post a second next question.
					button1.setClickable(false);
					button2.setClickable(false);
					button3.setClickable(false);
					button4.setClickable(false);
					// The 600 ms delay lets the green button and the sound show before
					// loadNextQuestion redraws the buttons.
					handler.postDelayed(new Runnable() {

						@Override
						public void run() {

							loadNextQuestion();

						}
					}, 600);

				} else {
					vv.vibrate(150);
					wr.start();
					button1.setBackgroundResource(R.drawable.answer_btn_red);
					button1.setTextColor(Color.WHITE);
					w++;
					st1.setText(getString(R.string.wrong) + w);
					button1.setClickable(false);
					button2.setClickable(false);
					button3.setClickable(false);
					button4.setClickable(false);
					// The other three texts are read to find the right name. The else-if chain
					// marks at most one of them green; if none matches, only the red button stays
					// marked.
					String b2 = button2.getText().toString();
					String b3 = button3.getText().toString();
					String b4 = button4.getText().toString();

					if (b2 == correctCountry) {
						button2.setBackgroundResource(R.drawable.answer_btn_green);
					} else if (b3 == correctCountry) {
						button3.setBackgroundResource(R.drawable.answer_btn_green);
					} else if (b4 == correctCountry) {
						button4.setBackgroundResource(R.drawable.answer_btn_green);
					}

					skip.setText(R.string.skip);
					skip.setVisibility(1);

				}

			}

		});

		// Same rules as button1, with button2 as the tapped button and buttons 1, 3 and 4 searched
		// for the right name.
		button2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Button answerButton = (Button) v;
				String answer = answerButton.getText().toString();
				if (answer == correctCountry) {
					button2.setBackgroundResource(R.drawable.answer_btn_green);
					ri.start();
					r++;
					st.setText(getString(R.string.right) + r);
					button1.setClickable(false);
					button2.setClickable(false);
					button3.setClickable(false);
					button4.setClickable(false);

					handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							loadNextQuestion();
						}
					}, 600);

				} else {

					vv.vibrate(150);
					wr.start();
					button2.setBackgroundResource(R.drawable.answer_btn_red);
					button2.setTextColor(Color.WHITE);
					w++;
					st1.setText(getString(R.string.wrong) + w);
					button1.setClickable(false);
					button2.setClickable(false);
					button3.setClickable(false);
					button4.setClickable(false);
					String b1 = button1.getText().toString();
					String b3 = button3.getText().toString();
					String b4 = button4.getText().toString();

					if (b1 == correctCountry) {
						button1.setBackgroundResource(R.drawable.answer_btn_green);
					} else if (b3 == correctCountry) {
						button3.setBackgroundResource(R.drawable.answer_btn_green);
					} else if (b4 == correctCountry) {
						button4.setBackgroundResource(R.drawable.answer_btn_green);
					}

					skip.setText(R.string.skip);
					skip.setVisibility(1);

				}

			}

		});

		// Same rules again for button3; buttons 1, 2 and 4 are searched on a wrong answer.
		button3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Button answerButton = (Button) v;
				String answer = answerButton.getText().toString();
				if (answer == correctCountry) {
					button3.setBackgroundResource(R.drawable.answer_btn_green);
					ri.start();
					r++;
					st.setText(getString(R.string.right) + r);
					button1.setClickable(false);
					button2.setClickable(false);
					button3.setClickable(false);
					button4.setClickable(false);

					handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							loadNextQuestion();
						}
					}, 600);

				} else {
					vv.vibrate(150);
					wr.start();
					button3.setBackgroundResource(R.drawable.answer_btn_red);
					button3.setTextColor(Color.WHITE);
					w++;
					st1.setText(getString(R.string.wrong) + w);
					button1.setClickable(false);
					button2.setClickable(false);
					button3.setClickable(false);
					button4.setClickable(false);

					String b1 = button1.getText().toString();
					String b2 = button2.getText().toString();
					String b4 = button4.getText().toString();

					if (b1 == correctCountry) {
						button1.setBackgroundResource(R.drawable.answer_btn_green);
					} else if (b2 == correctCountry) {
						button2.setBackgroundResource(R.drawable.answer_btn_green);
					} else if (b4 == correctCountry) {
						button4.setBackgroundResource(R.drawable.answer_btn_green);
					}

					skip.setText(R.string.skip);
					skip.setVisibility(1);
				}

			}

		});

		// Same rules for button4; buttons 1, 2 and 3 are searched on a wrong answer.
		button4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Button answerButton = (Button) v;
				String answer = answerButton.getText().toString();
				if (answer == correctCountry) {
					button4.setBackgroundResource(R.drawable.answer_btn_green);
					ri.start();
					r++;
					st.setText(getString(R.string.right) + r);
					button1.setClickable(false);
					button2.setClickable(false);
					button3.setClickable(false);
					button4.setClickable(false);
					handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							loadNextQuestion();
						}
					}, 600);

				} else {
					vv.vibrate(150);
					wr.start();
					button4.setBackgroundResource(R.drawable.answer_btn_red);
					button4.setTextColor(Color.WHITE);
					w++;
					st1.setText(getString(R.string.wrong) + w);
					button1.setClickable(false);
					button2.setClickable(false);
					button3.setClickable(false);
					button4.setClickable(false);
					String b1 = button1.getText().toString();
					String b2 = button2.getText().toString();
					String b3 = button3.getText().toString();

					if (b1 == correctCountry) {
						button1.setBackgroundResource(R.drawable.answer_btn_green);
					} else if (b2 == correctCountry) {
						button2.setBackgroundResource(R.drawable.answer_btn_green);
					} else if (b3 == correctCountry) {
						button3.setBackgroundResource(R.drawable.answer_btn_green);
					}

					skip.setText(R.string.skip);
					skip.setVisibility(1);
				}

			}

		});

		// After a wrong answer all four buttons stay locked, so skip is the only way on; it
		// changes neither r nor w.
		skip.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				loadNextQuestion();

			}

		});
	}

	/**
	 * Puts the counts and times into the Result intent, then cancels the timer and removes the
	 * pending posts. Without this, a later loadNextQuestion could call start on mp after it is
	 * released here. finish removes this quiz, so pressing back does not return to it.
	 */
	private void result() {

		Intent startResult = new Intent(getBaseContext(), Result.class);
		startResult.putExtra("RIGHT", r);
		startResult.putExtra("WRONG", w);
		startResult.putExtra("TIME", t);
		startResult.putExtra("TIME_SCORE", ts);
		startResult.putExtra("RESULT", true);
		gameCountDownTimer.cancel();
		handler.removeCallbacksAndMessages(null);
		mp.stop();
		mp.release();
		startActivity(startResult);
		finish();
	}

}
