/*
 * Android activity that hosts a GLSurfaceView, acts as its renderer and owns the game's graphics,
 * file, audio and input services plus the current Screen. onCreate builds a layout with the GL
 * view and a bottom banner ad, creates the services and starts ad loads. On the GL thread,
 * onSurfaceCreated and onDrawFrame drive the current screen according to state, while onPause
 * hands a Paused or Finished state to that thread and waits on stateLock until onDrawFrame pauses
 * the screen and sets Idle. UI work requested by game code is posted to handler as message codes.
 */
package com.dordedor.games.framework.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;
import android.opengl.GLSurfaceView;
import android.opengl.GLSurfaceView.Renderer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.appbrain.cache.Initializer;
import com.appbrain.core.AdAvailability;
import com.appbrain.core.ExitInterstitial;
import com.appbrain.core.ThrottledExitInterstitial;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.dordedor.games.framework.Audio;
import com.dordedor.games.framework.FileIO;
import com.dordedor.games.framework.Game;
import com.dordedor.games.framework.ListSource;
import com.dordedor.games.framework.Screen;
import com.invasionsoftware.pigcowtoehalloween.R;

import java.util.ArrayList;
import java.util.Random;
import java.util.Vector;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.syvolin.GameHelper;
import org.syvolin.GameSettings;
import org.syvolin.SoundEffect;
import org.syvolin.Texts;

public abstract class GLGame extends Activity implements Renderer, Game {

	/**
	 * Starts as Initialized so only the first onSurfaceCreated builds the start screen; read and
	 * written under stateLock by both threads.
	 */
	GameState state = GameState.Initialized;
	public boolean ready;
	/**
	 * Monitor that onPause waits on and onDrawFrame notifies after moving state to Idle.
	 */
	Object stateLock = new Object();
	long lastFrameTime = System.nanoTime();
	GLGraphics glGraphics;
	public GLSurfaceView glSurfaceView;
	/**
	 * Banner show count, kept within 0..1 by handleMessage, so one hide undoes any number of
	 * shows.
	 */
	private int counter = 0;
	Audio audio;
	FileIO fileIO;
	ListSource input;
	Screen currentScreen;
	PowerManager.WakeLock wakeLock;
	private final int codeF = 1;
	/**
	 * handleMessage switches on the msg-named constants in this list.
	 */
	private final int msgHideBanner = 0;
	private final int codeH = 2;
	private final int codeI = 3;
	private final int msgShowBanner = 1;
	private final int codeK = 4;
	private final int codeL = 5;
	private final int codeM = 6;
	private final int codeN = 7;
	private final int msgShowDialogs = 8;
	private final int codeP = 9;
	private final int codeQ = 10;
	private final int codeR = 11;
	private final int codeS = 12;
	private final int codeT = 13;
	private final int codeU = 14;
	private final int msgShowInterstitial = 25;
	private final int codeW = 26;
	private final int msgShowFullscreenAd = 27;

	public int screenWidth;
	public int screenHeight;
	public float screenDensity;

	public int virtualWidth = 320;
	public int virtualHeight = 480;

	String toastMessage;

	public RelativeLayout layout;
	public AdView bannerAd;
	public InterstitialAd interstitialAd;
	public int sizeClass = 3;
	public GameHelper gameHelper;
	public GoogleAnalyticsTracker tracker;
	Vector<DialogRequest> pendingDialogs;
	ArrayList adQueue;
	ProgressDialog progressDialog;
	boolean dialogShown = false;
	private long startTime = System.currentTimeMillis();
	/**
	 * Time of the last banner toggle by updateAdVisibility; together with adShowing it decides
	 * when the next toggle is due.
	 */
	private long lastAdTime = System.currentTimeMillis();
	private boolean adShowing = true;
	public int startMode = 0;
	public boolean busy = false;
	protected boolean closing = false;

	@Override
	public final ListSource getInput() {
		return input;
	}

	/**
	 * currentScreen must already be set by onSurfaceCreated, since the old screen is paused first;
	 * the new one is resumed and refreshed before it becomes current.
	 */
	public final void setScreen(Screen screen) {
		if (screen == null)
			throw new IllegalArgumentException("Screen must not be null");
		this.currentScreen.pause();
		screen.resume();
		screen.refresh();
		currentScreen = screen;
	}

