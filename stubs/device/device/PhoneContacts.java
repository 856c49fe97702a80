/*
 * Serves read-only contact queries from the fixed CONTACTS list: a phone-number URI gives id and
 * number rows, and a contacts path gives id and name rows, for one id or for all.
 */
package device;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.Contacts;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the phone's contacts (the system contacts provider), registered by {@link device.Phone} for the contacts
 * authority: a few people as a user would have saved them, some under their mCash wallet number, some under their
 * mobile number. It answers the contacts table (by id) and the phone numbers of a contact; it cannot be changed.
 */
public class PhoneContacts extends ContentProvider {

    /** id, display name, number as saved. */
    static final List<String[]> CONTACTS = Arrays.asList(
            new String[]{"1", "Sajid Hasan", "019123344558"},
            new String[]{"2", "Bhai Bhai Store", "017130001112"},
            new String[]{"3", "Dhaka Fresh Mart", "017140002225"},
            new String[]{"4", "Nusrat Jahan", "+880 1812-345678"},
            new String[]{"5", "Rafiq", "01712 345678"});

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> path = uri.getPathSegments();
        if (uri.toString().startsWith(CommonDataKinds.Phone.CONTENT_URI.toString())) {
            String[] columns = projection != null ? projection : new String[]{CommonDataKinds.Phone.CONTACT_ID, CommonDataKinds.Phone.NUMBER};
            MatrixCursor cursor = new MatrixCursor(columns);
            for (String[] c : CONTACTS) {
                // Unlike the Android contacts provider, which applies selection and sortOrder as
                // SQL, this stub ignores both and filters only on selectionArgs[0] as a contact
                // id.
                if (selectionArgs == null || selectionArgs.length == 0 || c[0].equals(selectionArgs[0])) {
                    cursor.addRow(row(columns, c));
                }
            }
            return cursor;
        }
        if (!path.isEmpty() && path.get(0).equals("contacts")) {
            String id = path.size() > 1 ? path.get(path.size() - 1) : null;
            String[] columns = projection != null ? projection : new String[]{Contacts._ID, Contacts.DISPLAY_NAME};
            MatrixCursor cursor = new MatrixCursor(columns);
            for (String[] c : CONTACTS) {
                if (id == null || c[0].equals(id)) {
                    cursor.addRow(row(columns, c));
                }
            }
            return cursor;
        }
        return null;
    }

    private static Object[] row(String[] columns, String[] contact) {
        Object[] row = new Object[columns.length];
        for (int i = 0; i < columns.length; i++) {
            switch (columns[i]) {
                case Contacts._ID:
                case CommonDataKinds.Phone.CONTACT_ID:
                    row[i] = contact[0];
                    break;
                case Contacts.DISPLAY_NAME:
                    row[i] = contact[1];
                    break;
                case CommonDataKinds.Phone.NUMBER:
                    row[i] = contact[2];
                    break;
                default:
                    row[i] = null;
            }
        }
        return row;
    }

    @Override
    public String getType(Uri uri) {
        return uri.getPathSegments().size() > 1 ? Contacts.CONTENT_ITEM_TYPE : Contacts.CONTENT_TYPE;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Writes always throw here, whereas the system contacts provider accepts them.
        throw new UnsupportedOperationException("the contacts stand-in is read-only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("the contacts stand-in is read-only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("the contacts stand-in is read-only");
    }
}
