/*
 * Default text-editing hook: open4result shows a dialog holding an EditText prefilled with the
 * element's current value. On OK it writes the new text into the element model and builds the
 * result Intent with getResultIntent. It then delivers that Intent as RESULT_OK to the activity's
 * onActivityResult under the given request code. Cancel closes the dialog and returns nothing.
 */
package cn.ixbetec.open.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.EditText;

import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;
import cn.ixbetec.open.api.bean.obj.TFOBookElementModel;
import cn.ixbetec.open.managers.interfaces.IEditTextInterceptor;
import cn.ixbetec.open.model.BookModelCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Edits a text element in a dialog; the new text comes back to the activity's onActivityResult
 * under the request code, with RESULT_OK.
 */
public class DefaultEditTextInterceptor implements IEditTextInterceptor {

    @Override
    public void open4result(final Activity activity, final int requestCode, String elementCurrentFlag,
                            String elementCurrentValue, final TFOBookElementModel elementModel) {
        final EditText editText = new EditText(activity);
        editText.setText(elementCurrentValue);
        new AlertDialog.Builder(activity)
                .setView(editText)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String value = editText.getText().toString();
                        // The model is changed in place before the result is sent, so the caller
                        // receives the already-updated element.
                        elementModel.setElementContent(value);
                        Intent data = getResultIntent(value, Collections.singletonList(value),
                                Collections.singletonList(elementModel));
                        try {
                            // createPendingResult targets this activity's onActivityResult with
                            // requestCode, and send fills in the data and result code.
                            // FLAG_ONE_SHOT lets the pending result fire only once.
                            activity.createPendingResult(requestCode, data, PendingIntent.FLAG_ONE_SHOT)
                                    .send(activity, Activity.RESULT_OK, data);
                        } catch (PendingIntent.CanceledException e) {
                            Log.e("DefaultEditText", "result", e);
                        }
                    }
                })
                .show();
    }

    @Override
    public Intent getResultIntent(String value, List<String> values, List<TFOBookElementModel> elementModels) {
        Intent intent = new Intent();
        intent.putExtra("value", value);
        intent.putStringArrayListExtra("values", new ArrayList<>(values));
        intent.putParcelableArrayListExtra("element_model_list", new ArrayList<>(elementModels));
        // With an empty list, only value, values and an empty element_model_list are set;
        // element_model and content_id are left out.
        if (!elementModels.isEmpty()) {
            intent.putExtra("element_model", (Parcelable) elementModels.get(0));
            // the page of the element, in the book on show
            for (TFOBookContentModel content : BookModelCache.getInstance().getBookModel().getContentList()) {
                for (TFOBookElementModel element : content.getElementList()) {
                    // Elements are matched by id across every page of the cached book. The loops
                    // do not stop at a match, so if the id occurs on several pages, the last page
                    // sets content_id.
                    if (element.getElementId() == elementModels.get(0).getElementId()) {
                        intent.putExtra("content_id", content.getContentId());
                    }
                }
            }
        }
        return intent;
    }
}
