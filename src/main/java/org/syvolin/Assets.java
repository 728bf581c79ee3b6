package org.syvolin;

import com.dordedor.games.framework.Audio;
import com.dordedor.games.framework.Music;
import com.dordedor.games.framework.Sound;
import com.dordedor.games.framework.gl.Animation;
import com.dordedor.games.framework.gl.Texture;
import com.dordedor.games.framework.gl.TextureRegion;
import com.dordedor.games.framework.impl.GLGame;

import java.util.ArrayList;

/**
 * The five atlases with the regions and animations cut from them, and the sounds and music.
 * Region rectangles are in atlas pixels, y from the top of the image. Player 10 is the cow,
 * player 20 the pig.
 */
public final class Assets {

	public static GLGame game;

	public static Texture backgroundTexture;
	public static TextureRegion backgroundRegion;

	public static Texture itemsTexture;
	public static Animation oSwirl, oRainbowSwirl, oWaveSwirl, vortex;
	public static Animation xSwirl, xRainbowSwirl, rainbowVortex, cosmicVortex;
	public static Animation cpuAnimation, playerOneAnimation, playerOneDrawAnimation, scoreGlowA;
	public static Animation humanAnimation, playerTwoAnimation, playerTwoDrawAnimation, scoreGlowB;
	public static Animation twoPlayerLeftIcon, onePlayerLeftIcon, twoPlayerRightIcon, onePlayerRightIcon;

	public static Texture buttonsTexture;
	public static TextureRegion twoPlayerRegion, onePlayerRegion, onePlayerLabel, rateGameLabel;
	public static TextureRegion shareGameLabel, helpLabel, playAgainLabel, helpRegion;
	public static TextureRegion startRegion, swapRegion, soundOnRegion, soundOffRegion, buttonRegion;
	public static Animation easyAnimation, mediumAnimation, hardAnimation;

	public static Texture textTexture;
	public static TextureRegion titleRegion, victoryBannerRegion, playerOneWinsRegion;
	public static TextureRegion playerTwoWinsRegion, drawRegion;

	public static Texture bannerTexture;
	public static TextureRegion moreGamesRegion, gridLine, matchLine, winMark;
	public static Animation spinAnimation, pulseAnimation;

	public static Music music;
	public static Sound clickSound, cowSound, pigSound, ambientSound;
	/** The sound effects loaded; release frees them and reload loads them again. */
	public static final ArrayList<Sound> resources = new ArrayList<Sound>();

	/** Called once by the start screen, on the GL thread. */
	public static void load(GLGame game) {
		Assets.game = game;
		loadBackground(game);
		loadItems(game);
		loadButtons(game);
		loadText(game);
		loadBanner(game);
		loadSounds(game.getAudio());
		// Music is not in resources, so release and reload leave it loaded.
		music = game.getAudio().newMusic("music.wav");
	}

	public static void loadBackground(GLGame game) {
		backgroundTexture = new Texture(game, "background.png");
		// The whole 256 pixel image; GameScreen3 stretches it over the screen.
		backgroundRegion = new TextureRegion(backgroundTexture, 0, 0, 256, 256);
	}

	/** 64 pixel cells; each animation is two frames side by side, four animations a row. */
	public static void loadItems(GLGame game) {
		Texture t = itemsTexture = new Texture(game, "items.png");
		// The row at y 0 holds the O animations and the row at y 64 the X ones; GameScreen3 picks
		// from these by the cell's owner.
		oSwirl = pair(t, 0, 0);
		oRainbowSwirl = pair(t, 128, 0);
		oWaveSwirl = pair(t, 256, 0);
		vortex = pair(t, 384, 0);
		xSwirl = pair(t, 0, 64);
		xRainbowSwirl = pair(t, 128, 64);
		rainbowVortex = pair(t, 256, 64);
		cosmicVortex = pair(t, 384, 64);
		cpuAnimation = pair(t, 0, 128);
		playerOneAnimation = pair(t, 128, 128);
		playerOneDrawAnimation = pair(t, 256, 128);
		scoreGlowA = pair(t, 384, 128);
		humanAnimation = pair(t, 0, 192);
		playerTwoAnimation = pair(t, 128, 192);
		playerTwoDrawAnimation = pair(t, 256, 192);
		scoreGlowB = pair(t, 384, 192);
		twoPlayerLeftIcon = pair(t, 0, 256);
		onePlayerLeftIcon = pair(t, 128, 256);
		twoPlayerRightIcon = pair(t, 256, 256);
		onePlayerRightIcon = pair(t, 384, 256);
	}

