/*
 * Sends a request body to a URL and returns the whole response as one string; the two overloads
 * differ only in their timeouts. Each call opens a fresh HttpURLConnection, writes the body, reads
 * the reply line by line, and on any failure closes the reader, disconnects and rethrows the
 * original exception.
 */
package ibbl.mcash.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public class HTTPClient {

    public String sendHttpRequest(String urlAddress, String requestStr) throws Exception {

        HttpURLConnection conn = null;
        BufferedReader br = null;

        try {
            URL url = new URL(urlAddress);
            conn = (HttpURLConnection) url.openConnection();
            // Only the connect wait is capped, at 30 seconds; no read timeout is set, so reading
            // waits as long as the connection's default allows.
            conn.setConnectTimeout(30000);
            // Enabling output and then writing a body makes HttpURLConnection send a POST.
            conn.setDoOutput(true);

            // The body is written in the platform default charset, and closing the writer
            // completes the request before the response is read.
            PrintWriter out = new PrintWriter(conn.getOutputStream()); // Send request to Server
            out.print(requestStr);
            out.close();

            br = new BufferedReader(new InputStreamReader(conn.getInputStream())); // Get response...
            StringBuffer responseStb = new StringBuffer();
            String line = null;

            // readLine drops line terminators, so a multi-line response comes back joined with no
            // separators.
            while ((line = br.readLine()) != null) {
                responseStb.append(line);
            }
            br.close();
            if (conn != null) {
                conn.disconnect();
            }

            return responseStb.toString();

        } catch (Exception e) {
            if (br != null) {
                br.close();
            }
            if (conn != null) {
                conn.disconnect();
            }
            throw e;
        }
    }

    public String sendHttpRequest(String urlAddress, String requestStr, int timeoutInMsec) throws Exception {

        HttpURLConnection conn = null;
        BufferedReader br = null;

        try {
            URL url = new URL(urlAddress);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(timeoutInMsec);
            // The same value bounds both connecting and each read, so a stalled server fails with
            // a timeout instead of hanging.
            conn.setReadTimeout(timeoutInMsec);
            conn.setDoOutput(true);

            PrintWriter out = new PrintWriter(conn.getOutputStream()); // Send request to Server
            out.print(requestStr);
            out.close();

            br = new BufferedReader(new InputStreamReader(conn.getInputStream())); // Get response...
            StringBuffer responseStb = new StringBuffer();
            String line = null;

            while ((line = br.readLine()) != null) {
                responseStb.append(line);
            }
            br.close();
            if (conn != null) {
                conn.disconnect();
            }

            return responseStb.toString();

        } catch (Exception e) {
            if (br != null) {
                br.close();
            }
            if (conn != null) {
                conn.disconnect();
            }
            throw e;
        }
    }
}
