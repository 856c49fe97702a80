/*
 * Sends an AppRequest as a JSON POST off the UI thread after encrypting selected fields with
 * Psecurity, then reports the reply through a PostRequestCallback. doInBackground chooses which
 * fields to encrypt from the request id and writes the encrypted values back into the same
 * AppRequest object. Only then does it serialize requestBody to JSON, so the server receives the
 * encrypted text and the caller's object keeps it afterwards. The first line of a 200 response
 * becomes the success result. Other statuses and exceptions set mException, which makes
 * onPostExecute call onFailure.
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
import com.raldanix.mcashcustomer.util.Psecurity;
import com.raldanix.mcashcustomer.util.RequestResponseUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public class PostRequest extends AsyncTask<String, Integer, String> {

    final String TAG = getClass().getSimpleName();
    private ProgressDialog progressDiag;

    private Context context;
    private PostRequestCallback postRequestCallback;

    private Exception mException;
    private Object requestBody;
    private String apiUrl, accessToken;
    /**
     * Created fresh in each branch that encrypts. It stays null for request ids that need no
     * encryption.
     */
    private Psecurity psecurity;

    public PostRequest(Context context, PostRequestCallback postRequestCallback, Object requestBody, String apiUrl, String accessToken) {
        this.context = context;
        this.postRequestCallback = postRequestCallback;
        this.requestBody = requestBody;
        this.apiUrl = apiUrl;
        this.accessToken = accessToken;
    }


    @Override
    protected String doInBackground(String... params) {

        try {
            // The URL is apiUrl followed directly by accessToken, with no separator added.
            URL urlReq = new URL(apiUrl + accessToken);

            //encrypt fields

            AppRequest appReq = (AppRequest) this.requestBody;

            try {
                // With no request id, the else branch below encrypts the PIN and fromAccount, plus
                // toAccount and the amount when they are present.
                if (appReq.getRequestId() != null) {
                    // Ids are compared ignoring case. APP_CHANGEPIN_REQS encrypts pin, newPin and
                    // fromAccount.
                    if (appReq.getRequestId().equalsIgnoreCase(Dictionary.APP_CHANGEPIN_REQS.getTitle())) {

                        psecurity = new Psecurity(context);

                        String pin, newPin, fromAccount;
                        pin = psecurity.getEncryptedData(appReq.getPin());
                        newPin = psecurity.getEncryptedData(appReq.getNewPin());
                        fromAccount = psecurity.getEncryptedData(appReq.getFromAccount());
                        appReq.setPin(pin);
                        appReq.setNewPin(newPin);
                        appReq.setFromAccount(fromAccount);

                    } else if (appReq.getRequestId().equalsIgnoreCase(Dictionary.APP_LIMITS_REQS.getTitle())) {
                        psecurity = new Psecurity(context);

                        String fromAccount = psecurity.getEncryptedData(appReq.getFromAccount());
                        appReq.setFromAccount(fromAccount);

                    } else if (appReq.getRequestId().equalsIgnoreCase(Dictionary.APP_UPDATE_REQS.getTitle())) {

                        psecurity = new Psecurity(context);

                        String fromAccount = psecurity.getEncryptedData(appReq.getFromAccount());
                        String appVersion = psecurity.getEncryptedData(appReq.getAppVersion());
                        appReq.setFromAccount(fromAccount);
                        appReq.setAppVersion(appVersion);


                    } else if (appReq.getRequestId().equalsIgnoreCase(Dictionary.APP_OTP_REQS.getTitle())) {


                        psecurity = new Psecurity(context);

                        String fromAccount = psecurity.getEncryptedData(appReq.getFromAccount());
                        String otp =  psecurity.getEncryptedData(appReq.getOtp());
                        appReq.setFromAccount(fromAccount);
                        appReq.setOtp(otp);


                    } else if (appReq.getRequestId().equalsIgnoreCase(Dictionary.APP_SEND_OTP_REQS.getTitle())) {

                    } else if (appReq.getRequestId().equalsIgnoreCase(Dictionary.APP_FEESPAY_REQS.getTitle())) {

                    } else if (appReq.getRequestId().equalsIgnoreCase(Dictionary.APP_CHECKBALANCE_REQS.getTitle())) {

                    } else if (appReq.getRequestId().equalsIgnoreCase(Dictionary.APP_CBSACCCHECK_REQS.getTitle())) {

                    } else if (appReq.getRequestId().equalsIgnoreCase(Dictionary.APP_DEBITCHECK_REQS.getTitle())) {

                    }
                } else {
                    psecurity = new Psecurity(context);
                    String pin = psecurity.getEncryptedData(appReq.getPin());
                    String fromAccount = psecurity.getEncryptedData(appReq.getFromAccount());
                    appReq.setPin(pin);
                    appReq.setFromAccount(fromAccount);

                    // toAccount is optional. A null value is left null instead of being encrypted.
                    if (appReq.getToAccount() != null) {
                        String toAccount = psecurity.getEncryptedData(appReq.getToAccount());
                        appReq.setToAccount(toAccount);
                    }

                    // The amount field itself is not replaced. Its encrypted text is stored
                    // through setEncryptedAmount, and the amount stays unchanged.
                    if (appReq.getAmount() != null) {
                        String encryptedAmt = psecurity.getEncryptedData(String.valueOf(appReq.getAmount()));
                        appReq.setEncryptedAmount(encryptedAmt);
                    }

                }
            } catch (NoSuchAlgorithmException e) {
                // Key setup failures return the FAIL JSON without setting mException. The
                // callback's onSuccess therefore receives this string, and onPostExecute dismisses
                // the dialog.
                return "{\"responseCode\":" + ResponseCodeEnum.FAIL.getValue() + "}";
            } catch (InvalidKeySpecException e) {
                return "{\"responseCode\":" + ResponseCodeEnum.FAIL.getValue() + "}";
            }


            // Built from requestBody after encryption. appReq and requestBody are the same object,
            // so the encrypted values are the ones serialized.
            JSONObject requestOb = new JSONObject(RequestResponseUtils.getJsonString(this.requestBody));

            HttpsURLConnection connection = (HttpsURLConnection) urlReq.openConnection();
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
                // A non-200 status becomes an exception carrying the server's status message. A
                // null message becomes the text "null" through the concatenation.
                throw new Exception("" + connection.getResponseMessage());
            }


        } catch (Exception e) {
            // The FAIL JSON below is not passed to the callback, because the stored exception
            // routes onPostExecute to onFailure.
            this.mException = e;
            progressDiag.dismiss();

            return "{\"responseCode\":" + ResponseCodeEnum.FAIL.getValue() + "}";

        }

    }


    @Override
    protected void onPostExecute(String result) {
        if (postRequestCallback != null) {
            if (this.mException == null) {
                progressDiag.dismiss();
                postRequestCallback.onSuccess(result);
            } else {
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
        ActivityUtil.showToast(context, "The request was cancelled");
    }

}
