/*
 * Base class for the app's fragments, tying each fragment's lifecycle to the shared
 * BaseApplication services and to a MenuItemData set by the caller. Unless isAlone is set,
 * onActivityCreated asks the service manager to apply the menu item's layout, onStart reports a
 * screen view, and onResume checks pending deep links and posts a NetChangeEvent with the current
 * network state on the default EventBus. netChange shows a no-network toast once per loss of
 * connection, using an in-memory "ShowNoNetwork" flag in PreferenceCache that every fragment
 * shares. onCreate finishes the host activity when it is not the application's current session.
 */
package com.gallerex.fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gallerex.app.BaseActivity;
import com.gallerex.app.BaseApplication;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.common.log.Logger;
import com.gallerex.common.menu.data.MenuItemData;
import com.gallerex.common.net.NetChangeEvent;
import com.gallerex.common.net.NetworkType;
import com.gallerex.common.net.NetworkUtils;
import com.gallerex.forex.R;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Fragment基础类
 * 
 */
public abstract class BaseFragment extends Fragment {
  
  /**
   * m_MenuItem: 当前Fragment对应的MenuItemData
   */
  private MenuItemData m_MenuItem;
  
  /**
   * 是否作为首页item的一部分,true表示不属于,false表示属于首页的一部分
   */
  protected boolean isAlone = false;
  
  /**
   * m_ReloadData: 当前Fragment要Reload的数据
   */
  private HashMap<String, Object> m_ReloadData = null;
  
  /**
   * 是否打开Fragment的log
   */
  private boolean m_IsOpenLog = false;
  
  /**
   * 构造函数
   */
  protected BaseFragment() {
    // The map is created once here and never replaced, so getReloadData hands out this same live
    // instance, and setReloadData overwrites the value of a key already present.
    m_ReloadData = new HashMap<String, Object>();
  }
  
  /**
   * LogFragment: 打印Fragment的log
   * 
   * @param logContent : log信息
   */
  private void LogFragment(String logContent) {
    if (m_IsOpenLog) {
    }
  }
  
