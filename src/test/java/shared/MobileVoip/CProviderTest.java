/*
 * Checks that CProvider sorts by sDescription regardless of letter case, and that any provider
 * compares above null.
 */
package shared.MobileVoip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class CProviderTest
{
	private static UserControl.CProvider provider(String sDescription)
	{
		UserControl.CProvider provider = new UserControl.CProvider();
		provider.sDescription = sDescription;
		return provider;
	}

	@Test
	public void providersSortByDescriptionIgnoringCaseAfterNull()
	{
		List<UserControl.CProvider> providers = Arrays.asList( provider( "voip b" ), provider( "Voip C" ), provider( "VOIP a" ) );
		Collections.sort( providers );

		// toString gives the description alone, so the sorted list prints as a, b, C in case-blind
		// order.
		assertEquals( "[VOIP a, voip b, Voip C]", providers.toString() );
		assertTrue( provider( "voip" ).compareTo( null ) > 0 );
	}
}
