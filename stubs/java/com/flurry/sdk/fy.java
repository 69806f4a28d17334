package com.flurry.sdk;

/**
 * Stand-in for Flurry's obfuscated policy listener (com.flurry.sdk.fy): told of each event, and
 * flushed.
 */
public interface fy {
	void a(jq event);

	void a();
}
