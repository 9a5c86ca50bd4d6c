/*
 * Holds the pages of a FragmentPagerAdapter in two parallel lists, fragments and their tab titles,
 * filled through addFragment. Position i returns the i-th fragment and the i-th title, and the
 * page count is the number of fragments.
 */
package legato.com.sasa.membership.Fragment.Login;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class LoginPagerAdapter extends FragmentPagerAdapter {
    List<Fragment> fragments;
    List<String> titles;
    public LoginPagerAdapter(FragmentManager fm) {
        super(fm);
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
    }

    /**
     * Appends to both lists in the same call, so a title's index keeps matching its fragment's
     * index.
     */
    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
