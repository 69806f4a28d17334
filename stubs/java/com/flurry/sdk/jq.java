package com.flurry.sdk;

/**
 * Stand-in for Flurry's obfuscated analytics event (com.flurry.sdk.jq) that modules pass along.
 * The callers only hand it on.
 */
public class jq {
}
