/*
 * Supplies the view shown for a loading status, recycling the previous GlobalLoadingView when the
 * layer passes one back.
 */
package app.loading;

import android.view.View;

import g.j.a.h.a.b;
import g.j.a.h.a.c_2;

/**
 * Gives the status layer a GlobalLoadingView, reused for each status, that retries through the
 * holder's retry action.
 */
public class GlobalLoadingAdapter implements b {
    @Override
    public View a(c_2 holder, View convertView, int status) {
        // A new view is built only when convertView is missing or is of another type.
        GlobalLoadingView view = convertView instanceof GlobalLoadingView
                ? (GlobalLoadingView) convertView : new GlobalLoadingView(holder.wrapper.getContext(), holder.c);
        view.setStatus(status);
        return view;
    }
}
