package ps.bitcoinmininglite2.app;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Sends params to a backend script, as a form POST or as a GET query, and reads its JSON reply.
 */
public class JSONParser {

    /**
     * Returns the reply as a JSONObject, or null when the request fails or the reply is not JSON.
     */
    public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
        StringBuilder query = new StringBuilder();
        try {
            for (NameValuePair param : params) {
                // Joins pairs as a=1&b=2, with each name and value URL-encoded as UTF-8.
                if (query.length() > 0) {
                    query.append('&');
                }
                query.append(URLEncoder.encode(param.getName(), "UTF-8")).append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
            boolean post = "POST".equals(method);
            // Any method other than exactly "POST" is sent as GET with the query appended; empty
            // params leave url unchanged.
            HttpURLConnection connection = (HttpURLConnection) new URL(post || query.length() == 0 ? url : url + "?" + query).openConnection();
            try {
                if (post) {
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(query.toString().getBytes(StandardCharsets.UTF_8));
                    }
                }
                // A status of 400 or above makes getInputStream throw, so that also returns null.
                return new JSONObject(new String(Parcer.readAll(connection.getInputStream()), StandardCharsets.UTF_8));
            } finally {
                // Runs on every path, including the returns and thrown exceptions.
                connection.disconnect();
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
