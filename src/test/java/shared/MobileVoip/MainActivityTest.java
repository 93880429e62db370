/*
 * Runs MainActivity under Robolectric and checks the Bluetooth behaviour it inherits. This covers
 * starting and stopping the VoIP base, the button state across resume and pause, routing audio to
 * a headset over SCO, and the detour to the system Bluetooth settings when no headset is
 * connected. The helpers set up the shadow adapter, send broadcasts and idle the main looper. They
 * also read back what the shadows recorded: broadcasts sent, receivers registered and the
 * AudioManager SCO flag. Whether setHeadset runs before or after setup and each broadcast decides
 * what the activity sees.
 */
package shared.MobileVoip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowLooper;

import shared.MobileVoip.BlueToothControlActivity.EButtonState;
import shared.MobileVoip.BlueToothControlActivity.EUserWishState;
import shared.MobileVoip.VCCBControl.EVCCBState;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	/**
	 * An adapter that is on, with or without a headset connected
	 */
	private static void setHeadset(boolean bHeadset)
	{
		// The adapter is always on, so false tests the no-headset path and never the adapter-off
		// path.
		shadowOf( BluetoothAdapter.getDefaultAdapter() ).setEnabled( true );
		shadowOf( BluetoothAdapter.getDefaultAdapter() ).setProfileConnectionState
		(
			BluetoothProfile.HEADSET,
			bHeadset ? BluetoothProfile.STATE_CONNECTED : BluetoothProfile.STATE_DISCONNECTED
		);
	}

	private static void broadcast(String sAction, String sExtra, int iValue)
	{
		RuntimeEnvironment.getApplication().sendBroadcast( new Intent( sAction ).putExtra( sExtra, iValue ) );
		// Receivers run only when the main looper idles, so the asserts after a broadcast see its
		// effect.
		ShadowLooper.idleMainLooper();
	}

	private static boolean isScoOn()
	{
		return ((AudioManager) RuntimeEnvironment.getApplication().getSystemService( Context.AUDIO_SERVICE )).isBluetoothScoOn();
	}

	private static List<Intent> getBroadcasts(String sAction)
	{
		List<Intent> broadcasts = new ArrayList<Intent>();
		// Lists every broadcast sent so far in the test, including those sent for earlier
		// activities.
		for( Intent intent : shadowOf( RuntimeEnvironment.getApplication() ).getBroadcastIntents() )
		{
			if( sAction.equals( intent.getAction() ) )
			{
				broadcasts.add( intent );
			}
		}
		return broadcasts;
	}

	private static int countButtonBroadcasts()
	{
		return getBroadcasts( BlueToothControlActivity.BROADCASTID_BLUETOOTH_BUTTON_STATE_CHANGED ).size();
	}

	private static EVCCBState getLastVCCBState()
	{
		List<Intent> broadcasts = getBroadcasts( VCCBControl.BROADCASTID_VCCB_STATE );
		// The last matching broadcast is the current state. With none sent, the index is -1 and
		// get throws IndexOutOfBoundsException.
		return EVCCBState.parse( broadcasts.get( broadcasts.size() - 1 ).getIntExtra( VCCBControl.VALUE_CURRENT_VCCB_STATE, -1 ) );
	}

	private static boolean isHeadsetReceiverRegistered()
	{
		for( ShadowApplication.Wrapper wrapper : shadowOf( RuntimeEnvironment.getApplication() ).getRegisteredReceivers() )
		{
			// Any receiver listening for headset connection changes counts, whichever component
			// registered it.
			if( wrapper.getIntentFilter().hasAction( BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED ) )
			{
				return true;
			}
		}
		return false;
	}

	@Test
	public void launchStartsTheVoipBaseAndDestroyStopsIt()
	{
		// setup runs the activity through create, start and resume. getBroadcastIntents records
		// broadcasts when they are sent, not when they are delivered, so no looper idling is
		// needed before reading the state.
		ActivityController<MainActivity> controller = Robolectric.buildActivity( MainActivity.class ).setup();
		assertEquals( EVCCBState.Started, getLastVCCBState() );
		View button = ((ViewGroup) controller.get().findViewById( android.R.id.content )).getChildAt( 0 );
		assertEquals( View.VISIBLE, button.getVisibility() );
		assertTrue( button.isEnabled() );

		controller.pause().stop().destroy();
		assertEquals( EVCCBState.Stopped, getLastVCCBState() );
	}

	@Test
	public void resumeAndPauseSetTheButtonState()
	{
		ShadowBluetoothAdapter.setIsBluetoothSupported( false );
		ActivityController<MainActivity> controller = Robolectric.buildActivity( MainActivity.class ).setup();
		assertEquals( EButtonState.Hide, controller.get().getButtonState() );
		assertEquals( EUserWishState.BluetoothOff, controller.get().GetBluetoothWantedState() );
		// Exactly one button-state broadcast has been sent for this launch.
		assertEquals( 1, countButtonBroadcasts() );
		controller.pause();

		// A second activity in the same test, built after support is restored and a headset is
		// connected.
		ShadowBluetoothAdapter.setIsBluetoothSupported( true );
		setHeadset( true );
		controller = Robolectric.buildActivity( MainActivity.class ).setup();
		assertEquals( EButtonState.Inactive, controller.get().getButtonState() );
		assertTrue( isHeadsetReceiverRegistered() );
		controller.pause();
		// Pausing unregisters the headset receiver, so it is registered only while the activity is
		// resumed.
		assertFalse( isHeadsetReceiverRegistered() );
	}

	@Test
	public void toggleRoutesToTheHeadsetAndBack()
	{
		setHeadset( true );
		MainActivity activity = Robolectric.buildActivity( MainActivity.class ).setup().get();

		activity.toggleBluetooth();
		assertTrue( isScoOn() );
		assertEquals( EButtonState.Active, activity.getButtonState() );

		// Counted after the first toggle, so the assert below shows that the second toggle sends
		// exactly one button-state broadcast.
		int iBroadcasts = countButtonBroadcasts();
		activity.toggleBluetooth();
		assertFalse( isScoOn() );
		assertEquals( EButtonState.Inactive, activity.getButtonState() );
		assertEquals( iBroadcasts + 1, countButtonBroadcasts() );
	}

	@Test
	public void toggleWithoutHeadsetOpensBluetoothSettingsAndRoutesOnReturn()
	{
		setHeadset( false );
		ActivityController<MainActivity> controller = Robolectric.buildActivity( MainActivity.class ).setup();
		MainActivity activity = controller.get();

		activity.toggleBluetooth();
		// Without a headset the button turns NotClickable while the user is sent to the system
		// Bluetooth settings.
		assertEquals( EButtonState.NotClickable, activity.getButtonState() );
		assertEquals( Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf( activity ).getNextStartedActivity().getAction() );

		// The headset is paired in the settings while the activity is paused
		controller.pause();
		setHeadset( true );
		// Resuming once a headset is present completes the earlier wish without another click.
		controller.resume();
		assertTrue( isScoOn() );
		assertEquals( EButtonState.Active, activity.getButtonState() );
	}

	@Test
	public void scoAudioStateRoutesAudio()
	{
		setHeadset( true );
		MainActivity activity = Robolectric.buildActivity( MainActivity.class ).setup().get();

		// An SCO state broadcast alone changes routing and button state, with no toggle involved.
		broadcast( AudioManager.ACTION_SCO_AUDIO_STATE_CHANGED, AudioManager.EXTRA_SCO_AUDIO_STATE, AudioManager.SCO_AUDIO_STATE_CONNECTED );
		assertTrue( isScoOn() );
		assertEquals( EButtonState.Active, activity.getButtonState() );

		broadcast( AudioManager.ACTION_SCO_AUDIO_STATE_CHANGED, AudioManager.EXTRA_SCO_AUDIO_STATE, AudioManager.SCO_AUDIO_STATE_DISCONNECTED );
		assertFalse( isScoOn() );
		assertEquals( EButtonState.Inactive, activity.getButtonState() );
	}

	@Test
	public void headsetConnectingRoutesAudioOnlyWhileBluetoothIsWanted()
	{
		setHeadset( false );
		MainActivity activity = Robolectric.buildActivity( MainActivity.class ).setup().get();

		setHeadset( true );
		// Bluetooth is not wanted yet, so a new connection leaves audio off SCO and only makes the
		// button Inactive.
		broadcast( BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED, BluetoothHeadset.EXTRA_STATE, BluetoothHeadset.STATE_CONNECTED );
		assertFalse( isScoOn() );
		assertEquals( EButtonState.Inactive, activity.getButtonState() );

		setHeadset( false );
		// Toggling without a headset marks Bluetooth as wanted, so the next connection routes
		// audio to SCO.
		activity.toggleBluetooth();
		setHeadset( true );
		broadcast( BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED, BluetoothHeadset.EXTRA_STATE, BluetoothHeadset.STATE_CONNECTED );
		assertTrue( isScoOn() );
		assertEquals( EButtonState.Active, activity.getButtonState() );

		setHeadset( false );
		broadcast( BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED, BluetoothHeadset.EXTRA_STATE, BluetoothHeadset.STATE_DISCONNECTED );
		assertFalse( isScoOn() );
		assertEquals( EButtonState.Inactive, activity.getButtonState() );
	}
}
