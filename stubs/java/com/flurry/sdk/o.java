package com.flurry.sdk;

/**
 * Stand-in for Flurry's obfuscated observer interface (com.flurry.sdk.o): receives each value a
 * provider pushes. Name and shape kept as the callers use them.
 */
public interface o<T> {
	void a(T value);
}
