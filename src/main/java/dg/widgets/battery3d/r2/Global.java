/*
 * Application subclass that stores itself in a static field when created, so other code can reach
 * it through getInstance, and sets the shared logging tag before any component runs.
 */
package dg.widgets.battery3d.r2;

import android.app.Application;

import dg.lib.util.Logger;

/**
 * Filename: Global.java
 * 
 */
public class Global extends Application
{
	
	public static final String LOG_TAG	= "3D Battery";
	private static Global instance		= null;


	/**
	 * Get Global instance
	 * @return the application instance
	 */
	public static Global getInstance()
	{
		if( instance == null )
			throw new IllegalStateException( "Application not created yet!" );

		return instance;
	}


	/**
	 * Create application
	 */
	@Override
	public void onCreate()
	{
		super.onCreate();
		instance = this;

		Logger.setTag( LOG_TAG );
	}

}
