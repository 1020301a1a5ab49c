/*
 * Shows a full-screen dialog whose WebView loads a subscription page and listens to that page
 * through script alert() messages. It also runs a purchase through Google Play Billing. On
 * creation the dialog first refreshes the device session, then builds one of two subscribe URLs
 * from its arguments and loads it. Alerts with one custom prefix carry a JSON result that closes
 * the dialog; alerts with the other carry an order that starts the billing path. That path creates
 * a server order, keeps its number in static state, rebuilds the shared static BillingClient,
 * queries product details and launches the purchase sheet, and the purchase listener sends the
 * token back through updateBundleOrder. queryPurchases and doQueryPurchases replay the server
 * steps for purchases the account already holds.
 */
package com.galvonex.ottPlayer.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.HttpAuthHandler;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesParams;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.model.BundleOrder;
import com.galvonex.ottPlayer.model.GoogleOrderBean;
import com.galvonex.ottPlayer.model.OttResponse;
import com.galvonex.ottPlayer.util.AccountManager;
import com.galvonex.ottPlayer.util.Availability;
import com.galvonex.ottPlayer.util.FragmentHelper;
import com.galvonex.ottPlayer.util.LOG;
import com.galvonex.ottPlayer.util.OnCompleteListener;
import com.galvonex.ottPlayer.util.OnNextListener;
import com.galvonex.ottPlayer.util.RxHelper;
import com.google.common.collect.ImmutableList;
import com.google.gson.Gson;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class SubscribeDialogFragment extends DialogFragment {

    /**
     * Alert prefix for a finished web subscription; after URL decoding and removing the prefix,
     * the rest is parsed as OttResponse JSON.
     */
    private static final String SUCCESS_PATTERN = "hamivideoapp://subscribe/";
    /**
     * Alert prefix that asks for a Play purchase; the remainder is parsed as GoogleOrderBean JSON
     * and handed to createBundleOrder.
     */
    private static final String subscribeGooglePlay_PATTERN = "hamivideoapp://subscribeGooglePlay/";
    private static final String PRODUCT_ID = "product_Id";
    /**
     * Set true in onStart and false in onStop, so it is true only while a dialog of this class is
     * started.
     */
    public static boolean bScreenCaptureWarning = false;
    private static final String RELATIVE_PRODUCT_ID = "relative_product_id";
    private static final String CONTENT_ID = "content_Id";
    private static final String CATEGORY_ID = "category_Id";
    /**
     * onCreate reads this key, but none of the factories in this class put it, so
     * mfilteredSalesplanId ends up "" unless arguments are built elsewhere.
     */
    private static final String FILTEREDSALESPLAN_ID = "filteredSalesplanId";
    private static final String SUBSCRIBEPARAM = "subscribeParam";
    private static final String PRODUCT_GROUP_TYPE = "productGroupType";
    private String mProductId;
    /**
     * A non-empty value selects the simple subscribe URL in onCreateDialog; empty selects the full
     * URL built from product, content and category ids.
     */
    private String mSubscriteparam="";
    private String mRelativeProductId;
    private String mContentId;
    private String mCategoryId;
    private String mfilteredSalesplanId;
    private String mProductGroupType;
    private Button mBtnBack;
    private WebView mWebView;
    private OnNextListener mOnNextListener;
    /**
     * Static, so it outlives any one dialog; the instance setter writes it and the static
     * updateBundleOrder reads it after a successful server update.
     */
    private static OnNextListener mOnNextListener_Billing;
    //==========================GOOGLE PLAY BILLING===========================
    public static BillingClient billingClient;
    /**
     * Set to 3 each time a dialog of this class resumes.
     */
    public static int skipbillingcount = 0;
    /**
     * Order number from the latest createBundleOrder(salesplan…) response; the purchase listener
     * passes the value current at callback time to updateBundleOrder, so a purchase is reported
     * against the most recently created order.
     */
    public static String orderNo = "";
    /**
     * Assigned in onCreateDialog; doPurchase dismisses this instance right after launching the
     * billing flow, so it is the dialog whose onCreateDialog ran last.
     */
    public static SubscribeDialogFragment subscribedialogfragment;
    //=====================================END=================================

    public static void ShowAlertDialog(Context context, String sMessage) {
        try {

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(sMessage);
                builder.setCancelable(true);
                builder.setPositiveButton(
                        "確認",
                        null);
                AlertDialog alert11 = builder.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //==========================GOOGLE PLAY BILLING===========================

    public static void queryPurchases(RxAppCompatActivity act, boolean isUpdate){

        //INAPP
        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType("inapp").build(),
                new PurchasesResponseListener() {
                    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                        // check billingResult
                        // process returned purchase list
                        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK){
                            // A failed query is only logged; no toast is shown here even when
                            // isUpdate is true.
                            Log.d("HamiVideo","onQueryPurchasesResponse(INAPP) errorcode="+billingResult.getResponseCode()+billingResult.getDebugMessage());
                            return;
                        }
                        doSccPurchaseFlow(act,isUpdate, purchases, "inapp");
                    }
                }
        );

       //subs
        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType("subs").build(),
                new PurchasesResponseListener() {
                    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                        // check billingResult
                        // process returned purchase list
                        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK){
                            Log.d("HamiVideo","onQueryPurchasesResponse(SUBS) errorcode="+billingResult.getResponseCode()+billingResult.getDebugMessage());
                            return;
                        }
                        doSccPurchaseFlow(act,isUpdate, purchases, "subs");
                    }
                }
        );
    }

    /**
     * Registers each purchase that is PURCHASED and not yet acknowledged through
     * createBundleOrder(purchase); pending and already acknowledged purchases are skipped. The
     * toast appears only for a null or empty list with isUpdate set, so a non-empty list whose
     * items are all skipped shows nothing.
     */
    public static void doSccPurchaseFlow(RxAppCompatActivity activity, boolean isUpdate, List<Purchase> purchases, String productType) {
        if (purchases != null && !purchases.isEmpty()) {
            for (Purchase purchase : purchases) {
                LOG.d("doSccPurchaseFlow purchase: " + purchase.toString());
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
                    createBundleOrder(activity, purchase, productType);
                }
            }
        } else if (isUpdate) {
            // Any exception from showing the toast is printed and ignored.
            try {
                Toast.makeText(activity, "「您的Google Play訂閱尚未完成」", Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates a server order for a purchase that already exists. The first product id goes into
     * the field matching the type and the other stays "": a "subs" purchase of product X sends
     * inappProductId "" and subsProductId X; any other type sends both empty. Nothing is sent when
     * the activity is not alive or there is no session id.
     */
    public static void createBundleOrder(RxAppCompatActivity act, Purchase purchase, String productType) {
        String sessionId = AccountManager.getSessionId(act);
        String inappProductId = "";
        String subsProductId = "";
        if (productType.equals("inapp")) {
            // Only the first product of the purchase is sent, so a purchase holding several
            // products reports just one.
            inappProductId = (String) purchase.getProducts().get(0);
        } else if (productType.equals("subs")) {
            subsProductId = (String) purchase.getProducts().get(0);
        }
        if (Availability.isActivityAlive(act) && !TextUtils.isEmpty(sessionId)) {
            // Availability and network gating come first; bindToLifecycle ties the subscription to
            // the activity so it is disposed with it.
            RxHelper.observeAvailability(act)
                    .compose(act.bindToLifecycle())
                    .flatMap(RxHelper.gateOnNetwork(act, OttService.createBundleOrderByPurchase(act, sessionId, inappProductId, "7", subsProductId)))
                    .subscribeWith(new RxHelper.ProgressDisposableSubscriber<BundleOrder>(act, "createBundleOrder", OttResponse.Code.REDIRECT_ERROR) {

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }

                        @Override
                        public void onNext(BundleOrder order) {
                            super.onNext(order);
                            // A code of "1" continues to updateBundleOrder with the new order
                            // number and the purchase, so the server receives the purchase token;
                            // other codes stop here with no message from this method.
                            if ("1".contains(order.getCode())) {
                                updateBundleOrder(act, order.getOrderNo(), purchase);
                            }
                        }
                    });
        }
    }

    /**
     * Creates the order before any purchase exists; only the sales-plan ids and category reach the
     * server, while productId and productType are kept for doPurchase. Skipped when the activity
     * is not alive or there is no session id.
     */
    public static void createBundleOrder(RxAppCompatActivity act, String salesplanId, String subSalesPlanId, String categoryId, String productId,
            String productType) {
        String sessionId = AccountManager.getSessionId(act);
        if (Availability.isActivityAlive(act) && !TextUtils.isEmpty(sessionId)) {
            RxHelper.observeAvailability(act)
                    .compose(act.bindToLifecycle())
                    .flatMap(RxHelper.gateOnNetwork(act, OttService.createBundleOrder(act, sessionId, salesplanId, subSalesPlanId, categoryId, "7")))
                    .subscribeWith(new RxHelper.ProgressDisposableSubscriber<BundleOrder>(act, "createBundleOrder", OttResponse.Code.REDIRECT_ERROR) {

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }

                        @Override
                        public void onNext(BundleOrder order) {
                            super.onNext(order);
                            // Stored before the billing client is rebuilt, so the purchase
                            // listener created next reads this order number when the purchase
                            // completes.
                            orderNo = order.getOrderNo();
                            // Rebuilt here so the new listener captures this activity; doPurchase
                            // must follow because it connects this fresh client.
                            initBillingClient(act);
                            doPurchase(act, productId, productType);
                        }
                    });
        }
    }

    /**
     * Sends the purchase token with the order number. A code of "1" shows a success toast and
     * notifies the static billing listener with null; any other code, or an error, shows the "not
     * finished" toast, and the error toast also appends the exception message.
     */
    public static void updateBundleOrder(RxAppCompatActivity act, String bundleOrderNo, Purchase purchase) {
        String sessionId = AccountManager.getSessionId(act);
        if (Availability.isActivityAlive(act) && !TextUtils.isEmpty(sessionId)) {
            RxHelper.observeAvailability(act)
                    .compose(act.bindToLifecycle())
                    .flatMap(RxHelper.gateOnNetwork(act, OttService.updateBundleOrder(act, sessionId, bundleOrderNo, purchase.getPurchaseToken())))
                    .subscribeWith(new RxHelper.ProgressDisposableSubscriber<BundleOrder>(act, "updateBundleOrder", OttResponse.Code.REDIRECT_ERROR) {

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            Toast.makeText(act, "「您的Google Play訂閱尚未完成」(" + e.getMessage() + ")", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onNext(BundleOrder order) {
                            super.onNext(order);
                            if (order.getCode().equals("1")) {
                                Toast.makeText(act, "訂閱成功", Toast.LENGTH_LONG).show();
                                try {
                                    // The static listener can be null when
                                    // setOnNextListener_Billing was never called; exceptions from
                                    // it are printed and swallowed, so the success toast already
                                    // shown stays.
                                    if (getOnNextListenerBilling() != null) {
                                        getOnNextListenerBilling().onNext(null);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                Toast.makeText(act, "「您的Google Play訂閱尚未完成」", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
        }
    }

    /**
     * Launches the Google Play purchase flow.
     * @param activity the activity to use.
     * @param mBillingFlowParams the billing flow params of the product to buy.
     * @return the response code of launching the billing flow.
     **/
    public static int launchBillingFlow(RxAppCompatActivity activity, BillingFlowParams mBillingFlowParams) {

        // Uses the shared static client; doPurchase ignores the returned code.
        int response = SubscribeDialogFragment.billingClient.launchBillingFlow(activity,mBillingFlowParams).getResponseCode();


        return response;
    }

    /**
     * Connects the shared client, and on an OK setup queries details for exactly one product,
     * builds billing params for a single item, launches the purchase sheet and dismisses the
     * current dialog. A failed setup is only logged and a disconnect is ignored, so the dialog
     * stays open in both cases. Example: productType "subs" also attaches the first offer's token.
     */
    public static void doPurchase(RxAppCompatActivity act, String productId, String productType)
    {

        SubscribeDialogFragment.billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                LOG.d("onBillingSetupFinished:"+billingResult.getResponseCode());
                if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {

                    // The type string goes straight to Play Billing, which uses "inapp" and
                    // "subs"; callers pass it through unchanged from the web order.
                    ImmutableList<QueryProductDetailsParams.Product> productList = ImmutableList.of(
                            QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(productId)
                            .setProductType(productType)
                            .build());
                    QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                            .setProductList(productList)
                            .build();
                    SubscribeDialogFragment.billingClient.queryProductDetailsAsync(queryProductDetailsParams,
                            new ProductDetailsResponseListener() {
                                @Override
                                public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult productDetailsResult) {
                                    LOG.d("onProductDetailsResponse:"+billingResult.getResponseCode());
                                    // check billingResult
                                    // process returned productDetailsList
                                    if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || productDetailsResult == null){
                                        Log.d("HamiVideo","onProductDetailsResponse errorcode="+billingResult.getResponseCode()+billingResult.getDebugMessage());
                                        return;
                                    }

                                    List<ProductDetails> productDetailsList = productDetailsResult.getProductDetailsList();

                                    // No details, for example an id Play does not know, ends
                                    // quietly with the dialog still open.
                                    if (productDetailsList == null || productDetailsList.isEmpty()) {
                                        return;
                                    }
                                    // Only the first details entry is used, which matches the
                                    // single product queried.
                                    ProductDetails productDetails = productDetailsList.get(0);

                                    //要買幾件商品=1
                                    BillingFlowParams.ProductDetailsParams.Builder productDetailsParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder()
                                            .setProductDetails(productDetails);
                                    //訂閱product類型比較特別，要set offer token
                                    if (productDetails.getProductType().equals("subs")) {
                                        // Only the first subscription offer is used; with no
                                        // offers the params are built without an offer token.
                                        if (productDetails.getSubscriptionOfferDetails() != null && !productDetails.getSubscriptionOfferDetails().isEmpty()) {
                                            productDetailsParamsBuilder.setOfferToken(productDetails.getSubscriptionOfferDetails().get(0).getOfferToken());
                                        }
                                    }
                                    ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = ImmutableList.of(productDetailsParamsBuilder.build());

                                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                            .setProductDetailsParamsList(productDetailsParamsList)
                                            .build();

                                    // The launch result is ignored, so the dialog below is
                                    // dismissed whether the sheet opened or not.
                                    SubscribeDialogFragment.launchBillingFlow(act,billingFlowParams);
                                    try {
                                        // Any exception from dismissing the static fragment is
                                        // printed and ignored.
                                        SubscribeDialogFragment.subscribedialogfragment.dismiss();
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            });
                }
            }
            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * Connects the shared client and runs queryPurchases once setup is OK; other results are
     * logged. The outer catch only covers exceptions thrown synchronously by startConnection, such
     * as a client that was never created.
     */
    public static void doQueryPurchases(RxAppCompatActivity act, boolean isUpdate){
        try{
            SubscribeDialogFragment.billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                        queryPurchases(act,isUpdate);
                    }else{
                        Log.d("HamiVideo","onBillingSetupFinished(query) errorcode="+billingResult.getResponseCode()+billingResult.getDebugMessage());
                    }
                }
                @Override
                public void onBillingServiceDisconnected() {

                }
            });
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Ends any previous connection, then builds a new client without connecting it; callers must
     * call startConnection, as doPurchase does. Pending purchases are enabled for one-time
     * products.
     */
    public static void initBillingClient(RxAppCompatActivity act){

        try{

            if(billingClient!=null){
                billingClient.endConnection();//release
            }
            SubscribeDialogFragment.billingClient = BillingClient.newBuilder(act).setListener(new PurchasesUpdatedListener() {
                @Override
                public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                    // Each PURCHASED, unacknowledged purchase is reported against the static
                    // orderNo; a pending purchase is skipped here. A user cancel and other errors
                    // are only logged.
                    if(billingResult != null) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                            for (Purchase purchase : purchases) {
                                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                    if (!purchase.isAcknowledged()) {
                                        updateBundleOrder(act, orderNo, purchase);
                                    }
                                }
                            }
                        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                            Log.d("HamiVideo","onPurchasesUpdated user cancelling the purchase flow");
                        } else {
                            Log.d("HamiVideo","onPurchasesUpdated errorcode="+billingResult.getResponseCode()+billingResult.getDebugMessage());
                            // Handle any other error codes.
                        }
                    }
                }
            }).enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    // Test helper: shows a button that starts the billing flow with a fixed order
    public void TestAppBilling(View view) {
        // Builds a fixed order bean and shows button2 in the given view; a click runs the same
        // createBundleOrder path that a subscribeGooglePlay web message takes.
        Toast.makeText(getActivity(), "Billing Test", Toast.LENGTH_SHORT).show();
        GoogleOrderBean googleOrderBean = new GoogleOrderBean("31396", "", new ArrayList<String>() {}, "50000",
                "影劇館⁺", "", "ByPrice", "");
        Button button = (Button) view.findViewById(R.id.button2);
        button.setVisibility(View.VISIBLE);
        button.setText("Billing");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createBundleOrder(
                        (RxAppCompatActivity) getActivity(),
                        googleOrderBean.getSalesplanId(),
                        googleOrderBean.getSubSalesPlanId(),
                        googleOrderBean.getCategoryId(),
                        googleOrderBean.getProductId(),
                        googleOrderBean.getProductType());
            }
        });
    }
    //==========================END GOOGLE PLAY===========================

    public static class InternalWebChromeClient extends WebChromeClient {

        /**
         * Receives the parsed OttResponse only for success messages whose code is "1".
         */
        private OnNextListener mListener;

        public InternalWebChromeClient(OnNextListener listener) {
            mListener = listener;
        }

        public void handleMessage(Context context, String message) {
            if (message.startsWith(SUCCESS_PATTERN)) {
                try {
                    // Decoding runs before the prefix is removed; the prefix has no percent
                    // escapes, so it stays intact. replace removes every occurrence of it, not
                    // only the leading one.
                    String asString = URLDecoder.decode(message, "UTF-8");
                    asString = asString.replace(SUCCESS_PATTERN, "");
                    OttResponse resp = new Gson().fromJson(asString, OttResponse.class);
                    // Gson returns null for empty input, which happens when the message is only
                    // the prefix; nothing is shown then.
                    if (resp != null) {
                        if (!"1".equals(resp.getCode())) {
                            ShowAlertDialog(context, resp.getMessage());
                        } else if (null != mListener) {
                            mListener.onNext(resp);
                        }
                    }
                } catch (Exception e) {
                    // Malformed JSON or bad escapes are printed and ignored, so the page gets no
                    // feedback.
                    e.printStackTrace();
                }
            }else if(message.startsWith(subscribeGooglePlay_PATTERN))
            {
                try{
                    //構造訂單(Google Play Billing)
                    String asString = URLDecoder.decode(message, "UTF-8");
                    asString = asString.replace(subscribeGooglePlay_PATTERN, "");
                    LOG.d("subscribeGooglePlay data:"+asString);
                    // Malformed JSON, or a context that is not an RxAppCompatActivity for the cast
                    // below, ends in the catch and is only printed.
                    GoogleOrderBean googleOrderBean = new Gson().fromJson(asString, GoogleOrderBean.class);
                    if (googleOrderBean != null) {
                        if (!TextUtils.isEmpty(googleOrderBean.getProductId()) && !TextUtils.isEmpty(googleOrderBean.getProductType())){
                            createBundleOrder(
                                    (RxAppCompatActivity) context,
                                    googleOrderBean.getSalesplanId(),
                                    googleOrderBean.getSubSalesPlanId(),
                                    googleOrderBean.getCategoryId(),
                                    googleOrderBean.getProductId(),
                                    googleOrderBean.getProductType());
                        }
                    }

                }catch(Exception e){
                    e.printStackTrace();
                }

            } else {
                ShowAlertDialog(context, message);
            }
        }

        /**
         * The page reports its results through script alert(); intercept them.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Confirming releases the script waiting on alert(); returning true stops the WebView
            // from showing its own dialog.
            handleMessage(view.getContext(), message);

            result.confirm();
            return true;
        }
    }


    /**
     * Each override defers to WebViewClient; handleUrl returns the default from super, so every
     * URL, including both overload forms, keeps loading inside the WebView.
     */
    public static class InternalWebViewClient extends WebViewClient {

        private Activity mContext;

        public InternalWebViewClient(Activity context) {
            mContext = context;
        }

        private boolean handleUrl(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleUrl(view, request.getUrl().toString());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return handleUrl(view, url);
        }
    }

    /**
     * Fragments need a public no-argument constructor so the system can recreate them; state
     * travels in the arguments bundle instead.
     */
    public SubscribeDialogFragment() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void setOnNextListener(OnNextListener onNextListener) {
        mOnNextListener = onNextListener;
    }

    public void setOnNextListener_Billing(OnNextListener onNextListener)
    {
        // An instance method that writes a static field, so it applies to every dialog and the
        // last call wins.
        mOnNextListener_Billing = onNextListener;
    }
    public void showDialog(FragmentManager manager, String tag) {
        // Adds the fragment through the helper with no back-stack entry, not through
        // DialogFragment.show.
        FragmentHelper.addFragmentWithoutBackStack(manager, this, tag);
    }

    public static SubscribeDialogFragment newInstance(String relativeProductId) {
        SubscribeDialogFragment mInstance = new SubscribeDialogFragment();
        Bundle args = new Bundle();
        // The key is put only when non-empty; onCreate falls back to "" either way.
        if (!TextUtils.isEmpty(relativeProductId))
            args.putString(RELATIVE_PRODUCT_ID, relativeProductId);
        mInstance.setArguments(args);
        return mInstance;

    }

    /**
     * With no SUBSCRIBEPARAM, onCreateDialog takes the full subscribe URL branch with these ids.
     */
    public static SubscribeDialogFragment newInstance(String productId,String categoryId) {
        SubscribeDialogFragment mInstance = new SubscribeDialogFragment();
        Bundle args = new Bundle();
        args.putString(PRODUCT_ID, productId);
        args.putString(CATEGORY_ID, categoryId);
        mInstance.setArguments(args);
        return mInstance;
    }

    public static SubscribeDialogFragment newInstance(String productId, String relativeProductId, String contentId, String categoryId) {
        SubscribeDialogFragment mInstance = new SubscribeDialogFragment();
        Bundle args = new Bundle();
        args.putString(PRODUCT_ID, productId);
        args.putString(RELATIVE_PRODUCT_ID, relativeProductId);
        args.putString(CONTENT_ID, contentId);
        args.putString(CATEGORY_ID, categoryId);
        mInstance.setArguments(args);
        return mInstance;
    }

    public static SubscribeDialogFragment newInstance(String productId, String relativeProductId, String contentId, String categoryId, String productGroupType) {
        SubscribeDialogFragment mInstance = new SubscribeDialogFragment();
        Bundle args = new Bundle();
        args.putString(PRODUCT_ID, productId);
        args.putString(RELATIVE_PRODUCT_ID, relativeProductId);
        args.putString(CONTENT_ID, contentId);
        args.putString(CATEGORY_ID, categoryId);
        args.putString(PRODUCT_GROUP_TYPE, productGroupType);
        mInstance.setArguments(args);
        return mInstance;
    }

    public static SubscribeDialogFragment newInstance(){
        SubscribeDialogFragment mInstance = new SubscribeDialogFragment();
        Bundle args = new Bundle();
        // An empty bundle still makes onCreate set every field to "" instead of leaving them null.
        mInstance.setArguments(args);
        return mInstance;
    }

    /**
     * Only subscribeParam is set, which sends onCreateDialog to the simple subscribe URL.
     */
    public static SubscribeDialogFragment newInstance_PackagePromote(String subscribeParam){
        SubscribeDialogFragment mInstance = new SubscribeDialogFragment();
        Bundle args = new Bundle();
        args.putString(SUBSCRIBEPARAM, subscribeParam);
        mInstance.setArguments(args);
        return mInstance;
    }
    public static OnNextListener getOnNextListenerBilling()
    {
        return mOnNextListener_Billing;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every missing key becomes "", so later URL building never gets null from a factory-built
        // instance.
        if (getArguments() != null) {
            mProductId = getArguments().getString(PRODUCT_ID, "");
            mSubscriteparam = getArguments().getString(SUBSCRIBEPARAM, "");
            mRelativeProductId = getArguments().getString(RELATIVE_PRODUCT_ID, "");
            mContentId = getArguments().getString(CONTENT_ID, "");
            mCategoryId = getArguments().getString(CATEGORY_ID, "");
            mfilteredSalesplanId = getArguments().getString(FILTEREDSALESPLAN_ID, "");
            mProductGroupType = getArguments().getString(PRODUCT_GROUP_TYPE, "");
        }
    }

    /**
     * The returned dialog starts empty: content, the URL load, cancel rules, the key listener and
     * full-screen layout are all set only when the session refresh calls back. Without a stored
     * login the refresh returns without calling back, so none of that happens.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Saved statically so doPurchase can dismiss this dialog after launching billing.
        subscribedialogfragment = this;
        // full screen
        final Dialog dialog = new Dialog(getActivity(), R.style.NoBorderDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        final View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_fragment, null, false);
        mBtnBack = (Button) view.findViewById(R.id.btn_close);
        mWebView = (WebView) view.findViewById(R.id.web_view);

        // Needs mWebView from the inflated layout, so it must follow findViewById.
        buildViews();

        mBtnBack.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Closing notifies the listener with null, the same
                                            // value the back key sends, before dismissing.
                                            if (null != getOnNextListener(SubscribeDialogFragment.this)) {
                                                getOnNextListener(SubscribeDialogFragment.this).onNext(null);
                                            }
                                            dismiss();
                                        }
                                    }
        );

        refreshDeviceSession_bypass(getActivity(), new OnCompleteListener() {
            @Override
            public void onComplete() {

                // Read after the refresh, so the URL carries the session id that the refresh may
                // have updated.
                String sessionId = AccountManager.getSessionId(getContext());
                // A subscribe parameter picks the simple URL; otherwise the full URL is built from
                // product, relative product, content, category and the filtered sales plan.
                if(!getSubscribeParam(SubscribeDialogFragment.this).equals("")){// subscribe parameter (package promotion)
                    try {
                        getWebView(SubscribeDialogFragment.this).loadUrl(
                                OttService.buildSimpleSubscribeUrl(
                                        sessionId,
                                        getCategoryId(SubscribeDialogFragment.this),
                                        getProductGroupType(SubscribeDialogFragment.this),
                                        AccountManager.getLogin(getContext()).authLoginAccountHidden,
                                        com.galvonex.ottPlayer.menu.util.AccountManager.getLoginType(getContext()),
                                        SubscribeDialogFragment.getSubscribeParam(SubscribeDialogFragment.this)
                                ));
                    }catch(Exception e){
                        // On any exception the URL is rebuilt with the login type from the stored
                        // login instead of the menu AccountManager.
                        e.printStackTrace();
                        getWebView(SubscribeDialogFragment.this).loadUrl(
                                OttService.buildSimpleSubscribeUrl(
                                        sessionId,
                                        getCategoryId(SubscribeDialogFragment.this),
                                        getProductGroupType(SubscribeDialogFragment.this),
                                        AccountManager.getLogin(getContext()).authLoginAccountHidden,
                                        AccountManager.getLogin(getContext()).getAuthLoginType(),
                                        SubscribeDialogFragment.getSubscribeParam(SubscribeDialogFragment.this)
                                ));
                    }
                }else{
                    try {
                        getWebView(SubscribeDialogFragment.this).loadUrl(
                                OttService.buildSubscribeUrl(
                                        sessionId,
                                        getProductId(SubscribeDialogFragment.this),
                                        getRelativeProductId(SubscribeDialogFragment.this),
                                        getContentId(SubscribeDialogFragment.this),
                                        getCategoryId(SubscribeDialogFragment.this),
                                        getProductGroupType(SubscribeDialogFragment.this),
                                        AccountManager.getLogin(getContext()).authLoginAccountHidden,
                                        com.galvonex.ottPlayer.menu.util.AccountManager.getLoginType(getContext()),
                                        getFilteredSalesplanId(SubscribeDialogFragment.this)
                                ));
                    }catch(Exception e){
                        e.printStackTrace();
                        getWebView(SubscribeDialogFragment.this).loadUrl(
                                OttService.buildSubscribeUrl(
                                        sessionId,
                                        getProductId(SubscribeDialogFragment.this),
                                        getRelativeProductId(SubscribeDialogFragment.this),
                                        getContentId(SubscribeDialogFragment.this),
                                        getCategoryId(SubscribeDialogFragment.this),
                                        getProductGroupType(SubscribeDialogFragment.this),
                                        AccountManager.getLogin(getContext()).authLoginAccountHidden,
                                        AccountManager.getLogin(getContext()).getAuthLoginType(),
                                        getFilteredSalesplanId(SubscribeDialogFragment.this)
                                ));
                    }

                }

                dialog.setContentView(view);
                // The dialog can't be cancelled by touch or by the default back handling; the key
                // listener below decides when it closes.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                        // Back key down events are consumed. On key up the WebView goes back a
                        // page when it has history; otherwise the listener gets null and the
                        // dialog is dismissed.
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            if (event.getAction() != KeyEvent.ACTION_UP) {
                                return true;
                            }
                            if (getWebView(SubscribeDialogFragment.this).canGoBack()) {
                                getWebView(SubscribeDialogFragment.this).goBack();
                                return true;
                            } else {
                                if (null != getOnNextListener(SubscribeDialogFragment.this)) {
                                    getOnNextListener(SubscribeDialogFragment.this).onNext(null);
                                }
                                dismiss();
                            }
                        }
                        // Returned for other keys and after dismissing, so those events are left
                        // to default handling.
                        return false;
                    }
                });
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        });

        return dialog;
    }

    /**
     * Calls the listener after both success and error, so callers go on even when the refresh
     * fails. It returns without calling the listener when no login is stored, and the cast needs a
     * BaseActivity context.
     */
    public static void refreshDeviceSession_bypass(Context context, final OnCompleteListener listener) {
        if (AccountManager.getLogin(context)==null)
            return;

        RxHelper.observeAvailability(context)
                .compose(((BaseActivity) context).bindToLifecycle())
                .flatMap(RxHelper.gateOnNetwork(context, OttService.refreshDeviceSession(context)))
                .subscribeWith(new RxHelper.ProgressDisposableSubscriber<OttResponse>(context, "refreshDeviceSession", false) {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (null != listener) {
                            listener.onComplete();
                        }
                    }

                    @Override
                    public void onNext(OttResponse response) {
                        super.onNext(response);
                        if (null != listener) {
                            listener.onComplete();
                        }
                    }
                });
    }

    /**
     * Clears cookies, cache and history on each call, so the page starts without earlier WebView
     * state. JavaScript must stay on because results arrive through alert(). The chrome client's
     * listener forwards a successful result to this fragment's listener and then dismisses.
     */
    public void buildViews() {
        clearCookies(getContext());
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDatabaseEnabled(true);

        webSettings.setDomStorageEnabled(true);

        webSettings.setTextZoom(100);

        mWebView.clearCache(true);
        mWebView.clearHistory();

        mWebView.setWebChromeClient(new InternalWebChromeClient(new OnNextListener() {
            @Override
            public void onNext(Object value) {
                if (null != getOnNextListener(SubscribeDialogFragment.this)) {
                    getOnNextListener(SubscribeDialogFragment.this).onNext(value);
                }
                dismiss();
            }
        }));
        mWebView.setWebViewClient(new InternalWebViewClient(getActivity()));
    }

    /**
     * These static accessors read fields of a given instance; the anonymous callbacks pass
     * SubscribeDialogFragment.this.
     */
    public static String getProductId(SubscribeDialogFragment instance) {
        return instance.mProductId;
    }

    public static String getSubscribeParam(SubscribeDialogFragment instance) {
        return instance.mSubscriteparam;
    }

    public static String getProductGroupType(SubscribeDialogFragment instance) {
        return instance.mProductGroupType;
    }

    public static String getRelativeProductId(SubscribeDialogFragment instance) {
        return instance.mRelativeProductId;
    }

    public static String getContentId(SubscribeDialogFragment instance) {
        return instance.mContentId;
    }

    public static String getCategoryId(SubscribeDialogFragment instance) {
        return instance.mCategoryId;
    }



    public static String getFilteredSalesplanId(SubscribeDialogFragment instance) {
        return instance.mfilteredSalesplanId;
    }

    public static WebView getWebView(SubscribeDialogFragment instance) {
        return instance.mWebView;
    }

    public static OnNextListener getOnNextListener(SubscribeDialogFragment instance) {
        return instance.mOnNextListener;
    }

    /**
     * CookieManager is process-wide, so this removes the app's WebView cookies everywhere, not
     * just for this dialog; flush writes the removal to storage.
     */
    public void clearCookies(Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }

    public boolean isShowing() {
        // False before a dialog exists and after it is gone.
        return (getDialog() != null && getDialog().isShowing());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        final String WORKAROUND_FOR_BUG_19917_KEY = "WORKAROUND_FOR_BUG_19917_KEY";
        final String WORKAROUND_FOR_BUG_19917_VALUE = "WORKAROUND_FOR_BUG_19917_VALUE";
        outState.putString(WORKAROUND_FOR_BUG_19917_KEY, WORKAROUND_FOR_BUG_19917_VALUE);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with onStop so the flag spans exactly the started period.
        bScreenCaptureWarning = true;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reset to 3 on each resume, including a return from the billing sheet.
        skipbillingcount = 3;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        bScreenCaptureWarning = false;
        super.onStop();
    }

}
