/*
 * Shows a bottom sheet where the user picks print options for a book and orders copies of it.
 * onCreateView binds the views, reads the fragment arguments and calls loadPrintInfo, which
 * fetches the sizes, colors, papers and bindings allowed for the book type. bindPrintInfo then
 * fills one grid adapter per option group and calls queryPrice for the first total. Choosing a
 * grid option runs onClick's ll_root branch and queries the price again, while the plus and minus
 * buttons and NumberTextWatcher recompute the total locally from unitPrice. Buy now sends the
 * chosen options as an H5 order and opens the confirm page, and every Rx subscription goes into
 * one CompositeSubscription that onDestroyView unsubscribes.
 */
package cn.ixbetec.party.ui.dialogs;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixbetec.open.api.bean.base.TFOBaseResponse;
import cn.ixbetec.open.api.bean.obj.TFOBindObj;
import cn.ixbetec.open.api.bean.obj.TFOColorObj;
import cn.ixbetec.open.api.bean.obj.TFOPaperObj;
import cn.ixbetec.open.api.bean.obj.TFOSizeObj;
import cn.ixbetec.open.api.bean.response.PrintInfo;
import cn.ixbetec.open.model.TFOFastData;
import cn.ixbetec.open.model.TFOpenDataProvider;
import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.ApiClient;
import cn.ixbetec.party.support.api.models.base.BaseResponse;
import cn.ixbetec.party.support.api.models.objs.BuyNowObj;
import cn.ixbetec.party.support.api.models.objs.OrderObj;
import cn.ixbetec.party.support.api.models.requests.BuyNowRequest;
import cn.ixbetec.party.support.api.models.requests.QueryPriceRequest;
import cn.ixbetec.party.support.api.service.PartyApi;
import cn.ixbetec.party.support.api.service.PayApi;
import cn.ixbetec.party.support.utils.DeviceUtil;
import cn.ixbetec.party.support.utils.ToastUtil;
import cn.ixbetec.open.util.rxutils.SchedulersCompat;
import cn.ixbetec.party.ui.activities.WebOrderActivity;
import cn.ixbetec.party.ui.adapters.CartPrintColorGvAdapter;
import cn.ixbetec.party.ui.adapters.CartPrintPackGvAdapter;
import cn.ixbetec.party.ui.adapters.CartPrintPaperGvAdapter;
import cn.ixbetec.party.ui.adapters.CartPrintSizeGvAdapter;
import cn.ixbetec.party.ui.views.NoScrollGridView;

import com.bumptech.glide.Glide;
import com.github.rayboot.widget.ratioview.RatioImageView;

/**
 * Serves as the click listener for the close, plus, minus and buy buttons, and is also passed to
 * each grid adapter's constructor. Clicks on grid items therefore also reach onClick.
 */
