/*
 * Wraps each print-service endpoint in an Rx Observable that goes through one shared Retrofit
 * service. getApiService builds that service once, with an OkHttp client whose interceptors append
 * the stored access_token to the URL and gzip request bodies marked for it. Each public endpoint
 * method turns its arguments into request values when it is called and hands a factory for the
 * Retrofit call to request. request authorizes when no token is stored, turns an invalid-token
 * reply into an error and resubscribes through the retry policy. authorize is the one endpoint
 * used outside request, and request itself calls it to get a token.
 */
package cn.ixbetec.open.api;

import android.text.TextUtils;

import cn.ixbetec.cache.AppContextHolder;
import cn.ixbetec.open.R;
import cn.ixbetec.open.TFOpen;
import cn.ixbetec.open.TFOpenConfig;
import cn.ixbetec.open.api.bean.base.TFOBaseResponse;
import cn.ixbetec.open.api.bean.obj.TFBookBackgroundModel;
import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;
import cn.ixbetec.open.api.bean.obj.TFOBookElementModel;
import cn.ixbetec.open.api.bean.obj.TFOBookImageModel;
import cn.ixbetec.open.api.bean.obj.TFOBookModel;
import cn.ixbetec.open.api.bean.obj.TFOPublishObj;
import cn.ixbetec.open.api.bean.obj.TFOSimpleTemplate;
import cn.ixbetec.open.api.bean.response.AddPage;
import cn.ixbetec.open.api.bean.response.Authorize;
import cn.ixbetec.open.api.bean.response.BookTypeInfo;
import cn.ixbetec.open.api.bean.response.CoverColor;
import cn.ixbetec.open.api.bean.response.CoverTemplateInfo;
import cn.ixbetec.open.api.bean.response.EditBookCover;
import cn.ixbetec.open.api.bean.response.EditPod;
import cn.ixbetec.open.api.bean.response.EditText;
import cn.ixbetec.open.api.bean.response.EditTextList;
import cn.ixbetec.open.api.bean.response.InsertPageInfo;
import cn.ixbetec.open.api.bean.response.PrintInfo;
import cn.ixbetec.open.api.bean.response.ReFormat;
import cn.ixbetec.open.api.bean.response.SimplePageTemplate;
import cn.ixbetec.open.exception.InvalidTokenException;
import cn.ixbetec.open.exception.RetryWhenNetworkException;
import cn.ixbetec.open.model.TFOFastData;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;

/**
 * The print service's requests. Every call but authorize carries the SDK token; with no token the
 * SDK authorizes first, and a reply that the token is invalid drops it and the call is retried.
 */
public class DataObservableProvider {

    /**
     * The status of a reply whose access_token is missing, unknown or expired.
     */
    public static final int STATUS_INVALID_TOKEN = 401;

    /**
     * Shared by every instance and subclass, and set only inside the synchronized getApiService,
     * so callers must go through that method rather than read the field.
     */
    private static ApiService apiService;

    /**
     * Protected so that subclasses can be made; every instance still uses the one static service.
     */
    protected DataObservableProvider() {
    }

    /**
     * Built on first use, because the app context that gives the base URL is set after this class
     * loads.
     */
    static synchronized ApiService getApiService() {
        // Checked while holding the class lock, so concurrent first calls still build only one
        // client and one service.
        if (apiService == null) {
            // Retrofit requires the base URL to end in a slash, which openpod/ supplies; each
            // endpoint's relative path is resolved against it.
            String baseUrl = AppContextHolder.getContext().getString(R.string.backend_url) + "openpod/";
            // Application interceptors run in the order added: the token is appended to the URL
            // first, then the body is compressed if the request asks for it. Neither step depends
            // on the other's change.
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new TokenInterceptor())
                    .addInterceptor(new GzipRequestInterceptor())
                    .build();
            // Gson turns reply JSON into TFOBaseResponse and its payload. The RxJava adapter lets
            // ApiService methods return Observables that send nothing until subscribed.
            apiService = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return apiService;
    }

