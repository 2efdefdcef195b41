package cn.ixbetec.open.api;

import b.ac;

import c.c.c_2;
import c.c.d;
import c.c.e;
import c.c.f;
import c.c.k;
import c.c.o;
import c.c.t;
import c.c.v;
import c.c.w;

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

import rx.e_2;

interface ApiService {

    public static final String TFO_CUSTOM_CONTENT_TYPE = "application/x-tf-gzip-json";

    @e
    @o(a = "api/authorize")
    e_2<TFOBaseResponse<Authorize>> authorize(@c_2(a = "app_id") String appId,
                                              @c_2(a = "app_secret") String appSecret,
                                              @c_2(a = "user_object") String userObj);

    @e
    @k(a = "Content-Encoding: gzip")
    @o(a = "pod/pod2?book_info=1&rebuild=0")
    e_2<TFOBaseResponse<TFOBookModel>> coverInfo(@c_2(a = "book_id") String bookId,
                                                 @c_2(a = "book_type") long bookType);

    @f(a = "api/booklist")
    e_2<TFOBaseResponse<BookList>> bookList();

    @f(a = "api/booklist")
    e_2<TFOBaseResponse<BookList>> bookList(@t(a = "page_size") int pageSize,
                                            @t(a = "current_page") int currentPage);

    @f(a = "api/booktypelist")
    e_2<TFOBaseResponse<List<TFOBookType>>> bookTypeList();

    @f(a = "api/booktypelist")
    e_2<TFOBaseResponse<List<TFOBookType>>> bookTypeList(@t(a = "print_info") int printInfo,
                                                         @t(a = "pod_type") int bookType,
                                                         @t(a = "pod_tag") int podTag,
                                                         @t(a = "size_id") int sizeId);


    @e
    @k(a = "Content-Encoding: gzip")
    @o(a = "pod/editpodv2")
    e_2<TFOBaseResponse<EditPod>> editPodV2(@c_2(a = "book_id") String bookId,
                                            @c_2(a = "content_list") String contentList,
                                            @c_2(a = "add_content_list") String addContentList,
                                            @c_2(a = "delete_content_ids") String deleteIdList);

    @e
    @o(a = "pod/editremark")
    e_2<TFOBaseResponse<TFOBookElementModel>> editRemark(@c_2(a = "book_id") String bookId,
                                                         @t(a = "page_type") int flag,
                                                         @c_2(a = "element_parent_model") String element_parent_model);

    @f(a = "pod/getTpListByBookType")
    e_2<TFOBaseResponse<List<TFOBookContentModel>>> listContentPaper(@t(a = "book_type") long bookType);

    @f(a = "pod/getChaYeByBookType")
    e_2<TFOBaseResponse<List<InsertPageInfo>>> listInsertPage(@t(a = "book_type") long bookType);

    @f(a = "api/pagetemplate")
    e_2<TFOBaseResponse<List<SimplePageTemplate>>> pageTemplate(@t(a = "book_id") String book_id,
                                                                @t(a = "book_type") long book_type,
                                                                @t(a = "content_ids") String content_ids);

    /**
     * @param bookType 书籍型号
     * @param app_id   应用id
     */
    @f(a = "order/printinfo")
    e_2<TFOBaseResponse<PrintInfo>> printInfo(@t(a = "app_id") String app_id,
                                              @t(a = "book_type") long bookType);

    @f(a = "api/podtaglist")
    e_2<TFOBaseResponse<Tags>> queryTags(@t(a = "pod_type") int pod_type);

    @e
    @o(a = "pod/pdf")
    e_2<TFOBaseResponse<String>> requestPDF(@c_2(a = "book_id") String book_id);

    @f(a = "api/bookInfo")
    e_2<TFOBaseResponse<Object>> bookInfo(@t(a = "book_id") String book_id,
                                          @t(a = "book_type") long book_type);

    @f
    @v
    e_2<ac> getImageStream(@w String url);//直接下载图片请求

    @e
    @o(a = "pod/editInsetText")
    e_2<TFOBaseResponse<TFOBookElementModel>> editInsetText(@c_2(a = "flag") int flag,
                                                            @t(a = "text") String text,
                                                            @c_2(a = "page_model") String pageModel);

