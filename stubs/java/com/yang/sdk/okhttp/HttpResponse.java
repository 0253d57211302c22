// Stand-in for the okhttp helper module: downloads a file through okhttp and reports progress,
// the finished file or the failure on the main thread.
package com.yang.sdk.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.solverix.toefl.utils.UrlConstants;
import com.yang.sdk.okhttp.response.DownloadResponseHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpResponse {

    private static final HttpResponse INSTANCE = new HttpResponse();
    private static final long PROGRESS_INTERVAL_MS = 100;

    private final OkHttpClient client = new OkHttpClient();

    public static HttpResponse get() {
        return INSTANCE;
    }

    public void download(String url, String targetDir, String fileName, final DownloadResponseHandler handler) {
        final Handler main = new Handler(Looper.getMainLooper());
        final File file = new File(targetDir, fileName);
        Request request = new Request.Builder().url(apiUrl(url)).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(main, handler, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        fail(main, handler, "HTTP " + response.code() + " " + response.message());
                        return;
                    }
                    save(response, file, main, handler);
                } catch (IOException e) {
                    // A half-written file must not pass for a finished download.
                    file.delete();
                    fail(main, handler, String.valueOf(e.getMessage()));
                    return;
                } finally {
                    response.close();
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        handler.onFinish(file);
                    }
                });
            }
        });
    }

    private void save(Response response, File file, Handler main, DownloadResponseHandler handler) throws IOException {
        File dir = file.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        long total = response.body().contentLength();
        long current = 0;
        long lastReport = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                current += n;
                // Reports are spaced out so the main thread is not flooded; the last one always goes.
                long now = System.currentTimeMillis();
                if (now - lastReport >= PROGRESS_INTERVAL_MS || current == total) {
                    lastReport = now;
                    progress(main, handler, current, total);
                }
            }
        }
        if (current != total) {
            progress(main, handler, current, total == -1 ? current : total);
        }
    }

    private void progress(Handler main, final DownloadResponseHandler handler, final long current, final long total) {
        main.post(new Runnable() {
            @Override
            public void run() {
                handler.onProgress(current, total);
            }
        });
    }

    private void fail(Handler main, final DownloadResponseHandler handler, final String msg) {
        main.post(new Runnable() {
            @Override
            public void run() {
                handler.onFailure(msg);
            }
        });
    }

    // The system property toefl.api, when set, takes the place of the product host.
    private static String apiUrl(String url) {
        // Only this stub replaces the host with the toefl.api system property; the okhttp helper
        // library's download does no such rewrite and fetches the URL it is given.
        String api = System.getProperty("toefl.api");
        if (api != null && url.startsWith(UrlConstants.HOST)) {
            return api + url.substring(UrlConstants.HOST.length());
        }
        return url;
    }
}
