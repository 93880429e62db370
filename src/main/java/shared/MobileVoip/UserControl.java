/*
 * Declares the account and user-interface contract of the mobile VoIP client on top of
 * IUserAccount and IUserAlert. It bundles four kinds of members: shared identifier strings, small
 * value holders (provider, phone number, alert, denial, balance), state enums that map to and from
 * int ids, and nested request interfaces for verification, credit purchase and feedback. The
 * abstract operations at the end use these types as parameters and return values. Every nested
 * class here is implicitly public and static because it is declared inside an interface, so it can
 * be created without any UserControl instance.
 */
package shared.MobileVoip;

import JavaVoipCommonCodebaseItf.ConfigurationStorage.IConfigurationStorage;
import JavaVoipCommonCodebaseItf.UserAccount.IUserAccount;
import JavaVoipCommonCodebaseItf.UserAccount.UserAccount;
import JavaVoipCommonCodebaseItf.UserAlert.IUserAlert;

import android.content.DialogInterface;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.security.InvalidParameterException;
import java.util.ArrayList;

public interface UserControl extends IUserAccount,IUserAlert {
	/**
	 * These identifiers are matched by their exact text, so changing a value breaks matching with
	 * any code that still holds the old text. Like every interface field, they are implicitly
	 * public, static and final.
	 */
	public static final String BROADCASTID_UI_STATE 					= "com.palmyvoip.BroadCastId.UI_STATE";
	public static final String BROADCASTID_SIP_PROVIDERS_UPDATE 		= "com.palmyvoip.BroadCastId.SIP_PROVIDERS_UPDATE";
	public static final String BROADCASTID_CURRENT_USER_STATE			= "com.palmyvoip.BroadCastId.CURRENT_USER_STATE";
	public static final String BROADCASTID_PHONE_VERIFICATION_UPDATE	= "com.palmyvoip.BroadCastId.PHONE_VERIFICATION_UPDATE";
	public static final String BROADCASTID_VALIDATION_REQUEST_UPDATE	= "com.palmyvoip.BroadCastId.VALIDATION_REQUEST_UPDATE";
	public static final String BROADCASTID_BUY_CREDIT_UPDATE			= "com.palmyvoip.BroadCastId.BUY_CREDIT_UPDATE";
	public static final String BROADCASTID_VERIFICATION_REQUEST_UPDATE	= "com.palmyvoip.BroadCastId.VERIFICATION_REQUEST_UPDATE";
	public static final String BROADCASTID_PROVIDER_LIST_STATE			= "com.palmyvoip.BroadCastId.PROVIDER_LIST_STATE";
	public static final String BROADCASTID_CREATION_STATE				= "com.palmyvoip.BroadCastId.CREATION";
	public static final String BROADCASTID_PHONE_VERIFICATION_CODE		= "com.palmyvoip.BroadCastId.PHONE_VERIFICATION_CODE";
	public static final String BROADCASTID_PHONE_VERIFICATION_CODE_RESULT= "com.palmyvoip.BroadCastId.PHONE_VERIFICATION_CODE_RESULT";
	public static final String BROADCASTID_PHONE_VERIFICATION_ERROR		= "com.palmyvoip.BroadCastId.PHONE_VERIFICATION_ERROR";
	public static final String BROADCASTID_SUBMIT_FEEDBACK_UPDATE		= "com.palmyvoip.BroadCastId.SUBMIT_FEEDBACK_UPDATE";
	public static final String BROADCASTID_CURRENT_ACCOUNT_INFO			= "com.palmyvoip.BroadCastId.CURRENT_ACCOUNT_INFO";
	public static final String BROADCASTID_BANNER_CONTROL_UPDATE		= "com.palmyvoip.BANNER_CONTROL_UPDATE";
	public static final String BROADCASTID_POPUP_TOAST					= "finarea.MobileApplication.Value.POPUP_TOAST";
	public static final String BROADCASTID_ALERTDIALOG					= "finarea.MobileApplication.Value.ALERTDIALOG";
	public static final String BROADCASTID_LISTVIEWDIALOG				= "finarea.MobileApplication.Value.LISTVIEWDIALOG";
	
