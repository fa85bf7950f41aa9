/*
 * Coupon create-and-edit screen: a form collects type, amount, threshold, dates, count, per-user
 * limit, validity days and theme, checks them in order and posts them as a string map through
 * CouponService. The coupon_id argument read in init picks the mode: zero builds an editable add
 * form whose button submits, while non-zero loads the coupon through loadData and updateView,
 * shows every field read-only, and turns the button into an enable/disable toggle.
 * currentTypeIndex, set by the type popup, drives the amount input filter, and the couponRmb
 * watcher keeps the typed amount in shape.
 */
package com.gartebex.app.gartebex_shop.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.gartebex.app.common.bean.Result;
import com.gartebex.app.common.fragment.BaseFragment;
import com.gartebex.app.common.tool.Options;
import com.gartebex.app.common.tool.Request;
import com.gartebex.app.common.util.DecimalInputFilter;
import com.gartebex.app.gartebex_shop.R;
import com.gartebex.app.gartebex_shop.activity.ShopSettingsActivity;
import com.gartebex.app.gartebex_shop.bean.Coupon;
import com.gartebex.app.gartebex_shop.service.CouponService;
import com.gartebex.app.gartebex_shop.tool.ViewTool;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.popup.QMUIListPopup;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class CouponEditFragment extends BaseFragment {
    @BindView(R.id.start_date_choose)
    TextView startDateChoose;
    @BindView(R.id.end_date_choose)
    TextView endDateChoose;
    @BindView(R.id.coupon_type_choose)
    LinearLayout couponTypeChoose;
    @BindView(R.id.coupon_type_text)
    TextView couponTypeText;
    @BindView(R.id.coupon_rmb)
    EditText couponRmb;
    @BindView(R.id.coupon_count)
    EditText couponCount;
    @BindView(R.id.coupon_limit)
    EditText couponLimit;
    @BindView(R.id.submit_door)
    Button submitDoor;
    @BindView(R.id.coupon_option_out)
    LinearLayout couponOptionOut;
    @BindView(R.id.coupon_option)
    EditText couponOption;
    @BindView(R.id.coupon_rmb_text)
    TextView couponRmbText;
    @BindView(R.id.coupon_theme)
    EditText couponTheme;
    @BindView(R.id.count_text)
    TextView countText;
    @BindView(R.id.valid_days_group)
    RadioGroup validDaysGroup;
    @BindView(R.id.valid_days)
    EditText editValidDays;
    @BindView(R.id.valid_days_text)
    TextView validDaysText;

    /**
     * Host activity cast in init; supplies the header title, shop id, date picker context and
     * navigation back to the coupon list.
     */
    ShopSettingsActivity activity;
    /**
     * Coupon fetched by loadData; only set in edit mode, and updateView and updateStatus read it.
     */
    private Coupon coupon;
    /**
     * Zero means add mode; any other value is the id of the coupon being edited.
     */
    private int couponId;
    private QMUIListPopup mListPopup;
    private List<String> couponTypeList;
    /**
     * Index into couponTypeList: 0 cut, 1 full-cut, 2 discount; the add form starts as a cut
     * coupon.
     */
    private int currentTypeIndex = 0;

    /**
     * Amount text from just before the latest edit, which the watcher restores when an edit breaks
     * the discount rules.
     */
    private String preStr = null;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_coupon_edit;
    }

    @Override
    public void init() {
        activity = (ShopSettingsActivity) getActivity();
        // With no arguments couponId stays 0, so the screen opens in add mode.
        if (getArguments() != null) {
            couponId = getArguments().getInt("coupon_id");
        }
    }

    /**
     * Tells BaseFragment to load data only in edit mode, where there is an id to fetch.
     */
    @Override
    public boolean loadDataAutomatic() {
        return couponId != 0;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Edit mode greys the type row and hides its second child; no click listener is attached,
        // so the type cannot be changed. The early return skips every add-mode listener below.
        if (couponId != 0) {
            activity.setHeaderTitle(R.string.edit_coupon);

            ((TextView) couponTypeChoose.getChildAt(0)).setTextColor(getColorByRes(R.color.black));
            couponTypeChoose.getChildAt(1).setVisibility(View.GONE);
            couponTypeChoose.setBackgroundResource(R.drawable.border_top_bottom_lightgray);

            countText.setText(R.string.last_count);

            // In edit mode the button toggles the coupon's status rather than submitting the form.
            submitDoor.setOnClickListener(v -> updateStatus());

            return;
        }

        activity.setHeaderTitle(R.string.add_coupon);

        couponTypeChoose.setOnClickListener(v -> {
            // The list is built on the first tap only; its order must match the index cases in the
            // switch below and in setRmbOptions.
            if (couponTypeList == null) {
                couponTypeList = new ArrayList<>();
                couponTypeList.add(getString(R.string.coupon_type_cut));
                couponTypeList.add(getString(R.string.coupon_type_full_cut));
                couponTypeList.add(getString(R.string.coupon_type_discount));
            }
            ArrayAdapter adapter = new ArrayAdapter<>(getActivity(), R.layout.simple_list_item, couponTypeList);
            mListPopup = new QMUIListPopup(getContext(), 2, adapter);
            // The popup is 250 by 200 dp; picking the type already shown just closes it.
            mListPopup.create(QMUIDisplayHelper.dp2px(getContext(), 250), QMUIDisplayHelper.dp2px(getContext(), 200), (adapterView, view, position, id) -> {
                mListPopup.dismiss();

                if (position == currentTypeIndex) {
                    return;
                }

                currentTypeIndex = position;

                // Only full-cut shows the threshold row; discount relabels the amount as a rate.
                switch (position) {
                    case 0:
                        couponRmbText.setText(R.string.cut_rmb);
                        couponOptionOut.setVisibility(View.GONE);
                        break;
                    case 1:
                        couponRmbText.setText(R.string.cut_rmb);
                        couponOptionOut.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        couponRmbText.setText("打几折");
                        couponOptionOut.setVisibility(View.GONE);
                        break;
                }
                // The amount is cleared because the new type gets a different filter and a value
                // valid for one type may break the other's range.
                couponRmb.setText("");
                couponTypeText.setText(couponTypeList.get(position));

                setRmbOptions();
            });
            mListPopup.setAnimStyle(3);
            mListPopup.setPreferredDirection(0);
            mListPopup.show(v);
        });
        // Each setText in this watcher runs the watcher again on the new text, so every correction
        // is checked a second time.
        couponRmb.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                preStr = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                if (str.length() == 0)
                    return;
                // Drops a leading zero not followed by a point, e.g. "05" becomes "5", then puts
                // the cursor one place before the old length.
                if (str.length() == 2 && str.charAt(0) == '0' && str.charAt(1) != '.' && preStr != null) {
                    couponRmb.setText(str.substring(1, str.length()));
                    if (preStr.length() == 0)
                        couponRmb.setSelection(0);
                    else
                        couponRmb.setSelection(preStr.length() - 1);
                }

                // A trailing ".0" is removed, e.g. "8.0" becomes "8".
                if (str.endsWith(".0")) {
                    couponRmb.setText(str.replace(".0", ""));
                }

                String typeText = couponTypeText.getText().toString();
                // A discount of 10 or more, or longer than three characters, e.g. "9.55", puts
                // back the previous text.
                if (typeText.equals(getString(R.string.coupon_type_discount))
                        && (Float.parseFloat(str) >= 10 || str.length() > 3)
                        && preStr != null) {
                    couponRmb.setText(preStr);
                    if (preStr.length() == 0)
                        couponRmb.setSelection(0);
                    else
                        couponRmb.setSelection(preStr.length() - 1);
                }
            }
        });
        // The add form starts with the cut-coupon filter, because currentTypeIndex is 0.
        setRmbOptions();
        // The threshold takes whole numbers only, up to 999.
        couponOption.setFilters(new InputFilter[]{(new DecimalInputFilter(getContext())).setAllowPointer(false).setMaxValue(999)});

        startDateChoose.setOnClickListener(v -> selectDate(startDateChoose));
        endDateChoose.setOnClickListener(v -> selectDate(endDateChoose));

        submitDoor.setOnClickListener(v -> submitData());

        // The "unlimited" radio hides the days field; any other checked radio shows it.
        validDaysGroup.setOnCheckedChangeListener((group, checkedId) -> editValidDays.setVisibility(checkedId == R.id.radio_unlimit ? View.GONE : View.VISIBLE));
    }

    /**
     * Discount (index 2) allows up to 10 with one decimal place; cut and full-cut allow whole
     * numbers up to 999.
     */
    private void setRmbOptions() {
        boolean isDiscount = currentTypeIndex == 2;
        int maxValue = isDiscount ? 10 : 999;
        int pointerLength = isDiscount ? 1 : 0;
        couponRmb.setFilters(new InputFilter[]{(new DecimalInputFilter(getContext())).setMaxValue(maxValue).setPointerLength(pointerLength).setAllowPointer(isDiscount)});
    }

    /**
     * Checks the fields in a fixed order, stops with a toast at the first failure, and builds the
     * request map only after all checks pass.
     */
    private void submitData() {
        //检查数据
        String type = couponTypeText.getText().toString();
        String option = couponRmb.getText().toString();
        if (option.length() == 0) {
            if (!type.equals(getResources().getString(R.string.coupon_type_discount)))
                toast("抵扣金额不能为空");
            else
                toast("打几折不能为空");
            return;
        }
        // A trailing point such as "12." is rejected.
        if (option.endsWith("."))
        {
            toast("请输入合法数字");
            return;
        }
        //满减要多输入使用规则
        String couponOp = couponOption.getText().toString();
        if(couponOp.length() == 0 && type.equals(getString(R.string.coupon_type_full_cut)))
        {
            toast("使用规则不能为空");
            return;
        }

        //检查日期是否合法
        Date startDate = null,endDate = null;
        // A ParseException here is only logged and checking goes on, so the later checks still
        // catch dates that were never chosen.
        try {
            startDate = sdf.parse(startDateChoose.getText().toString());
            endDate = sdf.parse(endDateChoose.getText().toString());
            if(!startDate.before(endDate)){
                toast("有效日期必须大于使用日期");
                return;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        //满减要拼接option字段
        if(type.equals(getString(R.string.coupon_type_full_cut)))
        {
            // Full-cut packs threshold and amount into one value, e.g. threshold 100 and cut 20
            // give "100,20"; updateView splits it again.
            option = couponOp + "," + option;
        }


        String count = couponCount.getText().toString();
        if (count.length() == 0) {
            toast("发放数量不能为空");
            return;
        }
        String limit = couponLimit.getText().toString();
        if (limit.length() == 0) {
            toast("每人限领数量不能为空");
            return;
        }
        String couponType = null;
        // Maps the shown type label to the one-letter code sent as "type"; if the label matches
        // none of the three cases, couponType stays null.
        switch (couponTypeText.getText().toString()) {
            case "抵用券":
                couponType = "c";
                break;
            case "满减券":
                couponType = "f";
                break;
            case "打折券":
                couponType = "d";
                break;
        }

        String startDateText = startDateChoose.getText().toString();
        if (startDateText.equals(getResources().getString(R.string.click_choose))) {
            toast("请选择使用日期");
            return;
        }

        String endDateText = endDateChoose.getText().toString();
        if (endDateText.equals(getResources().getString(R.string.click_choose))) {
            toast("请选择有效日期");
            return;
        }

        Map<String, String> map = new HashMap<>();
        int validRadioId = validDaysGroup.getCheckedRadioButtonId();
        // valid_days is sent only when the limited radio is checked; otherwise the key is left
        // out.
        if (validRadioId == R.id.radio_limit) {
            String validDays = editValidDays.getText().toString();
            if (validDays == null || validDays.length() == 0) {
                toast("请输入有效期");
                return;
            }
            map.put("valid_days", validDays);
        }

        map.put("start_date", startDateText);
        map.put("end_date", endDateText);
        map.put("count", count);
        map.put("limit", limit);
        map.put("type", couponType);
        map.put("option", option);
        String theme = couponTheme.getText().toString();
        // theme is sent only when text was entered.
        if (theme.length() > 0) {
            map.put("theme", theme);
        }
        // A new coupon is tied to the shop; an edit carries the coupon id instead.
        if (couponId == 0) {
            map.put("shop_id", String.valueOf(activity.getShopId()));
        } else {
            map.put("coupon_id", String.valueOf(couponId));
        }
        submitData(map);
    }

    /**
     * EditText is a subclass of TextView, so an EditText passes through both branches; a
     * RadioGroup disables each child but not the group.
     */
    private void disableView(View v) {
        if (v instanceof EditText) {
            EditText editText = (EditText) v;
            editText.setEnabled(false);
            editText.setTextColor(getColorByRes(R.color.black));
        }
        if (v instanceof TextView) {
            TextView textView = (TextView) v;
            textView.setEnabled(false);
            textView.setTextColor(getColorByRes(R.color.black));
        }
        if (v instanceof RadioGroup) {
            RadioGroup radioGroup = (RadioGroup) v;
            for (int i = 0; i < radioGroup.getChildCount(); i++) {
                radioGroup.getChildAt(i).setEnabled(false);
            }
        }
    }

    /**
     * Tag under which the fetch call is registered with addRequest.
     */
    private final String TAG_GET_COUPON_DATA = getRandomTag();

    @Override
    public void loadData() {
        // On success the coupon is stored and pushed into the form by updateView.
        new Request<Coupon>(getContext(), "获取优惠券信息") {
            @Override
            public void onSuccess(Coupon data, int code, String message) {
                coupon = data;
                updateView();
            }

            @Override
            public Call<Result<Coupon>> getRequest() {
                Call<Result<Coupon>> call = getTokenService(CouponService.class).get(couponId);
                addRequest(call, TAG_GET_COUPON_DATA);
                return call;
            }
        }.options((new Options()).showLoading()).execute();
    }

    /**
     * Shared "yyyy-MM-dd" format that submitData uses to compare the two chosen dates.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Both pickers start from the chosen start date, or from today if none is chosen, and allow
     * dates up to one year after that base.
     */
    private void selectDate(TextView selectedDate) {
        // Hides the soft keyboard first so it does not cover the picker.
        ViewTool.closeInput(getContext(), getView());
        String startDateText = startDateChoose.getText().toString();
        Calendar calendar = Calendar.getInstance();

        if (!startDateText.equals(getString(R.string.click_choose))) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date = null;
            // Both branches parse the start date, so the end picker is also bounded from the start
            // date.
            if (selectedDate.getId() == R.id.start_date_choose) {
                try {
                    date = sdf.parse(startDateText);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    date = sdf.parse(startDateChoose.getText().toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // An unparsable date keeps today as the base
            if (date != null) {
                calendar.setTime(date);
            }
        }

        // Cloned so that moving the upper bound one year ahead leaves the lower bound and the
        // start date unchanged.
        Calendar yearAfter = (Calendar) calendar.clone();
        yearAfter.add(Calendar.YEAR, 1);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        TimePickerBuilder timePicker = new TimePickerBuilder(activity, (date, v) -> {
            // The picked date is written back in the same "yyyy-MM-dd" form that submitData
            // parses.
            selectedDate.setText(simpleDateFormat.format(date));
        })
                .setTitleText("日期选择")
                .setTitleColor(getColorByRes(R.color.lightGray))
                .setDate(calendar)
                .setRangDate(calendar, yearAfter);

        timePicker.build().show();
    }

    /**
     * Tag under which the status-toggle call is registered with addRequest.
     */
    private final String TAG_UPDATE_STATUS = getRandomTag();

    /**
     * Sends the form fields. On success it leaves the screen and reloads the coupon list.
     */
    private void submitData(Map<String, String> map) {
        // The progress label shows add or modify according to couponId; dataNullable lets a reply
        // with no data still reach onSuccess.
        new Request(getContext(), couponId == 0 ? "添加" : "修改") {
            @Override
            public void onSuccess(Object o, int code, String message) {
                if (code == 200) {
                    success(message, dialog -> {
                        activity.goBack();
                        activity.getFragment(CouponSettingsFragment.class).reloadData();
                    });
                } else {
                    error(message);
                }
            }

            @Override
            public Call<Result> getRequest() {
                return getTokenService(CouponService.class).add(map);
            }
        }.options(new Options().showLoading().dataNullable()).execute();
    }

    /**
     * Fills the form from the fetched coupon and, in edit mode, locks every field.
     */
    private void updateView() {
        couponCount.setText(String.valueOf(coupon.getCount()));
        couponLimit.setText(coupon.getLimit());
        startDateChoose.setText(coupon.getStartDate());
        endDateChoose.setText(coupon.getEndDate());
        // A missing theme is shown as a placeholder word.
        couponTheme.setText(coupon.getTheme() == null ? "无" : coupon.getTheme());

        //有效期不是0
        if (coupon.getValidDays() != 0) {
            validDaysGroup.check(R.id.radio_limit);
            editValidDays.setText(String.valueOf(coupon.getValidDays()));
        }

        updateCouponStatus();
        switch (coupon.getType()) {
            case "c":
                couponRmb.setText(coupon.getOption());
                couponTypeText.setText(R.string.coupon_type_cut);
                break;
            case "f":
                // A two-part option fills threshold and amount; any other shape shows threshold
                // "0" and the whole option as the amount.
                String[] arr = coupon.getOption().split(",");
                if(arr.length == 2)
                {
                    couponOption.setText(arr[0]);
                    couponRmb.setText(arr[1]);

                }
                else
                {
                    couponOption.setText("0");
                    couponRmb.setText(coupon.getOption());
                }

                couponTypeText.setText(R.string.coupon_type_full_cut);

                couponOptionOut.setVisibility(View.VISIBLE);
                break;
            case "d":
                couponRmbText.setText("打几折");
                couponRmb.setText(coupon.getOption());
                couponTypeText.setText(R.string.coupon_type_discount);
                break;
        }

        if (couponId != 0) {
            disableView(startDateChoose);
            disableView(endDateChoose);
            disableView(couponRmb);
            disableView(couponCount);
            disableView(couponLimit);
            disableView(couponTheme);
            disableView(couponOption);
            validDaysGroup.setVisibility(View.GONE);
            validDaysText.setVisibility(View.VISIBLE);

            // Read-only summary: 0 shows the unlimited text, and 7, for example, shows a seven-day
            // limit.
            validDaysText.setText(coupon.getValidDays() == 0 ? "无限制" : ("限" + coupon.getValidDays() + "日内使用"));
            disableView(validDaysText);
        }
    }

    /**
     * Status 0 shows the enable label on a light-blue button; any other status shows the disable
     * label on a red one.
     */
    private void updateCouponStatus() {
        String text = coupon.getStatus() == 0 ? "启用" : "停用";
        int resId = coupon.getStatus() == 0 ? R.drawable.button_lightblue_radius_selector : R.drawable.button_red_selector;
        submitDoor.setText(text);
        submitDoor.setBackgroundResource(resId);
    }

    /**
     * Sends the opposite status (0 becomes 1, anything else becomes 0) and on code 200 stores it
     * and redraws the button; other codes show the error and keep the old status.
     */
    private void updateStatus() {
        if (couponId == 0) return;

        int status = coupon.getStatus() == 0 ? 1 : 0;
        new Request(getContext(), "修改") {
            @Override
            public void onSuccess(Object o, int code, String message) {
                if (code == 200) {
                    toast(message);
                    coupon.setStatus(status);
                    updateCouponStatus();
                } else {
                    error(message);
                }
            }

            @Override
            public Call<Result> getRequest() {
                Call<Result> call = getTokenService(CouponService.class).updateStatus(couponId, status);
                addRequest(call, TAG_UPDATE_STATUS);
                return call;
            }
        }.options(new Options().showLoading().dataNullable()).execute();
    }

}
