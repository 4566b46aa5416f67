package unnamed;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Fetches a JSON object with an HTTP GET.
 */
public class JsonFetcher {
    /**
     * Returns null on any failure: no connection, an error status or a body that is not JSON.
     */
    public JSONObject fetch(String url) {
        try (InputStream inputStream = new URL(url).openConnection().getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int length;
            while ((length = inputStream.read(buffer)) > 0) {
                body.write(buffer, 0, length);
            }
            return new JSONObject(body.toString("UTF-8"));
        } catch (Exception e) {
            return null;
        }
    }
}
