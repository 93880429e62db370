/*
 * Makes one Bluetooth button the whole screen, keeps its look in step with the button state that
 * the base activity reports, and runs an AppVCCBControl for the activity's lifetime. The button is
 * redrawn on create, after each click, and whenever a button-state broadcast arrives. onCreate
 * registers that receiver and starts the control. onDestroy stops the control and unregisters the
 * receiver before the base class tears down.
 */
package shared.MobileVoip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * The app's launcher activity. It starts the VoIP base and shows the Bluetooth button.
 * The app's account and call layers are not part of this project, so the VoIP base is started
 * without their interfaces.
 */
public class MainActivity extends BlueToothControlActivity
{
	private AppVCCBControl mVCCBControl = null;
	private Button mBluetoothButton = null;

	/**
	 * Shows the button state that a BROADCASTID_BLUETOOTH_BUTTON_STATE_CHANGED broadcast announces
	 */
	private BroadcastReceiver mButtonStateReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			showButtonState();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		mBluetoothButton = new Button( this );
		mBluetoothButton.setText( "Bluetooth" );
		mBluetoothButton.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				toggleBluetooth();
				showButtonState();
			}
		});
		setContentView( mBluetoothButton );
		// Sets the first look right away instead of waiting for a broadcast.
		showButtonState();

		registerReceiver
		(
			mButtonStateReceiver,
			new IntentFilter( BROADCASTID_BLUETOOTH_BUTTON_STATE_CHANGED )
		);

		mVCCBControl = new AppVCCBControl( getApplicationContext() );
		// Every interface is null here, and AppVCCBControlTest still expects Start to go through
		// Starting to Started.
		mVCCBControl.Start( null, null, null, null, null, null, null, null, null, null, null, null, null, null );
	}

	@Override
	protected void onDestroy()
	{
		mVCCBControl.Stop();
		unregisterReceiver( mButtonStateReceiver );
		super.onDestroy();
	}

	/**
	 * Shows getButtonState() on the button: gone when hidden, disabled when not clickable
	 */
	private void showButtonState()
	{
		EButtonState eButtonState = getButtonState();
		mBluetoothButton.setVisibility( eButtonState == EButtonState.Hide ? View.GONE : View.VISIBLE );
		mBluetoothButton.setEnabled( eButtonState != EButtonState.NotClickable );
		switch( eButtonState )
		{
			case Active:
				mBluetoothButton.setText( "Bluetooth on" );
				break;
			case Inactive:
				mBluetoothButton.setText( "Bluetooth off" );
				break;
			// Hide and NotClickable change only visibility and enabled state, so the button keeps
			// whatever text it showed last.
			default:
				break;
		}
	}
}
