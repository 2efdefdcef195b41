/*
 * Retrofit declarations for the SDK's HTTP endpoints, with paths relative to the base URL the
 * Retrofit instance is built with. Each method returns an RxJava 1 Observable; most wrap their
 * payload in TFOBaseResponse, while getImageStream returns the raw body. Methods marked
 * FormUrlEncoded send @Field arguments in the request body, while @Query arguments, along with any
 * query string written into the path, go in the URL. Overloads that share a path, such as the
 * getPOD, bookList, createBook and templateInfo groups, send different field sets to the same
 * endpoint.
 */
package cn.ixbetec.open.api;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import cn.ixbetec.open.api.bean.base.TFOBaseResponse;
import cn.ixbetec.open.api.bean.obj.TFBookBackgroundModel;
import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;
import cn.ixbetec.open.api.bean.obj.TFOBookElementModel;
import cn.ixbetec.open.api.bean.obj.TFOBookImageModel;
import cn.ixbetec.open.api.bean.obj.TFOBookModel;
import cn.ixbetec.open.api.bean.obj.TFOBookType;
import cn.ixbetec.open.api.bean.obj.TFOFontObj;
import cn.ixbetec.open.api.bean.obj.TFOSimpleTemplate;
import cn.ixbetec.open.api.bean.response.AddPage;
import cn.ixbetec.open.api.bean.response.Authorize;
import cn.ixbetec.open.api.bean.response.BookCoverInfo;
import cn.ixbetec.open.api.bean.response.BookList;
import cn.ixbetec.open.api.bean.response.BookTypeInfo;
import cn.ixbetec.open.api.bean.response.CoverColor;
import cn.ixbetec.open.api.bean.response.CoverTemplateInfo;
import cn.ixbetec.open.api.bean.response.EditBookCover;
import cn.ixbetec.open.api.bean.response.EditPod;
import cn.ixbetec.open.api.bean.response.EditText;
import cn.ixbetec.open.api.bean.response.EditTextEx;
import cn.ixbetec.open.api.bean.response.EditTextList;
import cn.ixbetec.open.api.bean.response.InsertPageInfo;
import cn.ixbetec.open.api.bean.response.PrintInfo;
import cn.ixbetec.open.api.bean.response.ReFormat;
import cn.ixbetec.open.api.bean.response.SimplePageTemplate;
import cn.ixbetec.open.api.bean.response.Tags;

import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Interface methods are implicitly public and constants implicitly public static final; the
 * interface itself is package-private, so only code in this package can name the type.
 */
interface ApiService {

    public static final String TFO_CUSTOM_CONTENT_TYPE = "application/x-tf-gzip-json";

    /**
     * Sends the credentials and the user object as three form fields; userObj goes as one string,
     * in whatever form the caller encoded it.
     */
    @FormUrlEncoded
    @POST("api/authorize")
    Observable<TFOBaseResponse<Authorize>> authorize(@Field("app_id") String appId,
                                              @Field("app_secret") String appSecret,
                                              @Field("user_object") String userObj);

    /**
     * The gzip header only labels the encoding; Retrofit does not compress the form body itself.
     * The fixed values book_info=1 and rebuild=0 travel in the URL beside the form fields.
     */
    @FormUrlEncoded
    @Headers("Content-Encoding: gzip")
    @POST("pod/pod2?book_info=1&rebuild=0")
    Observable<TFOBaseResponse<TFOBookModel>> coverInfo(@Field("book_id") String bookId,
                                                 @Field("book_type") long bookType);

    /**
     * Without arguments no paging parameters are sent, so page size and page are left to the
     * server.
     */
    @GET("api/booklist")
    Observable<TFOBaseResponse<BookList>> bookList();

    @GET("api/booklist")
    Observable<TFOBaseResponse<BookList>> bookList(@Query("page_size") int pageSize,
                                            @Query("current_page") int currentPage);

    @GET("api/booktypelist")
    Observable<TFOBaseResponse<List<TFOBookType>>> bookTypeList();

