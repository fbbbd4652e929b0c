/*
 * Shows the photo library's albums as a list and lets the user pick one. The adapter starts empty
 * in onCreateView and is refilled from PhotoLibrary on every onResume, so changes to the library
 * show up on return. Tapping a row stores that album's name in the in-memory preference cache
 * under AlbumNameTag and goes back, leaving the previous screen to read the choice. The title bar
 * shows a fixed Albums title with some of its buttons hidden.
 */
package com.gallerex.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gallerex.app.BaseApplication;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.common.photo.PhotoAlbum;
import com.gallerex.common.photo.PhotoLibrary;
import com.gallerex.control.TextView.FDTTextView;
import com.gallerex.forex.AppResources;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Fragment_Timelines_Albums extends BaseFragment
{
    private ListView m_listView;
    private AlbumsAdapter m_adapter;

    /**
     * Binds PhotoAlbum items to rows through a holder kept in each row's tag, so a recycled row
     * skips the findViewById lookups.
     */
    class AlbumsAdapter extends ArrayAdapter<PhotoAlbum>
    {
        private Context m_context;

        public AlbumsAdapter(Context context, List<PhotoAlbum> albums)
        {
            super(context, 0, albums);

            m_context = context;
        }

        /**
         * Expects a view made by getView, whose tag holds a ViewHolder; a view without one would
         * fail here.
         */
        private void fill(View view, int position)
        {
            ViewHolder holder = (ViewHolder) view.getTag();

            PhotoAlbum item = getItem(position);

            holder.m_tvName.setText(item.getName());
            holder.m_tvCount.setText(item.getSummary());

            // An album with no photos gets a null bitmap, which also clears a cover that a
            // recycled row still shows from an earlier album.
            if (item.getPhotos().size() > 0)
            {
                holder.m_img.setImageBitmap(item.getCover(m_context.getApplicationContext()
                        .getContentResolver()));
            }
            else
            {
                holder.m_img.setImageBitmap(null);
            }
        }

        @Override
        public View getView(int position, View contentView, ViewGroup parent)
        {
            View view = contentView;
            if (view == null)
            {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                // With a null parent, the layout attributes on the row's root are not applied, and
                // the list gives the row its own layout params.
                view = inflater.inflate(AppResources.Layout.timelines_albums_item, null);

                ViewHolder holder = new ViewHolder();
                holder.m_img = (ImageView) view.findViewById(AppResources.Id.albums_cover_img);
                holder.m_tvName = (TextView) view.findViewById(AppResources.Id.albums_name_tv);
                holder.m_tvCount = (TextView) view.findViewById(AppResources.Id.albums_count_tv);
                view.setTag(holder);
            }

            fill(view, position);
            return view;
        }

        class ViewHolder
        {
            ImageView m_img;
            TextView m_tvName;
            TextView m_tvCount;
        }
    }

    @Override
    public View getTitleBar()
    {
        // Get container
        FrameLayout containerView = new FrameLayout(getActivity());
        containerView.setBackgroundColor(Color.BLACK);
        LayoutParams containerLayoutParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        containerView.setLayoutParams(containerLayoutParam);

        // Add title bar to container
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View titleView = inflater.inflate(AppResources.Layout.title_bar, containerView);

        FDTTextView textView1 = (FDTTextView) titleView.findViewById(AppResources.Id.textView1);
        // The title is a literal rather than a string resource. Only the two text buttons and
        // buttonRight1 are hidden; the other image buttons keep the layout's settings.
        textView1.setText("Albums");

        Button button1 = (Button) titleView.findViewById(AppResources.Id.button1);
        button1.setVisibility(View.INVISIBLE);

        Button button2 = (Button) titleView.findViewById(AppResources.Id.button2);
        button2.setVisibility(View.INVISIBLE);

        ImageView buttonRight1 = (ImageView) titleView.findViewById(AppResources.Id.buttonRight1);
        buttonRight1.setVisibility(View.INVISIBLE);

        return containerView;
    }

    @Override
    public void loginOK()
    {

    }

    @Override
    public boolean needClearTask()
    {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        View contentView = inflater.inflate(AppResources.Layout.timelines_albums, container, false);

        m_listView = (ListView) contentView.findViewById(AppResources.Id.albums_listview);
        // The list stays empty until onResume fills the adapter.
        m_adapter = new AlbumsAdapter(getActivity(), new ArrayList<PhotoAlbum>());

        m_listView.setDivider(null);
        m_listView.setDividerHeight(0);
        m_listView.setAdapter(m_adapter);
        m_listView.setOnItemClickListener(new OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The choice goes into the memory cache rather than into a result, so the screen
                // being returned to must read AlbumNameTag itself.
                PreferenceCache.getInstance().putMemoryString("AlbumNameTag",m_adapter.getItem(position).getName());
                BaseApplication.getInstance().getServiceManager()
                        .goBack();
            }
        });
        return contentView;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Clearing first keeps albums from appearing twice across resumes. Rows follow the
        // HashMap's key iteration order, which is unspecified, so the on-screen order is not
        // sorted.
        m_adapter.clear();
        HashMap<String, PhotoAlbum> albums = PhotoLibrary.getInstance().getAlbums();
        for (String key : albums.keySet())
        {
            m_adapter.add(albums.get(key));
        }

        m_adapter.notifyDataSetChanged();
    }
}
