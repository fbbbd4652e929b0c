/*
 * Shows a loading screen while a bundle downloader runs, switching between generic images and an
 * out-of-service panel that is inflated on first use and has an animated logo, then routes to the
 * next view once downloads succeed locally. onResume registers the fragment with the connection
 * client and starts the downloader thread only if it has never been started, and onPause
 * unregisters it. A LOCAL_OK status starts the connect manager and then, on the UI thread, picks a
 * startup view: 99993 for a push channel, otherwise splash view 66666 when a splash image exists
 * and the app is not in the foreground, else 99995. onDestroyView drops every view reference, so a
 * recreated view inflates the stub again.
 */
package com.gallerex.fragments;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import com.gallerex.app.BaseApplication;
import com.gallerex.core.manager.connect.BundleDownloader;
import com.gallerex.core.manager.connect.ConnectManager;
import com.gallerex.core.manager.data.social.account.SplashScreenLoader;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;

public class Fragment_Download extends com.gallerex.fragments.BaseFragment {
    // Out-of-service view, inflated from a stub when the download status is OOS.
    private View m_ImgOosView         = null;
    /**
     * Generic images shown for every status except OOS. They are found in onCreateView and must be
     * set before showView runs; otherwise the resulting exception is caught and logged there.
     */
    private View m_ImgGenericMain     = null;
    private View m_ImgGenericWording1 = null;
    private View m_ImgGenericWording2 = null;
    /**
     * Logo inside the OOS view. Its drawable, when it is an AnimationDrawable, runs only while the
     * logo is attached to a window.
     */
    private ImageView m_AnimOosLogo   = null;

    public Fragment_Download() {
        
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(AppResources.Layout.download, container, false);

        // Get the view.
        m_ImgGenericMain = v.findViewById(AppResources.Id.download_img_generic_main);
        m_ImgGenericWording1 = v.findViewById(AppResources.Id.download_img_generic_wording1);
        
        return v;
    }
    
