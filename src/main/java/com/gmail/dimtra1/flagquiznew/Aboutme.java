package com.gmail.dimtra1.flagquiznew;

import android.app.Activity;
import android.os.Bundle;

/**
 * Opened from the start screen; shows its text from activity_aboutme.
 */
public class Aboutme extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aboutme);
	}
}
