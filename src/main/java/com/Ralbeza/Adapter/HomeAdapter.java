/*
 * Binds a list of LatestNews items to home screen rows, each showing the item's description in an
 * external font and an image fetched from the item's site link. The adapter keeps the caller's
 * list itself, so add appends straight into the data that getCount and getView read. Images go
 * through the shared Universal Image Loader instance with one set of options built in the
 * constructor.
 */
package com.Ralbeza.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.Ralbeza.ExtraFunctions.Const;
import com.Ralbeza.R;
import com.Ralbeza.bean.LatestNews;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeAdapter extends BaseAdapter
{
    Context ctx;
    LayoutInflater mInflater;
    ArrayList<HashMap<String, String>> mnewsList;
    ArrayList<LatestNews> latestnewslist;
    
    Const constant;
    DisplayImageOptions options;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    public HomeAdapter(Context activity, ArrayList<LatestNews> results)
    {
        ctx = activity;
        mInflater = LayoutInflater.from(ctx);
        this.latestnewslist = results;
        constant = new Const(ctx);
        
        // A null or empty link shows the launcher icon; loaded images are cached on disk and
        // decoded at an integer sample size fitted to the view.
        options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.ic_launcher)
		.cacheOnDisc()
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.build();
    }

    @Override
    public int getCount() {
        return latestnewslist.size();
    }
    
    /**
     * Only appends to the list; no change notice is sent from here.
     */
    public void add(LatestNews object)
	{
		latestnewslist.add(object);
	}

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.custom_row_home, parent,
                    false);
            holder = new ViewHolder();

            holder.text = (TextView) convertView
                    .findViewById(R.id.txtLatestNews);
            holder.news_photo = (ImageView) convertView
                    .findViewById(R.id.img_news_photo);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        // The font is reapplied on each bind, reused rows included.
        constant.setExternalFonts(holder.text);
        
         holder.text.setText(latestnewslist.get(position).getDescriptionText());
        
        // The loader cancels any load still pending for a reused image view before starting this
        // one, so an old picture does not land in this row.
        imageLoader.displayImage(latestnewslist.get(position).getSiteLink(), holder.news_photo, options);
        
        return convertView;
    }
    
    

/**
 * Holds the row's views after first inflation, kept as the row's tag.
 */
class ViewHolder {
   TextView text;
    ImageView news_photo;
    ProgressBar progressBar;
    
}
}
