/*
 * A file that lives behind a content URI (a MediaStore entry on API 29+): the path is what the
 * store reports (or the display name), getContentUri() is where it is read and written, and
 * delete() removes the entry through the content resolver.
 */
package storage;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class ContentFile extends File {

    private final Context mContext;
    private final Uri mContentUri;

    public ContentFile(Context context, Uri contentUri, String path) {
        super(path == null ? "" : path);
        mContext = context.getApplicationContext();
        mContentUri = contentUri;
    }

    public Uri getContentUri() {
        return mContentUri;
    }

    @Override
    public boolean exists() {
        try (android.os.ParcelFileDescriptor fd = mContext.getContentResolver().openFileDescriptor(mContentUri, "r")) {
            return fd != null;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean delete() {
        try {
            return mContext.getContentResolver().delete(mContentUri, null, null) > 0;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
