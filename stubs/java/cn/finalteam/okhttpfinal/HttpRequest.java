// Stand-in for the okhttpfinal HTTP library: sends a request through okhttp and hands the
// answer, parsed with fastjson into the callback's T, to the callback on the main thread.
package cn.finalteam.okhttpfinal;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.solverix.toefl.utils.UrlConstants;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpRequest {

    private static final int ERROR_NETWORK = 1001;
    private static final int ERROR_PARSE = 1002;
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static void post(String url, RequestParams params, BaseHttpRequestCallback callback) {
        RequestBody body;
        if (params.hasFile()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (int i = 0; i < params.keys.size(); i++) {
                Object value = params.values.get(i);
                if (value instanceof File) {
                    File file = (File) value;
                    multipart.addFormDataPart(params.keys.get(i), file.getName(), RequestBody.create(OCTET_STREAM, file));
                } else {
                    multipart.addFormDataPart(params.keys.get(i), (String) value);
                }
            }
            body = multipart.build();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (int i = 0; i < params.keys.size(); i++) {
                form.add(params.keys.get(i), (String) params.values.get(i));
            }
            body = form.build();
        }
        send(new Request.Builder().url(apiUrl(url)).headers(params.headers.build()).post(body).build(), callback);
    }

    public static void get(String url, RequestParams params, BaseHttpRequestCallback callback) {
        HttpUrl.Builder query = HttpUrl.get(apiUrl(url)).newBuilder();
        for (int i = 0; i < params.keys.size(); i++) {
            query.addQueryParameter(params.keys.get(i), String.valueOf(params.values.get(i)));
        }
        send(new Request.Builder().url(query.build()).headers(params.headers.build()).get().build(), callback);
    }

    // The system property toefl.api, when set, takes the place of the product host.
    private static String apiUrl(String url) {
        // Only this stub replaces the host with the toefl.api system property; the okhttpfinal
        // library's HttpRequest does no such rewrite and sends the URL it is given.
        String api = System.getProperty("toefl.api");
        if (api != null && url.startsWith(UrlConstants.HOST)) {
            return api + url.substring(UrlConstants.HOST.length());
        }
        return url;
    }

    private static void send(Request request, final BaseHttpRequestCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
            }
        });
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(ERROR_NETWORK, String.valueOf(e.getMessage()));
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                final String body;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(callback, response, body);
                    }
                });
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static void deliver(BaseHttpRequestCallback callback, Response response, String body) {
        callback.onResponse(response, body, response.headers());
        if (!response.isSuccessful()) {
            callback.onFailure(response.code(), "HTTP " + response.code() + " " + response.message());
            return;
        }
        Type type = resultType(callback);
        if (type == null || type == String.class) {
            callback.onSuccess(body);
            return;
        }
        Object result;
        try {
            result = JSON.parseObject(body, type);
        } catch (RuntimeException e) {
            callback.onFailure(ERROR_PARSE, "parse error: " + e.getMessage());
            return;
        }
        if (result == null) {
            callback.onFailure(ERROR_PARSE, "empty response");
            return;
        }
        callback.onSuccess(result);
    }

    // The T of "new BaseHttpRequestCallback<T>() {...}", or null when the class gives none.
    private static Type resultType(BaseHttpRequestCallback callback) {
        Type superType = callback.getClass().getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            return ((ParameterizedType) superType).getActualTypeArguments()[0];
        }
        return null;
    }
}
