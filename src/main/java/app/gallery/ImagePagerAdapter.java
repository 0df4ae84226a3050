/*
 * Feeds a live list of page views to a ViewPager, using each view as its own page key. The list is
 * kept by reference, so changes the owner makes are seen on the next refresh. The dialog is
 * dismissed when page 0 is torn down and the list is empty.
 */
package app.gallery;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

    public List<View> views;
    public Dialog dialog;

    public ImagePagerAdapter(List<View> views, Dialog dialog) {
        this.views = views;
        this.dialog = dialog;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and re-create every page on notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same view object is added and returned, so the identity check in isViewFromObject
        // matches a page to its key.
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        if (position == 0 && views.size() == 0) {
            dialog.dismiss();
            return;
        }
        // A position one past the end, e.g. 3 with size 3, removes views.get(2) instead.
        if (position == views.size()) {
            container.removeView(views.get(position - 1));
        } else {
            container.removeView(views.get(position));
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
