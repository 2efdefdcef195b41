/*
 * Lets the host app supply its own text editor for a book element. open4result starts editing with
 * a request code and the element's current flag and value. getResultIntent packs the edited value,
 * values and element models into an Intent.
 */
package cn.ixbetec.open.managers.interfaces;

import android.app.Activity;
import android.content.Intent;

import cn.ixbetec.open.api.bean.obj.TFOBookElementModel;

import java.util.List;

/**
 * 输入框拦截
 */
public interface IEditTextInterceptor {

    void open4result(Activity activity,
                     int requestCode,
                     String elementCurrentFlag,
                     String elementCurrentValue,
                     TFOBookElementModel elementModel);

    Intent getResultIntent(String value, List<String> values, List<TFOBookElementModel> elementModels);

}