    @f(a = "api/templatelist")
    e_2<TFOBaseResponse<List<TFOSimpleTemplate>>> getTemplateList(@t(a = "book_type") long bookType,
                                                                  @t(a = "need_custom") int needCustom);

    @e
    @o(a = "api/bookcover")
    e_2<TFOBaseResponse<BookCoverInfo>> bookcover(@c_2(a = "book_id") String book_id);

    @f(a = "api/booktypeinfo?flag=1")
    e_2<TFOBaseResponse<BookTypeInfo>> bookTypeInfo(@t(a = "book_type") long book_type);

    @e
    @o(a = "api/removebook")
    e_2<TFOBaseResponse<Object>> removeBook(@c_2(a = "book_id") String book_id);

    @e
    @o(a = "api/createbook")
    e_2<TFOBaseResponse<BookList>> createBook(
            @c_2(a = "book_type") long book_type,
            @c_2(a = "book_title") String book_title,
            @c_2(a = "book_auth") String book_auth,
            @c_2(a = "template_id") int ios_template_id,
            @c_2(a = "book_summary") String book_summary,
            @c_2(a = "book_summary_image_url") String book_summary_image_url);

    @e
    @o(a = "api/createbook")
    e_2<TFOBaseResponse<BookList>> createBook(@c_2(a = "book_type") long book_type,
                                              @c_2(a = "book_title") String book_title);

    @e
    @o(a = "api/editbookcover")
    e_2<TFOBaseResponse<EditBookCover>> editBookCover(
            @c_2(a = "book_id") String book_id,
            @c_2(a = "book_title") String book_title,
            @c_2(a = "book_auth") String book_auth,
            @c_2(a = "template_id") int ios_template_id,
            @c_2(a = "content_list") String contentList);

    @e
    @k(a = "Content-Encoding: gzip")
    @o(a = "api/reformatv2")
    e_2<TFOBaseResponse<ReFormat>> reformatv2(
            @c_2(a = "book_id") String book_id,
            @c_2(a = "template_id") int ios_template_id,
            @c_2(a = "content_list") String contentList,
            @c_2(a = "is_save") int is_save);

    @e
    @k(a = "Content-Encoding: gzip")
    @o(a = "api/newpage")
    e_2<TFOBaseResponse<AddPage>> addPage(
            @c_2(a = "book_id") String book_id,
            @c_2(a = "front_content_id") String front_content_id,
            @c_2(a = "is_save") int is_save);

    @e
    @k(a = "Content-Encoding: gzip")
    @o(a = "api/removepage")
    e_2<TFOBaseResponse<String>> removePage(@c_2(a = "book_id") String book_id,
                                            @c_2(a = "content_ids") String contentIds);

    @e
    @o(a = "pod/edittext")
    e_2<TFOBaseResponse<EditText>> editText(
            @c_2(a = "book_id") String book_id,
            @c_2(a = "element_model") String element_model,
            @c_2(a = "text") String text);

    @e
    @o(a = "pod/edittext?flag=3")
    e_2<TFOBaseResponse<EditTextEx>> editTextEx(
            @c_2(a = "book_id") String book_id,
            @c_2(a = "element_model") String element_model,
            @c_2(a = "text") String text);

    @e
    @k(a = "Content-Encoding: gzip")
    @o(a = "pod/edittextlist")
    e_2<TFOBaseResponse<EditTextList>> editTextList(@c_2(a = "element_list") String element_list);

    @e
    @o(a = "pod/editpod")
    e_2<TFOBaseResponse<EditPod>> editPod(
            @c_2(a = "book_id") String book_id,
            @c_2(a = "content_list") String contentList);

    @e
    @k(a = "Content-Encoding: gzip")
    @o(a = "pod/pod2?rebuild=0")
    e_2<TFOBaseResponse<TFOBookModel>> getPOD(@c_2(a = "book_id") String book_id,
                                              @c_2(a = "book_type") long book_type,
                                              @c_2(a = "book_info") int flag);

    @e
    @o(a = "api/drawImageByPage")
    e_2<TFOBaseResponse<String>> createBookCover(
            @c_2(a = "width") int width,
            @c_2(a = "height") int height,
            @c_2(a = "page_str") String pageStr);

