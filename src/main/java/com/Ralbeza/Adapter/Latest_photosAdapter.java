/*
 * Fills a gallery list with rows of a title and a photo, each taken by key from the map of strings
 * at that position. Rows are reused through a tagged holder, the title gets the external font, and
 * the photo is loaded by address through the shared image loader with rounded corners.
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;

public class Latest_photosAdapter extends BaseAdapter {

	Context ctx;
	LayoutInflater mInflater;
	ArrayList<HashMap<String, String>> gallery_List;
	Const constant;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;
	
	public Latest_photosAdapter(Context activity,
			ArrayList<HashMap<String, String>> galleryList) {
		ctx = activity;
		mInflater = LayoutInflater.from(ctx);
		gallery_List = galleryList;
		constant = new Const(ctx);
		
		// Images are cached on disk, scaled to exactly the view's size and drawn with corners
		// rounded by a radius of 5 pixels; an empty address shows the launcher icon.
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.ic_launcher)
		.cacheOnDisc()
		.displayer(new RoundedBitmapDisplayer(5))
		.imageScaleType(ImageScaleType.EXACTLY)
		.build();
	}

	@Override
	public int getCount() {
		return gallery_List.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the row's map.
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
			// Inflated only when no recycled row is offered; parent is passed for layout sizing,
			// but the row is not attached here.
			convertView = mInflater.inflate(R.layout.custom_row_photosgaller,
					parent, false);
			holder = new ViewHolder();

			holder.txtmatchCount = (TextView) convertView
					.findViewById(R.id.txtMatchCount);
			holder.imgGallery = (ImageView) convertView
					.findViewById(R.id.img_photo);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		constant.setExternalFonts(holder.txtmatchCount);
		// A missing title key sets null text, which clears the cell.
		holder.txtmatchCount.setText(gallery_List.get(position).get("title"));
		

		// When the image key is absent no load is started: a recycled row's pending load is
		// cancelled and the launcher icon shown, as for an empty address.
		if (gallery_List.get(position).get("image") != null) {
			imageLoader.displayImage(gallery_List.get(position).get("image"), holder.imgGallery, options);
			
		} else {
			imageLoader.cancelDisplayTask(holder.imgGallery);
			holder.imgGallery.setImageResource(R.drawable.ic_launcher);
		}

		return convertView;
	}

	class ViewHolder {
		TextView txtmatchCount;
		ImageView imgGallery;
		ProgressBar progressBar;
	}
}
