/*
 * Shows one album's photos as a grid of rows in a ListView. The user can mark a single photo or
 * take a new one with the camera, and the chosen photo's id goes back through PreferenceCache
 * under "PhotoIdTag" before the screen goes back. onResume reads the album name from the
 * "AlbumNameTag" memory string, builds rows with getPhotoItems and refills ImageAdapter, whose
 * fill binds each row's PhotoViews and starts AsyncPhoto thumbnail loads. The selection lives in
 * the adapter's m_nSelectRow and m_nSelectCol, which the Done button reads through
 * getSelectedPhoto. A capture runs showAddImage, then onActivityResult, then processImage, with
 * m_urlImage carrying the inserted media row between those calls.
 */
package com.gallerex.fragments;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gallerex.app.BaseApplication;
import com.gallerex.common.log.Logger;
import com.gallerex.common.photo.PhotoAlbum;
import com.gallerex.common.photo.PhotoItem;
import com.gallerex.common.photo.PhotoLibrary;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.control.TextView.FDTTextView;
import com.gallerex.forex.AppResources;
import com.gallerex.image.ToastTask;
import com.gallerex.thridparty.im.util.ChatHelper;

import java.util.ArrayList;
import java.util.List;

public class Fragment_Timelines_Upload_Photo extends BaseFragment {

    /**
     * Request code given to startActivityForResult in showAddImage; onActivityResult acts only on
     * results carrying it.
     */
    private static final int CODE_CAMERA = 888;
    /**
     * Content URI of the media row inserted before the camera starts. showAddImage sets it to null
     * before each insert, and it is set to null again after a cancelled capture's row is deleted.
     */
    public Uri m_urlImage;

    /**
     * Argument key for a custom title; when it is absent or empty the title bar shows the
     * Upload_Photo_title string instead.
     */
    public static final String TITLE = "title";

    private ListView m_listView;
    private ImageAdapter m_adapter;
    /**
     * Cells per row; it is also passed to ImageAdapter, so getPhotoItems and the adapter split
     * rows the same way.
     */
    private int m_nColumnCount = 4;
    private String m_strDefaultTitle;

    private TextView m_tvName;

    /************************************************************************
     * Override Methods
     ************************************************************************/

