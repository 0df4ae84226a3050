/*
 * Opens the adapter's shared image viewer on a single footprint url, starting at index 0 of a
 * one-entry list. The holder is needed only to reach that dialog.
 */
package app.ui.adapter;

import android.view.View;

import app.cache.model.FacePackageFootprint;

import java.util.ArrayList;

public class StickerClickListener implements View.OnClickListener {
	public final StickerAdapter.PreviewViewHolder holder;
	public final FacePackageFootprint item;

	public StickerClickListener(StickerAdapter.PreviewViewHolder holder, FacePackageFootprint item) {
		this.holder = holder;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		ArrayList<String> data = new ArrayList<>();
		data.add(item.url);
		holder.adapter.helper.loadImages(data, 0);
		holder.adapter.helper.show();
	}
}
