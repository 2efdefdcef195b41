/*
 * Declares Retrofit endpoints for the party app's home, search, branch, comment, content, user,
 * message and book features. Retrofit generates the implementation, and each method maps to one
 * HTTP request relative to the Retrofit base URL. Each method returns an rx Observable, so the
 * request runs when the Observable is subscribed, and the parsed reply or the error arrives
 * through it. Several paths are declared more than once with different parameters, bodies or
 * response models, so the method chosen decides both what is sent and how the reply is parsed.
 * Paged lists take a current_page and page_size pair of query values.
 */
package cn.ixbetec.party.support.api.service;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import cn.ixbetec.open.api.bean.base.TFOBaseResponse;
import cn.ixbetec.party.support.api.models.DataResponse;
import cn.ixbetec.party.support.api.models.StudyRankResponse;
import cn.ixbetec.party.support.api.models.UserStudyRankResponse;
import cn.ixbetec.party.support.api.models.base.BaseResponse;
import cn.ixbetec.party.support.api.models.objs.BookListDataObj;
import cn.ixbetec.party.support.api.models.objs.BookListDataSearchObj;
import cn.ixbetec.party.support.api.models.objs.CommentListObj;
import cn.ixbetec.party.support.api.models.objs.ContentListDataObj;
import cn.ixbetec.party.support.api.models.objs.ContentListHomeMoreDateObj;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.support.api.models.objs.HomeDataObj;
import cn.ixbetec.party.support.api.models.objs.HomeTopicDataObj;
import cn.ixbetec.party.support.api.models.objs.LoginDataObj;
import cn.ixbetec.party.support.api.models.objs.MessageListDataObj;
import cn.ixbetec.party.support.api.models.objs.NewHomeDataObj;
import cn.ixbetec.party.support.api.models.objs.StartReadResponse;
import cn.ixbetec.party.support.api.models.objs.UserListDataObj;
import cn.ixbetec.party.support.api.models.requests.CommentRequest;
import cn.ixbetec.party.support.api.models.requests.LoginRequest;
import cn.ixbetec.party.support.api.models.requests.NormalBookRequest;
import cn.ixbetec.party.support.api.models.requests.PublishTimeRequest;
import cn.ixbetec.party.support.api.models.requests.ReadMessageRequest;
import cn.ixbetec.party.support.api.models.requests.SaveBookRequest;
import cn.ixbetec.party.support.api.models.requests.SetAvatarRequest;
import cn.ixbetec.party.support.api.models.requests.SetPasswordRequest;
import cn.ixbetec.party.support.api.models.requests.WebLoginRequest;
import cn.ixbetec.party.support.mvp.bean.item.OpenBookDeleteResponse;
import cn.ixbetec.party.support.mvp.model.GeneralBookItemResponse;

import rx.Observable;

public interface PartyApi {

    /**
     * The id travels as a query value, so id "9" gives openBook/delete?id=9. Unlike most calls
     * here, the reply is parsed straight into OpenBookDeleteResponse rather than a BaseResponse
     * wrapper.
     */
    @GET("openBook/delete")
    Observable<OpenBookDeleteResponse> deleteOpenBook(@Query("id") String id);

    @GET("ccp/home")
    Observable<BaseResponse<HomeDataObj>> getHome();

    @GET("ccp/newhome")
    Observable<BaseResponse<NewHomeDataObj>> getNewHomeData();

    @GET("ccp/search")
    Observable<BaseResponse<ContentListDataObj>> searchContent();

    @GET("ccp/search")
    Observable<BaseResponse<ContentListDataObj>> searchContentByKeyword(@Query("keyword") String keyword);

    @GET("ccp/home/{content_id}")
    Observable<BaseResponse<HomeDataObj>> getHomeData(@Path("content_id") long content_id);

    @GET("ccp/partybranch/{branch_id}")
    Observable<BaseResponse<HomeTopicDataObj>> getBranchInfo(@Path("branch_id") long branch_id);

    /**
     * This shares its base path with getBranchInfo, but branch_id goes in the query string: branch
     * 5, page 1, size 20 gives ccp/partybranch?branch_id=5&current_page=1&page_size=20.
     */
    @GET("ccp/partybranch")
    Observable<BaseResponse<HomeTopicDataObj>> getBranchTopics(@Query("branch_id") long branch_id, @Query("current_page") int current_page, @Query("page_size") int page_size);

    @GET("ccp/comment/{content_id}")
    Observable<BaseResponse<CommentListObj>> getComments(@Path("content_id") long content_id, @Query("current_page") int current_page, @Query("page_size") int page_size);

    @POST("ccp/comment")
    Observable<BaseResponse> postComment(@Body CommentRequest request);

    @DELETE("ccp/comment/{id}")
    Observable<BaseResponse> deleteComment(@Path("id") long id);

    @GET("ccp/partybranch/members/{branch_id}")
    Observable<BaseResponse<UserListDataObj>> getBranchMembers(@Path("branch_id") String branch_id, @Query("current_page") int current_page, @Query("page_size") int page_size);

