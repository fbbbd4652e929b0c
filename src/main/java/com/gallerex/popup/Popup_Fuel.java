/*
 * Shows a popup that either lets the user turn a fuel balance into a whole number of coins or
 * explains why they can't. Call setMode before setData, because setData reads the mode to choose
 * which containers and titles to show. setData also stores the fuel, hold and per-coin quantity in
 * fields. The plus and minus handlers reuse those fields to keep the amount in the exchange text
 * view between 0 and the claimable maximum. The claim handler parses that text and hands any
 * positive amount to the callback as a string, then dismisses the popup.
 */
package com.gallerex.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.gallerex.app.BaseApplication;
import com.gallerex.control.ScrollView.FDTScrollView;
import com.gallerex.core.manager.data.social.SocialUser;
import com.gallerex.forex.AppResources.Id;
import com.gallerex.forex.AppResources.Layout;
import com.gallerex.forex.AppResources.StringIds;
import com.gallerex.forex.AppResources.drawable;

public class Popup_Fuel extends Popup_Simple_ScrollView {
	
	/**
	 * Receives the chosen coin amount as a decimal string. The claim handler calls it only when
	 * that amount is above zero.
	 */
	public interface Popup_Fuel_Callback {
		public void didClickedButton(String leverage);
	}
	
	public enum PopupFuelMode { HIDE_DESCRIPTION, SHOW_DESCRIPTION, ONLY_DESCRIPTION }
	/**
	 * Read only by setData, so a later setMode has no effect on a layout already filled in.
	 */
	PopupFuelMode m_PopupFuelMode = PopupFuelMode.HIDE_DESCRIPTION;
	
	TextView m_TvExchange;
	View m_vClaim;
	View m_vMinus;
	View m_vPlus;
	Popup_Fuel_Callback m_Callback;
	/**
	 * Fuel balance, fuel needed per coin, and fuel held back. All stay 0 until setData runs, and
	 * while the per-coin quantity is 0 the plus button does nothing.
	 */
	int m_nFuel;
	int m_nFuelChangeCoinQuantity;
	int m_nFuelHold;
	
