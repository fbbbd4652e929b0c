/*
 * Binds a phone number to the social account after checking a verification code. Requesting a code
 * sends requestVerifyCode and starts a 60-second countdown on a worker thread, which posts ticks
 * to mHandler to relabel and lock the request button; the bind button sends checkVerifyCode.
 * Results arrive as events on the social transactions and settings buses, registered in onResume
 * and unregistered in onPause: an accepted code leads to setPhoneNumber, whose CodeEvent result
 * either goes back or shows an error. Outside Chinese language, a country picker supplies the
 * dialling prefix, read from the CountryEntry kept as the country view's tag.
 */
package com.gallerex.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppConfig;
import com.gallerex.common.AppUtils;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.core.manager.data.DataManager2;
import com.gallerex.core.manager.data.social.account.CommonParams;
import com.gallerex.core.manager.data.social.account.SocialService;
import com.gallerex.core.manager.data.social.account.VerifyCodeManager;
import com.gallerex.forex.ForexApplication;
import com.gallerex.forex.R;
import com.gallerex.image2.TitleBarFactory;
import com.gallerex.image2.ToastUtils;
import com.gallerex.web.manager.cache.SchoolCache;
import com.gallerex.web.manager.school.model.CountryEntry;

public class Fragment_Bind_Phone extends BaseFragment implements View.OnClickListener {
  private EditText m_EtMobile;
  private EditText et_valicode;
  private Button m_BtnBind;
  private Button m_BtnGetValicode;
  private ImageView ivClearPhone;
  private ImageView ivClearValicode;
  
  private View m_viewCountryContainer;
  private TextView m_tvCountry;
  
  private static final int UPDATE_TIME = 1000;
  private static final int TIME = 60;
  private static final int UPDATE_TAG = 100;
  private static final int TIME_END = 200;
  int count = TIME;
  boolean update = false;
  private Thread thread;
  
  /**
   * The countdown thread never touches views itself; it posts here instead, and messages are
   * dropped once the fragment has no activity.
   */
  private Handler mHandler = new Handler() {
    @Override
    public void handleMessage(Message pMessage) {
      if (getActivity() == null) {
        return;
      }
      super.handleMessage(pMessage);
      switch (pMessage.what) {
        // arg1 carries the remaining seconds, so the button reads 60, 59 … 1 while disabled;
        // TIME_END re-enables it with the resend label.
        case UPDATE_TAG:
          m_BtnGetValicode.setEnabled(false);
          m_BtnGetValicode.setText(pMessage.arg1 + "");
          break;
        case TIME_END:
          m_BtnGetValicode.setEnabled(true);
          
          m_BtnGetValicode.setText(R.string.pin_code_resend);
          break;
        default:
          break;
      }
    }
    
  };
  
  private void checkEnable(boolean b) {
    m_BtnGetValicode.setEnabled(b);
  }
  
  private String formatString(int n) {
    return String.format(getResources().getString(R.string.resend_with_s), n);
  }
  
  private String getCountryCode() {
    CountryEntry entry = (CountryEntry) m_tvCountry.getTag();
    // Returns the entry's key, or "" when no country has been chosen, as in Chinese language,
    // where updateCountry sets no tag.
    return entry != null ? entry.key : "";
  }
  
  private String getCountryNumber() {
    CountryEntry entry = (CountryEntry) m_tvCountry.getTag();
    // The prefix is scName with one leading "+" removed, so "+44" becomes "44"; with no selected
    // entry the result is "".
    if (entry != null) {
      String num = entry.scName;
      if (num.startsWith("+")) {
        num = num.substring(1);
      }
      return num;
    }
    return "";
  }
  
