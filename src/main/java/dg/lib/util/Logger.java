/*
 * Sends debug-level messages to the Android log under one tag shared by all callers; setTag
 * changes it for every later message.
 */
package dg.lib.util;

import android.util.Log;

/**
 * Writes the application's messages to the Android log under one tag
 * 
 */
public class Logger
{
	private static String tag			= "dg.lib";

	/**
	 * Set the tag the messages are logged under
	 * @param newTag the log tag
	 */
	public static void setTag( String newTag )
	{
		tag = newTag;
	}

	/**
	 * Log a message
	 * @param format a format string, or the whole message (may be null) when no arguments follow
	 * @param args the format arguments
	 */
	public static void log( String format, Object... args )
	{
		// With no arguments the text skips String.format, so a percent sign in it stays as is and
		// null is logged as "null".
		Log.d( tag, args.length == 0 ? String.valueOf( format ) : String.format( format, args ) );
	}
}
