/*
 * Connects the image and delete button views of one image-picker cell to
 * ImageChooseListAdapter.ViewHolder, and clears them on unbind. Unbinding a second time throws.
 */
package com.gartebex.app.gartebex_shop.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartebex.app.gartebex_shop.R;

public class ImageChooseListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ImageChooseListAdapter.ViewHolder target;

    @UiThread
    public ImageChooseListAdapter$ViewHolder_ViewBinding(ImageChooseListAdapter.ViewHolder target, View source) {
        this.target = target;

        // Both views must exist with the ImageView type, or the lookup throws with the field name.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
        target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnDelete'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImageChooseListAdapter.ViewHolder target = this.target;
        // Nulling target before clearing the fields is what makes any later unbind call fail at
        // this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.btnDelete = null;
    }
}
