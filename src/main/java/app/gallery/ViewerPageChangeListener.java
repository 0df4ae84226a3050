/*
 * Keeps the viewer's current position and counter in step with the pager.
 */
package app.gallery;

import androidx.viewpager.widget.ViewPager;

/**
 * Only onPageSelected updates state; the other two callbacks do nothing.
 */
public class ViewerPageChangeListener implements ViewPager.OnPageChangeListener {

    public final ImageViewerDialog viewer;

    public ViewerPageChangeListener(ImageViewerDialog viewer) {
        this.viewer = viewer;
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageSelected(int index) {
        //当前的位置
        viewer.currentPosition = index;
        // One-based over the number of built pages, e.g. selecting index 0 of 4 pages shows "1/4".
        String position = index + 1 + "/" + viewer.pageViews.size();
        viewer.countView.setText(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
