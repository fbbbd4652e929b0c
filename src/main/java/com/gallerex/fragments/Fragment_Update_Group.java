/*
 * Edits an IM group's name and avatar, taking the group as the serialized IMUser under "imuser"
 * and showing its username in the title bar. A new avatar comes either from an activity result or
 * from a separate view that leaves a photo ID in PreferenceCache, which onResume reads while
 * m_selectPhoto is set. Either way, processImage decodes the image, shows it and saves a copy
 * whose Uri goes into m_ImgUri. Saving either goes straight back when nothing changed, or uploads
 * the image first and calls updateGroup from the upload event, or calls updateGroup directly.
 * GroupActionEvent then stores the group and goes back, or shows a toast.
 */
package com.gallerex.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.framework.core.FileNameUtils;
import com.framework.core.ImageFileUtils;
import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppUtils;
import com.gallerex.common.photo.PhotoItem;
import com.gallerex.common.photo.PhotoLibrary;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.core.manager.connect.ConnectManager;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;
import com.gallerex.image2.TitleBarFactory;
import com.gallerex.image2.ToastUtils;
import com.gallerex.thridparty.im.Data.IMUser;
import com.gallerex.thridparty.im.IMGroupManager;
import com.gallerex.thridparty.im.db.IMUserStore;

import java.io.File;

public class Fragment_Update_Group extends Fragment_Im_Base implements View.OnClickListener {

    /**
     * Request code for album picks, matched in onActivityResult.
     */
    public static final int REQUEST_CODE_ALBUM = 100;
    private IMUser m_ImUser ;
    private EditText etGroupName;
    private ImageView m_IvGroupFace;
    /**
     * Set by choosePhoto so that the next onResume reads the picked photo ID; it is cleared as
     * soon as it is read.
     */
    private boolean m_selectPhoto=false;
    private Uri m_ImgUri;
    /**
     * True from onCreate until onDestroyView. setInfo loads the remote avatar only while it is
     * true, so a view rebuilt without a new onCreate keeps whatever image it gets.
     */
    private boolean isFromOncreate=false;
    /**
     * Holds the upload ID generated on save; it stays null if no image was uploaded and is passed
     * to updateGroup either way.
     */
    private String m_ImgUrl;
    /**
     * Set only when the edited name differs from the current one, otherwise null is passed to
     * updateGroup.
     */
    private String m_GroupName;
    @Override
    public View getTitleBar() {
        return TitleBarFactory.createTitleBar(m_ImUser.username);
    }

