/*
 * Defines the start/stop contract of a component and its lifecycle states. Start receives fourteen
 * collaborator interfaces and returns a boolean, Stop takes no arguments, and GetVCCBState reports
 * the current EVCCBState. EVCCBState maps ids 0..4 to constants in declaration order and rejects
 * anything else.
 */
package shared.MobileVoip;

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

import java.security.InvalidParameterException;

public interface VCCBControl {
	public enum EVCCBState {
		Unstarted(0),
		Starting(1),
		Started(2),
		Stopping(3),
		Stopped(4);
		
		private final int id;
	    EVCCBState(int id) { this.id = id; }
	    public int getId() { return id; }
	    /**
	     * parse(3) gives Stopping, while parse(5) throws InvalidParameterException instead of
	     * returning null.
	     */
	    public static EVCCBState parse(int id) {
	    	EVCCBState result = null;
	    	switch (id) {
	            case 0:
	                result = Unstarted;
	                break;
	            case 1:
	            	result = Starting;
	                break;
	            case 2:
	            	result = Started;
	                break;
	            case 3:
	            	result = Stopping;
	            	break;
	            case 4:
	            	result = Stopped;
	            	break;
	        }
	        if (result == null)
	            throw new InvalidParameterException();
	        return result;
	    }
	}
	
	/**
	 * These keys are compared by exact text, so changing either value breaks matching with any
	 * code that holds the old string.
	 */
	public static final String BROADCASTID_VCCB_STATE 	= "com.palmyvoip.Value.VCCB_STATE";
	public static final String VALUE_CURRENT_VCCB_STATE = "com.palmyvoip.Value.CURRENT_STATE";	
	
	/**
	 * All collaborators are passed in one call, so every one of these interfaces must be supplied
	 * together when starting.
	 */
	boolean Start(ICallControl callControl, IConnections connections, IUserAlert userAlert, IConfigurationStorage globalOptions, IMedia media, IUserAccount userAccount, 
			IP2P p2p, IChat chat, IStorage storage, ICharge charge, IPhone2PhoneControl phone2PhoneControl, ISms sms, ILocalAccess localAccess, ITest test);
	boolean Stop();
	EVCCBState GetVCCBState();
}
