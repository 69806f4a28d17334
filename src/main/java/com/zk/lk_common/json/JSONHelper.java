package com.zk.lk_common.json;

/**
 * Base of the JSON array beans.
 */
public class JSONHelper {
}
