/*
 * Empty abstract base over the AndroidX Fragment, adding no members.
 */
package com.fensazo.watermarks.fragment;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {
}
