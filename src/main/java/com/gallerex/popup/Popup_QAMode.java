/*
 * Builds a non-cancelable QA settings popup that shows the app version, two radio groups and a
 * list of every ConnectEnv value. When a callback is set, tapping a list row applies the checked
 * server option, the checked bundle environment and the chosen ConnectEnv to the application
 * instance, then calls onConfirm. The row tap dismisses the popup either way, so the callback must
 * be set before show for anything to be applied. Each radio button gets an icon pair for checked
 * and unchecked, decoded from resources at a reduced sample size and fitted into 20 dp square.
 */
package com.gallerex.popup;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppDefine.BundleEnv;
import com.gallerex.common.AppDefine.ConnectEnv;
import com.gallerex.common.AppUtils;
import com.gallerex.common.dialog.PopupDialog;
import com.gallerex.forex.AppResources;

public class Popup_QAMode {
    private PopupDialog m_popup;
    private RadioGroup m_radioGroupServer;
    private RadioGroup m_radioGroupServerBundleEnv;
    private ListView m_listViewEnvironment;

    public interface Popup_QAMode_Callback {
        public void onConfirm();
    }

    private Popup_QAMode_Callback m_callback;

    public Popup_QAMode(Context context) {
        m_popup = new PopupDialog(context, android.R.style.Theme_Translucent_NoTitleBar);

        FrameLayout viewParent = new FrameLayout(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(AppResources.Layout.qa_mode, viewParent);

        String strAppVersion = "";
        try {
            // If the package lookup fails the version stays empty, so the label begins with a
            // blank line before the prompt.
            strAppVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        TextView tvServer = (TextView) view.findViewById(AppResources.Id.qa_mode_tv_server);
        tvServer.setText(strAppVersion + "\nSelect Bundle Server :");

        m_radioGroupServer = (RadioGroup) view.findViewById(AppResources.Id.qa_mode_radioGroup_server);

        RadioButton radio_normal = (RadioButton) view.findViewById(AppResources.Id.qa_mode_radio_normal);
        // Each radio button gets a 10-pixel left padding and its own drawable. Because a new
        // drawable is built per button, both icons are decoded again for each of the seven
        // buttons.
        radio_normal.setPadding(10, 0, 0, 0);
        radio_normal.setButtonDrawable(createColorButtonDrawable());

        RadioButton radio_test = (RadioButton) view.findViewById(AppResources.Id.qa_mode_radio_test);
        radio_test.setPadding(10, 0, 0, 0);
        radio_test.setButtonDrawable(createColorButtonDrawable());

        m_radioGroupServerBundleEnv = (RadioGroup) view.findViewById(AppResources.Id.qa_mode_radioGroup_bundleEnv);
        RadioButton radio_bundleEnv_auto = (RadioButton) view.findViewById(AppResources.Id.qa_mode_radio_bundleEnv_auto);
        radio_bundleEnv_auto.setPadding(10, 0, 0, 0);
        radio_bundleEnv_auto.setButtonDrawable(createColorButtonDrawable());
        RadioButton radio_bundleEnv_dev = (RadioButton) view.findViewById(AppResources.Id.qa_mode_radio_bundleEnv_dev);
        radio_bundleEnv_dev.setPadding(10, 0, 0, 0);
        radio_bundleEnv_dev.setButtonDrawable(createColorButtonDrawable());
        RadioButton radio_bundleEnv_test = (RadioButton) view.findViewById(AppResources.Id.qa_mode_radio_bundleEnv_test);
        radio_bundleEnv_test.setPadding(10, 0, 0, 0);
        radio_bundleEnv_test.setButtonDrawable(createColorButtonDrawable());
        RadioButton radio_bundleEnv_uat = (RadioButton) view.findViewById(AppResources.Id.qa_mode_radio_bundleEnv_uat);
        radio_bundleEnv_uat.setPadding(10, 0, 0, 0);
        radio_bundleEnv_uat.setButtonDrawable(createColorButtonDrawable());
        RadioButton radio_bundleEnv_prod = (RadioButton) view.findViewById(AppResources.Id.qa_mode_radio_bundleEnv_prod);
        radio_bundleEnv_prod.setPadding(10, 0, 0, 0);
        radio_bundleEnv_prod.setButtonDrawable(createColorButtonDrawable());

        m_listViewEnvironment = (ListView) view.findViewById(AppResources.Id.qa_mode_listView_environment);
        // Rows are separated by a 2-pixel divider in the border color.
        m_listViewEnvironment.setDivider(new ColorDrawable(context.getResources().getColor(AppResources.ColorRes.sys_layout_boarder)));
        m_listViewEnvironment.setDividerHeight(2);
        // The adapter lists ConnectEnv.values() in declaration order, which lets the click handler
        // map a row position straight back to a constant.
        ArrayAdapter<ConnectEnv> adapter = new ArrayAdapter<ConnectEnv>(context, android.R.layout.simple_list_item_1, ConnectEnv.values()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView text = (TextView) view.findViewById(android.R.id.text1);
                // Change the text size
                text.setTextSize(12.0f);
                text.setTextColor(Color.BLACK);
                // Each row is forced to a height of 40 dp with black text, overriding the stock
                // list item's own sizing.
                view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) AppUtils.dpToPx(40.0f)));
                return view;
            }
        };
        m_listViewEnvironment.setAdapter(adapter);
        m_listViewEnvironment.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (m_callback != null) {
                    // getCheckedRadioButtonId returns -1 when nothing in the group is checked. No
                    // branch then matches, and the foreground setting is left as it was.
                    int env_server = m_radioGroupServer.getCheckedRadioButtonId();
                    if (env_server == AppResources.Id.qa_mode_radio_normal) {
                        BaseApplication.getInstance().setForeground(false);
                    } else if (env_server == AppResources.Id.qa_mode_radio_test) {
                        BaseApplication.getInstance().setForeground(true);
                    }

                    // The same rule applies here: if nothing in this group is checked, the bundle
                    // environment is left unchanged.
                    int env = m_radioGroupServerBundleEnv.getCheckedRadioButtonId();
                    if (env == AppResources.Id.qa_mode_radio_bundleEnv_auto) {
                        BaseApplication.getInstance().setBundleEnv(BundleEnv.AUTO);
                    } else if (env == AppResources.Id.qa_mode_radio_bundleEnv_dev) {
                        BaseApplication.getInstance().setBundleEnv(BundleEnv.DEV);
                    } else if (env == AppResources.Id.qa_mode_radio_bundleEnv_test) {
                        BaseApplication.getInstance().setBundleEnv(BundleEnv.TEST);
                    } else if (env == AppResources.Id.qa_mode_radio_bundleEnv_uat) {
                        BaseApplication.getInstance().setBundleEnv(BundleEnv.UAT);
                    } else if (env == AppResources.Id.qa_mode_radio_bundleEnv_prod) {
                        BaseApplication.getInstance().setBundleEnv(BundleEnv.PROD);
                    }
                    // The row position indexes the same values() order the adapter was built from.
                    // onConfirm runs only after all three settings are applied.
                    BaseApplication.getInstance().setConnectEnv(ConnectEnv.values()[position]);
                    m_callback.onConfirm();
                }
                // Dismissal happens on every row tap, even when no callback is set.
                m_popup.dismiss();
            }


        });

        m_popup.setupWindow();
        // The popup is marked non-cancelable. Unlike a full-height layout, its height wraps the
        // content, and it is centered on both axes.
        m_popup.setCancelable(false);
        m_popup.setContentView(viewParent, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT), Gravity.CENTER);
    }

    /**
     * Builds a drawable that shows the selected icon when the button is checked and the default
     * icon otherwise. The negative attribute in the second state matches whenever state_checked is
     * absent.
     */
    private Drawable createColorButtonDrawable() {
        BitmapDrawable bmpDrawableSelected = new BitmapDrawable(BaseApplication.getInstance().getResources(),
                getResizeBitmap(AppResources.drawable.icon_cir_select_symbol_portfolio, (int) AppUtils.dpToPx(20.0f), (int) AppUtils.dpToPx(20.0f)));
        BitmapDrawable bmpDrawableUnselected = new BitmapDrawable(BaseApplication.getInstance().getResources(),
                getResizeBitmap(AppResources.drawable.icon_cir_default_symbol_portfolio, (int) AppUtils.dpToPx(20.0f), (int) AppUtils.dpToPx(20.0f)));

        StateListDrawable stateListDrawable = new StateListDrawable();

        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, bmpDrawableSelected);
        stateListDrawable.addState(new int[]{-android.R.attr.state_checked}, bmpDrawableUnselected);

        return stateListDrawable;
    }

    /**
     * Returns the largest power of two that does not exceed the smaller of the width and height
     * shrink ratios, and never less than 1. Using the smaller ratio keeps the sampled image at
     * least the desired size on both sides. Example: 120x90 aimed at 30x30 gives ratios 4 and 3,
     * so the minimum is 3; n goes from 1 to 2 and stops because 4 > 3, returning 2.
     */
    private int findBestSampleSize(
            int actualWidth, int actualHeight, int desiredWidth, int desiredHeight) {
        double wr = (double) actualWidth / desiredWidth;
        double hr = (double) actualHeight / desiredHeight;
        double ratio = Math.min(wr, hr);
        float n = 1.0f;
        while ((n * 2) <= ratio) {
            n *= 2;
        }

        return (int) n;
    }

    /**
     * The first decode reads only the dimensions into options; the second decodes the pixels at
     * the chosen sample size. For a 120x90 icon with 60x60 maxima, the target is 60x45 and a
     * sample size of 2 decodes exactly 60x45, so no extra scaling is needed. The result is null if
     * the resource cannot be decoded.
     */
    private Bitmap getResizeBitmap(int drawableId, int maxWidth, int maxHeight) {
        Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(), drawableId, options);
        int actualWidth = options.outWidth;
        int actualHeight = options.outHeight;

        int desiredWidth = getResizedDimension(maxWidth, maxHeight, actualWidth, actualHeight);
        // Height uses the same routine with the axes swapped, so both sides fit their maxima while
        // keeping the aspect ratio.
        int desiredHeight = getResizedDimension(maxHeight, maxWidth, actualHeight, actualWidth);

        options.inJustDecodeBounds = false;
        options.inSampleSize = findBestSampleSize(actualWidth, actualHeight, desiredWidth, desiredHeight);
        Bitmap tempBitmap =
                BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(), drawableId, options);

        // Create a scaled bitmap if it still needs to be
        Bitmap bitmap = null;
        // Sampling only divides by powers of two, so the decoded bitmap can still exceed the
        // target. In that case it is scaled to the exact size and the intermediate is recycled,
        // which frees its pixels at once.
        if (tempBitmap != null && (tempBitmap.getWidth() > desiredWidth || tempBitmap.getHeight() > desiredHeight)) {
            bitmap = Bitmap.createScaledBitmap(tempBitmap, desiredWidth, desiredHeight, true);
            tempBitmap.recycle();
        } else {
            bitmap = tempBitmap;
        }
        return bitmap;
    }

    /**
     * Computes the primary side of a fit inside the maxima, treating a zero maximum as
     * unconstrained.
     */
    private int getResizedDimension(int maxPrimary, int maxSecondary, int actualPrimary, int actualSecondary) {
        // If no dominant value at all, just return the actual.
        if ((maxPrimary == 0) && (maxSecondary == 0)) {
            return actualPrimary;
        }

        // If primary is unspecified, scale primary to match secondary's scaling ratio.
        if (maxPrimary == 0) {
            double ratio = (double) maxSecondary / (double) actualSecondary;
            return (int) (actualPrimary * ratio);
        }

        // When only the primary side is limited, that limit is returned as is, without regard to
        // the secondary side.
        if (maxSecondary == 0) {
            return maxPrimary;
        }

        // Trace for a 120x90 icon in a 60x60 box. The width pass gives a ratio of 0.75, and 45 ≤
        // 60 keeps 60. The height pass gives a ratio of 1.333, and 80 > 60, so the result is 60 /
        // 1.333 = 45.
        double ratio = (double) actualSecondary / (double) actualPrimary;
        int resized = maxPrimary;

        // If the secondary side would exceed its maximum, shrink while
        // respecting the aspect ratio.
        if (resized * ratio > maxSecondary) {
            resized = (int) (maxSecondary / ratio);
        }
        return resized;
    }

    public void setCallback(Popup_QAMode_Callback callback) {
        m_callback = callback;
    }

    public void show() {
        m_popup.show();
    }
}
