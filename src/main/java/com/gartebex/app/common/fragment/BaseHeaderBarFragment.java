/*
 * Wraps the subclass's content layout in a header bar by overriding createView. It inflates
 * fragment_header_bar, puts getContentViewId()'s layout into its content slot, sets the title and
 * the back action, and adds at most one right-side button. When the host is a
 * BaseHeaderBarActivity, the host also styles the bar and handles back. The title view is found
 * during createView, so setHeaderTitle works only once the view exists.
 */
package com.gartebex.app.common.fragment;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartebex.app.common.activity.BaseHeaderBarActivity;
import com.gartebex.app.gartebex_shop.R;

/**
 * 功能:带标题栏的Fragment. Its view is a header bar (back button, getHeaderTitle(), and the
 * optional getHeaderImageButton() or getHeaderTextButton() on the right) above the content layout.
 */
public abstract class BaseHeaderBarFragment extends BaseFragment {

    private TextView headerTitle;

    @Override
    View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_header_bar, container, false);
        // With attachToRoot true, the content is added straight into the fragment_content
        // container, under the header.
        inflater.inflate(getContentViewId(), view.findViewById(R.id.fragment_content), true);
        headerTitle = view.findViewById(R.id.header_bar_title);
        // A title of 0 leaves the header title as the layout defines it.
        if (getHeaderTitle() != 0) {
            headerTitle.setText(getHeaderTitle());
        }
        // The header's back button calls the host's onKeyBack. This differs from
        // BaseFragment.finish, which calls goBack.
        view.findViewById(R.id.header_back).setOnClickListener(v -> {
            if (getActivity() instanceof BaseHeaderBarActivity) {
                ((BaseHeaderBarActivity) getActivity()).onKeyBack();
            } else {
                getActivity().finish();
            }
        });
        LinearLayout end = view.findViewById(R.id.header_end);
        View button = getHeaderImageButton();
        // The image button takes priority. A text button is used only when no image button is
        // given, so at most one button is added.
        if (button == null) {
            button = getHeaderTextButton();
        }
        if (button != null) {
            end.addView(button);
        }
        // The host styles the bar here, since the fragment inflates its own header rather than
        // using the activity's.
        if (getActivity() instanceof BaseHeaderBarActivity) {
            ((BaseHeaderBarActivity) getActivity()).styleHeaderBar(view.findViewById(R.id.header_bar));
        }
        return view;
    }

    /**
     * This default does nothing, so header-only subclasses do not need an initView of their own.
     */
    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    /**
     * @return the title's string resource, or 0 for none
     */
    public int getHeaderTitle() {
        return 0;
    }

    public void setHeaderTitle(@StringRes int title) {
        // headerTitle is assigned in createView, so this must not be called before the view is
        // made.
        headerTitle.setText(title);
    }

    public ImageView getHeaderImageButton() {
        return null;
    }

    public TextView getHeaderTextButton() {
        return null;
    }
}
