/*
 * Serves as the start screen. It loads a banner ad and an interstitial ad, and shows the
 * interstitial as soon as it finishes loading. Its click handlers open the other screens. Each
 * region handler starts Quiz with a quizID extra, which Quiz reads as the region passed to
 * DataBaseHelper.getAllQuestions; help and aboutme open Help and Aboutme.
 */
package com.gmail.dimtra1.flagquiznew;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends Activity {

	private InterstitialAd interstitial;
	int world = 1;
	int asia = 2;
	int africa = 3;
	int europe = 4;
	int america = 5;

	Intent inet;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);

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
	}


	/**
	 * Called from onAdLoaded, so the interstitial appears over this screen once it has loaded; the
	 * isLoaded check skips show in any other case.
	 */
	public void displayInterstitial() {
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}

	/**
	 * Each handler sends its own literal quizID: 5 here, then 4, 2, 1 and 3 below. Quiz uses that
	 * number as its question region.
	 */
	public void all(View view) {
		inet = new Intent(this, Quiz.class);
		inet.putExtra("quizID", 5);
		startActivity(inet);

	}

	public void asia(View view) {
		inet = new Intent(this, Quiz.class);
		inet.putExtra("quizID", 4);
		startActivity(inet);

	}

	public void africa(View view) {
		inet = new Intent(this, Quiz.class);
		inet.putExtra("quizID", 2);
		startActivity(inet);

	}

	public void europe(View view) {
		inet = new Intent(this, Quiz.class);
		inet.putExtra("quizID", 1);
		startActivity(inet);

	}

	public void america(View view) {
		inet = new Intent(this, Quiz.class);
		inet.putExtra("quizID", 3);
		startActivity(inet);

	}

	public void help(View view) {
		inet = new Intent(this, Help.class);
		startActivity(inet);

	}

	public void aboutme(View view) {
		inet = new Intent(this, Aboutme.class);
		startActivity(inet);

	}

}
