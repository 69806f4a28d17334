/*
 * Transport contract for the ad SDK. downloadFile reports success as a boolean, while get and post
 * write the reply into the given stream and declare Exception for failures.
 */
package com.ad.event.impl.base;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

/**
 * HTTP transport used by the ad SDK (PollingManager.httpClient).
 */
public abstract class NetworkRequestImpl {

    public abstract boolean downloadFile(String url, Map<String, String> headers, File file);

    public abstract void get(String url, Map<String, String> headers, OutputStream outStream) throws Exception;

    public abstract void post(String url, InputStream postDataStream, OutputStream outStream, Map<String, String> headers) throws Exception;
}
