/*
 * A FrameLayout that shows a bar of edit buttons for either a cover or a content page, plus a
 * RecyclerView of options that opens above or beside that bar. Every button shares clickListener:
 * it updates the buttons' selected state, then either loads a list through TFOpenDataProvider and
 * wraps it in an adapter whose item clicks call back into IEditController, or requests a page add,
 * or confirms a page removal. Which buttons show is decided in setData from a TFOEditFuncConfig
 * built from the book's pod type. The add and remove buttons need setCurContentId to have filled
 * contentIdList first.
 */
package cn.ixbetec.open.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.ixbetec.open.R;
import cn.ixbetec.open.api.bean.base.TFOBaseResponse;
import cn.ixbetec.open.api.bean.obj.TFBookBackgroundModel;
import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;
import cn.ixbetec.open.api.bean.obj.TFOBookElementModel;
import cn.ixbetec.open.api.bean.obj.TFOBookImageModel;
import cn.ixbetec.open.api.bean.obj.TFOBookModel;
import cn.ixbetec.open.api.bean.obj.TFOEditFuncConfig;
import cn.ixbetec.open.api.bean.obj.TFOSimpleTemplate;
import cn.ixbetec.open.api.bean.response.AddPage;
import cn.ixbetec.open.api.bean.response.CoverColor;
import cn.ixbetec.open.api.bean.response.CoverTemplateInfo;
import cn.ixbetec.open.api.bean.response.SimplePageTemplate;
import cn.ixbetec.open.managers.interfaces.IBaseItemSelectListener;
import cn.ixbetec.open.managers.interfaces.IEditController;
import cn.ixbetec.open.managers.interfaces.ISelectModel;
import cn.ixbetec.open.model.TFOpenDataProvider;
import cn.ixbetec.open.ui.adapter.BgImageAdapter;
import cn.ixbetec.open.ui.adapter.CoverColorAdapter;
import cn.ixbetec.open.ui.adapter.LayoutAdapter;
import cn.ixbetec.open.ui.adapter.PendantAdapter;
import cn.ixbetec.open.ui.adapter.TemplateAdapter;
import cn.ixbetec.open.ui.adapter.base.BaseRecyclerAdapter;
import cn.ixbetec.open.ui.base.TFOBaseAppCompatActivity;
import cn.ixbetec.open.util.rxutils.SchedulersCompat;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

public class EditControllerView extends FrameLayout {
    /**
     * The shared data provider; every request in this view goes through it.
     */
    final TFOpenDataProvider openDataProvider = TFOpenDataProvider.get();
    /**
     * Number of visible buttons in the shown bar, recounted by setData. A value of 1 makes
     * changeSelectTypeBg keep that one button selected on every click.
     */
    int enableEditCount = 0;
    /**
     * Option-list adapters, each built on the first successful load. The template, colour,
     * background and pendant buttons reuse theirs on later clicks; the layout request is sent
     * again on every click with the current contentIdList.
     */
    private BgImageAdapter bgImageAdapter;
    private TemplateAdapter coverTemplateAdapter;
    private CoverColorAdapter colorAdapter;
    private PendantAdapter pendantAdapter;
    private LayoutAdapter layoutAdapter;
    /**
     * Indexes into llControllers: the cover bar is held at 0 and the content bar at 1.
     */
    private final int COVER_INDEX = 0;
    private final int CONTENT_INDEX = 1;
    /**
     * The two button bars; setData keeps one visible and the other GONE.
     */
    LinearLayout[] llControllers = new LinearLayout[2];
    /**
     * Ids of the current page or spread, left first then right. Add page anchors on the last
     * entry, and remove page passes the whole list.
     */
    List<String> contentIdList = new ArrayList<>(2);
    private RecyclerView rvSelection;
    IEditController editController;
    /**
     * Pixel thickness of the button bar and of the option list, read once from dimens in the
     * constructor.
     */
    final int controllerSize, rvSelectionSize;
    String bookId;
    long bookType;
    float bookWidth, bookHeight;
    /**
     * Either LinearLayout.HORIZONTAL (bars at the bottom) or LinearLayout.VERTICAL (bars at the
     * start side); other values leave the list without layout params.
     */
    int orientation;
    /**
     * Built from the book's pod type; its getCoverEnableBy and getContentEnableBy keys decide
     * which buttons setData shows.
     */
    TFOEditFuncConfig config;

