/*
 * Shows a grid of image cells, each loaded by Glide from a FacePackageCollection url, and opens an
 * ImageViewerDialog on the tapped image. One view type and one holder class serve every row.
 * Callers fill the public items list. Each holder's click listener reaches the shared dialog
 * through the holder's adapter field.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zenronor.app.R;
import app.cache.model.FacePackageCollection;
import app.gallery.ImageViewerDialog;
import app.imageedit.util.PrefsDisplayUtils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class FaceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * This is typed as Object, but onBindViewHolder casts each entry to FacePackageCollection, so
	 * any other type fails with a ClassCastException.
	 */
	public List<Object> items = new ArrayList<>();
	public ImageViewerDialog helper;

	public FaceAdapter(Context context) {
		helper = new ImageViewerDialog(context);
	}

	@Override
	public int getItemViewType(int position) {
		// Every row has the same type, so RecyclerView reuses a single pool of ImageViewHolders.
		return 1;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
		return new ImageViewHolder(parent);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
		Object object = items.get(i);
		FaceAdapter.ImageViewHolder viewHolder = (FaceAdapter.ImageViewHolder)holder;
		FacePackageCollection item = (FacePackageCollection)object;
		viewHolder.bind(item, i);
	}

	public class ImageViewHolder extends RecyclerView.ViewHolder {
		public final FaceAdapter adapter;
		public final RelativeLayout itemLayout;
		public final ImageView imageView;

		public ImageViewHolder(ViewGroup parent) {
			super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_face_package, parent, false));
			this.adapter = FaceAdapter.this;
			this.itemLayout = itemView.findViewById(R.id.ll_item);
			this.imageView = itemView.findViewById(R.id.iv_face_package);
		}

		public void bind(FacePackageCollection item, int i) {
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(this.itemLayout.getLayoutParams());
			int screenWidth = PrefsDisplayUtils.screenWidth;
			// Cells are square with a side of half the screen width. On a 1080 px wide screen each
			// cell is 540 by 540 px, with a 10 dp bottom margin.
			lp.height = lp.width = screenWidth / 2;
			lp.setMargins(0, 0,0, PrefsDisplayUtils.dpToPx(10));
			this.itemLayout.setLayoutParams(lp);
			Glide.with(this.imageView).load(item.url).into(imageView);
			// A new listener on every bind ties the tap to this row's current item, so a recycled
			// holder does not open its previous image.
			this.itemLayout.setOnClickListener(new FaceItemClickListener(this, item));
		}
	}
}
