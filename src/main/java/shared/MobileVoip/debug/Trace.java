/*
 * A lazily created singleton, built under the class lock, whose methods each write one fixed
 * info-level line.
 */
package shared.MobileVoip.debug;

import android.util.Log;

/**
 * Traces milestones of the app to the Android log under the tag "mobilevoip".
 */
public class Trace
{
	private static Trace mInstance = null;

	public static synchronized Trace getInstance()
	{
		if( mInstance == null )
		{
			mInstance = new Trace();
		}
		return mInstance;
	}

	public void VccbInitialized()
	{
		Log.i( "mobilevoip", "Voip base is initialized" );
	}
}
