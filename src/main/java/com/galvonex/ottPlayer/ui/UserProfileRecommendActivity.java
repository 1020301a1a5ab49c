/*
 * Shows a grid of recommended video products fetched from the server for the fixed id list in
 * userVod, and closes when the next button is tapped. A static flag keeps only one instance open:
 * a second launch finishes itself before making the request, and only the instance that claimed
 * the flag clears it in onDestroy. The request callback parses the JSON reply into Product
 * objects, then builds the adapter, grid layout and click handling in one step. Tapped Element
 * items are passed to ElementHandler.
 */
package com.galvonex.ottPlayer.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.menu.util.SpacesItemDecoration;
import com.galvonex.ottPlayer.model.Element;
import com.galvonex.ottPlayer.model.FavoriteCategory;
import com.galvonex.ottPlayer.model.Product;
import com.galvonex.ottPlayer.util.HttpClient;
import com.galvonex.ottPlayer.util.LOG;
import com.galvonex.ottPlayer.util.OnNextListener;
import com.galvonex.ottPlayer.util.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserProfileRecommendActivity extends BaseActivity
{
    private static final String BUNDLE = "bundle";
    ArrayList<Product> productlist = new ArrayList<>();
    ItemAdapter useradapter = null;
    /**
     * Static, so it is shared by every instance; it stays true while the instance that set it is
     * alive.
     */
    public static boolean bSingleton = false;
    /**
     * Marks the instance that set bSingleton, so a duplicate that finished early cannot clear the
     * flag still held by the open one.
     */
    private boolean mOwnsSingleton = false;
    public static OnNextListener<String> mnextListener;
    ArrayList<FavoriteCategory> myFavorites;
    RecyclerView glist1 = null;
    /**
     * Comma-separated ids sent as-is with the recommendation request.
     */
    public static String userVod="118701,99507,53338";
    /**
     * The listener goes into a static field rather than into the Intent, so each call replaces the
     * listener from any earlier call; the attached bundle is empty.
     */
    public static Intent buildIntent(Context context, OnNextListener<String> nextlistener)
    {
        final Intent intent = new Intent(context, UserProfileRecommendActivity.class);
        mnextListener = nextlistener;
        final Bundle bundle = new Bundle();
        intent.putExtra(BUNDLE, bundle);
        return intent;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // The adapter is null until the first response arrives, so there is nothing to redraw
        // before that.
        if (useradapter != null)
            useradapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userprofilerecommend);
        Utils.applyWindowInsetsPadding(this);
        ButterKnife.bind(this);
        glist1 = (RecyclerView) findViewById(R.id.glist1);
        myFavorites = new ArrayList<>();
        if (Utils.isNetworkConnected(this) == false)
        {
            Toast.makeText(this, R.string.alert_network_is_not_connected, Toast.LENGTH_SHORT).show();
            finish();
        }
        // Only one instance is kept open: a second launch closes itself and skips the steps below.
        if (bSingleton)
        {
            LOG.d("UserProfileSelectActivity bSingleton finish");
            finish();
            return;
        }
        bSingleton = true;
        mOwnsSingleton = true;

    OttService.getVodByUserProfile(this, userVod, new HttpClient.HttpResponse() {
        @Override
        public void onSuccess(String result) {
            try {
                JSONObject j = new JSONObject(result);
                JSONArray jsonarray = j.getJSONArray("recommendVodUserProfile");
                // Cleared first so a repeated success does not append the same products twice.
                productlist.clear();

                for (int i = 0; i < jsonarray.length(); i++)
                {
                    // Each array element is turned back into a JSON string and mapped to Product
                    // with Gson.
                    Product p = new Gson().fromJson(jsonarray.get(i).toString(), Product.class);
                    productlist.add(p);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Built even when parsing threw, so the grid shows the products added before the
            // exception, or none at all.
            useradapter = new ItemAdapter(70001, productlist, new ItemAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(Parcelable item) {
                    // Only Element items are acted on; any other Parcelable is ignored.
                    if (item instanceof Element) {
                        Element e = (Element) item;
                        ElementHandler.handle(UserProfileRecommendActivity.this, e);
                    }
                }
            });
            glist1.addItemDecoration(new SpacesItemDecoration(10));
            // Two columns when the is_tablet resource is true, otherwise one.
            int mColumn = (getResources().getBoolean(R.bool.is_tablet)) ? 2 : 1;
            glist1.setLayoutManager(new GridLayoutManager(UserProfileRecommendActivity.this, mColumn));
            glist1.setAdapter(useradapter);
        }

        @Override
        public void onError(String result) {

        }
    });

        findViewById(R.id.tv_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Only the claiming instance resets the flag, so closing a duplicate leaves the open
        // instance protected.
        if (mOwnsSingleton)
            bSingleton = false;
    }


    @Override
    public void onResume()
    {
        super.onResume();
        // Refreshes the rows on return; skipped until the first response has created the adapter.
        if (useradapter != null)
        {
            try {
                useradapter.notifyDataSetChanged();
            }catch(Exception e){e.printStackTrace();}
        }
    }
}