	public static final String BROADCASTID_REGISTRATION_STATE 			= "finarea.Scydo.BroadCastId.REGISTRATION";
	public static final String BROADCASTID_VERIFICATION_STATE 			= "finarea.Scydo.BroadCastId.VERIFICATION";
	public static final String BROADCASTID_USERBALANCE_INFORMATION		= "finarea.Scydo.BroadCastId.USERBALANCE_INFORMATION";
	
	public static final String VALUE_REGISTRATION_RESULT 				= "finarea.Scydo.Value.REGISTRATION_RESULT";
	public static final String VALUE_REGISTRATION_STATE 				= "finarea.Scydo.Value.REGISTRATION_STATE";
	public static final String VALUE_REGISTRATION_ERROR 				= "finarea.Scydo.Value.REGISTRATION_ERROR";
	public static final String VALUE_USERBALANCE_INFORMATION			= "finarea.Scydo.Value.USERBALANCE_INFORMATION";
	
	public static final String VALUE_PHONE_VERIFICATION_RESULT			= "com.palmyvoip.Value.PHONE_VERIFICATION_RESULT";
	public static final String VALUE_VERIFICATION_RESULT_CODE			= "com.palmyvoip.Value.VERIFICATION_RESULT_CODE";
	public static final String VALUE_VERIFICATION_STATE 				= "finarea.Scydo.Value.VERIFICATION_STATE";
	public static final String VALUE_VERIFICATION_RESULT 				= "finarea.Scydo.Value.VERIFICATION_RESULT";
	public static final String VALUE_CURRENT_USER_STATE					= "com.palmyvoip.Value.CURRENT_USER_STATE";
	public static final String VALUE_PHONE_VERIFICATION_TYPE			= "com.palmyvoip.Value.PHONE_VERIFICATION_TYPE";
	public static final String VALUE_PROVIDER_LIST_STATE				= "com.palmyvoip.Value.PROVIDER_LIST_STATE";
	public static final String VALUE_CREATION_FROM_STATE				= "com.palmyvoip.Value.CREATION_FROM_STATE";
	public static final String VALUE_CREATION_TO_STATE					= "com.palmyvoip.Value.CREATION_TO_STATE";
	public static final String VALUE_VALIDATION_TYPE					= "com.palmyvoip.Value.VALIDATION_TYPE";
	public static final String VALUE_NEW_VALIDATE_CODE_REQUEST_RESULT	= "com.palmyvoip.Value.VALUE_NEW_VALIDATE_CODE_REQUEST_RESULT";	
	public static final String VALUE_CURRENT_ACCOUNT_INFO_USERNAME		= "com.palmyvoip.Value.CURRENT_ACCOUNT_INFO_USERNAME";
	public static final String VALUE_CURRENT_ACCOUNT_INFO_PASSWORD		= "com.palmyvoip.Value.CURRENT_ACCOUNT_INFO_PASSWORD";
	public static final String VALUE_VERIFICATION_PHONENR				= "com.palmyvoip.Value.VERIFICATION_PHONENR";
	public static final String VALUE_PHONE_VERIFICATION_PHONENR			= "com.palmyvoip.Value.PHONE_VERIFICATION_PHONENR";
	public static final String VALUE_PHONE_VERIFICATION_PHONETYPE		= "com.palmyvoip.Value.PHONE_VERIFICATION_PHONETYPE";
	public static final String VALUE_PHONE_VERIFICATION_ERROR			= "com.palmyvoip.Value.PHONE_VERIFICATION_ERROR";
	public static final String VALUE_PHONE_VERIFICATION_ERROR_DESCRIPTION= "com.palmyvoip.Value.PHONE_VERIFICATION_ERROR_DESCRIPTION";
	public static final String VALUE_POPUP_TOAST_TEXT					= "finarea.MobileApplication.Value.POPUP_TOAST_TEXT";
	public static final String VALUE_POPUP_TOAST_DURATION				= "finarea.MobileApplication.Value.POPUP_TOAST_DURATION";
	public static final String VALUE_ALERTDIALOG_ID						= "finarea.MobileApplication.Value.ALERTDIALOG_ID";
	
    /**
     * Describes one provider entry; both its sort order and its display text come from
     * sDescription.
     */
    public class CProvider implements Comparable<CProvider> {
		public String sDescription;
		public int iBrand;
		public int iProduct;
		public int iWxxProduct;

