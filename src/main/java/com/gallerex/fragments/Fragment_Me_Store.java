/*
 * Shows the user's coin balance and a list of coin products to buy, and runs the purchase flow
 * through the payment handler. onCreate reads the User from the arguments and builds one dialog
 * listener. onCreateView builds the balance text and an empty product list. onResume registers on
 * the event buses and requests products when the list is empty, and onPause unregisters.
 * Product-list, payment-result and user-profile events then fill the list, reload the profile
 * after a successful payment and refresh the balance. m_CanBack is shared by all of these: it is
 * cleared while payment data is pending upload and set again when that ends.
 */
package com.gallerex.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.gallerex.app.BaseApplication;
import com.gallerex.control.TextView.FDTTextView;
import com.gallerex.core.manager.data.social.Product;
import com.gallerex.core.manager.data.social.User;
import com.gallerex.core.manager.data.social.account.CommonParams;
import com.gallerex.core.manager.data.social.account.PaymentHandler;
import com.gallerex.core.manager.data.social.account.SocialService;
import com.gallerex.core.manager.data.social.account.UserAccountRequest;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;

import java.util.ArrayList;
import java.util.List;

public class Fragment_Me_Store extends BaseFragment
{
    /**
     * Key for the Serializable User read in onCreate; callers put the user under it in the
     * arguments bundle.
     */
    public static final String USER_COIN_TAG = "UserCoinTag";

    private StoreAdapter m_adapter;
    private TextView m_tvCoin;
    private PaymentHandler.PaymentDialogListener m_Listener;
    private User m_User;
    /**
     * True while back navigation may proceed; false from the start of a pending upload or its
     * dialog until a close, cancel, error or profile event sets it again.
     */
    private boolean m_CanBack = true;
    @Override
    public boolean onBackPress()
    {
        // Returns the inverse of m_CanBack, so the result is true only while a payment step has
        // cleared the flag.
        return !m_CanBack;
    }

    private class StoreAdapter extends ArrayAdapter<Product>
    {
        public StoreAdapter(Context context, List<Product> values)
        {
            // Passes 0 as the layout resource because getView always inflates its own row layout.
            super(context, 0, values);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            View view = convertView;

            // Rows are recycled: views are looked up and cached in a ViewHolder tag only when a
            // new row is inflated, and recycled rows reuse that tag.
            if(view == null)
            {
                // Inflated without a parent, so the row root's layout params from XML are not
                // applied.
                view = LayoutInflater.from(parent.getContext()).inflate(AppResources.Layout.me_store_row, null);

                ViewHolder holder = new ViewHolder();
                holder.m_tvCoin = (TextView) view.findViewById(AppResources.Id.me_store_row_tv_coin);
                holder.m_tvMoney = (TextView) view.findViewById(AppResources.Id.me_store_row_tv_money);
                holder.m_btnBuy = (Button) view.findViewById(AppResources.Id.me_store_row_btn_buy);
                view.setTag(holder);
            }

            fill(view, position);

            return view;
        }