    /**
     * Filtered variant; primitive int queries are always sent, so every filter has a value on each
     * call.
     */
    @GET("api/booktypelist")
    Observable<TFOBaseResponse<List<TFOBookType>>> bookTypeList(@Query("print_info") int printInfo,
                                                         @Query("pod_type") int podType,
                                                         @Query("pod_tag") int podTag,
                                                         @Query("size_id") int sizeId);


    /**
     * Edited, added and deleted content travel as three string fields in one request.
     */
    @FormUrlEncoded
    @Headers("Content-Encoding: gzip")
    @POST("pod/editpodv2")
    Observable<TFOBaseResponse<EditPod>> editPodV2(@Field("book_id") String bookId,
                                            @Field("content_list") String contentList,
                                            @Field("add_content_list") String addContentList,
                                            @Field("delete_content_ids") String deleteIdList);

    @FormUrlEncoded
    @POST("pod/editremark")
    Observable<TFOBaseResponse<TFOBookElementModel>> editRemark(@Field("book_id") String bookId,
                                                         @Query("page_type") int pageType,
                                                         @Field("element_parent_model") String element_parent_model);

    @GET("pod/getTpListByBookType")
    Observable<TFOBaseResponse<List<TFOBookContentModel>>> listContentPaper(@Query("book_type") long bookType);

    @GET("pod/getChaYeByBookType")
    Observable<TFOBaseResponse<List<InsertPageInfo>>> listInsertPage(@Query("book_type") long bookType);

    /**
     * content_ids is passed through as one string; any list formatting is the caller's job.
     */
    @GET("api/pagetemplate")
    Observable<TFOBaseResponse<List<SimplePageTemplate>>> pageTemplate(@Query("book_id") String book_id,
                                                                @Query("book_type") long book_type,
                                                                @Query("content_ids") String content_ids);

    /**
     * @param bookType 书籍型号
     * @param app_id   应用id
     */
    @GET("order/printinfo")
    Observable<TFOBaseResponse<PrintInfo>> printInfo(@Query("app_id") String app_id,
                                              @Query("book_type") long bookType);

    @GET("api/podtaglist")
    Observable<TFOBaseResponse<Tags>> queryTags(@Query("pod_type") int pod_type);

    @FormUrlEncoded
    @POST("pod/pdf")
    Observable<TFOBaseResponse<String>> requestPDF(@Field("book_id") String book_id);

    @GET("api/bookInfo")
    Observable<TFOBaseResponse<Object>> bookInfo(@Query("book_id") String book_id,
                                          @Query("book_type") long book_type);

    @GET
    @Streaming
    Observable<ResponseBody> getImageStream(@Url String url);//直接下载图片请求

    /**
     * text is a query parameter, so it is encoded into the URL, while flag and page_model go in
     * the form body.
     */
    @FormUrlEncoded
    @POST("pod/editInsetText")
    Observable<TFOBaseResponse<TFOBookElementModel>> editInsetText(@Field("flag") int flag,
                                                            @Query("text") String text,
                                                            @Field("page_model") String pageModel);

    /**
     * needCustom is an int passed straight through as a query value.
     */
    @GET("api/templatelist")
    Observable<TFOBaseResponse<List<TFOSimpleTemplate>>> getTemplateList(@Query("book_type") long bookType,
                                                                  @Query("need_custom") int needCustom);

    @FormUrlEncoded
    @POST("api/bookcover")
    Observable<TFOBaseResponse<BookCoverInfo>> bookcover(@Field("book_id") String book_id);

    /**
     * flag=1 is fixed in the URL; only book_type varies.
     */
    @GET("api/booktypeinfo?flag=1")
    Observable<TFOBaseResponse<BookTypeInfo>> bookTypeInfo(@Query("book_type") long book_type);

    /**
     * The payload type is Object, so the response content is left untyped.
     */
    @FormUrlEncoded
    @POST("api/removebook")
    Observable<TFOBaseResponse<Object>> removeBook(@Field("book_id") String book_id);

