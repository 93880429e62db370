/*
 * Drives MainActivity through Robolectric for one device setup, chosen by the bluetooth system
 * property, and prints each stage instead of asserting anything. It sets up the shadow Bluetooth
 * adapter, listens for VoIP base state broadcasts, and launches the activity. It then prints the
 * button, clicks it when a person could, and prints which activity the click opened. Finally it
 * closes the activity, so the stop broadcasts are printed as well.
 */
package shared.MobileVoip;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowLooper;

import shared.MobileVoip.VCCBControl.EVCCBState;

/**
 * Starts the app as Android does and prints what a person would see. Not part of the tests:
 * run it with mvn test -Dtest=AppRun -Dbluetooth=none|off|headset (see README.md).
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun
{
	private static Button getButton(MainActivity activity)
	{
		// setContentView made the button itself the content view, so it is the first child of the
		// content frame.
		return (Button) ((ViewGroup) activity.findViewById( android.R.id.content )).getChildAt( 0 );
	}

	private static void printScreen(MainActivity activity)
	{
		Button button = getButton( activity );
		System.out.println
		(
			"Screen: button \"" + button.getText() + "\", "
			+ (button.getVisibility() == View.VISIBLE ? "shown" : "not shown") + ", "
			+ (button.isEnabled() ? "clickable" : "not clickable")
		);
	}

	@Test
	public void run()
	{
		// Leaving the property unset means off. Any value other than none and headset also behaves
		// like off, because only headset turns the adapter on.
		String sBluetooth = System.getProperty( "bluetooth", "off" );
		System.out.println( "Device: bluetooth=" + sBluetooth );
		if( sBluetooth.equals( "none" ) )
		{
			ShadowBluetoothAdapter.setIsBluetoothSupported( false );
		}
		else
		{
			boolean bHeadset = sBluetooth.equals( "headset" );
			shadowOf( BluetoothAdapter.getDefaultAdapter() ).setEnabled( bHeadset );
			shadowOf( BluetoothAdapter.getDefaultAdapter() ).setProfileConnectionState
			(
				BluetoothProfile.HEADSET,
				bHeadset ? BluetoothProfile.STATE_CONNECTED : BluetoothProfile.STATE_DISCONNECTED
			);
		}

		RuntimeEnvironment.getApplication().registerReceiver( new BroadcastReceiver()
		{
			@Override
			public void onReceive(Context context, Intent intent)
			{
				// An intent without the extra gives -1, and StateIdsTest expects EVCCBState.parse
				// to throw InvalidParameterException for that id.
				System.out.println( "VoIP base: " + EVCCBState.parse( intent.getIntExtra( VCCBControl.VALUE_CURRENT_VCCB_STATE, -1 ) ) );
			}
		}, new IntentFilter( VCCBControl.BROADCASTID_VCCB_STATE ) );

		System.out.println( "Launching" );
		ActivityController<MainActivity> controller = Robolectric.buildActivity( MainActivity.class ).create().start().resume();
		// Broadcasts are delivered on the main looper, so it must run until idle before the screen
		// is read or the receiver can print.
		ShadowLooper.idleMainLooper();
		MainActivity activity = controller.get();
		printScreen( activity );

		// A person can click the button only while it is shown and clickable
		Button button = getButton( activity );
		if( button.getVisibility() == View.VISIBLE && button.isEnabled() )
		{
			System.out.println( "Clicking the button" );
			button.performClick();
			ShadowLooper.idleMainLooper();
			printScreen( activity );
			Intent opened = shadowOf( activity ).getNextStartedActivity();
			// The value is null when the click started no activity.
			System.out.println( "Opened: " + (opened == null ? "nothing" : opened.getAction()) );
		}

		System.out.println( "Closing" );
		controller.pause().stop().destroy();
		// Lets the Stopping and Stopped broadcasts reach the receiver before run returns.
		ShadowLooper.idleMainLooper();
	}
}
