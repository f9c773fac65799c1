package dg.lib.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Handler;

import dg.lib.util.Logger;

import java.util.Date;

/**
 * Abstract class used to notify battery level and charging status changes
 * 
 */
public abstract class BatteryStatusListener
{
	private float chargingLevel			= 0;
	private boolean isCharging			= false;
	private boolean isRunning			= false;
	private int status					= -1;
	private int currentLevel			= 0;
	private Context context				= null;
	private Handler batteryHandler		= new Handler();
	private Intent batteryIntent		= null;

	/** Constructor for a new BatteryStatusListener
	 * @param context The application Context */
	public BatteryStatusListener(Context context)
	{
		this.context = context;

		IntentFilter batteryIntentFilter = new IntentFilter();
		batteryIntentFilter.addAction( Intent.ACTION_BATTERY_CHANGED );
		batteryIntentFilter.addAction( Intent.ACTION_POWER_CONNECTED );
		batteryIntentFilter.addAction( Intent.ACTION_POWER_DISCONNECTED );
		batteryIntentFilter.addAction( Intent.ACTION_BATTERY_LOW );
		batteryIntentFilter.addAction( Intent.ACTION_BATTERY_OKAY );
		// ACTION_BATTERY_CHANGED is sticky, so registering returns the last battery broadcast; it
		// is kept so requestStatus can replay it.
		batteryIntent = context.registerReceiver( batteryReceiver, batteryIntentFilter );
	}


	/**
	 * Return the battery charging level, if charging
	 * 
	 * @return battery level, value between 0 and 100
	 */
	public int getChargingLevel()
	{
		return (int)this.chargingLevel;
	}

	/**
	 * Return the battery status
	 * 
	 * @return battery status
	 * @see {@link BatteryManager} 
	 */
	public int getStatus()
	{
		return this.status;
	}

	/**
	 * Return the battery actual level
	 * 
	 * @return battery level, value between 0 and 100
	 */
	public int getCurrentLevel()
	{
		return this.currentLevel;
	}

	/**
	 * Return whether or not the battery is charging 
	 * 
	 * @return true, if the battery is charging
	 */
	public boolean isCharging()
	{
		return isCharging;
	}


	/**
	 * Re-evaluate the last battery intent received at registration
	 * and notify any status or level change.
	 */
	public void requestStatus()
	{
		// Replays the intent captured at registration, not a fresh reading, so the level and
		// status reported are from that moment.
		batteryReceiver.onReceive( context, batteryIntent );
	}


    private BroadcastReceiver batteryReceiver = new BroadcastReceiver()
    {
        public void onReceive( Context context, Intent intent )
        {
            // Power connected, disconnected, low and okay carry no status extra; the last status stays.
            int newStatus = intent.getIntExtra( BatteryManager.EXTRA_STATUS, status );
	        int newLevel = intent.getIntExtra( BatteryManager.EXTRA_LEVEL, -1 );

	        isCharging = ( newStatus == BatteryManager.BATTERY_STATUS_CHARGING || newStatus == BatteryManager.BATTERY_STATUS_FULL );
	        // isRunning keeps a single checkLevels loop per charging period; repeated broadcasts
	        // while charging do not post extra runnables.
	        if ( isCharging && isRunning == false )
	        {
	        	//check battery charging level
	        	isRunning = true;
	        	batteryHandler.postDelayed( checkLevels, 1000 );
	        }

	        if ( newStatus != status )
	        {
	        	status = newStatus;
	        	onStatusChanged();
	        }

	        // A missing level extra yields -1 and is ignored, so currentLevel keeps its last valid
	        // value.
	        if ( newLevel != currentLevel && newLevel >= 0 )
	        {
	        	currentLevel = newLevel;
	        	onLevelsChanged();
	        }
        }
    };


    Runnable checkLevels = new Runnable()
    {	
		public void run()
		{
			isRunning = true;

		    Logger.log( "checkLevels, Time %s, currentLevel: %s", new Date().toString(), currentLevel );

		    // Steps toward 100 in roughly one tick per remaining tenth. Example: currentLevel 45
		    // gives 55 / (10 - 4) = 9.17 per tick; a full battery (100) divides 0 by 1.
		    float inc = (float)(100 - currentLevel) / (float)Math.max( 1.0, 10.0 - Math.floor(currentLevel / 10) );
		    chargingLevel += inc;
		    chargingLevel = (float)Math.floor( chargingLevel );

			if( chargingLevel > 100 )
			{
				chargingLevel = 100;
			}
			// The animated value never shows less than the real level.
			if( chargingLevel < currentLevel )
			{
				chargingLevel = currentLevel;
			}	

			onLevelsChanged();
			// Resetting after the 100 notification makes the next tick restart from currentLevel,
			// so the animation loops.
			if( chargingLevel == 100 )
			{	
				chargingLevel = 0;
			}

			// Ticks every second while charging; otherwise the loop ends and a later charging
			// broadcast may restart it.
			if ( isCharging )
			{
			    batteryHandler.postDelayed( checkLevels, 1000 );
			}
			else
			{
				isRunning = false;
				batteryHandler.removeCallbacks( checkLevels );
			}
		}
	};


	/**
	 * Override this method to handle battery level changes 
	 */
	protected abstract void onLevelsChanged();

	/**
	 * Override this method to handle battery status changes 
	 */
	protected abstract void onStatusChanged();

}
