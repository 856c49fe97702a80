/*
 * Requests an auth token off the UI thread by POSTing the account and PIN from an AppRequest as a
 * password-grant form to the fixed auth URL. onPreExecute shows a non-cancellable dialog.
 * doInBackground sends the form and returns either the first line of a 200 reply or a small JSON
 * string keyed "value". onPostExecute hands that string to the callback. The mException field
 * carries the outcome between the two threads: when it is set, the callback gets onFailure with
 * the exception instead of the string.
 */
package com.raldanix.mcashcustomer.service;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.raldanix.mcashcustomer.Enum.ResponseCodeEnum;
import com.raldanix.mcashcustomer.bean.AppRequest;
import com.raldanix.mcashcustomer.bean.defines.Dictionary;
import com.raldanix.mcashcustomer.service.callbacks.PostRequestCallback;
import com.raldanix.mcashcustomer.util.ActivityUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLHandshakeException;

public class GetAuthToken extends AsyncTask<String, Integer, String> {

    /**
     * Created in onPreExecute, so it is null until the task has been started with execute().
     */
    private ProgressDialog progressDiag;

    private final Context context;
    private final AppRequest appRequest;
    private final PostRequestCallback postRequestCallback;

    /**
     * Set only by the catch blocks in doInBackground. onPostExecute reads it to choose between
     * onSuccess and onFailure.
     */
    private Exception mException;


    public GetAuthToken(Context context, AppRequest appRequest, PostRequestCallback postRequestCallback){
        this.context = context;
        this.appRequest = appRequest;
        this.postRequestCallback = postRequestCallback;
    }


    @Override
    protected String doInBackground(String... params) {

        try {

            URL urlReq = new URL(Dictionary.API_AUTH_URL.getTitle());
            // Each value is URL-encoded, so an & or = in the PIN cannot split the form. A null
            // account or PIN is sent as the text "null" because of String.valueOf.
            String formReq = "username=" + URLEncoder.encode(String.valueOf(appRequest.getFromAccount()), "UTF-8")
                    + "&password=" + URLEncoder.encode(String.valueOf(appRequest.getPin()), "UTF-8")
                    + "&grant_type=password";

            HttpsURLConnection connection = (HttpsURLConnection) urlReq.openConnection();
            // Both timeouts are in milliseconds, so connecting and reading may each wait up to 90
            // seconds.
            connection.setReadTimeout(90000);
            connection.setConnectTimeout(90000);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setDoInput(true);
            connection.setDoOutput(true);

            // the credentials go in the form body, not the URL
            OutputStream osReq = connection.getOutputStream();
            BufferedWriter writerReq = new BufferedWriter(new OutputStreamWriter(osReq, StandardCharsets.UTF_8));
            writerReq.write(formReq);
            writerReq.flush();
            writerReq.close();
            osReq.close();

            // A status other than 200 is not treated as an exception here. mException stays null,
            // so the callback's onSuccess receives the FAIL JSON rather than onFailure being
            // called.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {

                BufferedReader readerReq = new BufferedReader(new InputStreamReader(connection.getInputStream()));

                StringBuffer responseBody;
                responseBody = new StringBuffer();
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
                progressDiag.dismiss();
                return "{\"value\":"+ ResponseCodeEnum.FAIL.getValue()+"}";
            }



        }catch(SSLHandshakeException sslEx){
            // Handshake failures and all other exceptions end the same way. The exception is kept
            // for onFailure, and an INTERNAL_ERROR JSON is returned that the callback never
            // receives.
            this.mException = sslEx;
            progressDiag.dismiss();
            return "{\"value\":"+ ResponseCodeEnum.INTERNAL_ERROR.getValue()+"}";
        } catch (Exception e) {
            if (e instanceof GeneralSecurityException) {
                this.mException = e;
                progressDiag.dismiss();
                return "{\"value\":"+ ResponseCodeEnum.INTERNAL_ERROR.getValue()+"}";
            }
            this.mException = e;
            progressDiag.dismiss();
            return "{\"value\":"+ ResponseCodeEnum.INTERNAL_ERROR.getValue()+"}";
        }
    }


    @Override
    protected void onPostExecute(String result) {

        // The dialog is dismissed before the callback is checked, so it also closes when no
        // callback was given.
        progressDiag.dismiss();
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
        // doInBackground only ever publishes 0.
        progressDiag.setProgress(values[0]);
    }

    @Override
    protected void onCancelled() {
        ActivityUtil.showToast(context, "The request was cancelled");
    }
}
