package shared.MobileVoip;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import java.security.InvalidParameterException;

/**
 * This class offers bluetooth control functionality to all {@link MobileApplicationActivity} based
 * classes. 
 * It indicates if Bluetooth is active or not, and allows the user to toggle/change the audio routing of a
 * call.  
 */

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public abstract class BlueToothControlActivity
	extends
		MobileApplicationActivity
{
	/**
	 * State class at which the user can wish the audio to be routed
	 */
	public enum EUserWishState
	{
		/**
		 * These ids must match the cases in parse. Any other id makes parse throw
		 * InvalidParameterException.
		 */
		BluetoothOn(0),
		BluetoothOff(1)
		;
		
		private final int id;
		
		private EUserWishState
		(
			int id
		)
		{
			this.id = id;
		}
		
		public int getId()
		{
			return id;
		}
		
		public static EUserWishState parse( int id )
		{
			EUserWishState item;
			switch( id )
			{
				case 0:
					item = 	EUserWishState.BluetoothOn;
					break;
				case 1:
					item = 	EUserWishState.BluetoothOff;
					break;
				default:
					throw new InvalidParameterException();
			}
			return item;
		}
	}
	
	public static final String BROADCASTID_BLUETOOTH_BUTTON_STATE_CHANGED = "com.palmyvoip.BroadCastId.BLUETOOTH_BUTTON_STATE_CHANGED";
	private AudioManager audioManager;
	private BluetoothAdapter bluetoothAdapter = null; 
	EUserWishState m_eUserWishState = EUserWishState.BluetoothOff;
	BluetoothConnectActivityReceiver mBluetoothPickerReceiver = null;		
	/**
	 * Follows SCO audio state: connected routes to Bluetooth, disconnected routes to the phone. A
	 * missing extra gives SCO_AUDIO_STATE_ERROR, which matches neither and is ignored.
	 */
	private BroadcastReceiver mediaStateReceiver = new BroadcastReceiver() 
	{
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			final String action = intent.getAction();
			if( AudioManager.ACTION_SCO_AUDIO_STATE_CHANGED.equals(action) )
			{
	      		final int status = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, AudioManager.SCO_AUDIO_STATE_ERROR);
		  		if( status==AudioManager.SCO_AUDIO_STATE_CONNECTED )
				{
					routeAudioBlueTooth();
				}
	      		else if( status==AudioManager.SCO_AUDIO_STATE_DISCONNECTED )
				{
					routeAudioPhone();
				}	      		
			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		
		// A RuntimeException here is logged and the adapter left null. onResume then treats the
		// device as having no Bluetooth and hides the button.
		try
		{
			bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		}
		catch( RuntimeException e )
		{
			Log.e( "mobilevoip", "", e );
			bluetoothAdapter = null;
		}
		registerReceiver( mediaStateReceiver, new IntentFilter( AudioManager.ACTION_SCO_AUDIO_STATE_CHANGED ) );
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		
		// getProfileConnectionState needs API 14, so older systems take the hide branch even with
		// an adapter.
		if( bluetoothAdapter != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		{
			if( isBluetoothDeviceConnected() && m_eUserWishState == EUserWishState.BluetoothOn )
			{
				// The headset may have connected while paused, when no receiver heard it
				routeAudioBlueTooth();
			}
			else if( isBluetoothDeviceConnected() )
			{
				m_eButtonState = EButtonState.Inactive;
			}
			else
			{
				// A BluetoothOn wish is kept only while a headset is connected. Resetting it lets
				// the next toggle request Bluetooth again.
				m_eButtonState = EButtonState.Inactive;
				// If not connected, translate desired BluetoothOn state to BluetoothOff state 
				m_eUserWishState = EUserWishState.BluetoothOff;
			}
			
			// A fresh receiver is registered on every resume. onPause unregisters it and clears
			// the field, so registrations stay paired.
			mBluetoothPickerReceiver = new BluetoothConnectActivityReceiver();
			registerReceiver
			( 
				mBluetoothPickerReceiver, 
				new IntentFilter( BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)            
			);
		}
		else
		{
			m_eButtonState = EButtonState.Hide; // Hide the button widget showing the enabled bluetooth button
			m_eUserWishState = EUserWishState.BluetoothOff;
			mBluetoothPickerReceiver = null;
		}			
		
		// Sent on every resume, also when the button is hidden, so listeners always get the state
		// for this activity.
		broadCastButtonState();	
	}
	
	@Override
	protected void onPause() 
	{
		super.onPause();
		
		// The field is null when onResume took the no-Bluetooth branch. Unregistering a receiver
		// that was never registered would throw IllegalArgumentException.
		if( mBluetoothPickerReceiver != null )
		{
			unregisterReceiver( mBluetoothPickerReceiver );
		}
		mBluetoothPickerReceiver = null;
	}
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		unregisterReceiver( mediaStateReceiver );
	}
	public boolean isBluetoothDeviceConnected()
	/**
	 * Returns true if a Bluetooth device is currently connected 
	 */
	{
		boolean bRetVal = false;

		// Returns false when there is no adapter, when it is disabled, or when the profile query
		// throws.
		if( bluetoothAdapter != null && bluetoothAdapter.isEnabled() )
		{
			try
			{
				if
				(
					bluetoothAdapter.getProfileConnectionState
					(
						BluetoothHeadset.HEADSET
					) 
					==
					BluetoothHeadset.STATE_CONNECTED 
				)
				{	
					bRetVal = true;
				}
				else
				{
					bRetVal = false;
				}	
			}
			catch (Exception e)
			{
				bRetVal = false;
			}
		}
		return bRetVal;
	}
	
	public EUserWishState GetBluetoothWantedState()
	/**
	 * Returns the current EUserWishState state object.<br/>
	 * This object signal which audio output routing the user wishes, speaker or bluetooth
	 */
	{
		return m_eUserWishState;
	}
	
	public void toggleBluetooth()
	/**
	 * Route audio to/from bluetooth or phone {@link BlueToothControlActivity#routeAudioBluetoothRequest()} 
	 * {@link BlueToothControlActivity#routeAudioPhone()}
	 */
	{
		// The wish is changed before routing, so BluetoothConnectActivityReceiver already sees
		// BluetoothOn when a headset connects later.
		switch( m_eUserWishState )
		{
			case BluetoothOff:
				m_eUserWishState = EUserWishState.BluetoothOn;
				routeAudioBluetoothRequest();	
				break;
			case BluetoothOn:
				m_eUserWishState = EUserWishState.BluetoothOff;
				routeAudioPhone();
				break;
			default:
				break;
		}
	}

	public void routeAudioBluetoothRequest()
	/**
	 *  Initiate routing audio to bluetooth
	 *  If no device is connected, the button becomes NotClickable and the bluetooth settings are opened. 
	 *
	 */
	{
		if( isBluetoothDeviceConnected() )
		{
			// Already connected, directly start
			routeAudioBlueTooth();
		}
		else
		{
			try
			{
				// With no headset, the button is blocked while the user picks a device in system
				// settings. Audio is routed later by BluetoothConnectActivityReceiver or, on return,
				// by onResume, provided the wish is still BluetoothOn.
				m_eButtonState = EButtonState.NotClickable;
				// Let user choose, and start accordingly
				Intent intentBluetooth = new Intent();
				intentBluetooth.setAction
				(
					Settings.ACTION_BLUETOOTH_SETTINGS
				);
				startActivity(intentBluetooth);
			}
			catch( Throwable t )
			{
				Log.e( "mobilevoip", "", t );
			}
		}				
	}
	
	private void routeAudioBlueTooth()
	/**
	 * Route audio to bluetooth
	 * This means audio goes trough the bluetooth devices mic and speaker, and the stereo volume control can be used to
	 * control the volume 
	 */
	{
		// Does nothing unless a headset is connected, so an SCO event without a headset leaves
		// routing unchanged.
		if( isBluetoothDeviceConnected() )
		{
			audioManager.setBluetoothScoOn(true);
			audioManager.startBluetoothSco();	
			
			m_eButtonState = EButtonState.Active;
		}
	}


	public void routeAudioPhone()
	/**
	 * Route audio to the phone
	 */
	{
		// Runs unconditionally, also when SCO was never started.
		audioManager.setBluetoothScoOn(false);
		audioManager.stopBluetoothSco();
		m_eButtonState = EButtonState.Inactive;
		broadCastButtonState();
	}
	
	/**
	 *  State class which signals the state for the bluetooth enabled button(inactive) 
	 */
	public enum EButtonState
	{
		Inactive(0),
		Active(1),
		NotClickable(2),
		Hide(3);
		
		private final int id;
		
		private EButtonState
		(
			int id
		)
		{
			this.id = id;
		}
		
		public int getId()
		{
			return id;
		}
		
		public static EButtonState parse( int id )
		{
			EButtonState item;
			switch( id )
			{
				case 0:
					item = 	EButtonState.Inactive;
					break;
				case 1:
					item = 	EButtonState.Active;
					break;
				case 2:
					item = 	EButtonState.NotClickable;
					break;
				case 3:
					item = 	EButtonState.Hide;
					break;
				default:
					throw new InvalidParameterException();
			}
			return item;
		}
	}

	/**
	 * Starts as Hide until onResume works out the real state.
	 */
	private EButtonState m_eButtonState =  EButtonState.Hide;

	public EButtonState getButtonState()
	/**
	 * Returns the current state for the bluetooth button widget
	 * @return {@link EButtonState}
	 */
	{
		return m_eButtonState;
	}

	public class BluetoothConnectActivityReceiver extends BroadcastReceiver
	/**
	 * BroadCast receiver which monitors the bluetooth connect state
	 */
	{
		@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			if
			( 
				BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals
				(
					intent.getAction()
				)
			)
			{
				// Headset events are ignored unless the user asked for Bluetooth. A missing state
				// extra defaults to STATE_DISCONNECTED and routes audio back to the phone.
				if( m_eUserWishState == EUserWishState.BluetoothOn )
				{
					int status = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, BluetoothHeadset.STATE_DISCONNECTED);	
					
					// Connection succesful
					if( status == BluetoothHeadset.STATE_CONNECTED )
					{
						routeAudioBlueTooth();
					}	
					
					// route back to phone
					if
					( 
						status == BluetoothHeadset.STATE_DISCONNECTED
						||
						status == BluetoothHeadset.STATE_DISCONNECTING
						)
					{
						routeAudioPhone();	
					}
				}
			}
		}
	}

	void broadCastButtonState()
	/**
	 * Broadcast the current bluetooth button widget state. {@link EButtonState}
	 */
	{
		// The intent carries no extra. Receivers must read the state back through
		// getButtonState().
		Intent iIntent = new Intent(BROADCASTID_BLUETOOTH_BUTTON_STATE_CHANGED);
	    sendBroadcast(iIntent);	
	}	

}
