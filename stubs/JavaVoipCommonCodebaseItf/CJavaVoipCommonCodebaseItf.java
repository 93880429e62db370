/*
 * Stand-in for the VoIP engine's Java interface, which is not part of this project. It only lets
 * the project's code build and run: Init and Exit start and stop no engine.
 */
package JavaVoipCommonCodebaseItf;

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

public class CJavaVoipCommonCodebaseItf
{
	private static CJavaVoipCommonCodebaseItf mInstance = null;

	public static synchronized CJavaVoipCommonCodebaseItf getInstance()
	{
		if( mInstance == null )
		{
			mInstance = new CJavaVoipCommonCodebaseItf();
		}
		return mInstance;
	}

	public void Init(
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
	}

	public void Exit()
	{
	}
}
