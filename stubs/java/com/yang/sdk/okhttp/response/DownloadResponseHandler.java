// Stand-in for the okhttp helper module: the callback of one download. HttpResponse calls it
// on the main thread.
package com.yang.sdk.okhttp.response;

import java.io.File;

public abstract class DownloadResponseHandler {

    public abstract void onFinish(File downloadFile);

    // Without a length from the server, total is -1 until the last report, which gives the size.
    public abstract void onProgress(long currentBytes, long totalBytes);

    public abstract void onFailure(String errorMsg);
}
