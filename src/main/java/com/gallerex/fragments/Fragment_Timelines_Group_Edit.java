/*
 * Lets the user create a new public social group or edit an existing one: a name, a description of
 * up to 100 characters, and an optional photo taken with the camera or picked from an image
 * provider. Passing a SocialGroup under the "group" argument switches the screen into edit mode,
 * which onCreateView sets up by filling in the fields. A chosen picture is downscaled into a local
 * file by processImage, then previewed in onResume. The title-bar button first uploads that file
 * through a chain of OssUploadTask runs, then sends the object key with the text fields to the
 * social API's createGroup or setGroupProfile endpoint. A single ProgressDialog, kept in the
 * loading field, covers both the upload and the HTTP request.
 */
package com.gallerex.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cloud.storage.sdk.upload.callback.UploadListener;
import com.cloud.storage.sdk.upload.exception.UploadException;
import com.android.volley.toolbox.ImageLoader;
import com.framework.core.BitmapProcessor;
import com.framework.core.FileNameUtils;
import com.network.http.HttpCallback;
import com.network.http.HttpClient2;
import com.framework.core.ImageFileUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gallerex.app.BaseActivity;
import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppUtils;
import com.gallerex.common.oss.OssUploadTask;
import com.gallerex.core.manager.connect.ConnectManager;
import com.gallerex.core.manager.data.social.SocialGroup;
import com.gallerex.core.manager.data.social.account.CommonParams;
import com.gallerex.forex.ForexApplication;
import com.gallerex.forex.R;
import com.gallerex.image.ImageRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class Fragment_Timelines_Group_Edit extends BaseFragment {

    /**
     * Request codes passed to startActivityForResult so that onActivityResult can tell a camera
     * capture from an album pick.
     */
    private static int CODE_CAMERA = 1000;
    private static int CODE_ALBUM = 1001;

    private ImageView navBtnR1, navBtnR2;
    private TextView m_navBtn1, m_navBtn2;
    private ImageView group_img;
    private EditText name_input;
    private EditText desc_input;
    private TextView desc_title;
    private TextView desc_text_count;
    private ImageView desc_clear;

    /**
     * Group being edited, read from the "group" argument; it stays null in create mode, and
     * setGroupProfile(list) reads its groupid.
     */
    private SocialGroup group;

    /**
     * Set only in onCreateView, so the title text and button label chosen in getTitleBar match the
     * mode only if the title bar is built after the view.
     */
    private boolean mEditMode;
    private HttpClient2 httpClient;
    /**
     * Currently shown progress dialog, or null; showLoading and hideLoading keep at most one of
     * these open at a time.
     */
    private ProgressDialog loading;

    /**
     * MediaStore row created before launching the camera; the capture is written there, and
     * onActivityResult reads it back from this field rather than from the result intent.
     */
    private Uri imageUri;
    /**
     * Local downscaled copy of the chosen picture written by processImage; null means no new
     * photo, so the save request is sent without a serving_url parameter.
     */
    private Uri targetUri;

    /**
     * Pairs one upload task with the request parameter name and the object key under which the
     * uploaded file is stored, so that after the upload the key can be sent as that parameter's
     * value.
     */
    public class PhotoUri {
        public OssUploadTask m_Upload_Photo;
        public String m_ParamName;
        public String m_ObjectKey;

        public PhotoUri(String key, Uri fileUri, String paramName) {
            this.m_Upload_Photo = new OssUploadTask(key, fileUri);
            this.m_ParamName = paramName;
            this.m_ObjectKey = key;
        }
    }

    private TextView m_titleView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    /**
     * Chains the uploads so that they run one after another: each task's success starts the next
     * task on a new thread, and only the last task reports to the caller's listener. For example,
     * with tasks A, B and C, A's success starts B, B's success starts C, and C's outcome goes to
     * listener. An empty list starts nothing, so the listener is never called.
     */
    private void UploadPhoto(final ArrayList<PhotoUri> list, final UploadListener listener) {
        final int nStart = 0;

        for (int i = 0; i < list.size(); i++) {

            // The last task gets the caller's listener, so the caller's onSuccess fires only after
            // every upload in the chain has succeeded.
            if (i == list.size() - 1) {
                list.get(i).m_Upload_Photo.setListener(listener);
            }
            else {
                final OssUploadTask photo = list.get(i).m_Upload_Photo;
                final OssUploadTask photoNext = list.get(i + 1).m_Upload_Photo;
                
                // Failure of any task before the last stops the chain; the UI work is posted to
                // the view so it runs on the main thread.
                photo.setListener(new UploadListener() {
                    @Override
                    public void onFailure(String objectKey, UploadException ex) {
                        getView().post(new Runnable() {
                            @Override
                            public void run() {
                                Fragment_Timelines_Group_Edit.this.hideLoading();
                                showMsg(getString(R.string.err_upload_photo_error));
                            }
                        });
                    }

                    @Override
                    public void onProgress(String objectKey, int currentSize, int totalSize) {
                    }

                    @Override
                    public void onSuccess(String objectKey) {
                        // Each upload task is run as a Runnable on its own thread, so the next
                        // upload starts off the UI thread.
                        new Thread(photoNext).start();
                    }
                });
            }
        }

        // Starts the chain at the first task; the tasks after it are started only by the success
        // callbacks set up above.
        if (list != null && list.size() > nStart) {
            new Thread(list.get(nStart).m_Upload_Photo).start();
        }
    }

    /**
     * Sets up one reusable title/input/clear-button row inside view: enabled rows use black text
     * and show the clear button; disabled rows use the unchosen colour and hide the button with
     * INVISIBLE, which keeps its layout space. Only the group-name row is stored in name_input,
     * and every later read of the name depends on this assignment.
     */
    private void initEditRow(View view, int row, int title, boolean enable) {
        View layout = view.findViewById(row);
        TextView vTitle = (TextView) layout.findViewById(R.id.me_edit_profile_row_Title_tv);
        vTitle.setText(title);

        final EditText edt = (EditText) layout.findViewById(R.id.me_edit_profile_row_Context_edt);
        final View clear = layout.findViewById(R.id.me_edit_profile_row_Clear_btn);

        edt.setEnabled(enable);
        edt.setTextColor(enable ? Color.BLACK :
                BaseApplication.getInstance().getResources().getColor(R.color
                        .order_text_unchoose));
        clear.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);

        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edt.setText("");
            }
        });

        if (row == R.id.group_edit_Group_Name) {
            name_input = edt;
        }
    }

    /**
     * Display the dialog for adding picture
     */
    private void showAddImage() {
        // The dialog is not cancelable, so it closes only when an option or Cancel is picked.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
                AlertDialog.THEME_DEVICE_DEFAULT_DARK);
        builder.setCancelable(false);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.select_dialog_singlechoice) {

            // Styles each option for the dark theme: white text, 18dp converted to pixels because
            // the size is set in COMPLEX_UNIT_PX.
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tView = (TextView) view.findViewById(android.R.id.text1);
                tView.setTextColor(Color.WHITE);

                tView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.dpToPx(18));

                return view;
            }
        };
        adapter.add(getString(R.string.camera));
        adapter.add(getString(R.string.album));

        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Position 0 is the camera and position 1 the album, matching the order in which
                // the two strings were added to the adapter.
                if (which == 0) {
                    dialog.dismiss();
                    imageUri = null;

                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.TITLE, "captured_photo.jpg");
                    values.put(MediaStore.Images.Media.DESCRIPTION, "Image capture by camera");
                    // Inserting an empty external image row yields a content Uri for the camera
                    // app to write the full-size capture into, through EXTRA_OUTPUT.
                    imageUri = getActivity().getContentResolver().insert(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                    Intent itNext2 = new Intent("android.media.action.IMAGE_CAPTURE");
                    itNext2.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    itNext2.putExtra("android.intent.extra.videoQuality", 1);

                    startActivityForResult(itNext2, CODE_CAMERA);
                }

                if (which == 1) {
                    dialog.dismiss();

                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    startActivityForResult(intent, CODE_ALBUM);
                }
            }
        });

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.show();
        AppUtils.setDialogDividerColor(dialog,
                ForexApplication.getInstance2().getResources().getColor(R.color.sys_bg));
        AppUtils.setDialogTitleStyle(dialog, 20, Color.WHITE);
        AppUtils.setDialogButtonTextSize(dialog, 14);

    }

    /**
     * Validates the trimmed name, then uploads the prepared photo, if any, before sending the
     * createGroup request; with no photo it goes straight to createGroup(null). A name of only
     * spaces counts as empty and shows the input-group-name message.
     */
    public void createGroup() {
        hideKB();

        if (TextUtils.isEmpty(name_input.getText().toString().trim())) {
            showMsg(getString(R.string.msg_input_group_name));
        }
        else {
            showLoading();

            final ArrayList<PhotoUri> tPhotos = new ArrayList<PhotoUri>();

            if (targetUri != null) {
                // The new unique id becomes the storage object key; the same key is later sent as
                // serving_url once the upload has succeeded.
                tPhotos.add(new PhotoUri(ConnectManager.newUniqueId(), targetUri, "serving_url"));
            }

            if (tPhotos != null && tPhotos.size() > 0) {
                UploadPhoto(tPhotos, new UploadListener() {
                    @Override
                    public void onFailure(String objectKey, UploadException ex) {
                        getView().post(new Runnable() {
                            @Override
                            public void run() {
                                Fragment_Timelines_Group_Edit.this.hideLoading();
                                showMsg(getString(R.string.err_upload_photo_error));
                            }
                        });
                    }

                    @Override
                    public void onProgress(String objectKey, int currentSize, int totalSize) {
                    }

                    @Override
                    public void onSuccess(String objectKey) {
                        // Continue with the request on the UI thread
                        Looper.prepare();
                        // The request is posted to the view so that it is built and sent on the UI
                        // thread rather than on the upload thread.
                        getView().post(new Runnable() {
                            @Override
                            public void run() {
                                createGroup(tPhotos);
                            }
                        });
                        Looper.myLooper().quit();
                        Looper.loop();

                    }
                });
            }
            else {
                createGroup(null);
            }
        }
    }

    /**
     * Builds and sends the createGroup request: common params plus type "public", the trimmed name
     * and description, and one entry per uploaded photo, param name mapped to object key. A null
     * list sends no photo parameter.
     */
    public void createGroup(ArrayList<PhotoUri> list) {
        HashMap<String, String> params = CommonParams.createParams();
        params.put("type", "public");
        params.put("name", name_input.getText().toString().trim());
        params.put("description", desc_input.getText().toString().trim());

        if (list != null) {
            for (PhotoUri pu : list) {
                params.put(pu.m_ParamName, pu.m_ObjectKey);
            }
        }

        httpClient.request(BaseActivity.getSocialApi() + "createGroup", params, new HttpCallback() {

            @Override
            public void onError(String url, String rawData, String msg) {
                hideLoading();
                // When the callback's meta carries an error_code, the code and the received msg
                // are passed to getErrorMessage, and its result is shown in place of msg;
                // otherwise msg is shown as received.
                if (meta != null) {
                    Object errCode = meta.get("error_code");
                    if (errCode != null) {
                        String code = errCode.toString();
                        msg = ForexApplication.getInstance2().getDataManager().getCommonData()
                                .getErrorMessage(code, msg);
                    }
                    showMsg(msg);
                }
                else
                    showMsg(msg);

            }

            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onSuccess(String url) {
                hideLoading();
                // Re-serialises the "group" element of the response and parses it as a
                // SocialGroup, so that its groupid can be handed on with an invite-users title
                // through openViewAt.
                String groupStr = new Gson().toJson(json.get("group"));
                SocialGroup groupTemp = new Gson().fromJson(groupStr,
                        new TypeToken<SocialGroup>() {
                            }.getType());
                Bundle bundle = new Bundle();
                bundle.putString("groupid", groupTemp.groupid);
                bundle.putString("title", getString(R.string.invite_users));
                BaseApplication.getInstance().getServiceManager().openViewAt(82001, bundle, false);
            }
        });
    }

    @Override
    public View getTitleBar() {
        // Builds the title bar in code: a black frame holding the inflated title_bar layout, with
        // the left button and both right image buttons hidden.
        FrameLayout frameMain = new FrameLayout(getActivity());
        frameMain.setBackgroundColor(Color.BLACK);
        frameMain.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        LayoutInflater.from(getActivity()).inflate(R.layout.title_bar, frameMain);
        m_titleView = (TextView) frameMain.findViewById(R.id.textView1);
        m_titleView.setText(mEditMode ? R.string.edit_group : R.string.create_group);
        m_navBtn1 = (TextView) frameMain.findViewById(R.id.button1);
        m_navBtn1.setVisibility(View.INVISIBLE);
        m_navBtn2 = (TextView) frameMain.findViewById(R.id.button2);
        m_navBtn2.setText(mEditMode ? R.string.save : R.string.next);
        m_navBtn2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The 25-character check uses the untrimmed length, so spaces count. For example,
                // a 30-character name shows the prefix string, " 30 ", then the suffix string, and
                // sends nothing.
                if (name_input.getText().toString().length() <= 25) {
                    if (mEditMode) {
                        setGroupProfile();
                    }
                    else {
                        createGroup();
                    }
                }
                else {

                    showMsg(getString(R.string.group_name_limit_pre) + " "
                            + name_input.getText().toString().length() + " "
                            + getString(R.string.limit_suf));
                }

            }
        });

        navBtnR1 = (ImageView) frameMain.findViewById(R.id.buttonRight1);
        navBtnR1.setVisibility(View.INVISIBLE);
        navBtnR2 = (ImageView) frameMain.findViewById(R.id.buttonRight2);
        navBtnR2.setVisibility(View.INVISIBLE);

        return frameMain;
    }

    /**
     * Hides the soft keyboard only when some view in the activity has focus, since its window
     * token is needed for hideSoftInputFromWindow.
     */
    protected void hideKB() {
        if (getActivity().getCurrentFocus() != null) {
            InputMethodManager im = (InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Safe to call repeatedly: a dialog is dismissed only if it is showing, and the field is
     * always cleared afterwards.
     */
    public void hideLoading() {
        if (null != loading && loading.isShowing()) {
            loading.dismiss();
        }
        loading = null;
    }

    @Override
    public void loginOK() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both branches need RESULT_OK; a cancelled capture or pick leaves targetUri as it was.
        if (requestCode == CODE_CAMERA && resultCode == Activity.RESULT_OK) {
            processImage(imageUri);
        }

        if (requestCode == CODE_ALBUM && resultCode == Activity.RESULT_OK) {
            processImage(data.getData());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        httpClient = new HttpClient2();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Caches the description widgets and builds the name row; the name row must exist before
        // the arguments are applied below, because edit mode writes into name_input.
        View view = inflater.inflate(R.layout.page_group_edit, null);
        group_img = (ImageView) view.findViewById(R.id.group_edit_Photo_img);
        desc_input = (EditText) view.findViewById(R.id.group_edit_Des_edt);
        desc_title = (TextView) view.findViewById(R.id.group_edit_Des_Title_tv);
        desc_text_count = (TextView) view.findViewById(R.id.group_edit_Des_Number_tv);
        desc_clear = (ImageView) view.findViewById(R.id.group_edit_Des_Clear_btn);

        desc_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (desc_input != null) {
                    desc_input.setText("");
                }
            }
        });

        initEditRow(view, R.id.group_edit_Group_Name, R.string.group_edit_Name, true);

        // Caps the description at 100 characters: beforeTextChanged saves the old text, and
        // afterTextChanged restores it when a change pushes the length past 100. Otherwise the
        // counter shows the characters left, for example 40 typed shows 60. The restoring setText
        // fires the watcher again, and that nested pass updates the counter for the restored text.
        desc_input.addTextChangedListener(new TextWatcher() {

            String m_strTemp = "";

            @Override
            public void afterTextChanged(Editable arg0) {
                int total = 100;
                int length = arg0.length();
                if (length > total) {

                    desc_input.setText(m_strTemp);

                } else {

                    desc_text_count.setText(String.valueOf(total - length));
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                m_strTemp = s.toString();

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        Bundle bundles = getArguments();
        if (bundles != null) {
            // A non-null group means edit mode: the name and description are prefilled, and the
            // existing photo is loaded from servingUrl. An empty or "null" servingUrl falls back
            // to the large avatar drawable.
            group = (SocialGroup) bundles.getSerializable("group");
            if (group != null) {
                mEditMode = true;

                name_input.setText(group.name);
                desc_input.setText(group.description);

                if (group.servingUrl != null && !group.servingUrl.equals("")
                        && !group.servingUrl.equals("null")) {
                    ImageRequest request = new ImageRequest<>(group.servingUrl,
                            ImageLoader.getImageListener(group_img, R.drawable.avatar_large,
                                    R.drawable.avatar_large));
                    request.load(group.servingUrl, 200, ImageRequest.CacheMode.Non);
                    request.load(group.servingUrl);
                }
                else
                    group_img.setImageResource(R.drawable.avatar_large);
            }
            else {
                mEditMode = false;
            }
        }
        else {
            mEditMode = false;
        }

        view.findViewById(R.id.group_edit_Photo_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                showAddImage();
            }
        });

        return view;
    }

    @Override
    public void onDestroy() {
        // Cancels pending requests and drops the client, and dismisses any progress dialog, before
        // the fragment goes away.
        httpClient.cancelAll();
        httpClient = null;

        hideLoading();

        super.onDestroy();

    }

    @Override
    public void onPause() {
        hideKB();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (targetUri != null) {
            group_img.setImageURI(targetUri);
            // If a image is set, scale it immediately.
            BitmapProcessor processor = new BitmapProcessor();
            Bitmap originImage = ImageFileUtils.decodeBitmap(targetUri, 800);
            // extractThumbnail scales and centre-crops the decoded bitmap to 400x400 before
            // BitmapProcessor filters it; this result replaces the plain image set from targetUri
            // just above.
            Bitmap thumbnailImage = ThumbnailUtils.extractThumbnail(originImage, 400, 400);
            Bitmap filtImage = processor.process(thumbnailImage);
            group_img.setImageBitmap(filtImage);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Resize the image in order to reduce the memory usage.
     * 
     * @param srcUri
     *            original image
     */
    public void processImage(Uri srcUri) {
        try {
            final int scaleFactor = (int) BaseApplication.getInstance().getScreenDensity();
            Bitmap originImage = ImageFileUtils.decodeBitmap(srcUri, scaleFactor);

            String fileName = FileNameUtils.generateFileName();
            targetUri = ImageFileUtils.saveBitmap(originImage,
                    new File(ImageFileUtils.baseDir, "captured_photos"), fileName, 90);
        } catch (OutOfMemoryError e) {
            targetUri = null;
            Toast.makeText(BaseApplication.getInstance(), "Out Of Memory! Please try again!",
                    Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            targetUri = null;
            Toast.makeText(BaseApplication.getInstance(), "Failed to load the image! Please try again!",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Edit-mode counterpart of createGroup(): the same name check, optional photo upload and
     * UI-thread hand-off, ending in setGroupProfile(list).
     */
    public void setGroupProfile() {
        hideKB();

        if (TextUtils.isEmpty(name_input.getText().toString().trim())) {
            showMsg(getString(R.string.msg_input_group_name));
        }
        else {
            showLoading();

            final ArrayList<PhotoUri> tPhotos = new ArrayList<PhotoUri>();

            if (targetUri != null) {
                tPhotos.add(new PhotoUri(ConnectManager.newUniqueId(), targetUri, "serving_url"));
            }

            if (tPhotos != null && tPhotos.size() > 0) {
                UploadPhoto(tPhotos, new UploadListener() {
                    @Override
                    public void onFailure(String objectKey, UploadException ex) {
                        getView().post(new Runnable() {
                            @Override
                            public void run() {
                                Fragment_Timelines_Group_Edit.this.hideLoading();
                                showMsg(getString(R.string.err_upload_photo_error));
                            }
                        });
                    }

                    @Override
                    public void onProgress(String objectKey, int currentSize, int totalSize) {
                    }

                    @Override
                    public void onSuccess(String objectKey) {
                        // Continue with the request on the UI thread
                        Looper.prepare();
                        getView().post(new Runnable() {
                            @Override
                            public void run() {
                                setGroupProfile(tPhotos);
                            }
                        });
                        Looper.myLooper().quit();
                        Looper.loop();

                    }
                });
            }
            else {
                setGroupProfile(null);
            }
        }
    }

    /**
     * Sends setGroupProfile for the group passed in the arguments; the name and description are
     * always sent, and serving_url is sent only when a new photo was uploaded. On success it
     * returns to the previous view.
     */
    public void setGroupProfile(ArrayList<PhotoUri> list) {
        HashMap<String, String> params = CommonParams.createParams();
        params.put("type", "public");
        params.put("groupid", group.groupid);
        params.put("name", name_input.getText().toString().trim());
        params.put("description", desc_input.getText().toString().trim());
        if (list != null) {
            for (PhotoUri pu : list) {
                params.put(pu.m_ParamName, pu.m_ObjectKey);
            }
        }

        httpClient.request(BaseActivity.getSocialApi() + "setGroupProfile", params,
                new HttpCallback() {

                    @Override
                    public void onError(String url, String rawData, String msg) {
                        hideLoading();
                        if (meta != null) {
                            Object errCode = meta.get("error_code");
                            if (errCode != null) {
                                String code = errCode.toString();
                                msg = ForexApplication.getInstance2().getDataManager()
                                        .getCommonData().getErrorMessage(code, msg);
                            }
                            showMsg(msg);
                        }
                        else
                            showMsg(msg);
                    }

                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onSuccess(String url) {
                        hideLoading();
                        BaseApplication.getInstance().getServiceManager().goBack();
                    }
                });
    }

    /**
     * Closes any dialog still open before showing a new indeterminate, non-cancelable one, so
     * nested calls, such as from the HTTP onStart, never stack dialogs.
     */
    public void showLoading() {
        hideLoading();
        loading = ProgressDialog.show(getActivity(), null, getString(R.string.loading), true,
                false);
    }

    /**
     * Every message, including upload and request errors and input hints, is shown in the
     * session's OK dialog under the system-error title.
     */
    protected void showMsg(String strMsg) {
        String strTitle = BaseApplication.getInstance().getResources()
                .getString(R.string.sys_error);

        BaseApplication.getInstance().getSession()
                .showOkDialog(strTitle, strMsg, 3);
    }
}
