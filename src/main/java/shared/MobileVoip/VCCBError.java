package shared.MobileVoip;

/**
 * Error result of the VoIP base (CommunicationControl.SendSms)
 */
public class VCCBError
{
}
