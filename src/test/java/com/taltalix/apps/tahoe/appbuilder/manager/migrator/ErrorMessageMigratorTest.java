/*
 * Fires the error-message-migrator command, answers its confirmation and returns the closing
 * message. It then checks the properties files written per application under
 * ErrorMessage-Repository: messages in error_en, actions in action and reasons in reason. Each
 * file is keyed by message number, for both the PGI and FM applications.
 */
package com.taltalix.apps.tahoe.appbuilder.manager.migrator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;

/** The designer's error-message-migrator command against the legacy-database stand-in. */
public class ErrorMessageMigratorTest {
	@Rule
	public LegacyDesigner designer = new LegacyDesigner();

	@Test
	public void writesTheMessagesOfEachApplication() throws Exception {
		assertEquals("Error Message Migration complete.", designer.open().migrate("error-message-migrator"));

		String errors = LegacyDesigner.read(designer.forms("ErrorMessage-Repository/PGI/error_en.properties"));
		assertTrue(errors, errors.contains("10001=Customer code is required"));
		assertTrue(LegacyDesigner.read(designer.forms("ErrorMessage-Repository/PGI/action.properties")).contains("10001=Enter a code"));
		// the application code is stored with a trailing blank
		assertTrue(LegacyDesigner.read(designer.forms("ErrorMessage-Repository/FM/reason.properties")).contains("20001=Duplicate code"));
	}
}
