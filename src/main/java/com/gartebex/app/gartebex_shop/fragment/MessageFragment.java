package com.gartebex.app.gartebex_shop.fragment;

import android.support.v4.app.Fragment;

public class MessageFragment extends Fragment {
}
