/*
 * Lists a category's scenes as a horizontal row of name labels. Tapping a label navigates through
 * ARouter to the face package screen, passing the scene name as the keyword. HomeAdapter owns one
 * instance per category row and replaces the public scenes list before calling
 * notifyDataSetChanged. Each bind sets the cell's margins from its position, so the last cell gets
 * extra space on its right.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zenronor.app.R;
import com.zenronor.app.bean.SceneBean;
import app.imageedit.util.PrefsDisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class SceneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public List<SceneBean> scenes = new ArrayList<>();

	public SceneAdapter(Context context) {
	}

	@Override
	public int getItemCount() {
		return scenes.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new SceneViewHolder(parent);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		SceneAdapter.SceneViewHolder viewHolder = (SceneViewHolder)holder;
		SceneBean scene = scenes.get(position);
		viewHolder.bind(scene, position);
	}

	public class SceneViewHolder extends RecyclerView.ViewHolder {
		public final ConstraintLayout root;
		public final TextView nameText;

		public SceneViewHolder(ViewGroup parent) {
			super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scene, parent, false));
			this.root = itemView.findViewById(R.id.cl);
			this.nameText = itemView.findViewById(R.id.tvScene);
		}

		public void bind(SceneBean scene, int position) {
			// Copies the current params so the size settings carry over and only the margins
			// change.
			ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(root.getLayoutParams());
			int xPadding;
			int topPadding;
			int rightPadding;
			int bottomPadding;
			// With 4 scenes, only position 3 matches and gets margins of 10, 0, 10 and 10 dp.
			// Positions 0 to 2 get 10, 0, 0 and 10 dp, so neighbouring cells are spaced by their
			// left margins alone.
			if (position == SceneAdapter.this.getItemCount() - 1) {
				xPadding = PrefsDisplayUtils.dpToPx(10);
				topPadding = PrefsDisplayUtils.dpToPx(0);
				rightPadding = PrefsDisplayUtils.dpToPx(10);
				bottomPadding = PrefsDisplayUtils.dpToPx(10);
			} else {
				xPadding = PrefsDisplayUtils.dpToPx(10);
				topPadding = PrefsDisplayUtils.dpToPx(0);
				rightPadding = PrefsDisplayUtils.dpToPx(0);
				bottomPadding = PrefsDisplayUtils.dpToPx(10);
			}
			lp.setMargins(xPadding, topPadding,rightPadding, bottomPadding);
			root.setLayoutParams(lp);
			nameText.setText(scene.getName());
			nameText.setOnClickListener(
				(view)->{
					openFacePackage(scene, view);
				}
			);
		}

		/**
		 * Navigates by route path alone, putting the scene name under the "keyword" extra.
		 */
		public void openFacePackage(SceneBean scene, View view) {
			ARouter.getInstance()
				.build("/activity/FacePackageActivity")
				.withString("keyword", scene.getName())
				.navigation();
		}
	}
}