public class PrintParamsDialog extends DialogFragment implements View.OnClickListener {

    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.iv_close)
    ImageView ivClose;
    @Bind(R.id.book_print_number_minus_ib)
    ImageButton bookPrintNumberMinusIb;
    @Bind(R.id.book_print_number_et)
    EditText bookPrintNumberEt;
    @Bind(R.id.book_print_number_plus_ib)
    ImageButton bookPrintNumberPlusIb;
    @Bind(R.id.tv_max_amount)
    TextView tvMaxAmount;
    @Bind(R.id.iv_book_cover)
    RatioImageView ivBookCover;
    @Bind(R.id.fl_cover)
    FrameLayout flCover;
    @Bind(R.id.rl_cover)
    RelativeLayout rlCover;
    @Bind(R.id.rl_header_cover)
    RelativeLayout rlHeaderCover;
    @Bind(R.id.gv_book_size)
    NoScrollGridView gvBookSize;
    @Bind(R.id.divider_color)
    View dividerColor;
    @Bind(R.id.gv_print_color)
    NoScrollGridView gvPrintColor;
    @Bind(R.id.ll_print_color)
    LinearLayout llPrintColor;
    @Bind(R.id.divider_paper)
    View dividerPaper;
    @Bind(R.id.gv_paper)
    NoScrollGridView gvPaper;
    @Bind(R.id.ll_print_paper)
    LinearLayout llPrintPaper;
    @Bind(R.id.tv_pack_label)
    TextView tvPackLabel;
    @Bind(R.id.gv_pack)
    NoScrollGridView gvPack;
    @Bind(R.id.ll_content)
    LinearLayout llContent;
    @Bind(R.id.btn_buy_now)
    Button btnBuyNow;
    @Bind(R.id.ll_book_size)
    LinearLayout llBookSize;
    @Bind(R.id.ll_book_pack)
    LinearLayout llBookPack;
    /**
     * Created lazily by getSubscriptions. It holds every request subscription so that
     * onDestroyView can cancel them all together.
     */
    private rx.subscriptions.CompositeSubscription subscriptions;
    private String bookId;
    private int bookType;
    private String coverImage;
    /**
     * Sent only with the price query. BuyNowRequest does not carry it.
     */
    private int hasInsertPage;

    private CartPrintSizeGvAdapter sizeAdapter;
    private CartPrintColorGvAdapter colorAdapter;
    private CartPrintPackGvAdapter packAdapter;
    private CartPrintPaperGvAdapter paperAdapter;
    /**
     * The price of one copy, set from each successful price response. It stays 0 until the first
     * response arrives, so a local recomputation before then shows a total of 0, for example 0 × 3
     * = 0.
     */
    private float unitPrice;
    /**
     * Shown only while the print info loads. Price queries use the inline progressBar instead.
     */
    private ProgressDialog progressDialog;


    /**
     * The values go into a Bundle, so the framework can restore them if it recreates the fragment.
     * The keys must match the ones onCreateView reads back.
     */
    public static PrintParamsDialog newInstance(String bookId, int bookType, String coverImage, int insertPage) {
        PrintParamsDialog dialog = new PrintParamsDialog();
        Bundle args = new Bundle();
        args.putString("book_id", bookId);
        args.putInt("book_type", bookType);
        args.putString("cover_image", coverImage);
        args.putInt("hasInsertPage", insertPage);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Makes the window full width with a fixed height of 450 dp, converted by
        // DeviceUtil.dpToPx for the current resources.
        if (getDialog() != null) {

            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, DeviceUtil.dpToPx(getResources(), 450.0f));
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The DialogStyle theme, bottom gravity and bottom_dialog_animation style together make
        // the window a sheet anchored to the bottom of the screen.
        Dialog dialog = new Dialog(getActivity(), R.style.DialogStyle);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.bottom_dialog_animation);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_print_params, container, false);
        // Binding must happen before any view field is used below. It runs
        // PrintParamsDialog$$ViewBinder.bind, which throws if the layout lacks one of the ids.
        ButterKnife.bind(this, view);

        bookId = getArguments().getString("book_id");
        bookType = getArguments().getInt("book_type");
        coverImage = getArguments().getString("cover_image");
        hasInsertPage = getArguments().getInt("hasInsertPage");

        // Created only once per fragment instance, so it is reused if the view is created again.
        if (progressDialog == null){
            progressDialog = new ProgressDialog(getActivity());
        }

        bookPrintNumberPlusIb.setOnClickListener(this);
        bookPrintNumberMinusIb.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        btnBuyNow.setOnClickListener(this);
        ivClose.setOnClickListener(this);

        // Starts the load chain: the print info first, then the first price query from
        // bindPrintInfo.
        loadPrintInfo();
        return view;
    }

    private void loadPrintInfo() {
        // Shown before subscribing. doAfterTerminate below dismisses it after either success or
        // error.
        progressDialog.show();

        // The query is keyed by book type only. The result goes to handlePrintInfo; errors go to
        // logPrintInfoError, which only logs, so a failed load leaves the grids without adapters.
        rx.Subscription subscribe = dataProvider.querySupportBindPaperSizeByBookType(bookType)
                .compose(SchedulersCompat.applyIoSchedulers())
                .doAfterTerminate(this::hideProgress)
                .subscribe(this::handlePrintInfo, this::logPrintInfoError);
        addSubscription(subscribe);
    }

    /**
     * hide loading dialog
     */
    final void hideProgress() {
        progressDialog.dismiss();
    }

    /**
     * bind book print info
     */
    void handlePrintInfo(TFOBaseResponse response) {
        // When the response is not successful, the server's info text is shown as a toast and
        // nothing is bound.
        if(response.success()) {
            bindPrintInfo((PrintInfo) response.getData());
        } else {
            Toast.makeText(getActivity(), response.getInfo(),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * @param throwable exception
     */
    final void logPrintInfoError(Throwable throwable) {
        // String.valueOf turns a null message into the text "null", so Log.d is never handed a
        // null message.
        Log.d(getClass().getSimpleName(), String.valueOf(throwable.getLocalizedMessage()));
    }

    /**
     * 打印书籍参数对话框
     * 1、显示封面
     * 2、 Size
     * 3、 Color
     * 4、 Paper
     * 5、 Pack
     * 6、 number
     * 7. show price
     */
    private void bindPrintInfo(PrintInfo printInfo) {

        // The watcher is attached only after the data arrives, so edits made before then change
        // neither the buttons nor the price.
        bookPrintNumberEt.addTextChangedListener(new NumberTextWatcher(bookPrintNumberEt, false));
        // Glide shows bg_default_holder_img while the cover loads and also when loading fails.
        Glide.with(getContext()).load(coverImage).placeholder(R.drawable.bg_default_holder_img).error(R.drawable.bg_default_holder_img).into(ivBookCover);

        sizeAdapter = new CartPrintSizeGvAdapter(getActivity(), printInfo.getSize(), this);
        colorAdapter = new CartPrintColorGvAdapter(getActivity(), printInfo.getColor(), this);
        paperAdapter = new CartPrintPaperGvAdapter(getActivity(), printInfo.getPaper(), this);
        packAdapter = new CartPrintPackGvAdapter(getActivity(), printInfo.getBind(), this);
        gvBookSize.setAdapter(sizeAdapter);
        gvPrintColor.setAdapter(colorAdapter);
        gvPack.setAdapter(packAdapter);
        gvPaper.setAdapter(paperAdapter);

        // Each option group is hidden when the server offers no choices for it. Its adapter is
        // still set with that list.
        if (printInfo.getSize() == null || printInfo.getSize().isEmpty()) {
            llBookSize.setVisibility(View.GONE);
        }
        if (printInfo.getColor() == null || printInfo.getColor().isEmpty()) {
            llPrintColor.setVisibility(View.GONE);
        }
        if (printInfo.getPaper() == null || printInfo.getPaper().isEmpty()) {
            llPrintPaper.setVisibility(View.GONE);
        }
        if (printInfo.getBind() == null || printInfo.getBind().isEmpty()) {
            llBookPack.setVisibility(View.GONE);
        }
        // The first price request, made with whatever the adapters have selected at this point.
        queryPrice();


    }

    /**
     * Every request is registered here, so the single composite owns all subscriptions.
     */
    public void addSubscription(rx.Subscription s) {
        this.getSubscriptions().add(s);
    }

    public rx.subscriptions.CompositeSubscription getSubscriptions() {
        if (subscriptions == null) {
            subscriptions = new rx.subscriptions.CompositeSubscription();
        }
        return subscriptions;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls every view field. Unsubscribing right after it means no later response
        // callback touches the nulled views.
        ButterKnife.unbind(this);
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.book_print_number_minus_ib:
                // Minus never goes below 1, and the total is recomputed from the cached unitPrice
                // without a new query. For example, with unitPrice 25.0 and 3 copies, the field
                // becomes 2 and the total 50.0. The setText call also fires NumberTextWatcher,
                // which writes the same total.
                int x = Integer.parseInt(bookPrintNumberEt.getText().toString());
                if (x > 1) {
                    bookPrintNumberEt.setText(String.valueOf(x - 1));
                    x = x - 1;
                }
                tvPrice.setText(getString(R.string.total_price, unitPrice * x));
                break;
            case R.id.book_print_number_plus_ib:
                // Plus stops at maxAmount. When the field is already at 99, only the total is
                // rewritten.
                x = Integer.parseInt(bookPrintNumberEt.getText().toString());
                if (x < maxAmount) {
                    bookPrintNumberEt.setText(String.valueOf(x + 1));
                    x = x + 1;
                }
                tvPrice.setText(getString(R.string.total_price, unitPrice * x));
                break;
            case R.id.btn_buy_now:
                submitOrder();
                break;
            // Grid items share the ll_root id. The tag_ex tag names the option group and tag_obj
            // holds the chosen object, which is stored as that group's selection before the
            // adapter redraws.
            case R.id.ll_root:
                String tag = (String) v.getTag(R.string.tag_ex);
                if (tag.equals("print_color")) {
                    TFOColorObj color = (TFOColorObj) v.getTag(R.string.tag_obj);
                    colorAdapter.setSelectedColor(color);
                    colorAdapter.notifyDataSetChanged();
                } else if (tag.equals("print_pack")) {
                    TFOBindObj pack = (TFOBindObj) v.getTag(R.string.tag_obj);
                    packAdapter.setSelectedPack(pack);
                    packAdapter.notifyDataSetChanged();
                } else if (tag.equals("print_paper")) {
                    TFOPaperObj paperObj = (TFOPaperObj) v.getTag(R.string.tag_obj);
                    paperAdapter.setSelectedPaper(paperObj);
                    paperAdapter.notifyDataSetChanged();
                } else if (tag.equals("print_size")) {
                    TFOSizeObj sizeObj = (TFOSizeObj) v.getTag(R.string.tag_obj);
                    sizeAdapter.setSelectedSize(sizeObj);
                    sizeAdapter.notifyDataSetChanged();
                }
                // A new price is fetched on every item click, including when the tag matches none
                // of the four groups.
                queryPrice();

                break;
            default:
                break;
        }
    }

    /**
     * Shared provider instance, used only to load the print options.
     */
    TFOpenDataProvider dataProvider = TFOpenDataProvider.get();
    /**
     * Upper limit on the quantity, enforced by the plus button and by
     * NumberTextWatcher.updateControls.
     */
    int maxAmount = 99;

    /**
     * web h5 订单
     */
    private void submitOrder() {
        // The quantity is parsed from the field, and each id comes from the current adapter
        // selection; a hidden section (no selection) is sent as -1, as in queryPrice.
        BuyNowRequest request = new BuyNowRequest(TFOFastData.getToken(), "YOUR_APP_ID", bookId, bookType, Integer.parseInt(bookPrintNumberEt.getText().toString()), paperAdapter.getSelectedPaper() == null ? -1 : paperAdapter.getSelectedPaper().getId(), packAdapter.getSelectedPack() == null ? -1 : packAdapter.getSelectedPack().getId(), colorAdapter.getSelectedColor() == null ? -1 : colorAdapter.getSelectedColor().getId(), sizeAdapter.getSelectedSize() == null ? -1 : sizeAdapter.getSelectedSize().getId(), 4, TFOFastData.getUnionid());
        // The request built above lists paper before pack, while QueryPriceRequest takes pack
        // before paper, so each constructor's own order must be kept. The reply goes to
        // onOrderResponse, and errors go to onOrderError.
        rx.Subscription subscribe = orderApi.createH5Order(request)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(this::onOrderResponse, this::onOrderError);

        addSubscription(subscribe);
    }

    /**
     * Set to true when a price query starts, and back to false when a price or order response
     * arrives. Neither error handler changes it.
     */
    private boolean requesting = false;

    void onOrderResponse(BaseResponse response) {
        requesting = false;
        // Resets the button and progress bar in the same way as onPriceResponse.
        progressBar.setVisibility(View.GONE);
        btnBuyNow.setBackgroundResource(R.drawable.selector_common_yellow);
        btnBuyNow.setClickable(true);
        // isAdded guards the getActivity call, which returns null once the fragment is detached.
        // The confirm page is opened with the ouid of the returned order.
        if (response.success() && isAdded()) {
            WebOrderActivity.startConfirmOrder(getActivity(), ((OrderObj) response.getData()).getOuid());
        }
    }

    void onOrderError(Throwable throwable) {
        Log.e(getClass().getSimpleName(), String.valueOf(throwable.getLocalizedMessage()));
        // Only logs the error and shows a toast. The buy button state is left as it is.
        ToastUtil.showToast(throwable.getLocalizedMessage());
    }

    /**
     * Both clients come from the ApiClient singleton. Price queries and orders both go through
     * orderApi.
     */
    PartyApi productApi = ApiClient.getInstance().getPartyApi();
    PayApi orderApi = ApiClient.getInstance().getPayApi();

    /**
     * 查询价格
     */
    private void queryPrice() {
        // While the price is pending, the buy button is greyed and unclickable, so buying waits
        // for the new total. onPriceResponse and onPriceError make the button clickable again.
        requesting = true;
        progressBar.setVisibility(View.VISIBLE);
        btnBuyNow.setBackgroundResource(R.drawable.shape_grey_btn_bg);
        btnBuyNow.setClickable(false);
        // The quantity is parsed from the field when the request is built, and hasInsertPage is
        // sent only here.
        QueryPriceRequest request = new QueryPriceRequest(TFOFastData.getToken(), TFOFastData.getUnionid(), bookId, Integer.parseInt(bookPrintNumberEt.getText().toString()), packAdapter.getSelectedPack() == null ? -1 : packAdapter.getSelectedPack().getId(), paperAdapter.getSelectedPaper() == null ? -1 : paperAdapter.getSelectedPaper().getId(), colorAdapter.getSelectedColor() == null ? -1 : colorAdapter.getSelectedColor().getId(), sizeAdapter.getSelectedSize() == null ? -1 : sizeAdapter.getSelectedSize().getId(), bookType, hasInsertPage);
        rx.Subscription subscribe = orderApi.queryPrice(request)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(this::onPriceResponse, this::onPriceError);
        addSubscription(subscribe);
    }


    void onPriceResponse(BaseResponse response) {
        requesting = false;
        progressBar.setVisibility(View.GONE);
        btnBuyNow.setBackgroundResource(R.drawable.selector_common_yellow);
        btnBuyNow.setClickable(true);
        // The button and progress bar are reset even for a failed response. The price changes only
        // on success, and only while the fragment is still attached.
        if (response.success() && isAdded()) {
            // The returned total_price is for the whole quantity and is shown as it is; unitPrice
            // is that total divided by the quantity. For example, 50.0 for quantity 2 keeps 25.0.
            unitPrice = ((BuyNowObj) response.getData()).getTotal_price() / Integer.parseInt(bookPrintNumberEt.getText().toString());
            tvPrice.setText(getString(R.string.total_price, ((BuyNowObj) response.getData()).getTotal_price()));
        }
    }

    /**
     * Leaves unitPrice and the displayed total unchanged, so the previous total stays on screen.
     */
    void onPriceError(Throwable throwable) {
        btnBuyNow.setBackgroundResource(R.drawable.selector_common_yellow);
        btnBuyNow.setClickable(true);
    }

    /**
     * A non-static inner class, so it can reach the dialog's buttons, tvPrice, unitPrice and
     * maxAmount directly.
     */
    class NumberTextWatcher implements TextWatcher {
        protected EditText editText;
        // when true, only moves the cursor to the end instead of validating the number
        private boolean keepSelection = false;

        public NumberTextWatcher(EditText editText, boolean keepSelection) {
            this.editText = editText;
            this.keepSelection = keepSelection;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Emptying the field disables buying and writes "1" back. That setText call fires
            // afterTextChanged again, which takes the non-empty branch and enables the button.
            if (TextUtils.isEmpty(editable)) {
                btnBuyNow.setEnabled(false);
                bookPrintNumberEt.setText("1");
            } else if (!keepSelection) {
                btnBuyNow.setEnabled(true);
                updateControls(editable);
            } else {
                if (!TextUtils.isEmpty(editable.toString())) {
                    Selection.setSelection(editable, editable.length());
                }
            }
        }

        /**
         * Clamps the quantity to the range 1..maxAmount and sets the look and enabled state of
         * plus and minus to match. It then moves the cursor to the end and recomputes the total
         * from unitPrice.
         */
        private void updateControls(Editable editable) {
            String number = editable.toString();
            // A zero becomes 1. Replacing the editable fires afterTextChanged again, so the nested
            // call sets up the minus button for a quantity of 1.
            if (TextUtils.isEmpty(editable) || Integer.parseInt(number) == 0) {
                editable.replace(0, editable.length(), "1");
                bookPrintNumberPlusIb.setBackgroundResource(R.drawable.shape_red_border_bg);
                bookPrintNumberPlusIb.setImageResource(R.drawable.ic_plus_press);
                bookPrintNumberPlusIb.setEnabled(true);

            } else {
                if (Integer.parseInt(number) == 1) {
                    bookPrintNumberMinusIb.setBackgroundResource(R.drawable.shape_grey_border_bg);
                    bookPrintNumberMinusIb.setImageResource(R.drawable.ic_minus_default);
                    bookPrintNumberMinusIb.setEnabled(false);
                } else {
                    int value = Integer.parseInt(number);
                    // A value above the cap is replaced with maxAmount, so 150 becomes 99. value
                    // still holds 150, so the >= check below disables the plus button.
                    if (value > maxAmount) {
                        editable.replace(0, editable.length(), String.valueOf(maxAmount));
                    }
                    if (value >= maxAmount) {
                        bookPrintNumberPlusIb.setBackgroundResource(R.drawable.shape_grey_border_bg);
                        bookPrintNumberPlusIb.setImageResource(R.drawable.ic_plus_default);
                        bookPrintNumberPlusIb.setEnabled(false);
                    } else {
                        bookPrintNumberPlusIb.setBackgroundResource(R.drawable.shape_red_border_bg);
                        bookPrintNumberPlusIb.setImageResource(R.drawable.ic_plus_press);
                        bookPrintNumberPlusIb.setEnabled(true);
                    }
                    bookPrintNumberMinusIb.setBackgroundResource(R.drawable.shape_red_border_bg);
                    bookPrintNumberMinusIb.setImageResource(R.drawable.ic_minus_press);
                    bookPrintNumberMinusIb.setEnabled(true);

                }
            }
            // Keeps the cursor after the last digit, including after a replacement.
            Selection.setSelection(editable, editable.length());

            // Reads the field again rather than using number, so a clamped value is what gets
            // priced. For example, with unitPrice 10.0 and an input of 150, the total is 10.0 × 99
            // = 990.0.
            tvPrice.setText(getString(R.string.total_price, unitPrice * Integer.parseInt(bookPrintNumberEt.getText().toString())));
        }
    }
}
