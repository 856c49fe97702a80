/*
 * Sends a JSON body by HTTP POST and returns the response body as a single string.
 */
package ibbl.mcash.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;

public class JSonClient {

    /**
     * Posts json over plain http to targetHost:targetPort, with url as the request target. A
     * new client is created for the call and closed at the end.
     */
    public String sendJsonPostRequest(String json, String url, String targetHost, int targetPort) throws Exception {

        HttpHost target = new HttpHost(targetHost, targetPort, "http");
        CloseableHttpClient httpClient = HttpClients.createDefault();

        HttpPost httpPost = new HttpPost(url);
        httpPost.addHeader("Content-Type", "application/json");

        // The body is encoded as UTF-8, while the response below is decoded with the platform
        // default charset.
        StringEntity body = new StringEntity(json, "UTF-8");
        body.setContentType("application/json");
        httpPost.setEntity(body);

        // Because the target is passed separately, url can be just a path, and the request goes to
        // that host and port.
        HttpResponse httpResponse = httpClient.execute(target, httpPost);

        BufferedReader br = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));
        StringBuffer response = new StringBuffer();
        String line = null;

        // Lines are appended without separators, so newlines in the reply are lost.
        while ((line = br.readLine()) != null) {
            response.append(line);
        }

        br.close();
        httpClient.close();

        return response.toString();

    }
}
