/*
 * Contract for objects that read their state from a byte stream and write it back to one.
 */
package com.zk.lk_common.json;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface Streamable {
	void readFromStream(InputStream is) throws IOException;
	void writeToStream(OutputStream os) throws IOException;
}
