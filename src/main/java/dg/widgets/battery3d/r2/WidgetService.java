/*
 * Background service that listens for battery broadcasts, keeps UIManager's static level and
 * status in step, and redraws the widgets on each change. While the battery is charging, a
 * one-second handler timer raises the shown level in steps of ten up to 100 and then wraps, which
 * animates the fill. Leaving the charging state cancels the timer. The receiver is registered in
 * onCreate and released, together with the timer, in onDestroy.
 */
package dg.widgets.battery3d.r2;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.IBinder;

/**
 * Filename: WidgetService.java
 * 
 */
public class WidgetService extends Service
{
    public static final String BATTERY_CHARGING   = "Charging";
    public static final String BATTERY_DISCHARGING = "DisCharging";
    private Handler _batteryHandler 	= new Handler();
    private Context _context			= null;


	/**
	 * update battery widget status 
	 */
 	private void updateBatteryStatus()
    {
        // This is called only when the status changes, so entering charging starts one timer
        // chain, which then reposts itself.
        if ( UIManager.batteryStatus.equalsIgnoreCase( BATTERY_CHARGING ) )
        	_batteryHandler.postDelayed( _chargingTimer, 1000 );
        else
        	_batteryHandler.removeCallbacks( _chargingTimer );

        UIManager.updateBatteryView( _context );
    }


	/**
	 * Receiver to get battery conditions 
	 */
    private BroadcastReceiver _batteryReceiver = new BroadcastReceiver()
    {             
        public void onReceive(Context context, Intent intent) 
        {
        	String newStatus = "";
            if( intent.getAction().equals( Intent.ACTION_BATTERY_CHANGED ) )
            {
                int newLevelValue = intent.getIntExtra( BatteryManager.EXTRA_LEVEL, 0 );
                int newStatusValue = intent.getIntExtra( BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN );

                // Only BATTERY_STATUS_CHARGING counts; full, not charging and unknown all become
                // discharging.
                if( newStatusValue == BatteryManager.BATTERY_STATUS_CHARGING )
                    newStatus = BATTERY_CHARGING;
                else
                {
                	newStatus = BATTERY_DISCHARGING;
                	// Resets the animation start to the real level, so the next charging run
                	// begins there.
                	UIManager.chargingLevel = UIManager.batteryLevel;
                }

                if(newStatus != UIManager.batteryStatus)
                {
                    UIManager.batteryStatus = newStatus;
                    updateBatteryStatus();
                }

                if(newLevelValue != UIManager.batteryLevel )
                {
                    UIManager.batteryLevel = newLevelValue;
					UIManager.updateBatteryView( _context );
                }
            }
        }
    };

 
	/**
	 * Start handler for charging animation 
	 */
     Runnable _chargingTimer = new Runnable()
    {
        public void run()
        {
            // Snaps to the nearest ten and adds ten: 45 becomes round(4.5) = 5, then 50 + 10 = 60.
            UIManager.chargingLevel = ( Math.round(UIManager.chargingLevel * .1) * 10 ) + 10;
            
            if( UIManager.chargingLevel > 100 )
            {
            	UIManager.chargingLevel = 100;
            }
            // The shown level never falls below the real charge, so after a wrap to 0 the next
            // tick jumps back to batteryLevel.
            if( UIManager.chargingLevel < UIManager.batteryLevel )
            {
            	UIManager.chargingLevel = UIManager.batteryLevel;
            }

			UIManager.updateBatteryView( _context );
            // The level is drawn at 100 first, then wrapped so the fill climbs again.
            if( UIManager.chargingLevel == 100 )
            {	
            	UIManager.chargingLevel = 0;
            }

            if (UIManager.batteryStatus.equalsIgnoreCase(BATTERY_CHARGING))
            	_batteryHandler.postDelayed( _chargingTimer, 1000 );
        }
    };

    
	/**
	 * Init battery and service 
	 */
 	private void initBatteryService()
 	{
	    IntentFilter batteryIntentFilter = new IntentFilter();
	    batteryIntentFilter.addAction( Intent.ACTION_BATTERY_CHANGED );
        // ACTION_BATTERY_CHANGED is sticky, so the receiver gets the current state right after
        // registering.
        registerReceiver( _batteryReceiver, batteryIntentFilter );

        UIManager.updateBatteryView( _context );
 	}


	/**
	 * Refresh the widgets when the service is started
	 * 
	 * @param intent Intent
	 * @param startId int
	 */
	@Override
    public void onStart( Intent intent, int startId )
    {
		UIManager.updateBatteryView( _context );
    }


	/**
	 * Create service
	 */
    @Override
    public void onCreate()
    {
        super.onCreate();
        // This must be set before initBatteryService, which draws with it.
        _context = this;
        initBatteryService();
    }


    /**
     * Destroy service 
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        unregisterReceiver( _batteryReceiver );
        // Stops the animation so no tick runs after the service ends.
        _batteryHandler.removeCallbacks( _chargingTimer );
    }


    @Override
    public IBinder onBind( Intent intent )
    {
        // Not bindable; the service works only when started.
        return null;
    }
}