    @GET("ccp/partybranch/activities/{branch_id}")
    Observable<BaseResponse<ContentListDataObj>> getBranchActivities(@Path("branch_id") String branch_id, @Query("current_page") int current_page, @Query("page_size") int page_size);

    /**
     * This shares its endpoint with getUserStudyRank. Here the full ranking for a type is paged
     * and parsed as StudyRankResponse; the other sends user_id instead of paging and parses
     * UserStudyRankResponse.
     */
    @GET("ccp/rank/{branch_id}")
    Observable<StudyRankResponse> getStudyRank(@Path("branch_id") String branch_id, @Query("type") String type, @Query("current_page") int current_page, @Query("page_size") int page_size);

    @GET("ccp/rank/{branch_id}")
    Observable<UserStudyRankResponse> getUserStudyRank(@Path("branch_id") String branch_id, @Query("type") String type, @Query("user_id") long user_id);

    @GET("ccp/activities/{theme_id}")
    Observable<BaseResponse<ContentListDataObj>> getThemeActivities(@Path("theme_id") String theme_id, @Query("current_page") int current_page, @Query("page_size") int page_size);

    @GET("ccp/time")
    Observable<BaseResponse<ContentListDataObj>> getPublishTimes(@Query("parent_id") String parent_id, @Query("current_page") int current_page, @Query("page_size") int page_size);

    @POST("ccp/time")
    Observable<BaseResponse> publishTime(@Body PublishTimeRequest request);

    /**
     * The id goes in the path, and the body has the same request type that publishTime posts.
     */
    @PUT("ccp/time/{id}")
    Observable<BaseResponse> updatePublishTime(@Path("id") String id, @Body PublishTimeRequest request);

    @DELETE("ccp/time/{id}")
    Observable<BaseResponse> deletePublishTime(@Path("id") String id);

    @GET("ccp/content/{content_id}?content_type=1")
    Observable<BaseResponse<ContentListDataObj>> getContentList(@Path("content_id") long content_id, @Query("current_page") int current_page, @Query("page_size") int page_size, @Query("content_category") int content_category);

    /**
     * This is the same path as getContentList, but content_type=3 is fixed and the reply is one
     * ContentObj instead of a list.
     */
    @GET("ccp/content/{content_id}?content_type=3")
    Observable<BaseResponse<ContentObj>> getContentDetail(@Path("content_id") long content_id, @Query("content_category") int content_category);

    @GET("ccp/more/{content_id}")
    Observable<BaseResponse<ContentListHomeMoreDateObj>> getMoreContent(@Path("content_id") long content_id);

    @POST("ccp/content/startRead/{content_id}")
    Observable<StartReadResponse> startRead(@Path("content_id") long content_id);

    /**
     * Both path values fill one segment, joined by a hyphen, so content 42 with readId 7 gives
     * ccp/content/endRead/42-7.
     */
    @POST("ccp/content/endRead/{content_id}-{readId}")
    Observable<StartReadResponse> endRead(@Path("content_id") long content_id, @Path("readId") long readId);


    // User
    @GET("ccp/user/{id}")
    Observable<BaseResponse<LoginDataObj>> getUserInfo(@Path("id") String id);

    /**
     * This sends the same PUT to the same path as updatePassword; only the body type differs, and
     * so do the fields the converter writes. Here the id is a long, while getUserInfo takes a
     * String.
     */
    @PUT("ccp/user/{id}")
    Observable<BaseResponse<LoginDataObj>> updateAvatar(@Path("id") long id, @Body SetAvatarRequest request);

    @PUT("ccp/user/{id}")
    Observable<BaseResponse<LoginDataObj>> updatePassword(@Path("id") long id, @Body SetPasswordRequest request);


    @GET("ccp/verificationcode")
    Observable<BaseResponse> getVerificationCode(@Query("phone") String phone);

    @POST("ccp/login")
    Observable<BaseResponse<LoginDataObj>> login(@Body LoginRequest request);

    @POST("ccp/login/logout")
    Observable<BaseResponse> logout();

    @GET("ccp/user/time")
    Observable<BaseResponse<ContentListDataObj>> getUserTimes(@Query("current_page") int current_page, @Query("page_size") int page_size);

    @GET("ccp/user/collections")
    Observable<BaseResponse<ContentListDataObj>> getUserCollections(@Query("current_page") int current_page, @Query("page_size") int page_size);

    @POST("ccp/user/collections/{content_id}")
    Observable<BaseResponse> addToCollections(@Path("content_id") long content_id);

    @DELETE("ccp/user/collections/{content_id}")
    Observable<BaseResponse> removeFromCollections(@Path("content_id") long content_id);

    @GET("ccp/messages")
    Observable<BaseResponse<MessageListDataObj>> getMessages();

