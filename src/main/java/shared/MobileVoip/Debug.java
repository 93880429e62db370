/*
 * Static helpers that write debug-level lines under one log tag. EnterFunction and ExitFunction
 * name their caller from a fresh stack trace, and Trace prefixes a formatted message with the
 * simple class name of the object it is given.
 */
package shared.MobileVoip;

import android.util.Log;

/**
 * Writes function entry and exit, and traces, to the Android log under the tag "mobilevoip".
 */
public class Debug
{
	private static final String TAG = "mobilevoip";

	public static void EnterFunction()
	{
		Log.d( TAG, "Enter " + getCallerName() );
	}

	public static void ExitFunction()
	{
		Log.d( TAG, "Exit " + getCallerName() );
	}

	/**
	 * Writes the object's class and the text formatted from format and args
	 */
	public static void Trace( Object obj, String format, Object... args )
	{
		Log.d( TAG, obj.getClass().getSimpleName() + ": " + String.format( format, args ) );
	}

	/**
	 * Returns the class and method that called EnterFunction or ExitFunction
	 */
	private static String getCallerName()
	{
		// 0 is this method, 1 EnterFunction or ExitFunction, 2 their caller
		StackTraceElement caller = new Throwable().getStackTrace()[2];
		// Index 2 is the caller only while getCallerName is called directly from EnterFunction or
		// ExitFunction; any extra layer in between would name the wrong frame.
		return caller.getClassName() + "." + caller.getMethodName();
	}
}
