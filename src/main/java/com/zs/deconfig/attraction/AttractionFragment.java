package com.zs.deconfig.attraction;

import android.app.Fragment;

// PLACEHOLDER so that the build compiles; its issue writes the real screen.
public class AttractionFragment extends Fragment {
    public static AttractionFragment newInstance(String category) {
        return new AttractionFragment();
    }
}
