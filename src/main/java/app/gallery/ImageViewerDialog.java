/*
 * Shows a list of image URLs full screen in a swipeable pager, with a page counter and buttons to
 * close, save, make and collect. loadImages must run before show: it copies the URLs and sets the
 * counter, and show builds one page per URL. For each page a thread-pool query looks up the URL in
 * the collection table, and the result is kept as a Boolean tag on that page's PhotoView for the
 * collect button to toggle. Save and make load the URL on screen through Glide into a target that
 * saves it.
 */
package app.gallery;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zenronor.app.R;
import com.github.chrisbanes.photoview.PhotoView;

import app.cache.callback.ListCallback;
import app.db.CursorDispatcher;
import app.db.DbManager;
import app.db.DeleteTask;
import app.db.ItemListCollector;
import app.db.QueryTask;
import app.thread.ThreadPoolManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 全屏图像查看器
 */
public class ImageViewerDialog {

    public Context context;

    //ViewPager
    public ViewPager viewPager;
    public ImageView closeButton;
    public ImageView saveButton;
    //Show count
    public TextView countView;
    public TextView makeButton;
    //Dlg控件
    public Dialog dialog;

    //数据
    public List<String> urls;
    public List<File> files;
    public int initialPosition;
    //当前的位置
    public int currentPosition;

    /**
     * show builds pages only when this is 0, and loadImages always sets it to 0.
     */
    public byte mode;
    /**
     * Built anew on each show and shared with the adapter and with the page change listener, which
     * counts pages from it.
     */
    public List<View> pageViews;
    public ImagePagerAdapter pagerAdapter;
    public ImageView collectButton;

    public ImageViewerDialog(final Context context) {

        this.context = context;

        // Inflated with no parent; the dialog takes it as its content through setContentView.
        RelativeLayout rootView = (RelativeLayout) LayoutInflater.from(context)
                .inflate(R.layout.widget_dialog_scale_image, null);

        closeButton = (ImageView) rootView.findViewById(R.id.widget_scale_image_close);
        makeButton = (TextView) rootView.findViewById(R.id.widget_scale_image_make);
        saveButton = (ImageView) rootView.findViewById(R.id.widget_scale_image_save);
        collectButton = (ImageView) rootView.findViewById(R.id.widget_scale_image_collect);
        countView = (TextView) rootView.findViewById(R.id.widget_scale_image_count);
        viewPager = (ViewPager) rootView.findViewById(R.id.widget_scale_image_view_pager);
        TextView bottomButton = (TextView) rootView.findViewById(R.id.widget_bottom_btn);

        dialog = new Dialog(this.context, R.style.Widget_Dialog_Fullscreen);
        dialog.setContentView(rootView);

        // Saving runs only after both storage permissions are granted. It loads the page on screen.
        saveButton.setOnClickListener(v -> AndPermission.with(this.context).runtime()
                .permission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                .onGranted(list -> Glide.with(this.context).load(urls.get(viewPager.getCurrentItem()))
                        .into(new ViewerSaveTarget(ImageViewerDialog.this)))
                .onDenied(ListResultHandler.INSTANCE)
                .start());

        closeButton.setOnClickListener(v -> dialog.dismiss());

        // Same permission flow as the save button, but the loaded image goes to
        // ViewerSaveWithCallbackTarget and a denial goes to ListResultNotifier, which does
        // nothing.
        makeButton.setOnClickListener(v -> AndPermission.with(this.context).runtime()
                .permission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                .onGranted(list -> Glide.with(this.context).load(urls.get(viewPager.getCurrentItem()))
                        .into(new ViewerSaveWithCallbackTarget(ImageViewerDialog.this)))
                .onDenied(ListResultNotifier.INSTANCE)
                .start());

        // Keeps currentPosition and the counter text in step as pages are swiped.
        viewPager.addOnPageChangeListener(new ViewerPageChangeListener(ImageViewerDialog.this));
    }

