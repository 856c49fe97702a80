/*
 * Sends an encrypted request as a JSON POST over HTTPS on a background thread and hands the reply
 * text to a callback. doInBackground encrypts the PIN and source account inside the AppRequest,
 * serializes it with Gson, posts it to apiUrl plus accessToken and returns the first line of a 200
 * reply. Failures do not throw; they come back as a JSON string holding only a responseCode.
 * onPreExecute shows a blocking progress dialog that onPostExecute dismisses before calling the
 * callback.
 */
package com.raldanix.mcashcustomer.service;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.raldanix.mcashcustomer.Enum.ResponseCodeEnum;
import com.raldanix.mcashcustomer.bean.AppRequest;
import com.raldanix.mcashcustomer.service.callbacks.PostRequestCallback;
import com.raldanix.mcashcustomer.util.ActivityUtil;
import com.raldanix.mcashcustomer.util.Psecurity;
import com.raldanix.mcashcustomer.util.RequestResponseUtils;
import com.raldanix.mcashcustomer.util.SecurityUitls;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public class ReqAuthLogin extends AsyncTask<String, Integer, String> {

    private ProgressDialog progressDiag;
    private Exception mException;
    private Psecurity psecurity;
    private SecurityUitls securityUitls;

    private final Context context;
    private final AppRequest appRequest;
    private final String accessToken;
    private final String apiUrl;
    private final PostRequestCallback postRequestCallback;

    public ReqAuthLogin(Context context, AppRequest appRequest, String accessToken, String apiUrl, PostRequestCallback callback) {
        this.context = context;
        this.appRequest = appRequest;
        this.accessToken = accessToken;
        this.apiUrl = apiUrl;
        this.postRequestCallback = callback;
    }

    @Override
    protected String doInBackground(String... params) {
        String encryptedPin = "";
        String encryptedAccount = "";
        // The token is appended with no separator, so apiUrl must already end where the token
        // belongs.
        String url = apiUrl + accessToken;
        try {
            URL conUrl = new URL(url);
            // A non-null request id selects the AES scheme in SecurityUitls; otherwise the RSA
            // public key in Psecurity is used.
            if (appRequest.getRequestId() != null) {
                try {
                    // Constructing it loads the static password and salt that the static
                    // getEncryptedData call below depends on.
                    securityUitls = new SecurityUitls(context);
                    encryptedPin = SecurityUitls.getEncryptedData(appRequest.getPin());
                    encryptedAccount = SecurityUitls.getEncryptedData(appRequest.getFromAccount());
                    // The caller's AppRequest is overwritten with ciphertext, so running a second
                    // task with the same object would encrypt the already encrypted values.
                    appRequest.setPin(encryptedPin);
                    appRequest.setFromAccount(encryptedAccount);
                } catch (Exception ex) {
                    return "{\"responseCode\":" + ResponseCodeEnum.INTERNAL_ERROR.getValue() + "}";
                }
            } else {
                try {
                    psecurity = new Psecurity(context);
                    encryptedPin = psecurity.getEncryptedData(appRequest.getPin());
                    encryptedAccount = psecurity.getEncryptedData(appRequest.getFromAccount());
                    appRequest.setPin(encryptedPin);
                    appRequest.setFromAccount(encryptedAccount);
                } catch (NoSuchAlgorithmException e) {
                    return "{\"responseCode\":" + ResponseCodeEnum.INTERNAL_ERROR.getValue() + "}";
                } catch (InvalidKeySpecException e) {
                    return "{\"responseCode\":" + ResponseCodeEnum.INTERNAL_ERROR.getValue() + "}";
                }
            }

            // The Gson JSON text is parsed into a JSONObject and written back out as the request
            // body.
            JSONObject appFinalRequest = new JSONObject(RequestResponseUtils.getJsonString(appRequest));
            HttpsURLConnection conn = (HttpsURLConnection) conUrl.openConnection();
            conn.setReadTimeout(30000 /* milliseconds */);
            conn.setConnectTimeout(30000 /* milliseconds */);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setDoInput(true);
            conn.setDoOutput(true);
            // The body must be written and closed before getResponseCode, which completes the
            // exchange and reads the status.
            OutputStream os = conn.getOutputStream();
            BufferedWriter writer = new BufferedWriter(
                    new OutputStreamWriter(os, StandardCharsets.UTF_8));
            writer.write(String.valueOf(appFinalRequest));

            writer.flush();
            writer.close();
            os.close();
            int responseCode = conn.getResponseCode();
            // Any status other than 200 maps to the FAIL code without reading the body.
            if (responseCode == HttpsURLConnection.HTTP_OK) {

                BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                StringBuffer sb = new StringBuffer("");
                String line = "";
                publishProgress(0);
                // Only the first line of the response is read
                while ((line = in.readLine()) != null) {
                    publishProgress(0);
                    sb.append(line);
                    break;
                }
                in.close();
                return sb.toString();
            }else{
                progressDiag.dismiss();
                return "{\"responseCode\":" + ResponseCodeEnum.FAIL.getValue() + "}";
            }
        } catch (Exception e) {
            progressDiag.dismiss();
            return "{\"responseCode\":" + ResponseCodeEnum.INTERNAL_ERROR.getValue() + "}";
        }
    }

    /**
     * Runs on the UI thread with whatever doInBackground returned; error strings built there reach
     * onSuccess like any reply, so callers must inspect responseCode. With no callback the result
     * is dropped.
     */
    @Override
    protected void onPostExecute(String res) {
        progressDiag.dismiss();
        if (postRequestCallback != null) {
            if (mException == null) {
                progressDiag.dismiss();
                postRequestCallback.onSuccess(res);
            } else {
                postRequestCallback.onFailure(mException);
            }
        }
    }

    /**
     * Runs on the UI thread before doInBackground and creates the dialog that later steps dismiss
     * or update.
     */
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
        ActivityUtil.showToast(context, "The request was cancelled");
    }

    private void loopRunLag() {
        try {
            Thread.sleep(1000);
        } catch (Exception e) {
            System.out.print(e);
        }
    }

}
