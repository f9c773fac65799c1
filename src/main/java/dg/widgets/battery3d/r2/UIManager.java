/*
 * Draws both home-screen battery widgets from three static fields that the widget service writes.
 * updateBatteryView takes the charging animation level while charging, or the real level
 * otherwise, and turns it into a tenth-step image index. It picks the matching large and small
 * drawables by name, makes a tap open the battery usage screen, and pushes each RemoteViews to
 * every instance of its provider.
 */
package dg.widgets.battery3d.r2;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import dg.lib.util.Logger;

/**
 * Filename: UIManager.java
 * 
 */

public class UIManager
{
	public static int batteryLevel         	= 0;		// 0 - 100
	public static float chargingLevel		= 0;
	public static String batteryStatus      = "";
	
	/**
	 * update battery widget view 
	 * 
	 * @param context Context
	 */
	public static void updateBatteryView( Context context )
	{
		AppWidgetManager manager		= AppWidgetManager.getInstance( context );
		RemoteViews largeRV				= new RemoteViews( context.getPackageName(), R.layout.battery_large_layout );
		RemoteViews smallRV				= new RemoteViews( context.getPackageName(), R.layout.battery_small_layout );
		int perc;

		try
		{
			// The status is compared with the service's charging constant; the empty initial
			// status counts as not charging. Example: batteryLevel 45 gives round(4.5) = 5.
			if( batteryStatus.equalsIgnoreCase( WidgetService.BATTERY_CHARGING ) )
				perc = (int)Math.round(chargingLevel * .1);
			else
				perc = (int)Math.round(batteryLevel * .1);

			// Levels under 5 round to 0, so at least the lowest image is shown.
			perc = (perc<1)?1:perc;

			if(perc <= 0)
			{
				largeRV.setViewVisibility( R.id.imgPercent, View.GONE );
				smallRV.setViewVisibility( R.id.imgPercent, View.GONE );
			}
			else
			{
				int id;

				Intent intentBatteryUsage = new Intent( Intent.ACTION_POWER_USAGE_SUMMARY );
				PendingIntent clickIntentPending = PendingIntent.getActivity( context, 0, intentBatteryUsage, PendingIntent.FLAG_UPDATE_CURRENT );

				// The index plus a trailing zero builds the resource name: 5 gives
				// battery_percent_50, and 10 gives battery_percent_100.
				id = context.getResources().getIdentifier( String.format( "battery_percent_%d0", perc ), "drawable", context.getPackageName() );
				largeRV.setImageViewResource( R.id.imgPercent, id );
				largeRV.setViewVisibility( R.id.imgPercent, View.VISIBLE );
				largeRV.setOnClickPendingIntent( R.id.imgBatteryBack, clickIntentPending );

				id = context.getResources().getIdentifier( String.format( "battery_small_percent_%d0", perc ), "drawable", context.getPackageName() );
				smallRV.setImageViewResource( R.id.imgPercent, id );
				smallRV.setViewVisibility( R.id.imgPercent, View.VISIBLE );
				smallRV.setOnClickPendingIntent( R.id.imgBatteryBack, clickIntentPending );
			}
		}
		catch ( Exception e )
		{
			Logger.log( e.getMessage() );
		}

		
        // These updates run even after a caught exception, so partly built views still reach the
        // widgets.
        ComponentName thisWidget = new ComponentName( context, BatteryLargeWidgetProvider.class );
        manager.updateAppWidget( thisWidget, largeRV );
        
        thisWidget = new ComponentName( context, BatterySmallWidgetProvider.class );
        manager.updateAppWidget( thisWidget, smallRV );
	}

}