    public void show() {

        // The dialog is shown before the pages exist; the pager gets its adapter only after every
        // page is built.
        dialog.show();

        // A fresh list and adapter each time, so calling show again rebuilds every page and reruns
        // every query.
        pageViews = new ArrayList<>();
        pagerAdapter = new ImagePagerAdapter(pageViews, dialog);

        if (mode == 0) {
            for (final String url : urls) {
                FrameLayout imageLayout = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.widget_view_scale_image, null);
                final PhotoView photoView = (PhotoView) imageLayout.findViewById(R.id.widget_scale_image_view);
                // Tapping the image itself closes the viewer, like the close button.
                photoView.setOnClickListener(v -> dialog.dismiss());
                pageViews.add(imageLayout);
                RequestOptions options = new RequestOptions();
                // A failed load shows the no-image icon instead.
                options.error(R.mipmap.ic_no_image);
                Glide.with(context).load(url).apply(options).into(photoView);
                // 查询是否已收藏, 结果记录在photoView的tag上
                CursorDispatcher dispatcher = CursorDispatcher.getInstance();
                ListCallback callback = new ListCallback() {
                    @Override
                    public void onListLoaded(List list) {

                        // Any matching row counts as collected; until this callback runs the tag
                        // is null.
                        photoView.setTag(list.size() > 0);
                        collectButton.setImageResource(
                                (Boolean) photoView.getTag() ? R.mipmap.ic_collected : R.mipmap.ic_collect);
                    }
                };
                ArrayList items = new ArrayList<>();
                DbManager dbManager = DbManager.getInstance();
                // The URL itself is the row id bound into "id=?".
                String[] args = {url};
                ItemListCollector collector = new ItemListCollector(dispatcher, items, callback);
                // The lookup is queued on the thread pool rather than run here.
                ThreadPoolManager.getInstance().execute(
                        new QueryTask(dbManager, "chat_face_package_collection", "id=?", args, null, collector));
                // Every page sets the same listener, which acts on the page on screen.
                collectButton.setOnClickListener(v -> {
                    // The pager index also indexes urls and pageViews, since both were built in
                    // the same order.
                    int page = viewPager.getCurrentItem();
                    View shownView = pageViews.get(page).findViewById(R.id.widget_scale_image_view);
                    String shownUrl = urls.get(page);
                    Boolean collected;
                    // The collected state is unknown until the page's query has returned.
                    if (shownView.getTag() == null) {
                        return;
                    }
                    //收藏或取消收藏
                    if (!(Boolean) shownView.getTag()) {
                        // Stored in whole seconds, e.g. 12,345 ms gives 12.
                        long time = System.currentTimeMillis() / 1000L;
                        ArrayList<ContentValues> valuesList = new ArrayList<>();
                        ContentValues values = new ContentValues();
                        values.put("id", shownUrl);
                        values.put("update_time", Long.valueOf(time));
                        valuesList.add(values);
                        // The insert runs on this thread, while the delete below is queued on the
                        // thread pool.
                        DbManager.getInstance().replaceAll("chat_face_package_collection", valuesList);
                        collected = true;
                    } else {
                        DbManager deleteManager = DbManager.getInstance();
                        String[] idArgs = {shownUrl};
                        ThreadPoolManager.getInstance().execute(
                                new DeleteTask(deleteManager, "chat_face_package_collection", "id=?", idArgs));
                        collected = false;
                    }
                    // The tag and icon change at once, without waiting for the database work to
                    // finish.
                    shownView.setTag(collected);
                    collectButton.setImageResource(
                            (Boolean) shownView.getTag() ? R.mipmap.ic_collected : R.mipmap.ic_collect);
                });
            }
            viewPager.setAdapter(pagerAdapter);
        }
        //定位到对应的位置
        viewPager.setCurrentItem(initialPosition);
    }

    public void loadImages(List<String> urls, int initialPosition) {

        // The list is created once and reused, so the caller's list is copied rather than kept.
        if (this.urls == null) {
            this.urls = new ArrayList<>();
        } else {
            this.urls.clear();
        }
        for (String url : urls) {
            this.urls.add(url);
        }
        this.mode = 0;

        if (this.files == null) {
            this.files = new ArrayList<>();
        } else {
            this.files.clear();
        }
        this.initialPosition = initialPosition;

        // One-based counter, e.g. initialPosition 2 with 5 URLs shows "3/5".
        String position = initialPosition + 1 + "/" + this.urls.size();
        this.countView.setText(position);
    }
}
