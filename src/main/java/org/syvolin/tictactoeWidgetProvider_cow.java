/*
 * Fills the widgets of this provider with the cow layout and makes a tap on the whole widget open
 * ActivityTicTacToe with the action RAPIDO_X. Any exception while building or applying the views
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

public class tictactoeWidgetProvider_cow extends AppWidgetProvider {
	   @Override
	   public void onUpdate(Context context, AppWidgetManager widgetManager, int[] widgetIds) {
	        try {
	        	RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.tictactoe_appwidget_layout_cow);    
	            // open the game when the widget is clicked
	            Intent intent = new Intent(context, ActivityTicTacToe.class);
	            // The action is what sets this PendingIntent apart from the pig widget's, which
	            // uses the same activity and request code 0; FLAG_UPDATE_CURRENT reuses a matching
	            // intent and replaces its extras.
	            intent.setAction("RAPIDO_X");
	            views.setOnClickPendingIntent(R.id.full_widget, PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
	               
	            
	            // Updating by component name applies the views to every instance of this provider
	            // at once.
	            widgetManager.updateAppWidget(new ComponentName(context, tictactoeWidgetProvider_cow.class), views);
	        } catch (Exception ex) {
	            Log.e("TutWidgetProvider", "Failed", ex);
	        }
	    }


}
