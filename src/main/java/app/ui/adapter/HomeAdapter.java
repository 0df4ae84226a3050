/*
 * Drives a mixed home list where ChatCategoryBean entries become category rows and every other
 * entry becomes a square face image cell. getItemViewType maps the entry's class to type 0 or 1,
 * onCreateViewHolder picks the holder from the type, and onBindViewHolder dispatches on the holder
 * class. Each category row holds a horizontal SceneAdapter list and two buttons. Face cells hand
 * taps to FacePackageClickListener, which reads context and helper from this adapter. In a
 * staggered grid, onViewAttachedToWindow stretches category rows across every column.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.zenronor.app.R;
import com.zenronor.app.bean.ChatCategoryBean;
import com.zenronor.app.bean.FacePackageBean;
import com.zenronor.app.bean.SceneBean;
import app.gallery.ImageViewerDialog;
import app.imageedit.util.PrefsDisplayUtils;
import com.zenronor.module.chat.wx.ChatListActivity;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public final Context context;
	/**
	 * One viewer dialog is shared by every face cell, and each tap reloads it with a single url
	 * before showing it.
	 */
	public ImageViewerDialog helper;
	/**
	 * Any entry that is not a ChatCategoryBean must be a FacePackageBean, because onBindViewHolder
	 * casts it.
	 */
	public List<Object> dataList = new ArrayList<>();
	/**
	 * This is read at click time, not when the holder is created, so it can be set or changed
	 * after rows exist. While it is null, the make-face button does nothing.
	 */
	public View.OnClickListener makeFaceListener;

	public HomeAdapter(Context context) {
		this.context = context;
		helper = new ImageViewerDialog(context);
	}

	@Override
	public int getItemViewType(int position) {
		Object obj = dataList.get(position);
		int type;
		if (obj instanceof ChatCategoryBean) {
			type = 0;
		} else {
			type = 1;
		}
		return type;
	}

	@Override
	public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
		int type = holder.getItemViewType();
		// Of the two types, only category rows in a staggered-grid layout get a full span. Face cells
		// keep their params.
		if (type == 0 || type == 1) {
			ViewGroup.LayoutParams p = holder.itemView.getLayoutParams();
			if (p != null && (p instanceof StaggeredGridLayoutManager.LayoutParams)
				&& holder instanceof CategoryViewHolder) {
				StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams)p;
				lp.setFullSpan(true);
			}
		}
	}

	@Override
	public int getItemCount() {
		return dataList.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
		// Any type other than 0 creates a face cell, matching the else branch of getItemViewType.
		if (type != 0) {
			return new FaceViewHolder(parent);
		}
		return new CategoryViewHolder(parent);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		Object obj = dataList.get(position);
		// Binding is chosen by holder class, not by item type. The holder class was itself chosen
		// from the type in getItemViewType.
		if (holder instanceof CategoryViewHolder) {
			CategoryViewHolder viewHolder = (CategoryViewHolder)holder;
			ChatCategoryBean category = (ChatCategoryBean)obj;
			// A holder builds its scene adapter only on its first bind. Every bind fills it with
			// this category's scenes, since a reused holder may have shown another category.
			if (viewHolder.sceneAdapter == null) {
				SceneAdapter sceneAdapter = new SceneAdapter(context);
				viewHolder.sceneAdapter = sceneAdapter;
				viewHolder.recycler.setAdapter(sceneAdapter);
			}
			List<SceneBean> sceneList = category.getSceneBeanList();
			viewHolder.sceneAdapter.scenes.clear();
			viewHolder.sceneAdapter.scenes.addAll(sceneList);
			viewHolder.sceneAdapter.notifyDataSetChanged();

			// Both branches set visibility, so a reused holder does not keep a button shown for an
			// earlier category.
			boolean isFaceMake = category.isFacePackageMake();
			if (isFaceMake) {
				viewHolder.faceButton.setVisibility(View.VISIBLE);
			} else {
				viewHolder.faceButton.setVisibility(View.GONE);
			}

			boolean isChatMake = category.isChatMake();
			if (isChatMake) {
				viewHolder.chatButton.setVisibility(View.VISIBLE);
			} else {
				viewHolder.chatButton.setVisibility(View.GONE);
			}
		} else {
			FaceViewHolder viewHolder = (FaceViewHolder)holder;
			FacePackageBean itemRemote = (FacePackageBean)obj;
			viewHolder.bind(itemRemote, position);
		}
	}

	public class CategoryViewHolder extends RecyclerView.ViewHolder {
		public SceneAdapter sceneAdapter = null;
		public final ImageView chatButton;
		public final RecyclerView recycler;
		public final ImageView faceButton;

		public CategoryViewHolder(ViewGroup parent) {
			super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_category, parent, false));
			this.recycler = itemView.findViewById(R.id.recyclerView);
			// Uses the adapter's context rather than the parent's, and makes each category row
			// scroll its scenes horizontally.
			LinearLayoutManager lm = new LinearLayoutManager(context);
			lm.setOrientation(LinearLayoutManager.HORIZONTAL);
			this.recycler.setLayoutManager(lm);
			this.faceButton = itemView.findViewById(R.id.ivMakeFace);
			faceButton.setOnClickListener((v) -> {
					if (makeFaceListener != null) {
						makeFaceListener.onClick(v);
					}
				}
			);
			this.chatButton = itemView.findViewById(R.id.ivMakeChat);
			chatButton.setOnClickListener((v) -> {
				// Opens ChatListActivity from the adapter's context with no extras.
				Intent i = new Intent(context, ChatListActivity.class);
				context.startActivity(i);
				});
		}
	}

	public class FaceViewHolder extends RecyclerView.ViewHolder {
		public final HomeAdapter adapter;
		public final RelativeLayout itemLayout;
		public final ImageView imageView;

		public FaceViewHolder(ViewGroup parent) {
			super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_face_package, parent, false));
			this.adapter = HomeAdapter.this;
			this.itemLayout = itemView.findViewById(R.id.ll_item);
			this.imageView = itemView.findViewById(R.id.iv_face_package);
		}

		public void bind(FacePackageBean item, int i) {
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(this.itemLayout.getLayoutParams());
			int screenWidth = PrefsDisplayUtils.screenWidth;
			// Makes a square cell of half the screen width, for example 540 by 540 px when
			// screenWidth is 1080, with a 10 dp bottom margin.
			lp.height = lp.width = screenWidth / 2;
			lp.setMargins(0, 0,0, PrefsDisplayUtils.dpToPx(10));
			this.itemLayout.setLayoutParams(lp);
			Glide.with(this.imageView).load(item.getUrl()).into(imageView);
			// A new listener on every bind makes the tap act on the item now shown, not on one
			// from an earlier bind.
			this.itemLayout.setOnClickListener(new FacePackageClickListener(this, item));
		}
	}
}