	/**
	 * Requests are queued and shown later on the UI thread; every one carries id 380, which comes
	 * back as the first argument to screen.dialogResponse.
	 */
	public final void queueDialog(String title, String message, String positive,
			String negative, String neutral,
			Screen screen, String defaultMessage) {
		if (pendingDialogs == null)
			pendingDialogs = new Vector<DialogRequest>();
		pendingDialogs.add(new DialogRequest(380, title, message, positive,
				negative, neutral, screen, defaultMessage));
		handler.sendEmptyMessage(msgShowDialogs);
	}

	public final void postAdVisibility(boolean show) {

		// msgShowBanner shows the banner and msgHideBanner hides it, both on the UI thread.
		handler.sendEmptyMessage(show ? msgShowBanner : msgHideBanner);
	}

	@Override
	public final FileIO getFileIO() {
		return fileIO;
	}

	public final void showMenu() {
		handler.sendEmptyMessage(codeI);
	}

	/**
	 * Must be polled, since it only acts once the interval has passed. Example: shown at time T, a
	 * call after T+30000 ms hides the banner and resets lastAdTime, and the first call after
	 * another 5000 ms shows it again.
	 */
	public final void updateAdVisibility() {
		if (adShowing) {
			if (lastAdTime + 30000 < System.currentTimeMillis()) {
				lastAdTime = System.currentTimeMillis();
				adShowing = false;
				postAdVisibility(adShowing);
			}
		} else {
			if (lastAdTime + 5000 < System.currentTimeMillis()) {
				lastAdTime = System.currentTimeMillis();
				adShowing = true;
				postAdVisibility(adShowing);
			}
		}
	}

	public final GLGraphics getGLGraphics() {
		return glGraphics;
	}

	public final Audio getAudio() {
		return audio;
	}

