/*
 * Fills the widgets of this provider with the pig layout and makes a tap on the whole widget open
 * ActivityTicTacToe with the action RAPIDO_O. Any exception while building or applying the views
 * is logged under the tag TutWidgetProvider.
 */
package org.syvolin;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;

import com.invasionsoftware.pigcowtoehalloween.R;

public class tictactoeWidgetProvider_pig extends AppWidgetProvider {

	   @Override
	   public void onUpdate(Context context, AppWidgetManager widgetManager, int[] widgetIds) {
	        try {
	        	RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.tictactoe_appwidget_layout_pig);    
	            // open the game when the widget is clicked
	            Intent intent = new Intent(context, ActivityTicTacToe.class);
	            // This action keeps the PendingIntent distinct from the cow widget's, which shares
	            // the activity and request code 0; FLAG_UPDATE_CURRENT reuses a matching intent
	            // and replaces its extras.
	            intent.setAction("RAPIDO_O");
	            views.setOnClickPendingIntent(R.id.full_widget, PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
	               
	            
	            // The update goes to all instances of this provider by component name, whatever
	            // ids arrive in widgetIds.
	            widgetManager.updateAppWidget(new ComponentName(context, tictactoeWidgetProvider_pig.class), views);
	        } catch (Exception ex) {
	            Log.e("TutWidgetProvider", "Failed", ex);
	        }
	    }
}
