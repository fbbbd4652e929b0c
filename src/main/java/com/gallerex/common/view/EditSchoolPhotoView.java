/*
 * Shows two photo slots, numbered 0 and 1, each with an image, a cancel button, a mask, a title
 * and a progress bar, plus one shared error panel. Taps are first checked with the PhotoListener's
 * canUpload or canDelete, then either reset the slot and report cancelPhoto, or call uploadPhoto
 * or open a selector popup. The owner drives the display through showPhoto, showPhotoUrl and
 * setUploadProgress. A slot image's content description doubles as its state: non-empty means a
 * photo is present, and that decides between the popup and a direct upload request.
 */
package com.gallerex.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.framework.core.ImageFileUtils;
import com.gallerex.common.AppUtils;
import com.gallerex.common.photo.PhotoItem;
import com.gallerex.forex.AppResources;
import com.gallerex.image.ImageRequest;
import com.gallerex.popup.Popup_Photo_Selector;

/**
 * 2-photo management view for Me::editSchool page
 */
public class EditSchoolPhotoView extends LinearLayout implements View.OnClickListener {

	/**
	 * Optional; every callback is guarded by a null check, and without a listener canUpload and
	 * canDelete count as true.
	 */
	private PhotoListener photoListener;

	private View onePhotoButton;
	private View oneCancelButton;
	private TextView oneTitle;
	private View oneMask;
	private ImageView onePhotoImage;
	private SeekBar oneProgress;

	private View twoPhotoButton;
	private View twoCancelButton;
	private TextView twoTitle;
	private View twoMask;
	private ImageView twoPhotoImage;
	private SeekBar twoProgress;

	private int photoSizePx;
	private int maxPhotoSize;

	private View errorPanel;

	/**
	 * -----------------------------------------------------------------------------------------------------------------------
	 * construction
	 * -----------------------------------------------------------------------------------------------------------------------
	 */
	public EditSchoolPhotoView(Context context) {
		super(context);
		maxPhotoSize = 0;
		photoSizePx = 0;
		initView(context);
	}

	public EditSchoolPhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public EditSchoolPhotoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void bindClickListeners() {
		onePhotoButton.setOnClickListener(this);
		oneCancelButton.setOnClickListener(this);

		twoPhotoButton.setOnClickListener(this);
		twoCancelButton.setOnClickListener(this);
	}

	private void initView(Context context) {
		// Inflates into this view itself; findViews then looks up every child and binds the click
		// listeners once per construction.
		View container = View.inflate(context, AppResources.Layout.me_edit_school_photo_view, this);
		findViews(container);
	}

	private void findViews(View container) {
		onePhotoButton = container.findViewById(AppResources.Id.me_edit_school_photo_one_btn_photo);
		oneCancelButton = container.findViewById(AppResources.Id.me_edit_school_photo_one_btn_cancel);
		oneTitle = (TextView) container.findViewById(AppResources.Id.me_edit_school_photo_one_tv_title);
		onePhotoImage = (ImageView) container.findViewById(AppResources.Id.me_edit_school_photo_one_img_photo);
		oneProgress = (SeekBar) container.findViewById(AppResources.Id.me_edit_school_photo_one_bar_seek);
		errorPanel = container.findViewById(AppResources.Id.me_edit_school_panel_error);
		oneMask = container.findViewById(AppResources.Id.me_edit_school_photo_one_img_mask);

		twoPhotoButton = container.findViewById(AppResources.Id.me_edit_school_photo_two_btn_photo);
		twoCancelButton = container.findViewById(AppResources.Id.me_edit_school_photo_two_btn_cancel);
		twoTitle = (TextView) container.findViewById(AppResources.Id.me_edit_school_photo_two_tv_title);
		twoPhotoImage = (ImageView) container.findViewById(AppResources.Id.me_edit_school_photo_two_img_photo);
		twoProgress = (SeekBar) container.findViewById(AppResources.Id.me_edit_school_photo_two_bar_seek);

		// 78dp converted to pixels; used as the decode size for the images of both slots.
		photoSizePx = (int) AppUtils.dpToPx(78);
		twoMask = container.findViewById(AppResources.Id.me_edit_school_photo_two_img_mask);

		// Must run after every view is found, since it sets listeners on the slot buttons.
		bindClickListeners();
	}

