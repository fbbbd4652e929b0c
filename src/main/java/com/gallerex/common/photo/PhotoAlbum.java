/*
 * Named group of device photos kept in the order they were added. The library scan fills it
 * through addPhoto, and callers read it back as a list, a cover bitmap or a count.
 */
package com.gallerex.common.photo;

import android.content.ContentResolver;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PhotoAlbum
{
    private String          name;
    private List<PhotoItem> photos = new ArrayList<PhotoItem>();

    public PhotoAlbum(String name)
    {
        this.name = name;
    }

    public Bitmap getCover(ContentResolver cr)
    {
        // The cover is the micro thumbnail of the first photo added; an empty album has no cover
        // and yields null.
        return photos.size() > 0 ? photos.get(0).getMicroThumbnail(cr)
                : null;
    }

    /**
     * Linear scan that returns the first photo whose id equals the given one, or null if none
     * does.
     */
    public PhotoItem findPhoto(String id)
    {
        for (Iterator iterator = photos.iterator(); iterator.hasNext();)
        {
            PhotoItem photo = (PhotoItem) iterator.next();
            if (photo.getId().equals(id))
                return photo;
        }

        return null;
    }

    public String getName()
    {
        return name;
    }

    public void addPhoto(PhotoItem photo)
    {
        photos.add(photo);
    }

    /**
     * Returns the live list, so changes the caller makes alter the album itself.
     */
    public List<PhotoItem> getPhotos()
    {
        return photos;
    }

    /**
     * For example, three photos give "3 photos".
     */
    public String getSummary()
    {
        return photos.size() + " photos";
    }
}
