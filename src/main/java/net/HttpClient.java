package net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Blocking HTTP calls. responseCode holds the status of the latest request, -1 when it failed
 * before a status came back.
 */
public final class HttpClient {
    public volatile int responseCode;

    /**
     * Returns the response body, also for an error status, or null when the request fails or
     * has no body. A null header value is not sent.
     */
    public String get(String url, Map<String, String> headers) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (entry.getValue() != null) {
                    connection.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            return read(connection);
        } catch (IOException e) {
            this.responseCode = -1;
            return null;
        }
    }

    /**
     * Writes body to a connection opened for output and returns the response body as get does.
     */
    public String post(HttpURLConnection connection, byte[] body) {
        try {
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            try {
                out.write(body);
            } finally {
                out.close();
            }
            return read(connection);
        } catch (IOException e) {
            this.responseCode = -1;
            return null;
        }
    }

    private String read(HttpURLConnection connection) throws IOException {
        try {
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in == null) {
                this.responseCode = code;
                return null;
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            this.responseCode = code;
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }
}
