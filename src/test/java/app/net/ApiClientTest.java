/*
 * Runs the app's API service, as ApiClient creates it, against a local stub server that
 * StubServerRule starts before each test and stops after it. Every request goes through call,
 * which applies the app's SchedulerTransformer, keeps whichever value or error arrives first in a
 * one-slot array, and keeps idling the main looper until that slot fills. The tests check paging,
 * keyword filtering, issuing a user id, tag checks and scene lookups against the stub server's
 * fixed data. For tags, the test also reads the server's in-memory state directly.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.zenronor.app.bean.BaseObjectBean;
import com.zenronor.app.bean.BasePageBean;
import com.zenronor.app.bean.ChatsBean;
import com.zenronor.app.bean.FacePackageBean;
import com.zenronor.app.bean.UserLikeBean;
import com.zenronor.app.bean.request.ChatsRequest;
import com.zenronor.app.bean.request.FacePackageRequest;
import com.zenronor.app.bean.request.UserTagRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import static app.net.Await.until;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    @Rule
    public final StubServerRule stub = new StubServerRule();

    /** Subscribes as the app does and runs the main looper until the result is delivered. */
    @SuppressWarnings("unchecked")
    static <T> T call(Observable<T> observable) {
        // The single Object slot can hold either the value or the Throwable, so the anonymous
        // observer can write to it; null means nothing has arrived yet.
        Object[] result = new Object[1];
        observable.compose(new SchedulerTransformer<>()).subscribe(new Observer<T>() {
            @Override public void onSubscribe(Disposable d) { }
            @Override public void onNext(T t) { result[0] = t; }
            @Override public void onError(Throwable e) { result[0] = e; }
            @Override public void onComplete() { }
        });
        // The wait ends on the first non-null value. A stream that completes without emitting, or
        // emits null, runs into Await's ten-second timeout instead.
        until(() -> result[0] != null);
        // A network or parsing error is rethrown as an AssertionError, so it fails the test at the
        // request rather than being returned as a result.
        if (result[0] instanceof Throwable) {
            throw new AssertionError((Throwable) result[0]);
        }
        return (T) result[0];
    }

    @Test
    public void pagedListGivesFullPagesThenAShortLastPage() {
        FacePackageRequest request = new FacePackageRequest();
        request.setSize(20);
        BaseObjectBean<BasePageBean<FacePackageBean>> first = call(ApiClient.getInstance().createService().getFacePackageList(request));
        assertTrue(first.isSuccess());
        assertEquals(20, first.getData().getList().size());
        assertEquals(1, first.getData().getList().get(0).getId());
        assertTrue(first.getData().getList().get(0).getUrl().endsWith(".png"));
        // Two addPage calls skip past the second page. With 20 per page, page two would hold ids
        // 21 to 40. The third page holds the last 5 of the stub's 45 packages, ids 41 to 45.
        request.addPage();
        request.addPage();
        BaseObjectBean<BasePageBean<FacePackageBean>> last = call(ApiClient.getInstance().createService().getFacePackageList(request));
        assertEquals(5, last.getData().getList().size());
        assertEquals(41, last.getData().getList().get(0).getId());
    }

    @Test
    public void keywordNarrowsFacePackagesAndChats() {
        FacePackageRequest request = new FacePackageRequest();
        // A size of 100 is above any match count, so all matches fit on one page and 11 is the
        // whole total.
        request.setSize(100);
        request.setKeyword("晚安");
        BaseObjectBean<BasePageBean<FacePackageBean>> faces = call(ApiClient.getInstance().createService().getFacePackageList(request));
        assertEquals(11, faces.getData().getList().size());

        ChatsRequest chats = new ChatsRequest();
        chats.setKeyword("晚安");
        BaseObjectBean<BasePageBean<ChatsBean>> found = call(ApiClient.getInstance().createService().getChatsList(chats));
        assertEquals(1, found.getData().getList().size());
        ChatsBean chat = found.getData().getList().get(0);
        assertEquals("我要睡了", chat.getFemale());
        // The male field is itself a JSON array string of replies, so fastjson parses it before
        // its first entry is compared.
        assertEquals("晚安，好梦", JSON.parseArray(chat.getMale(), String.class).get(0));
    }

    @Test
    public void userIdIsIssuedOnceThenKeptAndTagsNeedAKnownPackage() {
        // The request starts without the user id that setUserId supplies later. The first call
        // gets an id issued, and sending it back on the second call must return the same id.
        FacePackageRequest request = new FacePackageRequest("imei", "", "android");
        BaseObjectBean<UserLikeBean> first = call(ApiClient.getInstance().createService().getFacePackages(request));
        String userId = first.getData().getUserId();
        assertNotNull(userId);
        request.setUserId(userId);
        BaseObjectBean<UserLikeBean> again = call(ApiClient.getInstance().createService().getFacePackages(request));
        assertEquals(userId, again.getData().getUserId());

        assertTrue(call(ApiClient.getInstance().createService().addUserTag(new UserTagRequest(3, userId, "", "imei", "android"))).isSuccess());
        // The server's userTags map is read directly, so the test proves the tag was stored and
        // not only that the response reported success.
        assertTrue(stub.server.userTags.get(userId).contains(3));
        // The same request shape with package 999 must come back unsuccessful, because the stub
        // data has no such package.
        assertFalse(call(ApiClient.getInstance().createService().addUserTag(new UserTagRequest(999, userId, "", "imei", "android"))).isSuccess());
    }

    @Test
    public void scenesAndTheirChatsAndAnUnknownSceneFails() {
        ChatsRequest request = new ChatsRequest();
        // Scene 1 has 12 chats in the stub data: 10 on the first page and 2 after one addPage.
        request.setCid(1);
        assertEquals(10, call(ApiClient.getInstance().createService().getChats(request)).getData().getList().size());
        request.addPage();
        assertEquals(2, call(ApiClient.getInstance().createService().getChats(request)).getData().getList().size());

        request.setCid(99);
        // An unknown scene still arrives as a value, with isSuccess false, not as an error. Its
        // server message ends up in a toast, which ShadowToast reads back.
        BaseObjectBean<BasePageBean<ChatsBean>> unknown = call(ApiClient.getInstance().createService().getChats(request));
        assertFalse(unknown.isSuccess());
        assertEquals("场景不存在", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        assertEquals(4, call(ApiClient.getInstance().createService().getScenes()).getData().size());
        assertEquals(5, call(ApiClient.getInstance().createService().getHotWords()).getData().size());
        assertEquals(3, call(ApiClient.getInstance().createService().getFacePackageHome()).getData().getHotKeywords().size());
    }
}
