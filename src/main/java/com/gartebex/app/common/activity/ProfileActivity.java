/*
 * Edits the avatar and the username. Both go through save(), which posts the change and, on code
 * 200, runs a callback that updates the matching local greenDAO row before returning a result
 * code. An avatar is first uploaded with ObsUtil on a background thread, and its returned URL is
 * what gets saved. Result code 1 means the avatar changed and 2 means the username changed.
 */
package com.gartebex.app.common.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;

import com.gartebex.app.common.bean.Result;
import com.gartebex.app.common.entity.User;
import com.gartebex.app.common.entity.UserProfile;
import com.gartebex.app.common.greendao.DaoSession;
import com.gartebex.app.common.other.MyApplication;
import com.gartebex.app.common.service.ProfileService;
import com.gartebex.app.common.tool.Options;
import com.gartebex.app.common.tool.Request;
import com.gartebex.app.common.util.GlideTool;
import com.gartebex.app.common.util.ObsUtil;
import com.gartebex.app.gartebex_shop.R;
import com.yanzhenjie.album.Album;

import java.io.File;

import retrofit2.Call;

/**
 * 个人资料: 更换头像(resultCode 1)或用户名(resultCode 2), 同时更新本地保存的用户数据
 */
public class ProfileActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_profile;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ImageView icon = findViewById(R.id.profile_icon);
        // Shows the locally stored avatar, or the default image when loading fails.
        GlideTool.loadWithError(this, icon, MyApplication.getInstances().getUserProfile().getIcon(), R.drawable.icon_user_header_default);
        // Single choice means the picker returns one file, so the first entry is the chosen image.
        icon.setOnClickListener(v -> Album.image(this).singleChoice()
                .onResult(files -> uploadIcon(files.get(0).getPath())).start());
        EditText username = findViewById(R.id.profile_username);
        username.setText(MyApplication.getInstances().getLoginUser().getUsername());
        findViewById(R.id.profile_save).setOnClickListener(v -> {
            // The name is trimmed before it is sent, and the same trimmed value is stored locally.
            String name = username.getText().toString().trim();
            save(getTokenService(ProfileService.class).updateUsername(name), 2, () -> {
                DaoSession session = MyApplication.getInstances().getDaoSession();
                // The first row of the local user table is treated as the logged-in user.
                User user = session.getUserDao().loadAll().get(0);
                user.setUsername(name);
                session.getUserDao().update(user);
            });
        });
    }

    private void uploadIcon(String path) {
        // This tip stays up during the upload; error() replaces it through the single tip slot.
        loading(R.string.uploading_image);
        // The upload blocks, so it runs on its own thread, and the result is posted back to the UI
        // thread because dialogs and the request touch views.
        new Thread(() -> {
            ObsUtil.Result result = ObsUtil.uploadFile(new File(path), null);
            runOnUiThread(() -> {
                // A non-null error message means the upload failed, and no profile request is
                // sent.
                if (result.getErrorMessage() != null) {
                    error(result.getErrorMessage());
                    return;
                }
                save(getTokenService(ProfileService.class).updateIcon(result.getUrl()), 1, () -> {
                    DaoSession session = MyApplication.getInstances().getDaoSession();
                    // The local profile row is looked up by key 1.
                    UserProfile profile = session.getUserProfileDao().load(1L);
                    profile.setIcon(result.getUrl());
                    session.getUserProfileDao().update(profile);
                });
            });
        }).start();
    }

    /**
     * 提交修改, 成功后更新本地数据并以resultCode返回
     */
    private void save(Call<Result> call, int resultCode, Runnable store) {
        new Request(this, "修改资料") {
            @Override
            public Call<Result> getRequest() {
                return call;
            }

            @Override
            public void onSuccess(Object data, int code, String message) {
                // Any code other than 200 shows an error dialog and leaves both the local data and
                // the screen unchanged.
                if (code != 200) {
                    error(message);
                    return;
                }
                // Local data is written only after the server accepted the change, and setResult
                // comes before finish so the caller receives the code.
                store.run();
                toast(message);
                setResult(resultCode);
                finish();
            }
        }.options(new Options().showLoading().dataNullable()).execute();
    }
}
