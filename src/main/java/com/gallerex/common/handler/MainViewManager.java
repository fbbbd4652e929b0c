/*
 * Drives the main screen: it builds a bottom tab bar from menu items flagged as tabs, opens views
 * by menu id as fragments in one content frame, keeps the fragment back stack, routes deep links
 * and web URLs, and shows badges on some tabs. initialize must run first, because it fills the
 * view fields, calls setupTabs and registers the back-stack listener that every later step relies
 * on. Opening a view goes from openView or openViewAt through openViewInternal and createFragment
 * to showFragment. Each back-stack entry is named from a menu id plus a fragment's
 * "ViewManagerViewKey" value, and goBack and popBackStack rebuild those names to pop. The
 * handleTabChange flag links selectTab and selectTabByViewId to the tab listener.
 */
package com.gallerex.common.handler;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import com.gallerex.fragments.DeepLinkFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.framework.core.FileNameUtils;
import com.gallerex.app.BaseActivity;
import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppUtils;
import com.gallerex.common.menu.data.MenuItemData;
import com.gallerex.common.net.NetworkUtils;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.common.settings.StorageConstants;
import com.gallerex.core.BaseManager;
import com.gallerex.core.manager.resource.ResourceUtil;
import com.gallerex.forex.R;
import com.gallerex.fragments.BaseFragment;

