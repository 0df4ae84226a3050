/*
 * Handles a tap on a HomeAdapter face cell in three steps, in order. First it records the item as
 * a footprint row in the local database. Then it sends a user tag request carrying the item id and
 * device identifiers. Finally it opens the image viewer on the item's url. The network reply goes
 * to RequestObserver, and opening the viewer does not wait for it.
 */
package app.ui.adapter;

import android.content.ContentValues;
import android.provider.Settings;
import android.view.View;

import com.zenronor.app.MyApplication;
import com.zenronor.app.bean.BaseObjectBean;
import com.zenronor.app.bean.FacePackageBean;
import com.zenronor.app.bean.request.UserTagRequest;
import app.db.DbManager;
import app.db.HandlerHolder;
import app.net.ApiClient;
import app.net.SchedulerTransformer;
import app.imageedit.util.DeviceIdHelper;
import app.imageedit.util.PrefsDisplayUtils;

import io.reactivex.rxjava3.core.Observer;

import java.util.ArrayList;

public class FacePackageClickListener implements View.OnClickListener {
	public final HomeAdapter.FaceViewHolder holder;
	public final FacePackageBean bean;

	public FacePackageClickListener(HomeAdapter.FaceViewHolder holder, FacePackageBean bean) {
		this.holder = holder;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		// Integer division turns milliseconds into whole seconds, so 5250 ms becomes 5.
		long timestamp = System.currentTimeMillis() / 1000;
		String id = String.valueOf(bean.getId());
		String url = bean.getUrl();
		HandlerHolder.getInstance();
		// record the viewed face package in the local footprint table
		ArrayList<ContentValues> rows = new ArrayList<>();
		ContentValues values = new ContentValues();
		values.put("id", id);
		values.put("url", url);
		values.put("update_time", timestamp);
		rows.add(values);
		// Passes one row to the footprint table: the id as a string, the url and the seconds
		// timestamp.
		DbManager.getInstance().replaceAll("chat_face_package_footprint", rows);

		HomeAdapter adapter = holder.adapter;
		int id1 = bean.getId();
		String deviceId = DeviceIdHelper.getImei(adapter.context);
		String oaid = DeviceIdHelper.getOaid(adapter.context);
		String androidId = Settings.Secure.getString(adapter.context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// ANDROID_ID can come back null, and an empty string is sent in its place.
		if (androidId == null) {
			androidId = "";
		}
		String safe = androidId;
		String userId = PrefsDisplayUtils.getPref(MyApplication.appContext, "userId");
		UserTagRequest request = new UserTagRequest(id1, userId, oaid, deviceId, safe);
		Observer<BaseObjectBean> observer = new RequestObserver(adapter);
		ApiClient.getInstance().createService().addUserTag(request)
			.compose(new SchedulerTransformer())
			.subscribe(observer);

		ArrayList<String> data = new ArrayList<>();
		data.add(bean.getUrl());
		holder.adapter.helper.loadImages(data, 0);
		holder.adapter.helper.show();
	}
}
