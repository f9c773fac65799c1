// Stand-in for the home screen a user adds the widgets from, and for the system that sends battery
// states: the start of the app under Robolectric (see README). Places one large and one small widget,
// sends each state of the property battery (LEVEL or LEVEL:STATUS, STATUS charging, full or
// discharging), prints what both widgets show after each of seconds seconds, then taps the large one.
package homescreen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.BatteryManager;
import android.widget.ImageView;

import dg.widgets.battery3d.r2.BatteryLargeWidgetProvider;
import dg.widgets.battery3d.r2.BatterySmallWidgetProvider;
import dg.widgets.battery3d.r2.R;
import dg.widgets.battery3d.r2.WidgetService;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HomeScreen
{
	private final Application app = RuntimeEnvironment.getApplication();
	private final ShadowAppWidgetManager home = shadowOf( AppWidgetManager.getInstance( app ) );

	@Test
	public void run()
	{
		int large = home.createWidget( BatteryLargeWidgetProvider.class, R.layout.battery_large_layout );
		int small = home.createWidget( BatterySmallWidgetProvider.class, R.layout.battery_small_layout );
		// Only the first start intent is run, once and by hand; on a device the system runs the
		// service for every start request.
		Robolectric.buildService( WidgetService.class, shadowOf( app ).getNextStartedService() ).create().startCommand( 0, 1 );

		int seconds = Integer.parseInt( System.getProperty( "seconds", "1" ) );
		for( String state : System.getProperty( "battery", "43,71:charging" ).split( "," ) )
		{
			String[] parts = ( state.trim() + ":discharging" ).split( ":" );
			int status = parts[1].equals( "charging" ) ? BatteryManager.BATTERY_STATUS_CHARGING
					: parts[1].equals( "full" ) ? BatteryManager.BATTERY_STATUS_FULL : BatteryManager.BATTERY_STATUS_DISCHARGING;
			// Only level and status are sent, while the system's battery broadcast also carries
			// extras such as scale and plugged.
			app.sendStickyBroadcast( new Intent( Intent.ACTION_BATTERY_CHANGED )
					.putExtra( BatteryManager.EXTRA_LEVEL, Integer.parseInt( parts[0] ) ).putExtra( BatteryManager.EXTRA_STATUS, status ) );
			for( int second = 1; second <= seconds; second++ )
			{
				ShadowLooper.idleMainLooper( 1, TimeUnit.SECONDS );
				System.out.println( parts[0] + " " + parts[1] + " +" + second + "s: large " + frame( large ) + ", small " + frame( small ) );
			}
		}

		home.getViewFor( large ).findViewById( R.id.imgBatteryBack ).performClick();
		System.out.println( "tap: " + shadowOf( app ).getNextStartedActivity().getAction() );
	}

	private String frame( int widget )
	{
		ImageView percent = home.getViewFor( widget ).findViewById( R.id.imgPercent );
		return app.getResources().getResourceEntryName( shadowOf( percent.getDrawable() ).getCreatedFromResId() );
	}
}