    @GET("ccp/messages")
    Observable<BaseResponse<MessageListDataObj>> getMessagePage(@Query("current_page") int current_page, @Query("page_size") int page_size);

    /**
     * ccp/messages/readall is matched as a literal path on the client, so any message id sent to
     * markMessageRead goes into the same place in the URL as the word readall.
     */
    @PUT("ccp/messages/{message_id}")
    Observable<BaseResponse> markMessageRead(@Path("message_id") long message_id, @Body ReadMessageRequest request);

    @PUT("ccp/messages/readall")
    Observable<BaseResponse> markAllMessagesRead(@Body ReadMessageRequest request);

    /**
     * The four pick methods differ only in the fixed type value, from 1 to 4, set in the URL.
     */
    @GET("ccp/content/pick?type=1")
    Observable<BaseResponse<ContentListDataObj>> getPickedContentType1(@Query("current_page") int current_page, @Query("page_size") int page_size);

    @GET("ccp/content/pick?type=2")
    Observable<BaseResponse<ContentListDataObj>> getPickedContentType2(@Query("current_page") int current_page, @Query("page_size") int page_size);

    @GET("ccp/content/pick?type=3")
    Observable<BaseResponse<ContentListDataObj>> getPickedContentType3(@Query("current_page") int current_page, @Query("page_size") int page_size);

    @GET("ccp/content/pick?type=4")
    Observable<BaseResponse<ContentListDataObj>> getPickedContentType4(@Query("current_page") int current_page, @Query("page_size") int page_size);

    /**
     * The fixed type selects what is searched: 0 and 2 return content lists, while 1, in
     * searchUsers, returns a UserListDataObj.
     */
    @GET("ccp/search?type=0")
    Observable<BaseResponse<ContentListDataObj>> searchAllContent(@Query("keyword") String keyword, @Query("current_page") int current_page, @Query("page_size") int page_size);

    @GET("ccp/search?type=1")
    Observable<BaseResponse<UserListDataObj>> searchUsers(@Query("keyword") String keyword, @Query("current_page") int current_page, @Query("page_size") int page_size);

    @GET("ccp/search?type=2")
    Observable<BaseResponse<ContentListDataObj>> searchStudyContent(@Query("keyword") String keyword, @Query("current_page") int current_page, @Query("page_size") int page_size);

    /**
     * This has the same URL as getStudyBookListUnpaged, but it adds paging and parses the reply as
     * ContentListDataObj instead of BookListDataObj.
     */
    @GET("ccp/books?request_type=1")
    Observable<BaseResponse<ContentListDataObj>> getStudyContents(@Query("current_page") int current_page, @Query("page_size") int page_size);

    /**
     * createBook and saveBook POST to the same path. They differ in request body and in reply
     * wrapper: saveBook reads a TFOBaseResponse with a DataResponse payload.
     */
    @POST("ccp/books")
    Observable<BaseResponse> createBook(@Body NormalBookRequest request);

    @POST("ccp/books")
    Observable<TFOBaseResponse<DataResponse>> saveBook(@Body SaveBookRequest request);

    @GET("ccp/books/{id}")
    Observable<GeneralBookItemResponse> getBookItem(@Path("id") String id, @Query("book_type") String type);

    @PUT("ccp/books/{id}")
    Observable<BaseResponse> modifyBook(@Path("id") String id);

    @PUT("ccp/books/{id}")
    Observable<TFOBaseResponse<DataResponse>> updateBook(@Path("id") String id, @Body SaveBookRequest request);

    @DELETE("ccp/books/{id}")
    Observable<BaseResponse> deleteBook(@Path("id") String id);

    @POST("ccp/login/qrcode")
    Observable<BaseResponse> webLogin(@Body WebLoginRequest request);

    @GET("ccp/books?request_type=1")
    Observable<BaseResponse<BookListDataObj>> getStudyBookListUnpaged();

    @GET("ccp/books?request_type=2")
    Observable<BaseResponse<BookListDataObj>> getRecommendBookList(@Query("current_page") int current_page, @Query("page_size") int page_size);

    @GET("ccp/books?request_type=2")
    Observable<BaseResponse<BookListDataObj>> getRecommendBookListUnpaged();

    @GET("ccp/books?request_type=3")
    Observable<BaseResponse<BookListDataObj>> getMyBookList(@Query("current_page") int current_page, @Query("page_size") int page_size);

    @GET("ccp/books?request_type=3")
    Observable<BaseResponse<BookListDataObj>> getMyBookListUnpaged();

    @GET("ccp/books?request_type=4")
    Observable<BaseResponse<BookListDataObj>> getChosenBookList(@Query("current_page") int current_page, @Query("page_size") int page_size);

    /**
     * The keyword comes last here, after the paging values. A null keyword is left out of the
     * query string.
     */
    @GET("ccp/searchbook")
    Observable<BaseResponse<BookListDataSearchObj>> searchBooks(@Query("current_page") int current_page, @Query("page_size") int page_size, @Query("keyword") String keyword);

}
