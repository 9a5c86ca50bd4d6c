/*
 * Supplies a pager with fragments taken from a list given at construction, and tracks which
 * fragment instances the pager has actually attached, keyed by position. instantiateItem records
 * whatever instance the base adapter returns, and destroyItem drops it, so getFragment only
 * answers for live pages. The page count comes from the fragments list and titles come from a
 * parallel list indexed by the same position.
 */
package legato.com.sasa.membership.Adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentTabAdapter extends FragmentStatePagerAdapter {

    Context context;
    ArrayList<Fragment> fragments;
    ArrayList<String> titles;
    LayoutInflater inflater;
    /**
     * Cache of the fragments will be kept here.
     */
    SparseArray<Fragment> fragmentCache = new SparseArray<>();

    /**
     * Leaves titles null, so getPageTitle works only with adapters built through the four-argument
     * constructor.
     */
    public FragmentTabAdapter(Context context, FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.context = context;
        this.fragments = fragments;
        inflater = LayoutInflater.from(context);
    }

    public FragmentTabAdapter(Context context, FragmentManager fm, ArrayList<Fragment> fragments, ArrayList<String> titles) {
        super(fm);
        this.context = context;
        this.fragments = fragments;
        this.titles = titles;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base adapter may return a fragment it restored from saved state instead of calling
        // getItem, so the cache stores the returned instance rather than fragments.get(position).
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragmentCache.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The entry is removed before the base call so that getFragment never hands out a fragment
        // that is being torn down.
        fragmentCache.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * Returns null for any position the pager has not instantiated yet or has already destroyed,
     * such as pages far from the current one.
     */
    public Fragment getFragment(int position) {
        return fragmentCache.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles list must have an entry for every position up to getCount()-1.
        return titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
