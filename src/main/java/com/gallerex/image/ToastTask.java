/*
 * Shows a message as a centered custom toast through an AsyncTask. doInBackground turns the first
 * argument into a string, and onPostExecute, on the UI thread, inflates the
 * share_common_custom_toast layout, sets the text, and swaps it into one shared Toast that every
 * task reuses. An image in the layout runs its frame animation while attached.
 */
package com.gallerex.image;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gallerex.app.BaseApplication;
import com.gallerex.core.manager.resource.ResourceUtil;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class ToastTask extends AsyncTask {

	// Shared by all instances and created on first use, so each new message replaces the content
	// of the same toast.
	private static Toast toast;

	protected String argToString(Object... params) {
		// Only the first argument is used; null becomes an empty string.
		String result = params[0] == null ? "" : params[0].toString();
		return result;
	}

	protected void showToast(String result) {
		super.onPostExecute(result);
		View view = LayoutInflater.from(BaseApplication.getInstance()).inflate(ResourceUtil.getLayoutId(BaseApplication.getInstance(), "share_common_custom_toast"), null);
		TextView tv = (TextView) view.findViewById(ResourceUtil.getId(BaseApplication.getInstance(), "toast_message"));
		tv.setText(result);
		ImageView iv = (ImageView) view.findViewById(ResourceUtil.getId(BaseApplication.getInstance(), "imageView1"));
		// The image's drawable must be an AnimationDrawable, or these casts throw
		// ClassCastException.
		iv.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {

			@Override
			public void onViewDetachedFromWindow(View v) {
				((AnimationDrawable) ((ImageView) v).getDrawable()).stop();

			}

			@Override
			public void onViewAttachedToWindow(View v) {
				((AnimationDrawable) ((ImageView) v).getDrawable()).start();

			}
		});

		if (toast == null) {
			toast = Toast.makeText(BaseApplication.getInstance(), result, Toast.LENGTH_SHORT);
		}
		// Duration and gravity are set on every call because the toast object is reused.
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		ViewGroup group = (ViewGroup) toast.getView();
		group.setBackgroundColor(Color.TRANSPARENT);
		// Clears the toast's previous content so only the new layout shows, over a transparent
		// background.
		group.removeAllViews();
		group.addView(view); // 添加布局
		toast.show();
	}

	protected void updateProgress(String... values) {
		super.onProgressUpdate(values);

	}

	@Override
	protected Object doInBackground(Object[] params) {
		return argToString(params);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(Object result) {
		showToast((String) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Object[] values) {
		updateProgress((String[]) values);
	}

}