    @Override
    public void loginOK() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
            case REQUEST_CODE_ALBUM:
                // processImage shows the image itself and returns null on failure after showing a
                // toast, so the check only guards the second display.
                m_ImgUri = processImage(data.getData());
                if (m_ImgUri != null) {
                    m_IvGroupFace.setImageURI(m_ImgUri);
                }
                break;
            default:
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppResources.Id.rl_change_group_avator) {
            choosePhoto();
        } else if (v.getId() == AppResources.Id.btn_save) {
            // With the name unchanged and no new image, nothing is sent and the screen goes back.
            if (etGroupName.getText().toString().equals(m_ImUser.username)&&m_ImgUri==null) {
                ForexApplication.getInstance2().getServiceManager().goBack();
            } else {
                if (!etGroupName.getText().toString().equals(m_ImUser.username)){
                  m_GroupName=etGroupName.getText().toString();  
                }
                // A new avatar is uploaded first; the group update follows on the upload event
                if (m_ImgUri!=null) {
                    // The ID must be set before uploadFile, because the UploadEvent handler reuses
                    // it in updateGroup.
                    m_ImgUrl=ConnectManager.newUniqueId();
                    ForexApplication.getInstance2().getImManager().getGroupManager()
                    .uploadFile(m_ImgUri, m_ImgUrl);
                }else {
                    ForexApplication.getInstance2().getImManager().getGroupManager().updateGroup(m_GroupName, m_ImgUrl, m_ImUser.userid);
                }
                // The transition shown here is hidden again by hideTransitionSafely in both event
                // handlers.
                BaseApplication.getInstance().getServiceManager().toggleTransitionSnapshot(false);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        m_ImUser =(IMUser) getArguments().getSerializable("imuser");
        isFromOncreate = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(AppResources.Layout.fragment_update_group, container, false);
        initView(root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isFromOncreate=false;
    }

    /**
     * The transition is hidden first for every outcome. On success the returned group, if any, is
     * saved to IMUserStore before going back; on failure code 755 shows the no-permission toast
     * and any other code shows the generic edit error.
     */
    public void onEvent(IMGroupManager.GroupActionEvent e) {
        BaseApplication.getInstance().getServiceManager().hideTransitionSafely();
        if (e.success) {
            if (e.group!=null) {
                IMUserStore.saveUser(e.group);
            }
            ForexApplication.getInstance2().getServiceManager().goBack();
            return;
        } else {
            switch (e.code) {
            case 755:
                // 没有权限
                ToastUtils.showToast(getActivity(), AppResources.StringIds.no_permission_action,
                        false);
                break;
            default:
                ToastUtils.showToast(getActivity(),
                        AppResources.StringIds.me_edit_profile_dialog_error, false);
                break;
            }
        }
     }

    /**
     * A successful upload continues to updateGroup with the stored name and image ID. A failure
     * stops the transition and shows a toast while the screen stays open.
     */
    public void onEvent(IMGroupManager.UploadEvent e) {
        if (e.success) {
          ForexApplication.getInstance2().getImManager().getGroupManager().updateGroup(m_GroupName, m_ImgUrl, m_ImUser.userid);
        } else {
            BaseApplication.getInstance().getServiceManager().hideTransitionSafely();
            ToastUtils.showToast(getActivity(), AppResources.StringIds.me_edit_profile_dialog_error,
                    false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ForexApplication.getInstance2().getImManager().getGroupManager().getEventBus().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ForexApplication.getInstance2().getImManager().getGroupManager().getEventBus().register(this);
        if (m_selectPhoto) {
            m_selectPhoto = false;
            String photoId = PreferenceCache.getInstance().getMemoryString(
                    "PhotoIdTag", "");
            // Clearing the stored ID stops a later resume from picking up the same photo again.
            PreferenceCache.getInstance().putMemoryString("PhotoIdTag", "");
            if (AppUtils.StringUtils.isBlankOrNullText(photoId)) {
                // A blank ID reloads the group's current avatar. An ID that PhotoLibrary cannot
                // find leaves the image unchanged.
                setUserFace(m_ImUser.servingUrl);
                return;
            }
            PhotoItem photoItem = PhotoLibrary.getInstance().findPhotoById(photoId);
            if (photoItem != null) {
                m_ImgUri = processImage(photoItem.getUri());
            }
        }
    }

    private void choosePhoto() {
        // The flag is set before the picker view opens, so the resume that follows the return
        // knows to look for a result.
        m_selectPhoto = true;
        PhotoLibrary.getInstance().loadAlbums(getActivity());
        Bundle bundle = new Bundle();
        bundle.putString("title",
                getString(AppResources.StringIds.im_send_select_photo));
        BaseApplication.getInstance().getServiceManager()
                .openViewAt(85003, bundle, false);
    }

    private void initView(View root) {
        root.findViewById(AppResources.Id.btn_save).setOnClickListener(this);
        root.findViewById(AppResources.Id.rl_change_group_avator).setOnClickListener(this);
        etGroupName = (EditText) root.findViewById(AppResources.Id.et_group_name);
        m_IvGroupFace = (ImageView) root.findViewById(AppResources.Id.iv_group_avator);
        setInfo();
    }

    /**
     * Decodes the picked image at screen density, shows it and saves a copy under
     * cacheDir/captured_photos. Returns null on any failure, which shows a toast.
     */
    private Uri processImage(Uri data) {
        Uri uri = null;
        try {
            // Density is truncated to an int before decoding, so 2.75 becomes 2. The bitmap is
            // saved with quality 90.
            float density = BaseApplication.getInstance().getScreenDensity();
            Bitmap bitmap = ImageFileUtils.decodeBitmap(data, (int) density);
            m_IvGroupFace.setImageBitmap(bitmap);
            String fileName = FileNameUtils.generateFileName();
            File file = new File(ImageFileUtils.cacheDir, "captured_photos");
            uri = ImageFileUtils.saveBitmap(bitmap, file, fileName, 90);
        } catch (OutOfMemoryError e) {
            Toast.makeText(BaseApplication.getInstance(), "Out Of Memory! Please try again!",
                    Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(BaseApplication.getInstance(), "Failed to load the image! Please try again!",
                    Toast.LENGTH_SHORT).show();
        }
        return uri;
    }

    private void setInfo() {
        etGroupName.setText(m_ImUser.username);
        // Skipped when the view is rebuilt without a new onCreate.
        if (isFromOncreate) {
        setUserFace(m_ImUser.servingUrl);
        }
    }

    /**
     * Loads the URL through the app's Volley ImageLoader; an error falls back to avatar_small.
     */
    private void setUserFace(String routerUrl) {
        ForexApplication.getInstance2().getImageLoader().get(routerUrl,  new ImageLoader.ImageListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                m_IvGroupFace.setImageResource(AppResources.drawable.avatar_small);
            }

            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                // Volley can call onResponse right away with a null bitmap when the image is not
                // cached yet, so only a real bitmap replaces the view.
                if (response.getBitmap() != null) {
                    m_IvGroupFace.setImageBitmap(response.getBitmap());
                }
            }
            
        });
    }

}
