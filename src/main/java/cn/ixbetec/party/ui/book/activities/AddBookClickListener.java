package cn.ixbetec.party.ui.book.activities;

import android.view.View;

/**
 * Forwards every click to the static AddBookActivity.onClick along with the activity it was
 * created for.
 */
final class AddBookClickListener implements View.OnClickListener {
  private final AddBookActivity activity;

  private AddBookClickListener(AddBookActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    AddBookActivity.onClick(activity, view);
  }

  public static View.OnClickListener create(AddBookActivity activity) {
    return new AddBookClickListener(activity);
  }
}