	/** Word buttons are 48 pixel rows; each difficulty label is two frames of 128x40. */
	public static void loadButtons(GLGame game) {
		Texture t = buttonsTexture = new Texture(game, "buttons.png");
		twoPlayerRegion = new TextureRegion(t, 0, 0, 512, 48);
		onePlayerRegion = new TextureRegion(t, 0, 48, 512, 48);
		onePlayerLabel = new TextureRegion(t, 0, 96, 512, 48);
		rateGameLabel = new TextureRegion(t, 0, 144, 512, 48);
		shareGameLabel = new TextureRegion(t, 0, 192, 512, 48);
		helpLabel = new TextureRegion(t, 0, 240, 512, 48);
		playAgainLabel = new TextureRegion(t, 0, 288, 512, 48);
		startRegion = new TextureRegion(t, 0, 336, 512, 48);
		// The row at y 384 splits into a 256 wide help region and two 128 wide ones.
		helpRegion = new TextureRegion(t, 0, 384, 256, 48);
		swapRegion = new TextureRegion(t, 256, 384, 128, 48);
		soundOnRegion = new TextureRegion(t, 384, 384, 128, 48);
		easyAnimation = new Animation(0.25f, new TextureRegion(t, 0, 432, 128, 40),
				new TextureRegion(t, 128, 432, 128, 40));
		mediumAnimation = new Animation(0.25f, new TextureRegion(t, 256, 432, 128, 40),
				new TextureRegion(t, 384, 432, 128, 40));
		hardAnimation = new Animation(0.25f, new TextureRegion(t, 0, 472, 128, 40),
				new TextureRegion(t, 128, 472, 128, 40));
		// These two share the last 40 high row with the hard animation, which ends at y 512.
		soundOffRegion = new TextureRegion(t, 256, 472, 128, 40);
		buttonRegion = new TextureRegion(t, 384, 472, 128, 40);
	}

	public static void loadText(GLGame game) {
		Texture t = textTexture = new Texture(game, "text.png");
		// The title row is 64 high; the 48 high rows follow from y 64.
		titleRegion = new TextureRegion(t, 0, 0, 512, 64);
		victoryBannerRegion = new TextureRegion(t, 0, 64, 512, 48);
		playerOneWinsRegion = new TextureRegion(t, 0, 112, 512, 48);
		playerTwoWinsRegion = new TextureRegion(t, 0, 160, 512, 48);
		drawRegion = new TextureRegion(t, 0, 208, 512, 48);
	}

	public static void loadBanner(GLGame game) {
		Texture t = bannerTexture = new Texture(game, "banner.png");
		// The 96 high banner comes first, the two 64 pixel animations at y 96, then 16 high strips
		// from y 160.
		moreGamesRegion = new TextureRegion(t, 0, 0, 256, 96);
		spinAnimation = new Animation(0.25f, new TextureRegion(t, 0, 96, 64, 64),
				new TextureRegion(t, 64, 96, 64, 64));
		pulseAnimation = new Animation(0.25f, new TextureRegion(t, 128, 96, 64, 64),
				new TextureRegion(t, 192, 96, 64, 64));
		gridLine = new TextureRegion(t, 0, 160, 256, 16);
		matchLine = new TextureRegion(t, 0, 176, 256, 16);
		winMark = new TextureRegion(t, 0, 192, 64, 16);
	}

	/**
	 * x and y are the first frame's top left corner, and the second frame sits 64 pixels to its
	 * right: pair(t, 128, 64) gives frames at x 128 and 192.
	 */
	private static Animation pair(Texture t, int x, int y) {
		// Every item animation changes frame every 0.25 s.
		return new Animation(0.25f, new TextureRegion(t, x, y, 64, 64),
				new TextureRegion(t, x + 64, y, 64, 64));
	}

	private static void loadSounds(Audio audio) {
		// Kept in SoundManager so reload can load the sounds again without a game reference.
		SoundManager.audio = audio;
		// Cleared first so a repeated load does not list a sound twice.
		resources.clear();
		resources.add(clickSound = audio.newSound("click.wav"));
		resources.add(cowSound = audio.newSound("cow.wav"));
		resources.add(pigSound = audio.newSound("pig.wav"));
		resources.add(ambientSound = audio.newSound("ambient.wav"));
	}

	/**
	 * Undoes release: loads the sound effects again; a second call does nothing. The atlases stay
	 * loaded: screens call this from the UI thread too (the back key), where GL calls do nothing,
	 * and after a lost GL context ActivityTicTacToe.onSurfaceCreated uploads them again.
	 */
	public static void reload() {
		// An empty list means the sounds were released.
		if (resources.isEmpty())
			loadSounds(SoundManager.audio);
	}

	/** Frees the sound effects; the next reload loads them again. */
	public static void release(ArrayList<Sound> sounds, Audio audio) {
		for (Sound sound : sounds)
			sound.dispose();
		// Emptying the list is what tells reload that the sounds are gone.
		sounds.clear();
	}

	/** The one way a sound is played: only while sound is on. */
	public static void playSound(Sound sound, float volume) {
		// The setting is checked when a sound plays, so turning sound off needs no reload.
		if (GameSettings.soundEnabled)
			sound.play(volume);
	}
}
