/*
 * Static helpers for chat screens: image work (EXIF rotation, rotating, sampled decoding, JPEG
 * saving), role-based action menus, and calls that open profile views or forward group operations
 * to the IM group manager.
 */
package com.gallerex.thridparty.im.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;

import com.framework.core.ImageFileUtils;
import com.gallerex.app.BaseApplication;
import com.gallerex.forex.ForexApplication;
import com.gallerex.forex.R;
import com.gallerex.thridparty.im.Data.IMUser;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONArray;

public class ChatHelper {

    /**
     * Rotates by the given number of degrees. If the first createBitmap throws an Exception, it
     * retries on the top-left 4/5 region; for example, 1000x800 becomes an 800x640 source. An
     * OutOfMemoryError on the first attempt skips the retry. The result is null when no attempt
     * succeeds.
     */
    public static Bitmap rotateBitmap(int digree, Bitmap bitmap) {
        Matrix m = new Matrix();
        m.postRotate(digree);

        Bitmap sourceBitmap = null;

        try {
            sourceBitmap = Bitmap
                    .createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        } catch (Exception e) {
            if (null == sourceBitmap) {
                System.gc();
                try {
                    sourceBitmap = Bitmap
                            .createBitmap(bitmap, 0, 0, bitmap.getWidth() * 4 / 5,
                                    bitmap.getHeight() * 4 / 5, m, true);
                } catch (Exception e1) {

                } catch (OutOfMemoryError e1) {

                }
            }

        } catch (OutOfMemoryError e) {

        }

        System.gc();

        return sourceBitmap;
    }

    /**
     * Creates missing parent directories, then writes a JPEG at quality 80. Failures are only
     * printed, so the caller cannot tell whether the file was written.
     */
    public static void saveBitmap(Bitmap bitmap, String strDstPath) {
        File f = new File(strDstPath);
        FileOutputStream out = null;
        try {
            if (f.getParentFile() != null && !f.getParentFile().exists()) {
                f.getParentFile().mkdirs();
            }

            out = new FileOutputStream(f);
            BufferedOutputStream bos = new BufferedOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);

            bos.flush();
            bos.close();
        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Each array lists string resource ids for a member's action menu. The owner and admin menus
     * share view, send and kick, and differ only in the third entry: set admin versus remove
     * admin.
     */
    public static final int[] GROUP_OWNER_ACTIONS = {R.string.im_view_profile, R.string.im_send_msg,
            R.string.im_group_set_admin, R.string.im_group_kickout_member};
    public static final int[] GROUP_ADMIN_ACTIONS = {R.string.im_view_profile, R.string.im_send_msg,
            R.string.im_group_remove_admin, R.string.im_group_kickout_member};
    public static final int[] USER_ACTIONS = {R.string.im_view_profile, R.string.im_send_msg};
    public static final int[] GROUP_MEMBER_ACTIONS = {R.string.im_view_profile, R.string.im_send_msg,
            R.string.im_group_kickout_member};
    public static final int[] FRIEND_ACTIONS = {R.string.im_view_profile, R.string.im_send_msg};
    public static final int[] STRANGER_ACTIONS = {R.string.im_view_profile, R.string.im_send_msg};

    /**
     * Passes the whole IMUser under "ContactUserTag" to view 86021. openUserProfile passes only a
     * user id under "userid".
     */
    public static void openContactProfile(IMUser imUser) {
        Bundle arg = new Bundle();
        arg.putSerializable("ContactUserTag", imUser);
        BaseApplication.getInstance().getServiceManager().openViewAt(86021, arg, false);
    }

    public static void openUserProfile(String userId) {
        Bundle arg = new Bundle();
        arg.putString("userid", userId);
        BaseApplication.getInstance().getServiceManager().openViewAt(85001, arg, false);
    }

    /**
     * Turns off the transition snapshot first, then hands both strings unchanged to the group
     * manager's kickGroupUser.
     */
    public static void sendTextMessage(String jsonData, String text) {
        ForexApplication.getInstance2().getServiceManager().toggleTransitionSnapshot(false);
        ForexApplication.getInstance2().getImManager().getGroupManager().kickGroupUser(jsonData, text);
    }

    public static void sendMessageWithExtra(String jsonData, String messageType, String extra) {
        // Wraps the single type in a JSON array, so "x" becomes ["x"]. The snapshot is turned off
        // after the call, the reverse of the order in sendTextMessage.
        JSONArray array = new JSONArray();
        array.put(messageType);
        ForexApplication.getInstance2().getImManager().getGroupManager().changeGroupAdmin(jsonData, array.toString(), extra);
        ForexApplication.getInstance2().getServiceManager().toggleTransitionSnapshot(false);
    }

    /**
     * @param filePath
     * @return 图片旋转的角度, 0 表示无需旋转
     */
    public static int readExifRotation(final String filePath) {
        // Only the plain 90, 180 and 270 orientations map to degrees. Mirrored or missing
        // orientations, and unreadable files, give 0.
        int digree = 0;
        try {
            ExifInterface exif = new ExifInterface(filePath);

            int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    digree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    digree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    digree = 270;
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return digree;
    }

    /**
     * Decodes in two passes. The first pass reads only the bounds, and those bounds plus the
     * screen's pixel size choose inSampleSize. The second pass decodes at that reduced size. Any
     * Exception or OutOfMemoryError yields null.
     */
    public static Bitmap decodeSampledBitmap(String filePath) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            options.inSampleSize = ImageFileUtils.calculateInSampleSize(options,
                    BaseApplication.getInstance().getResources().getDisplayMetrics().widthPixels,
                    BaseApplication.getInstance().getResources().getDisplayMetrics().heightPixels);
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(filePath, options);
        } catch (Exception e) {
        } catch (OutOfMemoryError e) {
        }
        return bitmap;
    }

}
