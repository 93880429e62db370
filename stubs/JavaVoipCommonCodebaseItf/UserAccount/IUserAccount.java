/*
 * Stand-in for the VoIP engine's Java interface, which is not part of this project. It only lets
 * the project's code build and run.
 */
package JavaVoipCommonCodebaseItf.UserAccount;

public interface IUserAccount
{
	public class UserState
	{
	}

	public class RegistrationResult
	{
	}

	public class UserAccountInfo
	{
	}
}
