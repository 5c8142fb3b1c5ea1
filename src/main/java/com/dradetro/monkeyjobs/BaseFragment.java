package com.dradetro.monkeyjobs;

import androidx.fragment.app.Fragment;

import com.dradetro.monkeyjobs.helper.Utils;

/**
 * Base of the fragments shown in MainActivity: shows and hides the blocking loader.
 */
public class BaseFragment extends Fragment {

    /**
     * Call only while attached; getActivity() is null otherwise.
     */
    public void showDialog() {
        Utils.showDialog(getActivity());
    }

    public void dismissDialog() {
        Utils.dismissDialog();
    }
}