	/**
	 * Maps slot 0 or 1 to its views and returns for any other value; then hides cancel, mask and
	 * progress and restores the default title colour and text.
	 */
	private void resetSlot(int slot) {
		View cancel = null;
		TextView title = null;
		SeekBar progress = null;
		View mask = null;

		switch (slot) {
		case 0: {
			title = oneTitle;
			progress = oneProgress;
			cancel = oneCancelButton;
			mask = oneMask;
		}
			break;
		case 1: {
			title = twoTitle;
			progress = twoProgress;
			cancel = twoCancelButton;
			mask = twoMask;
		}
			break;
		default:
			return;
		}

		cancel.setVisibility(View.GONE);
		mask.setVisibility(View.GONE);

		progress.setVisibility(View.GONE);

		title.setTextColor(getResources().getColorStateList(AppResources.ColorRes.edit_school_photo_title));
		title.setText(AppResources.StringIds.edit_school_student_id);

	}

	/**
	 * The slot's look is reset before the listener is told, so the cleared state shows whatever
	 * the listener does.
	 */
	public void removePhoto(int slot) {
		resetSlot(slot);

		if (null != photoListener) {
			photoListener.cancelPhoto(slot);
		}
	}

	/**
	 * At exactly 100 the slot returns to its idle look; any other value, including ones below 0 or
	 * above 100, keeps mask, cancel and bar visible and shows the percentage in the title.
	 */
	public void setUploadProgress(int slot, int progressValue) {
		View cancel = null;
		TextView title = null;
		SeekBar progress = null;
		View mask = null;

		switch (slot) {
		case 0: {
			title = oneTitle;
			progress = oneProgress;
			cancel = oneCancelButton;
			mask = oneMask;
		}
			break;
		case 1: {
			title = twoTitle;
			progress = twoProgress;
			cancel = twoCancelButton;
			mask = twoMask;
		}
			break;
		default:
			return;
		}

		if (progressValue == 100) {
			cancel.setVisibility(View.GONE);
			mask.setVisibility(View.GONE);

			progress.setVisibility(View.GONE);
			progress.setProgress(progressValue);

			title.setTextColor(getResources().getColorStateList(AppResources.ColorRes.edit_school_photo_title));
			title.setText(AppResources.StringIds.edit_school_student_id);
		} else {
			mask.setVisibility(View.VISIBLE);

			cancel.setVisibility(View.VISIBLE);

			progress.setVisibility(View.VISIBLE);
			progress.setProgress(progressValue);

			title.setTextColor(getResources().getColor(AppResources.ColorRes.sys_bg));
			// %d%% prints the number followed by a literal percent sign, e.g. 40 shows the
			// uploading text and then "40%".
			title.setText(String.format("%s %d%%", getResources().getString(AppResources.StringIds.edit_school_uploading), progressValue));
		}
	}

	public void showPhoto(int slot, PhotoItem photoItem) {
		ImageView photoImage = null;

		switch (slot) {
		case 0:
			photoImage = onePhotoImage;
			break;
		case 1:
			photoImage = twoPhotoImage;
			break;
		}

		if (null == photoImage) {
			return;
		}

		// Decoded from the item's uri at photoSizePx; the item's id then goes into the content
		// description, which marks the slot as filled.
		Bitmap bm = ImageFileUtils.loadScaledBitmap(photoItem.getUri(), photoSizePx);

		photoImage.setContentDescription(photoItem.getId());
		photoImage.setImageBitmap(bm);
	}

	public void showPhotoUrl(int slot, String url) {
		ImageView photoImage = null;

		switch (slot) {
		case 0:
			photoImage = onePhotoImage;
			break;
		case 1:
			photoImage = twoPhotoImage;
			break;
		}

		if (null == photoImage) {
			return;
		}

		// A null url, an empty one or the literal text "null" shows the placeholder and clears the
		// content description, which marks the slot as empty.
		if (null == url || url.equals("") || url.equals("null")) {
			photoImage.setImageResource(AppResources.drawable.edit_school_photo);
			photoImage.setContentDescription("");
			return;
		}

		ImageRequest<String> loader = null;
		// The same placeholder drawable is used while the image loads and when it fails.
		loader = new ImageRequest<String>(url, ImageLoader.getImageListener(photoImage, AppResources.drawable.edit_school_photo, AppResources.drawable.edit_school_photo));

		loader.load(url, photoSizePx, ImageRequest.CacheMode.Non);
		loader.load(url);

		// The url becomes the content description, so onPhotoSlotClick treats the slot as filled.
		photoImage.setContentDescription(url);

	}

	/**
	 * The chosen text is compared with the update and remove strings; update asks the listener for
	 * an upload, remove calls cancelPhoto without resetting the slot here as removePhoto does, and
	 * any other text is ignored.
	 */
	public void showPhotoMenu(final int slot, final boolean enabled) {
		Popup_Photo_Selector selectPopup = new Popup_Photo_Selector();

		selectPopup.show(new Popup_Photo_Selector.OnItemClick() {
			@Override
			public void onItemClick(String text) {
				if (text.equals(getResources().getString(AppResources.StringIds.edit_school_photo_select_update))) {
					if (null != photoListener) {
						photoListener.uploadPhoto(slot, enabled);
					}
				} else if (text.equals(getResources().getString(AppResources.StringIds.edit_school_photo_select_remove))) {
					if (null != photoListener) {
						photoListener.cancelPhoto(slot);
					}
				}
			}
		});
	}