		@Override
		public int compareTo(CProvider another) {
			if (another == null) return 1; // consider non-null greater than null
			return sDescription.compareToIgnoreCase(another.sDescription);
		}
		
		@Override
		public String toString() {
			return sDescription;
		}
	}
	
	/**
	 * Callback pair handed to GetMobileTopUpUrl: one method receives a URL on success, the other
	 * takes no arguments on failure.
	 */
	public interface IGetUrl {
		public void IGetUrlSuccess(String aUrl);
		public void IGetUrlFailed();
	}

	/**
	 * Each constant carries an explicit int id, so conversion does not depend on declaration
	 * order.
	 */
	public enum EProviderListState {
		Idle(0),
		Receiving(1),
		Received(2);
		
		private final int id;
	    EProviderListState(int id) { this.id = id; }
	    public int getId() { return id; }
	    /**
	     * Maps an id back to its constant: parse(2) gives Received. Any id outside 0..2, such as
	     * 3, leaves result null and throws InvalidParameterException.
	     */
	    public static EProviderListState parse(int id) {
	    	EProviderListState result = null;
	    	switch (id) {
	            case 0:
	                result = Idle;
	                break;
	            case 1:
	            	result = Receiving;
	                break;
	            case 2:
	            	result = Received;
	                break;
	        }
	        if (result == null)
	            throw new InvalidParameterException();
	        return result;
	    }
	}
	
	/**
	 * Ids run from 0 to 5 in declaration order, and parse reverses that mapping.
	 */
	public enum ECreationState {
		Idle(0),
		Creating(1),
		Asking_Validate_Code(2),
		Wait_Request_New_Validate_Code_Result(3),
		Validating(4),
		Created(5);
		
		private final int id;
	    ECreationState(int id) { this.id = id; }
	    public int getId() { return id; }
	    /**
	     * parse(3) gives Wait_Request_New_Validate_Code_Result, while parse(6) throws
	     * InvalidParameterException instead of returning null.
	     */
	    public static ECreationState parse(int id) {
	    	ECreationState result = null;
	    	switch (id) {
	            case 0:
	                result = Idle;
	                break;
	            case 1:
	            	result = Creating;
	                break;
	            case 2:
	            	result = Asking_Validate_Code;
	                break;
	            case 3:
	            	result = Wait_Request_New_Validate_Code_Result;
	                break;
	            case 4:
	            	result = Validating;
	            	break;
	            case 5:
	            	result = Created;
	            	break;
	        }
	        if (result == null)
	            throw new InvalidParameterException();
	        return result;
	    }
	}
	
	
	/**
	 * A mutable holder whose constructor takes the type first and the number second, then the
	 * verified flag.
	 */
	public class PhoneNumber {
		public boolean Verified;
		public String Type;
		public String Number;
		
		public PhoneNumber(String aType, String aNumber, boolean aVerified) {
			Number = aNumber;
			Type = aType;
			Verified = aVerified;
		}
	}
	
	/**
	 * Listner has no access modifier, so only code in the shared.MobileVoip package can read the
	 * click listener.
	 */
	public class Alert_ListView {
		public String Title;
		public ArrayAdapter Adapter;
		AdapterView.OnItemClickListener Listner;
		
		public Alert_ListView(String aTitle, ArrayAdapter aAdapter, AdapterView.OnItemClickListener aListener) {
			Title = aTitle;
			Adapter = aAdapter;
			Listner = aListener;
		}
	}

	/**
	 * The constructor takes the title before the message and accepts either button as null without
	 * any check.
	 */
	public class Alert {
		public String Message;
		public String Title;
		public Button PositiveButton;
		public Button NegativeButton;
		
		public Alert(String aTitle, String aMessage, Button aPositiveButton, Button aNegativeButton) {
			Title = aTitle;
			Message = aMessage;
			PositiveButton = aPositiveButton;
			NegativeButton = aNegativeButton;	
		}
		
	    /**
	     * Title and Listener are package-private, so code outside shared.MobileVoip can create a
	     * Button but cannot read its fields.
	     */
	    public static class Button {
	    	String Title;
	    	DialogInterface.OnClickListener Listener;
	    	