  private void initView(View parentView) {
    ivClearValicode = (ImageView) parentView.findViewById(R.id.iv_clear_velicode);
    ivClearValicode.setOnClickListener(new View.OnClickListener() {
      
      @Override
      public void onClick(View v) {
        et_valicode.setText("");
      }
    });
    
    ivClearPhone = (ImageView) parentView.findViewById(R.id.iv_clear_mobile);
    ivClearPhone.setOnClickListener(new View.OnClickListener() {
      
      @Override
      public void onClick(View v) {
        m_EtMobile.setText("");
      }
    });
    
    View layoutWeiBo = parentView.findViewById(R.id.ll_login_thirdway);
    // The inflated register layout's third-party login section is hidden, and the input form gets
    // a top margin from input_padding.
    layoutWeiBo.setVisibility(View.GONE);
    ((LinearLayout.LayoutParams) parentView.findViewById(R.id.ll_input_form).getLayoutParams()).topMargin = (int) (getActivity().getResources().getDimension(R.dimen.input_padding));
    
    m_BtnBind = (Button) parentView.findViewById(R.id.btn_next);
    m_BtnBind.setText(R.string.bind);
    m_BtnBind.setOnClickListener(new View.OnClickListener() {
      
      @Override
      public void onClick(View v) {
        String mobileId = m_EtMobile.getText().toString();
        // The mobile-number format check applies only in Chinese language; in other languages any
        // text goes on to the code check.
        if (!AppUtils.StringUtils.isMobileNumber(mobileId) && AppConfig.getLanguage().isChinese()) { // 國內手機
          ToastUtils.showToast(R.string.error_msg_mobile, false);
          return;
        }
        else {
          // The code must be 6 to 8 characters; the filter set below caps input at 8, so this
          // mainly rejects short codes. The answer arrives as CheckVerifyCodeResult.
          if (et_valicode.getText().length() >= 6
              && et_valicode.getText().length() <= 8) {
            BaseApplication.getInstance().getServiceManager()
                .toggleTransitionSnapshot(false);
            ForexApplication.getInstance2().getSocialManager().getSocialTransactions()
                .checkVerifyCode(et_valicode.getText().toString(), AppUtils.StringUtils.formatInternationalPhone(getCountryNumber(), m_EtMobile.getText().toString()), "binding");
          } else {
            ToastUtils.showToast(getActivity(), R.string.pin_code_error, false);
          }
          
        }
      }
    });
    
    m_viewCountryContainer = parentView.findViewById(R.id.country_container);
    m_tvCountry = (TextView) m_viewCountryContainer.findViewById(R.id.country);
    m_viewCountryContainer.setOnClickListener(this);
    // In Chinese language the picker is hidden and no country is set; otherwise it starts from the
    // account's stored country.
    if (AppConfig.getLanguage().isChinese()) {
      m_viewCountryContainer.setVisibility(View.GONE);
    }
    else {
      String code = DataManager2.getInstance().getAccountData().getCountry2();
      updateCountry(code);
    }
    
    MyTextWather myTextWather = new MyTextWather();
    m_EtMobile = (EditText) parentView.findViewById(R.id.et_mobile);
    m_EtMobile.addTextChangedListener(myTextWather);
    BaseApplication.getInstance().getSession().focusAndShowKeyboard(m_EtMobile);
    // The mobile field is capped at 11 characters in Chinese language only.
    if (AppConfig.getLanguage().isChinese()) {
      m_EtMobile.setFilters(new InputFilter[] {
        new InputFilter.LengthFilter(11)
      });
    }
    
    et_valicode = (EditText) parentView.findViewById(R.id.et_valicode);
    et_valicode.addTextChangedListener(myTextWather);
    et_valicode.setFilters(new InputFilter[] {
      new InputFilter.LengthFilter(8)
    });
    
    m_BtnGetValicode = (Button) parentView.findViewById(R.id.btn_get_valicode);
    m_BtnGetValicode.setOnClickListener(new View.OnClickListener() {
      
      @Override
      public void onClick(View v) {
        String mobileId = m_EtMobile.getText().toString();
        if (!AppUtils.StringUtils.isMobileNumber(mobileId) && AppConfig.getLanguage().isChinese()) { // 國內手機
          ToastUtils.showToast(R.string.error_msg_mobile, false);
          return;
        }
        else {
          // A tap during a running countdown is ignored; the countdown starts at once and keeps
          // running whatever the request returns.
          if (update) {
            return;
          }
          // count is reset to the full 60 before update is set, so the new thread starts from the
          // full time.
          count = TIME;
          update = true;
          new Thread(new MyThread()).start();
          BaseApplication.getInstance().getServiceManager().toggleTransitionSnapshot(false);
          ForexApplication.getInstance2().getSocialManager().getSocialTransactions()
            .requestVerifyCode(AppUtils.StringUtils.formatInternationalPhone(getCountryNumber(), m_EtMobile.getText().toString()), "binding");
          
        }
      }
    });
  }
  
  private void updateCountry(String code) {
    if (!AppConfig.getLanguage().isChinese()) {
      // An unknown code leaves the current text and tag unchanged; a match shows "enName(scName)"
      // and stores the entry as the tag that getCountryCode and getCountryNumber read.
      CountryEntry entry = SchoolCache.findConcentration(code);
      if (entry != null) {
        m_tvCountry.setText(entry.enName + "(" + entry.scName + ")");
        m_tvCountry.setTag(entry);
      }
    }
  }
  
  @Override
  public View getTitleBar() {
    return TitleBarFactory.createTitleBar(R.string.binding_phone);
  }
  
  @Override
  public void loginOK() {
  }
  
