/*
 * Drives a BatteryStatusListener subclass with battery broadcasts under Robolectric and checks the
 * order and values of its two callbacks. Each broadcast is sticky and is followed by idling the
 * main looper, so the receiver has run before the next step. Timed idles then let the listener's
 * once-a-second charging steps run. Both callbacks append to one shared string, so one assertion
 * checks which callbacks fired, in what order and with which levels.
 */
package dg.lib.core;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BatteryStatusListenerTest
{
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Holds every callback as text in call order; tests clear it to compare only what came after a
	 * given point.
	 */
	private final StringBuilder seen = new StringBuilder();

	/** A caller's subclass, writing down what it is told. */
	private final BatteryStatusListener listener = new BatteryStatusListener( context )
	{
		// Written as current/charging, so "level 40/0" reads as level 40 with a charging level of
		// 0.
		@Override
		protected void onLevelsChanged()
		{
			seen.append( "level " ).append( getCurrentLevel() ).append( '/' ).append( getChargingLevel() ).append( ' ' );
		}

		@Override
		protected void onStatusChanged()
		{
			seen.append( "status " ).append( getStatus() ).append( isCharging() ? " charging " : " " );
		}
	};

	/**
	 * A null level leaves the level extra out, to show what the listener keeps when a broadcast
	 * lacks it.
	 */
	private void battery( Integer level, int status )
	{
		Intent intent = new Intent( Intent.ACTION_BATTERY_CHANGED ).putExtra( BatteryManager.EXTRA_STATUS, status );
		if( level != null )
			intent.putExtra( BatteryManager.EXTRA_LEVEL, level );
		context.sendStickyBroadcast( intent );
		// Robolectric delivers broadcasts through the main looper, so the receiver runs only once
		// it is idled here.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void statusAndLevelChangesReachTheCallbacks()
	{
		battery( 40, BatteryManager.BATTERY_STATUS_DISCHARGING );
		// With no level extra only the status callback is expected, and the level stays 40, as the
		// second assertion checks.
		battery( null, BatteryManager.BATTERY_STATUS_CHARGING );
		assertEquals( "status 3 level 40/0 status 2 charging ", seen.toString() );
		assertEquals( 40, listener.getCurrentLevel() );
	}

	@Test
	public void chargingLevelStepsUpToHundredAndStartsAgain()
	{
		battery( 62, BatteryManager.BATTERY_STATUS_CHARGING );
		// Drops the callbacks of the broadcast itself, so only the timed steps are compared.
		seen.setLength( 0 );
		ShadowLooper.idleMainLooper( 7, TimeUnit.SECONDS );
		// One step a second: from 62 the charging level climbs by 9, is held at 100, and on the
		// seventh second starts again at the current level.
		assertEquals( "level 62/62 level 62/71 level 62/80 level 62/89 level 62/98 level 62/100 level 62/62 ", seen.toString() );
	}

	@Test
	public void fullBatteryShowsHundredAndALaterChargeStepsAgain()
	{
		battery( 100, BatteryManager.BATTERY_STATUS_FULL );
		ShadowLooper.idleMainLooper( 2, TimeUnit.SECONDS );
		// Full is reported as charging, and every step from 100 stays at 100.
		assertEquals( "status 5 charging level 100/0 level 100/100 level 100/100 ", seen.toString() );
		battery( 100, BatteryManager.BATTERY_STATUS_DISCHARGING );
		ShadowLooper.idleMainLooper( 1, TimeUnit.SECONDS );
		// Clears the discharge and its idle second, so the next assertion covers only the new
		// charge, whose charging level starts again at 0 and steps from 50 to 60.
		seen.setLength( 0 );
		battery( 50, BatteryManager.BATTERY_STATUS_CHARGING );
		ShadowLooper.idleMainLooper( 2, TimeUnit.SECONDS );
		assertEquals( "status 2 charging level 50/0 level 50/50 level 50/60 ", seen.toString() );
	}
}
