/*
 * Holds one MediaStore image by its id, file path and bucket name, and fetches or cancels its
 * system thumbnails by that id. The thumbnail methods parse the id as a long, so they need a
 * numeric id.
 */
package com.gallerex.common.photo;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class PhotoItem
{
    private String id;
    private String path;
    private String bucket;

    public PhotoItem(String id, String path, String bucket)
    {
        this.id = id;
        this.path = path;
        this.bucket = bucket;
    }

    // Placeholder entry standing for the camera
    public static PhotoItem createCamera()
    {
        return new PhotoItem("-1", "photo_camera", "Camera");
    }

    public Bitmap getMicroThumbnail(ContentResolver cr)
    {
        // MICRO_KIND asks for the smallest system thumbnail; the call can block while the system
        // creates it.
        return MediaStore.Images.Thumbnails.getThumbnail(cr, Long.parseLong(this.id),
                MediaStore.Images.Thumbnails.MICRO_KIND, null);
    }

    public void setPath(String path)
    {
        this.path = path;
    }

    public Bitmap getMiniThumbnail(ContentResolver cr)
    {
        return MediaStore.Images.Thumbnails.getThumbnail(cr, Long.parseLong(this.id),
                MediaStore.Images.Thumbnails.MINI_KIND, null);
    }

    public String getId()
    {
        return id;
    }

    public String getPath()
    {
        return path;
    }

    public void cancelThumbnail(ContentResolver cr)
    {
        // Only a non-null id is cancelled; a non-numeric id still throws NumberFormatException
        // from parseLong.
        if (id != null)
            MediaStore.Images.Thumbnails.cancelThumbnailRequest(cr, Long.parseLong(id));
    }

    public Uri getUri()
    {
        // Builds a file Uri straight from the stored path, so the path must be non-null.
        return Uri.fromFile(new File(path));
    }
}
