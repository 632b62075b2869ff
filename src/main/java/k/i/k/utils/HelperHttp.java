/*
 * Sends a form-encoded POST with HttpURLConnection and reads the whole body as UTF-8 text,
 * blocking the calling thread until the answer arrives or a timeout fires. Every failure, from a
 * bad URL to a non-200 status, comes back as null, so callers see only text or null.
 */
package k.i.k.utils;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.Map;

/**
 * Blocking HTTP for the screens' AsyncTasks; call it on a worker thread only.
 */
public final class HelperHttp {

    /**
     * Posts the table's entries as a form to url and returns the answer's body, or null when the
     * request fails or the answer is not 200.
     */
    public static String getJSONResponseFromURL(String url, Hashtable<String, String> params) {
        HttpURLConnection connection = null;
        try {
            StringBuilder form = new StringBuilder();
            // Hashtable gives no iteration order, so the order of the fields in the form can vary;
            // a form does not depend on it.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Allows up to 15 seconds to connect and 15 more for each read, so one call can block
            // for half a minute or longer.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            // Any other status, including other 2xx codes, is logged and gives null.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.d("error fetching", "" + connection.getResponseCode());
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every path, including the early null return.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private HelperHttp() {
    }
}