    @Override
    public View getTitleBar() {
        FrameLayout titleBar = new FrameLayout(getActivity());
        titleBar.setBackgroundColor(Color.BLACK);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        titleBar.setLayoutParams(params);
        View contentView = LayoutInflater.from(getActivity()).inflate(
                AppResources.Layout.title_bar_select_photo, titleBar);

        contentView.findViewById(AppResources.Id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseApplication.getInstance().getServiceManager().openViewAt(85004,
                        null,
                        false
                );

            }
        });
        FDTTextView textView = (FDTTextView) contentView.findViewById(AppResources.Id.title);
        if (TextUtils.isEmpty(m_strDefaultTitle)) {
            textView.setText(AppResources.StringIds.Upload_Photo_title);
        } else {
            textView.setText(m_strDefaultTitle);
        }

        // Hides the back control wired above, so its handler does not run from this title bar; the
        // uploadphoto_back_albums control set in onCreateView opens the same view.
        contentView.findViewById(AppResources.Id.ll_back).setVisibility(View.GONE);

        Button btnOK = (Button) contentView.findViewById(AppResources.Id.btn_confirm);

        btnOK.setText(AppResources.StringIds.Upload_Photo_Done);
        btnOK.setVisibility(View.VISIBLE);
        // Done stores the selected photo's id for the caller, leaves "PhotoIdTag" untouched when
        // nothing is selected, and goes back either way.
        btnOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PhotoItem item = m_adapter.getSelectedPhoto();
                if (item != null) {
                    PreferenceCache.getInstance().putMemoryString("PhotoIdTag", item.getId());
                }
                BaseApplication.getInstance().getServiceManager().goBack();
            }
        });

        return titleBar;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are optional; without them m_strDefaultTitle stays null and the default title
        // is used.
        if (getArguments() != null) {
            m_strDefaultTitle = getArguments().getString(TITLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(AppResources.Layout.timelines_upload_photo, container, false);

        m_tvName = (TextView) rootView.findViewById(AppResources.Id.uploadphoto_albums_name_tv);
        m_listView = (ListView) rootView.findViewById(AppResources.Id.uploadphoto_photo_lv);
        // The adapter starts empty and rows are added in onResume, so every return to this screen
        // reloads the album.
        m_adapter = new ImageAdapter(getActivity(), new ArrayList<List<PhotoItem>>(), m_nColumnCount);
        m_listView.setDivider(null);
        m_listView.setDividerHeight(0);
        m_listView.setAdapter(m_adapter);

        rootView.findViewById(AppResources.Id.uploadphoto_back_albums).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseApplication.getInstance().getServiceManager().openViewAt(85004,
                        null,
                        false
                );
            }
        });

        return rootView;
    }

    @Override
    public boolean needClearTask() {
        return false;
    }

    @Override
    public void loginOK() {
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Resets the album name to empty; onResume treats an empty name as "Camera", so the next
        // instance of this screen starts from that album.
        PreferenceCache.getInstance().putMemoryString("AlbumNameTag", "");
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refresh album items data
        String name =
                PreferenceCache.getInstance().getMemoryString("AlbumNameTag", "Camera");
        // The default passed to getMemoryString covers only a missing key, so an empty string,
        // such as the one onDestroy stores, also has to map to "Camera".
        if (name.equals("")) name = "Camera";
        m_tvName.setText(name);
        m_adapter.clear();
        m_adapter.addAll(getPhotoItems(name));
        // Setting the adapter again and scrolling to row 0 shows the reloaded album from its top
        // rather than at the old scroll offset.
        m_listView.setAdapter(m_adapter);
        m_listView.setSelectionFromTop(0, 0);
        m_adapter.notifyDataSetChanged();
    }

    /**************************************************************************
     * Splits the album's photos into rows of m_nColumnCount items,
     * with the camera button as the first item.
     **************************************************************************/
    private List<List<PhotoItem>> getPhotoItems(String name) {
        // Example with 4 columns and an album of 6 photos: the list holds 7 items, indices 0 to 3
        // form row 0 and 4 to 6 form row 1 with 3 items; fill leaves the missing fourth cell blank
        // and unclickable.
        List<List<PhotoItem>> output = new ArrayList<List<PhotoItem>>();

        PhotoAlbum album = PhotoLibrary.getInstance().getAlbum(name);

        // An unknown album name still yields one row holding only the camera cell, so a photo can
        // always be taken.
        if (album == null) {
            List<PhotoItem> rowitems = new ArrayList<PhotoItem>();
            rowitems.add(0, PhotoItem.createCamera());
            output.add(rowitems);
        } else {
            List<PhotoItem> photos = new ArrayList<PhotoItem>();
            photos.add(0, PhotoItem.createCamera());
            photos.addAll(album.getPhotos());

            int count = photos.size();
            List<PhotoItem> rowitems = null;
            for (int i = 0; i < count; i++) {
                // A new row starts at each multiple of the column count; other indices go into the
                // row at i / m_nColumnCount, which is the last row created.
                if (i % m_nColumnCount == 0) {
                    rowitems = new ArrayList<PhotoItem>();
                    output.add(rowitems);
                }
                else {
                    rowitems = output.get(i / m_nColumnCount);
                }
                rowitems.add(photos.get(i));
            }
        }

        return output;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed capture only removes the media row inserted for it.
        if (requestCode == CODE_CAMERA && resultCode == Activity.RESULT_OK) {
            // The camera wrote into the row inserted by showAddImage, so processImage can read
            // that row's id.
            processImage(m_urlImage);
        } else if (requestCode == CODE_CAMERA && m_urlImage != null) {
            getActivity().getContentResolver().delete(m_urlImage, null, null);
            m_urlImage = null;
        }
    }

    private void processImage(Uri in) {
        // Reload the photo library so the new photo can be found
        PhotoLibrary.getInstance().loadAlbums(getActivity());

        String id = null;
        try {
            // Only the _ID column is read. Any exception, such as an empty or null cursor, returns
            // without storing an id or leaving the screen; an out-of-memory error also shows a
            // toast.
            Cursor cursor = getActivity().getContentResolver().query(in, new String[] { MediaStore.Images.Media._ID }, null, null, null);
            cursor.moveToFirst();
            id = cursor.getString(0);
            cursor.close();
        } catch (OutOfMemoryError e) {
            Toast.makeText(BaseApplication.getInstance(), "Out Of Memory! Please try again!", Toast.LENGTH_SHORT).show();
            return;
        } catch (Exception e) {
            return;
        }

        // The id is stored before the rotation step, so the caller gets the new photo whether or
        // not a rotated copy is made below.
        PreferenceCache.getInstance().putMemoryString("PhotoIdTag", id);

        // The lookup depends on the loadAlbums call at the top having picked up the new image.
        PhotoItem item = PhotoLibrary.getInstance().findPhotoById(id);
        // The copy path drops only the file name's extension, e.g. "/x/img.jpg"
        // becomes "/x/imgtemp.jpg".
        String newPathName = item.getPath().replaceFirst("\\.[^./]*$", "") + "temp.jpg";
        // Only a non-zero EXIF rotation writes a rotated copy to newPathName, and the item's path
        // is then pointed at that copy.
        int degree = ChatHelper.readExifRotation(item.getPath());
        if (degree != 0) {
            // Garbage collection is requested around the decode and rotation to free memory for
            // the bitmaps.
            System.gc();
            Bitmap rotateImg = ChatHelper.rotateBitmap(degree, ChatHelper.decodeSampledBitmap(item.getPath()));
            ChatHelper.saveBitmap(rotateImg, newPathName);
            item.setPath(newPathName);
            System.gc();
        }

        // A capture ends the picker straight away; the user does not confirm it with Done.
        BaseApplication.getInstance().getServiceManager().goBack();
    }

    private void showAddImage() {
        // Cleared first so that a failed insert leaves no stale URI for onActivityResult to
        // process or delete.
        m_urlImage = null;
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "captured_photo.jpg");
        values.put(MediaStore.Images.Media.DESCRIPTION, "Image capture by camera");
        try {
            // Inserting a MediaStore row first gives the camera app a content URI to write into
            // through EXTRA_OUTPUT.
            m_urlImage = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, m_urlImage);
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);   // set highest quality
            startActivityForResult(intent, CODE_CAMERA);
        } catch(Exception e) {
            // Any exception, from the insert or from starting the capture activity, shows the
            // Upload_Photo_Insert_SD message and no capture starts.
            new ToastTask().execute(BaseApplication.getInstance().getResources().getString(AppResources.StringIds.Upload_Photo_Insert_SD));
            e.printStackTrace();
        }
    }

    /**********************************************************************************************************************
     * --------------===============INNER CLASS ADAPTER DEFINITION===============--------------
     **********************************************************************************************************************/
    /**********************************************************************************************************************
     * ImageAdapter
     *
     * Managing the photo list and choose only one photo in the list view.
     **********************************************************************************************************************/
    class ImageAdapter extends ArrayAdapter<List<PhotoItem>> {

        /**
         * Kept as the row view's tag and holds the row's PhotoViews in column order; updateRow
         * relies on this tag to recognise a row view.
         */
        class ViewHolder {
            List<PhotoView> m_photoViewList = new ArrayList<PhotoView>(); // 0 to (m_nColumnCount -1)
        }

        /*************************************************************************
         * convert photoitem data of the row and put into its PhotoViews
         * @param convertView
         * @param position
         *************************************************************************/
        private void fill(View convertView, final int position) {

            ViewHolder vHolder = (ViewHolder) convertView.getTag();
            List<PhotoItem> itemData = getItem(position);

            for (int i = 0 ; i < m_nColumnCount; i++) {

                final PhotoView view = vHolder.m_photoViewList.get(i);

                // Global cell index; for example, row 2, column 1 with 4 columns gives 9. It is
                // stored on the ImageView so AsyncPhoto can tell whether a finished thumbnail
                // still belongs to this cell.
                int newIndex = position * m_nColumnCount + i;
                // Compared below, so re-filling the same cell, as updateRow does on selection
                // changes, only moves the border and does not reload the thumbnail.
                int oldIndex = view.m_nIndex;
                view.m_nIndex = newIndex;
                view.m_img.setTag(String.valueOf(newIndex));

                // The border marks the one selected cell; m_nSelectCol is a column index taken
                // from a PhotoView's tag.
                if (position == m_nSelectRow && i == m_nSelectCol && m_nSelectCol < vHolder.m_photoViewList.size()) {
                    view.m_border.setVisibility(View.VISIBLE);
                } else {
                    view.m_border.setVisibility(View.INVISIBLE);
                }

                PhotoItem item = null;
                // In a short last row the trailing columns get a null item.
                if (i < itemData.size()) {
                    item = itemData.get(i);
                }

                // if the image is a take photo button
                if (item != null && item.getId().equals("-1")) {
                    view.cancelQuery();
                    view.m_img.setImageResource(AppResources.drawable.photo_camera);
                    view.m_img.setScaleType(ScaleType.CENTER_INSIDE);
                    // Padding of a third of the cell width on each side; for example, 270 px cells
                    // get 90 px, which leaves the icon a third of the cell wide.
                    int padding = m_nImageWidth / 3;
                    view.m_img.setPadding(padding, padding, padding, padding);
                    view.m_border.setVisibility(View.INVISIBLE);

                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int oldSelectedRow = m_nSelectRow;
                            m_nSelectRow = -1;
                            m_nSelectCol = -1;
                            updateRow(m_listView, oldSelectedRow);

                            showAddImage();
                        }
                    });
                } else {
                    // if the image is a photo
                    if (oldIndex != newIndex) {
                        view.m_img.setScaleType(ScaleType.CENTER_CROP);
                        view.m_img.setPadding(0, 0, 0, 0);

                        try {
                            // if photo associate to an item
                            if (item != null) {
                                // The old bitmap is cleared first so a recycled cell does not show
                                // another photo while its thumbnail loads.
                                view.m_img.setImageBitmap(null);
                                view.setImage(item, m_context.getApplicationContext().getContentResolver());
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // A tap counts only once the thumbnail has loaded. Both
                                        // the new row and the previous row are refilled so the
                                        // border moves; when they are the same row, it is refilled
                                        // twice.
                                        if (((PhotoView)v).m_img.getDrawable() != null) {
                                            int oldSelectedRow = m_nSelectRow;
                                            m_nSelectRow = position;
                                            // The PhotoView's tag is the column index set in
                                            // getView, so this gives the column within the row.
                                            m_nSelectCol = Integer.parseInt(String.valueOf(v.getTag()));
                                            updateRow(m_listView, m_nSelectRow);
                                            updateRow(m_listView, oldSelectedRow);
                                        }
                                    }
                                });
                            } else {
                                view.m_img.setImageBitmap(null);
                                view.setOnClickListener(null);
                            }
                        } catch (OutOfMemoryError e) {
                            // An out-of-memory error while binding is only logged, and the cell
                            // stays blank.
                            Logger.error("Photo", "OOM - Upload Photo - Adatper - getView at " + position  +" position!");
                        }
                    }
                }
            }
        }

        /**
         * One grid cell: the image with a full-size selection border laid over it, hidden until
         * the cell is selected.
         */
        class PhotoView extends RelativeLayout {

            ImageView m_img;
            View m_border;
            AsyncPhoto m_async;
            /**
             * Global cell index last bound by fill. It is -1 before the first fill, so the first
             * bind always differs and loads the thumbnail.
             */
            int m_nIndex = -1;

            PhotoView(Context context) {
                super(context);

                // Init layouts
                m_img = new ImageView(context);
                m_img.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                m_img.setScaleType(ScaleType.CENTER_CROP);

                addView(m_img);

                m_border = new View(context);
                m_border.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                m_border.setBackgroundResource(AppResources.drawable.photo_upload_selected_border);
                m_border.setVisibility(View.INVISIBLE);

                addView(m_border);

                // An unstarted task, replaced by setImage before any load runs, so cancelQuery
                // always has a task to check.
                m_async = new AsyncPhoto(m_img);

            }

            void cancelQuery() {
                // Does nothing when there is no task or it is already cancelled; cancel(true) may
                // interrupt a running thumbnail query.
                if (m_async == null || m_async.isCancelled() == true) return;
                m_async.cancel(true);
            }

            /**
             * Replaces any pending load with a fresh task, since an AsyncTask runs only once; the
             * index is passed as a string and parsed back in doInBackground.
             */
            void setImage(PhotoItem item, ContentResolver cr) {
                cancelQuery();
                m_img.setImageBitmap(null);
                m_async = new AsyncPhoto(m_img);
                m_async.execute(item, cr, String.valueOf(m_nIndex));
            }

        }

        /*********************************************************************************************
         * Multi-query
         *
         * Handle the thumbnail query
         *********************************************************************************************/
         class AsyncPhoto extends AsyncTask<Object , Void, Bitmap> {

            ImageView m_imageView;
            PhotoItem m_Item;
            ContentResolver m_cr;
            int m_nIndex = -1;

            public AsyncPhoto(ImageView imageView) {
                m_imageView = imageView;
            }

            @Override
            protected Bitmap doInBackground(Object... params) {

                Bitmap bm = null;

                // Params are, in order, the PhotoItem, the ContentResolver and the cell index as a
                // string; a task cancelled before it starts returns null without reading them.
                if (isCancelled() == false) {

                    m_Item = (PhotoItem) params[0];
                    m_cr = (ContentResolver) params[1];
                    m_nIndex = Integer.parseInt((String)params[2]);
                    bm = m_Item.getMicroThumbnail(m_cr) ;
                }

                return bm;
            }

            @Override
            protected void onCancelled() {
                super.onCancelled();
                // m_Item and m_cr are set only once doInBackground has begun, so a task cancelled
                // before that has no thumbnail request to cancel.
                if (m_Item != null && m_cr != null) {
                    m_Item.cancelThumbnail(m_cr);
                }
            }

            @Override
            protected void onPostExecute(Bitmap bm) {
                super.onPostExecute(bm);

                // The ImageView's tag holds the index that fill last bound to it. If the view has
                // been recycled for another cell in the meantime, the two differ and the stale
                // bitmap is dropped.
                if (Integer.valueOf((String) m_imageView.getTag()) == m_nIndex) {
                    m_imageView.setImageBitmap(bm);
                }
                cancel(true);
            }
        }

        private Context  m_context ;
        /**
         * Overwritten by the constructor's columnCount; inside the adapter it shadows the
         * fragment's field of the same name.
         */
        private int  m_nColumnCount = 3;

        /**
         * Screen width divided by the column count, used as each row's height so cells are about
         * square; for example, 1080 px and 4 columns give 270 px.
         */
        private int  m_nImageWidth = 0;
        /**
         * Selected row and column; -1 in both means nothing is selected.
         */
        private int  m_nSelectRow = -1;
        private int  m_nSelectCol = -1;

        public  ImageAdapter(Context context , List<List<PhotoItem>> objects  ,int columnCount) {
            super(context , 0 , objects);
            m_context = context;
            m_nColumnCount = columnCount;

            DisplayMetrics dm = new DisplayMetrics();
            BaseApplication baseApplication = BaseApplication.getInstance();
            baseApplication.getSession().getWindowManager().getDefaultDisplay().getMetrics(dm);
            m_nImageWidth = dm.widthPixels / m_nColumnCount;
        }

        /**
         * Returns null unless both indices fall inside the current rows, which also covers a
         * selection left over after the rows change.
         */
        public PhotoItem getSelectedPhoto() {
            if (m_nSelectRow >= 0 && m_nSelectRow < getCount()) {
                List<PhotoItem> list = getItem(m_nSelectRow);
                if (m_nSelectCol >= 0 && m_nSelectCol < list.size()) {
                    PhotoItem item = list.get(m_nSelectCol);
                    return item;
                }
            }

            return null;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {

                // A row is a horizontal LinearLayout of equal-weight PhotoViews built once;
                // recycled rows only go through fill.
                LinearLayout ll = new LinearLayout(m_context);
                ll.setOrientation(LinearLayout.HORIZONTAL);
                convertView = ll;
                ViewHolder hold = new ViewHolder();

                for (int i = 0 ; i < m_nColumnCount; i++) {
                    PhotoView img = new PhotoView(m_context);
                    hold.m_photoViewList.add(img);
                    ll.addView(img, new LinearLayout.LayoutParams(0, m_nImageWidth, 1));
                    // This column-index tag is what the photo click listener turns into
                    // m_nSelectCol.
                    img.setTag(String.valueOf(i));
                }

                convertView.setTag(hold);
            }

            fill(convertView, position);

            return convertView;
        }


        public void updateRow (ListView lv, int nPosition) {
            // Refills one row in place without notifying the adapter. Rows off screen are skipped
            // because getView fills them when they scroll in, and a cleared selection's -1 falls
            // before the first visible position and is ignored.
            int wantedPosition = nPosition;
            int firstPosition = lv.getFirstVisiblePosition();
            int wantedChild = wantedPosition - firstPosition;
            // Say, first visible position is 8, you want position 10, wantedChild will now be 2
            // So that means your view is child #2 in the ViewGroup:
            if (wantedPosition < firstPosition || wantedPosition > lv.getLastVisiblePosition()) {
                // This means the desired view is not currently visible.
                return;
            }

            View wantedView = lv.getChildAt(wantedChild);
            if (wantedView == null ) {
                return;
            }
            Object obj = wantedView.getTag();
            // Only views tagged with a ViewHolder are row views built by getView.
            if (obj != null && obj instanceof ViewHolder) {
                fill(wantedView, wantedPosition);
            } else {
                return;
            }
        }

    }
}
