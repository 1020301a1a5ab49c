package com.galvonex.ottPlayer.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.model.Element;
import com.squareup.picasso.Picasso;
import java.util.ArrayList;

public class Category2Fragment extends BaseFragment {
    /**
     * Comma-joined subtitles of the selected 3410 items, always starting with a comma once
     * something is picked: "" becomes ",a" after selecting a, then ",a,b" after selecting b.
     */
    public String Olympic3410_pgKey             = "";
    public String Olympic3410_pgName            = "";
    /**
     * Label used when nothing is picked; Olympic3410_pgName falls back to it when the last name is
     * removed.
     */
    public String Olympic3410_pgName_all        = "";

    /**
     * Same three-part state as the 3410 fields, kept separately for the 341001 list.
     */
    public String WBC341001_pgKey               = "";
    public String WBC341001_pgName              = "";
    public String WBC341001_pgName_all          = "";

    /**
     * Both accessors return the enclosing instances, so code holding a view holder can reach the
     * adapter and the fragment.
     */
    public class UiInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public class UiViewHolder extends RecyclerView.ViewHolder {

            final UiInfoAdapter getInfoAdapter() {
                return UiInfoAdapter.this;
            }
        }

        final Category2Fragment getCategoryFragment() {
            return Category2Fragment.this;
        }
    }
    /**
     * Adapter over the 3410 filter items. Selection lives in the fragment's Olympic3410_* fields,
     * not here, so every adapter of this fragment sees the same picks.
     */
    public class TYPE3410_FilterListViewAdapter extends BaseAdapter {
        int adaptertype = 0;
        Context mContext;
        LayoutInflater inflater;
        ArrayList<Element> elementlist;
        TextView tv_filter;
        RelativeLayout rl_mask_all;

        public TYPE3410_FilterListViewAdapter(Context c, ArrayList<Element> _elementlist, int adap_type, TextView t, RelativeLayout rl_all){
            mContext = c;
            inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            elementlist = _elementlist;
            tv_filter=t;
            rl_mask_all=rl_all;
        }

        public int getCount() {
            return elementlist.size();
        }

        public Object getItem(int i)
        {
            return i;
        }

        public long getItemId(int i)
        {
            return i;
        }
        public class ListviewItemHolder
        {
            TextView tv;
            ImageView iv,iv_icon;
            RelativeLayout rl_mask;
        }

        /**
         * Rows are recycled, so every visibility here (icon and mask) is set on each bind; leaving
         * one out would keep the previous row's state.
         */
        public View getView(final int pos, View v, ViewGroup parent){
            ListviewItemHolder ViewHolder;
            if (v == null) {
                v = inflater.inflate(R.layout.list_item_olympicgame2, null);
                ViewHolder = new ListviewItemHolder();
                ViewHolder.tv= (TextView)v.findViewById(R.id.tv);
                ViewHolder.iv= (ImageView)v.findViewById(R.id.iv);
                ViewHolder.iv_icon= (ImageView)v.findViewById(R.id.iv_icon);
                ViewHolder.rl_mask= (RelativeLayout)v.findViewById(R.id.rl_mask);
                v.setTag(ViewHolder);
            }
            else{
                ViewHolder = (ListviewItemHolder) v.getTag();
            }

            ListviewItemHolder h = ViewHolder;

            ViewHolder.tv.setText(elementlist.get(pos).getProductName());

            String size="1";
            // Tablets ask OttService for image size "2", phones for "1".
            boolean isTabletSize=mContext.getResources().getBoolean(R.bool.is_tablet);
            if(isTabletSize)
                size="2";

            String url=OttService.getImageUrl(mContext,size,elementlist.get(pos).getTagImageId());

            Picasso.get()
                    .load(url)
                    .into(ViewHolder.iv);

            // An empty additional tag hides the icon, but the icon load below still runs.
            if(!elementlist.get(pos).getAdditionalTag().equals(""))
                ViewHolder.iv_icon.setVisibility(View.VISIBLE);
            else
                ViewHolder.iv_icon.setVisibility(View.GONE);

            url=OttService.getImageUrl(mContext,size,elementlist.get(pos).getAdditionalTag());

            Picasso.get()
                    .load(url)
                    .into(ViewHolder.iv_icon);

            // The listener is replaced on each bind so it captures the current pos and holder h
            // rather than those of the row the view last showed.
            v.setOnClickListener(new RelativeLayout.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //toggles this item in the filter keys and in the displayed filter names
                    if(getCategoryFragment().Olympic3410_pgKey.contains(elementlist.get(pos).getSubTitle())){
                        //previous select ,so do unselect
                        getCategoryFragment().Olympic3410_pgKey=getCategoryFragment().Olympic3410_pgKey.replace(","+elementlist.get(pos).getSubTitle(), "");
                        // Removes the subtitle when it has no leading comma; the comma-prefixed
                        // form is removed first so ",a,b" minus a becomes ",b" and not ",,b".
                        getCategoryFragment().Olympic3410_pgKey=getCategoryFragment().Olympic3410_pgKey.replace(elementlist.get(pos).getSubTitle(), "");

                        getCategoryFragment().Olympic3410_pgName=getCategoryFragment().Olympic3410_pgName.replace("、"+elementlist.get(pos).getProductName(), "");
                        // Same two-step removal for names joined by "、".
                        getCategoryFragment().Olympic3410_pgName=getCategoryFragment().Olympic3410_pgName.replace(elementlist.get(pos).getProductName(), "");
                        if(getCategoryFragment().Olympic3410_pgName.equals(""))
                        {
                            getCategoryFragment().Olympic3410_pgName=getCategoryFragment().Olympic3410_pgName_all;
                        }
                        h.rl_mask.setVisibility(View.GONE);

                    }else{
                        //do select
                        getCategoryFragment().Olympic3410_pgKey=getCategoryFragment().Olympic3410_pgKey+","+elementlist.get(pos).getSubTitle();

                        // While the name is empty or still the "all" label, the picked name
                        // replaces it instead of being appended, so the label never appears inside
                        // a list.
                        if(getCategoryFragment().Olympic3410_pgName.equals(getCategoryFragment().Olympic3410_pgName_all)==false && getCategoryFragment().Olympic3410_pgName.equals("")==false){
                            getCategoryFragment().Olympic3410_pgName=getCategoryFragment().Olympic3410_pgName+"、"+elementlist.get(pos).getProductName();
                        }else{
                            getCategoryFragment().Olympic3410_pgName=elementlist.get(pos).getProductName();
                        }
                        h.rl_mask.setVisibility(View.VISIBLE);

                    }
                    //Reset ALL
                    rl_mask_all.setVisibility(View.GONE);
                    //Reset All rl_mask if the mask list shows nothing
                    try{
                        // The "all" row's mask shows when nothing is picked, either because the
                        // name is empty or because it equals the "all" label.
                        if(getCategoryFragment().Olympic3410_pgName.equals("")==false){
                            if(getCategoryFragment().Olympic3410_pgName.equals(getCategoryFragment().Olympic3410_pgName_all))
                                rl_mask_all.findViewById(R.id.rl_mask).setVisibility(View.VISIBLE);
                        }else{
                            rl_mask_all.findViewById(R.id.rl_mask).setVisibility(View.VISIBLE);
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                    // Runs after the key and name are final, because the card module and tv_filter
                    // are refreshed from them.
                    getCategoryFragment().updateCardModule("3410",tv_filter);
                }
            });

            // Recomputes the mask from the shared key string on each bind, since the toggle in
            // onClick only touches the holder that was clicked.
            boolean isSelect=getCategoryFragment().Olympic3410_pgKey.contains(elementlist.get(pos).getSubTitle());

            if(isSelect){
                ViewHolder.rl_mask.setVisibility(View.VISIBLE);
            }else{
                ViewHolder.rl_mask.setVisibility(View.GONE);
            }

            return v;
        }
        final Category2Fragment getCategoryFragment() {
            return Category2Fragment.this;
        }
    }
    /**
     * Copy of the 3410 adapter bound to the WBC341001_* fields and the "341001" module; changes to
     * one usually belong in both.
     */
    public class WBC_FilterListViewAdapter extends BaseAdapter {
        int adaptertype = 0;
        Context mContext;
        LayoutInflater inflater;
        ArrayList<Element> elementlist;
        TextView tv_filter;
        RelativeLayout rl_mask_all;
        public WBC_FilterListViewAdapter(Context c, ArrayList<Element> _elementlist, int adap_type, TextView t, RelativeLayout rl_all){
            mContext = c;
            inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            elementlist = _elementlist;
            tv_filter=t;
            rl_mask_all=rl_all;
        }

        public int getCount() {
            return elementlist.size();
        }

        public Object getItem(int i)
        {
            return i;
        }

        public long getItemId(int i)
        {
            return i;
        }
        public class ListviewItemHolder
        {
            TextView tv;
            ImageView iv,iv_icon;
            RelativeLayout rl_mask;
        }

        public View getView(final int pos, View v, ViewGroup parent){
            ListviewItemHolder ViewHolder;
            if (v == null) {
                v = inflater.inflate(R.layout.list_item_olympicgame2, null);
                ViewHolder = new ListviewItemHolder();
                ViewHolder.tv= (TextView)v.findViewById(R.id.tv);
                ViewHolder.iv= (ImageView)v.findViewById(R.id.iv);
                ViewHolder.iv_icon= (ImageView)v.findViewById(R.id.iv_icon);
                ViewHolder.rl_mask= (RelativeLayout)v.findViewById(R.id.rl_mask);
                v.setTag(ViewHolder);
            }
            else{
                ViewHolder = (ListviewItemHolder) v.getTag();
            }

            ListviewItemHolder h = ViewHolder;

            ViewHolder.tv.setText(elementlist.get(pos).getProductName());

            String size="1";
            boolean isTabletSize=mContext.getResources().getBoolean(R.bool.is_tablet);
            if(isTabletSize)
                size="2";

            String url=OttService.getImageUrl(mContext,size,elementlist.get(pos).getTagImageId());

            Picasso.get()
                    .load(url)
                    .into(ViewHolder.iv);

            if(!elementlist.get(pos).getAdditionalTag().equals(""))
                ViewHolder.iv_icon.setVisibility(View.VISIBLE);
            else
                ViewHolder.iv_icon.setVisibility(View.GONE);

            url=OttService.getImageUrl(mContext,size,elementlist.get(pos).getAdditionalTag());

            Picasso.get()
                    .load(url)
                    .into(ViewHolder.iv_icon);

            v.setOnClickListener(new RelativeLayout.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //toggles this item in the filter keys and in the displayed filter names
                    if(getCategoryFragment().WBC341001_pgKey.contains(elementlist.get(pos).getSubTitle())){
                        //previous select ,so do unselect
                        getCategoryFragment().WBC341001_pgKey=getCategoryFragment().WBC341001_pgKey.replace(","+elementlist.get(pos).getSubTitle(), "");
                        // Strips the subtitle without a leading comma after the comma-prefixed
                        // form has been removed.
                        getCategoryFragment().WBC341001_pgKey=getCategoryFragment().WBC341001_pgKey.replace(elementlist.get(pos).getSubTitle(), "");

                        getCategoryFragment().WBC341001_pgName=getCategoryFragment().WBC341001_pgName.replace("、"+elementlist.get(pos).getProductName(), "");
                        getCategoryFragment().WBC341001_pgName=getCategoryFragment().WBC341001_pgName.replace(elementlist.get(pos).getProductName(), "");
                        if(getCategoryFragment().WBC341001_pgName.equals(""))
                        {
                            getCategoryFragment().WBC341001_pgName=getCategoryFragment().WBC341001_pgName_all;
                        }
                        h.rl_mask.setVisibility(View.GONE);

                    }else{
                        //do select
                        getCategoryFragment().WBC341001_pgKey=getCategoryFragment().WBC341001_pgKey+","+elementlist.get(pos).getSubTitle();

                        if(getCategoryFragment().WBC341001_pgName.equals(getCategoryFragment().WBC341001_pgName_all)==false && getCategoryFragment().WBC341001_pgName.equals("")==false){
                            getCategoryFragment().WBC341001_pgName=getCategoryFragment().WBC341001_pgName+"、"+elementlist.get(pos).getProductName();
                        }else{
                            getCategoryFragment().WBC341001_pgName=elementlist.get(pos).getProductName();
                        }
                        h.rl_mask.setVisibility(View.VISIBLE);

                    }
                    //Reset ALL
                    rl_mask_all.setVisibility(View.GONE);
                    //Reset All rl_mask if the mask list shows nothing
                    try{
                        if(getCategoryFragment().WBC341001_pgName.equals("")==false){
                            if(getCategoryFragment().WBC341001_pgName.equals(getCategoryFragment().WBC341001_pgName_all))
                                rl_mask_all.findViewById(R.id.rl_mask).setVisibility(View.VISIBLE);
                        }else{
                            rl_mask_all.findViewById(R.id.rl_mask).setVisibility(View.VISIBLE);
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                    // Called only after the WBC341001 key and name are updated.
                    getCategoryFragment().updateCardModule("341001",tv_filter);
                }
            });

            boolean isSelect=getCategoryFragment().WBC341001_pgKey.contains(elementlist.get(pos).getSubTitle());

            if(isSelect){
                ViewHolder.rl_mask.setVisibility(View.VISIBLE);
            }else{
                ViewHolder.rl_mask.setVisibility(View.GONE);
            }

            return v;
        }
        final Category2Fragment getCategoryFragment() {
            return Category2Fragment.this;
        }
    }

}
