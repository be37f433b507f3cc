/*
 * Stand-in for the Facebook SDK's session (a sign-in service, not rebuilt): only the types this
 * app names. Nothing here signs in.
 */
package com.facebook;

public class Session {
	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}
}