    /**
     * One listener for every button in both bars, and also re-fired by the container when the user
     * taps outside the open list.
     */
    public View.OnClickListener clickListener = new OnClickListener() {
        public void onClick(final View v) {
            // Without a controller there is nowhere to send results, so clicks are ignored.
            if (editController == null) {
                return;
            }
            // The list is always hidden first, so each click starts from a closed list and only a
            // branch that calls setSelectionData reopens it.
            setShowSelection(false);
            changeSelectTypeBg(v);
            // After the toggle, a button that ended unselected stops here with the list closed,
            // unless it is tagged click_mode, which acts on every click. Example: with several
            // buttons shown, a second tap on the selected background button unselects it, so the
            // list just closes.
            if (!v.isSelected() && !getResources().getString(R.string.click_mode).equals(v.getTag())) {
                return;
            }
            // The controller is told about the click before any request is started.
            editController.preClickEdit(v);
            // Set only by branches that start a request; it is handed to the activity at the end
            // so the activity can manage it.
            Subscription subscription = null;
            int id = v.getId();
            if (id == R.id.tv_edit_cover_template) {
                // A cached template adapter is shown again without a new request.
                if (coverTemplateAdapter != null) {
                    setSelectionData(coverTemplateAdapter);
                    return;
                }
                // The progress dialog is shown on subscribe and dismissed after termination, so it
                // also closes when the request fails.
                subscription = openDataProvider.getTemplateList(bookType, true)
                        .compose(SchedulersCompat.<TFOBaseResponse<List<TFOSimpleTemplate>>>applyIoSchedulers())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                editController.showProgressDialog("正在请求数据");
                            }
                        })
                        .doAfterTerminate(new Action0() {
                            @Override
                            public void call() {
                                editController.dismissProgressDialog();
                            }
                        })
                        .subscribe(new Action1<TFOBaseResponse<List<TFOSimpleTemplate>>>() {
                            @Override
                            public void call(TFOBaseResponse<List<TFOSimpleTemplate>> tfoBaseResponse) {
                                // The template adapter gets the book's width and height along with
                                // the template list.
                                coverTemplateAdapter = new TemplateAdapter(getContext(), tfoBaseResponse.getData(),
                                        bookWidth, bookHeight);
                                coverTemplateAdapter.setItemSelectListener(new IBaseItemSelectListener<TFOSimpleTemplate>() {
                                    @Override
                                    public void onItemClick(final View view, TFOSimpleTemplate tfoSimpleTemplate) {

                                        // A copy, so adding the pairing page below does not change
                                        // the controller's own list.
                                        List<TFOBookContentModel> checkedContentList = new ArrayList<TFOBookContentModel>();
                                        checkedContentList.addAll(editController.getPageContentModel());

                                        //如果是单页的+原始页面+结束页面
                                        if (checkedContentList.size() == 1) {
                                            // A single page is paired to make two pages. If it is
                                            // the book's first content it gets the last one after
                                            // it; otherwise the first content is put before it.
                                            // Example: book [A, B, ..., Z], focus A gives [A, Z],
                                            // focus Q gives [A, Q].
                                            if (checkedContentList.get(0).getContentId().equals(editController.getBookModel().getContentList().get(0).getContentId())) {
                                                checkedContentList.add(editController.getBookModel().getContentList().get(editController.getBookModel().getContentList().size() - 1));
                                            } else {
                                                checkedContentList.add(0, editController.getBookModel().getContentList().get(0));
                                            }
                                        }

                                        // Asks for the chosen template applied to these pages,
                                        // sending the book's title and author.
                                        Subscription sub = openDataProvider.templateInfo(bookId, bookType, tfoSimpleTemplate.getTemplateId(), checkedContentList, null, editController.getBookModel().getBookTitle(),
                                                editController.getBookModel().getBookAuthor())
                                                .map(new Func1<TFOBaseResponse<CoverTemplateInfo>, TFOBaseResponse<CoverTemplateInfo>>() {
                                                    @Override
                                                    public TFOBaseResponse<CoverTemplateInfo> call(TFOBaseResponse<CoverTemplateInfo> coverTemplateInfoTFOBaseResponse) {
                                                        // Gives every element a new id from System.nanoTime.
                                                        // Children whose parent id matched the old id are
                                                        // repointed first, so parent links still hold.
                                                        // Example: element 5 with child parent 5 become
                                                        // element t and child parent t.
                                                        for (TFOBookContentModel contentModel : coverTemplateInfoTFOBaseResponse.getData().getContentList()) {
                                                            if (contentModel.isRightPage()) {
                                                                contentModel.setRightPage(true);
                                                            }
                                                            for (int i = 0; i < contentModel.getElementList().size(); i++) {
                                                                TFOBookElementModel elementModel = contentModel.getElementList().get(i);
                                                                long time = System.nanoTime();
                                                                long lastId = elementModel.getElementId();
                                                                for (TFOBookElementModel child : contentModel.getElementList()) {
                                                                    if (child.getElementParentId() == lastId) {
                                                                        child.setElementParentId(time);
                                                                    }
                                                                }
                                                                elementModel.setElementId(time);
                                                            }
                                                        }
                                                        return coverTemplateInfoTFOBaseResponse;
                                                    }
                                                })
                                                .compose(SchedulersCompat.<TFOBaseResponse<CoverTemplateInfo>>applyIoSchedulers())
                                                .subscribe(new Action1<TFOBaseResponse<CoverTemplateInfo>>() {
                                                    @Override
                                                    public void call(TFOBaseResponse<CoverTemplateInfo> coverTemplateInfoTFOBaseResponse) {
                                                        // The controller receives the view that was tapped
                                                        // and the new template data.
                                                        editController.clickEditTemplate(view, coverTemplateInfoTFOBaseResponse.getData());
                                                    }
                                                }, new Action1<Throwable>() {
                                                    @Override
                                                    public void call(Throwable throwable) {
                                                        // On failure the controller still gets the call,
                                                        // with null data.
                                                        editController.clickEditTemplate(view, null);

                                                    }
                                                });
                                        ((TFOBaseAppCompatActivity) getContext()).addSubscription(sub);
                                    }
                                });
                                // The list opens only after the adapter and its listener are
                                // ready.
                                setSelectionData(coverTemplateAdapter);
                            }
                        }, new Action1<Throwable>() {
                            // Load errors show nothing; doAfterTerminate still dismisses the
                            // dialog.
                            @Override
                            public void call(Throwable throwable) {

                            }
                        });

            } else if (id == R.id.tv_background_color) {
                // Colour list, cached like the template list.
                if (colorAdapter != null) {
                    setSelectionData(colorAdapter);
                    return;
                }
                subscription = openDataProvider.getAttachColorList(bookId, bookType)
                        .compose(SchedulersCompat.<TFOBaseResponse<List<CoverColor>>>applyIoSchedulers())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                editController.showProgressDialog("正在请求数据");
                            }
                        })
                        .doAfterTerminate(new Action0() {
                            @Override
                            public void call() {
                                editController.dismissProgressDialog();
                            }
                        })
                        .subscribe(new Action1<TFOBaseResponse<List<CoverColor>>>() {
                            @Override
                            public void call(TFOBaseResponse<List<CoverColor>> listTFOBaseResponse) {
                                colorAdapter = new CoverColorAdapter(getContext(), listTFOBaseResponse.getData());
                                colorAdapter.setItemSelectListener(new IBaseItemSelectListener<CoverColor>() {
                                    @Override
                                    public void onItemClick(View view, CoverColor item) {
                                        // The chosen colour goes straight to the controller with
                                        // the tapped view.
                                        editController.clickEditBgColor(view, item);
                                    }
                                });
                                setSelectionData(colorAdapter);

                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {

                            }
                        });
            } else if (id == R.id.tv_edit_layout) {


                // Layouts are refused for the two content types checked below, with a toast.
                TFOBookContentModel curModel = editController.getFocusContentModel();

                if (curModel.getContentType() == TFOBookContentModel.CONTENT_TYPE_FEIYE || curModel.getContentType() == TFOBookContentModel.CONTENT_TYPE_INSERT_PAGE) {

                    Toast.makeText(getContext(), "扉页或插页不能更换布局", Toast.LENGTH_SHORT).show();
                    // A second call undoes the selection made at the top, so the button is not
                    // left highlighted. Example: several buttons, unselected layout button: first
                    // call selects it, this call sees it selected and clears it.
                    changeSelectTypeBg(v);
                    return;
                }
                // The request carries contentIdList, so the returned layouts belong to the current
                // page or spread.
                subscription = openDataProvider.pageTemplate(bookId, bookType, contentIdList)
                        .compose(SchedulersCompat.<TFOBaseResponse<List<SimplePageTemplate>>>applyIoSchedulers())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                editController.showProgressDialog("正在请求数据");
                            }
                        })
                        .doAfterTerminate(new Action0() {
                            @Override
                            public void call() {
                                editController.dismissProgressDialog();
                            }
                        })
                        .subscribe(new Action1<TFOBaseResponse<List<SimplePageTemplate>>>() {
                            @Override
                            public void call(TFOBaseResponse<List<SimplePageTemplate>> listTFOBaseResponse) {
                                layoutAdapter = new LayoutAdapter(getContext(), listTFOBaseResponse.getData());
                                layoutAdapter.setItemSelectListener(new IBaseItemSelectListener<SimplePageTemplate>() {
                                    @Override
                                    public void onItemClick(View view, SimplePageTemplate item) {
                                        editController.clickEditLayout(view, item);
                                    }
                                });
                                setSelectionData(layoutAdapter);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {

                            }
                        });

            } else if (id == R.id.tv_edit_bg) {

                // Background image list, cached after the first load.
                if (bgImageAdapter != null) {
                    setSelectionData(bgImageAdapter);
                    return;
                }
                subscription = openDataProvider.getAttachBgList(bookId, bookType)
                        .compose(SchedulersCompat.<TFOBaseResponse<List<TFBookBackgroundModel>>>applyIoSchedulers())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                editController.showProgressDialog("正在请求数据");
                            }
                        })
                        .doAfterTerminate(new Action0() {
                            @Override
                            public void call() {
                                editController.dismissProgressDialog();
                            }
                        })
                        .subscribe(new Action1<TFOBaseResponse<List<TFBookBackgroundModel>>>() {
                            @Override
                            public void call(TFOBaseResponse<List<TFBookBackgroundModel>> listTFOBaseResponse) {
                                // setSelectItem treats this adapter specially and passes it both
                                // pages of the spread.
                                bgImageAdapter = new BgImageAdapter(getContext(), listTFOBaseResponse.getData());
                                bgImageAdapter.setItemSelectListener(new IBaseItemSelectListener<TFBookBackgroundModel>() {
                                    @Override
                                    public void onItemClick(View view, TFBookBackgroundModel item) {
                                        editController.clickEditBgImage(view, item);
                                    }
                                });
                                setSelectionData(bgImageAdapter);

                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {

                            }
                        });

            } else if (id == R.id.tv_edit_pendant) {
                // Pendant list, cached after the first load.
                if (pendantAdapter != null) {
                    setSelectionData(pendantAdapter);
                    return;
                }

                subscription = openDataProvider.getAttachPendantList(bookId, bookType)
                        .compose(SchedulersCompat.<TFOBaseResponse<List<TFOBookImageModel>>>applyIoSchedulers())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                editController.showProgressDialog("正在请求数据");
                            }
                        })
                        .doAfterTerminate(new Action0() {
                            @Override
                            public void call() {
                                editController.dismissProgressDialog();
                            }
                        })
                        .subscribe(new Action1<TFOBaseResponse<List<TFOBookImageModel>>>() {
                            @Override
                            public void call(TFOBaseResponse<List<TFOBookImageModel>> listTFOBaseResponse) {
                                pendantAdapter = new PendantAdapter(getContext(), listTFOBaseResponse.getData());
                                pendantAdapter.setItemSelectListener(new IBaseItemSelectListener<TFOBookImageModel>() {
                                    @Override
                                    public void onItemClick(View view, TFOBookImageModel item) {
                                        editController.clickEditPendant(view, item);
                                    }
                                });
                                setSelectionData(pendantAdapter);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                            }
                        });

            } else if (id == R.id.tv_edit_add) {
                // Add needs the current page ids; without setCurContentId this throws.
                if (contentIdList == null || contentIdList.size() == 0) {
                    throw new IllegalArgumentException("please set contentIDList use setCurContentId");
                }

                // Content and insert pages may add pages. A FEIYE page may add only when the next
                // page is content. Every other type gets a toast and a reset button.
                TFOBookContentModel curContentModel = editController.getFocusContentModel();

                if (!(curContentModel.getContentType() == TFOBookContentModel.CONTENT_TYPE_CONTENT || curContentModel.getContentType() == TFOBookContentModel.CONTENT_TYPE_INSERT_PAGE)) {

                    if (curContentModel.getContentType() == TFOBookContentModel.CONTENT_TYPE_FEIYE) {

                        // null comes back when the page is last or not found, which also blocks
                        // adding.
                        TFOBookContentModel nextModel = getNextContentModel(curContentModel);

                        //如果后面不是正文页，扉页不能使用添加按钮
                        if (nextModel == null || nextModel.getContentType() != TFOBookContentModel.CONTENT_TYPE_CONTENT) {
                            Toast.makeText(getContext(), "当前页面不能增加页面。。", Toast.LENGTH_SHORT).show();
                            changeSelectTypeBg(v);
                            return;
                        }
                    } else {
                        Toast.makeText(getContext(), "当前页面不能增加页面。。", Toast.LENGTH_SHORT).show();
                        changeSelectTypeBg(v);
                        return;
                    }

                }


                // New pages are requested after the last id in contentIdList, which is the right
                // page when two ids are set.
                subscription = openDataProvider.addPage(bookId, contentIdList.get(contentIdList.size() - 1), false)
                        .map(new Func1<TFOBaseResponse<AddPage>, AddPage>() {
                            @Override
                            public AddPage call(TFOBaseResponse<AddPage> tfoBaseResponse) {
                                for (TFOBookContentModel contentModel : tfoBaseResponse.getData().getContentList()) {
                                    if (contentModel.isRightPage()) {
                                        contentModel.setRightPage(true);
                                    }
                                    for (int i = 0; i < contentModel.getElementList().size(); i++) {
                                        TFOBookElementModel elementModel = contentModel.getElementList().get(i);
                                        long time = System.nanoTime();
                                        long lastId = elementModel.getElementId();
                                        for (TFOBookElementModel child : contentModel.getElementList()) {
                                            if (child.getElementParentId() == lastId) {
                                                child.setElementParentId(time);
                                            }
                                        }
                                        elementModel.setElementId(time);
                                    }
                                }
                                return tfoBaseResponse.getData();
                            }
                        })
                        .compose(SchedulersCompat.<AddPage>applyIoSchedulers())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                // The dialog text says two pages are added at once.
                                editController.showProgressDialog("一次增加两页哦~");
                            }
                        })
                        .doAfterTerminate(new Action0() {
                            @Override
                            public void call() {
                                editController.dismissProgressDialog();
                            }
                        })
                        .subscribe(new Action1<AddPage>() {
                            @Override
                            public void call(AddPage data) {
                                // The controller gets the same anchor id, read from contentIdList
                                // again, and the new pages.
                                editController.clickEditAdd(v, contentIdList.get(contentIdList.size() - 1), data.getContentList());
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Unlike the list loads, a failed add shows the error message.
                                Toast.makeText(getContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });
            } else if (id == R.id.tv_edit_remove) {
                // Remove needs the current page ids, just like add.
                if (contentIdList == null || contentIdList.size() == 0) {
                    throw new IllegalArgumentException("please set contentIDList use setCurContentId");
                }

                // Only a spread whose two pages are both content may be removed; anything else
                // gets a toast and a reset button.
                if (!canDeletePage(editController.getFocusContentModel())) {

                    Toast.makeText(getContext(), "删除失败--只有两页都是正文才能删除。", Toast.LENGTH_SHORT).show();
                    changeSelectTypeBg(v);

                    return;
                }

                // Removal runs only from the dialog's positive button, passing the whole
                // contentIdList; the negative button just closes the dialog.
                new AlertDialog.Builder(getContext()).setTitle("提示").setMessage("确定删除这两页吗?")
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                editController.clickEditRemove(v, contentIdList);
                            }
                        }).setNegativeButton("取消", null).show();
            }
            // Only branches that started a request reach here with a subscription.
            if (null != subscription) {
                ((TFOBaseAppCompatActivity) getContext()).addSubscription(subscription);
            }
        }
    };

    /**
     * Inflates the layout, finds both bars, reads the two sizes, stores the book data and builds
     * the config from the controller's book. setupViews then wires the buttons and creates the
     * list. No bar is chosen here; setData does that, so controller must be non-null.
     */
    public EditControllerView(Context context, String bookId, long bookType, float bookW, float bookH, int orientation, boolean cover, IEditController controller) {
        super(context);
        inflate(context, R.layout.tfo_edit_controller_view, this);
        llControllers[COVER_INDEX] = (LinearLayout) findViewById(R.id.ll_cover);
        llControllers[CONTENT_INDEX] = (LinearLayout) findViewById(R.id.ll_content);

        editController = controller;
        controllerSize = getResources().getDimensionPixelSize(R.dimen.edit_controller_size);
        rvSelectionSize = getResources().getDimensionPixelSize(R.dimen.edit_re_selection_size);
        this.bookId = bookId;
        this.bookType = bookType;
        bookWidth = bookW;
        bookHeight = bookH;
        this.orientation = orientation;

        // getBookModel is called here, so the controller must already hold a book.
        config = TFOEditFuncConfig.genConfig(controller.getBookModel().getPodType());

        // Needs the sizes read above, since bars and list are sized from them.
        setupViews(orientation);

    }

    /**
     * 根据配置文件和控件来统计
     *
     * @return 封面控件栏需要的高度 或 宽度
     */
    public int getCoverModeSize() {

        // Counts the cover buttons the config enables.
        int enabledChildCount = 0;

        if (config.getCoverEnableBy(0)) {
            enabledChildCount++;
        }

        if (config.getCoverEnableBy(8)) {
            enabledChildCount++;
        }

        // Counts how many of the two cover buttons the config enables, by the same keys 0 and 8
        // that setData uses. None gives 0, one (setData hides the bar and opens its list) gives
        // rvSelectionSize, and more give controllerSize.
        if (enabledChildCount == 0) {
            return 0;
        } else if (enabledChildCount == 1) {
            return rvSelectionSize;
        } else {
            return controllerSize;
        }
    }

    /**
     * 根据配置文件和控件来统计
     *
     * @return 内容页编辑控件栏需要的高度 或 宽度
     */
    public int getContentModeSize() {

        // Counts the content buttons the config enables.
        int enabledChildCount = 0;

        if (config.getContentEnableBy(6)) {
            enabledChildCount++;
        }

        if (config.getContentEnableBy(11)) {
            enabledChildCount++;
        }

        if (config.getContentEnableBy(17)) {
            enabledChildCount++;
        }

        if (config.getContentEnableBy(12)) {
            enabledChildCount++;
        }

        if (config.getContentEnableBy(13)) {
            enabledChildCount++;
        }


        // Same rule for the content bar, using the five content keys from setData. Example: all
        // five enabled gives controllerSize.
        if (enabledChildCount == 0) {
            return 0;
        } else if (enabledChildCount == 1) {
            return rvSelectionSize;
        } else {
            return controllerSize;
        }
    }

    /**
     * 根据配置文件设置当前的需要呈现的控制类型。
     *
     * @param cover true设置封面编辑 ， false 设置内容页编辑状态。
     */
    public void setData(boolean cover) {
        // Closes any open list before the bars are switched.
        setShowSelection(false);
        //设置封面和内容页两套数据 哪个页面需要展示。

        llControllers[COVER_INDEX].setVisibility(cover ? View.VISIBLE : View.GONE);
        llControllers[CONTENT_INDEX].setVisibility(cover ? View.GONE : View.VISIBLE);


        if (cover) {

            // Cover mode shows only the template and colour buttons allowed by config.
            findViewById(R.id.tv_edit_cover_template).setVisibility(config.getCoverEnableBy(0) ? View.VISIBLE : View.GONE);

            findViewById(R.id.tv_background_color).setVisibility(config.getCoverEnableBy(8) ? View.VISIBLE : View.GONE);


        } else {
            // Content mode shows layout, background, pendant, add and remove as config allows.
            findViewById(R.id.tv_edit_layout).setVisibility(config.getContentEnableBy(6) ? View.VISIBLE : View.GONE);

            findViewById(R.id.tv_edit_bg).setVisibility(config.getContentEnableBy(11) ? View.VISIBLE : View.GONE);


            findViewById(R.id.tv_edit_pendant).setVisibility(config.getContentEnableBy(17) ? View.VISIBLE : View.GONE);

            findViewById(R.id.tv_edit_add).setVisibility(config.getContentEnableBy(12) ? View.VISIBLE : View.GONE);

            findViewById(R.id.tv_edit_remove).setVisibility(config.getContentEnableBy(13) ? View.VISIBLE : View.GONE);

        }
        // Counts visible buttons in the shown bar; clickView ends as the last visible one.
        LinearLayout llChilds = getVisibleView();
        enableEditCount = 0;
        View clickView = null;
        for (int i = 0; i < llChilds.getChildCount(); i++) {
            if (llChilds.getChildAt(i).getVisibility() == View.VISIBLE) {
                clickView = llChilds.getChildAt(i);
                enableEditCount++;
            }
        }
        // With no buttons, or one that is not click_mode, the bar is hidden. getVisibleView then
        // returns null because the other bar is already GONE.
        if (enableEditCount == 0 || (enableEditCount == 1 && !getResources().getString(R.string.click_mode).equals(clickView.getTag()))) {
            llChilds.setVisibility(View.GONE);
            llChilds = getVisibleView();
        }
        // With no buttons nothing opens.
        if (enableEditCount == 0) {
            setShowSelection(false);
        } else if (enableEditCount > 1 || (enableEditCount == 1 && !getResources().getString(R.string.click_mode).equals(clickView.getTag()))) {
            // The list margin follows the bar: controllerSize when a bar still shows, 0 once it is
            // hidden. Example: content mode with only the background button gives margin 0.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rvSelection.getLayoutParams();
            if (orientation == LinearLayout.HORIZONTAL) {
                layoutParams.bottomMargin = llChilds == null ? 0 : controllerSize;
            } else if (orientation == LinearLayout.VERTICAL) {
                layoutParams.leftMargin = llChilds == null ? 0 : controllerSize;
            }

            rvSelection.setLayoutParams(layoutParams);
            // A lone non-click_mode button is clicked at once, so its list opens without a visible
            // bar.
            if(enableEditCount == 1){
                clickView.performClick();
            }
        }
    }

    /**
     * Wires the container and every button to their listeners, lays out both bars along the bottom
     * or start edge, and creates the option list. Ends with the list hidden.
     */
    public void setupViews(int orientation) {
        // Tapping outside re-clicks the selected button. That unselects it, and clickListener then
        // returns with the list closed.
        findViewById(R.id.fl_container).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                for (LinearLayout linearLayout : llControllers) {
                    for (int i = 0; i < linearLayout.getChildCount(); i++) {
                        if (linearLayout.getChildAt(i).isSelected()) {
                            linearLayout.getChildAt(i).performClick();
                        }
                    }
                }
            }
        });
        // Every child of both bars gets the shared listener, whatever setData later hides.
        for (LinearLayout linearLayout : llControllers) {
            for (int i = 0; i < linearLayout.getChildCount(); i++) {
                linearLayout.getChildAt(i).setOnClickListener(clickListener);
            }
        }
        FrameLayout.LayoutParams params;
        // Horizontal: full-width bar of height controllerSize at the bottom. Vertical: full-height
        // bar of width controllerSize at the start, with its buttons stacked.
        for (LinearLayout linearLayout : llControllers) {
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, controllerSize);
            params.gravity = Gravity.BOTTOM;
            if (orientation == LinearLayout.VERTICAL) {
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                params = new FrameLayout.LayoutParams(controllerSize, FrameLayout.LayoutParams.MATCH_PARENT);
                params.gravity = Gravity.START;
            }
            linearLayout.setLayoutParams(params);
        }
        // Built in code and added after the inflated layout, so it is drawn above it.
        rvSelection = new RecyclerView(getContext());
        params = null;
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        // Horizontal puts the list above a bottom bar, vertical puts it beside a start-side bar.
        // Any other value leaves params null.
        if (orientation == LinearLayout.HORIZONTAL) {
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, rvSelectionSize);
            params.gravity = Gravity.BOTTOM;
            params.bottomMargin = controllerSize;
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        } else if (orientation == LinearLayout.VERTICAL) {
            params = new FrameLayout.LayoutParams(rvSelectionSize, FrameLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.LEFT;
            params.leftMargin = controllerSize;
            manager.setOrientation(LinearLayoutManager.VERTICAL);
        }
        rvSelection.setLayoutManager(manager);
        rvSelection.setHasFixedSize(true);
        rvSelection.setLayoutParams(params);
        rvSelection.setBackgroundColor(Color.GRAY);
        rvSelection.setPadding(
                getResources().getDimensionPixelOffset(R.dimen.view_space_normal),
                getResources().getDimensionPixelOffset(R.dimen.view_space_normal),
                getResources().getDimensionPixelOffset(R.dimen.view_space_normal),
                getResources().getDimensionPixelOffset(R.dimen.view_space_normal)
        );
        addView(rvSelection);
        // The list starts hidden until a button opens it.
        setShowSelection(false);

    }

    /**
     * Returns the first visible bar, or null when setData has hidden both.
     */
    private LinearLayout getVisibleView() {
        for (LinearLayout linearLayout : llControllers) {
            if (linearLayout.getVisibility() == View.VISIBLE) {
                return linearLayout;
            }
        }
        return null;
    }

    /**
     * The larger of the two bar sizes, so space reserved fits either mode.
     */
    public int getControllerSize() {
        return Math.max(getCoverModeSize(), getContentModeSize());
    }

    /**
     * A single page is stored as a one-entry list.
     */
    public void setCurContentId(String id) {
        setCurContentId(null, id);
    }

    /**
     * Replaces the ids, skipping nulls, so two nulls leave the list empty and add or remove will
     * throw.
     */
    public void setCurContentId(String idLeft, String idRight) {
        contentIdList.clear();
        if (idLeft != null) {
            contentIdList.add(idLeft);
        }
        if (idRight != null) {
            contentIdList.add(idRight);
        }
    }

    /**
     * Attaches the list, shows it, then marks the entry matching the focused page when there is
     * one.
     */
    public void setSelectionData(BaseRecyclerAdapter adapter) {
        rvSelection.setAdapter(adapter);
        setShowSelection(true);
        if (editController.getFocusContentModel() != null) {
            setSelectItem(editController.getFocusContentModel());
        }
    }

    /**
     * The container only catches taps while the list is open and a bar is visible; otherwise taps
     * pass through it.
     */
    private void setShowSelection(boolean show) {
        findViewById(R.id.fl_container).setClickable(show ? getVisibleView() != null : false);
        rvSelection.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Sets a button's selected state. With one enabled button it always stays selected. A selected
     * button is cleared. Otherwise every button in both bars is cleared and this one is selected,
     * unless it is tagged click_mode.
     */
    private void changeSelectTypeBg(final View v) {
        if (enableEditCount == 1) { // 只是click效果。
            v.setSelected(true);
        } else if (v.isSelected()) { // 点击时当前 已经是 选中效果就 设置为未选中效果。
            v.setSelected(false);
        } else {
            for (LinearLayout linearLayout : llControllers) // 效果一大堆地方应用到了，循环查找一遍当前可编辑的view，
                for (int i = 0; i < linearLayout.getChildCount(); i++) {    // 然后未选中所有已选中的view
                    linearLayout.getChildAt(i).setSelected(false);
                }
            if (getResources().getString(R.string.click_mode).equals(v.getTag())) { // 当前状态是点击效果
                v.setSelected(false);
            } else { // 是代选中的效果
                v.setSelected(true);
            }
        }
    }

    /**
     * Only adapters implementing ISelectModel mark a selection; the background adapter also gets
     * the spread's pages as an array.
     */
    public void setSelectItem(TFOBookContentModel model) {
        if (rvSelection.getAdapter() instanceof ISelectModel) {
            if(rvSelection.getAdapter() instanceof BgImageAdapter){
                List<TFOBookContentModel> models = editController.getPageContentModel(); // 获取双页数据
                TFOBookContentModel[] array = new TFOBookContentModel[models.size()];
                models.toArray(array);
                ((ISelectModel) rvSelection.getAdapter()).setSelectModel(model,array);
            }else{
                ((ISelectModel) rvSelection.getAdapter()).setSelectModel(model);
            }
        }
    }

    /**
     * Exposes the option list itself.
     */
    public RecyclerView getRvSelection() {
        return rvSelection;
    }

    /**
     * True while an option list is open.
     */
    public boolean isSelectionShown() {
        return rvSelection.getVisibility() == View.VISIBLE;
    }

    /**
     * Finds the page by id in the book's content list and returns the one after it, or null if it
     * is last or absent.
     */
    public TFOBookContentModel getNextContentModel(TFOBookContentModel curModel){
        TFOBookContentModel contentModel = null;
        TFOBookModel  book = editController.getBookModel();
        for(int i = 0; i < book.getContentList().size();i++){
            if(book.getContentList().get(i).getContentId().equals(curModel.getContentId())){

                if(i + 1 < book.getContentList().size()){
                    contentModel = book.getContentList().get(i + 1);
                    break;
                }
            }
        }
        return contentModel;
    }

    /**
     * Deletable only for a content page whose partner is content. A right page checks the page
     * before it, a left page the page after it. Example: left content page followed by content
     * gives true.
     */
    public boolean canDeletePage(TFOBookContentModel curContentModel) {

        boolean deletable = false;
        if (curContentModel.getContentType() == TFOBookContentModel.CONTENT_TYPE_CONTENT) {

            TFOBookModel  book = editController.getBookModel();
            for(int i = 0; i < book.getContentList().size();i++){
                if(book.getContentList().get(i).getContentId().equals(curContentModel.getContentId())){

                    if(curContentModel.isRightPage()){
                        if(book.getContentList().get(i - 1).getContentType() == TFOBookContentModel.CONTENT_TYPE_CONTENT){
                            deletable = true;
                        }else{
                            deletable = false;
                        }
                    }else{
                        if(book.getContentList().get(i + 1).getContentType() == TFOBookContentModel.CONTENT_TYPE_CONTENT){
                            deletable = true;
                        }else{
                            deletable = false;
                        }
                    }

                    break;
                }
            }
        }

        return deletable;
    }
}