    /**
     * Full create variant; String fields passed as null are left out of the form, while the int
     * and long values are always sent.
     */
    @FormUrlEncoded
    @POST("api/createbook")
    Observable<TFOBaseResponse<BookList>> createBook(
            @Field("book_type") long book_type,
            @Field("book_title") String book_title,
            @Field("book_auth") String book_auth,
            @Field("template_id") int templateId,
            @Field("book_summary") String book_summary,
            @Field("book_summary_image_url") String book_summary_image_url);

    /**
     * Minimal variant for the same endpoint, sending only type and title.
     */
    @FormUrlEncoded
    @POST("api/createbook")
    Observable<TFOBaseResponse<BookList>> createBook(@Field("book_type") long book_type,
                                              @Field("book_title") String book_title);

    @FormUrlEncoded
    @POST("api/editbookcover")
    Observable<TFOBaseResponse<EditBookCover>> editBookCover(
            @Field("book_id") String book_id,
            @Field("book_title") String book_title,
            @Field("book_auth") String book_auth,
            @Field("template_id") int templateId,
            @Field("content_list") String contentList);

    @FormUrlEncoded
    @Headers("Content-Encoding: gzip")
    @POST("api/reformatv2")
    Observable<TFOBaseResponse<ReFormat>> reformatv2(
            @Field("book_id") String book_id,
            @Field("template_id") int templateId,
            @Field("content_list") String contentList,
            @Field("is_save") int is_save);

    /**
     * The gzip header labels the body as in the other pod writes; is_save is sent as a plain int
     * field.
     */
    @FormUrlEncoded
    @Headers("Content-Encoding: gzip")
    @POST("api/newpage")
    Observable<TFOBaseResponse<AddPage>> addPage(
            @Field("book_id") String book_id,
            @Field("front_content_id") String front_content_id,
            @Field("is_save") int is_save);

    @FormUrlEncoded
    @Headers("Content-Encoding: gzip")
    @POST("api/removepage")
    Observable<TFOBaseResponse<String>> removePage(@Field("book_id") String book_id,
                                            @Field("content_ids") String contentIds);

    @FormUrlEncoded
    @POST("pod/edittext")
    Observable<TFOBaseResponse<EditText>> editText(
            @Field("book_id") String book_id,
            @Field("element_model") String element_model,
            @Field("text") String text);

    /**
     * Same fields and path as editText, with flag=3 fixed in the URL query and a different
     * response type.
     */
    @FormUrlEncoded
    @POST("pod/edittext?flag=3")
    Observable<TFOBaseResponse<EditTextEx>> editTextEx(
            @Field("book_id") String book_id,
            @Field("element_model") String element_model,
            @Field("text") String text);

    /**
     * Takes only an element list, with no book id.
     */
    @FormUrlEncoded
    @Headers("Content-Encoding: gzip")
    @POST("pod/edittextlist")
    Observable<TFOBaseResponse<EditTextList>> editTextList(@Field("element_list") String element_list);

    @FormUrlEncoded
    @POST("pod/editpod")
    Observable<TFOBaseResponse<EditPod>> editPod(
            @Field("book_id") String book_id,
            @Field("content_list") String contentList);

    /**
     * Fixed rebuild=0 in the URL; book_info is the caller's choice here, while coverInfo fixes it
     * to 1.
     */
    @FormUrlEncoded
    @Headers("Content-Encoding: gzip")
    @POST("pod/pod2?rebuild=0")
    Observable<TFOBaseResponse<TFOBookModel>> getPOD(@Field("book_id") String book_id,
                                              @Field("book_type") long book_type,
                                              @Field("book_info") int bookInfo);

    @FormUrlEncoded
    @POST("api/drawImageByPage")
    Observable<TFOBaseResponse<String>> createBookCover(
            @Field("width") int width,
            @Field("height") int height,
            @Field("page_str") String pageStr);

    @FormUrlEncoded
    @Headers("Content-Encoding: gzip")
    @POST("pod/pod2")
    Observable<TFOBaseResponse<TFOBookModel>> getPOD(
            @Field("book_id") String book_id,
            @Field("book_type") long book_type,
            @Field("rebuild") int rebuild,
            @Field("content_list") String contentList,
            @FieldMap Map<String, String> params);