	public Popup_Fuel(Context context, Popup_Fuel_Callback callback) {
		super(context);
		m_Callback = callback;
		
		// Stretch the empty placeholder to the scroll view's maximum width
		View sv = m_view.findViewById(getScrollViewId());
		if (sv != null && sv instanceof FDTScrollView) {
			FDTScrollView fsv = (FDTScrollView)sv;
			TextView tvEmpty = (TextView)m_view.findViewById(Id.popup_fuel_tv_empty);
			tvEmpty.setMinimumWidth(fsv.getMaxWidth());
		}
		
		m_TvExchange = (TextView)m_view.findViewById(Id.popup_fuel_tv_exchange);
		m_view.findViewById(Id.popup_fuel_tv_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				m_popup.dismiss();
			}
		});
		m_vClaim = (View)m_view.findViewById(Id.popup_fuel_tv_claim);
		m_vClaim.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Text that fails to parse leaves the amount at 0. The callback is then skipped,
				// but the popup is still dismissed.
				String sAmount = m_TvExchange.getText().toString();
				int nAmount = 0;
				
				try {
					nAmount = Integer.valueOf(sAmount);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				
				if (m_Callback != null && nAmount > 0) m_Callback.didClickedButton("" + nAmount);
				m_popup.dismiss();
			}
		});
		
		m_view.findViewById(Id.popup_fuel_tv_learn_more).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The popup is not dismissed here, so it stays open behind the learn-more view the
				// bundle's URL and title are passed to.
				Bundle bundle = new Bundle();
				bundle.putString("WebViewUrlTag", m_context.getResources().getString(StringIds.fuel_popup_learn_more_url));
				bundle.putString("WebViewTitleTag", BaseApplication.getInstance().getResources().getString(StringIds.wallet_coins_learn_more_title));
				BaseApplication.getInstance().getServiceManager().openViewAt(86011, bundle, false);
			}
		});
		
		m_vMinus = (View)m_view.findViewById(Id.popup_fuel_img_minus);
		m_vMinus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String sAmount = m_TvExchange.getText().toString();
				int nAmount = 0;
				
				try {
					nAmount = Integer.valueOf(sAmount);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				
				// Steps down by one only while the result stays at or above 0. Example: "1"
				// becomes "0" and disables minus and claim. "0" is left unchanged. Any decrement
				// re-enables plus.
				if (nAmount-1 == 0) {
					m_vMinus.setEnabled(false);
					m_vPlus.setEnabled(true);
					m_TvExchange.setText("" + (nAmount-1));
					m_vClaim.setEnabled(false);
				}
				else if (nAmount-1 > 0) {
					m_vPlus.setEnabled(true);
					m_TvExchange.setText("" + (nAmount-1));
				}
			}
		});

		m_vPlus = (View)m_view.findViewById(Id.popup_fuel_img_plus);
		m_vPlus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Guards the division below against a zero per-coin quantity.
				if (m_nFuelChangeCoinQuantity > 0) {
					String sAmount = m_TvExchange.getText().toString();
					int nAmount = 0;
					
					try {
						nAmount = Integer.valueOf(sAmount);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					
					// Example: fuel 350, hold 100, quantity 50 gives 250/50 = 5. Then "4" becomes
					// "5" and disables plus, while "5" stays as is. Integer division drops the
					// remainder, and the result is negative when fuel is below the hold.
					int nCoinCanClaim = (m_nFuel - m_nFuelHold)/m_nFuelChangeCoinQuantity;
					
					if (nAmount+1 == nCoinCanClaim) {
						m_vClaim.setEnabled(true);
						m_vPlus.setEnabled(false);
						m_vMinus.setEnabled(true);
						m_TvExchange.setText("" + (nAmount+1));
					}
					else if (nAmount+1 < nCoinCanClaim) {
						m_vClaim.setEnabled(true);
						m_vMinus.setEnabled(true);
						m_TvExchange.setText("" + (nAmount+1));
					}
				}
			}
		});
	}

	@Override
	protected int getLayoutRes() 
	{
		// Layout inflated by the base popup for this view.
		return Layout.popup_fuel;
	}

	@Override
	protected float getHorizontalRatio()
	{
		// Ratio of 0.8 handed to the base popup for its horizontal sizing.
		return 0.8f;
	}
	
	public PopupFuelMode getMode() {
		return m_PopupFuelMode;
	}
	
	public Popup_Fuel setData(SocialUser me) {
		int fuel = 0;
		int fuelLimit = 0;
		int fuelChangeCoinQuantity = 0;
		// Without user, fuel or wallet data, the hold defaults to 100 and every other value stays
		// 0.
		int fuelHold = 100;
		
		if (me != null && me.fuelData != null && me.walletData != null) {
			fuel = me.walletData.fuel;
			fuelLimit = me.fuelData.fuelCanChangeLimit;
			fuelChangeCoinQuantity = me.fuelData.fuelChangeCoinQuantity;
			fuelHold = me.fuelData.fuelHold;
		}
		
		m_nFuel = fuel;
		m_nFuelChangeCoinQuantity = fuelChangeCoinQuantity;
		m_nFuelHold = fuelHold;
		// Plus starts disabled because the exchange text is preset to the maximum, or to "0" when
		// fuel is short, so the first move is downward.
		m_vPlus.setEnabled(false);
		
		View insufficientContainer = m_view.findViewById(Id.popup_fuel_insufficient_container);
		View exchangeContainer = m_view.findViewById(Id.popup_fuel_exchange_container);
		View tvOnlyDescriptionClose = m_view.findViewById(Id.popup_fuel_tv_only_description_close);
		tvOnlyDescriptionClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				m_popup.dismiss();
			}
		});
		
		if (m_PopupFuelMode == PopupFuelMode.SHOW_DESCRIPTION || m_PopupFuelMode == PopupFuelMode.HIDE_DESCRIPTION) {
			// Fuel at or above the limit shows the exchange layout. With missing data both values
			// are 0, so this branch is taken.
			if (fuel >= fuelLimit) {
				String sInsufficient = String.format(m_context.getResources().getString(StringIds.fuel_popup_exchange), fuelChangeCoinQuantity);
				TextView tvInsufficientDescription = (TextView)m_view.findViewById(Id.popup_fuel_tv_exchange_description);
				tvInsufficientDescription.setText(sInsufficient);
				if (m_nFuelChangeCoinQuantity > 0) {
					int nCoinCanClaim = (m_nFuel - m_nFuelHold)/m_nFuelChangeCoinQuantity;
					// Preset to the most coins claimable. With a zero per-coin quantity the text
					// keeps whatever it held before.
					m_TvExchange.setText("" + nCoinCanClaim);
				}
				insufficientContainer.setVisibility(View.GONE);
				exchangeContainer.setVisibility(View.VISIBLE);
				tvOnlyDescriptionClose.setVisibility(View.GONE);
				TextView tvExchangeSubTitle = (TextView)m_view.findViewById(Id.popup_fuel_tv_exchange_sub_title);
				// Index 0 of the two leading spaces is replaced by the flame icon. The second
				// space separates the icon from the label.
				SpannableString spanStr = new SpannableString("  " + "FDT Fuel");
				Drawable drawableFuel = m_context.getResources().getDrawable(drawable.fuel_flame_orange);
				int size = (int)tvExchangeSubTitle.getTextSize();
				// Width is 80% of the text size and height keeps the drawable's aspect ratio.
				// Example: size 40 with a 20x30 drawable gives 32 wide and 40*30*8/20/10 = 48
				// high.
				drawableFuel.setBounds(0, 0, size*8/10, size*drawableFuel.getIntrinsicHeight()*8/drawableFuel.getIntrinsicWidth()/10);
				spanStr.setSpan(new ImageSpan(drawableFuel, ImageSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				tvExchangeSubTitle.setText(spanStr);
			}
			else {
				// Below the limit nothing can be claimed, so the amount is forced to "0".
				m_TvExchange.setText("0");
				insufficientContainer.setVisibility(View.VISIBLE);
				exchangeContainer.setVisibility(View.GONE);
				tvOnlyDescriptionClose.setVisibility(View.GONE);
				TextView tvInsufficientSubTitle = (TextView)m_view.findViewById(Id.popup_fuel_tv_insufficient_sub_title);
				SpannableString spanStr = new SpannableString("  " + "FDT Fuel");
				
				// In SHOW_DESCRIPTION the description container's title already shows the fuel, so
				// this subtitle is hidden.
				if (m_PopupFuelMode == PopupFuelMode.SHOW_DESCRIPTION) {
					tvInsufficientSubTitle.setVisibility(View.GONE);
				}
				else {
					tvInsufficientSubTitle.setVisibility(View.VISIBLE);
				}
				Drawable drawableFuel = m_context.getResources().getDrawable(drawable.fuel_flame_orange);
				int size = (int)tvInsufficientSubTitle.getTextSize();
				drawableFuel.setBounds(0, 0, size*8/10, size*drawableFuel.getIntrinsicHeight()*8/drawableFuel.getIntrinsicWidth()/10);
				spanStr.setSpan(new ImageSpan(drawableFuel, ImageSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				tvInsufficientSubTitle.setText(spanStr);
				String sInsufficient = String.format(m_context.getResources().getString(StringIds.fuel_popup_insufficient), fuelLimit);
				TextView tvInsufficientDescription = (TextView)m_view.findViewById(Id.popup_fuel_insufficient_description);
				tvInsufficientDescription.setText(sInsufficient);
			}
		}
		else {
			// ONLY_DESCRIPTION shows just the shortfall text. It swaps the close view for its own
			// close text, which the earlier listener dismisses.
			insufficientContainer.setVisibility(View.VISIBLE);
			String sInsufficient = String.format(m_context.getResources().getString(StringIds.fuel_popup_insufficient), fuelLimit);
			TextView tvInsufficientDescription = (TextView)m_view.findViewById(Id.popup_fuel_insufficient_description);
			tvInsufficientDescription.setText(sInsufficient);
			TextView tvInsufficientSubTitle = (TextView)m_view.findViewById(Id.popup_fuel_tv_insufficient_sub_title);
			tvInsufficientSubTitle.setVisibility(View.GONE);
			View close = m_view.findViewById(Id.close);
			close.setVisibility(View.GONE);
			exchangeContainer.setVisibility(View.GONE);
			tvOnlyDescriptionClose.setVisibility(View.VISIBLE);
		}
		
		View descriptionContainer = m_view.findViewById(Id.popup_fuel_description_container);
		if (m_PopupFuelMode == PopupFuelMode.SHOW_DESCRIPTION || m_PopupFuelMode == PopupFuelMode.ONLY_DESCRIPTION) {
			descriptionContainer.setVisibility(View.VISIBLE);
			// The "what is fuel" text is formatted with the hold amount, not the balance.
			String sInsufficient = String.format(m_context.getResources().getString(StringIds.fuel_popup_what_is_fdt_fuel_description), fuelHold);
			TextView tvInsufficientDescription = (TextView)m_view.findViewById(Id.popup_fuel_tv_what_is_fdt_fuel_description);
			tvInsufficientDescription.setText(sInsufficient);
			TextView tvTitle = (TextView)m_view.findViewById(Id.popup_fuel_tv_title);
			tvTitle.setIncludeFontPadding(false);
			
			SpannableString spanStr = null;
			if (m_PopupFuelMode == PopupFuelMode.SHOW_DESCRIPTION) {
				String sMyFDTFuel = m_context.getResources().getString(StringIds.fuel_popup_my_fdt_fuel);
				String sUnit = m_context.getResources().getString(StringIds.fuel_popup_unit);
				// Built as two spaces, label, three spaces, balance, space, unit. The spans below
				// index into this exact spacing.
				spanStr = new SpannableString("  " + sMyFDTFuel + "   " + fuel + " " + sUnit);
				int colorFuel = 0;
				ImageSpan fuelSpan = null;
				// Strictly greater than the limit gives orange, so a balance equal to the limit is
				// drawn red here.
				if (fuel > fuelLimit) {
					colorFuel = Color.parseColor("#F5A623");
					Drawable drawableFuel = m_context.getResources().getDrawable(drawable.fuel_flame_orange);
					int size = (int)tvTitle.getTextSize();
					drawableFuel.setBounds(0, 0, size*7/10, size*drawableFuel.getIntrinsicHeight()*7/drawableFuel.getIntrinsicWidth()/10);
					fuelSpan = new ImageSpan(drawableFuel, ImageSpan.ALIGN_BASELINE);
				}
				else {
					colorFuel = Color.parseColor("#FE3200");
					Drawable drawableFuel = m_context.getResources().getDrawable(drawable.fuel_flame_red);
					int size = (int)tvTitle.getTextSize();
					drawableFuel.setBounds(0, 0, size*7/10, size*drawableFuel.getIntrinsicHeight()*7/drawableFuel.getIntrinsicWidth()/10);
					fuelSpan = new ImageSpan(drawableFuel, ImageSpan.ALIGN_BASELINE);
				}
				// The icon covers the middle of the three spaces before the balance. Example:
				// balance 120 and a 3-letter unit make the suffix "  120 abc" 9 chars and " 120
				// abc" 8 chars, so the span is [len-9, len-8).
				spanStr.setSpan(fuelSpan, spanStr.length()-("  " + fuel + " " + sUnit).length(), spanStr.length()-(" " + fuel + " " + sUnit).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				// Colours the balance and unit only, starting right after the third space.
				spanStr.setSpan(new ForegroundColorSpan(colorFuel), spanStr.length()-(fuel + " " + sUnit).length(), spanStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			else {
				spanStr = new SpannableString("  " + "FDT Fuel");
			}
			
			if (spanStr != null) {
				// Both description modes get the grey icon at index 0, in place of the first
				// leading space.
				Drawable drawableFuel = m_context.getResources().getDrawable(drawable.fuel_learn_more_grey);
				int size = (int)tvTitle.getTextSize();
				drawableFuel.setBounds(0, 0, size*7/10, size*drawableFuel.getIntrinsicHeight()*7/drawableFuel.getIntrinsicWidth()/10);
				spanStr.setSpan(new ImageSpan(drawableFuel, ImageSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				tvTitle.setText(spanStr);
			}
		}
		else {
			// Only HIDE_DESCRIPTION reaches this, and it hides the description block.
			descriptionContainer.setVisibility(View.GONE);
		}
		
		return this;
	}
	
	/**
	 * Returns this so calls can be chained as setMode(...).setData(...), which is the order
	 * setData depends on.
	 */
	public Popup_Fuel setMode(PopupFuelMode mode) {
		m_PopupFuelMode = mode;
		return this;
	}
}
