/*
 * Declares the server endpoints as Retrofit calls. Each one returns an RxJava Observable of a
 * BaseObjectBean envelope, and each POST method sends its request object as the JSON body. Paged
 * lists arrive wrapped in BasePageBean.
 */
package app.net;

import com.zenronor.app.bean.BaseObjectBean;
import com.zenronor.app.bean.BasePageBean;
import com.zenronor.app.bean.ChatsBean;
import com.zenronor.app.bean.FacePackageBean;
import com.zenronor.app.bean.SceneBean;
import com.zenronor.app.bean.UserLikeBean;
import com.zenronor.app.bean.request.ChatsRequest;
import com.zenronor.app.bean.request.FacePackageHome;
import com.zenronor.app.bean.request.FacePackageRequest;
import com.zenronor.app.bean.request.UserTagRequest;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The app server's API.
 */
public interface ApiService {

    @GET("api/facePackage/home")
    Observable<BaseObjectBean<FacePackageHome>> getFacePackageHome();

    /**
     * The userLike endpoint takes the same FacePackageRequest as the list call but answers with a
     * UserLikeBean.
     */
    @POST("api/facePackage/userLike")
    Observable<BaseObjectBean<UserLikeBean>> getFacePackages(@Body FacePackageRequest request);

    @POST("api/facePackage/list")
    Observable<BaseObjectBean<BasePageBean<FacePackageBean>>> getFacePackageList(@Body FacePackageRequest request);

    @GET("api/scene/list")
    Observable<BaseObjectBean<List<SceneBean>>> getScenes();

    /**
     * Both chat queries take ChatsRequest and return the same paged ChatsBean shape; only the path
     * differs.
     */
    @POST("api/chats/scene")
    Observable<BaseObjectBean<BasePageBean<ChatsBean>>> getChats(@Body ChatsRequest request);

    @POST("api/chats/list")
    Observable<BaseObjectBean<BasePageBean<ChatsBean>>> getChatsList(@Body ChatsRequest request);

    @GET("api/hotWords")
    Observable<BaseObjectBean<List<String>>> getHotWords();

    /**
     * Raw BaseObjectBean: the caller gets the envelope with no typed payload.
     */
    @POST("api/userTag/add")
    Observable<BaseObjectBean> addUserTag(@Body UserTagRequest request);
}
