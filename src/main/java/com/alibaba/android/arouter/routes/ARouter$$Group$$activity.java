/*
 * Fills a route table supplied by the caller. Each entry maps an "/activity/..." path to metadata
 * describing an activity destination in the group "activity". The caller owns the map, and this
 * code only adds entries to it. Some routes also carry a table that maps each parameter name to an
 * integer code.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zenronor.app.ui.activity.AboutMeActivity;
import com.zenronor.app.ui.activity.ChatsListActivity;
import com.zenronor.app.ui.activity.CollectionActivity;
import com.zenronor.app.ui.activity.FacePackageActivity;
import com.zenronor.app.ui.activity.FootprintActivity;
import com.zenronor.app.ui.activity.MainActivity;
import com.zenronor.app.ui.activity.SceneListActivity;
import com.zenronor.app.ui.activity.SearchActivity;
import com.zenronor.app.ui.activity.SearchFacePackageActivity;
import com.zenronor.app.ui.activity.SettingActivity;
import com.zenronor.app.ui.activity.SplashActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$activity implements IRouteGroup {
  /**
   * The atlas must be non-null. Each put replaces any earlier entry under the same key, so a
   * second call leaves the same eleven entries instead of duplicating them.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The arguments are, in order: route type, target class, path, group, parameter table (null
    // when the route takes no parameters), priority -1, and extra set to Integer.MIN_VALUE. The
    // map key keeps its capitals while the stored path is lowercased, so the two differ only in
    // case.
    atlas.put("/activity/AboutMeActivity", RouteMeta.build(RouteType.ACTIVITY, AboutMeActivity.class, "/activity/aboutmeactivity", "activity", null, -1, -2147483648));
    // Each parameter table is an anonymous HashMap subclass filled in an instance initializer.
    // Here it holds one entry, keyword with code 8.
    atlas.put("/activity/ChatsListActivity", RouteMeta.build(RouteType.ACTIVITY, ChatsListActivity.class, "/activity/chatslistactivity", "activity", new HashMap<String, Integer>() {{put("keyword", 8); }}, -1, -2147483648));
    atlas.put("/activity/CollectionActivity", RouteMeta.build(RouteType.ACTIVITY, CollectionActivity.class, "/activity/collectionactivity", "activity", null, -1, -2147483648));
    atlas.put("/activity/FacePackageActivity", RouteMeta.build(RouteType.ACTIVITY, FacePackageActivity.class, "/activity/facepackageactivity", "activity", new HashMap<String, Integer>() {{put("keyword", 8); }}, -1, -2147483648));
    atlas.put("/activity/FootprintActivity", RouteMeta.build(RouteType.ACTIVITY, FootprintActivity.class, "/activity/footprintactivity", "activity", null, -1, -2147483648));
    atlas.put("/activity/MainActivity", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/activity/mainactivity", "activity", null, -1, -2147483648));
    // Parameters of one route can carry different codes: name maps to 8 and id maps to 3.
    atlas.put("/activity/SceneListActivity", RouteMeta.build(RouteType.ACTIVITY, SceneListActivity.class, "/activity/scenelistactivity", "activity", new HashMap<String, Integer>() {{put("name", 8); put("id", 3); }}, -1, -2147483648));
    atlas.put("/activity/SearchActivity", RouteMeta.build(RouteType.ACTIVITY, SearchActivity.class, "/activity/searchactivity", "activity", new HashMap<String, Integer>() {{put("keyword", 8); }}, -1, -2147483648));
    // This table mixes codes: isChatsToSearch maps to 0 and keyword maps to 8.
    atlas.put("/activity/SearchFacePackageActivity", RouteMeta.build(RouteType.ACTIVITY, SearchFacePackageActivity.class, "/activity/searchfacepackageactivity", "activity", new HashMap<String, Integer>() {{put("isChatsToSearch", 0); put("keyword", 8); }}, -1, -2147483648));
    atlas.put("/activity/SettingActivity", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/activity/settingactivity", "activity", null, -1, -2147483648));
    atlas.put("/activity/SplashActivity", RouteMeta.build(RouteType.ACTIVITY, SplashActivity.class, "/activity/splashactivity", "activity", null, -1, -2147483648));
  }
}
