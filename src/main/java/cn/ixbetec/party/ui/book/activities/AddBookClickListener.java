package cn.ixbetec.party.ui.book.activities;

import android.view.View;

/**
 * Forwards every click to AddBookActivity.openNotebook on the activity it was created for.
 */
final class AddBookClickListener implements View.OnClickListener {
  private final AddBookActivity activity;

  private AddBookClickListener(AddBookActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.openNotebook(view);
  }

  public static View.OnClickListener create(AddBookActivity activity) {
    return new AddBookClickListener(activity);
  }
}