    /**
     * Widest variant: every primitive argument is always sent, so callers must pass a value for
     * each, while null String arguments are dropped.
     */
    @FormUrlEncoded
    @Headers("Content-Encoding: gzip")
    @POST("pod/pod2")
    Observable<TFOBaseResponse<TFOBookModel>> getPOD(
            @Field("book_id") String book_id,
            @Field("book_type") long book_type,
            @Field("book_author") long book_author,
            @Field("book_title") long book_title,
            @Field("rebuild") int rebuild,
            @Field("book_info") int book_info,
            @Field("content_list") String content_list,
            @Field("page_size") int page_size,
            @Field("current_page") int current_page,
            @Field("read") int read,

            @Field("bind_id") long bind_id,
            @Field("cover_id") long cover_id,
            @Field("cover_image") String cover_image,
            @Field("cover_info") String cover_info,
            @Field("build_info") String build_info);


    /**
     * rebuild=1 is fixed in the URL and no book_id is sent; this variant posts type, title, author
     * and content list only.
     */
    @FormUrlEncoded
    @Headers("Content-Encoding: gzip")
    @POST("pod/pod2?rebuild=1")
    Observable<TFOBaseResponse<TFOBookModel>> getPOD(
            @Field("book_type") long book_type,
            @Field("book_title") String book_title,
            @Field("book_author") String book_author,
            @Field("content_list") String content_list);

    /**
     * Everything comes from the map, so the caller controls every field sent to pod/pod2.
     */
    @FormUrlEncoded
    @Headers("Content-Encoding: gzip")
    @POST("pod/pod2")
    Observable<TFOBaseResponse<TFOBookModel>> getPOD(@FieldMap Map<String, String> params);

    /**
     * POST variant of templateInfo, carrying content and styling fields in the form body; the GET
     * overload below uses the same path with query parameters only.
     */
    @FormUrlEncoded
    @POST("api/templateinfo")
    Observable<TFOBaseResponse<CoverTemplateInfo>> templateInfo(
            @Field("book_id") String book_id,
            @Field("book_type") long book_type,
            @Field("template_id") int template_id,
            @Field("content_list") String contentList,
            @Field("background_color") String backgroundColor,
            @Field("book_title") String book_title,
            @Field("book_author") String book_author);

    @GET("api/templateinfo")
    Observable<TFOBaseResponse<CoverTemplateInfo>> templateInfo(@Query("book_id") String book_id,
                                                         @Query("book_type") long book_type,
                                                         @Query("template_id") int templateId);

    @GET("api/getFontList")
    Observable<TFOBaseResponse<List<TFOFontObj>>> getFontList(@Query("pod_type") int pod_type);

    /**
     * The three attachlist methods share one path; the fixed request_type in the URL (1, 2 or 3)
     * selects the list, and each maps its payload to a different model type.
     */
    @GET("api/attachlist?request_type=1")
    Observable<TFOBaseResponse<List<TFBookBackgroundModel>>> getAttachBgList(@Query("book_id") String book_id,
                                                                      @Query("book_type") long book_type);

    @GET("api/attachlist?request_type=2")
    Observable<TFOBaseResponse<List<TFOBookImageModel>>> getAttachPendantList(@Query("book_id") String book_id,
                                                                      @Query("book_type") long book_type);

    @GET("api/attachlist?request_type=3")
    Observable<TFOBaseResponse<List<CoverColor>>> getAttachColorList(@Query("book_id") String book_id,
                                                              @Query("book_type") long book_type);

    /**
     * book_type goes in the query string while the other three values are form fields.
     */
    @FormUrlEncoded
    @POST("pod/viewShelvesBook")
    Observable<TFOBaseResponse<TFOBookModel>> viewShelvesBook(@Field("book_id") String book_id,
                                                       @Query("book_type") long book_type,
                                                       @Field("shelves_id") long shelves_id,
                                                       @Field("app_id") String app_id);

    /**
     * Returns PrintInfo like printInfo, but takes only the book type.
     */
    @GET("order/querySupportBindPaperSizeByBookType")
    Observable<TFOBaseResponse<PrintInfo>> querySupportBindPaperSizeByBookType(@Query("book_type") long book_type);

}