import java.lang.reflect.InvocationTargetException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MainViewManager extends BaseManager {
   /**
    * Tab containers collected by setupTabView; collapseTabBar and expandTabBar resize them all
    * together. The list is null until initialize runs.
    */
   private ArrayList<View> tabViews = null;
   private LinearLayout titleContainer = null;
   private RelativeLayout transitionLayout = null;
   private RelativeLayout rootLayout = null;
   private FrameLayout contentFrame = null;
   private View divider = null;
   private ImageView transitionImage = null;
   private TabHost tabHost = null;
   /**
    * Set in turn for each tab container in setupTabView, so the value from the last tab processed
    * is the one expandTabBar applies to every tab.
    */
   private int tabHeight;
   /**
    * The three badges stay null unless setupTabs finds a tab with the matching title key, which is
    * why refreshBadges checks each one for null.
    */
   private com.widget.badge.BadgeView notificationBadge;
   private com.widget.badge.BadgeView meBadge;
   private com.widget.badge.BadgeView discoverBadge;
   /**
    * Set by setDeepLinkRouter. While it is null, parseDeepLink returns false and handleUrl neither
    * transforms a URL nor offers it for external opening.
    */
   private ResultHandler deepLinkHandler;
   // False while a tab is switched from code, so the tab listener skips opening the view once.
   private boolean handleTabChange = true;
   /**
    * Set by the tab change listener and read-and-cleared by openViewInternal, so only the next
    * open after a real tab press sees it as true.
    */
   private boolean tabClicked = false;
   /**
    * The tab that was current when a tab was touched down, before the switch; openViewInternal
    * returns the bar to it when login is required. It is -1 until the first touch.
    */
   private int lastTabIndex = -1;

   /**
    * Walks a tab indicator's view tree depth first, passing the same icon name and title down, so
    * every ImageView and TextView in the subtree gets them. Only a RelativeLayout with exactly two
    * children counts as a tab container, is collapsed and is added to tabViews; any other layout
    * is only descended into.
    */
   private void setupTabView(Context context, View view, String iconName, String title) {
      int index = 0;
      if(view instanceof ViewGroup) {
         ViewGroup group = (ViewGroup)view;
         int childCount = group.getChildCount();

         for(; index < childCount; ++index) {
            this.setupTabView(context, group.getChildAt(index), iconName, title);
         }

         if(view instanceof RelativeLayout && childCount == 2) {
            try {
               ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
               // Integer math keeps 7/8 of the layout height, e.g. 64 becomes 56, saved for
               // expandTabBar; the view then starts at height 0, collapsed.
               layoutParams.height = layoutParams.height * 7 / 8;
               this.tabHeight = layoutParams.height;
               layoutParams.height = 0;
               view.setLayoutParams(layoutParams);
               View icon = ((RelativeLayout)view).getChildAt(0);
               View label = ((RelativeLayout)view).getChildAt(1);
               // The ABOVE rule needs the label's id. If the two children are of other types, no
               // rule is added but the container is still collected.
               if(icon instanceof ImageView && label instanceof TextView) {
                  int id = label.getId();
                  // Keep the icon above the label.
                  ((RelativeLayout.LayoutParams)icon.getLayoutParams()).addRule(RelativeLayout.ABOVE, id);
               }

               this.tabViews.add(view);
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      } else if(view instanceof ImageView) {
         if(iconName != null) {
            try {
               // Example of the name mapping: "Market-Quotes.png" becomes "Market_Quotes.png",
               // then "market_quotes.png", then "market_quotes" after the split on the dot. An id
               // of 0 means no such drawable, and resource 0 clears the image. A null icon name
               // leaves the ImageView as it is.
               int drawableId = ResourceUtil.getDrawableId(context, iconName.replace(" ", "").replace("-", "_").toLowerCase().split("[.]")[0]);
               if(drawableId == 0) {
                  ((ImageView)view).setImageResource(0);
               } else {
                  ((ImageView)view).setImageResource(drawableId);
               }
            } catch (Exception e) {
               ((ImageView)view).setImageResource(0);
            }
         }
      } else if(view instanceof TextView) {
         // If the font cannot be loaded, the stack trace is printed and the label keeps its
         // default typeface.
         try {
            Typeface typeface = ResourceUtil.getTypeface(view.getContext(), "fonts/TabFont.ttf");
            ((TextView)view).setTypeface(typeface, Typeface.NORMAL);
         } catch (Exception e) {
            e.printStackTrace();
         }

         // The label is written as its title reads, on one line of a phone's fifth of the width.
         ((TextView)view).setAllCaps(false);
         ((TextView)view).setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.dpToPx(12.0F));
         ((TextView)view).setTextColor(context.getResources().getColorStateList(ResourceUtil.getColorId(BaseApplication.getInstance(), "share_common_color_main_tab_text")));
         // A null title leaves the label's existing text. An empty one becomes a single space
         // rather than empty text.
         if(title != null && !title.equals("")) {
            ((TextView)view).setText(title);
         } else if(title != null && title.equals("")) {
            ((TextView)view).setText(" ");
         }
      }

   }

   /**
    * Stores the number from FileNameUtils.nextNumber under ViewManagerViewKey before committing,
    * because that value, with the menu id, forms the back-stack names that goBack, popBackStack
    * and openViewInternal pop by. Any exception is printed and the view is not shown.
    */
   private void showFragment(BaseFragment fragment) {
      if(fragment != null) {
         try {
            fragment.setReloadData("ViewManagerViewKey", "" + FileNameUtils.nextNumber());
            BaseActivity activity = BaseApplication.getInstance().getSession();
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            // Before any fragment is added the list is null or empty, and the first fragment is
            // committed without a back-stack entry, so Back can never pop below it.
            List<Fragment> added = activity.getSupportFragmentManager().getFragments();
            if(added != null && added.size() != 0) {
               // When the fragment being covered asks for a fade, only the exit and pop-exit
               // animations are set, to fade_out; the enter animations are 0, meaning none.
               if(this.currentFragment() != null && this.currentFragment().getMenuItem().isFadeTransition()) {
                  transaction.setCustomAnimations(0, R.anim.fade_out, 0, R.anim.fade_out);
               }

               transaction.replace(this.contentFrame.getId(), fragment);
               // The entry is named after the fragment being covered, not the new one: menu id
               // 1001 with key "5" gives "10015". Popping that name with POP_BACK_STACK_INCLUSIVE
               // removes this entry and everything above it, returning to that fragment.
               transaction.addToBackStack("" + this.currentFragment().getMenuItem().getId() + this.currentFragment().getReloadData().get("ViewManagerViewKey"));
               transaction.commit();
            } else {
               if(this.currentFragment() != null && this.currentFragment().getMenuItem().isFadeTransition()) {
                  transaction.setCustomAnimations(0, R.anim.fade_out, 0, R.anim.fade_out);
               }

               transaction.replace(this.contentFrame.getId(), fragment);
               transaction.commit();
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

   }

   /**
    * Runs only while the top activity's class name contains "MainActivity"; otherwise the call
    * does nothing. It commits one transaction per view id, in list order. Each entry is named
    * after the view below it, using the same id-plus-key scheme as showFragment, so goBack can
    * later pop these entries one by one.
    */
   private void openDeepLinkStack(List<Integer> viewIds, Bundle bundle) {
      int index = 0;
      if(((ActivityManager)BaseApplication.getInstance().getSession().getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1).get(0).topActivity.getClassName().contains("MainActivity")) {
         BaseApplication.getInstance().getSession().hideKeyboard();
         List<Fragment> fragments = BaseApplication.getInstance().getSession().getSupportFragmentManager().getFragments();
         // With no fragment yet, the transition overlay is hidden before the first view is added.
         if(fragments == null || fragments.size() == 0) {
            this.transitionLayout.setVisibility(View.INVISIBLE);
         }

         // The scan stops at the first view that needs login while the user is logged out; a
         // single such view redirects the whole stack.
         boolean needsLogin = false;
         for(Integer viewId : viewIds) {
            String needLogin = BaseApplication.getInstance().getLocalDataManager().getMenuItem(viewId).getValue("IsNeedLogin");
            if(needLogin != null && needLogin.equals("Y") && !BaseApplication.getInstance().isLoggedIn()) {
               needsLogin = true;
               break;
            }
         }

         Bundle arguments;
         if(needsLogin) {
            // Open the login view instead of the requested views.
            arguments = new Bundle();
            arguments.putInt("ViewID", -99999);
            viewIds = new ArrayList<>();
            viewIds.add(Integer.valueOf(70001));
            // When exactly one fragment is present, view 99995 is placed below view 70001, so the
            // stack becomes two entries.
            if(fragments != null && fragments.size() == 1) {
               viewIds.add(0, Integer.valueOf(99995));
            }
         } else {
            // The pending "DeepLink" key is removed only when the stack opens as requested. On a
            // login redirect it stays in the cache, where handlePendingDeepLink reads it.
            PreferenceCache.getInstance().removeKey("DeepLink");
            arguments = bundle;
         }

         // With no fragment in the manager yet, nothing is committed; only the overlay hiding
         // above takes effect.
         if(fragments != null && fragments.size() != 0) {
            BaseActivity activity = BaseApplication.getInstance().getSession();
            String backStackName = "" + this.currentFragment().getMenuItem().getId() + this.currentFragment().getReloadData().get("ViewManagerViewKey");
            for(; index < viewIds.size(); ++index) {
               FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
               MenuItemData menuItem = BaseApplication.getInstance().getLocalDataManager().getMenuItem(viewIds.get(index).intValue());
               BaseFragment fragment = this.createFragment(menuItem.getValue("FragmentName"));
               if(fragment != null) {
                  fragment.setMenuItem(menuItem);
                  // Every view in the stack gets the same arguments bundle object, or a new empty
                  // Bundle when there is none.
                  fragment.setArguments(arguments == null ? new Bundle() : arguments);
                  int reloadKey = FileNameUtils.nextNumber();
                  fragment.setReloadData("ViewManagerViewKey", "" + reloadKey);
                  if(index != viewIds.size() - 1) {
                     // Views below the top one are only created when the user goes back to them.
                     DeepLinkFragment placeholder = new DeepLinkFragment();
                     placeholder.setTargetFragment(fragment);
                     transaction.replace(this.contentFrame.getId(), placeholder);
                  } else {
                     transaction.replace(this.contentFrame.getId(), fragment);
                  }

                  transaction.addToBackStack(backStackName);
                  // The next entry is named after this view. For example, view 2001 with reload
                  // key 57 gives "200157", which matches the name the fragment itself would
                  // produce from its menu id and key.
                  backStackName = String.valueOf(viewIds.get(index)) + reloadKey;
                  try {
                     // commitAllowingStateLoss commits even after the activity has saved its
                     // state; any exception is only printed, and the loop goes on to the next
                     // view.
                     transaction.commitAllowingStateLoss();
                  } catch (Exception e) {
                     e.printStackTrace();
                  }
               }

               // The tab is marked even when the fragment could not be created. selectTabByViewId
               // clears handleTabChange, so the listener does not reopen the view.
               if(menuItem.getValue("IsAddTab").equals("Y")) {
                  this.selectTabByViewId(menuItem.getId());
               }
            }
         }
      }
   }

   /**
    * Returns true when the URL led to something being opened. An empty URL gives false. A URL
    * containing "://fdt" is a deep link. If it lacks this app's scheme, the router may claim it
    * (giving false); otherwise a browser opens the social API's seekAddress page with the app
    * scheme and link encoded. With the app's own scheme, the link is parsed into view ids. Other
    * URLs starting with "http" go to openBrowser.
    */
   private boolean handleUrl(String url, boolean openStack, boolean convert) {
      boolean handled;
      if(TextUtils.isEmpty(url)) {
         handled = false;
      } else {
         if(this.deepLinkHandler != null && convert) {
            url = this.deepLinkHandler.transform(url);
         }

         if(url.contains("://fdt")) {
            String scheme = BaseApplication.getInstance().getScheme() + "://";
            if(!url.startsWith(scheme)) {
               if(this.deepLinkHandler != null && this.deepLinkHandler.openExternally(url)) {
                  // A link the router opens itself reports false, as if nothing had been handled
                  // here.
                  return false;
               }

               BaseApplication.getInstance().prepareExternalLaunch();
               // The one-argument URLEncoder.encode uses the platform's default charset.
               String seekUrl = BaseActivity.getSocialApi() + "seekAddress?dname=android&myself=" + URLEncoder.encode(scheme) + "&deeplink=" + URLEncoder.encode(url);
               try {
                  Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(seekUrl));
                  // A new task is needed because the intent is started from the application
                  // context.
                  intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                  BaseApplication.getInstance().startActivity(intent);
               } catch (Exception e) {
               }

               // True is returned even when starting the browser failed, since that exception is
               // swallowed.
               return true;
            }

            ArrayList<Integer> viewIds = new ArrayList<>();
            Bundle bundle = new Bundle();
            this.parseDeepLink(viewIds, bundle, url);
            // No view ids, whether because there is no router or parsing found none, falls through
            // to false.
            if(viewIds.size() > 0) {
               if(openStack) {
                  this.openDeepLinkStack(viewIds, bundle);
               } else {
                  // Without openStack, only the last id, the top view, is opened, and its tab is
                  // then marked without going through the listener.
                  int viewId = viewIds.get(viewIds.size() - 1).intValue();
                  this.openViewAt(viewId, bundle, false);
                  this.selectTabByViewId(viewId);
               }

               return true;
            }
         } else if(url.startsWith("http")) {
            openBrowser(url);
            return true;
         }

         handled = false;
      }

      return handled;
   }

   /**
    * The router fills the list and bundle in place. Its boolean result is not used by handleUrl,
    * which checks the list size instead.
    */
   private boolean parseDeepLink(ArrayList<Integer> viewIds, Bundle bundle, String url) {
      return this.deepLinkHandler != null?this.deepLinkHandler.handleParams(viewIds, bundle, url):false;
   }

   /**
    * Runs only while the "MainActivity" check passes, and an id with no menu item does nothing.
    * Cases are tried in order: a login-only view while logged out redirects to view 70001; view
    * 70001 while logged in only shows a toast; useOrientFragment builds a new fragment from
    * OrientFragmentName; otherwise a tab view, or one whose class matches the first fragment, is
    * reused from the back stack if found, and a new fragment is built from FragmentName if not.
    */
   private void openViewInternal(int viewId, Bundle bundle, boolean useOrientFragment) {
      if(((ActivityManager)BaseApplication.getInstance().getSession().getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1).get(0).topActivity.getClassName().contains("MainActivity")) {
         BaseApplication.getInstance().getSession().hideKeyboard();
         FragmentManager fragmentManager = BaseApplication.getInstance().getSession().getSupportFragmentManager();
         List<Fragment> fragments = fragmentManager.getFragments();
         if(fragments == null || fragments.size() == 0) {
            this.transitionLayout.setVisibility(View.INVISIBLE);
         }

         boolean wasTabClicked = this.tabClicked;
         this.tabClicked = false;
         MenuItemData menuItem = BaseApplication.getInstance().getLocalDataManager().getMenuItem(viewId);
         if(menuItem != null) {
            String needLogin = menuItem.getValue("IsNeedLogin");
            if(needLogin != null && needLogin.equals("Y") && !BaseApplication.getInstance().isLoggedIn()) {
               if(bundle == null) {
                  bundle = new Bundle();
               }

               bundle.putInt("ViewID", viewId);
               if(wasTabClicked) {
                  // The tab the user pressed is saved as TabIndex, and the bar returns to the tab
                  // that was current at touch-down. selectTab clears handleTabChange, so that
                  // switch opens nothing.
                  bundle.putString("TabIndex", String.valueOf(this.tabHost.getCurrentTab()));
                  this.selectTab(this.lastTabIndex);
               }

               // The login view is opened through the service manager, with the requested id
               // stored under ViewID in the bundle.
               BaseApplication.getInstance().getServiceManager().openViewAt(70001, bundle, false);
            } else if(viewId == 70001 && BaseApplication.getInstance().isLoggedIn()) {
               if(!NetworkUtils.isNetworkAvailable(BaseApplication.getInstance())) {
                  String message = BaseApplication.getInstance().getString(ResourceUtil.getStringId(BaseApplication.getInstance(), "sys_no_network"));
                  BaseApplication.getInstance().getSession().showToast(message, false);
               } else {
                  String message = BaseApplication.getInstance().getString(ResourceUtil.getStringId(BaseApplication.getInstance(), "sys_network_login"));
                  BaseApplication.getInstance().getSession().showToast(message, false);
               }
            } else if(useOrientFragment) {
               BaseFragment fragment = this.createFragment(menuItem.getValue("OrientFragmentName"));
               if(fragment != null) {
                  fragment.setMenuItem(menuItem);
                  fragment.setArguments(bundle);
                  this.showFragment(fragment);
               }
            } else if(fragments != null && fragments.size() != 0) {
               // getSimpleName is compared with FragmentName as written, so a fully qualified
               // FragmentName never matches here.
               if(menuItem.getValue("IsAddTab").equals("Y") || menuItem.getValue("FragmentName").equals(fragments.get(0).getClass().getSimpleName())) {
                  BaseFragment existing = null;
                  for(Fragment candidate : fragments) {
                     // Matching is by menu item equality. DeepLinkFragment placeholders are
                     // skipped so that only a real instance of the view is reused. Each fragment
                     // in the list is cast to BaseFragment.
                     if(candidate != null && menuItem.equals(((BaseFragment)candidate).getMenuItem()) && !(candidate instanceof DeepLinkFragment)) {
                        existing = (BaseFragment)candidate;
                        break;
                     }
                  }

                  if(existing != null) {
                     // Go back to the view that is already on the back stack.
                     try {
                        // Popping the name built from the existing fragment's own id and key,
                        // inclusively, removes the entry that covered it and all above it, so it
                        // becomes current. If no entry has that name, as when the match is already
                        // current, nothing is popped and no new fragment is made.
                        fragmentManager.popBackStackImmediate("" + menuItem.getId() + existing.getReloadData().get("ViewManagerViewKey"), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                     } catch (Exception e) {
                     }
                     return;
                  }

                  BaseFragment fragment = this.createFragment(menuItem.getValue("FragmentName"));
                  if(fragment != null) {
                     fragment.setMenuItem(menuItem);
                     fragment.setArguments(bundle);
                     this.showFragment(fragment);
                  }
                  return;
               }

               BaseFragment fragment = this.createFragment(menuItem.getValue("FragmentName"));
               if(fragment != null) {
                  fragment.setMenuItem(menuItem);
                  fragment.setArguments(bundle);
                  this.showFragment(fragment);
               }
            } else {
               BaseFragment fragment = this.createFragment(menuItem.getValue("FragmentName"));
               if(fragment != null) {
                  fragment.setMenuItem(menuItem);
                  fragment.setArguments(bundle);
                  this.showFragment(fragment);
               }
            }
         }
      }

   }

   /**
    * Starts the view intent from the current session activity, so no new-task flag is set.
    * Failures, such as no app handling the URI, are swallowed.
    */
   public static void openBrowser(String url) {
      try {
         Uri uri = Uri.parse(url);
         Intent intent = new Intent(Intent.ACTION_VIEW, uri);
         BaseApplication.getInstance().getSession().startActivity(intent);
      } catch (Exception e) {
      }

   }

   private BaseFragment createFragment(String name) {
      try {
         // Short names resolve in com.gallerex.fragments. A public no-argument constructor is
         // required; reflection failures return null, which every caller skips. A null name throws
         // NullPointerException, which is not caught here.
         if(!name.startsWith("com.")) {
            name = "com.gallerex.fragments." + name;
         }

         // A class that is not a BaseFragment fails this cast with ClassCastException, which is
         // not among the exceptions caught below.
         return (BaseFragment)Class.forName(name).getConstructor(new Class[0]).newInstance(new Object[0]);
      } catch (ClassNotFoundException e) {
         e.printStackTrace();
      } catch (SecurityException e) {
         e.printStackTrace();
      } catch (NoSuchMethodException e) {
         e.printStackTrace();
      } catch (IllegalArgumentException e) {
         e.printStackTrace();
      } catch (InstantiationException e) {
         e.printStackTrace();
      } catch (IllegalAccessException e) {
         e.printStackTrace();
      } catch (InvocationTargetException e) {
         e.printStackTrace();
      }

      return null;
   }

   /**
    * Tabs follow the menu map's iteration order, which for a LinkedHashMap is insertion order. All
    * tabs share the content frame as their content, and views are swapped in it by fragments
    * rather than by TabHost. Badges are attached by the position of a tab's raw title key.
    */
   private void setupTabs() {
      BaseActivity activity = BaseApplication.getInstance().getSession();
      this.tabHost = (TabHost)activity.findViewById(ResourceUtil.getId(activity, "tbhostclasstype"));
      LinkedHashMap<Integer, MenuItemData> menuItems = BaseApplication.getInstance().getLocalDataManager().getMenuItems();
      ArrayList<MenuItemData> tabItems = new ArrayList<>();
      ArrayList<String> tabTitles = new ArrayList<>();
      if(menuItems != null && menuItems.size() > 0) {
         for(Map.Entry<Integer, MenuItemData> entry : menuItems.entrySet()) {
            MenuItemData value = entry.getValue();
            // Every menu item must carry an IsAddTab value, since a null one throws here.
            if(entry.getValue().getValue("IsAddTab").equals("Y")) {
               tabItems.add(value);
               tabTitles.add(value.getValue("Title"));
            }
         }
      }

      if(tabItems.size() > 0) {
         this.tabHost.setup();

         for(int index = 0; index < tabItems.size(); ++index) {
            // The tab tag is the item's ViewID text. onTabChanged parses it with Integer.valueOf,
            // so it must be numeric, and selectTabByViewId finds tabs by String.valueOf of a menu
            // id, so the two must agree.
            this.tabHost.addTab(this.tabHost.newTabSpec(tabItems.get(index).getValue("ViewID")).setContent(this.contentFrame.getId()).setIndicator(""));
            View tabView = this.tabHost.getTabWidget().getChildAt(index);
            // The view tag holds the menu id, which the touch listener compares with the current
            // fragment's menu item.
            tabView.setTag(Integer.valueOf(tabItems.get(index).getId()));
            tabView.setBackgroundResource(ResourceUtil.getDrawableId(activity, "sys_bottom_bar_bg"));
            tabView.setOnTouchListener(new View.OnTouchListener() {
               @Override
               public boolean onTouch(View view, MotionEvent event) {
                  // ACTION_DOWN arrives before the tab changes, so lastTabIndex keeps the tab that
                  // was current before the press. Returning false leaves the touch to the tab's
                  // normal click handling.
                  if(event.getAction() == MotionEvent.ACTION_DOWN) {
                     BaseFragment fragment = MainViewManager.this.currentFragment();
                     if(fragment != null) {
                        MenuItemData menuItem = fragment.getMenuItem();
                        if(menuItem != null && menuItem.getId() == ((Integer)view.getTag()).intValue()) {
                           MainViewManager.this.currentFragment().onSameTabClick();
                        }
                     }

                     MainViewManager.this.lastTabIndex = MainViewManager.this.tabHost.getCurrentTab();
                  }

                  return false;
               }
            });
            // The Title value is a string resource name. The label shows the resolved text, while
            // tabTitles keeps the raw names used below to place badges.
            String title = BaseApplication.getInstance().getString(ResourceUtil.getStringId(BaseApplication.getInstance(), tabItems.get(index).getValue("Title")));
            this.setupTabView(activity, tabView, tabItems.get(index).getValue("TabIcon"), title);
         }
      }

      // These switches happen before the change listener is attached, so they open no view. With
      // more than three tabs the bar ends on index 2; with two or three it ends on index 0.
      if(tabItems.size() > 1) {
         this.tabHost.setCurrentTab(1);
         this.tabHost.setCurrentTab(0);
      }

      if(tabItems.size() > 3) {
         this.tabHost.setCurrentTab(2);
      }

      this.tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
         @Override
         public void onTabChanged(String tabId) {
            if(MainViewManager.this.handleTabChange) {
               MainViewManager.this.tabClicked = true;
               Bundle bundle = new Bundle();
               bundle.putBoolean("IsClicktabKey", true);
               MainViewManager.this.openViewAt(Integer.valueOf(tabId).intValue(), bundle, false);
            }

            // Reset after every change, so a switch made from code suppresses only that one
            // change.
            MainViewManager.this.handleTabChange = true;
         }
      });
      TabWidget tabWidget = (TabWidget)activity.findViewById(android.R.id.tabs);
      // Four dp in pixels, such as 12 px at 3x density. It serves as the corner radius and padding
      // and, multiplied by five, as the badge margin.
      int radius = (int)AppUtils.dpToPx(4.0F);
      GradientDrawable badgeBackground = new GradientDrawable();
      // The eight values are x and y radii for the four corners, so every corner is rounded the
      // same.
      badgeBackground.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
      badgeBackground.setColor(Color.RED);
      // Indices in tabTitles equal tab indices, because both lists were filled together from the
      // same items.
      int discoverIndex = tabTitles.indexOf("menu_discover");
      if(discoverIndex >= 0) {
         this.discoverBadge = new com.widget.badge.BadgeView(activity, tabWidget, discoverIndex);
         this.discoverBadge.setBadgeMargin(radius * 5, 0);
         // A 1 px text size, no font padding and equal padding of the radius make this badge a
         // small red dot; the me badge below uses the same settings and shares the same background
         // drawable.
         this.discoverBadge.setTextSize(TypedValue.COMPLEX_UNIT_PX, 1.0F);
         this.discoverBadge.setIncludeFontPadding(false);
         this.discoverBadge.setPadding(radius, radius, radius, radius);
         this.discoverBadge.setBackgroundDrawable(badgeBackground);
      }

      int notificationsIndex = tabTitles.indexOf("menu_notifications");
      if(notificationsIndex >= 0) {
         this.notificationBadge = new com.widget.badge.BadgeView(activity, tabWidget, notificationsIndex);
         // Offset is the screen width divided by tab count, halved, plus 8dp, then less the
         // radius: 1080 with 4 tabs and 3x density gives 135 + 24 - 12 = 147 px.
         float offset = (float)activity.getResources().getDisplayMetrics().widthPixels / tabItems.size() / 2.0F + AppUtils.dpToPx(8.0F);
         this.notificationBadge.setBadgeMargin((int)offset - radius, 0);
         this.notificationBadge.setBadgePosition(com.widget.badge.BadgeView.POSITION_TOP_LEFT);
         this.notificationBadge.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.dpToPx(11.0F));
      }

      int meIndex = tabTitles.indexOf("menu_me");
      if(meIndex >= 0) {
         this.meBadge = new com.widget.badge.BadgeView(activity, tabWidget, meIndex);
         this.meBadge.setBadgeMargin(radius * 5, 0);
         this.meBadge.setTextSize(TypedValue.COMPLEX_UNIT_PX, 1.0F);
         this.meBadge.setIncludeFontPadding(false);
         this.meBadge.setPadding(radius, radius, radius, radius);
         this.meBadge.setBackgroundDrawable(badgeBackground);
      }

   }

   /**
    * Must run before any other method, because it fills the view fields, builds the tabs and
    * registers the back-stack listener. If the title container is missing, the main layout is set
    * first and the lookup is repeated. It ends by refreshing the badges.
    */
   public void initialize() {
      this.tabViews = new ArrayList<>();
      BaseActivity activity = BaseApplication.getInstance().getSession();
      this.titleContainer = (LinearLayout)BaseApplication.getInstance().getSession().findViewById(ResourceUtil.getId(activity, "titlecontainer"));
      if(this.titleContainer == null) {
         activity.setContentView(ResourceUtil.getLayoutId(BaseApplication.getInstance(), "share_common_main"));
         this.titleContainer = (LinearLayout)BaseApplication.getInstance().getSession().findViewById(ResourceUtil.getId(activity, "titlecontainer"));
      }

      this.transitionLayout = (RelativeLayout)BaseApplication.getInstance().getSession().findViewById(ResourceUtil.getId(activity, "main_rl_transition"));
      // Returning true consumes every touch, so while the overlay is visible nothing beneath it
      // receives input.
      this.transitionLayout.setOnTouchListener(new View.OnTouchListener() {
         @Override
         public boolean onTouch(View view, MotionEvent event) {
            return true;
         }
      });
      this.divider = BaseApplication.getInstance().getSession().findViewById(ResourceUtil.getId(activity, "divider"));
      this.rootLayout = (RelativeLayout)BaseApplication.getInstance().getSession().findViewById(ResourceUtil.getId(activity, "main_rl_root"));
      this.transitionImage = (ImageView)BaseApplication.getInstance().getSession().findViewById(ResourceUtil.getId(activity, "main_img_transition"));
      this.contentFrame = (FrameLayout)BaseApplication.getInstance().getSession().findViewById(ResourceUtil.getId(activity, "maincontent"));
      this.setupTabs();
      activity.getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
         @Override
         public void onBackStackChanged() {
            BaseFragment fragment = MainViewManager.this.currentFragment();
            if(fragment != null && fragment.getMenuItem() != null) {
               // The crash reporter is started on demand so that the key below can be set.
               if(!io.fabric.sdk.android.Fabric.isInitialized()) {
                  io.fabric.sdk.android.Fabric.with(BaseApplication.getInstance().getSession(), new Crashlytics());
               }

               Crashlytics.setString("Fragment", fragment.getClass().getSimpleName());
               // A view that cannot rotate forces portrait when it becomes current.
               if(!fragment.getMenuItem().isRotatable() && BaseApplication.getInstance().getSession().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                  BaseApplication.getInstance().getSession().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
               }

               // Every back-stack change that leaves a fragment with a menu item current hides the
               // snapshot overlay and frees its bitmap, and it may do so from any thread.
               MainViewManager.this.hideTransitionSafely();
            }

         }
      });
      this.refreshBadges();
   }

   /**
    * The flag is cleared only when the index really differs. Changing to the current tab raises no
    * change event, so a cleared flag would otherwise stay false and swallow the next real tap.
    */
   public void selectTab(int index) {
      if(this.tabHost.getCurrentTab() != index) {
         this.handleTabChange = false;
         this.tabHost.setCurrentTab(index);
      }

   }

   /**
    * Always takes the OrientFragmentName path, which builds a new fragment even if one for the
    * view exists.
    */
   public void openView(int viewId, Bundle bundle) {
      this.openViewInternal(viewId, bundle, true);
   }

   /**
    * The boolean is ignored; this always takes the FragmentName path.
    */
   public void openViewAt(int viewId, Bundle bundle, boolean unused) {
      this.openViewInternal(viewId, bundle, false);
   }

   /**
    * Walks the manager's fragment list from the end, skipping the current fragment, and pops
    * inclusively to the count-th eligible one, making it current. Every fragment is eligible when
    * includeAll is set; otherwise only those whose IsAddHistory is "Y" are. Example: for [A(Y),
    * B(N), C(Y), current] with count 2, C brings the count to 1, B is skipped, and A is popped to.
    * A count of 0 or 1 goes to the nearest. Any exception is swallowed.
    */
   public void popBackStack(int count, boolean includeAll) {
      try {
         BaseApplication.getInstance().getSession().hideKeyboard();
         FragmentManager fragmentManager = BaseApplication.getInstance().getSession().getSupportFragmentManager();
         List<Fragment> fragments = fragmentManager.getFragments();

         BaseFragment baseFragment;
         for(int index = fragments.size() - 1; index >= 0; --index) {
            Fragment fragment = fragments.get(index);
            if(fragment != null && !fragment.equals(this.currentFragment())) {
               baseFragment = (BaseFragment)fragment;
               if(includeAll) {
                  if(count <= 1) {
                     fragmentManager.popBackStackImmediate("" + ((BaseFragment)fragment).getMenuItem().getId() + baseFragment.getReloadData().get("ViewManagerViewKey"), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                     break;
                  }

                  --count;
               } else if(baseFragment.getMenuItem().getValue("IsAddHistory").equals("Y")) {
                  if(count <= 1) {
                     fragmentManager.popBackStackImmediate("" + ((BaseFragment)fragment).getMenuItem().getId() + baseFragment.getReloadData().get("ViewManagerViewKey"), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                     break;
                  }

                  --count;
               }
            }
         }

      } catch (Exception e) {
      }
   }

   /**
    * The title container is always cleared first. Where a tab bar exists and position is non-zero,
    * ScreenSize decides: "M" shows the tab bar and the title bar, "P" shows only the title bar,
    * "F" shows neither, and any other value shows only the tab bar. Position 0 collapses the tab
    * bar with no title bar, and a layout without tabs never gets a title bar.
    */
   public void applyFragmentLayout(MenuItemData menuItem, BaseFragment fragment, int position) {
      this.titleContainer.removeAllViews();
      String screenSize;
      if(BaseApplication.getInstance().getSession().findViewById(android.R.id.tabs) != null) {
         if(position != 0 && menuItem != null) {
            screenSize = menuItem.getValue("ScreenSize");
            if(!screenSize.equals("F") && !screenSize.equals("P")) {
               this.expandTabBar();
            } else {
               this.collapseTabBar();
            }
         } else {
            screenSize = "";
            this.collapseTabBar();
         }
      } else {
         screenSize = "";
      }

      if(menuItem != null && (screenSize.equals("P") || screenSize.equals("M")) && position != 0) {
         View titleBar = fragment.getTitleBar();
         if(titleBar != null) {
            this.titleContainer.addView(titleBar);
         }
      }

      // Posted on BaseManager's event bus every time, whichever layout was chosen.
      this.getEventBus().post(new MainViewManager.ViewChangedEvent());
   }

   public void setDeepLinkRouter(ResultHandler handler) {
      this.deepLinkHandler = handler;
   }

   /**
    * No router conversion, and only the top view of a deep link is opened.
    */
   public void openUrl(String url) {
      this.handleUrl(url, false, false);
   }

   /**
    * The URL passes through the router's transform before routing; the boolean is ignored.
    */
   public void openConvertedUrl(String url, boolean unused) {
      this.handleUrl(url, false, true);
   }

   /**
    * With show true, the root layout's drawing cache is copied into a bitmap set as the overlay
    * image; with false, the old image is removed and its bitmap recycled. The overlay is made
    * visible in both cases and stays so until hideTransition runs.
    */
   public void toggleTransitionSnapshot(boolean show) {
      Drawable background;
      if(show) {
         this.rootLayout.setDrawingCacheEnabled(true);

         try {
            Bitmap bitmap = Bitmap.createBitmap(this.rootLayout.getDrawingCache());
            this.transitionImage.setBackgroundDrawable(new BitmapDrawable(bitmap));
         } catch (OutOfMemoryError e) {
            e.printStackTrace();
            this.transitionImage.setBackgroundDrawable(null);
         } catch (Exception e) {
            e.printStackTrace();
         } finally {
            // The drawing cache is switched off again whether or not the snapshot worked.
            this.rootLayout.setDrawingCacheEnabled(false);
         }
      } else {
         // The bitmap is detached from the view before it is recycled, so the view never draws a
         // recycled bitmap.
         background = this.transitionImage.getBackground();
         if(background != null && background instanceof BitmapDrawable) {
            this.transitionImage.setBackgroundDrawable(null);
            ((BitmapDrawable)background).getBitmap().recycle();
         }
      }

      this.transitionLayout.setVisibility(View.VISIBLE);
   }

   /**
    * The fragment now in the content frame, or null before one is added. Whatever is there is cast
    * to BaseFragment.
    */
   public BaseFragment currentFragment() {
      return (BaseFragment)BaseApplication.getInstance().getSession().getSupportFragmentManager().findFragmentById(this.contentFrame.getId());
   }

   /**
    * Acts only for tab views that are not already selected, and clears handleTabChange so the
    * listener marks the tab without reopening the view.
    */
   public void selectTabByViewId(int viewId) {
      MenuItemData menuItem = BaseApplication.getInstance().getLocalDataManager().getMenuItem(viewId);
      if(menuItem != null && menuItem.getValue("IsAddTab").equals("Y") && !this.tabHost.getCurrentTabTag().equals(String.valueOf(viewId))) {
         this.handleTabChange = false;
         this.tabHost.setCurrentTabByTag(String.valueOf(viewId));
      }

   }

   /**
    * Touches views, so it must run on the UI thread; hideTransitionSafely takes care of that from
    * other threads.
    */
   public void hideTransition() {
      this.transitionLayout.setVisibility(View.INVISIBLE);
      Drawable background = this.transitionImage.getBackground();
      if(background != null && background instanceof BitmapDrawable) {
         this.transitionImage.setBackgroundDrawable(null);
         ((BitmapDrawable)background).getBitmap().recycle();
      }

   }

   public void hideTransitionSafely() {
      // Off the main thread the work is posted to the session activity; if there is none, the
      // overlay is left as it is.
      if(Looper.myLooper() != Looper.getMainLooper()) {
         BaseActivity activity = BaseApplication.getInstance().getSession();
         if(activity != null) {
            activity.runOnUiThread(new Runnable() {
               @Override
               public void run() {
                  MainViewManager.this.hideTransition();
               }
            });
         }
      } else {
         this.hideTransition();
      }

   }

   /**
    * Sets the height of every collected tab and of the divider to 0; expandTabBar restores the
    * tabs to the saved tabHeight.
    */
   public void collapseTabBar() {
      for(View view : this.tabViews) {
         ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
         layoutParams.height = 0;
         view.setLayoutParams(layoutParams);
      }

      ViewGroup.LayoutParams layoutParams = this.divider.getLayoutParams();
      layoutParams.height = 0;
      this.divider.setLayoutParams(layoutParams);
   }

   public void expandTabBar() {
      for(View view : this.tabViews) {
         ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
         layoutParams.height = this.tabHeight;
         view.setLayoutParams(layoutParams);
      }

      ViewGroup.LayoutParams layoutParams = this.divider.getLayoutParams();
      // 2 px, in contrast to the 0 set by collapseTabBar.
      layoutParams.height = 2;
      this.divider.setLayoutParams(layoutParams);
   }

   /**
    * Pops inclusively to the nearest non-current fragment whose IsAddHistory is "Y", searching
    * from the end of the fragment list. If that pop finds no matching entry, the current tab's
    * view is opened instead. When no such fragment exists, nothing happens, and any exception is
    * swallowed.
    */
   public void goBack() {
      try {
         BaseApplication.getInstance().getSession().hideKeyboard();
         FragmentManager fragmentManager = BaseApplication.getInstance().getSession().getSupportFragmentManager();
         List<Fragment> fragments = fragmentManager.getFragments();

         for(int index = fragments.size() - 1; index >= 0; --index) {
            Fragment fragment = fragments.get(index);
            if(fragment != null && !fragment.equals(this.currentFragment())) {
               BaseFragment baseFragment = (BaseFragment)fragment;
               if(baseFragment.getMenuItem().getValue("IsAddHistory").equals("Y")) {
                  if(baseFragment instanceof DeepLinkFragment) {
                     ((DeepLinkFragment)baseFragment).setIsBack(true);
                  }

                  // Nothing left to pop: reopen the view of the current tab.
                  if(!fragmentManager.popBackStackImmediate("" + baseFragment.getMenuItem().getId() + baseFragment.getReloadData().get("ViewManagerViewKey"), FragmentManager.POP_BACK_STACK_INCLUSIVE)) {
                     this.openViewInternal(Integer.valueOf(this.tabHost.getCurrentTabTag()).intValue(), null, false);
                  }
                  return;
               }
            }
         }

      } catch (Exception e) {
      }
   }

   /**
    * Routes the stored "DeepLink" string as a full stack. An empty value returns false; the key is
    * removed by openDeepLinkStack once the stack opens without a login redirect.
    */
   public boolean handlePendingDeepLink() {
      return this.handleUrl(PreferenceCache.getInstance().getMemoryString("DeepLink", ""), true, false);
   }

   /**
    * Runs on the UI thread of the session activity and does nothing when there is none. The
    * notification badge shows the stored count unless it is "0". The me and discover badges show
    * when any of their flags is true, and flags that were never stored default to true.
    */
   public void refreshBadges() {
      Activity activity = BaseApplication.getInstance().getSession();
      if(activity != null) {
         activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
               if(MainViewManager.this.notificationBadge != null) {
                  String count = PreferenceCache.getInstance().getPrefString("NotificationCount", StorageConstants.appTag, "0");
                  if(!count.equals("0")) {
                     MainViewManager.this.notificationBadge.setText(count);
                     MainViewManager.this.notificationBadge.show();
                  } else {
                     MainViewManager.this.notificationBadge.hide();
                  }
               }

               if(MainViewManager.this.meBadge != null) {
                  if(PreferenceCache.getInstance().getPrefBoolean("TradingAssistantShowNew", StorageConstants.appTag, true)
                        || PreferenceCache.getInstance().getPrefBoolean("TradingAssistantShowDot", StorageConstants.appTag, true)
                        || PreferenceCache.getInstance().getPrefBoolean("UserGuideShowDot", StorageConstants.appTag, true)
                        || PreferenceCache.getInstance().getPrefBoolean("FAQShowDot", StorageConstants.appTag, true)
                        || PreferenceCache.getInstance().getPrefBoolean("WalletNew", StorageConstants.appTag, true)) {
                     MainViewManager.this.meBadge.show();
                  } else {
                     MainViewManager.this.meBadge.hide();
                  }
               }

               if(MainViewManager.this.discoverBadge != null) {
                  // The incubator and club flags count only when their URL in the memory cache is
                  // non-empty; an empty URL keeps that flag from showing the badge.
                  boolean showIncubator = TextUtils.isEmpty(PreferenceCache.getInstance().getMemoryString("Incubator_Url", "")) ? false
                        : PreferenceCache.getInstance().getPrefBoolean("IncubatorShowNew", StorageConstants.appTag, true);
                  boolean showClub = TextUtils.isEmpty(PreferenceCache.getInstance().getMemoryString("Club_Url", "")) ? false
                        : PreferenceCache.getInstance().getPrefBoolean("ClubShowNew", StorageConstants.appTag, true);
                  if(showClub || showIncubator
                        || PreferenceCache.getInstance().getPrefBoolean("AcademyShowNew", StorageConstants.appTag, true)
                        || PreferenceCache.getInstance().getPrefBoolean("ContestsShowDot", StorageConstants.appTag, true)) {
                     MainViewManager.this.discoverBadge.show();
                  } else {
                     MainViewManager.this.discoverBadge.hide();
                  }
               }

            }
         });
      }

   }

   /**
    * Storing "0" as well as hiding the badge keeps the next refreshBadges from showing it again.
    */
   public void clearNotificationBadge() {
      Activity activity = BaseApplication.getInstance().getSession();
      if(activity != null) {
         activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
               if(MainViewManager.this.notificationBadge != null) {
                  MainViewManager.this.notificationBadge.hide();
               }
               PreferenceCache.getInstance().putPref("NotificationCount", "0", StorageConstants.appTag);
            }
         });
      }

   }

   /**
    * True only when a current fragment exists, its menu item is rotatable and the fragment itself
    * allows an orientation change.
    */
   public boolean canRotate() {
      BaseFragment fragment = this.currentFragment();
      boolean rotatable = false;
      if(fragment != null) {
         MenuItemData menuItem = fragment.getMenuItem();
         if(menuItem != null && menuItem.isRotatable() && fragment.canChangeOrientation()) {
            rotatable = true;
         }
      }

      return rotatable;
   }

   /**
    * Carries no data. Its package-private constructor means only code in this package creates it,
    * and applyFragmentLayout posts one after each layout change.
    */
   public static class ViewChangedEvent {
      ViewChangedEvent() {
      }
   }
}
