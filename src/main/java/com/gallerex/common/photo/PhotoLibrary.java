/*
 * Scans the device's external image store into albums keyed by bucket display name and keeps them
 * in one shared instance for later lookup. loadAlbums must run before getAlbum, getAlbums or
 * findPhotoById can return anything. Each call rebuilds the map from scratch.
 */
package com.gallerex.common.photo;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;

public class PhotoLibrary
{
    /**
     * Maps album name to album; only loadAlbums fills it.
     */
    private HashMap<String, PhotoAlbum> albums = new HashMap<String, PhotoAlbum>();

    private static PhotoLibrary         instance = null;

    public static PhotoLibrary getInstance()
    {
        if (instance == null)
            instance = new PhotoLibrary();
        return instance;
    }

    public PhotoAlbum getAlbum(String name)
    {
        return albums.get(name);
    }

    public void loadAlbums(Context context)
    {
        // Clearing first means photos removed from the device, and albums left empty, disappear on
        // reload.
        albums.clear();

        String[] projection = { MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                "bucket_display_name" };

        // Rows come back sorted by bucket name, but the HashMap does not keep that order.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                null,
                null,
                "bucket_display_name");

        if (cursor.moveToFirst())
        {
            int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            int bucketNameColumn = cursor.getColumnIndexOrThrow("bucket_display_name");

            do
            {
                String data = cursor.getString(dataColumn);
                String id = cursor.getString(idColumn);
                String bucketName = cursor.getString(bucketNameColumn);

                // Skip entries without a file path or with an empty file
                if (data == null)
                    continue;

                // File.length is 0 for both empty and missing files, so rows pointing at files
                // that are gone are skipped as well.
                File file = new File(data);

                if (file.length() <= 0)
                    continue;

                // An album is created on the first photo seen for its bucket, so no album is ever
                // empty.
                PhotoAlbum album = albums.get(bucketName);
                if (album == null)
                {
                    album = new PhotoAlbum(bucketName);
                    albums.put(bucketName, album);
                }
                album.addPhoto(new PhotoItem(id, data, bucketName));
            }
            while (cursor.moveToNext());
        }

        cursor.close();
    }

    public PhotoItem findPhotoById(String id)
    {
        if (!TextUtils.isEmpty(id))
        {
            // Searches the albums in map order and returns the first photo with that id; a null or
            // empty id returns null without searching.
            for (String key : albums.keySet())
            {
                PhotoItem picture = albums.get(key).findPhoto(id);
                if (picture != null)
                {
                    return picture;
                }
            }
        }
        return null;
    }

    /**
     * Returns the live map, not a copy.
     */
    public HashMap<String, PhotoAlbum> getAlbums()
    {
        return albums;
    }
}
