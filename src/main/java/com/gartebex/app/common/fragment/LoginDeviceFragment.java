package com.gartebex.app.common.fragment;

import android.support.v4.app.Fragment;

public class LoginDeviceFragment extends Fragment {
}