        private void fill(View pView, final int pPosition)
        {
            ViewHolder holder = (ViewHolder) pView.getTag();
            final Product product = getItem(pPosition);
            holder.m_tvCoin.setText(product.packageName);
            // Currency and price are joined with no separator; for example, currency "$" and price
            // 4.99 give "$4.99".
            holder.m_tvMoney.setText(product.currency + String.valueOf(product.price));
            // The listener is set on every fill because a recycled row's button would otherwise
            // keep the previous position's listener.
            holder.m_btnBuy.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View pView)
                {
                    // Reads the item again at click time, so the product comes from the adapter's
                    // contents at that moment.
                    Product p = getItem(pPosition);
                    PaymentHandler paymentHandler = ForexApplication.getInstance2().getPaymentManager();
                    if(paymentHandler != null && p != null)
                    {
                        // While earlier payment data still waits to be uploaded, no new purchase
                        // starts. Instead back is blocked, the transition is shown and the
                        // upload-failed dialog opens with m_Listener, whose close or contactUs
                        // lets back work again.
                        if(paymentHandler.hasNotUploadedData())
                        {
                            m_CanBack = false;
                            ForexApplication.getInstance2().getServiceManager().toggleTransitionSnapshot(false);
                            paymentHandler.showUploadedDialog(null, BaseApplication.getInstance().getResources().getString(AppResources.StringIds.payment_transaction_failed_network), m_Listener);
                        }
                        else
                        {

                            paymentHandler.payment(p);

                        }

                    }
                }
            });
        }
    }

    /**
     * Caches a row's child views so fill does not search for them on each call.
     */
    private static class ViewHolder
    {
        TextView m_tvCoin;
        TextView m_tvMoney;
        Button m_btnBuy;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // getArguments must not be null here; the user itself may be null, and updateCoins and the
        // profile handler both check for that.
        m_User = (User) getArguments().getSerializable(USER_COIN_TAG);
        // Shared by both places that show the upload dialog. tryAgain does nothing, so m_CanBack
        // stays false until close or contactUs runs.
        m_Listener = new PaymentHandler.PaymentDialogListener()
        {
            @Override
            public void close()
            {
                ForexApplication.getInstance2().getServiceManager().hideTransitionSafely();
                m_CanBack = true;
            }

            @Override
            public void tryAgain()
            {
            }

            @Override
            public void contactUs()
            {
                ForexApplication.getInstance2().getServiceManager().hideTransitionSafely();
                m_CanBack = true;
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
		
		// init view
        View view = inflater.inflate(AppResources.Layout.me_store, container, false);
        final ListView listView = (ListView)view.findViewById(AppResources.Id.me_store_list);
        
        // init view
        m_tvCoin = (TextView) view.findViewById(AppResources.Id.me_store_detail_tv_coin);
        TextView tvTitle = (TextView) view.findViewById(AppResources.Id.me_store_detail_tv_title);
        tvTitle.setText(Html.fromHtml(BaseApplication.getInstance().getString(AppResources.StringIds.me_store_coin_title)));
        // m_tvCoin was just assigned, so the balance from the arguments shows at once.
        updateCoins(m_User);

        // init listView
        listView.setDivider(null);
        listView.setDividerHeight(0);

        // init adapter
        m_adapter = new StoreAdapter(BaseApplication.getInstance().getSession(), new ArrayList<Product>());
        listView.setAdapter(m_adapter);

        return view;
    }

	@Override
    public void onResume()
    {
        super.onResume();

        PaymentHandler paymentHandler = ForexApplication.getInstance2().getPaymentManager();
        if(paymentHandler != null)
        {
            // Registered here and unregistered in onPause, so the onEvent methods get events only
            // while the fragment is resumed.
            paymentHandler.getEventBus().register(this);
            // Asks for products only while the list is empty, so coming back after they loaded
            // does not fetch them again. The transition shown here is hidden by the
            // ProductListEvent handler.
            if(m_adapter.getCount() == 0)
            {
                BaseApplication.getInstance().getServiceManager().toggleTransitionSnapshot(false);
                paymentHandler.queryCoinProducts();
            }
            // A pending upload is retried on every resume, with back blocked first.
            if(paymentHandler.hasNotUploadedData())
            {
                m_CanBack = false;
                ForexApplication.getInstance2().getServiceManager().toggleTransitionSnapshot(false);
                paymentHandler.UploadedData();
            }
        }

        // Both registrations are undone in onPause, in step with the payment bus.
        ForexApplication.getInstance2().getSocialManager().getSocialSettings().getEventBus().register(this);
        ForexApplication.getInstance2().getSocialManager().getSocialRankings().getEventBus().register(this);
    }

    @Override
    public void onPause()
    {
        super.onPause();

        PaymentHandler paymentHandler = ForexApplication.getInstance2().getPaymentManager();
        if(paymentHandler != null)
        {
            paymentHandler.getEventBus().unregister(this);
        }
        ForexApplication.getInstance2().getSocialManager().getSocialSettings().getEventBus().unregister(this);
        ForexApplication.getInstance2().getSocialManager().getSocialRankings().getEventBus().unregister(this);
    }

    /**
     * Hides the transition even when the event has no products. A null list leaves the adapter as
     * it was.
     */
    public void onEvent(PaymentHandler.ProductListEvent pEvent)
    {
        BaseApplication.getInstance().getServiceManager().hideTransitionSafely();
        if(pEvent.products != null)
        {
            // Clearing first makes a repeated event replace the rows instead of adding to them.
            m_adapter.clear();
            m_adapter.addAll(pEvent.products);
        }
    }

    public void onEvent(PaymentHandler.PaymentResult pResult)
    {
        // Returns early when the fragment is detached, leaving m_CanBack unchanged.
        FragmentActivity activity = getActivity();
        if(activity == null)
            return;

        // On success back stays as it was, and the transition stays up while the profile reloads
        // with the UPLOAD type; the profile handler hides it. Error shows a toast, cancel closes
        // silently, and undone reopens the upload dialog through the result's own payment handler.
        if(pResult.status == PaymentHandler.PaymentStatus.SUCCESS)
        {
            ForexApplication.getInstance2().getServiceManager().toggleTransitionSnapshot(false);
            ForexApplication.getInstance2().getSocialManager().getSocialSettings().loadUserProfile(UserAccountRequest.CoinRequestType.UPLOAD);
        }
        else if(pResult.status == PaymentHandler.PaymentStatus.ERROR)
        {
            Toast.makeText(activity, AppResources.StringIds.payment_transaction_failed, Toast.LENGTH_SHORT).show();
            ForexApplication.getInstance2().getServiceManager().hideTransitionSafely();
            m_CanBack = true;
        }
        else if(pResult.status == PaymentHandler.PaymentStatus.CANCEL)
        {
            ForexApplication.getInstance2().getServiceManager().hideTransitionSafely();
            m_CanBack = true;
        }
        else if(pResult.status == PaymentHandler.PaymentStatus.UNDONE)
        {
            m_CanBack = false;
            pResult.payment.showUploadedDialog(null, BaseApplication.getInstance().getResources().getString(AppResources.StringIds.payment_transaction_failed_network), m_Listener);
        }
    }

    public void onEvent(final SocialService.UserProfileEvent pEvent)
    {
        // Set before the activity check, so a detached fragment is not left with back blocked.
        m_CanBack = true;
        final Activity activity = getActivity();
        if(activity == null)
            return;

        // The UI changes are posted to the main thread, since the event may arrive on another
        // thread.
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {

                if(pEvent.status == CommonParams.ResultStatus.SUCCESS)
                {
                    // Alerts only when the count changed and shows the gain; for example, 120
                    // before and 170 after gives "50".
                    if(m_User != null && m_User.coins != pEvent.user.coins)
                    {
                        String title = BaseApplication.getInstance().getResources().getString(AppResources.StringIds.me_store_success_title);
                        String message = BaseApplication.getInstance().getResources().getString(AppResources.StringIds.me_store_success_msg);
                        BaseApplication.getInstance().getSession().showAlert(title, String.format(message, "" + (pEvent.user.coins - m_User.coins)));
                    }

                    // Storing the new user makes the next difference start from the current
                    // balance.
                    m_User = pEvent.user;
                    updateCoins(pEvent.user);
                }
                // Runs for every status, so a failed profile load also lets back work and hides
                // the transition.
                m_CanBack = true;
                ForexApplication.getInstance2().getServiceManager().hideTransitionSafely();
            }
        });
    }

    private void updateCoins(User pUser)
    {
        if (pUser != null && m_tvCoin != null)
        {
            // A zero balance uses its own string. Both templates get the count as text through
            // String.format and are then parsed as HTML.
            if (pUser.coins == 0)
                m_tvCoin.setText(Html.fromHtml(String.format(BaseApplication.getInstance().getString(AppResources.StringIds.me_store_coin_detail_zero), String.valueOf(pUser.coins))));
            else
                m_tvCoin.setText(Html.fromHtml(String.format(BaseApplication.getInstance().getString(AppResources.StringIds.me_store_coin_detail_non_zero), String.valueOf(pUser.coins))));
        }
    }

    @Override
    public View getTitleBar()
    {
        // Builds a new title bar on each call by inflating title_bar into a black FrameLayout.
        FrameLayout fr = new FrameLayout(getActivity());

        fr.setBackgroundColor(Color.BLACK);
        fr.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        View view = LayoutInflater.from(getActivity()).inflate(AppResources.Layout.title_bar, fr);
        FDTTextView tv = (FDTTextView) view.findViewById(AppResources.Id.textView1);
        tv.setText(AppResources.StringIds.me_store_title);

        Button btnLeft = (Button) view.findViewById(AppResources.Id.button1);
        Button btnRight = (Button) view.findViewById(AppResources.Id.button2);
        // INVISIBLE hides both side buttons but keeps their space, so the title stays where it is.
        btnLeft.setVisibility(View.INVISIBLE);
        btnRight.setVisibility(View.INVISIBLE);

        return fr;
    }


    /**
     * Nothing on this screen reacts to login.
     */
    @Override
    public void loginOK()
    {

    }


}