	/**
	 * -----------------------------------------------------------------------------------------------------------------------
	 * public operations
	 * -----------------------------------------------------------------------------------------------------------------------
	 */
	public void showError(boolean showError) {
		if (showError) {
			errorPanel.setVisibility(View.VISIBLE);
		} else {
			errorPanel.setVisibility(View.GONE);
		}
	}

	/**
	 * Enables or disables the whole photo button subtree from the flag but always leaves that
	 * slot's cancel button enabled; slots other than 0 and 1 are ignored.
	 */
	public void setUploadingVisible(int slot, boolean visible) {
		if (slot == 0) {
			AppUtils.setViewEnabledRecursive(onePhotoButton, visible);

			oneCancelButton.setEnabled(true);
		} else if (slot == 1 && null != twoPhotoButton) {
			AppUtils.setViewEnabledRecursive(twoPhotoButton, visible);

			twoCancelButton.setEnabled(true);
		}
	}

	/**
	 * Marks loading with the selected state on the photo button subtree.
	 */
	public void setSlotLoading(int slot, boolean loading) {
		if (slot == 0) {
			AppUtils.setViewSelectedRecursive(onePhotoButton, loading);
		} else if (slot == 1 && null != twoPhotoButton) {
			AppUtils.setViewSelectedRecursive(twoPhotoButton, loading);
		}
	}

	/**
	 * A filled slot, meaning a non-empty content description, with enable false opens the menu; an
	 * empty slot, or any call with enable true, goes straight to uploadPhoto. Example: onClick
	 * passes false, so tapping a slot that shows a url opens the menu.
	 */
	public void onPhotoSlotClick(int slot, boolean enable) {
		ImageView photoImage = null;

		switch (slot) {
		case 0:
			photoImage = onePhotoImage;
			break;
		case 1:
			photoImage = twoPhotoImage;
			break;
		}

		if (null != photoImage) {
			if (AppUtils.isNotEmpty((photoImage.getContentDescription() == null ? "" : photoImage.getContentDescription().toString())) && !enable) {
				showPhotoMenu(slot, enable);
			} else {
				if (null != photoListener) {
					photoListener.uploadPhoto(slot, enable);
				}
			}
		}
	}

	/**
	 * -----------------------------------------------------------------------------------------------------------------------
	 * implements OnClickListener
	 * -----------------------------------------------------------------------------------------------------------------------
	 */
	@Override
	public void onClick(View view) {
		int id = view.getId();
		// Both start true, so with no listener every tap goes through.
		boolean canDelete = true;
		boolean canUpload = true;

		if (id == AppResources.Id.me_edit_school_photo_one_btn_cancel) {
			if (null != photoListener) {
				canDelete = photoListener.canDelete(0);
			}

			if (canDelete) {
				removePhoto(0);
			}
		} else if (id == AppResources.Id.me_edit_school_photo_two_btn_cancel) {
			if (null != photoListener) {
				canDelete = photoListener.canDelete(1);
			}

			if (canDelete) {
				removePhoto(1);
			}
		} else if (id == AppResources.Id.me_edit_school_photo_one_btn_photo) {
			if (null != photoListener) {
				canUpload = photoListener.canUpload(0);
			}

			if (canUpload) {
				// Always passes false, so a tap on a filled slot reaches the popup instead of a
				// direct upload.
				onPhotoSlotClick(0, false);
			}
		} else if (id == AppResources.Id.me_edit_school_photo_two_btn_photo) {
			if (null != photoListener) {
				canUpload = photoListener.canUpload(1);
			}

			if (canUpload) {
				onPhotoSlotClick(1, false);
			}
		}
	}

	/**
	 * -----------------------------------------------------------------------------------------------------------------------
	 * photo event listener and setter
	 * -----------------------------------------------------------------------------------------------------------------------
	 */
	public interface PhotoListener {
		void uploadPhoto(int slot, boolean enable);

		void cancelPhoto(int slot);

		/**
		 * Asked before each photo-button tap; false drops the tap.
		 */
		boolean canUpload(int slot);

		/**
		 * Asked before each cancel tap; false keeps the photo in place.
		 */
		boolean canDelete(int slot);
	}

	public void setPhotoEvent(PhotoListener listener) {
		photoListener = listener;
	}

	public void setPhotoMaxSize(int maxSize) {
		maxPhotoSize = maxSize;
	}
}
