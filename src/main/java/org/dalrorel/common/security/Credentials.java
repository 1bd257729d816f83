/*
 * Supplies the user name and password that an Authenticator checks.
 */
package org.dalrorel.common.security;

public interface Credentials {
	String getUserName();
	String getPassword();
}
