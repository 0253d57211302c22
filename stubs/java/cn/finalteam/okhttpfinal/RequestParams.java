// Stand-in for the okhttpfinal HTTP library: the headers and form fields of one request.
package cn.finalteam.okhttpfinal;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;

public class RequestParams {

    final Headers.Builder headers = new Headers.Builder();
    // Fields keep their order; adding a key again adds another field.
    final List<String> keys = new ArrayList<>();
    final List<Object> values = new ArrayList<>();

    public RequestParams() {
    }

    public void addHeader(String key, String value) {
        headers.add(key, value);
    }

    public void addFormDataPart(String key, String value) {
        add(key, value);
    }

    public void addFormDataPart(String key, int value) {
        add(key, String.valueOf(value));
    }

    public void addFormDataPart(String key, long value) {
        add(key, String.valueOf(value));
    }

    public void addFormDataPart(String key, File file) {
        add(key, file);
    }

    private void add(String key, Object value) {
        keys.add(key);
        values.add(value);
    }

    boolean hasFile() {
        for (Object value : values) {
            if (value instanceof File) {
                return true;
            }
        }
        return false;
    }

    // Callers log the params after the URL, so they read as a query string.
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            if (i > 0) {
                sb.append('&');
            }
            sb.append(keys.get(i)).append('=').append(values.get(i));
        }
        return sb.toString();
    }
}
