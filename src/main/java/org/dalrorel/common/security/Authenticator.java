/*
 * Decides whether a given user name and password are accepted.
 */
package org.dalrorel.common.security;

public interface Authenticator {
	boolean validate(Credentials credentials);
}
