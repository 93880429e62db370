/*
 * Checks the state broadcasts and return values of AppVCCBControl. Before each test, a receiver
 * starts collecting every VoIP base state broadcast. takeStates hands over and clears what has
 * arrived, so each step sees only its own broadcasts. Start goes through Starting to Started and
 * logs it, and a second Start returns false and sends nothing. Stop goes through Stopping to
 * Stopped, and Stop without a Start returns false and leaves the state Unstarted.
 */
package shared.MobileVoip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import shared.MobileVoip.VCCBControl.EVCCBState;

@RunWith(RobolectricTestRunner.class)
public class AppVCCBControlTest
{
	private Context mContext;
	/**
	 * Filled on the main looper by the receiver and emptied by takeStates.
	 */
	private List<EVCCBState> mStates = new ArrayList<EVCCBState>();

	@Before
	public void setUp()
	{
		mContext = RuntimeEnvironment.getApplication();
		mContext.registerReceiver( new BroadcastReceiver()
		{
			@Override
			public void onReceive(Context context, Intent intent)
			{
				mStates.add( EVCCBState.parse( intent.getIntExtra( VCCBControl.VALUE_CURRENT_VCCB_STATE, -1 ) ) );
			}
		}, new IntentFilter( VCCBControl.BROADCASTID_VCCB_STATE ) );
	}

	private List<EVCCBState> takeStates()
	{
		// Until the looper runs, queued broadcasts are not delivered and the list would come up
		// short.
		ShadowLooper.idleMainLooper();
		List<EVCCBState> states = new ArrayList<EVCCBState>( mStates );
		mStates.clear();
		return states;
	}

	private static boolean start(AppVCCBControl control)
	{
		// All fourteen interfaces are null, just as MainActivity passes them.
		return control.Start( null, null, null, null, null, null, null, null, null, null, null, null, null, null );
	}

	@Test
	public void startThenStopBroadcastsEachState()
	{
		AppVCCBControl control = new AppVCCBControl( mContext );

		assertTrue( start( control ) );
		assertEquals( Arrays.asList( EVCCBState.Starting, EVCCBState.Started ), takeStates() );
		assertEquals( EVCCBState.Started, control.GetVCCBState() );
		boolean logged = false;
		// ShadowLog keeps every line logged in the test, so one message containing the text is
		// enough.
		for( ShadowLog.LogItem item : ShadowLog.getLogsForTag( "mobilevoip" ) )
		{
			logged |= item.msg.contains( "Voip base is Started" );
		}
		assertTrue( logged );

		assertFalse( start( control ) );
		assertEquals( Arrays.asList(), takeStates() );

		assertTrue( control.Stop() );
		assertEquals( Arrays.asList( EVCCBState.Stopping, EVCCBState.Stopped ), takeStates() );
		assertEquals( EVCCBState.Stopped, control.GetVCCBState() );
	}

	@Test
	public void stopWithoutStartSendsNothing()
	{
		AppVCCBControl control = new AppVCCBControl( mContext );

		assertFalse( control.Stop() );
		assertEquals( Arrays.asList(), takeStates() );
		assertEquals( EVCCBState.Unstarted, control.GetVCCBState() );
	}
}
