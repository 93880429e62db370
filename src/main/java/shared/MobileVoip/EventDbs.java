/*
 * A single shared instance logs each event at info level as its type name, a colon and then the
 * text.
 */
package shared.MobileVoip;

import android.util.Log;

/**
 * The app's events, each written with its type to the Android log under the tag "mobilevoip".
 */
public class EventDbs
{
	public static final EventDbs instance = new EventDbs();

	public enum EventType
	{
		Application
	}

	public void Add( EventType eType, String sEvent )
	{
		Log.i( "mobilevoip", eType.toString() + ": " + sEvent );
	}
}
