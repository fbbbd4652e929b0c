/*
 * Base for in-app purchase flows against the social server: subclasses supply the store purchase,
 * activity-result handling, request code and cleanup, while this class fetches product packages,
 * creates orders and uploads receipts. payment() asks createOrder for a transaction id, keeps it
 * in m_TransactionID and then calls purchase(). savePurchaseData stores receipt data under that id
 * in the PURCHASE preference group, and UploadedData sends every stored entry to the validation
 * endpoint, removing the ones the server reports with an accepted status. Outcomes reach
 * subscribers as PaymentResult and ProductListEvent on the event bus.
 */
package com.gallerex.core.manager.data.social.account;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;

import com.network.http.HttpCallback;
import com.network.http.HttpClient2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gallerex.app.BaseActivity;
import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppConfig;
import com.gallerex.common.AppUtils;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.core.EventBusOwner;
import com.gallerex.core.manager.data.social.Product;
import com.gallerex.core.manager.data.social.Validate;
import com.gallerex.core.manager.data.social.account.CommonParams.ResultStatus;
import com.gallerex.forex.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class PaymentHandler extends EventBusOwner {

    /**
     * This class posts SUCCESS when no receipts remain stored after an upload, UNDONE when some
     * remain or the upload fails, and ERROR when order creation fails; CANCEL is not posted by the
     * code here.
     */
    public enum PaymentStatus {
        SUCCESS, UNDONE, CANCEL, ERROR
    }

    /**
     * COIN asks for every package; FOLLOW adds product_id=pf and attaches the follow parameters to
     * each returned product.
     */
    private enum ProductType {
        COIN, FOLLOW,
    }

    public interface PaymentDialogListener {
        public void tryAgain();

        public void contactUs();

        public void close();
    }

    public static class ProductListEvent {
        public ArrayList<Product> products;
        public ResultStatus status;

        public ProductListEvent(ResultStatus status, ArrayList<Product> products) {
            this.products = products;
            this.status = status;
        }
    }

    public static class PaymentResult {
        public PaymentStatus status;
        public PaymentHandler payment;

        public PaymentResult(PaymentHandler payment, PaymentStatus status) {
            this.status = status;
            this.payment = payment;
        }
    }

    /**
     * Static, so the value from the most recently constructed handler applies to all instances.
     */
    protected static boolean m_IsSandBoxMode = false;

    /**
     * Sent as 'mode' with the getPackage and createOrder requests.
     */
    protected String m_ModeName = "";

    /**
     * Set from a successful createOrder reply and used as the preference key in savePurchaseData,
     * so receipt data saved before that reply arrives is keyed by the previous id or by null.
     */
    private String m_TransactionID;

    /**
     * Endpoint name appended to the social API base when uploading stored receipts.
     */
    protected String m_ValidateName = "";

    public Activity m_Activity;

    /**
     * Serves package queries and receipt uploads; payment() sends its order request through a
     * separate client.
     */
    public HttpClient2 stm;

    public PaymentHandler(Activity activity, boolean isSandBox) {
        m_IsSandBoxMode = isSandBox;
        this.stm = new HttpClient2();
        m_Activity = activity;
    }

    /**
     * params are not sent with this request; they are stored on each returned product so payment()
     * can later merge them into its createOrder call.
     */
    private void queryProducts(final ProductType prodType, final HashMap<String, String> params) {
        HashMap<String, String> paramsTemp = CommonParams.createParams();
        paramsTemp.put("mode", m_ModeName);
        paramsTemp.put("language", AppConfig.getLanguage().getCode());
        if (prodType == ProductType.FOLLOW) {
            paramsTemp.put("product_id", "pf");
        }
        stm.request(BaseActivity.getSocialApi() + "getPackage", paramsTemp, new HttpCallback() {

            @Override
            public void onError(String statusCode, String error, String json) {
                getEventBus().post(new ProductListEvent(ResultStatus.ERROR, null));
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                try {
                    String data = new Gson().toJson(json.get("msgs"));
                    ArrayList<Product> products = new Gson().fromJson(data,
                            new TypeToken<ArrayList<Product>>() {
                            }.getType());
                    if (prodType == ProductType.FOLLOW && products != null
                            && products.size() != 0) {
                        for (Product prod : products) {
                            prod.params = params;
                        }
                    }
                    getEventBus().post(new ProductListEvent(ResultStatus.SUCCESS, products));
                } catch (Exception e) {
                    // A parsing failure is only printed, so no ProductListEvent is posted for it.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Deletes one stored receipt, keyed by its transaction id.
     */
    private void removePurchaseData(String purchaseInfo) {
        PreferenceCache.getInstance().removePref(purchaseInfo, "PURCHASE");
    }

    /**
     * purchaseData is the joined list of 'transactionId;receipt' pairs built by UploadedData, sent
     * as 'order' along with device=Android.
     */
    private void upload2Social(String purchaseData) {
        HashMap<String, String> params = CommonParams.createParams();
        params.put("device", "Android");
        params.put("order", purchaseData);
        stm.request(BaseActivity.getSocialApi() + m_ValidateName, params, new HttpCallback() {

            @Override
            public void onError(String statusCode, String error, String json) {
                getEventBus().post(new PaymentResult(PaymentHandler.this, PaymentStatus.UNDONE));
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                String data = new Gson().toJson(json.get("order_status"));
                ArrayList<Validate> results = new Gson().fromJson(data,
                        new TypeToken<ArrayList<Validate>>() {
                        }.getType());
                // Entries whose status is SOC000, SOC001 or SOC003 have their stored receipt
                // removed; entries with any other or a null status stay stored for a later upload.
                for (Validate validate : results) {
                    if (validate.status != null
                            && (validate.status.equals("SOC000")
                            || validate.status.equals("SOC001") || validate.status
                            .equals("SOC003"))) {
                        removePurchaseData(validate.transact_id);
                    }
                }

                // The result depends on what is left in storage, not on this reply alone: two
                // stored receipts with only one removed leaves one, which posts UNDONE.
                if (!hasNotUploadedData()) {
                    getEventBus().post(new PaymentResult(PaymentHandler.this, PaymentStatus.SUCCESS));
                } else {
                    getEventBus().post(new PaymentResult(PaymentHandler.this, PaymentStatus.UNDONE));
                }
            }
        });
    }

    /**
     * Builds one 'key;value' pair per stored receipt, for example keys t1 and t2 give 't1;r1' and
     * 't2;r2', joins them with ',' through AppUtils.joinStrings and uploads them in one request;
     * with nothing stored it sends nothing and posts no event.
     */
    public void UploadedData() {
        Map<String, ?> purchaseData_cache = PreferenceCache.getInstance().getAllPrefs(
                "PURCHASE");
        Set<String> set = purchaseData_cache.keySet();
        if (set.size() > 0) {
            List<String> list = new ArrayList<>();
            for (String key : set) {
                String token = PreferenceCache.getInstance().getPrefString(key, "PURCHASE", "");
                list.add(key + ";" + token);
            }
            upload2Social(AppUtils.joinStrings(list, ","));
        }
    }

    public abstract int getRequestCode();

    /**
     * True while at least one receipt is stored under PURCHASE.
     */
    public boolean hasNotUploadedData() {
        return PreferenceCache.getInstance().getAllPrefs("PURCHASE").keySet()
                .size() > 0;
    }

    public abstract boolean onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void onDestroy();

    /**
     * Creates a server order for item with a fresh client, merging any follow parameters attached
     * by queryFollowProducts; on success it stores the returned transaction id and calls
     * purchase(item), on error it posts ERROR and purchase is not called.
     */
    public void payment(final Product item) {
        HttpClient2 client = new HttpClient2();
        HashMap<String, String> params = CommonParams.createParams();
        params.put("product_id", item.productId);
        params.put("os", "Android");
        params.put("mode", m_ModeName);
        if (item.params != null) {
            params.putAll(item.params);
        }
        client.request(BaseActivity.getSocialApi() + "createOrder", params, new HttpCallback() {

            @Override
            public void onError(String statusCode, String error, String json) {
                getEventBus().post(new PaymentResult(PaymentHandler.this, PaymentStatus.ERROR));
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                // The id is set before purchase runs, so receipts saved during the purchase are
                // keyed by this order.
                String data = new Gson().toJson(json.get("transaction_id"));
                m_TransactionID = new Gson().fromJson(data, new TypeToken<String>() {
                }.getType());
                purchase(item);
            }

        });
    }

    protected abstract void purchase(Product item);

    public void queryCoinProducts() {
        queryProducts(ProductType.COIN, new HashMap<String, String>());
    }

    /**
     * followed and freq_id travel on the returned products as userid and maket and reach the
     * server only with createOrder.
     */
    public void queryFollowProducts(String followed, String freq_id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", followed);
        params.put("maket", freq_id);
        queryProducts(ProductType.FOLLOW, params);
    }

    public void savePurchaseData(String data) {
        // Add the transaction-data pair
        PreferenceCache.getInstance().putPref(m_TransactionID, data, "PURCHASE");
    }

    /**
     * Shows a three-button dialog through the application's session: try again re-runs
     * UploadedData and then notifies the listener, contact us opens the Apptentive message center,
     * close only notifies; listener may be null.
     */
    public void showUploadedDialog(String title, String content, final PaymentDialogListener listener) {
        BaseApplication.getInstance().getSession()
                .showDialogWithThreeButtons(title, content, Gravity.LEFT,
                        new BaseActivity.DialogAction(BaseApplication.getInstance().getResources()
                                .getString(R.string.payment_try_again),
                                new android.content.DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The upload request is issued before the listener is
                                        // told, so tryAgain runs after the retry has started.
                                        UploadedData();
                                        if (listener != null)
                                            listener.tryAgain();
                                    }
                                }), new BaseActivity.DialogAction(BaseApplication.getInstance().getResources()
                                .getString(R.string.payment_contact_us),
                                new android.content.DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        com.apptentive.android.sdk.Apptentive
                                                .showMessageCenter(BaseApplication.getInstance().getSession());
                                        if (listener != null)
                                            listener.contactUs();
                                    }
                                }), new BaseActivity.DialogAction(BaseApplication.getInstance().getResources()
                                .getString(R.string.btn_close),
                                new android.content.DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (listener != null)
                                            listener.close();
                                    }
                                }));
    }
}
