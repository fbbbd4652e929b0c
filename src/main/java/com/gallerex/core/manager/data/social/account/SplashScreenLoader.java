/*
 * Shows a splash image on the first loadSplash call and refreshes the cached splash description
 * from the server. The constructor reads the cached splash JSON from preferences. loadSplash then
 * decodes either the bundled asset or a previously downloaded file from the app's files directory.
 * When the download status is OK, it also calls fetchSplashScreen. That call downloads the newest
 * description and its image. The image is written to the same file first, and the JSON is stored
 * in preferences afterwards, so the next launch can use both.
 */
package com.gallerex.core.manager.data.social.account;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gallerex.app.BaseActivity;
import com.gallerex.app.BaseApplication;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.common.settings.StorageConstants;
import com.gallerex.core.manager.connect.BundleDownloader.DownloadStatus;
import com.gallerex.core.manager.data.DataManager2;
import com.gallerex.core.manager.data.social.SplashScreen;
import com.network.http.HttpCallback;
import com.network.http.HttpClient2;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class SplashScreenLoader {

    public class SplashResult {
        public Bitmap image;
        public String link;
    }
	private final String splashKey = "SplashScreen";
	private final String adFileName = "Advertising.jpg";
	private boolean adEnabled = true;
    /**
     * The first loadSplash call clears this flag, so only that call decodes an image. Later calls
     * return an empty result but can still start a fetch.
     */
    private boolean pendingLoad = true;
	/**
	 * Read once by the constructor and never reassigned here, so fetchSplashScreen compares
	 * against the JSON cached when this loader was created.
	 */
	private String splashJson;

    /**
     * Computes one target side from the requested sides (0 meaning unset) and the source size,
     * keeping the aspect ratio. For example, a 2000x1000 image requested at width 1080 and height
     * 0 gives width 1080 and height 1080/2000*1000 = 540. A 1000x1000 box gives 1000 and 500,
     * because the fit branch shrinks the overflowing side.
     */
    private int scaleDimension(int dstDim, int krDst, int srcDim, int krSrc) {
        if (dstDim == 0 && krDst == 0)
            dstDim = srcDim;
        else if (dstDim == 0)
            dstDim = (int) ((double) krDst / krSrc * (double) srcDim);
        else if (krDst != 0) {
            // This is the ratio of the other source side to this one; multiplying by it predicts
            // the other side's length at dstDim.
            double scaleFactor = (double) krSrc / (double) srcDim;
            if (dstDim * scaleFactor > krDst) {
                dstDim = (int) (krDst / scaleFactor);
            }
        }
        return dstDim;
    }

    /**
     * Decodes in two passes: a bounds-only pass gives the source size, and a subsampled pass then
     * gives a bitmap no smaller than the target. That bitmap is shrunk to the exact target size.
     */
    private Bitmap decodeScaled(InputStream is, int w, int h) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        is = new BufferedInputStream(is);
        // Marking the buffered stream lets it be rewound after the bounds pass, which has already
        // consumed bytes. If reset fails, the method returns null.
        is.mark(Integer.MAX_VALUE);
        // With inJustDecodeBounds set, no pixels are allocated; only outWidth and outHeight are
        // filled in.
        BitmapFactory.decodeStream(is, null, options);
        int imgWidth = options.outWidth;
        int imgHeight = options.outHeight;

        int scaledWidth = scaleDimension(w, h, imgWidth, imgHeight);
        int scaledHeight = scaleDimension(h, w, imgHeight, imgWidth);

        options.inJustDecodeBounds = false;
        options.inSampleSize = computeSampleSize(imgWidth, imgHeight, scaledWidth, scaledHeight);

        try {
            is.reset();
        } catch (IOException e) {
            return null;
        }
        Bitmap ret = BitmapFactory.decodeStream(is, null, options);
        if (ret != null)
            if (ret.getWidth() > scaledWidth || ret.getHeight() > scaledHeight) {
            Bitmap resized = Bitmap.createScaledBitmap(ret, scaledWidth, scaledHeight, true);
            ret.recycle();
            ret = resized;
        }
        return ret;
    }

    /**
     * Returns the largest power of two that does not exceed the smaller of the two ratios, so
     * neither decoded side drops below its target. For example, ratios of 3.7 give 2, and ratios
     * of 1.85 give 1.
     */
    private int computeSampleSize(int imgWidth, int imgHeight, int w, int h) {
        double widthRatio, heightRatio;
        widthRatio = (double) imgWidth / w;
        heightRatio = (double) imgHeight / h;
        double scale = Math.min(widthRatio, heightRatio) ;
        float iscale = 1;
        while (iscale * 2 <= scale) {
            iscale *= 2;
        }
        return (int) iscale;
    }

    private void loadCachedSplash(){
        splashJson = PreferenceCache.getInstance().getPrefString(splashKey, StorageConstants.appTag, "");
    }
	
	public SplashScreenLoader() {
		loadCachedSplash();
	}
	
    /**
     * Reads the stored version name, replaces it with the current one, and reports whether they
     * differed. A first run counts as changed, so only the first call after an install or update
     * returns true. If the package lookup fails, the method still returns true.
     */
    private boolean isVersionChanged(){
        boolean versionChanged = true;
        final String splashVersion = PreferenceCache.getInstance().getPrefString("SplashScreenVersion", StorageConstants.appTag, "");
        try {
            Activity activity = BaseApplication.getInstance().getSession();
            String version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
            PreferenceCache.getInstance().putPref("SplashScreenVersion", version, StorageConstants.appTag);
            versionChanged = !version.equals(splashVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionChanged;
    }

	/**
	 * Returns a result whose image stays null when this is not the first call, the page is hidden,
	 * or a decode fails. Any exception here is swallowed, so the fetch below still runs.
	 */
	public SplashResult loadSplash(DownloadStatus dlStatus) {
        SplashResult ret = new SplashResult();
        try {
            if (pendingLoad)
            {
                pendingLoad = false;
                // After an install or update, the bundled asset is shown instead of any downloaded
                // image.
                if (isVersionChanged()){
                    InputStream is = BaseApplication.getInstance().getAssets().open("Advertising.jpg");
                    ret.image = decodeScaled(is, BaseApplication.getScreenWidth(), 0);
                    is.close();
                } else if (splashJson == null || splashJson.equals("") || splashJson.equals("null")) {
                    InputStream is = BaseApplication.getInstance().getAssets().open("Advertising.jpg");
                    ret.image = decodeScaled(is, BaseApplication.getScreenWidth(), 0);
                    is.close();

                } else {

                    Gson g = new Gson();
                    java.lang.reflect.Type t = new TypeToken<SplashScreen>() {

                    }.getType();

                    final SplashScreen splashScreen = (SplashScreen) g.fromJson(splashJson, t);
                    // The link is set even when the page ends up hidden.
                    ret.link = splashScreen.androidLink;
                    boolean displayPage = true;
                    if (splashScreen.display) {
                        try {
                            Calendar c = Calendar.getInstance();
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            // The date parses to the first millisecond of that day in the default
                            // time zone, so the page is hidden on the end date itself.
                            Date displayUntil = sdf.parse(splashScreen.displayUntil);

                            if (c.getTimeInMillis() > displayUntil.getTime()) {
                                displayPage = false;
                            }
                        } catch (Exception e) {
                            // an unreadable end date keeps the page shown
                        }
                    } else {
                        displayPage = false;
                    }

                    if (displayPage) {
                        File dir = BaseApplication.getInstance().getFilesDir();
                        File file = new File(dir, adFileName);

                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inDither = false;
                        // Returns null if no image file has been written yet.
                        ret.image = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (dlStatus == DownloadStatus.OK) {
                fetchSplashScreen();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return ret;
	}

	/**
	 * Requests the current splash description for the account's region. If it differs from the
	 * cached JSON, the method downloads its image, saves it, and then stores the JSON. Network
	 * errors are only logged.
	 */
	public void fetchSplashScreen () {

		HttpClient2 hc = new HttpClient2();
		HashMap<String,String> params = CommonParams.createParams();

        final String region = DataManager2.getInstance().getAccountData().getCountry2();
        Log.v("SplashLoader", ""+region);

        params.put("region", region);

		// The splash endpoint sits beside the social API root, so "/apis/" is stripped from that
		// base before the path is appended.
		hc.request(BaseActivity.getSocialApi().replace("/apis/", "") + "/splashscreen/v0/", params, new HttpCallback() {

			@Override
			public void onSuccess(final String data) {
                Log.v("SplashLoader",""+data);
                Gson g = new Gson();
                HashMap<String,Object> details = g.fromJson(data, HashMap.class);
                // A missing "data" member serializes to "null", and parsing that yields a null
                // SplashScreen, which the check below skips.
                final String dataJson = new Gson().toJson(details.get("data"));

				java.lang.reflect.Type t = new TypeToken<SplashScreen>() {

				}.getType();

				final SplashScreen ss = (SplashScreen) g.fromJson(dataJson, t);
				
				if (ss != null && !dataJson.equals(splashJson)) {
					if (ss.display) {
                        String imageScale = PreferenceCache.getInstance().getMemoryString("Img_Scale_Format", "");

                        // When a scale format is cached, the screen width is substituted into it
                        // and the result is appended to the image URL.
                        String imgUrl = imageScale.equals("") ? ss.url : ss.url + String.format(imageScale, BaseApplication.getScreenWidth());
						com.android.volley.toolbox.ImageLoader.ImageListener il = new com.android.volley.toolbox.ImageLoader.ImageListener() {
							
							@Override
							public void onResponse(com.android.volley.toolbox.ImageLoader.ImageContainer response, boolean isImmediate) {
								// Volley's ImageLoader can first answer with a null bitmap while
								// the request is still running, so only a non-null bitmap is
								// saved.
								Bitmap b = response.getBitmap();
								if (b != null) {
									File dir = BaseApplication.getInstance().getFilesDir();
									File file = new File(dir, adFileName);
									
									try {
										FileOutputStream fos = new FileOutputStream(file);
										try {
											b.compress(Bitmap.CompressFormat.JPEG, 100, fos);
											fos.flush();
										} finally {
                                            fos.close();
										}
                                        // The JSON is stored only after the file write finishes
                                        // without throwing. A failed download therefore leaves the
                                        // old cache and image in place.
                                        PreferenceCache.getInstance().putPref(splashKey, dataJson, StorageConstants.appTag);
									} catch (Exception e) {
										e.printStackTrace();
									}

								}
							}
							
							@Override
							public void onErrorResponse(com.android.volley.VolleyError error) {
								
							}
						};
						// Caps the decoded width at the screen width; a max height of 0 leaves
						// height unbounded.
						BaseApplication.getInstance().getImageLoader().get(imgUrl, il, BaseApplication.getScreenWidth(), 0);
					} else {
                        // A hidden page needs no image, so its JSON is cached at once and the next
                        // loadSplash shows nothing.
                        PreferenceCache.getInstance().putPref(splashKey, dataJson, StorageConstants.appTag);
					}
				}
			}

			@Override
			public void onError(String statusCode, String code, String message) {
				Log.e("SplashLoader",""+statusCode);
			}

			@Override
			public void onStart() {
				
			}
		});
	}

}
