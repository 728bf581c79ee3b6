/*
 * Keeps the game's settings and hint state in static fields shared across the process, and loads
 * and saves them through the framework's FileIO as ten newline-separated text lines in one file.
 * The format has no keys, so load and save must read and write the same fields in the same order.
 * On a read or parse error, every field not yet read keeps its current value.
 */
package org.syvolin;

import android.util.Log;

import com.dordedor.games.framework.FileIO;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public final class GameSettings {

	public static boolean soundEnabled = true;
	public static int difficulty = 2;
	public static int gameMode = 1;
	public static int launchCount = 0;

	public static String playerName = "";
	public static int hintFirstLaunch = 0;
	public static int hintLastLaunch = 0;

	public static String hintText = "";
	public static String lastWinner = "";
	public static String hintShowOnce = "";

	public static void load(FileIO game) {

		BufferedReader in = null;

		try {
			in = new BufferedReader(new InputStreamReader(game.readFile(".tictactoehalloween")));
			// parseBoolean gives false for null or any text other than "true" (case ignored), so
			// sound is off when this line is missing.
			soundEnabled = Boolean.parseBoolean(in.readLine());
			// A missing line makes readLine return null, which parseInt rejects with
			// NumberFormatException; the catch then leaves this and every later field unchanged.
			difficulty = Integer.parseInt(in.readLine());
			gameMode = Integer.parseInt(in.readLine());
			launchCount = Integer.parseInt(in.readLine());
			// readLine drops the line break and returns null at end of file; the finally block
			// turns such null strings back into empty ones.
			playerName = in.readLine();
			hintFirstLaunch = Integer.parseInt(in.readLine());
			hintLastLaunch = Integer.parseInt(in.readLine());
			
			hintText = in.readLine();
			lastWinner = in.readLine();
			hintShowOnce = in.readLine();
		} catch (IOException e) {
			Log.e("", e.toString());
		} catch (NumberFormatException e2) {
			Log.e("", e2.toString());
		} finally {
			// These checks run even after an exception, so the string fields are never left null
			// after load.
			if(playerName == null)
				playerName = "";
			
			if(hintText == null)
				hintText = "";
			
			if(lastWinner == null)
				lastWinner = "";
			
			if(hintShowOnce == null)
				hintShowOnce = "";
			
			try {
				if (in != null)
					in.close();
			} catch (IOException e2) {
				Log.e("", e2.toString());
			}
		}
	}

	public static void save(FileIO game) {

		BufferedWriter out = null;
		try {
			out = new BufferedWriter(new OutputStreamWriter(game.writeFile(".tictactoehalloween")));
			out.write(Boolean.toString(soundEnabled));
			out.write("\n");
			out.write(Integer.toString(difficulty));
			out.write("\n");
			out.write(Integer.toString(gameMode));
			out.write("\n");
			out.write(Integer.toString(launchCount));
			out.write("\n");
			out.write(playerName);
			out.write("\n");
			out.write(Integer.toString(hintFirstLaunch));
			out.write("\n");
			out.write(Integer.toString(hintLastLaunch));
			out.write("\n");
		
			out.write(hintText);
			out.write("\n");
			out.write(lastWinner);
			out.write("\n");
			out.write(hintShowOnce);
			out.write("\n");
		} catch (IOException e) {
			Log.e("err2", e.toString());
		} finally {
			try {
				// Closing flushes the BufferedWriter; without it the buffered lines may never
				// reach the file.
				if (out != null)
					out.close();
			} catch (IOException e2) {
				Log.e("", e2.toString());
			}
		}
	}
}
