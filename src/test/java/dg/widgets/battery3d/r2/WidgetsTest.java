/*
 * Checks, under Robolectric, which pictures the large and the small battery widget show for given
 * battery broadcasts. place sends the battery state first, then creates both widgets, which makes
 * their providers start WidgetService, and runs that service by hand. Later broadcasts and timed
 * idles of the main looper then change the pictures. Each assertion reads the resource name of the
 * drawable an ImageView in a widget was set from, so frames are compared by name.
 */
package dg.widgets.battery3d.r2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.BatteryManager;
import android.widget.ImageView;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest
{
	private Application app;
	private ShadowAppWidgetManager home;
	/**
	 * Widget ids handed out by the shadow in place; each test sets them anew.
	 */
	private int large, small;

	@Before
	public void setUp()
	{
		// a new process: the widget state in UIManager starts empty
		UIManager.batteryLevel = 0;
		UIManager.chargingLevel = 0;
		UIManager.batteryStatus = "";
		app = RuntimeEnvironment.getApplication();
		home = shadowOf( AppWidgetManager.getInstance( app ) );
	}

	/** The system's battery state, then both widgets placed and the service they asked for run. */
	private ServiceController<WidgetService> place( int level, int status )
	{
		// The sticky broadcast goes out before the service starts, so the state is already there
		// when the service starts listening.
		battery( level, status );
		large = home.createWidget( BatteryLargeWidgetProvider.class, R.layout.battery_large_layout );
		small = home.createWidget( BatterySmallWidgetProvider.class, R.layout.battery_small_layout );
		// Both providers start the service when their widget is created; only the first start
		// intent is taken and run here.
		Intent started = shadowOf( app ).getNextStartedService();
		// create runs onCreate and startCommand(0, 1) runs onStartCommand with no flags and start
		// id 1, as the system would after startService.
		return Robolectric.buildService( WidgetService.class, started ).create().startCommand( 0, 1 );
	}

	private void battery( int level, int status )
	{
		app.sendStickyBroadcast( new Intent( Intent.ACTION_BATTERY_CHANGED )
				.putExtra( BatteryManager.EXTRA_LEVEL, level ).putExtra( BatteryManager.EXTRA_STATUS, status ) );
		ShadowLooper.idleMainLooper();
	}

	private String shown( int widget, int view )
	{
		ImageView image = home.getViewFor( widget ).findViewById( view );
		// Robolectric's drawable shadow keeps the resource id the drawable was loaded from; its
		// entry name gives text such as battery_percent_70.
		return app.getResources().getResourceEntryName( shadowOf( image.getDrawable() ).getCreatedFromResId() );
	}

	private String frames()
	{
		return shown( large, R.id.imgPercent ) + " " + shown( small, R.id.imgPercent );
	}

	@Test
	public void largeWidgetShowsTheTenFrameUnderFivePercent()
	{
		place( 3, BatteryManager.BATTERY_STATUS_DISCHARGING );
		assertEquals( "battery_back", shown( large, R.id.imgBatteryBack ) );
		// A level of 3 is expected to show the 10 frame, not an empty battery.
		assertEquals( "battery_percent_10", shown( large, R.id.imgPercent ) );
	}

	@Test
	public void smallWidgetShowsTheRoundedLevel()
	{
		place( 46, BatteryManager.BATTERY_STATUS_DISCHARGING );
		assertEquals( "battery_small_back", shown( small, R.id.imgBatteryBack ) );
		// 46 is expected to round to the 50 frame on the small widget.
		assertEquals( "battery_small_percent_50", shown( small, R.id.imgPercent ) );
	}

	@Test
	public void aNewLevelRedrawsBothWidgets()
	{
		place( 43, BatteryManager.BATTERY_STATUS_DISCHARGING );
		battery( 71, BatteryManager.BATTERY_STATUS_DISCHARGING );
		// Only the broadcast is sent here; the new level 71 must reach both widgets through the
		// running service and show as 70.
		assertEquals( "battery_percent_70 battery_small_percent_70", frames() );
	}

	@Test
	public void chargingStepsUpToHundredAndStartsAgainUntilUnplugged()
	{
		place( 71, BatteryManager.BATTERY_STATUS_CHARGING );
		StringBuilder seen = new StringBuilder();
		for( int second = 0; second < 5; second++ )
		{
			ShadowLooper.idleMainLooper( 1, TimeUnit.SECONDS );
			seen.append( shown( large, R.id.imgPercent ) ).append( ' ' );
		}
		// From 71 the large widget shows 70, 80, 90 and 100 on the first four seconds and 70 again
		// on the fifth.
		assertEquals( "battery_percent_70 battery_percent_80 battery_percent_90 battery_percent_100 battery_percent_70 ",
				seen.toString() );
		assertEquals( "battery_percent_70 battery_small_percent_70", frames() );

		battery( 71, BatteryManager.BATTERY_STATUS_DISCHARGING );
		// After unplugging, three more seconds must leave both frames at 70, so the steps have
		// stopped.
		ShadowLooper.idleMainLooper( 3, TimeUnit.SECONDS );
		assertEquals( "battery_percent_70 battery_small_percent_70", frames() );
	}

	@Test
	public void aDestroyedServiceStopsTheChargingSteps()
	{
		ServiceController<WidgetService> service = place( 71, BatteryManager.BATTERY_STATUS_CHARGING );
		ShadowLooper.idleMainLooper( 1, TimeUnit.SECONDS );
		service.destroy();
		// Had the steps gone on after destroy, these seconds would move the large frame to 80 and
		// beyond.
		ShadowLooper.idleMainLooper( 3, TimeUnit.SECONDS );
		assertEquals( "battery_percent_70 battery_small_percent_70", frames() );
	}

	@Test
	public void tappingTheBatteryOpensBatteryUsage()
	{
		place( 43, BatteryManager.BATTERY_STATUS_DISCHARGING );
		// Tapping the small widget's battery picture is expected to start the battery usage
		// screen.
		home.getViewFor( small ).findViewById( R.id.imgBatteryBack ).performClick();
		assertEquals( Intent.ACTION_POWER_USAGE_SUMMARY, shadowOf( app ).getNextStartedActivity().getAction() );
	}
}
