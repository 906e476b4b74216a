/*
 * Turns a Uri into a file path. File Uris give their path, and content Uris are looked up in the
 * DATA column. Document Uris are first rewritten to a MediaStore images query by their id.
 */
package com.jalvedex.instasquarenow.screen;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Finds the file path behind a Uri, or null where there is none.
 */
public class UriPathResolver {

    public static String getPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return null;
        }
        String selection = null;
        String[] selectionArgs = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // A document id such as "image:42" names the MediaStore row 42.
            String id = DocumentsContract.getDocumentId(uri);
            selection = MediaStore.Images.Media._ID + " = ?";
            // Takes what follows the last colon; an id without a colon is used whole.
            selectionArgs = new String[]{id.substring(id.lastIndexOf(':') + 1)};
            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }
        // try-with-resources closes the cursor, and a null cursor falls through to the null
        // return.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        }
        return null;
    }
}
