/*
 * Swaps the two player slots of SetupScreen when its button is chosen: their animations and
 * velocities are exchanged and their boxes trade vertical position and size, then a click plays.
 */
package org.syvolin;

import com.dordedor.games.framework.gl.Animation;
import com.dordedor.games.framework.gl.Texture;
import com.dordedor.games.framework.gl.TextureRegion;
import com.dordedor.games.framework.math.Rectangle;

final class SwapBoardsState extends Tween {

	final SetupScreen game;
	
	SwapBoardsState(SetupScreen game,  Rectangle bounds, Texture texture, TextureRegion colour, float visibleAmount, MenuScreen assets, Texture iconTexture, TextureRegion boldColor) {
		super(bounds, 0f, texture, colour, visibleAmount, assets, iconTexture, boldColor);
		this.game = game;
	}

	@Override
	public final void update() {		
		// All four rectangles are built from the old values before any field is written, or the
		// second slot would copy already changed bounds. Each slot keeps its x and takes the
		// other's y, width and height: first at (2, 10) sized 4 by 3 and second at (12, 5) sized 6
		// by 2 become first (2, 5) 6 by 2 and second (12, 10) 4 by 3.
		Animation tempTexture = this.game.firstPlayer.animation;
		Rectangle tempMiniBoxBounds1 = new Rectangle(game.secondPlayer.miniBoxBounds.lowerLeft.x, game.firstPlayer.miniBoxBounds.lowerLeft.y, game.firstPlayer.miniBoxBounds.width, game.firstPlayer.miniBoxBounds.height);
		Rectangle tempMiniBoxBounds2 = new Rectangle(game.secondPlayer.pieceBounds.lowerLeft.x, game.firstPlayer.pieceBounds.lowerLeft.y, game.firstPlayer.pieceBounds.width, game.firstPlayer.pieceBounds.height);
		
		Rectangle tempMiniBoxBounds3 = new Rectangle(game.firstPlayer.miniBoxBounds.lowerLeft.x, game.secondPlayer.miniBoxBounds.lowerLeft.y, game.secondPlayer.miniBoxBounds.width, game.secondPlayer.miniBoxBounds.height);
		Rectangle tempMiniBoxBounds4 = new Rectangle(game.firstPlayer.pieceBounds.lowerLeft.x, game.secondPlayer.pieceBounds.lowerLeft.y, game.secondPlayer.pieceBounds.width, game.secondPlayer.pieceBounds.height);
		
		this.game.firstPlayer.animation = this.game.secondPlayer.animation;
		this.game.secondPlayer.animation = tempTexture; 
	
		float tempVel =  this.game.firstPlayer.velocity;
		this.game.firstPlayer.velocity = this.game.secondPlayer.velocity;
		this.game.secondPlayer.velocity = tempVel; 
		
		// New Rectangle objects replace the fields instead of changing the old ones in place.
		this.game.secondPlayer.miniBoxBounds = tempMiniBoxBounds1;
		this.game.secondPlayer.pieceBounds = tempMiniBoxBounds2;
		
		this.game.firstPlayer.miniBoxBounds = tempMiniBoxBounds3;
		this.game.firstPlayer.pieceBounds = tempMiniBoxBounds4;
		
		Assets.playSound(Assets.clickSound, SoundManager.volume);		
	}
}
