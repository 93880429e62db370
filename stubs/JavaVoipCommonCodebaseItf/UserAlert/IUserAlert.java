/*
 * Stand-in for the VoIP engine's Java interface, which is not part of this project. It only lets
 * the project's code build and run.
 */
package JavaVoipCommonCodebaseItf.UserAlert;

public interface IUserAlert
{
}
