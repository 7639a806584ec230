package com.callarex.punjabiturbanphotoframes;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.system.ErrnoException;
import android.system.OsConstants;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/**
 * Plays the device's media store for the delete tests: rows of values, deleted by "_data=?".
 * Robolectric's own store deletes only by the uri's id, not by a selection on the files collection.
 * It also plays a store that this app may not write to or read from: inserts give no row and
 * opening a picture fails with EACCES.
 */
public class FakeMediaStore extends ContentProvider {
    /**
     * Tests add rows here directly, keyed by "_data"; delete() removes from this same list.
     */
    public final List<ContentValues> rows = new ArrayList<>();

    public static FakeMediaStore install() {
        // Registers under MediaStore.AUTHORITY, so media uris resolve to this provider instead of
        // Robolectric's own store.
        return Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // A null uri is how this store refuses every insert; the failed-thumbnail test relies on
        // it.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        int before = rows.size();
        // Only the exact selection "_data=?" matches, so any other selection deletes nothing and
        // returns 0.
        rows.removeIf(row -> "_data=?".equals(selection) && args[0].equals(row.getAsString("_data")));
        return before - rows.size();
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        FileNotFoundException refused = new FileNotFoundException(uri.toString());
        // The EACCES cause marks the failure as a refused read rather than a missing file.
        refused.initCause(new ErrnoException("open", OsConstants.EACCES));
        throw refused;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
