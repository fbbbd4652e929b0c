/*
 * Runs in-app payment through the PayTask SDK. purchase reads partner and seller ids from
 * PreferenceCache and builds a quoted key=value order string. It signs that string with RSA using
 * a private key from the same cache, then URL-encodes the signature and appends it along with the
 * sign type. Payment runs on a new thread, and the returned status decides whether the purchase is
 * saved by its trade number, ignored as canceled, or reported with a failure toast.
 */
package com.gallerex.purchase;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.gallerex.forex.R;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.core.manager.data.social.Product;
import com.gallerex.core.manager.data.social.account.PaymentHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class ThirdPartyPaymentManager extends PaymentHandler {
	private static final int REQUEST_CODE_PAYMENT = 7890;

	public static final String PARTNER = "ALIPAY_PARTNER";
	public static final String SELLER = "ALIPAY_SELLER";
	public static final String RSA_PRIVATE = "ALIPAY_RSA_PRIVATE";

	public ThirdPartyPaymentManager(Activity act, boolean isSandBoxMode) {
		super(act, isSandBoxMode);

		m_ModeName = "Alipay";
		m_ValidateName = "validateAlipay";
	}

	@Override
	public int getRequestCode() {
		return REQUEST_CODE_PAYMENT;
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void check(View v) {
		// Runs the account check on a new thread, so check returns at once.
		final Runnable checkRunnable = new Runnable() {
			@Override
			public void run() {
				PayTask payTask = new PayTask(m_Activity);
				payTask.checkAccountIfExist();
			}
		};

		Thread checkThread = new Thread(checkRunnable);
		checkThread.start();
	}

	public void getSDKVersion() {
		PayTask payTask = new PayTask(m_Activity);
		String version = payTask.getVersion();
		Toast.makeText(m_Activity, version, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void purchase(Product product) {
		String mPartner = PreferenceCache.getInstance().getMemoryString(
				PARTNER, "");
		// A missing or empty partner or seller id ends the purchase with a failure toast before
		// anything is signed.
		if (mPartner == null || mPartner.equals("")) {
			Toast.makeText(m_Activity, R.string.payment_transaction_failed,
					Toast.LENGTH_SHORT).show();
			return;
		}

		String mSeller = PreferenceCache.getInstance().getMemoryString(SELLER,
				"");
		if (mSeller == null || mSeller.equals("")) {
			Toast.makeText(m_Activity, R.string.payment_transaction_failed,
					Toast.LENGTH_SHORT).show();
			return;
		}

		String orderInfo = "";
		// Sandbox mode charges a fixed "0.1" instead of the product price; the package name serves
		// as both subject and body.
		if (m_IsSandBoxMode) {
			orderInfo = getOrderInfo(product.packageName, product.packageName,
					"0.1", mPartner, mSeller);
		} else {
			orderInfo = getOrderInfo(product.packageName, product.packageName,
					product.price + "", mPartner, mSeller);
		}

		String sign = sign(orderInfo);
		try {
			// If UTF-8 encoding fails, the unencoded signature is used.
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Gives orderInfo&sign="..."&sign_type="RSA".
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"
				+ getSignType();

		final Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// Prepare a looper so a Toast can be shown from this thread
				Looper.prepare();

				PayTask alipay = new PayTask(m_Activity);
				String result = alipay.pay(payInfo);

				PayResult payResult = new PayResult(result);
				String resultStatus = payResult.getResultStatus();
				// Status 9000 saves the purchase under the trade number taken from the result;
				// 6001 is left alone as a cancellation.
				if (TextUtils.equals(resultStatus, "9000")) {
					savePurchaseData(payResult.getOutTradeNo());
				} else if (TextUtils.equals(resultStatus, "6001")) {
					// canceled, do nothing
				} else {
					// Other failed
					Toast.makeText(m_Activity,
							R.string.payment_transaction_failed,
							Toast.LENGTH_SHORT).show();
				}

				// Runs this thread's message loop so the failure toast can be shown; the call
				// blocks until the looper is quit.
				Looper.loop();
			}
		};

		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	public String getOutTradeNo() {
		// Ten date digits from MMddHHmmss followed by a random int, cut to 15 characters;
		// "0315142530" plus "1234567890", for example, gives "031514253012345".
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss",
				Locale.getDefault());
		Date date = new Date();
		String key = format.format(date);

		Random r = new Random();
		key = key + r.nextInt();
		key = key.substring(0, 15);
		return key;
	}

	public String getSignType() {
		return "sign_type=\"RSA\"";
	}

	public String sign(String content) {
		// The key comes from PreferenceCache's memory store, empty if absent, and RsaSigner does
		// the signing.
		String mPrivate = PreferenceCache.getInstance().getMemoryString(
				RSA_PRIVATE, "");
		return RsaSigner.sign(content, mPrivate);
	}

	/**
	 * Builds the order string in a fixed key order with each value in double quotes, taking a
	 * fresh trade number from getOutTradeNo on every call.
	 */
	public String getOrderInfo(String subject, String body, String price,
			String mPartner, String mSeller) {
		// partner id
		String orderInfo = "partner=" + "\"" + mPartner + "\"";

		// seller id
		orderInfo += "&seller_id=" + "\"" + mSeller + "\"";

		// out_trade_no
		orderInfo += "&out_trade_no=" + "\"" + getOutTradeNo() + "\"";

		// subject
		orderInfo += "&subject=" + "\"" + subject + "\"";

		// body
		orderInfo += "&body=" + "\"" + body + "\"";

		// total_fee
		orderInfo += "&total_fee=" + "\"" + price + "\"";

		// notify_url
		orderInfo += "&notify_url=" + "\""
				+ "http://notify.msp.hk/notify.htm" + "\"";

		// service
		orderInfo += "&service=\"mobile.securitypay.pay\"";

		// payment_type
		orderInfo += "&payment_type=\"1\"";

		// _input_charset
		orderInfo += "&_input_charset=\"utf-8\"";

		// it_b_pay
		orderInfo += "&it_b_pay=\"30m\"";

		return orderInfo;
	}
}