    /**
     * Adds the SDK token to every request but authorize.
     */
    static class TokenInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // The token is read on every request rather than when the client is built, so a token
            // saved or cleared later applies to the next call, including a retry.
            String token = TFOFastData.getToken();
            // Requests go out unchanged when no token is stored, or when the path ends in
            // api/authorize, since that call is the one that obtains the token; any other path
            // gets access_token added.
            if (TextUtils.isEmpty(token) || request.url().encodedPath().endsWith("api/authorize")) {
                return chain.proceed(request);
            }
            // The request's existing query parameters are kept, and access_token is added beside
            // them, percent-encoded.
            HttpUrl url = request.url().newBuilder().addQueryParameter("access_token", token).build();
            return chain.proceed(request.newBuilder().url(url).build());
        }
    }

    /**
     * Compresses the body of the requests that declare "Content-Encoding: gzip".
     */
    static class GzipRequestInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // Requests without a body, and those whose Content-Encoding is not exactly gzip, pass
            // through. The header is left in place so the server knows to inflate the body.
            if (request.body() == null || !"gzip".equals(request.header("Content-Encoding"))) {
                return chain.proceed(request);
            }
            // Same method and headers; only the body is swapped for the compressing wrapper.
            return chain.proceed(request.newBuilder().method(request.method(), gzip(request.body())).build());
        }

        private RequestBody gzip(final RequestBody body) {
            return new RequestBody() {
                @Override
                public MediaType contentType() {
                    return body.contentType();
                }

                @Override
                public long contentLength() {
                    // -1 tells OkHttp the length is unknown, because the compressed size is known
                    // only after writing. OkHttp then sends the body chunked instead of with a
                    // Content-Length.
                    return -1;
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {
                    // The original body writes into a gzip stream layered over the outgoing sink.
                    BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
                    body.writeTo(gzipSink);
                    // Closing the gzip sink writes the gzip trailer; without it the server would
                    // receive an incomplete stream.
                    gzipSink.close();
                }
            };
        }
    }

    /**
     * The call runs with the stored token, authorizing first when there is none. A reply that the
     * token is invalid clears it and fails with InvalidTokenException, which the retry policy
     * retries like a network error.
     */
    protected <T> Observable<TFOBaseResponse<T>> request(final Func0<Observable<TFOBaseResponse<T>>> call) {
        // defer builds the call afresh on each subscription, so every retry checks the stored
        // token again. After a 401 clears it, the next attempt authorizes before calling.
        return Observable.defer(new Func0<Observable<TFOBaseResponse<T>>>() {
            @Override
            public Observable<TFOBaseResponse<T>> call() {
                // With a stored token the call goes out directly, and TokenInterceptor attaches
                // the token.
                if (!TextUtils.isEmpty(TFOFastData.getToken())) {
                    return call.call();
                }
                // Credentials and the user come from the SDK config; the user object is sent as
                // its Gson JSON.
                TFOpenConfig config = TFOpen.getInstance().getConfig();
                return authorize(config.getAppId(), config.getSecret(), new Gson().toJson(config.getUser()))
                        .flatMap(new Func1<TFOBaseResponse<Authorize>, Observable<TFOBaseResponse<T>>>() {
                            @Override
                            public Observable<TFOBaseResponse<T>> call(TFOBaseResponse<Authorize> response) {
                                // The doOnNext in authorize has already stored a granted
                                // authorization before this runs, so call.call() below goes out
                                // with the new token. A refused or empty authorization ends the
                                // call with the service's message instead.
                                if (!response.success() || response.getData() == null) {
                                    return Observable.error(new IllegalStateException(response.getInfo()));
                                }
                                return call.call();
                            }
                        });
            }
        }).map(new Func1<TFOBaseResponse<T>, TFOBaseResponse<T>>() {
            @Override
            public TFOBaseResponse<T> call(TFOBaseResponse<T> response) {
                // Only status 401 is caught here; every other reply, failed ones included, reaches
                // the subscriber, who must check success(). Example: a stale token gets 401, the
                // stored info is cleared and InvalidTokenException is thrown. The retry
                // resubscribes, defer finds no token, authorize runs and the call is sent again.
                if (response.getStatus() == STATUS_INVALID_TOKEN) {
                    TFOFastData.clearAuthorizeInfo();
                    throw new InvalidTokenException(response.getInfo());
                }
                return response;
            }
        }).retryWhen(new RetryWhenNetworkException());
    }

    /**
     * A granted authorization is stored, so later calls carry its token.
     */
    public Observable<TFOBaseResponse<Authorize>> authorize(String appId, String appSecret, String userObj) {
        // Subscribed on its own it has no retry policy and sends no token; inside request it is
        // covered by request's retry. Each subscription sends a new authorization.
        return getApiService().authorize(appId, appSecret, userObj)
                .doOnNext(new Action1<TFOBaseResponse<Authorize>>() {
                    @Override
                    public void call(TFOBaseResponse<Authorize> response) {
                        // A failed or empty reply leaves any stored authorization untouched.
                        if (response.success() && response.getData() != null) {
                            TFOFastData.saveAuthorizeInfo(response.getData());
                        }
                    }
                });
    }

    /**
     * Like every endpoint below, its arguments are captured by the factory and sent unchanged on
     * each retry.
     */
    public Observable<TFOBaseResponse<TFOBookModel>> getPOD(final String bookId, final long bookType, final int bookInfo) {
        return request(new Func0<Observable<TFOBaseResponse<TFOBookModel>>>() {
            @Override
            public Observable<TFOBaseResponse<TFOBookModel>> call() {
                return getApiService().getPOD(bookId, bookType, bookInfo);
            }
        });
    }

    /**
     * Has the service lay out a book from the published items; keys and values add book fields
     * such as book_author and book_title.
     */
    public Observable<TFOBaseResponse<TFOBookModel>> createPOD(String bookId, long bookType, int rebuild,
                                                               List<TFOPublishObj> publishObjs,
                                                               List<String> keys, List<String> values) {
        // Parameters are collected into one form map, once; book_id is left out entirely when
        // null.
        final Map<String, String> params = new HashMap<>();
        if (bookId != null) {
            params.put("book_id", bookId);
        }
        params.put("book_type", String.valueOf(bookType));
        params.put("rebuild", String.valueOf(rebuild));
        // A null list serializes as the JSON text null.
        params.put("content_list", new Gson().toJson(publishObjs));
        if (keys != null && values != null) {
            // Keys and values pair by index up to the shorter list, and they are put last, so they
            // override the fixed fields on a clash. Example: keys [book_title, book_author] with
            // values [Trip] send only book_title=Trip.
            for (int i = 0; i < keys.size() && i < values.size(); i++) {
                params.put(keys.get(i), values.get(i));
            }
        }
        return request(new Func0<Observable<TFOBaseResponse<TFOBookModel>>>() {
            @Override
            public Observable<TFOBaseResponse<TFOBookModel>> call() {
                // The same map object is resent on each retry.
                return getApiService().getPOD(params);
            }
        });
    }

    public Observable<TFOBaseResponse<TFOBookModel>> coverInfo(final String bookId, final long bookType) {
        return request(new Func0<Observable<TFOBaseResponse<TFOBookModel>>>() {
            @Override
            public Observable<TFOBaseResponse<TFOBookModel>> call() {
                return getApiService().coverInfo(bookId, bookType);
            }
        });
    }

    public Observable<TFOBaseResponse<BookTypeInfo>> bookTypeInfo(final long bookType) {
        return request(new Func0<Observable<TFOBaseResponse<BookTypeInfo>>>() {
            @Override
            public Observable<TFOBaseResponse<BookTypeInfo>> call() {
                return getApiService().bookTypeInfo(bookType);
            }
        });
    }

    public Observable<TFOBaseResponse<List<TFOSimpleTemplate>>> getTemplateList(final long bookType, final boolean needCustom) {
        return request(new Func0<Observable<TFOBaseResponse<List<TFOSimpleTemplate>>>>() {
            @Override
            public Observable<TFOBaseResponse<List<TFOSimpleTemplate>>> call() {
                // The service takes flags as 1 or 0; the other boolean parameters below are sent
                // the same way.
                return getApiService().getTemplateList(bookType, needCustom ? 1 : 0);
            }
        });
    }

    public Observable<TFOBaseResponse<CoverTemplateInfo>> templateInfo(final String bookId, final long bookType, final int templateId,
                                                                     List<TFOBookContentModel> contentList, final String backgroundColor,
                                                                     final String bookTitle, final String bookAuthor) {
        // The page list becomes JSON once, here, not on each attempt. Later edits to the list are
        // not sent, and retries send the same text; the methods below that serialize their
        // arguments behave alike.
        final String contents = new Gson().toJson(contentList);
        return request(new Func0<Observable<TFOBaseResponse<CoverTemplateInfo>>>() {
            @Override
            public Observable<TFOBaseResponse<CoverTemplateInfo>> call() {
                return getApiService().templateInfo(bookId, bookType, templateId, contents, backgroundColor, bookTitle, bookAuthor);
            }
        });
    }

    public Observable<TFOBaseResponse<EditBookCover>> editBookCover(final String bookId, final String bookTitle, final String bookAuthor,
                                                                  final int templateId, List<TFOBookContentModel> contentList) {
        final String contents = new Gson().toJson(contentList);
        return request(new Func0<Observable<TFOBaseResponse<EditBookCover>>>() {
            @Override
            public Observable<TFOBaseResponse<EditBookCover>> call() {
                return getApiService().editBookCover(bookId, bookTitle, bookAuthor, templateId, contents);
            }
        });
    }

    public Observable<TFOBaseResponse<ReFormat>> reformatv2(final String bookId, final int templateId,
                                                          List<TFOBookContentModel> contentList, final boolean isSave) {
        final String contents = new Gson().toJson(contentList);
        return request(new Func0<Observable<TFOBaseResponse<ReFormat>>>() {
            @Override
            public Observable<TFOBaseResponse<ReFormat>> call() {
                return getApiService().reformatv2(bookId, templateId, contents, isSave ? 1 : 0);
            }
        });
    }

    public Observable<TFOBaseResponse<List<CoverColor>>> getAttachColorList(final String bookId, final long bookType) {
        return request(new Func0<Observable<TFOBaseResponse<List<CoverColor>>>>() {
            @Override
            public Observable<TFOBaseResponse<List<CoverColor>>> call() {
                return getApiService().getAttachColorList(bookId, bookType);
            }
        });
    }

    public Observable<TFOBaseResponse<List<TFBookBackgroundModel>>> getAttachBgList(final String bookId, final long bookType) {
        return request(new Func0<Observable<TFOBaseResponse<List<TFBookBackgroundModel>>>>() {
            @Override
            public Observable<TFOBaseResponse<List<TFBookBackgroundModel>>> call() {
                return getApiService().getAttachBgList(bookId, bookType);
            }
        });
    }

    public Observable<TFOBaseResponse<List<TFOBookImageModel>>> getAttachPendantList(final String bookId, final long bookType) {
        return request(new Func0<Observable<TFOBaseResponse<List<TFOBookImageModel>>>>() {
            @Override
            public Observable<TFOBaseResponse<List<TFOBookImageModel>>> call() {
                return getApiService().getAttachPendantList(bookId, bookType);
            }
        });
    }

    public Observable<TFOBaseResponse<List<SimplePageTemplate>>> pageTemplate(final String bookId, final long bookType, List<String> contentIds) {
        // Ids go as one comma-joined string, e.g. [a, b, c] becomes a,b,c; an empty list gives an
        // empty string. The list is read here, so it must not be null.
        final String ids = TextUtils.join(",", contentIds);
        return request(new Func0<Observable<TFOBaseResponse<List<SimplePageTemplate>>>>() {
            @Override
            public Observable<TFOBaseResponse<List<SimplePageTemplate>>> call() {
                return getApiService().pageTemplate(bookId, bookType, ids);
            }
        });
    }

    public Observable<TFOBaseResponse<AddPage>> addPage(final String bookId, final String frontContentId, final boolean isSave) {
        return request(new Func0<Observable<TFOBaseResponse<AddPage>>>() {
            @Override
            public Observable<TFOBaseResponse<AddPage>> call() {
                return getApiService().addPage(bookId, frontContentId, isSave ? 1 : 0);
            }
        });
    }

    public Observable<TFOBaseResponse<String>> removePage(final String bookId, List<String> contentIds) {
        final String ids = TextUtils.join(",", contentIds);
        return request(new Func0<Observable<TFOBaseResponse<String>>>() {
            @Override
            public Observable<TFOBaseResponse<String>> call() {
                return getApiService().removePage(bookId, ids);
            }
        });
    }

    /**
     * Saves the book's pages: the changed ones, the added ones and the ids of the removed ones.
     */
    public Observable<TFOBaseResponse<EditPod>> editPodV2(final String bookId, List<TFOBookContentModel> contentList,
                                                        List<TFOBookContentModel> addContentList, List<String> deleteIds) {
        final String contents = new Gson().toJson(contentList);
        final String addContents = new Gson().toJson(addContentList);
        // A null deleteIds is sent as an empty string, while null page lists become the JSON text
        // null.
        final String deletes = deleteIds == null ? "" : TextUtils.join(",", deleteIds);
        return request(new Func0<Observable<TFOBaseResponse<EditPod>>>() {
            @Override
            public Observable<TFOBaseResponse<EditPod>> call() {
                return getApiService().editPodV2(bookId, contents, addContents, deletes);
            }
        });
    }

    public Observable<TFOBaseResponse<EditPod>> editPod(final String bookId, List<TFOBookContentModel> contentList) {
        final String contents = new Gson().toJson(contentList);
        return request(new Func0<Observable<TFOBaseResponse<EditPod>>>() {
            @Override
            public Observable<TFOBaseResponse<EditPod>> call() {
                return getApiService().editPod(bookId, contents);
            }
        });
    }

    /**
     * The element is sent as its full JSON, as it stands at this call, with the new text as a
     * separate field.
     */
    public Observable<TFOBaseResponse<EditText>> editText(final String bookId, TFOBookElementModel elementModel, final String text) {
        final String element = new Gson().toJson(elementModel);
        return request(new Func0<Observable<TFOBaseResponse<EditText>>>() {
            @Override
            public Observable<TFOBaseResponse<EditText>> call() {
                return getApiService().editText(bookId, element, text);
            }
        });
    }

    /**
     * Takes no book id; the elements go as one JSON array.
     */
    public Observable<TFOBaseResponse<EditTextList>> editTextList(List<TFOBookElementModel> elementList) {
        final String elements = new Gson().toJson(elementList);
        return request(new Func0<Observable<TFOBaseResponse<EditTextList>>>() {
            @Override
            public Observable<TFOBaseResponse<EditTextList>> call() {
                return getApiService().editTextList(elements);
            }
        });
    }

    public Observable<TFOBaseResponse<List<TFOBookContentModel>>> listContentPaper(final long bookType) {
        return request(new Func0<Observable<TFOBaseResponse<List<TFOBookContentModel>>>>() {
            @Override
            public Observable<TFOBaseResponse<List<TFOBookContentModel>>> call() {
                return getApiService().listContentPaper(bookType);
            }
        });
    }

    public Observable<TFOBaseResponse<List<InsertPageInfo>>> listInsertPage(final long bookType) {
        return request(new Func0<Observable<TFOBaseResponse<List<InsertPageInfo>>>>() {
            @Override
            public Observable<TFOBaseResponse<List<InsertPageInfo>>> call() {
                return getApiService().listInsertPage(bookType);
            }
        });
    }

    public Observable<TFOBaseResponse<PrintInfo>> querySupportBindPaperSizeByBookType(final long bookType) {
        return request(new Func0<Observable<TFOBaseResponse<PrintInfo>>>() {
            @Override
            public Observable<TFOBaseResponse<PrintInfo>> call() {
                return getApiService().querySupportBindPaperSizeByBookType(bookType);
            }
        });
    }
}
