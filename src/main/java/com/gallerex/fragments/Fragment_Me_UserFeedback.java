/*
 * Shows a feedback form whose send button posts the mail and comment text to the social API's
 * sendFeedback endpoint. onCreate records the display height, and onCreateView inflates the form
 * and wires the button to sendComment. On the first onStart a layout listener is attached that
 * hides the button whenever its bottom edge sits within 50dp of that height. A successful send
 * shows a toast and navigates back; a failed one only shows a toast, leaving the form in place.
 * getTitleBar builds a black title bar with the screen title and both side buttons hidden.
 */
package com.gallerex.fragments;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.gallerex.app.BaseActivity;
import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppUtils;
import com.gallerex.control.TextView.FDTTextView;
import com.gallerex.core.manager.data.social.account.CommonParams;
import com.gallerex.forex.AppResources;
import com.gallerex.image2.ToastUtils;
import com.network.http.HttpCallback;
import com.network.http.HttpClient2;

import java.util.HashMap;

public class Fragment_Me_UserFeedback extends BaseFragment {	
    private EditText m_edtMail;    

    private EditText m_edtComment;
    private Button m_btnSend;
    /**
     * Display height in pixels, captured once in onCreate and compared against the send button's
     * screen bottom in the layout listener.
     */
    private int m_screenHeight = 0;
    /**
     * Stays true until onStart has added the layout listener, so the listener is registered once
     * per fragment instance, not on every start.
     */
    private boolean m_bIsCreate = true;

    private void sendComment()
    {
        // Only the comment is required; the mail text is sent as typed, even when empty.
        String strMail = m_edtMail.getText().toString();
        String strComment = m_edtComment.getText().toString();
        // an empty comment is not sent
        if (strComment.trim().length() == 0)
            return;
        // Starts from the shared base parameter map and adds the two form fields to it.
        HashMap<String, String> params = CommonParams.createParams();
        params.put("mail", strMail);
        params.put("comment", strComment);
        // The request is asynchronous, so sendComment returns before any of the callbacks below
        // run.
        new HttpClient2().request(BaseActivity.getSocialApi() + "sendFeedback", params, new HttpCallback()
        {
            @Override
            public void onStart()
            {
            }

            @Override
            public void onSuccess(String result)
            {
                ToastUtils.showToast(AppResources.StringIds.send_mail_success, true);
                // Navigates away only after success, so on error the typed text stays for another
                // attempt.
                BaseApplication.getInstance().getServiceManager().goBack();
            }

            @Override
            public void onError(String result, String code, String message)
            {
                ToastUtils.showToast(AppResources.StringIds.send_mail_fail, false);
            }
        });
    }
    
    /**
     * Scales the bitmap to a fixed 30x30 pixels without filtering; the drawable must be a
     * BitmapDrawable for the cast to succeed.
     */
    private Drawable resize(Drawable image) {
        Bitmap d = ((BitmapDrawable)image).getBitmap();
        Bitmap bitmapOrig = Bitmap.createScaledBitmap(d, 30, 30, false);
        return new BitmapDrawable(BaseApplication.getInstance().getResources(), bitmapOrig);
    }
    
	@Override
	public void loginOK() 
	{
	}

	@Override    
    public View getTitleBar() {
        FrameLayout rv = new FrameLayout(getActivity());
        rv.setBackgroundColor(Color.BLACK);
        FrameLayout.LayoutParams lParam = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rv.setLayoutParams(lParam);

        LayoutInflater inflate = LayoutInflater.from(getActivity());
        // With a non-null root the layout is attached to rv and rv is returned, so v is rv and the
        // lookups below search its new children.
        View v = inflate.inflate(AppResources.Layout.title_bar, rv);
        FDTTextView tv = (FDTTextView) v.findViewById(AppResources.Id.textView1);
        tv.setText(BaseApplication.getInstance().getResources().getString(AppResources.StringIds.me_user_feedback_main_title));
        ((Button) v.findViewById(AppResources.Id.button1)).setVisibility(View.INVISIBLE);
        ((Button) v.findViewById(AppResources.Id.button2)).setVisibility(View.INVISIBLE);

        return rv;
    }    
    
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {		
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);             
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Reads the height through the session's window manager, which has to exist by the time
        // this fragment is created.
        BaseApplication.getInstance().getSession().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        m_screenHeight = displayMetrics.heightPixels;
	}
	 
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) { 

	    // attachToRoot is false because the fragment framework adds the returned view to the
	    // container itself.
	    View rv = inflater.inflate(AppResources.Layout.me_user_feedback_main, container, false);

	    m_edtMail = (EditText) rv.findViewById(AppResources.Id.user_feedback_edt_mail);
	    m_edtComment = (EditText) rv.findViewById(AppResources.Id.user_feedback_edt_comment);
	    m_btnSend = (Button) rv.findViewById(AppResources.Id.user_feedback_btn_send);
	    
	    // findViewById on a view first checks that view's own id, so this returns m_btnSend itself
	    // and the listener lands on it.
	    m_btnSend.findViewById(AppResources.Id.user_feedback_btn_send).setOnClickListener
        (
            new View.OnClickListener()
            {
                @Override
                public void onClick(View v) 
                {
                	sendComment();                   
                }
   
            }
        );
	    
	    return rv;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
    public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
    public void onDetach() {
		super.onDetach();
	}

	@Override
    public void onPause() {
		super.onPause();
	}

	@Override
    public void onResume() {
		super.onResume();
	}

	@Override
    public void onStart() {
		super.onStart();
		
		if(m_bIsCreate)
		{
		    // getView() is non-null here because onCreateView has already returned the inflated
		    // layout.
		    getView().findViewById(AppResources.Id.user_feedback_container).getViewTreeObserver()
    		        .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() 
    		    {
    		        @Override
    		        public void onGlobalLayout()
    		        {
    		            int[] location = new int[2];
    		            m_btnSend.getLocationOnScreen(location);
    		            // Screen-space rectangle of the button; at location (0, 1700) with height
    		            // 120 its bottom is 1820.
    		            Rect btnSendRect = new Rect(location[0], location[1], location[0] + m_btnSend.getWidth(),location[1] + m_btnSend.getHeight());
    		    
    		            // only show the send button while it sits more than 50dp above the bottom of the screen
    		            if(btnSendRect.bottom == m_screenHeight || m_screenHeight - btnSendRect.bottom <= AppUtils.dpToPx(50.0f))
    		            {
    		                // With a 1920px screen and 50dp converting to 150px, a bottom of 1820
    		                // leaves 100px and hides the button, while a bottom of 1700 leaves
    		                // 220px and shows it.
    		                m_btnSend.setVisibility(View.INVISIBLE);
    		            }
    		            else
    		            {
    		                m_btnSend.setVisibility(View.VISIBLE);
    		            }
    		        }
    		    });
		    
		    // Cleared after the listener is added, so later restarts reuse the same listener
		    // rather than adding another.
		    m_bIsCreate = false;
		}
	}

	@Override
    public void onStop() {
		super.onStop();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}
}
