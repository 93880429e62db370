/*
 * Uses reflection to check that each state enum's getId and parse undo each other, and what parse
 * does with an unknown id. roundTrip feeds each constant's id to the enum's static parse and
 * requires the same constant back. It then returns parse's result for the unknown id, or the
 * exception parse threw. Eight enums reject an unknown id with InvalidParameterException, while
 * the phone verification state and the two VerificationRequest enums return null.
 */
package shared.MobileVoip;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.InvalidParameterException;

import org.junit.Test;

import shared.MobileVoip.BlueToothControlActivity.EButtonState;
import shared.MobileVoip.BlueToothControlActivity.EUserWishState;
import shared.MobileVoip.CommunicationControl.ECallState;
import shared.MobileVoip.CommunicationControl.ECallType;
import shared.MobileVoip.CommunicationControl.EP2PState;
import shared.MobileVoip.UserControl.ECreationState;
import shared.MobileVoip.UserControl.EProviderListState;
import shared.MobileVoip.UserControl.PhoneVerificationState;
import shared.MobileVoip.UserControl.VerificationRequest;
import shared.MobileVoip.VCCBControl.EVCCBState;

public class StateIdsTest
{
	/**
	 * Every constant goes through getId and back through parse. Returns what parse(unknownId) gives
	 * or throws.
	 */
	private static Object roundTrip(Class<? extends Enum<?>> type, int unknownId) throws Exception
	{
		// getMethod finds only public methods, so a missing getId or parse(int) throws
		// NoSuchMethodException and fails the test. parse must be static because it is invoked
		// with a null target.
		Method getId = type.getMethod( "getId" );
		Method parse = type.getMethod( "parse", int.class );
		for( Enum<?> constant : type.getEnumConstants() )
		{
			assertSame( constant, parse.invoke( null, getId.invoke( constant ) ) );
		}
		try
		{
			return parse.invoke( null, unknownId );
		}
		catch( InvocationTargetException e )
		{
			// Method.invoke wraps anything parse throws, and getCause recovers the exception parse
			// itself threw.
			return e.getCause();
		}
	}

	private static void assertThrows(Class<? extends Enum<?>> type) throws Exception
	{
		assertTrue( type.getSimpleName(), roundTrip( type, -1 ) instanceof InvalidParameterException );
	}

	@Test
	public void everyStateIdMapsBackToItsEnum() throws Exception
	{
		assertThrows( EVCCBState.class );
		assertThrows( EUserWishState.class );
		assertThrows( EButtonState.class );
		assertThrows( ECallType.class );
		assertThrows( ECallState.class );
		assertThrows( EP2PState.class );
		assertThrows( EProviderListState.class );
		assertThrows( ECreationState.class );

		assertNull( roundTrip( PhoneVerificationState.class, -1 ) );
		assertNull( roundTrip( VerificationRequest.ResultCode.class, 1001 ) );
		assertNull( roundTrip( VerificationRequest.Type.class, -1 ) );
	}
}
