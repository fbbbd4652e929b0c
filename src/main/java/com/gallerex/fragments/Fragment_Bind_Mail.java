/*
 * Lets the user type an email address and bind it to the social account. initView wires the input,
 * clear icon and send button; sending validates the address, shows the transition snapshot and
 * calls setEmailAddress. The outcome returns as a SocialService.StatusMessage on the social
 * settings event bus, which this fragment listens to only between onResume and onPause; onEvent
 * hides the snapshot and either goes back or shows an error toast.
 */
package com.gallerex.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.gallerex.app.BaseApplication;
import com.gallerex.core.manager.data.social.account.CommonParams;
import com.gallerex.core.manager.data.social.account.SocialService;
import com.gallerex.forex.ForexApplication;
import com.gallerex.forex.R;
import com.gallerex.image2.TitleBarFactory;
import com.gallerex.image2.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fragment_Bind_Mail:绑定邮箱页面
 * 
 */
public class Fragment_Bind_Mail extends BaseFragment {
  
  private Button m_BtnSend;
  private EditText m_EtMail;
  private ImageView ivClearMail;
  
  /**
   * 初始化
   * @param parentView
   */
  private void initView(View parentView) {
    ivClearMail = (ImageView) parentView.findViewById(R.id.iv_clear);
    ivClearMail.setOnClickListener(new View.OnClickListener() {
      
      @Override
      public void onClick(View v) {
        // m_EtMail is assigned further down in initView, but this listener reads it only when
        // clicked, after setup has finished.
        m_EtMail.setText("");
      }
    });
    parentView.findViewById(R.id.tv_info).setVisibility(View.GONE);
    m_BtnSend = (Button) parentView.findViewById(R.id.btn_send_mail);
    m_BtnSend.setOnClickListener(new View.OnClickListener() {
      
      @Override
      public void onClick(View v) {
        String email = m_EtMail.getText().toString();
        // The address is checked after trimming and sent trimmed, so leading or trailing spaces
        // never reach setEmailAddress.
        if (isEmail(email)) {
          BaseApplication.getInstance().getServiceManager().toggleTransitionSnapshot(false);
          ForexApplication.getInstance2().getSocialManager().getSocialSettings().setEmailAddress(email.trim());
        }else {
          ToastUtils.showToast(R.string.error_msg_mail,false);
        }
      }
    });
    m_BtnSend.setText(R.string.bind);
    m_EtMail = (EditText) parentView.findViewById(R.id.et_mail_or_id);
    m_EtMail.setHint(R.string.bind_mail);
    BaseApplication.getInstance().getSession().focusAndShowKeyboard(m_EtMail);
    
    m_EtMail.addTextChangedListener(new TextWatcher() {
      
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        
      }
      
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        
      }
      
      @Override
      public void afterTextChanged(Editable s) {
        // The button is enabled and drawn white only while the field holds text; an empty field
        // disables it, greys it with btn_unclick_color and hides the clear icon.
        if (s.length() > 0) {
          m_BtnSend.setEnabled(true);
          m_BtnSend.setTextColor(0xffffffff);
          ivClearMail.setVisibility(View.VISIBLE);
        } else {
          m_BtnSend.setEnabled(false);
          m_BtnSend.setTextColor(getActivity().getResources().getColor(R.color.btn_unclick_color));
          ivClearMail.setVisibility(View.GONE);
        }
        
      }
    });
    
  }
  
  private boolean isEmail(String string) {
    // Accepts exactly one "@" with at least one character that is neither whitespace nor "@" on
    // each side: "a@b" matches, while "a@b@c", "a b@c" and "@b" do not; the match runs on the
    // trimmed text.
    String regEx1 = "^[^@\\s]+@[^@\\s]+$";
    Pattern p;
    Matcher m;
    p = Pattern.compile(regEx1);
    m = p.matcher(string.trim());
    if (m.matches()) {
      return true;
    }
    else {
      return false;
    }
  }
  
  @Override
  public View getTitleBar() {
    return TitleBarFactory.createTitleBar(R.string.binding_mail);
  }
  
  @Override
  public void loginOK() {
    
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View parentView = inflater.inflate(R.layout.fragment_input_mail, container, false);
    initView(parentView);
    return parentView;
  }
  
  public void onEvent(SocialService.StatusMessage event) {
    
    BaseApplication.getInstance().getServiceManager().hideTransitionSafely();
    
    // Success closes this page via goBack; a "has_been_used" message shows the bind error text
    // filled with the mail label; anything else gives a generic system error.
    if (event.status == CommonParams.ResultStatus.SUCCESS) {
      
      BaseApplication.getInstance().getServiceManager().goBack();
    }
    else if ("has_been_used".equals(event.message)) {
      
      String str = getString(R.string.bind_error_msg, getString(R.string.bind_mail));
      ToastUtils.showToast(this.getActivity(), str, false);
    }
    else {
      ToastUtils.showToast(this.getActivity(), R.string.sys_error, false);
    }
    
  }
  
  @Override
  public void onPause() {
    super.onPause();
    // Unregistering here and registering again in onResume means results are not delivered to this
    // page while it is paused.
    ForexApplication.getInstance2().getSocialManager().getSocialSettings().getEventBus().unregister(this);
  }
  
  @Override
  public void onResume() {
    super.onResume();
    ForexApplication.getInstance2().getSocialManager().getSocialSettings().getEventBus().register(this);
  }
  
}
