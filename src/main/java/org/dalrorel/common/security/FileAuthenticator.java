/*
 * Accepts credentials only when the user name is a key in the given Properties and its value
 * equals the entered password.
 */
package org.dalrorel.common.security;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Properties;

public class FileAuthenticator implements Authenticator {
	Properties userDatabase = null;

	public FileAuthenticator(Properties userDatabase) {
		this.userDatabase = userDatabase;
	}

	@Override
	public boolean validate(Credentials credentials) {
		return (
			userDatabase.containsKey(credentials.getUserName())
				&& passwordsMatch(credentials.getPassword(), userDatabase.getProperty(credentials.getUserName())));
	}

	private static boolean passwordsMatch(String given, String stored) {
		// getProperty gives null for an entry whose value is not a String, and such an entry is
		// rejected.
		if (stored == null) {
			return false;
		}
		// Both sides are compared as UTF-8 bytes, and every byte must match.
		return MessageDigest.isEqual(
			given.getBytes(StandardCharsets.UTF_8),
			stored.getBytes(StandardCharsets.UTF_8));
	}
}
