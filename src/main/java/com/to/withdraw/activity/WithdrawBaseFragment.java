package com.to.withdraw.activity;

import androidx.fragment.app.Fragment;

/**
 * Base of the withdraw screens' pages.
 */
public class WithdrawBaseFragment extends Fragment {
}
