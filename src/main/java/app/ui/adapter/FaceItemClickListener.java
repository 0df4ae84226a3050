package app.ui.adapter;

import android.view.View;

import app.cache.model.FacePackageCollection;

import java.util.ArrayList;

/**
 * Opens the adapter's shared viewer on just this one collected item.
 */
public class FaceItemClickListener implements View.OnClickListener {
	public final FaceAdapter.ImageViewHolder holder;
	public final FacePackageCollection item;

	public FaceItemClickListener(FaceAdapter.ImageViewHolder holder, FacePackageCollection item) {
		this.holder = holder;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		ArrayList<String> urls = new ArrayList<>();
		// The same url the cell loads its image from. The viewer starts at index 0 of this
		// single-entry list.
		urls.add(item.url);
		holder.adapter.helper.loadImages(urls, 0);
		holder.adapter.helper.show();
	}
}
