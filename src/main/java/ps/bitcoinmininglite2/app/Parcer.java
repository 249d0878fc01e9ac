package ps.bitcoinmininglite2.app;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the app's JSON files into its files directory.
 */
public class Parcer {

    /**
     * GETs url and, on HTTP 200, writes the body to the files directory under name. Returns false,
     * and writes nothing, for any other answer or a network error.
     */
    public boolean downloadFile(String url, Context context, String name) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                // Any other status writes nothing, so an older copy of the file stays in place.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return false;
                }
                // The whole body is read before the file is opened, so a failed read does not
                // truncate the file.
                byte[] body = readAll(connection.getInputStream());
                // Overwrites any earlier file of that name in getFilesDir().
                try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), name))) {
                    out.write(body);
                }
                return true;
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Closes in, even on error; the whole stream is held in memory.
     */
    static byte[] readAll(InputStream in) throws IOException {
        try (InputStream is = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = is.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