  /**
   * intentLog: 获取intent的log
   * 
   * @param intent
   * @param isDebug
   */
  private void intentLog(Intent intent, boolean isDebug) {
    // Every line goes through myLog, so with isDebug true only empty debugValues entries are
    // written and the intent details themselves are not logged.
    myLog(isDebug, "" + intent.getDataString());
    myLog(isDebug, "" + intent.getScheme());
    // The URI is parsed only when both the data string and the scheme exist; any exception while
    // reading query parameters or path segments is printed and swallowed, so the caller is not
    // interrupted.
    if (intent.getDataString() != null && intent.getScheme() != null) {
      String url = intent.getDataString();
      try {
        Uri uri = Uri.parse(url);
        myLog(isDebug, "" + uri.getQuery());
        Set<String> tmpSet = uri.getQueryParameterNames();
        for (String tmpString : tmpSet) {
          myLog(isDebug, tmpString + " = " + uri.getQueryParameter(tmpString));
        }
        List<String> tmpList = uri.getPathSegments();
        for (String tmpString : tmpList) {
          myLog(isDebug, "" + tmpString);
        }
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
  
  /**
   * myLog: 日志选项
   * 
   * @param isDebug : 为true时不输出日志内容
   * @param logInfo : 日志信息
   */
  private void myLog(boolean isDebug, String logInfo) {
    // With isDebug true, logInfo is dropped and Logger.debugValues gets an empty tag and no
    // values; with false, logInfo is written under an empty tag.
    if (isDebug) {
      Logger.debugValues("", new Object[] {});
    }
    else {
      Logger.debug("", logInfo);
    }
  }
  
  /**
   * canChangeOrientation: 当前Fragment是否支持横竖屏切换
   * 
   * @return 当前Fragment支持横竖屏切换返回为true, 不支持返回为false
   */
  public boolean canChangeOrientation() {
    return true;
  }
  
  /**
   * checkDeepLink: 检查deep link
   */
  public boolean checkDeepLink() {
    // The result is whatever the service manager's handlePendingDeepLink reports; onResume calls
    // this but does not use the returned value.
    return BaseApplication.getInstance().getServiceManager().handlePendingDeepLink();
  }
  
  /**
   * getMenuItem: 获取当前Fragment的MenuItemData
   * 
   * @return MenuItemData对象
   */
  public MenuItemData getMenuItem() {
    return m_MenuItem;
  }
  
  /**
   * getReloadData: 获取当前Fragment的reload数据
   * 
   * @return reload的数据
   */
  public HashMap<String, Object> getReloadData() {
    return m_ReloadData;
  }
  
  /**
   * 子Fragment需要复写，用于获取自己的TitleBar
   * 
   * @return 返回子界面的titlebar
   */
  public abstract View getTitleBar();
  
  /**
   * 用户登录成功后的处理
   */
  public abstract void loginOK();
  
  /**
   * needClearTask:切换主tab是否需要清除当前的其他页面
   * 
   * @return 需要清除栈内页面为true, 否则返回为false
   */
  public boolean needClearTask() {
    return true;
  }
  
  /**
   * 网络状态改变监听
   * 
   * @param event
   */
  public void netChange(NetChangeEvent event) {
    // The "ShowNoNetwork" memory flag limits the toast to once per disconnection: "1" suppresses
    // repeats, and any connected event resets it to "0".
    if (!event.isConnected()) { // 网络不可用
      String viewStatus = PreferenceCache.getInstance().getMemoryString("ShowNoNetwork", "0");
      if (!"1".equals(viewStatus)) {
        String noNework = BaseApplication.getInstance().getResources().getString(R.string.sys_no_network);
        // The flag is set only when the toast is actually shown, so a fragment that is not resumed
        // leaves it at "0" and a resumed one can still show the toast.
        if (this.isResumed()) {
          BaseApplication.getInstance().getSession().showToast(noNework, false);
          PreferenceCache.getInstance().putMemoryString("ShowNoNetwork", "1");
        }
      }
    }
    else { // 网络可用
      PreferenceCache.getInstance().putMemoryString("ShowNoNetwork", "0");
    }
  }
  
  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    LogFragment("onActivityCreated");
    super.onActivityCreated(savedInstanceState);
    // Fragments flagged isAlone skip the menu-driven layout; the requested orientation of the host
    // activity is passed along with the menu item.
    if (!this.isAlone) {
      BaseApplication.getInstance().getServiceManager().applyFragmentLayout(getMenuItem(), this, getActivity().getRequestedOrientation());
    }
  }
  
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    LogFragment("onAttach");
  }
  
  /**
   * 
   * onBackPress:当前Fragment返回键的监听
   * 
   * @return 子类Fragment需要截获该事件的, return true,其它else return false
   */
  public boolean onBackPress() {
    return false;
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Without a session, a BaseActivity host is stored as the session, but the activity is
    // finished either way; with a session, a BaseActivity host that differs from it is finished,
    // while hosts of other types carry on.
    if (null == BaseApplication.getInstance().getSession()) {
      if ((getActivity() instanceof BaseActivity)) {
        BaseApplication.getInstance().setSession(((BaseActivity) getActivity()), false);
      }
      // 直接finish掉该activity
      getActivity().finish();
    }
    else if ((getActivity() instanceof BaseActivity)
             && !getActivity().equals(BaseApplication.getInstance().getSession())) {
      getActivity().finish();
    }
    
    this.LogFragment("onCreate");
    super.onCreate(savedInstanceState);
    
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    LogFragment("onCreateView");
    // Returning null gives no view; subclasses that show content override this and inflate their
    // own layout.
    return null;
  }
  
  @Override
  public void onDestroy() {
    LogFragment("onDestroy");
    super.onDestroy();
  }
  
  @Override
  public void onDestroyView() {
    LogFragment("onDestroyView");
    super.onDestroyView();
  }
  
  @Override
  public void onDetach() {
    LogFragment("onDetach");
    super.onDetach();
  }
  
  @Override
  public void onPause() {
    LogFragment("onPause");
    super.onPause();
  }
  
  @Override
  public void onResume() {
    LogFragment("onResume");
    super.onResume();
    if (!this.isAlone) {
      checkDeepLink();
      // The network check runs only for a menu item whose "IsAddTab" value is empty; NetworkUtils
      // is refreshed first so the availability and type sent in the event reflect the current
      // state.
      if ((this.getMenuItem() != null) && this.getMenuItem().getValue("IsAddTab").equals("")) {
        NetworkUtils.updateNetworkState(BaseApplication.getInstance());
        boolean isNetWorkAvaliable = NetworkUtils.isNetworkAvailable(BaseApplication.getInstance());
        NetworkType type = NetworkUtils.getNetworkType(BaseApplication.getInstance());
        NetChangeEvent event = new NetChangeEvent(isNetWorkAvaliable, type);
        de.greenrobot.event.EventBus.getDefault().post(event);
      }
      
    }
  }
  
  public void onSameTabClick() {
  }
  
  @Override
  public void onStart() {
    LogFragment("onStart");
    super.onStart();
    if (!this.isAlone) {
      // Screen tracking here is skipped for isAlone fragments, whereas setUserVisibleHint below
      // tracks on every visible hint regardless of that flag.
      BaseApplication.getInstance().trackScreenView(this);
    }
    
  }
  
  @Override
  public void onStop() {
    LogFragment("onStop");
    super.onStop();
  }
  
  /**
   * setMenuItem: 设置当前Fragment的MenuItem
   * 
   * @param pMenuItem : MenuItemData对象
   */
  public void setMenuItem(MenuItemData pMenuItem) {
    this.m_MenuItem = pMenuItem;
  }
  
  /**
   * setReloadData: 设置当前Fragment要reload的数据
   * 
   * @param pKey : reload数据的key
   * @param pValue : reload数据的value
   */
  public void setReloadData(String pKey, Object pValue) {
    m_ReloadData.put(pKey, pValue);
  }
  
  /**
   * 屏幕跟踪
   */
  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (isVisibleToUser) {
      BaseApplication.getInstance().trackScreenView(this);
    }
  }
}