			public Button(String title, DialogInterface.OnClickListener listener) {
				Title = title;
				Listener = listener;
			}
		}
	} 
	
	/**
	 * These constants have no explicit ids, so any use of ordinal() depends on declaration order,
	 * and inserting a constant shifts every later ordinal.
	 */
	public enum EPermission {
		LogIn,
		LogOut,
		ManageCallerId,
		BuyCredit,
		ForgotPassword,
		CreateUser,
		SendMessage,
		CallVoip,
		CallBack,
		LocalAccess,
		ViewVOIPContacts,
		SendInvitations,
		ForgotUsername
	}
	
	/**
	 * Its three fields are public and non-final, so a Denial passed into the two-argument
	 * IsUserPermittedTo can be changed in place.
	 */
	public static class Denial  {
		public String PleaseSuggestion;
		public String WeAreTryingToAction;
		public String YouCannotDoThatBecauseReason;
		
		/**
		 * The parameters come in action, reason, suggestion order, which differs from the order
		 * the fields are declared.
		 */
		public Denial(String aAction, String aReason, String aSuggestion) {
			YouCannotDoThatBecauseReason = aReason;
			PleaseSuggestion = aSuggestion;
			WeAreTryingToAction = aAction;
		}
		
		/**
		 * Leaves all three text fields null.
		 */
		public Denial() {
			
		}
	}
	
	/**
	 * Only the click handler is set at construction; FormatedUserBalance stays null and
	 * BalanceTooLow stays false until they are assigned.
	 */
	public static class UserBalance {
		public String FormatedUserBalance;
		public boolean BalanceTooLow;
		public OnClickHandler OnClickHandler;
		
		public UserBalance(OnClickHandler aOnClickHandler) {
			OnClickHandler = aOnClickHandler;
		}
		 
		public interface OnClickHandler { public boolean onClicked(); }
	}
	
	/**
	 * Read-only view of a phone verification; its state comes from PhoneVerificationState defined
	 * below.
	 */
	public interface PhoneVerification {
		PhoneVerificationState GetState();
		UserAccount.PhoneInfo GetPhoneInfo();
		String GetProvidedCode();
		int GetVerificationType();
		int GetTotalInvalidCodesProvided();
	}

	public interface InAppProduct {
		String GetId();
		int GetAmountInCents();
	}

	public interface BuyCreditRequest {
		/**
		 * These states have no int ids, unlike the enums above, so only their names and
		 * declaration order identify them.
		 */
		public enum State
		{
			Idle,
			ResolvingBillingSupported,
			RequestingProductsList,
			SelectProduct,
			InAppBillingNotPossible,
			CheckingProductAllowed,
			RequestingPurchase,
			PurchaseOk,
			PurchaseFailed,
			Error,
			Cancelled
		} ;
		State GetState();
		boolean IsBusy();

		InAppProduct[] AllowedProducts();
		boolean CanBuyInApp();
		boolean ShouldSelectInAppProduct();
		boolean ShouldOpenWebsite();

		boolean IsFinished();
		boolean IsCancelled();
		String GetReason();

		void Cancel();
		void SetUserNotified();
		boolean WasUserNotified();

		void SelectProduct(int productIndex);
	};

	/**
	 * Exposes only state and cancellation plus the same user-notified flag pair that
	 * BuyCreditRequest offers.
	 */
	public interface SubmitFeedbackRequest {
		public enum State
		{
			Idle,
			WaitResponse,
			Submitted,
			Error
		} ;
		State GetState();

		void Cancel();
		void SetUserNotified();
		boolean WasUserNotified();
	}
	
	/**
	 * Ids 0..4 follow declaration order.
	 */
	public enum PhoneVerificationState {
	    Unspecified(0),
	    VerificationRequested(1),
	    PromptingForCode(2), 
	    VerifyingCode(3), 
	    Finished(4);

	    private final int id;

	    private PhoneVerificationState(int id) { this.id = id; }
	    public int getId() { return id; }

	    
	    /**
	     * Unlike EProviderListState.parse, an unknown id returns null instead of throwing:
	     * parse(4) gives Finished, but parse(7) gives null, so callers must check for null.
	     */
	    public static PhoneVerificationState parse(int id) {
	        PhoneVerificationState result = null;
	        switch (id) {
	            case 0 : result = Unspecified;
	                break;
	            case 1 : result = VerificationRequested;
	                break;
	            case 2 : result = PromptingForCode;
	                break;
	            case 3 : result = VerifyingCode;
	                break;
	            case 4 : result = Finished;
	                break;
	        }
	        return result;
	    }
	}
	
