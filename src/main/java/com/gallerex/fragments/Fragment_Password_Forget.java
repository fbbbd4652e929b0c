/*
 * Forgot-password screen: the user types a user name, and Send calls resetPassword on the social
 * settings. The result arrives as a SocialService.ResultEvent on that settings' event bus, on
 * which the fragment is registered between onResume and onPause. On success the screen switches to
 * a confirmation state and the action button's label becomes the close text. Because the button
 * picks its branch by comparing its label with send_up, the label also records which state the
 * screen is in. Close, and the back key through it, reopens view 70001 in sign-in mode.
 */
package com.gallerex.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gallerex.app.BaseApplication;
import com.gallerex.core.manager.data.social.account.CommonParams;
import com.gallerex.core.manager.data.social.account.SocialService;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;

public class Fragment_Password_Forget extends BaseFragment
{
    private ImageView m_imgTitle = null;
    private ImageView m_imgClear = null;
    private ImageView m_imgClose = null;
    
    private TextView m_tvTitle = null;
    
    private EditText m_edtUser = null;
    
    private Button m_btnAction = null;
    
    /**
     * The fragment's arguments, kept and edited in place by the close handler before being passed
     * on to view 70001.
     */
    private Bundle m_Bundle = null;
    
    @Override
    public View getTitleBar()
    {
        return null;
    }
    
    @Override
    public void loginOK()
    {
    }
    
    @Override
    public boolean onBackPress()
    {
        // Back runs the close handler and returns true.
        m_imgClose.performClick();
        return true;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        m_Bundle = getArguments();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        
        View rootView = inflater.inflate(AppResources.Layout.password_forget_main, container, false);
        
        m_imgTitle = (ImageView)rootView.findViewById(AppResources.Id.password_forget_img_title);
        m_imgClear = (ImageView)rootView.findViewById(AppResources.Id.password_forget_img_user_id_clear);
        m_imgClose = (ImageView)rootView.findViewById(AppResources.Id.password_forget_img_close);
        
        m_tvTitle = (TextView)rootView.findViewById(AppResources.Id.password_forget_tv_title);
        
        m_edtUser = (EditText)rootView.findViewById(AppResources.Id.password_forget_edt_user_id);
        
        m_btnAction = (Button)rootView.findViewById(AppResources.Id.password_forget_btn_action);
        
        m_tvTitle.setText(Html.fromHtml(BaseApplication.getInstance().getString(AppResources.StringIds.password_forget_msg_send)));
        
        m_edtUser.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }
            
            @Override
            public void afterTextChanged(Editable s)
            {
                // The clear icon is shown only while the field holds text.
                if (m_edtUser.getText().toString().equals(""))
                {
                    m_imgClear.setVisibility(View.INVISIBLE);
                }
                else
                {
                    m_imgClear.setVisibility(View.VISIBLE);
                }
            }
        });
        
        m_imgClear.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                m_edtUser.setText("");
            }
        });
        
        m_imgClose.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The arguments bundle is switched to SIGNIN mode and its VerifyTag and VerifyMail
                // entries are removed before view 70001 is opened with it.
                m_Bundle.putString("LoginPageMode", Fragment_Login_New.LoginPageMode.SIGNIN.toString());
                m_Bundle.remove("VerifyTag");
                m_Bundle.remove("VerifyMail");
                BaseApplication.getInstance().getServiceManager().openViewAt(70001, m_Bundle, false);
            }
        });
        
        m_btnAction.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The label still equals send_up only before a successful reply. After onEvent
                // sets btn_close, any press goes to the close branch.
                if (m_btnAction.getText().toString().equals(BaseApplication.getInstance().getString(AppResources.StringIds.send_up)))
                {
                    BaseApplication.getInstance().getSession().hideKeyboard();
                    String userName = m_edtUser.getText().toString();
                    // Any non-empty text is sent, including whitespace such as " " (length 1);
                    // empty text only shows an alert and sends nothing.
                    if (userName.length() > 0)
                    {
                        // Called with false before the request; onEvent calls hideTransitionSafely
                        // for every result.
                        BaseApplication.getInstance().getServiceManager().toggleTransitionSnapshot(false);
                        
                        ForexApplication.getInstance2().getSocialManager().getSocialSettings().resetPassword(userName);
                    }
                    else
                    {
                        BaseApplication.getInstance().getSession().showAlert(null, BaseApplication.getInstance().getString(AppResources.StringIds.password_forget_msg_empty));
                    }
                }
                else
                {
                    m_imgClose.performClick();
                }
            }
        });
        
        return rootView;
    }
    
    /**
     * Handles any ResultEvent posted on the social settings bus while the fragment is resumed.
     * Success hides the input and the clear icon, swaps the image and message, and relabels the
     * button. Any other status shows a toast and leaves the input in place for another try.
     */
    public void onEvent(final SocialService.ResultEvent event)
    {
        BaseApplication.getInstance().getServiceManager().hideTransitionSafely();
        if (event.status == CommonParams.ResultStatus.SUCCESS)
        {
            m_imgTitle.setImageResource(AppResources.drawable.forgot_password_email);
            m_imgClear.setVisibility(View.INVISIBLE);
            m_edtUser.setVisibility(View.INVISIBLE);
            
            m_tvTitle.setText(Html.fromHtml(BaseApplication.getInstance().getString(AppResources.StringIds.password_forget_msg_close)));
            
            // After this the label no longer equals send_up, so the next press closes the screen.
            m_btnAction.setText(AppResources.StringIds.btn_close);
        }
        else
        {
            Toast.makeText(BaseApplication.getInstance(), AppResources.StringIds.password_forget_msg_no_user, Toast.LENGTH_SHORT).show();
        }
    }
    
    @Override
    public void onPause()
    {
        super.onPause();
        // Pairs with the register call in onResume, so results are handled only while the screen
        // is resumed.
        ForexApplication.getInstance2().getSocialManager().getSocialSettings().getEventBus().unregister(this);
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
        ForexApplication.getInstance2().getSocialManager().getSocialSettings().getEventBus().register(this);
    }
}
