/*
 * Wraps the shared common codebase singleton in a start/stop lifecycle for the app. Start hands
 * the fourteen interface implementations to the singleton's Init, and Stop calls its Exit. Each
 * step of the lifecycle goes through setVCCBState, which logs an application event, stores the
 * state and broadcasts it so other components can follow it. The mJVCCBItfStarted flag ensures
 * that Init and Exit alternate. Only the state getter and setter are synchronized; Start and Stop
 * are not.
 */
package shared.MobileVoip;

import JavaVoipCommonCodebaseItf.CJavaVoipCommonCodebaseItf;
import JavaVoipCommonCodebaseItf.CallControl.ICallControl;
import JavaVoipCommonCodebaseItf.Charge.ICharge;
import JavaVoipCommonCodebaseItf.Chat.IChat;
import JavaVoipCommonCodebaseItf.Chat.IStorage;
import JavaVoipCommonCodebaseItf.ConfigurationStorage.IConfigurationStorage;
import JavaVoipCommonCodebaseItf.Connections.IConnections;
import JavaVoipCommonCodebaseItf.LocalAccess.ILocalAccess;
import JavaVoipCommonCodebaseItf.Media.IMedia;
import JavaVoipCommonCodebaseItf.P2P.IP2P;
import JavaVoipCommonCodebaseItf.Phone2PhoneControl.IPhone2PhoneControl;
import JavaVoipCommonCodebaseItf.Sms.ISms;
import JavaVoipCommonCodebaseItf.Test.ITest;
import JavaVoipCommonCodebaseItf.UserAccount.IUserAccount;
import JavaVoipCommonCodebaseItf.UserAlert.IUserAlert;

import android.content.Context;
import android.content.Intent;

import shared.MobileVoip.debug.Trace;

/** 
 * Voip communication control base interface layer.<br/>
 * Used by the app classes to interface the call control layer
 */
public class AppVCCBControl implements VCCBControl
{

	/**
	 * <br/>true: has been started
	 */
	private boolean mJVCCBItfStarted = false;
	
	/**
	 * Indicates the current VCCB state, initialized to Unstarted
	 */
	private EVCCBState mVCCBState = EVCCBState.Unstarted;
	
	/**
	 * Needed by setVCCBState to send the state broadcast, so it must be non-null before Start or
	 * Stop runs.
	 */
	private Context mContext = null;

	public AppVCCBControl(Context context)
	{
		mContext = context;
		// The returned instance is discarded; the call only obtains the singleton early.
		CJavaVoipCommonCodebaseItf.getInstance();
	}
	
	
	@Override
	public boolean Start(
		ICallControl itfCallControl,
		IConnections itfConnections,
		IUserAlert itfUserAlert,
		IConfigurationStorage itfConfigurationStorage,
		IMedia itfMedia,
		IUserAccount itfUserAccount,
		IP2P itfP2P,
		IChat itfChat,
		IStorage itfStorage,
		ICharge itfCharge,
		IPhone2PhoneControl itfPhone2PhoneControl,
		ISms itfSms,
		ILocalAccess itfLocalAccess,
		ITest itfTest
		)
	{
		// A repeated Start skips Init and returns false, without any debug trace or state change.
		if( mJVCCBItfStarted==false )
		{
			Debug.EnterFunction();
			try 
			{
				// Set to starting
				setVCCBState( EVCCBState.Starting );
				
				// Init Java layer
				CJavaVoipCommonCodebaseItf
				.getInstance()
				.Init
				(
					itfCallControl,
					itfConnections,
					itfUserAlert,
					itfConfigurationStorage,
					itfMedia,
					itfUserAccount,
					itfP2P,
					itfChat,
					itfStorage,
					itfCharge,
					itfPhone2PhoneControl,
					itfSms,
					itfLocalAccess,
					itfTest
				);
				
				Trace.getInstance().VccbInitialized();
				
				// Set to started
				setVCCBState( EVCCBState.Started );
				
				// The flag is set only after Init returns. If Init throws, the state stays
				// Starting and the flag stays false, so a later Start runs Init again.
				mJVCCBItfStarted = true;
				return true;
			}
			finally
			{
				Debug.ExitFunction();
			}
		}
		return false;
	}

	public boolean Stop()
	{
		Debug.EnterFunction();
		try 
		{
			// Calling Stop before a successful Start changes nothing and returns false.
			if( mJVCCBItfStarted==false )
			{
				return false;
			}
	
			// Set to stopping
			setVCCBState( EVCCBState.Stopping );
			
			CJavaVoipCommonCodebaseItf
			.getInstance()
			.Exit();
			
			// Set to stopped
			setVCCBState( EVCCBState.Stopped );
			
			mJVCCBItfStarted = false;
	
		    return true;
		}
		finally
		{
		    Debug.ExitFunction();
		}
	}
	
	
	/**
	 * Returns current VCCB state
	 */
	public synchronized EVCCBState GetVCCBState()
	{
	    return mVCCBState;
	}
	
	/**
	 * Set current VCCB state
	 * @param eCurrent	Current VCCB state {@link EVCCBState}
	 */
	private synchronized void setVCCBState( EVCCBState eCurrent )
	{
		Debug.EnterFunction();
		try 
		{
		    EventDbs
		    .instance
		    .Add
		    ( 
		    	EventDbs.EventType.Application, 
		    	"Voip base is " + eCurrent.toString() 
		    );
		    
		    // The new state is stored before the broadcast is sent.
		    mVCCBState = eCurrent;
		    
		    Intent iIntent = new Intent( BROADCASTID_VCCB_STATE );
		    // The extra carries the numeric id from getId, not the name, so receivers must map it
		    // back to an EVCCBState.
		    iIntent.putExtra( VALUE_CURRENT_VCCB_STATE, eCurrent.getId() );
		    Debug.Trace( this, "SENDING VALUE_CURRENT_VCCB_STATE{%s}", eCurrent.toString() );
		    mContext.sendBroadcast(iIntent);
		}
		finally
		{
			Debug.ExitFunction();
		}

	}
}
