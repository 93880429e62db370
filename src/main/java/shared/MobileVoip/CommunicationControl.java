package shared.MobileVoip;

import JavaVoipCommonCodebaseItf.CallControl.ICallControl;
import JavaVoipCommonCodebaseItf.Charge.ICharge;
import JavaVoipCommonCodebaseItf.LocalAccess.ILocalAccess;
import JavaVoipCommonCodebaseItf.P2P.IP2P;
import JavaVoipCommonCodebaseItf.Phone2PhoneControl.IPhone2PhoneControl;
import JavaVoipCommonCodebaseItf.Sms.ISms;

import android.content.Context;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Date;

/**
 * Joins the common codebase callback interfaces with the app-level call, SMS and local access
 * operations. BROADCASTID_ and BROADCAST_ constants are intent actions, VALUE_ constants are extra
 * keys.
 */
public interface CommunicationControl
	extends
		ICallControl,
		IP2P,
		ICharge,
		IPhone2PhoneControl,
		ISms,
	    ILocalAccess
{
	String BROADCASTID_PHONE_BUSY = "com.palmyvoip.Value.PHONE_BUSY";
	/**
	 * Holds the same string as BROADCASTID_PHONE_BUSY, so one string serves as both action and
	 * extra key.
	 */
	String VALUE_PHONE_BUSY = "com.palmyvoip.Value.PHONE_BUSY";
	
	String BROADCASTID_SELECTED_PHONENUMBER = "com.palmyvoip.BroadCastId.SELECTED_PHONENUMBER";
	String VALUE_SELECTED_PHONENUMBER = "com.palmyvoip.Value.SELECTED_PHONENUMBER";

	/**
	 * The spelling differs in case from the BroadCastId actions. Intent actions match exactly, so
	 * senders and receivers must both use these constants.
	 */
	String BROADCAST_SMS_REQUESTED = "com.palmyvoip.BroadcastId.SMS_REQUESTED";
	String BROADCAST_START_CALL_REQUESTED = "com.palmyvoip.BroadcastId.CALL_REQUESTED";

	String BROADCASTID_P2P_STATE = "com.palmyvoip.BroadCastId.P2P";
	
	String VALUE_P2P_FROM_STATE = "com.palmyvoip.Value.P2P_FROM_STATE";
	String VALUE_P2P_TO_STATE = "com.palmyvoip.Value.P2P_TO_STATE";
	String VALUE_P2P_EVENT_TYPE = "com.palmyvoip.Value.P2P_EVENT_TYPE";
	String VALUE_P2P_EVENT_SESSION_TYPE = "com.palmyvoip.Value.P2P_SESSION_TYPE";
	String VALUE_P2P_EVENT_INFO = "com.palmyvoip.Value.P2P_EVENT_INFO";
	String VALUE_P2P_EVENT_BNR = "com.palmyvoip.Value.P2P_EVENT_BNR";
	String VALUE_P2P_EVENT_OTHER_PARTY_NR = "com.palmyvoip.Value.P2P_OTHER_PARTY_NR";
	String VALUE_P2P_EVENT_OTHER_PARTY_NAME = "com.palmyvoip.Value.P2P_OTHER_PARTY_NAME";
	
	String VALUE_SMS_BNR = "com.palmyvoip.Sms.BNR";
	String VALUE_SMS_FULLNAME = "com.palmyvoip.Sms.FULLNAME";

	// Overview of call types
	/**
	 * Call types which we use in the app
	 */
	public enum ECallType
	{
		////////////////////////////
		// P2P Phone2 phone call
		// incomming call
		P2PIncoming( 0 ),
		
		// outgoing call
		P2POutgoing( 1 ),
		
		////////////////////////////
		// OTHERS
		// VoIP call
		VoIPOut( 2 ),
		
		// Nothing
		None( 3 );
		
		/**
		 * Ids are sent as ints in intents under VALUE_CURRENT_CALLTYPE. They must match the cases
		 * in parse, which throws InvalidParameterException for ids it does not map.
		 */
		private final int id;
		
		// Constructor
		private ECallType( int id )
		{
			this.id = id;
		}

		public int getId()
		{
			return id;
		}
		
		public static ECallType parse( int id )
		{
			ECallType element;
			switch( id )
			{
				case 0:
					element = ECallType.P2PIncoming;
					break;
				case 1:
					element = ECallType.P2POutgoing;
					break;
				case 2:
					element = ECallType.VoIPOut;
					break;
				case 3:
					element = ECallType.None;
					break;
				default:
					throw new InvalidParameterException();
			}
			return element;
		}
	}
	/**
	 * Extra key whose value is ECallType.getId().
	 */
	String VALUE_CURRENT_CALLTYPE = "com.palmyvoip.Value.CURRENT_CALLTYPE";

	// Call type which we use to handle state
	public enum ECallState
	{
		Idle( 0 ),		// Idle
		Dialing( 1 ),	// Call is dialed, until remote endpoint rings on local computer
		Ringing( 2 ),	// Remote endpoint rings on local computer, this includes incoming calls too
		Connected( 3 ),	// Remote endpoint answered, or both ends negotiated the call
		Ended( 4 );		// Remote endpoint ended the call
		
		/**
		 * Ids 0 to 4 round-trip through parse. Changing one means changing its case as well.
		 */
		private final int id;
		private ECallState( int id )
		{
			this.id = id;
		}
		
		public int getId()
		{
			return id;
		}
		
		public static ECallState parse( int id )
		{
			ECallState callState;
			switch( id )
			{
				case 0:
					callState = ECallState.Idle;
					break;
				case 1:
					callState = ECallState.Dialing;
					break;
				case 2:
					callState = ECallState.Ringing;
					break;
				case 3:
					callState = ECallState.Connected;
					break;
				case 4:
					callState = ECallState.Ended;
					break;
				default:
					throw new InvalidParameterException();
			}
			return callState;
		}
	}
	/**
	 * VALUE_CURRENT_CALLSTATE carries ECallState.getId(). BROADCASTID_CURRENT_CALLSTATE is the
	 * action it travels with.
	 */
	String VALUE_CURRENT_CALLSTATE = "com.palmyvoip.Value.CURRENT_CALLSTATE";
	String BROADCASTID_CURRENT_CALLSTATE = "com.palmyvoip.BroadCastId.CURRENT_CALLSTATE";

	public static final String BROADCAST_PHONE2PHONE_END = "com.palmyvoip.Phone2Phone.END";
	public static final String BROADCAST_PHONE2PHONE_UPDATE = "com.palmyvoip.Phone2Phone.UPDATE";
	/**
	 * Each key with an A prefix has a B counterpart with the same suffix, one per side of the
	 * phone to phone call.
	 */
	public static final String VALUE_PHONE2PHONE_ACHARGEVALID = "com.palmyvoip.Phone2Phone.ACHARGEVALID";
	public static final String VALUE_PHONE2PHONE_ACONNECTEDSECS = "com.palmyvoip.Phone2Phone.ACONNECTEDSECS";
	public static final String VALUE_PHONE2PHONE_AINTERVAL = "com.palmyvoip.Phone2Phone.AINTERVAL";
	public static final String VALUE_PHONE2PHONE_ANR = "com.palmyvoip.Phone2Phone.ANR";
	public static final String VALUE_PHONE2PHONE_ASETUP = "com.palmyvoip.Phone2Phone.ASETUP";
	public static final String VALUE_PHONE2PHONE_ASTATE = "com.palmyvoip.Phone2Phone.ASTATE";
	public static final String VALUE_PHONE2PHONE_ATARIF = "com.palmyvoip.Phone2Phone.ATARIF";
	public static final String VALUE_PHONE2PHONE_BCHARGEVALID = "com.palmyvoip.Phone2Phone.BCHARGEVALID";
	public static final String VALUE_PHONE2PHONE_BCONNECTEDSECS = "com.palmyvoip.Phone2Phone.BCONNECTEDSECS";
	public static final String VALUE_PHONE2PHONE_BINTERVAL = "com.palmyvoip.Phone2Phone.BINTERVAL";
	public static final String VALUE_PHONE2PHONE_BNR = "com.palmyvoip.Phone2Phone.BNR";
	public static final String VALUE_PHONE2PHONE_BSETUP = "com.palmyvoip.Phone2Phone.BSETUP";
	public static final String VALUE_PHONE2PHONE_BSTATE = "com.palmyvoip.Phone2Phone.BSTATE";
	public static final String VALUE_PHONE2PHONE_BTARIF = "com.palmyvoip.Phone2Phone.BTARIF";
	public static final String VALUE_PHONE2PHONE_ENDLOCATION = "com.palmyvoip.Phone2Phone.ENDLOCATION";
	public static final String VALUE_PHONE2PHONE_ENDCAUSE = "com.palmyvoip.Phone2Phone.ENDCAUSE";
	
	public enum EP2PState
	{
		idle( 0 ),
		incomming( 1 ),
		connected( 2 ),
		dialing( 3 ),
		wakingupdevice( 4 ),
		ringing( 5 );
		
		/**
		 * The ids follow declaration order, not call progress. For example, dialing is 3 while
		 * connected is 2, so do not compare ids to order states.
		 */
		private final int id;
		
		// Constructor
		private EP2PState( int id )
		{
			this.id = id;
		}

		public int getId()
		{
			return id;
		}
		
		public static EP2PState parse( int id )
		{
			EP2PState element;
			switch( id )
			{
				case 0:
					element = EP2PState.idle;
					break;
				case 1:
					element = EP2PState.incomming;
					break;
				case 2:
					element = EP2PState.connected;
					break;
				case 3:
					element = EP2PState.dialing;
					break;
				case 4:
					element = EP2PState.wakingupdevice;
					break;
				case 5:
					element = EP2PState.ringing;
					break;
				default:
					throw new InvalidParameterException();
			}
			return element;
		}
	}
	
	// Overview of end causes
	public static final int END_CAUSE_NO_CREDIT  = 7;
	/**
	 * Sentinel for the end cause extra when no cause applies. Compare against END_CAUSE_NO_CREDIT
	 * and other causes only after ruling it out.
	 */
	public static final int VALUE_NO_END_CAUSE = -1;
	public static final String VALUE_CHARGE = "com.palmyvoip.Value.CHARGE";
	public static final String VALUE_CURRENT_END_CAUSE = "com.palmyvoip.Value.CURRENT_END_CAUSE";
	public static final String VALUE_SETUP_CHARGE = "com.palmyvoip.Value.SETUP_CHARGE";
	/**
	 * Uses a different prefix from the other actions. Register for it only through this constant.
	 */
	public static final String BROADCASTID_CHARGE = "finerae.MobileVoip.BroadcastId.CHARGE";
	public static final String VALUE_CURRENT_PHONENUMBER = "com.palmyvoip.Value.CURRENT_PHONENUMBER";
	
	/**
	 * Starts a phone to phone call.
	 * @param clicker		The {@link Context} from which the call is started
	 * @param sNumber		The phone number to dial
	 */
	void StartPhone2PhoneCall(Context clicker, String sNumber);
	
	/**
	 * Starts a phone to phone call.
	 * @param sNumber	The phone number to dial
	 * @param returnVal second call parameter
	 */
	void StartPhone2PhoneCall(String sNumber, String returnVal);
	 
	/**
	 * Sets ShouldCallBeBlocked to bValue
	 * @param bValue	The new call block value
	 */
	void SetCallBlock(boolean bValue);
	
	/**
	 * Returns ShouldCallBeBlocked
	 * @return	ShouldCallBeBlocked
	 */
	boolean ShouldCallBeBlocked();	
	
	/**
	 * Returns whether the call ended because of no balance
	 * @return	EndCauseNoBalance
	 */
	boolean IsEndCauseNoBalance();		
	
    /**
     * Indicate if a call is in progress.
     * @return	true if a call is in progress
     */
    boolean IsACallInProgress();
	
	public void StartCall( String sPhoneNumber, MobileApplicationActivity returnedFrom );
    public void StartAnyTypeCall( String sPhoneNumber );
	void StartSMS(String sPhoneNumber, String fullName, String sMessage, MobileApplicationActivity returnedFrom);
	public VCCBError SendSms
	( 
		ArrayList<ContactNumber> contactNumberModel,
		String sMessage,
		MobileApplicationActivity returnedFrom
	);
	
	/**
	 * Returns nothing. The counts are written into the SmsInfo passed in, so callers must supply a
	 * non-null instance.
	 */
	void SmsInfo(String sMessage, int iMaxCharacters, SmsInfo inf);
	void SetOwnNumber(String phoneNumber);	
	String GetOwnNumber();
	
	String GetIncommingName();	
	String GetIncommingPhoneNumber();	
	
	ECallState GetCallState();
	ECallType GetCurrentCallType();
	EP2PState GetP2PState();

	/**
	 * Stops the current call
	 */
	void StopCall();
	void AbortAllCalls();
	
	void RequestSMS(RequestedSMS requestedSMS);	
	boolean CheckSMSRequested();	
	RequestedSMS GetRequestedSMS();

	boolean CheckRequestCall();	
	String GetRequestCallPhoneNumber();

	void SendDTMF(String dtmf);

	public Date GetCallStartTime();

    boolean GetPhoneBusy();
	
	void ResetCallStates();
	
	public void SetSelectedPhoneNumber( String phoneNumber );
	public String GetSelectedPhoneNumber();

	// Check whether or not the local access wizard has been completed	
	void SetLocalAccessWizardCompleted();	
	boolean GetLocalAccessWizardCompleted();	

	void SetDefaultLocalAccessNumber( String s );	
	String GetDefaultLocalAccessNumber();

	// Get the ISO countryname of the SIM card
	public String GetSIMCountryName();

	/**
	 * Returns the ISO countryname of the call.
	 * @return	the ISO countryname
	 */
	public String GetCallIsoCountryName();
	
	public void SetNewCallAndSimCountry();

	public IPhone2PhoneControl.CallInformation GetPhone2PhoneInformation();

	/**
	 * Plain holder passed to RequestSMS and returned by GetRequestedSMS. Fields are not checked
	 * and may be null.
	 */
	public class RequestedSMS {
		public String fullName;
		public String phoneNumber;
		public String message;
	}

	/**
	 * Values as set by SetTestCallUdpDisruption.
	 */
	public interface CallUdpDisruptionSetting {
		int GetDelay();
		int GetDuration();
	}

	public void SetTestCallUdpDisruption(
			int delay,
			int duration);

	public CallUdpDisruptionSetting GetTestCallUdpDisruptionSetting();

	int StartCallSession(String sCallee, String sCaller);
	int AcceptSession(String sid);
	int RejectSession(String sid);
	int EndSession(String sid);

	void EndPhone2PhoneCall();

	class SmsInfo
	{
		public int CurrentPartCount;
		public int CurrentCharacterCount;
		public int VirtualCharacterCountForCurrentPartCount;
		public int MaxCharacterCount;
	}
	
	/**
	 * Name may hold the number itself when no contact name exists, so do not treat it as distinct
	 * from PhoneNumber.
	 */
	class ContactNumber
	{
		// Variable for displaying the contactName sometimes containing the contactNumber
		public String Name;
		public String PhoneNumber;
		
		public ContactNumber(String sName, String sPhonenumber)
		{
			Name = sName;
			PhoneNumber = sPhonenumber;
		}
	}	
	
	public void StartLocalAccessCall(Context clicker, String sNumber);	
	void StartLocalAccessCall(String sNumber);
   
}