    /**
     * Any status other than OOS hides the OOS view if it exists and shows the generic images. OOS
     * inflates the stub on first use, wires the logo animation once, shows the OOS view and makes
     * the generic images INVISIBLE, so they keep their layout space. Any exception, for example
     * from a call before onCreateView or after onDestroyView has nulled the views, is logged with
     * the status and swallowed, leaving the screen in whatever state it reached.
     */
    protected void showView(BundleDownloader.DownloadStatus status) {
        try {
            if (status != BundleDownloader.DownloadStatus.OOS) {
                if (m_ImgOosView != null) {
                    // The stub is replaced by the inflated view, so the OOS view is hidden and kept
                    // for the next OOS status.
                    m_ImgOosView.setVisibility(View.GONE);
                }
                // The logo reference is cleared and looked up again when the OOS view is next
                // shown.
                m_AnimOosLogo = null;
                m_ImgGenericMain.setVisibility(View.VISIBLE);
                m_ImgGenericWording1.setVisibility(View.VISIBLE);
            }
            else {
                // This is read before inflation so the attach listener is added only to a freshly
                // inflated logo. A later OOS status reuses the view and its existing listener
                // instead of stacking a second one.
                boolean isNewOosView = (m_ImgOosView == null);
                if (m_ImgOosView == null) {
                    // A ViewStub leaves the hierarchy once inflated, so this lookup would find
                    // nothing a second time; that is why the inflated view is cached in
                    // m_ImgOosView.
                    ViewStub stub = (ViewStub)getView().findViewById(AppResources.Id.download_stub_oos);
                    m_ImgOosView = stub.inflate();
                }
                
                if (m_ImgOosView != null) {
                    m_AnimOosLogo = (ImageView)m_ImgOosView.findViewById(AppResources.Id.download_anim_oos_logo);
                    
                    if (m_AnimOosLogo != null && isNewOosView) {
                        // Tying start and stop to window attachment keeps the frame animation from
                        // running while the logo is off screen.
                        m_AnimOosLogo.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener(){
                            @Override
                            public void onViewAttachedToWindow(View v) {
                                if (v != null && v instanceof ImageView) {
                                    Drawable d = ((ImageView)v).getDrawable();
                                    if (d != null && d instanceof AnimationDrawable) {
                                        ((AnimationDrawable)d).start();
                                    }
                                }
                            }

                            @Override
                            public void onViewDetachedFromWindow(View v) {
                                if (v != null && v instanceof ImageView) {
                                    Drawable d = ((ImageView)v).getDrawable();
                                    if (d != null && d instanceof AnimationDrawable) {
                                        ((AnimationDrawable)d).stop();
                                    }
                                }
                            }
                        });
                        // Already attached when inflated into the shown layout, so start it now.
                        if (m_AnimOosLogo.getWindowToken() != null) {
                            Drawable d = m_AnimOosLogo.getDrawable();
                            if (d instanceof AnimationDrawable) {
                                ((AnimationDrawable)d).start();
                            }
                        }
                    }
                    
                    m_ImgOosView.setVisibility(View.VISIBLE);
                }

                m_ImgGenericMain.setVisibility(View.INVISIBLE);
                m_ImgGenericWording1.setVisibility(View.INVISIBLE);
            }
        }
        catch (Exception e) {
            com.crashlytics.android.Crashlytics.log("status = " + status);
            com.crashlytics.android.Crashlytics.logException(e);
            e.printStackTrace();
        }
    }
    
    @Override
    public void onActivityCreated (Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }
    
    @Override
    public void onAttach (Activity activity)
    {
        super.onAttach(activity);
    }

    @Override
    public void onCreate (Bundle savedInstanceState) { super.onCreate(savedInstanceState); }
    
    @Override
    public void onDestroy ()
    {
        super.onDestroy();
    }

    @Override
    public void onDestroyView ()
    {
        super.onDestroyView();

        m_ImgGenericMain = null;
        m_ImgOosView = null;
        m_ImgGenericWording1 = null;
        m_ImgGenericWording2 = null;
        m_AnimOosLogo = null;
    }
    
    @Override
    public void onDetach ()
    {
        super.onDetach();
    }
    
    @Override
    public void onStart () { super.onStart(); }
    
    @Override
    public void onStop () { super.onStop(); }

    /**
     * Runs only while registered, between onResume and onPause. It routes straight to view 99993
     * for a push channel or 99995 otherwise, with no splash check, and only when the base class
     * reports no deep link.
     */
    public void onEvent(ConnectManager.ConnectionResultEvent ev) {
        if (!super.checkDeepLink()) {
            if (BaseApplication.getInstance().getSession().isPushChannel()) {
                BaseApplication.getInstance().getServiceManager().openViewAt(99993, null, false);
                BaseApplication.getInstance().getServiceManager().selectTabByViewId(99993);
            }
            else {
                BaseApplication.getInstance().getServiceManager().openViewAt(99995, null, false);
                BaseApplication.getInstance().getServiceManager().selectTabByViewId(99995);
            }
        }

        BaseApplication.getInstance().getSession().runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Only LOCAL_OK acts here; every other status, OOS included, is ignored by this handler.
     */
    public void onEvent(BundleDownloader.StatusEvent status) {
        switch(status.status) {
            case LOCAL_OK:
                // Connect the server
                processConnectServer();
                // Routing is posted through runOnUiThread so that view changes happen on the main
                // thread, whichever thread delivered the event.
                changeStartupPageonMain(status.status);
                break;
            default:
                break;
        }
    }
    
    @Override
    public void onPause () 
    { 
        super.onPause();
        // Pairs with the register call in onResume, so no connection or download events reach this
        // fragment while it is paused.
        BaseApplication.getInstance().getSession().getConnectionManager().getClient().unregister(this);
    }
    
    @Override
    public void onResume ()
    { 
        super.onResume();
        BaseApplication.getInstance().getSession().getConnectionManager().getClient().register(this);
        // Start the downloader thread
        BundleDownloader downloader = ForexApplication.getInstance2().getMainActivity().getConnectionManager();
        // A Thread can be started only once, and start() on a thread past NEW throws
        // IllegalThreadStateException. Later resumes therefore leave a running or finished
        // downloader alone.
        Thread.State state = downloader.getState();
        if (state == Thread.State.NEW) {
            downloader.start();
        }
    }

    /**
     * Overridden to report no deep link, but the routing here calls super.checkDeepLink(), so the
     * base class's answer is the one used.
     */
    @Override
    public boolean checkDeepLink() {
        return false;
    }

    protected void processConnectServer() {
        ConnectManager connectmgr = ForexApplication.getInstance2().getConnectManager();
        connectmgr.start2();
    }
    
    private void changeStartupPageonMain(final BundleDownloader.DownloadStatus pStatus){
        BaseApplication.getInstance().getSession().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                changeStartupPage(pStatus);
            }
        });
    }


    private void changeStartupPage(BundleDownloader.DownloadStatus pStatus) {
        // Read when the posted runnable runs, not when the event arrived; a splash is offered only
        // while the app is not in the foreground.
        boolean isForeground = ForexApplication.getInstance2().isForeground();

        if(!super.checkDeepLink()){
            if (BaseApplication.getInstance().getSession().isPushChannel()) {
                BaseApplication.getInstance().getServiceManager().openViewAt(99993, null, false);
                BaseApplication.getInstance().getServiceManager().selectTabByViewId(99993);
            }else{
                boolean isGoSplash = false;

                // The result must not be null, because its image field is read without a check.
                SplashScreenLoader.SplashResult splashData =
                        ForexApplication.getInstance2().getSocialManager().getWebSettings().loadSplash(pStatus);

                // For example, an image present with isForeground false opens 66666 carrying the
                // bitmap and link, and 99995 is skipped. An image with isForeground true, or no
                // image at all, falls through to 99995 and selects its tab.
                if(splashData.image != null && !isForeground) {
                    isGoSplash = true;
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("SplashScreenBitmap", splashData.image);
                    bundle.putString("SplashScreenDeepLink", splashData.link);
                    BaseApplication.getInstance().getServiceManager().openViewAt(66666, bundle, false);
                }

                if (!isGoSplash) {
                    BaseApplication.getInstance().getServiceManager().openViewAt(99995, null, false);
                    BaseApplication.getInstance().getServiceManager().selectTabByViewId(99995);
                }
            }
        }
    }

    @Override
    public View getTitleBar()
    {
        return null;
    }

    @Override
    public void loginOK() {
        
    }
}