	interface VerificationRequest
	{
		/**
		 * Ids fall in separate ranges: 0..3, 100..108, 1000..1004 with 1001 absent, 10000..10001,
		 * and 100000.
		 */
		public enum ResultCode
		{
			rcUnknown(0),
			rcSuccess(1),
			rcSystemError(2),
			rcAlreadyVerified(3),
			rcAccountCliInBlockedPrefixes(100),
			rcAccountCliInBnrFraudBlock(101),
			rcAccountCliInBlockedPRSPrefixes(102),
			rcAccountCliInvalidNumber(103),
			rcAccountCliVelocityExceeded(104),
			rcAccountUsernameVelocityExceeded(105),
			rcAccountLockVelocityExceeded(106),
			rcAccountFraudDetectionByHitList(107),
			rcAccountCliInGmsBlockedPrefixes(108),
			rcNarratorFailedToStartCall(1000),
			rcNarratorConnectedNoCodePlayed(1002),
			rcNarratorNoAnswer(1003),
			rcNarratorBusy(1004),
			rcSmsNotMobileNumber(10000),
			rcSmsFailed(10001),
			rcValidateInvalidCode(100000);

			private final int id;

			private ResultCode(int id) { this.id = id; }

			public int getId() { return id; }

			/**
			 * Matches exact ids only, so parse(1001) or parse(5) returns null rather than
			 * throwing.
			 */
			public static ResultCode parse(int id) {
				ResultCode result = null;
				switch (id) {
				case 0:
					result = rcUnknown;
					break;
				case 1:
					result = rcSuccess;
					break;
				case 2:
					result = rcSystemError;
					break;
				case 3:
					result = rcAlreadyVerified;
					break;
				case 100:
					result = rcAccountCliInBlockedPrefixes;
					break;
				case 101:
					result = rcAccountCliInBnrFraudBlock;
					break;
				case 102:
					result = rcAccountCliInBlockedPRSPrefixes;
					break;
				case 103:
					result = rcAccountCliInvalidNumber;
					break;
				case 104:
					result = rcAccountCliVelocityExceeded;
					break;
				case 105:
					result = rcAccountUsernameVelocityExceeded;
					break;
				case 106:
					result = rcAccountLockVelocityExceeded;
					break;
				case 107:
					result = rcAccountFraudDetectionByHitList;
					break;
				case 108:
					result = rcAccountCliInGmsBlockedPrefixes;
					break;
				case 1000:
					result = rcNarratorFailedToStartCall;
					break;
				case 1002:
					result = rcNarratorConnectedNoCodePlayed;
					break;
				case 1003:
					result = rcNarratorNoAnswer;
					break;
				case 1004:
					result = rcNarratorBusy;
					break;
				case 10000:
					result = rcSmsNotMobileNumber;
					break;
				case 10001:
					result = rcSmsFailed;
					break;
				case 100000:
					result = rcValidateInvalidCode;
					break;
				}
				return result;
			}
		}
		public enum Type {
			Text(0),
			PhoneCall(1),
			Validate(2);

			private final int id;
			Type(int id) { this.id = id; }

			public int getId() { return id; }

			/**
			 * parse(1) gives PhoneCall, and any id other than 0, 1 or 2 returns null.
			 */
			public static Type parse(int id) {
				Type result = null;
				switch (id) {
				case 0:
					result = Text;
					break;
				case 1:
					result = PhoneCall;
					break;
				case 2:
					result = Validate;
					break;
				}
				return result;
			}
		}
		Type getType();
		String getPhoneNumber();
		boolean isFinished();
		boolean isSuccess();
		ResultCode getResultCode();
	}
	
	interface VerificationRequestListener {
		void OnFinished(VerificationRequest aRequest);
	}
	
	public interface Banner {
		public static enum Type { ThirdParty, WebClient, None };
		
		public interface  WebClientData {
			String getWebContent();
			String getBaseUrl();
		}
		
