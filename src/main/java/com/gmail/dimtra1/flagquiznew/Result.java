package com.gmail.dimtra1.flagquiznew;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows the score Quiz sends: the RIGHT and WRONG counts and TIME_SCORE, the seconds left.
 */
public class Result extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_result);

		Bundle bundle = getIntent().getExtras();
		((TextView) findViewById(R.id.rightResult)).setText(getString(R.string.right)
				+ bundle.getInt("RIGHT"));
		((TextView) findViewById(R.id.wrongResult)).setText(getString(R.string.wrong)
				+ bundle.getInt("WRONG"));
		((TextView) findViewById(R.id.timeResult)).setText(getString(
				R.string.time_score, bundle.getLong("TIME_SCORE")));
	}
}
