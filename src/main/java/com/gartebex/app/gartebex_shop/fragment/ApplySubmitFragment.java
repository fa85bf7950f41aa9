/*
 * Lets a shop owner submit a certification application. The owner enters a machine count, picks a
 * per-card amount and sees the resulting deposit; after confirming, the pair is sent together with
 * the shop id from the host ShopSettingsActivity. computeRmb keeps the total in sync: it runs on
 * every edit of the count and after each picker choice, and it reads the amount text, so initView
 * seeds that text first. A notice dialog opens whenever the view is created, and a 200 reply makes
 * submitData tell the ShopSettingsFragment registered under "shop_settings" to update its status.
 */
package com.gartebex.app.gartebex_shop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.gartebex.app.common.activity.BrowserActivity;
import com.gartebex.app.common.bean.Result;
import com.gartebex.app.common.fragment.BaseHeaderBarFragment;
import com.gartebex.app.common.tool.Options;
import com.gartebex.app.common.tool.Request;
import com.gartebex.app.gartebex_shop.R;
import com.gartebex.app.gartebex_shop.activity.ShopSettingsActivity;
import com.gartebex.app.gartebex_shop.service.ApplyService;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;

/**
 * @Description: 申请认证
 */
public class ApplySubmitFragment extends BaseHeaderBarFragment {

    /**
     * These are the picker options and the only values maxCardRmb ever shows. The trailing 元 is
     * stripped before parsing in computeRmb and before sending in submitData, so each entry must
     * be a decimal number followed by 元.
     */
    private List<String> rmbList = Arrays.asList(
        "1元",
        "2元",
        "2.5元",
        "5元",
        "10元",
        "20元"
    );

    private final String TAG_SUBMIT = getRandomTag();

    @BindView(R.id.agreement_door)
    TextView agreementDoor;
    @BindView(R.id.card_rmb_door)
    LinearLayout cardRmbDoor;
    @BindView(R.id.submit_door)
    Button submitDoor;
    @BindView(R.id.max_card_rmb)
    TextView maxCardRmb;
    @BindView(R.id.machine_count)
    EditText machineCount;
    @BindView(R.id.total_rmb)
    TextView totalRmb;

    private ShopSettingsActivity activity;

    @Override
    public void init() {

        activity = (ShopSettingsActivity) getActivity();

    }


    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Seeding the first option matters because computeRmb parses this text, and text with no
        // number would make the BigDecimal constructor throw.
        maxCardRmb.setText(rmbList.get(0));

        machineCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Recomputes on each keystroke, so the total follows the count as it is typed.
                computeRmb();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Builds a one-level picker over rmbList on each click. For a single list only options1
        // matters, and it is the index into rmbList.
        cardRmbDoor.setOnClickListener(x ->
        {
            // 条件选择器
            OptionsPickerView pvOptions = new OptionsPickerBuilder(getContext(), (options1, options2, options3, v) -> {
                //返回的分别是三个级别的选中位置
                maxCardRmb.setText(rmbList.get(options1));
                // The amount changed, so the total must be recomputed here; only edits to the
                // count trigger the watcher.
                computeRmb();
            }).setTitleColor(getColorByRes(R.color.lightGray))
                .setTitleText("金额选择")
                .setContentTextSize(20)//设置滚轮文字大小
                .isRestoreItem(false)//切换时是否还原，设置默认选中第一项。
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setSelectOptions(0)//设置默认选中项
                .build();
            pvOptions.setPicker(rmbList);
            pvOptions.show();


        });

        agreementDoor.setOnClickListener(
            x -> {
                Bundle bundle = new Bundle();
                bundle.putString("href", "http://app.example" + "/page/agreement");
                startActivity(new Intent(getActivity(), BrowserActivity.class).putExtras(bundle));
            }
        );

