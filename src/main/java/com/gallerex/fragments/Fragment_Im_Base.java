/*
 * Base for IM screens that must react when the IM client reports a kick-off. While resumed it
 * listens on the client's event bus for ConnectionEvent. On resume it also checks the manager's
 * kicked-out flag, so a kick-off that happened while paused is still shown.
 */
package com.gallerex.fragments;

import android.view.View;

import com.gallerex.forex.ForexApplication;
import com.gallerex.forex.AppResources;
import com.gallerex.popup.Popup_InfoAlert;
import com.gallerex.thridparty.im.ImClient;

public abstract class Fragment_Im_Base extends BaseFragment
{
    private Popup_InfoAlert   m_kickOffDialog = null;
	private void showKickOffDialog()
	{
		// The dialog field is never cleared, so each fragment instance shows the alert at most
		// once; the OK button opens and selects the view with id 99993.
		if(m_kickOffDialog == null)
		{
			m_kickOffDialog = new Popup_InfoAlert(getActivity());
			m_kickOffDialog.setContent(AppResources.StringIds.sys_alert, AppResources.StringIds.im_login_kick_out2,AppResources.StringIds.ok);
			m_kickOffDialog.setOnClick(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					ForexApplication.getInstance2().getServiceManager().openViewAt(99993,null,false);
					ForexApplication.getInstance2().getServiceManager().selectTabByViewId(99993);
				}
			} , null);
			m_kickOffDialog.show();
		}
	}

	public void onEvent(ImClient.ConnectionEvent e)
	{
		if(e.state == ImClient.ConnectionState.Kickoff)
		{
			showKickOffDialog();
		}
	}

    @Override
    public void onPause()
    {
        super.onPause();
        ForexApplication.getInstance2().getImManager().getClient().getEventBus().unregister(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        ForexApplication.getInstance2().getImManager().getClient().getEventBus().register(this);
        
        boolean bKickOff = ForexApplication.getInstance2().getImManager().isKickedOut();
        if(bKickOff)
        {
        	showKickOffDialog();
        }
    }
}