    @e
    @k(a = "Content-Encoding: gzip")
    @o(a = "pod/pod2")
    e_2<TFOBaseResponse<TFOBookModel>> getPOD(
            @c_2(a = "book_id") String book_id,
            @c_2(a = "book_type") long book_type,
            @c_2(a = "rebuild") int rebuild,
            @c_2(a = "content_list") String contentList,
            @d Map<String, String> params);

    @e
    @k(a = "Content-Encoding: gzip")
    @o(a = "pod/pod2")
    e_2<TFOBaseResponse<TFOBookModel>> getPOD(
            @c_2(a = "book_id") String book_id,
            @c_2(a = "book_type") long book_type,
            @c_2(a = "book_author") long book_author,
            @c_2(a = "book_title") long book_title,
            @c_2(a = "rebuild") int rebuild,
            @c_2(a = "book_info") int book_info,
            @c_2(a = "content_list") String content_list,
            @c_2(a = "page_size") int page_size,
            @c_2(a = "current_page") int current_page,
            @c_2(a = "read") int read,

            @c_2(a = "bind_id") long bind_id,
            @c_2(a = "cover_id") long cover_id,
            @c_2(a = "cover_image") String cover_image,
            @c_2(a = "cover_info") String cover_info,
            @c_2(a = "build_info") String build_info);


    @e
    @k(a = "Content-Encoding: gzip")
    @o(a = "pod/pod2?rebuild=1")
    e_2<TFOBaseResponse<TFOBookModel>> getPOD(
            @c_2(a = "book_type") long book_type,
            @c_2(a = "book_title") String book_title,
            @c_2(a = "book_author") String book_author,
            @c_2(a = "content_list") String content_list);

    @e
    @k(a = "Content-Encoding: gzip")
    @o(a = "pod/pod2")
    e_2<TFOBaseResponse<TFOBookModel>> getPOD(@d Map<String, String> params);

    @e
    @o(a = "api/templateinfo")
    e_2<TFOBaseResponse<CoverTemplateInfo>> templateInfo(
            @c_2(a = "book_id") String book_id,
            @c_2(a = "book_type") long book_type,
            @c_2(a = "template_id") int template_id,
            @c_2(a = "content_list") String contentList,
            @c_2(a = "background_color") String backgroundColor,
            @c_2(a = "book_title") String book_title,
            @c_2(a = "book_author") String book_author);

    @f(a = "api/templateinfo")
    e_2<TFOBaseResponse<CoverTemplateInfo>> templateInfo(@t(a = "book_id") String book_id,
                                                         @c_2(a = "book_type") long book_type,
                                                         @t(a = "template_id") int pod_type);

    @f(a = "api/getFontList")
    e_2<TFOBaseResponse<List<TFOFontObj>>> getFontList(@t(a = "pod_type") int pod_type);

    @f(a = "api/attachlist?request_type=1")
    e_2<TFOBaseResponse<List<TFBookBackgroundModel>>> getAttachBgList(@t(a = "book_id") String book_id,
                                                                      @t(a = "book_type") long book_type);

    @f(a = "api/attachlist?request_type=2")
    e_2<TFOBaseResponse<List<TFOBookImageModel>>> getAttachPendantList(@t(a = "book_id") String book_id,
                                                                      @t(a = "book_type") long book_type);

    @f(a = "api/attachlist?request_type=3")
    e_2<TFOBaseResponse<List<CoverColor>>> getAttachColorList(@t(a = "book_id") String book_id,
                                                              @t(a = "book_type") long book_type);

    @e
    @o(a = "pod/viewShelvesBook")
    e_2<TFOBaseResponse<TFOBookModel>> viewShelvesBook(@c_2(a = "book_id") String book_id,
                                                       @t(a = "book_type") long book_type,
                                                       @c_2(a = "shelves_id") long shelves_id,
                                                       @c_2(a = "app_id") String app_id);

    @f(a = "order/querySupportBindPaperSizeByBookType")
    e_2<TFOBaseResponse<PrintInfo>> querySupportBindPaperSizeByBookType(@t(a = "book_type") long book_type);

}
