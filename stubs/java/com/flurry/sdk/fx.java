package com.flurry.sdk;

/**
 * Stand-in for Flurry's obfuscated policy callback (com.flurry.sdk.fx): queue an event, send an
 * event, run a task on the module.
 */
public interface fx {
	void a(jq event);

	void b(jq event);

	void a(Runnable runnable);
}