	/**
	 * Built on the activity's thread, so each case runs on the UI thread, where views and dialogs
	 * may be touched.
	 */
	protected Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Hides only when counter reaches zero; the decrement never goes below zero.
			case msgHideBanner:
				if (counter > 0) {
					counter--;
				}
				if (counter <= 0) {
					bannerAd.setVisibility(View.GONE);
				}
				break;
			case msgShowBanner:
				counter++;
				// A second show in a row leaves counter at 1 rather than 2.
				counter = counter > 1 ? 1 : counter;
				if (counter > 0) {
					bannerAd.setVisibility(View.VISIBLE);
				}
				break;
			case msgShowInterstitial:
				interstitialAd.show();
				break;
			case msgShowFullscreenAd:
				interstitialAd.show();
				break;
			case msgShowDialogs:
				showPendingDialogs();
				break;
			}

		}
	};

	/**
	 * Drains the queue from its head, building and showing one dialog per request; show does not
	 * block, so several queued requests open stacked dialogs at once.
	 */
	public final void showPendingDialogs() {
		if (pendingDialogs != null && pendingDialogs.size() > 0) {
			while (pendingDialogs.size() > 0) {
				final int dialogId = pendingDialogs.get(0).id;
				final String title = pendingDialogs.get(0).title;
				final String message = pendingDialogs.get(0).message;
				final String positiveText = pendingDialogs.get(0).positiveText;
				final String negativeText = pendingDialogs.get(0).negativeText;
				final String neutralText = pendingDialogs.get(0).neutralText;
				final Screen screen = pendingDialogs.get(0).screen;
				final String defaultText = pendingDialogs.get(0).defaultText;

				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				// The icon is picked at random between the two drawables.
				int rand = (new Random()).nextInt(2);

				if (rand == 0) {
					builder.setIcon(R.drawable.cow);
				} else if (rand == 1) {
					builder.setIcon(R.drawable.pig);
				}
				if (title != "") {
					builder.setTitle(title);
				}
				builder.setMessage(message);

				// The field is created even when it is not shown, so every button listener can
				// read its text, which is then empty.
				final EditText input = new EditText(this);
				if (defaultText != null && !defaultText.equals("")) {
					input.setText(defaultText);
					InputFilter[] FilterArray = new InputFilter[1];
					// Caps typed input at 30 characters.
					FilterArray[0] = new InputFilter.LengthFilter(30);
					input.setFilters(FilterArray);
					builder.setView(input);
				}
				// The back key cannot dismiss it; only a button closes it.
				builder.setCancelable(false);
				if (positiveText != "") {
					builder.setPositiveButton(positiveText,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// Button index passed to dialogResponse: 0 positive, 1
									// negative, 2 neutral.
									screen.dialogResponse(dialogId, 0,
											input.getText().toString());
								}
							});
				}
				if (negativeText != "") {
					builder.setNegativeButton(negativeText,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									screen.dialogResponse(dialogId, 1,
											input.getText().toString());
								}
							});
				}
				if (neutralText != "") {
					builder.setNeutralButton(neutralText,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									screen.dialogResponse(dialogId, 2,
											input.getText().toString());
								}
							});
				}
				builder.show();
				// The request is marked and removed before the next loop pass reads index 0 again.
				pendingDialogs.get(0).shown = true;
				pendingDialogs.get(0).status = 0;
				pendingDialogs.remove(0);
			}
		}
	}

	public final void showInterstitial() {
		handler.sendEmptyMessage(msgShowInterstitial);
	}

	public final void showFullscreenAd() {
		handler.sendEmptyMessage(msgShowFullscreenAd);
	}

	/**
	 * Any failure showing the exit interstitial is ignored, and finish runs regardless.
	 */
	public final void quit() {
		try {
			Initializer.init(this);
			(AdAvailability.getInstance().canShowAds() ? ThrottledExitInterstitial.getInstance() : new ExitInterstitial()).show(this);
		} catch (Exception e) {
		}
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// All setup sits in one try; an exception ends it silently, leaving every field not yet
		// assigned null.
		try {
			// Track application start
			tracker = GoogleAnalyticsTracker.getInstance();
			tracker.startNewSession("UA-00000000-0", this);
			tracker.setCustomVar(1, "Tipo", "LITE");

			try {
				Initializer.init(this);
			} catch (Exception e) {
			}

			tracker.setCustomVar(2, "VersaoAndroid", Integer.toString(android.os.Build.VERSION.SDK_INT));
			tracker.setCustomVar(3, "Modelo", android.os.Build.MODEL);
			String versionName;
			try {
				versionName = this.getPackageManager().getPackageInfo(
						this.getPackageName(), 0).versionName;
			} catch (NameNotFoundException e) {
				e.printStackTrace();
				versionName = "ERRO";
			}
			tracker.setCustomVar(4, "VersaoApp", versionName);

			
			layout = new RelativeLayout(this);
			// Window features must be requested before setContentView, which follows below.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);

			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);

			screenWidth = metrics.widthPixels;
			screenHeight = metrics.heightPixels;
			screenDensity = metrics.densityDpi;

			// Size class from pixel width: 240 gives 1, 480 gives 2, 720 gives 3.
			if (screenWidth <= 256) {
				sizeClass = 1;
			} else if (screenWidth <= 512) {
				sizeClass = 2;
			} else {
				sizeClass = 3;
			}
			glSurfaceView = new GLSurfaceView(this);
			bannerAd = new AdView(this);
			bannerAd.setAdUnitId("YOUR_AD_UNIT_ID");
			bannerAd.setAdSize(AdSize.a_3);

			layout.addView(glSurfaceView);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			layout.addView(bannerAd, params);

			setContentView(layout);

			// From here the GL thread calls this activity's Renderer methods.
			glSurfaceView.setRenderer(this);
			ready = false;
			SoundEffect.ids = new int[5];

			glGraphics = new GLGraphics(glSurfaceView);
			fileIO = new AndroidFileIO(this);
			audio = new AndroidAudio(this);

			input = new AndroidInput(this,glSurfaceView, 1, 1);
			// Full wake lock, acquired in onResume and released in onPause, keeps the screen on
			// while the game runs.
			wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE))
					.newWakeLock(PowerManager.FULL_WAKE_LOCK, "GLGame");

			// Settings load failures are ignored and startup continues.
			try {
				GameSettings.load(fileIO);
			} catch (Exception e) {
			}

			AdRequest adRequest = new AdRequest.Builder().build();

			// Start loading the ad in the background.
			bannerAd.loadAd(adRequest);
			bannerAd.setVisibility(View.GONE);
			bannerAd.setVisibility(View.VISIBLE);
			bannerAd.loadAd(adRequest);

			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");

			AdRequest request = new AdRequest.Builder().build();

			// Start loading the ad in the background.
			interstitialAd.loadAd(request);
			
		} catch (Exception e) {
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Records that this dialog was requested; both buttons have empty handlers, so pressing
		// either only closes it.
		dialogShown = true;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(Texts
				.get(11010f)).setCancelable(false)
				.setMessage(
						Texts.get(
								1011001f))
				.setPositiveButton(Texts.get(
								1000111f),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
							}
						})
				.setNegativeButton(Texts.get(1111f),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int id) {
							}
						});

		return builder.create();

	}

	@Override
	public void onResume() {
		// Resumes the banner and the GL view, then takes the wake lock that onPause releases.
		super.onResume();
		bannerAd.resume();
		glSurfaceView.onResume();
		wakeLock.acquire();
	}

	@Override
	public void onStart() {
		super.onStart();

		Intent intent = this.getIntent();
		if (intent != null) {
			String action = intent.getAction();
			if (action != null) {
				// The launching action picks startMode: 10 or 20 for the two recognised actions;
				// otherwise it keeps its value.
				if (action.matches("RAPIDO_X")) {
					startMode = 10;
				} else if (action.matches("RAPIDO_O")) {
					startMode = 20;
				}
			}

			intent.getData();
		}
	}

	@Override
	public void onPause() {
		try {
			if (org.syvolin.Assets.music != null
					&& !org.syvolin.Assets.music.isStopped()) {
				org.syvolin.Assets.music.pause();
			}
			// Blocks the UI thread until onDrawFrame pauses the screen and sets Idle; this must
			// come before glSurfaceView.onPause, which stops the render thread that would deliver
			// the notify.
			synchronized (stateLock) {
				if (isFinishing())
					state = GameState.Finished;
				else
					state = GameState.Paused;
				// An interrupt retries the wait; any other wake-up ends it.
				while (true) {
					try {
						stateLock.wait();
						break;
					} catch (InterruptedException e) {
					}
				}
			}
			wakeLock.release();
			glSurfaceView.onPause();
			bannerAd.pause();
			super.onPause();
		} catch (Exception e) {
		}
	}

	@Override
	public void onDestroy() {
		try {
		// Music is stopped and then paused; exceptions from any step, including super.onDestroy,
		// are dropped.
		if (org.syvolin.Assets.music != null) {
			if (!org.syvolin.Assets.music.isStopped()) {
				org.syvolin.Assets.music.stop();
			}

			org.syvolin.Assets.music.pause();

			if (org.syvolin.Assets.music != null
					&& !org.syvolin.Assets.music.isStopped()) {
				org.syvolin.Assets.music.pause();
			}
		}

		if (bannerAd != null) {
			bannerAd.destroy();
		}

		super.onDestroy();
		} catch (Exception e) {
		}
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		try {
			// The GL handle is stored before getStartScreen so a new screen can load textures
			// through glGraphics.
			glGraphics.gl = gl;
			synchronized (stateLock) {
				// Only the first surface creation builds the start screen; later ones, as after a
				// pause, resume the existing one.
				if (state == GameState.Initialized)
					currentScreen = getStartScreen();
				state = GameState.Running;
				currentScreen.resume();
				// Resetting the clock keeps the time spent paused out of the first frame's delta.
				lastFrameTime = System.nanoTime();
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		try {
		// State is copied under the lock and acted on outside it, so screen work never holds
		// stateLock.
		GameState state = null;
		synchronized (stateLock) {
			state = this.state;
		}

		if (state == GameState.Running) {
			// Nanoseconds to seconds: a gap of 16,666,667 ns gives about 0.0167.
			float deltaTime = (System.nanoTime() - lastFrameTime) / 1000000000.0f;
			lastFrameTime = System.nanoTime();
			currentScreen.refresh();
			currentScreen.update(deltaTime);
		}

		// Paused and Finished are handled alike: pause the screen, go Idle and wake onPause; Idle
		// frames do nothing.
		if (state == GameState.Paused) {
			currentScreen.pause();
			synchronized (stateLock) {
				this.state = GameState.Idle;
				stateLock.notifyAll();
			}
		}

		if (state == GameState.Finished) {
			currentScreen.pause();
			synchronized (stateLock) {
				this.state = GameState.Idle;
				stateLock.notifyAll();
			}
		}
		} catch (Exception e) {
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to the current screen and is consumed; if back throws, the key falls through
		// to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				currentScreen.back();
				return true;
			} catch (Exception e) {
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