		Banner.Type getType();
		/**
		 * Looks up a string by key and returns it.
		 */
		String getThirdPartyExtraValue(final String aKey);
		WebClientData getWebClientData();
		boolean isVisible();
	}
	
	/**
	 * Carries the connection fields that match the parameters of SIPUserLogin, alongside the
	 * screen state and notification text.
	 */
	public interface UserInterfaceState {
		public enum UIState { LoginScreen, FullApp, NotifyingInFullApp }
		
		UIState getUIState();
		boolean isLoginButtonEnabled();
		
		String getSipServer();
		String getProxy();
		String getProvider();
		int getPort();
		
		String getUsername();
		String getPassword();
		
		String getBlockingNotification();
		String getNotificationBar();
		boolean allowedToRedraw();
	}

	IConfigurationStorage.ApplicationType GetApplicationType();
	/**
	 * Takes a permission together with a Runnable and reports the outcome as a boolean.
	 */
	boolean authorisedAction(EPermission permission, Runnable runnable);
	/**
	 * The overload that takes a Denial lets a caller supply a holder whose public fields can be
	 * filled in; the single-argument form returns only the boolean.
	 */
	boolean IsUserPermittedTo(EPermission permission, Denial denial);
	boolean IsUserPermittedTo(EPermission permission);
	String getAdMobPublisherId();
	
	UserInterfaceState getUIState();
	
	void SIPUserLogin(String username, String password, String sipServer, String proxy, String provider, int port);
	/**
	 * Paired with GetCurrentAccountInfo at the end of the interface.
	 */
	void SetCurrentAccountInfo(UserAccountInfo accountInfo);
	void SipUserLogoff();
	void SignOut();
	void RequestExit();
	int SetPhoneNumbers(UserAccount.PhoneInfo[] phoneNumbers);
	boolean SendInvitationEMail(String emailstr);
	boolean SendInvitationSMS(String phoneNumber);
	boolean SetChangedUserAccount(String userName, String password, String emailstr, String mobilePhoneNumber, int countryIndex, String language, int accountType);
	int SetCallerId(String callerId, boolean aForceSetNewCallerID);
	void SubmitFeedback(String aIssueDescription, UserAccount.EIssueType aIssueType, String aPhoneNumber);
	
	void onSmsReceived(String smsString);
	
	public int GetMobileTopUpUrl(IGetUrl aCallbackHandler, String aErrorId);
	
	
	public void ShowAlertDialog(String title, String caption, Alert.Button positiveButton, Alert.Button negativeButton);

	/**
	 * The Start*Request methods return a VerificationRequest. That request's Type.parse and
	 * ResultCode.parse can yield null for unknown ids.
	 */
	int CheckVerificationCode(String code);
	VerificationRequest StartNarratorRequest(String aPhoneTypeStr);
	VerificationRequest StartSmsRequest(String aPhoneTypeStr);
	VerificationRequest StartValidateRequest(String aPhoneTypeStr, String validationCode);
	VerificationRequest GetLastVerificationRequest();
	VerificationRequest GetLastValidationRequest();
	void ValidationCancelled();
	int RequestNewVerificationCode();
	int StartSignIn(final String aUsername);
	ArrayList<String> GetLocalAccessPhoneNumbers();
	ArrayList<String> GetCallBackPhoneNumbers();
	void StartBuyCredit();
	BuyCreditRequest GetBuyCredit();
	boolean ShowBuyCreditDialog();
	SubmitFeedbackRequest GetFeedback();
	boolean UserShouldProvideCredentials();
	
	
	/**
	 * Selects an Alert by an int number.
	 */
	Alert GetAlert(int alertNr);
	ECreationState GetCreationState();
	void PopupToast(String text, int Duration);
	UserBalance GetUserBalance();
	Banner getCurrentBanner();
	IUserAccount.UserState GetCurrentUserState();
	UserAccount.PhoneNumberInfo GetPhoneNumberInfo();
	public String GetCallerId();
	IUserAccount.RegistrationResult GetRegistrationState();
    String GetCurrencySymbol();
    String[] GetSIPProviders();
    void OpenWebsite();

	IUserAccount.UserAccountInfo GetCurrentAccountInfo(); 
}
