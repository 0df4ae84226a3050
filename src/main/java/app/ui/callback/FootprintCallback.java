/*
 * Merges one loaded page of footprints into FootprintActivity's list and updates paging. Page 1
 * clears the list and re-enables load-more before appending. page advances only when a full page
 * arrives.
 */
package app.ui.callback;

import app.cache.callback.ListCallback;
import com.zenronor.app.ui.activity.FootprintActivity;

import java.util.List;

public class FootprintCallback implements ListCallback {
	public final FootprintActivity activity;

	public FootprintCallback(FootprintActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onListLoaded(List list) {
		if (activity.page == 1) {
			activity.refreshLayout.setEnableLoadMore(true);
			activity.adapter.items.clear();
			activity.adapter.notifyDataSetChanged();
		}
		int start = activity.adapter.items.size();
		activity.adapter.items.addAll(list);
		activity.adapter.notifyItemRangeInserted(start, list.size());
		activity.refreshLayout.finishRefresh();
		activity.refreshLayout.finishLoadMore();
		int itemCount = list.size();
		int pageSize = activity.pageSize;
		// With pageSize 20, a 20-item page moves page on. A 7-item page ends paging by switching
		// off load-more. Nothing loaded at all shows the empty state.
		if (activity.adapter.getItemCount() == 0) {
			activity.showEmptyState();
		} else if (itemCount < pageSize) {
			activity.showContentState();
			activity.refreshLayout.setEnableLoadMore(false);
		} else {
			activity.showContentState();
			++activity.page;
		}
	}
}
