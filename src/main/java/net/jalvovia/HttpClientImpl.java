/*
 * Adapter that implements NetworkRequestImpl's download, GET and POST methods by passing each call
 * unchanged to the matching EasyHttp static method. Response bodies are written to the caller's
 * OutputStream. One shared instance is created on the first getInstance call.
 */
package net.jalvovia;

import com.ad.event.impl.base.NetworkRequestImpl;
import com.zk.lk_common.EasyHttp;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

public class HttpClientImpl extends NetworkRequestImpl {

    public static HttpClientImpl instance;

    public static HttpClientImpl getInstance(){
        if(instance == null){
            instance = new HttpClientImpl();
        }
        return instance;
    }

    @Override
    public boolean downloadFile(String url, Map<String, String> headers, File file) {
        // Returns EasyHttp's result flag for the download into file.
        return EasyHttp.downloadFile(url, headers, file);
    }

    @Override
    public void get(String url, Map<String, String> headers, OutputStream outStream) throws Exception {
        EasyHttp.get(url, headers, outStream);
    }

    @Override
    public void post(String url, InputStream postDataStream, OutputStream outStream, Map<String, String> headers) throws Exception {
        EasyHttp.post(url, postDataStream, outStream, headers);
    }
}
