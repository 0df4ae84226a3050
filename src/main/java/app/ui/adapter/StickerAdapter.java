/*
 * Shows locally recorded face package footprints as square image cells and opens an
 * ImageViewerDialog on tap. It follows the same layout as FaceAdapter, but each entry in items
 * must be a FacePackageFootprint, whose url Glide loads. StickerClickListener reaches the shared
 * dialog through the holder's adapter field.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zenronor.app.R;
import app.cache.model.FacePackageFootprint;
import app.gallery.ImageViewerDialog;
import app.imageedit.util.PrefsDisplayUtils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public ImageViewerDialog helper;
	/**
	 * Entries are cast to FacePackageFootprint at bind time, so any other type throws a
	 * ClassCastException.
	 */
	public List<Object> items = new ArrayList<>();

	public StickerAdapter(Context context) {
		helper = new ImageViewerDialog(context);
	}

	@Override
	public int getItemViewType(int position) {
		// There is one fixed type, so every row reuses the same PreviewViewHolder layout.
		return 1;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
		return new StickerAdapter.PreviewViewHolder(parent);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
		Object object = items.get(i);
		PreviewViewHolder viewHolder = (PreviewViewHolder)holder;
		FacePackageFootprint item = (FacePackageFootprint)object;
		viewHolder.bind(item, i);
	}

	public class PreviewViewHolder extends RecyclerView.ViewHolder {
		public final RelativeLayout itemLayout;
		public final StickerAdapter adapter;
		public final ImageView imageView;

		public PreviewViewHolder(ViewGroup parent) {
			super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_face_package, parent, false));
			this.adapter = StickerAdapter.this;
			this.itemLayout = itemView.findViewById(R.id.ll_item);
			this.imageView = itemView.findViewById(R.id.iv_face_package);
		}

		public void bind(FacePackageFootprint item, int i) {
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(this.itemLayout.getLayoutParams());
			int screenWidth = PrefsDisplayUtils.screenWidth;
			// The side is half the screen width, so 1080 px gives 540 by 540 px cells, with a 10
			// dp bottom margin.
			lp.height = lp.width = screenWidth / 2;
			lp.setMargins(0, 0,0, PrefsDisplayUtils.dpToPx(10));
			this.itemLayout.setLayoutParams(lp);
			Glide.with(this.imageView).load(item.url).into(imageView);
			// Rebuilt on every bind so the tap shows this row's current footprint, not one from an
			// earlier bind.
			this.itemLayout.setOnClickListener(new StickerClickListener(this, item));
		}
	}
}
