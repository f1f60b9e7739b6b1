/*
 * Supplies the two tab fragments for the program detail screen, and every tab gets the same
 * program. Position 0 creates a details fragment and position 1 creates a speaker fragment. Each
 * call builds a new instance, as FragmentStatePagerAdapter expects when it re-creates pages. Only
 * positions 0 and 1 yield a fragment, so getCount's tabCount has to fit that range.
 */
package com.zs.deconfig.program;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentStatePagerAdapter;

import com.zs.deconfig.splash.feature_models.ProgramPOJO;

/**
 *  Pager adapter to load the Program detail actviity(comprising 2 tabs) where one tab contains
 *  ProgramDetailsFragment to be called else ProgramSpeakerFragment.
 */

public class ProgramPagerAdapter extends FragmentStatePagerAdapter {

    private int tabCount;
    private ProgramPOJO programPOJO;

    public ProgramPagerAdapter(FragmentManager fm, int tabCount, ProgramPOJO programPOJO) {
        super(fm);
        this.tabCount = tabCount;
        this.programPOJO = programPOJO;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return ProgramDetailsFragment.newInstance(programPOJO);
            case 1:
                return ProgramSpeakerFragment.newInstance(programPOJO);
            default:return null;
        }

    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
