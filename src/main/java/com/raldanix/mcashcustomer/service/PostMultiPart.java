/*
 * Uploads registration images as a multipart POST off the UI thread and reports the server's text
 * reply through a PostRequestCallback. doInBackground casts the request body to
 * RegistrationRequest and writes each needed Bitmap to a JPEG file in the app cache with
 * createFile. It then attaches the files and text fields and reads the whole response with
 * getContent. Whether a profile picture name is set decides which images are sent. If the catch
 * block sets mException, onPostExecute calls onFailure instead of onSuccess.
 */
package com.raldanix.mcashcustomer.service;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.raldanix.mcashcustomer.Enum.ResponseCodeEnum;
import com.raldanix.mcashcustomer.bean.RegistrationRequest;
import com.raldanix.mcashcustomer.service.callbacks.PostRequestCallback;
import com.raldanix.mcashcustomer.util.ActivityUtil;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;

public class PostMultiPart  extends AsyncTask<String, Integer, String> {

    private ProgressDialog progressDiag;

    private Context context;
    private PostRequestCallback postRequestCallback;
    private Exception mException;
    private Object requestBody;

    private HttpClient client;
    private HttpResponse response;
    /**
     * The request URL is apiUrl with accessToken appended directly, with no separator added.
     */
    private  String apiUrl, accessToken;


    public PostMultiPart(Context context, PostRequestCallback postRequestCallback, Object requestBody, String apiUrl, String accessToken){
        this.context = context;
        this.postRequestCallback = postRequestCallback;
        this.requestBody = requestBody;
        this.apiUrl = apiUrl;
        this.accessToken = accessToken;
    }


    @Override
    protected String doInBackground(String... params) {

        try {


            // A body of any other type throws ClassCastException, which the catch below turns into
            // a failure callback.
            RegistrationRequest request = (RegistrationRequest) this.requestBody;



            client = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(apiUrl + accessToken);
            MultipartEntityBuilder builder = MultipartEntityBuilder.create();
            builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
            // An empty or null profile picture name selects the upload with the nidFront and
            // nidBack parts. Otherwise the profile picture is sent together with the gender and
            // prof text fields.
            if (TextUtils.isEmpty(request.getProfilePictureName())) {

                File nidFront = createFile(request.getNidFront(), request.getNidFrontName());
                File nidBack = createFile(request.getNidBack(), request.getNidBackName());
                FileBody nidFrontFB = new FileBody(nidFront);
                FileBody nidBackFB = new FileBody(nidBack);
                builder.addPart("nidFront", nidFrontFB);
                builder.addPart("nidBack", nidBackFB);
            } else {
                File prof = createFile(request.getProfilePicture(), request.getProfilePictureName());
                FileBody profFB = new FileBody(prof);
                builder.addPart("profPic", profFB);
                builder.addTextBody("gender", request.getReferenceText());
                builder.addTextBody("prof", request.getRequestId());

            }
            // The mobile field is added in both branches.
            builder.addTextBody("mobile", request.getFromAccount());
            httpPost.setEntity(builder.build());
            response = client.execute(httpPost);


            return getContent(response);


        } catch (Exception e) {
            // Any failure, such as a cache file write or a network error, stores the exception so
            // that onFailure is called. The returned title reaches only onPostExecute and its
            // super call, not the callback.
            this.mException = e;
            progressDiag.dismiss();
            return ResponseCodeEnum.SERVER_TOKEN_ERROR.getTitle();
        }
    }

    /**
     * Writes the bitmap as JPEG at quality 30 into the cache directory under fileName and returns
     * that file. If a file with that name already exists, createNewFile returns false and the
     * FileOutputStream overwrites it, so repeated uploads with the same name reuse one cache file.
     */
    private File createFile(Bitmap bitmap, String fileName) throws IOException{
        File file = new File(context.getCacheDir(), fileName);
        file.createNewFile();

        //Convert bitmap to byte array
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 30, bos);
        byte[] bitmapdata = bos.toByteArray();

//write the bytes in file

        FileOutputStream fos = new FileOutputStream(file);
        fos.write(bitmapdata);
        fos.flush();
        fos.close();

            return file;
    }

    // read server's response
    private static String getContent(HttpResponse response) throws IOException {

        // Reads every line of the entity and joins them with newlines. The final trim drops the
        // trailing one, so the lines "a" and "b" give "a\nb", and an empty body gives an empty
        // string.
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                response.getEntity().getContent()));

        String line = "";
        String content = "";

        while ((line = reader.readLine()) != null) {
            content += line + "\n";
        }

        return content.trim();
    }


    @Override
    protected void onPostExecute(String result) {

        if (postRequestCallback != null){
            if(this.mException==null)
            {
                // Only the success path dismisses here. On failure, the catch block in
                // doInBackground has already dismissed the dialog.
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
        ActivityUtil.showToast(context, "The request was cancelled");
    }
}