        submitDoor.setOnClickListener(x -> {
            String machineCount = this.machineCount.getText().toString();
            // Only an empty count is rejected; the amount always has a value because of the
            // default set in initView.
            if (machineCount.length() == 0) {
                toast("请输入机麻数量");
                return;
            }
            new QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle("提示信息")
                .setMessage("确定要提交申请吗？提交之前请检查信息是否填写正确")
                .addAction("取消", (dialog, index) -> dialog.dismiss())
                .addAction("确定", (dialog, index) -> {
                    dialog.dismiss();
                    // The count captured when submit was clicked is sent, while the amount is read
                    // at the moment the dialog is confirmed.
                    submitData(machineCount, this.maxCardRmb.getText().toString());

                })
                .create(R.style.DialogTheme2).show();
        });
    }

    /**
     * 提交认证申请
     */
    private void submitData(String machineCount, String maxCardRmb) {
        new Request(getContext(), "提交") {
            @Override
            public void onSuccess(Object data, int code, String msg) {
                // A success callback can still carry a non-200 code, which is shown as an error.
                // On 200 the settings fragment is looked up by tag, so it must have been added as
                // "shop_settings" and be a ShopSettingsFragment.
                if (code == 200) {
                    ShopSettingsFragment fragment = (ShopSettingsFragment) activity.getSupportFragmentManager().findFragmentByTag("shop_settings");
                    fragment.changeApplyStatus();
                    success(msg);

                } else {
                    error(msg);
                }
            }

            @Override
            public Call<Result> getRequest() {
                // Sends the amount without its 元 suffix; for example, "2.5元" goes out as "2.5".
                Call<Result> request = getTokenService(ApplyService.class).add(activity.getShopId(), machineCount, maxCardRmb.replace("元", ""));
                addRequest(request, TAG_SUBMIT);
                return request;
            }
        }.options(new Options().showLoading().dataNullable()).execute();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The notice appears each time this fragment's view is created, including when it is
        // re-created.
        showInfoDialog();
    }

    /**
     * 计算赔偿保证金总额（机麻数量 * 约牌金额）
     */
    private void computeRmb() {

        String machineCount = ApplySubmitFragment.this.machineCount.getText().toString();
        // An empty field counts as 0. Any other text goes to Integer.parseInt, which throws
        // NumberFormatException on non-digits or on values beyond int range.
        int machineCountNum = machineCount.length() == 0 ? 0 : Integer.parseInt(machineCount);

        // 金额可能带小数（如 2.5元）
        BigDecimal maxCardRmbNum = new BigDecimal(maxCardRmb.getText().toString().replace("元", ""));
        // Example: a count of 3 with "2.5元" gives 7.5. A count of 4 gives 10.0, which
        // stripTrailingZeros turns into 1E+1 and toPlainString prints as 10.
        totalRmb.setText(maxCardRmbNum.multiply(BigDecimal.valueOf(machineCountNum)).stripTrailingZeros().toPlainString());

    }


    private void showInfoDialog() {

        new QMUIDialog.MessageDialogBuilder(getActivity())
            .setTitle("认证说明")
            .setMessage(
                "《示例平台》为防止合作茶楼设备作弊做假，为营造一个更好，更安全，更放心，更有保障的娱乐环境，示例平台特此开通茶楼认证。凡申请此认证的茶楼，需遵守示例平台的各项规定：\n" +
                    "1:提交认证申请的茶楼，需通过公司工作人员的上门检查，检测。\n" +
                    "2:工作人员检查检测设备通过，需缴纳赔偿保证金。\n" +
                    "3:赔偿保证金由（约牌金额大小*麻将机数量）\n" +
                    "4:凡是通过认证的茶楼，被举报作弊做假属实，公司有权将赔偿保证金赔偿给举报用户。\n" +
                    "5:通过认证的茶楼，每台设备上均有公司特制二维码，通过平台扫码确认认证信息。\n" +
                    "6: 通过认证的茶楼，享受公司蓝标特权。"
            )
            .addAction("确定", (dialog, index) -> {
                dialog.dismiss();
            })
            .create(R.style.DialogTheme2).show();


    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_apply_submit;
    }

    @Override
    public int getHeaderTitle() {
        return R.string.apply_submit;
    }

}
