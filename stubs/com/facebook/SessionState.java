/*
 * Stand-in for the Facebook SDK's session state (a sign-in service, not rebuilt).
 */
package com.facebook;

/**
 * Declares no states, unlike the SDK enum.
 */
public enum SessionState {
}
