package com.flurry.sdk;

/**
 * Stand-in for Flurry's obfuscated module (com.flurry.sdk.fm): a stage that takes an event and
 * says what became of it ({@link a_2}).
 */
public interface fm {
	a_2 a(jq event);

	enum a_2 {
		QUEUED, SENT
	}
}
