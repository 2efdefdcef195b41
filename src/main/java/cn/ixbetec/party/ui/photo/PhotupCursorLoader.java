package cn.ixbetec.party.ui.photo;

import android.content.Context;
import android.content.CursorLoader;
import android.net.Uri;

/**
 * CursorLoader over the media store that reloads on content changes only when asked to; the picker
 * reloads itself after a capture instead.
 */
public class PhotupCursorLoader extends CursorLoader {

    private final boolean mRequeryOnChange;

    public PhotupCursorLoader(Context context, Uri uri, String[] projection, String selection,
                              String[] selectionArgs, String sortOrder, boolean requeryOnChange) {
        super(context, uri, projection, selection, selectionArgs, sortOrder);
        mRequeryOnChange = requeryOnChange;
    }

    @Override
    public void onContentChanged() {
        if (mRequeryOnChange) {
            super.onContentChanged();
        }
    }
}
