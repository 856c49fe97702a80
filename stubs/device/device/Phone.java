package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract;
import android.text.method.PasswordTransformationMethod;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.raldanix.mcashcustomer.activity.SplashScreen;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the phone and the Android system around the app, run under Robolectric: it starts the launcher, brings each
 * activity the app starts to the front (with the usual task flags), hands results back to the screen that asked for them,
 * and lets a user (a test, or the README's start) type, tap and read the screen. Intents for other apps (contact picker,
 * image picker, browser, dialer) wait in {@link #outside} for the user to answer. The user granted the app's permissions
 * when installing it. The phone holds a few contacts ({@link PhoneContacts}), and its camera reads the QR code a user
 * points it at for the app's scanner. The app's AsyncTasks run their network calls as soon as they are started.
 */
public class Phone {

    private static class Screen {
        final ActivityController<? extends Activity> controller;
        final Activity requester;
        final Intent intent;
        final int requestCode;
        boolean resumed;

        Screen(ActivityController<? extends Activity> controller, Activity requester, Intent intent, int requestCode) {
            this.controller = controller;
            this.requester = requester;
            this.intent = intent;
            this.requestCode = requestCode;
        }

        Activity activity() {
            return controller.get();
        }
    }

    /** An intent the app sent to another app, and the screen that waits for its result (requestCode -1: none). */
    public static class Outside {
        public final Intent intent;
        public final Activity requester;
        public final int requestCode;

        Outside(Intent intent, Activity requester, int requestCode) {
            this.intent = intent;
            this.requester = requester;
            this.requestCode = requestCode;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Screen> stack = new ArrayList<>();
    public final List<Outside> outside = new ArrayList<>();
    private Activity last;
    private int toasts;
    /** The QR code image the last screen that showed one (GenerateQrCode's ivQrCode) held. */
    private Bitmap shownQr;

    public Phone() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                shadowOf(app).grantPermissions(info.requestedPermissions);
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        toasts = ShadowToast.shownToastCount();
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
    }

    /** Taps the launcher icon: SplashScreen starts. */
    public Phone launch() {
        return launch(new Intent(app, SplashScreen.class));
    }

    /** Starts an activity the way the system or another app would. */
    public Phone launch(Intent intent) {
        start(intent, null, -1);
        return settle();
    }

    /** The activity in front, or null when the app has no screen left. */
    public Activity screen() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (!stack.get(i).activity().isFinishing()) {
                return stack.get(i).activity();
            }
        }
        return null;
    }

    /** Runs the main thread until nothing more happens: posted work, started and finished activities. */
    public Phone settle() {
        for (int round = 0; round < 100; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = false;
            IntentForResult next;
            while (last != null && (next = shadowOf(last).getNextStartedActivityForResult()) != null) {
                start(next.intent, screen() != null ? screen() : last, next.requestCode);
                changed = true;
            }
            for (Screen s : new ArrayList<>(stack)) {
                if (s.activity().isFinishing()) {
                    close(s);
                    changed = true;
                }
            }
            if (!stack.isEmpty()) {
                Screen top = stack.get(stack.size() - 1);
                if (!top.resumed) {
                    top.controller.restart().resume();
                    top.resumed = true;
                    changed = true;
                }
            }
            if (!changed) {
                break;
            }
        }
        return this;
    }

    /** Lets time pass on the phone (the splash delay, the idle logout). */
    public Phone wait(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
        return settle();
    }

    private void start(Intent intent, Activity requester, int requestCode) {
        Class<? extends Activity> cls = appActivity(intent);
        if (cls == null) {
            outside.add(new Outside(intent, requester, requestCode));
            return;
        }
        int flags = intent.getFlags();
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (Screen s : new ArrayList<>(stack)) {
                s.activity().finish();
                close(s);
            }
        } else if ((flags & (Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)) != 0) {
            Screen found = null;
            for (Screen s : stack) {
                if (s.activity().getClass() == cls && !s.activity().isFinishing()) {
                    found = s;
                }
            }
            if (found != null && (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
                for (int i = stack.size() - 1, at = stack.indexOf(found); i >= at; i--) {
                    Screen s = stack.get(i);
                    s.activity().finish();
                    close(s);
                }
            } else if (found != null) {
                pauseTop();
                stack.remove(found);
                stack.add(found);
                found.controller.newIntent(intent);
                return;
            }
        }
        pauseTop();
        Screen screen = new Screen(Robolectric.buildActivity(cls, intent), requester, intent, requestCode);
        stack.add(screen);
        screen.controller.setup();
        screen.resumed = true;
        last = screen.activity();
    }

    @SuppressWarnings("unchecked")
    private Class<? extends Activity> appActivity(Intent intent) {
        if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(app.getPackageName())) {
            return null;
        }
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private void pauseTop() {
        if (!stack.isEmpty()) {
            Screen top = stack.get(stack.size() - 1);
            if (top.resumed && !top.activity().isFinishing()) {
                rememberQr(top.activity());
                top.controller.pause().stop();
                top.resumed = false;
            }
        }
    }

    private void close(Screen s) {
        if (!stack.remove(s)) {
            return;
        }
        Activity a = s.activity();
        rememberQr(a);
        if (s.resumed) {
            s.controller.pause();
        }
        s.controller.stop().destroy();
        if (s.requester != null && s.requestCode >= 0) {
            deliver(s.requester, s.intent, s.requestCode, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        }
        if (last == a) {
            last = screen() != null ? screen() : last;
        }
    }

    /** Hands an activity result to the screen that asked for it. */
    public Phone deliver(Activity requester, Intent request, int requestCode, int resultCode, Intent data) {
        if (!requester.isFinishing()) {
            shadowOf(requester).receiveResult(request, resultCode, data);
        }
        return settle();
    }

    /** Answers the newest intent sent to another app (a picker) with a result for the screen that waits for it. */
    public Phone answer(int resultCode, Intent data) {
        Outside o = outside.remove(outside.size() - 1);
        return deliver(o.requester, o.intent, o.requestCode, resultCode, data);
    }

    // ---- what a user does ----

    /** The view with this id name: in the dialog in front if there is one, else on the screen. */
    public View view(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        Dialog dialog = dialog();
        View v = null;
        if (dialog != null && id != 0) {
            v = dialog.findViewById(id);
        }
        if (v == null && id != 0 && screen() != null) {
            v = screen().findViewById(id);
        }
        if (v == null) {
            throw new IllegalArgumentException("no view '" + idName + "' on " + describe());
        }
        return v;
    }

    public Phone type(String idName, String text) {
        View v = view(idName);
        v.requestFocus();
        ((TextView) v).setText(text);
        return settle();
    }

    public Phone tap(String idName) {
        View v = view(idName);
        if (v instanceof CompoundButton && !(v.hasOnClickListeners())) {
            ((CompoundButton) v).setChecked(true);
        } else {
            v.performClick();
        }
        return settle();
    }

    /** Presses the keyboard's Done key in a text field. */
    public Phone done(String idName) {
        ((TextView) view(idName)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        return settle();
    }

    /** Chooses an item of a spinner or a list, or a suggestion of a field that offers them, by its position. */
    public Phone choose(String idName, int position) {
        View v = view(idName);
        if (v instanceof AutoCompleteTextView) {
            AutoCompleteTextView field = (AutoCompleteTextView) v;
            field.showDropDown();
            field.setListSelection(position);
            field.performCompletion();
            return settle();
        }
        AdapterView<?> list = (AdapterView<?>) v;
        if (list instanceof Spinner) {
            ((Spinner) list).setSelection(position);
        } else {
            list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
        }
        return settle();
    }

    /** Taps a button of the alert dialog in front: "positive", "negative" or "neutral". */
    public Phone answerDialog(String which) {
        AlertDialog dialog = (AlertDialog) dialog();
        int button = which.equals("positive") ? AlertDialog.BUTTON_POSITIVE
                : which.equals("negative") ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_NEUTRAL;
        dialog.getButton(button).performClick();
        return settle();
    }

    /** Sets the date picker in front to this day and taps its OK. */
    public Phone pickDate(LocalDate day) {
        ((DatePickerDialog) dialog()).updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        return answerDialog("positive");
    }

    /** Picks the contact with this name in the contact picker the app opened: the picker answers with its Uri. */
    public Phone pickContact(String name) {
        pickerOpen(Intent.ACTION_PICK, "contact picker");
        for (String[] c : PhoneContacts.CONTACTS) {
            if (c[1].equalsIgnoreCase(name)) {
                return answer(Activity.RESULT_OK, new Intent().setData(
                        ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(c[0]))));
            }
        }
        throw new IllegalArgumentException("no contact named " + name);
    }

    /** Answers the newest image picker (ACTION_GET_CONTENT, image/*): the user picks a plain photo from the phone's pictures. */
    public Phone pickImage() {
        pickerOpen(Intent.ACTION_GET_CONTENT, "image picker");
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        File photo = new File(pictures, "IMG_" + System.nanoTime() + ".jpg");
        Bitmap image = Bitmap.createBitmap(800, 500, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.LTGRAY);
        try (OutputStream out = new FileOutputStream(photo)) {
            image.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    private void pickerOpen(String action, String what) {
        if (outside.isEmpty() || !action.equals(outside.get(outside.size() - 1).intent.getAction())) {
            throw new IllegalStateException("no " + what + " is open");
        }
    }

    /** The camera of the scanner in front reads a QR code that holds this text. */
    public Phone scan(String text) {
        return scan(new Result(text, null, null, BarcodeFormat.QR_CODE));
    }

    /** The camera of the scanner in front reads the QR code the phone last showed (GenerateQrCode's image). */
    public Phone scanQr() {
        if (shownQr == null) {
            throw new IllegalStateException("no QR code was shown");
        }
        int[] pixels = new int[shownQr.getWidth() * shownQr.getHeight()];
        shownQr.getPixels(pixels, 0, shownQr.getWidth(), 0, 0, shownQr.getWidth(), shownQr.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(shownQr.getWidth(), shownQr.getHeight(), pixels)));
        try {
            return scan(new QRCodeReader().decode(image));
        } catch (NotFoundException | ChecksumException | FormatException e) {
            throw new IllegalStateException("the QR code shown could not be read", e);
        }
    }

    private Phone scan(Result result) {
        if (!(screen() instanceof ZXingScannerView.ResultHandler)) {
            throw new IllegalStateException("no scanner is open on " + describe());
        }
        ((ZXingScannerView.ResultHandler) screen()).handleResult(result);
        return settle();
    }

    private void rememberQr(Activity a) {
        int id = app.getResources().getIdentifier("ivQrCode", "id", app.getPackageName());
        View v = id == 0 ? null : a.findViewById(id);
        Drawable d = v instanceof ImageView ? ((ImageView) v).getDrawable() : null;
        Bitmap b = d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
        if (b != null) {
            shownQr = b;
        }
    }

    public Phone back() {
        Dialog dialog = dialog();
        if (dialog != null) {
            dialog.onBackPressed();
        } else {
            screen().onBackPressed();
        }
        return settle();
    }

    /** Chooses an item of the options menu (the toolbar's overflow). */
    public Phone menu(String idName) {
        shadowOf(screen()).clickMenuItem(app.getResources().getIdentifier(idName, "id", app.getPackageName()));
        return settle();
    }

    /** Opens the drawer and chooses one of its items. */
    public Phone drawer(String idName) {
        NavigationView nav = (NavigationView) view("nav_view");
        MenuItem item = nav.getMenu().findItem(app.getResources().getIdentifier(idName, "id", app.getPackageName()));
        ((NavigationView.OnNavigationItemSelectedListener) screen()).onNavigationItemSelected(item);
        return settle();
    }

    /** One frame of the user's face before the front camera ({@link FaceCamera}), eyes open by these probabilities (0 to 1). */
    public Phone eyes(float left, float right) {
        FaceCamera.frame(screen(), FaceCamera.face(left, right));
        return settle();
    }

    /** Blinks before the front camera, frame by frame: eyes open, closed, open again; so many times. */
    public Phone blink(int times) {
        for (int i = 0; i < times; i++) {
            eyes(0.95f, 0.95f).eyes(0.1f, 0.1f).eyes(0.95f, 0.95f);
        }
        return this;
    }

    /** The dialog in front, or null. */
    public Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The toast shown since the last look, or null. */
    public String toast() {
        if (ShadowToast.shownToastCount() == toasts) {
            return null;
        }
        toasts = ShadowToast.shownToastCount();
        return ShadowToast.getTextOfLatestToast();
    }

    /** What the user sees: the screen's name, its visible texts, the dialog in front and a new toast. */
    public String describe() {
        StringBuilder out = new StringBuilder();
        Activity a = screen();
        out.append("screen: ").append(a == null ? "(none: the app is closed)" : a.getClass().getSimpleName()).append('\n');
        if (a != null) {
            texts(a.getWindow().getDecorView(), out, "  ");
        }
        Dialog d = dialog();
        if (d != null) {
            out.append("dialog:\n");
            texts(d.getWindow().getDecorView(), out, "  ");
        }
        String toast = toast();
        if (toast != null) {
            out.append("toast: ").append(toast).append('\n');
        }
        for (Outside o : outside) {
            out.append("sent to another app: ").append(o.intent).append('\n');
        }
        return out.toString();
    }

    private void texts(View v, StringBuilder out, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String name = v.getId() > 0 ? name(v.getId()) : null;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String text = t.getText().toString();
            if (t.getTransformationMethod() instanceof PasswordTransformationMethod) {
                text = text.replaceAll(".", "*");
            }
            if (text.isEmpty() && t.getHint() != null) {
                text = "[" + t.getHint() + "]";
            }
            if (!text.isEmpty() || v instanceof EditText) {
                out.append(indent).append(name != null ? name + ": " : "").append(text.replace('\n', ' '));
                if (t.getError() != null) {
                    out.append("  (error: ").append(t.getError()).append(')');
                }
                if (v instanceof AutoCompleteTextView && ((AutoCompleteTextView) v).isPopupShowing()) {
                    ListAdapter suggestions = ((AutoCompleteTextView) v).getAdapter();
                    out.append("  (suggestions:");
                    for (int i = 0; i < suggestions.getCount(); i++) {
                        out.append(' ').append(suggestions.getItem(i));
                    }
                    out.append(')');
                }
                if (v instanceof CompoundButton && ((CompoundButton) v).isChecked()) {
                    out.append("  (checked)");
                }
                if (!v.isEnabled()) {
                    out.append("  (locked)");
                }
                out.append('\n');
            }
        } else if (v instanceof ListView) {
            ListView list = (ListView) v;
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                texts(list.getAdapter().getView(i, null, list), out, indent + "- ");
            }
        } else if (v instanceof Spinner && ((Spinner) v).getSelectedItem() != null) {
            out.append(indent).append(name).append(": ").append(((Spinner) v).getSelectedItem()).append('\n');
        } else if (v instanceof ViewGroup && !(v instanceof AdapterView)) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                texts(g.getChildAt(i), out, indent);
            }
        }
    }

    private String name(int id) {
        try {
            return app.getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
