/*
 * Stand-in for the VoIP engine's Java interface, which is not part of this project. It only lets
 * the project's code build and run.
 */
package JavaVoipCommonCodebaseItf.UserAccount;

public class UserAccount
{
	public static class PhoneInfo
	{
	}

	public static class PhoneNumberInfo
	{
	}

	public enum EIssueType
	{
	}
}
