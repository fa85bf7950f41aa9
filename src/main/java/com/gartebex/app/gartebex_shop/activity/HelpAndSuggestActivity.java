/*
 * Lets a user send a text suggestion. BaseActivity supplies the layout through getLayoutId and
 * calls initView, which sets the status bar, title and back button. The submit click checks the
 * text length and then calls submitData. That method sends the text through the token-backed
 * AppService, shows a loading indicator, and reports the result according to the action code
 * returned.
 */
package com.gartebex.app.gartebex_shop.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.gartebex.app.common.activity.BaseActivity;
import com.gartebex.app.common.bean.Result;
import com.gartebex.app.common.service.AppService;
import com.gartebex.app.common.tool.Options;
import com.gartebex.app.common.tool.Request;
import com.gartebex.app.common.util.StatusBarUtil;
import com.gartebex.app.gartebex_shop.R;

import retrofit2.Call;

/**
 * 帮助反馈
 */
public class HelpAndSuggestActivity extends BaseActivity {

    @BindView(R.id.go_back)
    ImageView goBack;
    @BindView(R.id.header_title)
    TextView headerTitle;
    @BindView(R.id.submit_door)
    Button submitDoor;
    @BindView(R.id.suggest_content)
    EditText suggestContent;

    /**
     * This tag is fixed once, when the field is set up, and the submit call is registered under it
     * in addRequest.
     */
    private final String TAG_SUBMIT = getRandomTag();

    @Override
    public void initView(Bundle savedInstanceState) {
        StatusBarUtil.transparencyBar(this, R.color.blue);

        HelpAndSuggestActivity activity = this;

        goBack.setOnClickListener(view -> activity.finish());

        headerTitle.setText(R.string.help_and_suggest);

        submitDoor.setOnClickListener(view -> {
            String suggest = suggestContent.getText().toString();
            // The bounds are inclusive: 9 characters are rejected, 10 and 50 are accepted, and 51
            // is rejected. Empty input is rejected too. The length counts UTF-16 chars, with no
            // trimming.
            if (suggest.length() < 10 || suggest.length() > 50) {
                toast("字数不符合规定");
                return;
            }
            submitData(suggest);
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_help_and_suggest;
    }

    private void submitData(String content) {
        new Request(this, "提交") {
            @Override
            public void onSuccess(Object o, int actionCode, String message) {
                // Only the action code decides the outcome: 200 means success, 401 shows an info
                // notice, and any other code shows the server's message as an error.
                if (actionCode == 200) {
                    success("提交成功，感谢您的建议");
                } else if (actionCode == 401) {
                    info("每天只能提交一次");
                } else {
                    error(message);
                }
            }

            @Override
            public Call<Result> getRequest() {
                // The call goes through the token-backed service and is registered under
                // TAG_SUBMIT before Request executes it.
                Call<Result> request = getTokenService(AppService.class).suggest(content, "app_shop");
                addRequest(request, TAG_SUBMIT);
                return request;
            }
        }.options(new Options().showLoading().dataNullable()).execute();
    }
}
