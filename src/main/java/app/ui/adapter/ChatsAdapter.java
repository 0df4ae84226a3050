/*
 * Shows question-and-answer rows in a RecyclerView, where each ChatsBean supplies one question
 * text and a JSON array of answer lines. onBindViewHolder fills the holder's question, then builds
 * a vertical list of answer rows. Each answer row gets its own copy button wired to
 * CopyClickListener. Callers fill the public dataList directly, and clearData empties it and
 * redraws. CopyClickListener reaches the Context through the holder's adapter field.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.zenronor.app.R;
import com.zenronor.app.bean.ChatsBean;

import java.util.ArrayList;
import java.util.List;

public class ChatsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public final Context context;
	/**
	 * Callers fill this directly and must then call a notify method, as clearData does.
	 */
	public List<ChatsBean> dataList = new ArrayList<>();

	public ChatsAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getItemCount() {
		return dataList.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int position) {
		return new ChatViewHolder(group);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ChatsBean bean = dataList.get(position);
		ChatViewHolder viewHolder = (ChatViewHolder)holder;
		String female = bean.getFemale();
		final String male = bean.getMale();
		viewHolder.femaleText.setText("Q：" + female);

		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.VERTICAL);

		// male holds a JSON array of strings. For example, ["Hi","Sure"] yields two rows, "A：Hi"
		// and "A：Sure", in array order.
		List<String> maleLines = JSON.parseArray(male, String.class);
		for (int i = 0; i < maleLines.size(); ++i) {
			String line = maleLines.get(i);
			LayoutInflater layoutInflater = (LayoutInflater)(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
			View frameLayout = layoutInflater.inflate(R.layout.widget_male_copy, linearLayout, false);
			TextView maleText = frameLayout.findViewById(R.id.tvMale);
			TextView btnCopy = frameLayout.findViewById(R.id.btnCopy);
			maleText.setText("A：" + line);
			// Each button captures its own line, so it copies only that answer.
			btnCopy.setOnClickListener(new CopyClickListener(viewHolder, line));
			linearLayout.addView(frameLayout);
		}

		// Holders are reused, so answers from an earlier bind are removed before the new list is
		// added. Otherwise the old answers would remain beside the new ones.
		if (viewHolder.linesContainer.getChildCount() != 0) {
			viewHolder.linesContainer.removeAllViews();
		}
		viewHolder.linesContainer.addView(linearLayout);
	}

	public void clearData() {
		dataList.clear();
		notifyDataSetChanged();
	}

	public class ChatViewHolder extends RecyclerView.ViewHolder {
		public final TextView femaleText;
		public final FrameLayout linesContainer;
		public final ChatsAdapter adapter;

		public ChatViewHolder(ViewGroup parent) {
			super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chats, parent, false));
			this.adapter = ChatsAdapter.this;
			this.femaleText = itemView.findViewById(R.id.tvFemale);
			this.linesContainer = itemView.findViewById(R.id.flContainer);
		}
	}
}
