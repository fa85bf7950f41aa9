/*
 * Binds AboutFragment's nine view fields to views found by id in the inflated layout, and clears
 * them again on unbind. The constructor looks up each view as required and checks its type, so a
 * missing or mismatched view fails at bind time rather than at first use. The target reference
 * doubles as the "still bound" flag that unbind checks.
 */
package com.gartebex.app.gartebex_shop.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartebex.app.gartebex_shop.R;

public class AboutFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a second unbind is detected.
     */
    private AboutFragment target;

    @UiThread
    public AboutFragment_ViewBinding(AboutFragment target, View source) {
        this.target = target;

        // If the id is absent or the view has the wrong class, this throws with the quoted field
        // name in its message.
        target.checkVersionDoor = Utils.findRequiredViewAsType(source, R.id.check_version_door, "field 'checkVersionDoor'", LinearLayout.class);
        target.companyWebsiteDoor = Utils.findRequiredViewAsType(source, R.id.company_website_door, "field 'companyWebsiteDoor'", LinearLayout.class);
        target.agreementDoor = Utils.findRequiredViewAsType(source, R.id.agreement_door, "field 'agreementDoor'", LinearLayout.class);
        target.telDoor = Utils.findRequiredViewAsType(source, R.id.tel_door, "field 'telDoor'", LinearLayout.class);
        target.textVersionName = Utils.findRequiredViewAsType(source, R.id.version_name, "field 'textVersionName'", TextView.class);
        target.versionStatus = Utils.findRequiredViewAsType(source, R.id.version_status, "field 'versionStatus'", TextView.class);
        target.appLogo = Utils.findRequiredViewAsType(source, R.id.app_logo, "field 'appLogo'", ImageView.class);
        target.appName = Utils.findRequiredViewAsType(source, R.id.app_name, "field 'appName'", TextView.class);
        target.qrcodeDoor = Utils.findRequiredViewAsType(source, R.id.qrcode_door, "field 'qrcodeDoor'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AboutFragment target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropped before the fields are cleared, so the binding no longer holds the fragment.
        this.target = null;

        target.checkVersionDoor = null;
        target.companyWebsiteDoor = null;
        target.agreementDoor = null;
        target.telDoor = null;
        target.textVersionName = null;
        target.versionStatus = null;
        target.appLogo = null;
        target.appName = null;
        target.qrcodeDoor = null;
    }
}
