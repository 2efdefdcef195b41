/*
 * Lists selectable content-type labels in a RecyclerView and reports taps to a click listener
 * supplied by the caller. The factory methods store the listener and an optional label array in
 * plain fields, and initList reads both when the view is created, so both must be set before then.
 * Without a label array the four built-in labels are used.
 */
package cn.ixbetec.party.ui.book.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixbetec.party.R;
import cn.ixbetec.party.ui.book.adapter.BookTitleAdapter;
import cn.ixbetec.party.ui.fragments.base.BaseFragment;
import cn.ixbetec.party.ui.views.decoration.divider.DividerBuilder;

import java.util.Arrays;

public class SelectContentTypeFragment extends BaseFragment {
    @Bind(R.id.rv_subject_list)
    RecyclerView rvSubjectList;
    String[] contentTypes = new String[]{"全部文章", "我发表的", "成员发表的", "我收藏的"};
    private View.OnClickListener clickListener;
    BookTitleAdapter typeAdapter;

    public static SelectContentTypeFragment newInstance(View.OnClickListener clickListener) {
        // Passes null so the default labels in contentTypes stay in place.
        return newInstanceWithTypes(clickListener, null);
    }

    public static SelectContentTypeFragment newInstanceWithTypes(View.OnClickListener clickListener, String[] contentTypes) {
        SelectContentTypeFragment fragment = new SelectContentTypeFragment();
        fragment.setClickListener(clickListener);
        // A null array keeps the defaults instead of replacing them.
        if (contentTypes != null) {
            fragment.setContentTypes(contentTypes);
        }
        return fragment;
    }

    /**
     * This only takes effect if called before initList builds the adapter; after that the adapter
     * keeps the listener it was given.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_content_type, container, false);
        ButterKnife.bind(this, view);
        initList();
        return view;
    }

    public void setContentTypes(String[] contentTypes) {
        this.contentTypes = contentTypes;
    }

    private void initList() {
        // The adapter is built once per instance and set on every new view. Calling
        // setContentTypes after that does not change the shown list.
        if (typeAdapter == null) {
            // Arrays.asList wraps the array without copying it, so the adapter's list is backed by
            // the array held at this moment.
            typeAdapter = new BookTitleAdapter(getActivity(), Arrays.asList(contentTypes));
            typeAdapter.setClickListener(clickListener);
        }
        // A new layout manager and divider are attached on each call because each call gets a
        // freshly inflated RecyclerView.
        rvSubjectList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvSubjectList.addItemDecoration(
                new DividerBuilder(getActivity())
                        .size(1)
                        .colorResId(R.color.stroke)
                        .build()
        );
        rvSubjectList.setAdapter(typeAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
