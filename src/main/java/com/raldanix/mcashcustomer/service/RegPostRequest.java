/*
 * Posts a request object as JSON, off the UI thread and without encrypting any field, to apiUrl
 * with accessToken appended. The first line of a 200 reply goes to the callback's onSuccess. The
 * body is serialized through RequestResponseUtils exactly as the caller set it. A non-200 status
 * or any exception is stored in mException, which makes onPostExecute call onFailure instead.
 */
package com.raldanix.mcashcustomer.service;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.raldanix.mcashcustomer.Enum.ResponseCodeEnum;
import com.raldanix.mcashcustomer.service.callbacks.PostRequestCallback;
import com.raldanix.mcashcustomer.util.ActivityUtil;
import com.raldanix.mcashcustomer.util.RequestResponseUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public class RegPostRequest extends AsyncTask<String, Integer, String> {

    private ProgressDialog progressDiag;

    private Context context;
    private PostRequestCallback postRequestCallback;
    /**
     * Non-null only after a failure in doInBackground. onPostExecute reads it on the UI thread to
     * choose which callback method to call.
     */
    private Exception mException;
    private Object requestBody;
    private String apiUrl, accessToken;

    public RegPostRequest(Context context, PostRequestCallback postRequestCallback, Object requestBody, String apiUrl, String accessToken) {
        this.context = context;
        this.postRequestCallback = postRequestCallback;
        this.requestBody = requestBody;
        this.apiUrl = apiUrl;
        this.accessToken = accessToken;
    }


    @Override
    protected String doInBackground(String... params) {

        try {

            URL urlReq = new URL(apiUrl + accessToken);
            // If RequestResponseUtils returns text that is not valid JSON, the JSONObject
            // constructor throws, and the task ends in onFailure.
            JSONObject requestOb = new JSONObject(RequestResponseUtils.getJsonString(this.requestBody));
            HttpsURLConnection connection = (HttpsURLConnection) urlReq.openConnection();
            // Timeouts are in milliseconds, so connecting and reading may each take up to 90
            // seconds.
            connection.setReadTimeout(90000);
            connection.setConnectTimeout(90000);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setDoInput(true);
            connection.setDoOutput(true);

            // write data output to URL
            OutputStream osReq = connection.getOutputStream();
            BufferedWriter writerReq = new BufferedWriter(new OutputStreamWriter(osReq, "UTF-8"));
            // write json data
            writerReq.write(String.valueOf(requestOb));
            writerReq.flush();
            writerReq.close();
            osReq.close();

            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {

                final BufferedReader readerReq = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                StringBuffer responseBody;
                responseBody = new StringBuffer("");
                String line = "";

                publishProgress(0);

                // only the first line of the response is read
                line = readerReq.readLine();
                while (line != null) {
                    publishProgress(0);
                    responseBody.append(line);
                    break;
                }

                readerReq.close();

                return responseBody.toString();


            } else {
                // The status message becomes the exception's message, so onFailure receives the
                // server's reason text.
                throw new Exception("" + connection.getResponseMessage());
            }


        } catch (Exception e) {
            this.mException = e;
            progressDiag.dismiss();

            return "{\"responseCode\":"+ ResponseCodeEnum.FAIL.getValue()+"}";

        }

    }


    @Override
    protected void onPostExecute(String result) {
        if (postRequestCallback != null){
            if(this.mException==null)
            {
                progressDiag.dismiss();
                postRequestCallback.onSuccess(result);
            }
            else {
                postRequestCallback.onFailure(this.mException);
            }
        }
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        progressDiag = new ProgressDialog(context);
        progressDiag.setTitle("Requesting");
        progressDiag.setMessage("Request Processing....");
        progressDiag.setMax(10);
        progressDiag.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDiag.setIndeterminate(false);
        progressDiag.setCancelable(false);
        progressDiag.show();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        progressDiag.setProgress(values[0]);
    }

    @Override
    protected void onCancelled() {
        // AsyncTask calls this instead of onPostExecute when the task is cancelled. No callback
        // fires in that case, and only a toast is shown.
        ActivityUtil.showToast(context, "The request was cancelled");
    }
}
