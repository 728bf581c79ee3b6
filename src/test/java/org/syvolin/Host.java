package org.syvolin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;

import dalvik.system.CloseGuard;

import com.dordedor.games.framework.Screen;
import com.dordedor.games.framework.impl.GLGame;
import com.dordedor.games.framework.math.Rectangle;
import com.invasionsoftware.pigcowtoehalloween.R;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import stand.GLStub;

/**
 * The host's part, as a device would play it: builds ActivityTicTacToe, runs its renderer on a GL
 * thread of its own with the GL10 stand-in, and delivers taps, the back key, dialog answers and
 * launches. Activities of this app that the game starts are opened in front of it. Used by AppRunner
 * and by tests; call close() when done.
 */
public final class Host {
	public final ActivityController<ActivityTicTacToe> controller;
	public final ActivityTicTacToe activity;
	public final GL10 gl = GLStub.create();
	/** Every intent started so far, by the game or the activity in front of it. */
	public final List<Intent> started = new ArrayList<Intent>();
	/** An activity of this app opened in front of the game, or null. */
	public Activity front;
	private ActivityController<? extends Activity> frontController;
	/**
	 * A single thread keeps every GL call in order on one thread. It is a daemon, so a host left
	 * unclosed cannot keep the JVM running.
	 */
	private final ExecutorService glThread = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r, "GLThread");
		t.setDaemon(true);
		return t;
	});

	public static Host start() {
		return start((Intent) null);
	}

	/** Launches the game with this intent action (e.g. RAPIDO_X), as the widgets do. */
	public static Host start(String action) {
		return start(new Intent(RuntimeEnvironment.getApplication(), ActivityTicTacToe.class).setAction(action));
	}

	public static Host start(Intent intent) {
		return new Host(intent);
	}

	private Host(Intent intent) {
		// A device plays any sound file: Robolectric's MediaPlayer is told each is a 1 s track.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// As on a device without StrictMode, leaked closeables are not reported.
		CloseGuard.setEnabled(false);
		controller = intent == null ? Robolectric.buildActivity(ActivityTicTacToe.class)
				: Robolectric.buildActivity(ActivityTicTacToe.class, intent);
		activity = controller.setup().get();
		// The surface must be created and sized before any onDrawFrame.
		surfaceCreated();
		frames(3);
	}

	private void surfaceCreated() {
		onGL(() -> {
			activity.onSurfaceCreated(gl, null);
			activity.onSurfaceChanged(gl, activity.screenWidth, activity.screenHeight);
		});
	}

	/**
	 * Blocks until r ends; a failure on the GL thread is rethrown here, so it fails the test.
	 */
	private void onGL(Runnable r) {
		try {
			glThread.submit(r).get();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** One frame on the GL thread, then the main looper's due tasks (handler messages, clicks). */
	public void frame() {
		onGL(() -> activity.onDrawFrame(gl));
		idle();
	}

	/** n frames about 16 ms apart; the game's delays read the wall clock, so this takes real time. */
	public void frames(int n) {
		for (int i = 0; i < n; i++) {
			try {
				Thread.sleep(16);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			// Moves the looper's clock by the same 16 ms as the real sleep, so looper delays and
			// wall-clock delays keep pace.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			frame();
		}
	}

	/** Frames for ms milliseconds of real time. */
	public void run(long ms) {
		// do/while, so at least one frame runs even for ms <= 0.
		long end = System.currentTimeMillis() + ms;
		do
			frames(1);
		while (System.currentTimeMillis() < end);
	}

	public void idle() {
		shadowOf(Looper.getMainLooper()).idle();
		collectStarted(activity);
		if (front != null) {
			collectStarted(front);
			// When the front finishes, it is torn down and the game is restarted, resumed and
			// given a new surface, as on return from another activity.
			if (front.isFinishing()) {
				frontController.pause().stop().destroy();
				front = null;
				controller.restart().resume();
				surfaceCreated();
			}
		}
	}

	private void collectStarted(Activity from) {
		Intent intent;
		while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
			started.add(intent);
			ComponentName c = intent.getComponent();
			// Only one front at a time, and only another activity of this package. Everything else
			// is just recorded in started.
			if (front == null && c != null && c.getPackageName().equals(activity.getPackageName())
					&& !c.getClassName().equals(ActivityTicTacToe.class.getName()))
				open(intent);
		}
	}

	@SuppressWarnings("unchecked")
	private void open(Intent intent) {
		try {
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			// The game pauses before the front is built and stops after it is set up, in the order
			// Android uses.
			pauseGame();
			frontController = Robolectric.buildActivity(type, intent).setup();
			front = frontController.get();
			controller.stop();
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** Pauses the game: GLGame.onPause waits for a frame to notice, so frames run meanwhile. */
	private void pauseGame() {
		AtomicBoolean paused = new AtomicBoolean();
		// These frames let GLGame.onPause see its frame; without them controller.pause() would
		// wait on a frame that never comes.
		Future<?> frames = glThread.submit(() -> {
			while (!paused.get()) {
				activity.onDrawFrame(gl);
				try {
					Thread.sleep(5);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		controller.pause();
		// Set only after pause() returns, so the loop draws for as long as onPause waits.
		paused.set(true);
		try {
			frames.get();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** A tap at screen pixels: down, a frame, up, a frame. Goes to the activity in front. */
	public void tap(int x, int y) {
		View view = front != null ? front.getWindow().getDecorView() : activity.glSurfaceView;
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		frame();
		// Up comes 50 ms after down at the same point, with a frame after each, so the game sees
		// them in separate frames.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		frame();
	}

	/** A tap on the centre of a rectangle in the screens' world units (pixels, y up). */
	public void tap(Rectangle r) {
		// Flips y from world (up) to screen (down). For example, a height of 800 and a centre at y
		// 100 gives screen y 700.
		tap((int) (r.lowerLeft.x + r.width / 2), (int) (activity.screenHeight - r.lowerLeft.y - r.height / 2));
	}

	/** The back key, to the activity in front. */
	public void back() {
		if (front != null)
			front.onBackPressed();
		else
			activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
	}

	/** The dialog shown last, if still showing, else null. */
	public static AlertDialog dialog() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d != null && d.isShowing() ? d : null;
	}

	/** Presses a button of the showing dialog: 0 positive, 1 negative, 2 neutral. */
	public void answer(int which) {
		// The order matches the which argument: 0, 1, 2. A dialog must be showing, since dialog()
		// gives null otherwise.
		int[] buttons = { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL };
		dialog().getButton(buttons[which]).performClick();
		idle();
	}

	public Screen currentScreen() {
		try {
			// currentScreen is a private field of GLGame, so it is read by reflection.
			Field f = GLGame.class.getDeclaredField("currentScreen");
			f.setAccessible(true);
			return (Screen) f.get(activity);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/** The round on screen, or null. */
	public GameScreen3 round() {
		Screen s = currentScreen();
		return s instanceof GameScreen3 ? (GameScreen3) s : null;
	}

	/** How many cells of the board hold a mark. */
	public static int marks(Board board) {
		int n = 0;
		for (int[] column : board.cells)
			for (int c : column)
				n += c != 0 ? 1 : 0;
		return n;
	}

	/** Closes what is in front, then pauses, stops and destroys the game and ends the GL thread. */
	public void close() {
		if (front != null) {
			frontController.pause().stop().destroy();
			front = null;
			controller.destroy(); // paused and stopped when the front opened
		} else {
			pauseGame();
			controller.stop().destroy();
		}
		// shutdownNow interrupts the GL thread, including a pauseGame loop's sleep.
		glThread.shutdownNow();
	}

	/**
	 * As a launcher would: runs the widget provider's onUpdate, applies the views it put on its
	 * instances, clicks @id/full_widget and returns the intent that click's PendingIntent starts.
	 */
	public static Intent widgetClick(Class<? extends AppWidgetProvider> provider) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		AppWidgetManager manager = AppWidgetManager.getInstance(app);
		RemoteViews[] views = { null };
		Class<?> service = Class.forName("com.android.internal.appwidget.IAppWidgetService");
		// The proxy takes the manager's service place to capture the RemoteViews passed to
		// updateAppWidgetProvider. Every other call returns null.
		ReflectionHelpers.setField(manager, "mService", Proxy.newProxyInstance(service.getClassLoader(),
				new Class<?>[] { service }, (p, m, a) -> {
					if (m.getName().equals("updateAppWidgetProvider"))
						views[0] = (RemoteViews) a[1];
					return null;
				}));
		try {
			// A single widget instance, id 1.
			provider.getDeclaredConstructor().newInstance().onUpdate(app, manager, new int[] { 1 });
		} finally {
			// Cleared even if onUpdate throws, so the proxy does not outlive this call.
			ReflectionHelpers.setField(manager, "mService", null);
		}
		// Null when the provider put no views on its widget.
		if (views[0] == null)
			return null;
		views[0].apply(app, new FrameLayout(app)).findViewById(R.id.full_widget).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app).getNextStartedActivity();
	}
}
