/*
 * Plain holder filled once by its constructor; the fields are package-visible so code in this
 * package can read and flag it.
 */
package com.dordedor.games.framework.impl;

import com.dordedor.games.framework.Screen;

/**
 * A dialog waiting to be shown; screen gets the button pressed.
 */
class DialogRequest {
	int id;
	String title, message, positiveText, negativeText, neutralText, defaultText;
	Screen screen;
	/**
	 * shown and status start as false and 0, because the constructor leaves them unset.
	 */
	boolean shown;
	int status;

	/**
	 * screen comes before defaultText in the arguments.
	 */
	DialogRequest(int id, String title, String message, String positiveText, String negativeText,
			String neutralText, Screen screen, String defaultText) {
		this.id = id;
		this.title = title;
		this.message = message;
		this.positiveText = positiveText;
		this.negativeText = negativeText;
		this.neutralText = neutralText;
		this.screen = screen;
		this.defaultText = defaultText;
	}
}
