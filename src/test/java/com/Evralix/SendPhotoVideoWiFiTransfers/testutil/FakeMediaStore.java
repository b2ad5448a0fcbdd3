/*
 * Serves MediaStore-style queries from rows held in memory. add files each row under a table path
 * such as external/images/media. query maps the URI path to that table and keeps the rows that
 * match an id, taken from a numeric last segment or from a col=? selection. It then sorts them by
 * the first word of sortOrder and copies the asked columns into a MatrixCursor. Writes throw
 * UnsupportedOperationException.
 */
package com.Evralix.SendPhotoVideoWiFiTransfers.testutil;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * MediaStore stand-in for authority "media": rows are added per table path (e.g.
 * "external/images/media"); a query answers the asked columns, filters by a trailing id or one
 * "col=?" selection and sorts by "col [DESC]".
 */
public class FakeMediaStore extends ContentProvider {

    /**
     * Rows keep insertion order; a column a row lacks reads as null.
     */
    private final Map<String, List<Map<String, Object>>> tables = new HashMap<>();

    /** Adds a row given as column, value pairs. */
    public void add(String table, Object... pairs) {
        // pairs alternate column name and value, so they must come in an even count.
        Map<String, Object> row = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2)
            row.put((String) pairs[i], pairs[i + 1]);
        if (!tables.containsKey(table))
            tables.put(table, new ArrayList<Map<String, Object>>());
        tables.get(table).add(row);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // Drops the leading slash so the path matches the table keys used by add.
        String path = uri.getPath().substring(1);
        String id = null;
        if (uri.getLastPathSegment().matches("\\d+")) {
            id = uri.getLastPathSegment();
            path = path.substring(0, path.lastIndexOf('/'));
        } else if (selection != null && selection.endsWith("=?")) {
            id = args[0];
        }
        // A selection of album_id=? matches on album_id; anything else matches on _id. Values
        // compare as strings, so a stored 7L matches "7".
        String key = selection != null && selection.endsWith("=?") ? selection.substring(0, selection.length() - 2) : "_id";
        List<Map<String, Object>> rows = new ArrayList<>();
        if (tables.containsKey(path))
            for (Map<String, Object> row : tables.get(path))
                if (id == null || id.equals(String.valueOf(row.get(key))))
                    rows.add(row);
        if (sortOrder != null) {
            final String column = sortOrder.split(" ")[0];
            // The sign flips the whole comparison, so DESC also moves null values last. The sort
            // is stable, so equal values keep insertion order.
            final int sign = sortOrder.endsWith(" DESC") ? -1 : 1;
            Collections.sort(rows, new Comparator<Map<String, Object>>() {
                @SuppressWarnings("unchecked")
                @Override
                public int compare(Map<String, Object> a, Map<String, Object> b) {
                    // NULL sorts first, as in SQLite.
                    return sign * Comparator.nullsFirst(Comparator.<Comparable<Object>>naturalOrder())
                            .compare((Comparable<Object>) a.get(column), (Comparable<Object>) b.get(column));
                }
            });
        }
        // The caller must pass a projection: the cursor's columns and each row's values follow it.
        MatrixCursor cursor = new MatrixCursor(projection);
        for (Map<String, Object> row : rows) {
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++)
                values[i] = row.get(projection[i]);
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Only queries are served.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
