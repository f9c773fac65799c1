/*
 * Answers each update request for a small widget by starting WidgetService, which draws the small
 * and the large widget alike, so an update from either provider refreshes both.
 */
package dg.widgets.battery3d.r2;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

/**
 * Filename: BatterySmallWidgetProvider.java
 * 
 */
public class BatterySmallWidgetProvider extends AppWidgetProvider
{
	/**
	 * Start the service that draws both widgets
	 */
	@Override
	public void onUpdate( Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds )
	{
		context.startService( new Intent( context, WidgetService.class ) );
	}
}
