/*
 * Shows a screen with two choices: the study-book card opens NotebookActivity and the time-book
 * card opens SelectContentTimeActivity. start launches the screen from any Context without extras.
 * onCreate inflates the layout, binds the views, installs the toolbar with an up arrow and then
 * wires both click listeners.
 */
package cn.ixbetec.party.ui.book.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixbetec.party.R;
import cn.ixbetec.party.ui.activities.base.BaseAppCompatActivity;
import cn.ixbetec.party.ui.notebook.NotebookActivity;

import com.github.rayboot.widget.ratioview.RatioRelativeLayout;

/**
 * 选择制作手册或时光书
 */
public class AddBookActivity extends BaseAppCompatActivity {
    public static void start(Context context) {
        Intent intent = new Intent(context, AddBookActivity.class);
        context.startActivity(intent);
    }

    @Bind(R.id.toolbar)
    Toolbar             toolbar;
    @Bind(R.id.rrl_studybook)
    RatioRelativeLayout rrlStudybook;
    @Bind(R.id.rrl_timebook)
    RatioRelativeLayout rrlTimebook;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addbook);
        // Must follow setContentView, because the bound fields are looked up in the inflated
        // layout and the toolbar is used on the next line.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initListeners();
    }

    private void initListeners() {
        rrlStudybook.setOnClickListener(view -> openNotebook(view));
        rrlTimebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes 1 as the type argument; SelectContentTimeActivity decides what that value
                // selects.
                SelectContentTimeActivity.startByType(AddBookActivity.this, 1);
            }
        });
    }


    void openNotebook(View view) {
        NotebookActivity.start(this);
    }
}
