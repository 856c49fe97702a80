/*
 * Stand-in for the image picker library com.github.dhaval2404:imagepicker, which no registry
 * reachable here serves. It keeps only the calls RegStep4Activity makes:
 * ImagePicker.with(activity).crop().compress(kb).maxResultSize(w, h).start().
 * start() opens the phone's own image picker for a result, so the activity's onActivityResult gets
 * the picked image as data.getData(), as it does with the library. Cropping, compression and the
 * size cap are accepted but not applied: the picked image comes back as it is.
 */
package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.Intent;

public class ImagePicker {

    /** The request code the library uses for its result. */
    public static final int REQUEST_CODE = 2404;

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static class Builder {

        private final Activity activity;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder crop() {
            return this;
        }

        public Builder compress(int maxSize) {
            return this;
        }

        public Builder maxResultSize(int width, int height) {
            return this;
        }

        public void start() {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }
}
