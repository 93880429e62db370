/*
 * Stand-in for the VoIP engine's Java interface, which is not part of this project. It only lets
 * the project's code build and run.
 */
package JavaVoipCommonCodebaseItf.Charge;

public interface ICharge
{
}
