// Stand-in for the okhttpfinal HTTP library: the callback of one request. HttpRequest calls
// every method on the main thread; T is read from the anonymous subclass's type argument.
package cn.finalteam.okhttpfinal;

import okhttp3.Headers;
import okhttp3.Response;

public class BaseHttpRequestCallback<T> {

    public void onStart() {
    }

    // Called with the raw answer before onSuccess or onFailure.
    public void onResponse(Response httpResponse, String response, Headers headers) {
    }

    protected void onSuccess(T t) {
    }

    public void onFailure(int errorCode, String msg) {
    }
}