  @Override
  public void onClick(View v) {
    // Only the country container is registered with this listener; it opens another view by id
    // with "isfromeditfile" set to false.
    if (v.getId() == R.id.country_container) {
      Bundle bundle = new Bundle();
      bundle.putBoolean("isfromeditfile", false);
      BaseApplication.getInstance().getServiceManager()
          .openViewAt(70010, bundle, false);
    }
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater,
      ViewGroup container, Bundle savedInstanceState) {
    View parentView = inflater.inflate(R.layout.layout_register, container, false);
    initView(parentView);
    return parentView;
  }
  
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clearing update ends MyThread's loop after its current sleep, and removing queued messages
    // stops pending ticks from reaching the destroyed views.
    update = false;
    mHandler.removeCallbacksAndMessages(null);
  }
  

  
  public void onEvent(SocialService.CodeEvent pInfo) {
    BaseApplication.getInstance().getServiceManager().hideTransitionSafely();
    
    // Success returns to the previous page; failure code 300 shows the bind error filled with the
    // phone label, and any other failure shows a generic error.
    if (pInfo.status == CommonParams.ResultStatus.SUCCESS) {
      BaseApplication.getInstance().getServiceManager().goBack();
    }
    else {
      if (pInfo.code == 300) {
        String str = getString(R.string.bind_error_msg, getString(R.string.password_forget_phone));
        ToastUtils.showToast(this.getActivity(), str, false);
      }
      else {
        ToastUtils.showToast(this.getActivity(), R.string.sys_error, false);
      }
      
    }
  }
  
  public void onEvent(VerifyCodeManager.CheckVerifyCodeResult pInfo) {
    BaseApplication.getInstance().getServiceManager().hideTransitionSafely();
    // Code 200 means the code was accepted, so the number is bound in its international form
    // together with the country number, falling back to "86" when no country is selected; -15
    // means a wrong code, and any other code gives a generic error.
    switch (pInfo.code) {
      case 200:
        String countryCode = getCountryNumber();
        ForexApplication.getInstance2().getSocialManager().getSocialSettings()
          .setPhoneNumber(AppUtils.StringUtils.formatInternationalPhone(countryCode, m_EtMobile.getText().toString()), TextUtils.isEmpty(countryCode) ? "86" : countryCode);
        break;
      
      default:
        ToastUtils.showToast(getActivity(), R.string.sys_error, false);
        break;
      case -15:
        ToastUtils.showToast(getActivity(), R.string.pin_code_error, false);
        break;
    }
  }
  
  public void onEvent(VerifyCodeManager.SendVerifyCodeResult pInfo) {
    BaseApplication.getInstance().getServiceManager().hideTransitionSafely();
    // 200 means the code was sent, 300 that the send limit was reached, 301 that the number is
    // already registered; anything else gives a generic error, and none of these stops the
    // countdown.
    switch (pInfo.code) {
      case 200:
        ToastUtils.showToast(R.string.already_send,true);
        break;
      case 300:
        ToastUtils.showToast(R.string.send_error_times_limit, false);
        break;
      case 301:
        ToastUtils.showToast(R.string.sign_has_registered, false);
        break;
      default:
        ToastUtils.showToast(R.string.sys_error, false);
        break;
    }
  }
  
  @Override
  public void onPause() {
    super.onPause();
    ForexApplication.getInstance2().getSocialManager().getSocialTransactions().getEventBus().unregister(this);
    ForexApplication.getInstance2().getSocialManager().getSocialSettings().getEventBus().unregister(this);
  }
  
  @Override
  public void onResume() {
    super.onResume();
    ForexApplication.getInstance2().getSocialManager().getSocialTransactions().getEventBus().register(this);
    ForexApplication.getInstance2().getSocialManager().getSocialSettings().getEventBus().register(this);
    
    // The key is removed right after it is read, so a stored country value is applied only once;
    // an empty value leaves the current country unchanged.
    String countryCode = PreferenceCache.getInstance().getMemoryString("SchoolCountryCode", "");
    PreferenceCache.getInstance().removeKey("SchoolCountryCode");
    if (!TextUtils.isEmpty(countryCode)) {
      updateCountry(countryCode);
    }
  }
  
  class MyThread implements Runnable {
    @Override
    public void run() {
      // Each pass with count above zero posts a tick, decrements and sleeps one second; at zero it
      // posts TIME_END and clears update, so the loop ends after one more sleep. With TIME at 60,
      // this gives 60 ticks about a second apart, then the end message. An exception, such as an
      // interrupted sleep, just continues the loop.
      while (update) {
        try {
          Message msg = new Message();
          if (count > 0) {
            msg.what = UPDATE_TAG;
            msg.arg1 = count;
            mHandler.sendMessage(msg);
            count--;
            Thread.sleep(UPDATE_TIME);
          }
          else if (count == 0) {
            msg.what = TIME_END;
            msg.arg1 = count;
            mHandler.sendMessage(msg);
            update = false;
            Thread.sleep(UPDATE_TIME);
          }
        }
        catch (Exception e) {
          continue;
        }
      }
    }
  }
  
  class MyTextWather implements TextWatcher {
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
        int after) {
      
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      
    }
    
    @Override
    public void afterTextChanged(Editable s) {
      // Shared by both fields: each clear icon follows its own field, bind needs both fields
      // non-empty, and the get-code button follows the mobile field, except during a countdown,
      // when it stays disabled.
      ivClearPhone.setVisibility(m_EtMobile.getText().length() > 0 ? View.VISIBLE : View.GONE);
      ivClearValicode.setVisibility(et_valicode.getText().length() > 0 ? View.VISIBLE : View.GONE);
      if (et_valicode.getText().length() > 0
          && m_EtMobile.getText().length() > 0) {
        m_BtnBind.setEnabled(true);
      }
      else {
        m_BtnBind.setEnabled(false);
      }
      if (update) {
        checkEnable(false);
      }
      else {
        checkEnable(m_EtMobile.getText().length()>0?true:false);
      }
    }
    
  }
  
}
