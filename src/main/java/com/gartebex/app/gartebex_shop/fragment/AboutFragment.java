/*
 * Builds the About screen inside the settings activity. initView shows the app logo, the app name
 * and the installed version name, and wires each row to an action: a version check, the company
 * website, the agreement page, the phone dialer and a QR download fragment. loadData then asks the
 * server for the latest version and reveals the status label when the server's name differs from
 * the installed one. The click listeners depend on init having cast the host activity first.
 */
package com.gartebex.app.gartebex_shop.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gartebex.app.common.bean.Result;
import com.gartebex.app.common.entity.Version;
import com.gartebex.app.common.fragment.BaseHeaderBarFragment;
import com.gartebex.app.common.fragment.ScanDownLoadFragment;
import com.gartebex.app.common.service.AppService;
import com.gartebex.app.common.tool.Options;
import com.gartebex.app.common.tool.Request;
import com.gartebex.app.common.util.UrlTool;
import com.gartebex.app.common.util.VersionTool;
import com.gartebex.app.common.util.WebViewTool;
import com.gartebex.app.gartebex_shop.R;
import com.gartebex.app.gartebex_shop.activity.SettingsActivity;

import retrofit2.Call;

public class AboutFragment extends BaseHeaderBarFragment {
    @BindView(R.id.check_version_door)
    LinearLayout checkVersionDoor;
    @BindView(R.id.company_website_door)
    LinearLayout companyWebsiteDoor;
    @BindView(R.id.agreement_door)
    LinearLayout agreementDoor;
    @BindView(R.id.tel_door)
    LinearLayout telDoor;
    @BindView(R.id.version_name)
    TextView textVersionName;
    @BindView(R.id.version_status)
    TextView versionStatus;
    @BindView(R.id.app_logo)
    ImageView appLogo;
    @BindView(R.id.app_name)
    TextView appName;
    @BindView(R.id.qrcode_door)
    LinearLayout qrcodeDoor;

    /**
     * Installed version name, read in initView and compared in onSuccess; if it stays null, equals
     * returns false and the label is shown.
     */
    private String versionName = null;
    /**
     * Created on the first check-version tap and reused by later taps.
     */
    private VersionTool versionTool;

    /**
     * Set in init by a cast, so hosting this fragment in any other activity throws
     * ClassCastException.
     */
    private SettingsActivity activity;

    /**
     * Tag under which the version request is registered through addRequest.
     */
    private final String TAG_DATA = getRandomTag();

    @Override
    public void init() {
        activity = (SettingsActivity) getActivity();
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);

        appLogo.setImageResource(R.drawable.icon_app);
        appName.setText(R.string.app_name);

        versionName = VersionTool.getVersionName(getContext());
        // When no version name is found, the layout's default text stays.
        if (versionName != null) {
            textVersionName.setText(versionName);
        }

        checkVersionDoor.setOnClickListener(v -> {
            if (versionTool == null) {
                versionTool = new VersionTool(getContext());
            }
            versionTool.show().checkNewVersion();
        });

        companyWebsiteDoor.setOnClickListener(v -> WebViewTool.open(activity, "http://app.company.example"));

        agreementDoor.setOnClickListener(v -> WebViewTool.open(activity, UrlTool.getUrl("h5", "data", "agreement")));

        telDoor.setOnClickListener(v -> {
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "00000000000"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        });

        qrcodeDoor.setOnClickListener(v -> activity.addFragment(new ScanDownLoadFragment()));
    }

    @Override
    public void loadData() {
        new Request<Version>(getContext(), "获取更新信息") {
            @Override
            public Call<Result<Version>> getRequest() {
                // Sends the installed version name, with null as the second argument.
                Call<Result<Version>> call = getService(AppService.class).getVersion(VersionTool.getVersionName(AboutFragment.this.getContext()), null);
                addRequest(call, TAG_DATA);
                return call;
            }

            @Override
            public void onSuccess(Version version, int ret, String msg) {
                // The label appears only when a version comes back and its name differs. For
                // example, installed "1.2.0" and server "1.3.0" shows it, while equal names leave
                // it as the layout set it.
                if (version != null && !version.getName().equals(versionName)) {
                    versionStatus.setVisibility(View.VISIBLE);
                }
            }
        }.options(new Options().dataNullable()).execute();
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_about;
    }

    @Override
    public int getHeaderTitle() {
        return R.string.about_gartebex;
    }
}
