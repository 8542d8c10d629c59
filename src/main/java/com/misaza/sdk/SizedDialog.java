/*
 * Dialog that shows a layout centered at a fixed size. Width and height are in dp and converted
 * with HeroUtils.dpToPx, so 300 dp at density 2 gives 600 px.
 */
package com.misaza.sdk;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

public class SizedDialog extends Dialog {

    public SizedDialog(Context context, float width, float height, int layoutId, int theme) {
        super(context, theme);
        setContentView(layoutId);
        Window rootWin = getWindow();
        WindowManager.LayoutParams params = rootWin.getAttributes();
        params.width = HeroUtils.dpToPx(context, width);
        params.height = HeroUtils.dpToPx(context, height);
        params.gravity = Gravity.CENTER;
        rootWin.setAttributes(params);
    }

}
