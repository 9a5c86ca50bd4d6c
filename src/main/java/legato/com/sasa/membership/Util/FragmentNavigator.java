/*
 * Drives navigation for one activity: fragment add and replace transactions with optional slide or
 * fade animations, back-stack pops to named points, and detail-screen launches for inbox items and
 * push notifications. One shared instance is re-pointed at the caller's context and
 * FragmentManager on every getInstance call, so later calls act on whichever activity called last.
 * Back-stack entries are named with the tag passed to add or replace. Each pop method then reads
 * the new top entry's name, finds the fragment by that tag and calls its handleBackPress.
 */
package legato.com.sasa.membership.Util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.com.sasa.membership.R;

import legato.com.sasa.membership.Activity.InboxDetailActivity;
import legato.com.sasa.membership.Activity.MainActivity;
import legato.com.sasa.membership.Activity.NewsPromotionDetailActivity;
import legato.com.sasa.membership.Activity.eCouponDetailActivity;
import legato.com.sasa.membership.Fragment.BaseFragment;
import legato.com.sasa.membership.Fragment.Login.VerificationFragment;
import legato.com.sasa.membership.Fragment.Register.ScanVIPCardFragment;
import legato.com.sasa.membership.Fragment.Register.UserRegistrationFragment;
import legato.com.sasa.membership.Model.InboxMessage;
import legato.com.sasa.membership.analytics.AnalyticsHelper;

public class FragmentNavigator {
    private static FragmentNavigator instance;

    private Context context;
    private FragmentManager fragmentManager;

    public FragmentNavigator(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
    }

    /**
     * The constructor is also public, so a separately built navigator is never updated by this
     * method.
     */
    public static FragmentNavigator getInstance(Context context, FragmentManager fragmentManager) {
        if (instance == null) {
            instance = new FragmentNavigator(context, fragmentManager);
        } else {
            instance.setFragmentManager(fragmentManager);
            instance.setContext(context);
        }
        return instance;
    }

    private void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    private void setContext(Context context) {
        this.context = context;
    }

    // 0: slide bottom/top, 1: slide right/left, 2: fade, 4: slide in and out on the same side
    public void applyAnimations(FragmentTransaction fragmentTransaction, int transitionType) {
        // Each four-resource call sets enter, exit, then pop-enter and pop-exit. Type 2 sets only
        // enter and exit, so popping it runs no custom animation, and any other number, such as 3,
        // leaves the transaction unanimated.
        if (transitionType == 0) {
            fragmentTransaction.setCustomAnimations(R.anim.fragment_bottom_slide_in, R.anim.fragment_top_slide_out,
                    R.anim.fragment_top_slide_in, R.anim.fragment_bottom_slide_out);
        } else if (transitionType == 1) {
            fragmentTransaction.setCustomAnimations(R.anim.fragment_right_slide_in, R.anim.fragment_left_slide_out,
                    R.anim.fragment_left_slide_in, R.anim.fragment_right_slide_out);
        } else if (transitionType == 2) {
            fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        } else if (transitionType == 4) {
            fragmentTransaction.setCustomAnimations(R.anim.fragment_right_slide_in, R.anim.fragment_right_slide_out,
                    R.anim.fragment_left_slide_in, R.anim.fragment_left_slide_out);
        }
    }

    public Fragment findFragmentByTag(String fragmentTag) {
        return fragmentManager.findFragmentByTag(fragmentTag);
    }

    public void replaceFragment(int destinationHolderId, Fragment fragment, String fragmentTag, int transitionType, boolean
            addToBackStack) {
        CommonUtils.hideKeyboard(context);

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        applyAnimations(fragmentTransaction, transitionType);

        fragmentTransaction.replace(destinationHolderId, fragment, fragmentTag);
        // The entry is named by fragmentTag, which is the name the pop methods later pass to
        // findFragmentByTag.
        if (addToBackStack)
            fragmentTransaction.addToBackStack(fragmentTag);
        // commitAllowingStateLoss runs even after the activity saved its state, where commit would
        // throw IllegalStateException. The change can then be missing if the activity is restored
        // from that saved state.
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void addFragment(int destinationHolderId, Fragment fragment, String fragmentTag, int transitionType, boolean
            addToBackStack) {
        CommonUtils.hideKeyboard(context);

        // A null fragment is ignored, though the keyboard has already been hidden.
        if (fragment != null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            applyAnimations(fragmentTransaction, transitionType);

            fragmentTransaction.add(destinationHolderId, fragment, fragmentTag);
            if (addToBackStack)
                fragmentTransaction.addToBackStack(fragmentTag);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    public void popBackStack() {
        CommonUtils.hideKeyboard(context);

        // The pop runs synchronously, so the count read next already reflects it; on an empty
        // stack nothing is popped.
        fragmentManager.popBackStackImmediate();

        // find new top fragment
        if (fragmentManager.getBackStackEntryCount() <= 0) return;
        String topFragmentTag = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName();
        // Every fragment found this way must extend BaseFragment or the cast throws
        // ClassCastException; a tag with no attached fragment gives null and skips the
        // notification.
        BaseFragment topFragment = (BaseFragment) fragmentManager.findFragmentByTag(topFragmentTag);
        if (topFragment != null) {
            topFragment.handleBackPress();
        }
    }

    public void popToScanVIPCardFragment() {
        CommonUtils.hideKeyboard(context);

        // Pops the entry named with ScanVIPCardFragment's class name together with every entry
        // above it, so that fragment goes too. If no entry has that name, nothing is popped.
        fragmentManager.popBackStackImmediate(ScanVIPCardFragment.class.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);

        // find new top fragment
        if (fragmentManager.getBackStackEntryCount() <= 0) return;
        String topFragmentTag = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName();
        BaseFragment topFragment = (BaseFragment) fragmentManager.findFragmentByTag(topFragmentTag);
        if (topFragment != null) {
            topFragment.handleBackPress();
        }
    }

    public void popToBocCardFragment() {
        CommonUtils.hideKeyboard(context);

        // BocCardFragment is the flow's first step and not on the back stack: every entry above it
        // is popped, inclusive of the first.
        if (fragmentManager.getBackStackEntryCount() > 0)
            fragmentManager.popBackStackImmediate(fragmentManager.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);

        // find new top fragment
        if (fragmentManager.getBackStackEntryCount() <= 0) return;
        String topFragmentTag = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName();
        BaseFragment topFragment = (BaseFragment) fragmentManager.findFragmentByTag(topFragmentTag);
        if (topFragment != null) {
            topFragment.handleBackPress();
        }
    }

    public void popToVerificationFragment() {
        CommonUtils.hideKeyboard(context);

        fragmentManager.popBackStackImmediate(VerificationFragment.class.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);

        //find new top fragment
        if (fragmentManager.getBackStackEntryCount() <= 0)
            return;
        String topFragmentTag = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName();
        BaseFragment topFragment = (BaseFragment) fragmentManager.findFragmentByTag(topFragmentTag);
        if (topFragment != null) {
            topFragment.handleBackPress();
        }
    }

    public boolean isUserRegistrationOnTop() {
        // Starts true, so an empty stack, a single entry, or a stack without a
        // UserRegistrationFragment entry all return true.
        boolean isUserRegistrationFragmentOnTop = true;

        int counter = fragmentManager.getBackStackEntryCount() - 1;

        // Scans from the top index down to 1, leaving index 0 unchecked, so the lowest matching
        // index decides the result. Example: names [A, Reg, B] match only at index 1, which is not
        // the top, so the result is false. [A, B, Reg] match at the top and return true.
        while (counter > 0) {
            FragmentManager.BackStackEntry entry = fragmentManager.getBackStackEntryAt(counter);

            String entryName = entry.getName();
            String userRegistrationFragmentName = UserRegistrationFragment.class.getName();

            if (entryName.equalsIgnoreCase(userRegistrationFragmentName)) {
                if (counter == fragmentManager.getBackStackEntryCount() - 1) {
                    isUserRegistrationFragmentOnTop = true;
                } else {
                    isUserRegistrationFragmentOnTop = false;
                }
            }

            counter -= 1;
        }

        return isUserRegistrationFragmentOnTop;
    }

    public void popToUserRegistrationFragment() {
        CommonUtils.hideKeyboard(context);

        int counter = fragmentManager.getBackStackEntryCount() - 1;

        // Pops each entry from the top that is not named UserRegistrationFragment and stops at the
        // first that is, never popping index 0. Example: [A, Reg, B, C] pops C, then B, and ends
        // as [A, Reg]. With no Reg entry it ends as [A].
        while (counter > 0) {
            FragmentManager.BackStackEntry entry = fragmentManager.getBackStackEntryAt(counter);
            String entryName = entry.getName();
            String userRegistrationFragmentName = UserRegistrationFragment.class.getName();

            if (entryName.equalsIgnoreCase(userRegistrationFragmentName)) {
                break;
            } else {
                // The pop runs immediately, so the next index read in this loop is the new top.
                fragmentManager.popBackStackImmediate();
            }

            counter -= 1;
        }

        //find new top fragment
        if (fragmentManager.getBackStackEntryCount() <= 0)
            return;
        String topFragmentTag = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName();
        BaseFragment topFragment = (BaseFragment) fragmentManager.findFragmentByTag(topFragmentTag);
        if (topFragment != null) {
            topFragment.handleBackPress();
        }

    }

    public void popAllToRoot() {
        int count = fragmentManager.getBackStackEntryCount();
        // Pops one entry per pass by id from the top down to index 1, so the first entry stays.
        // Example: four entries lose indices 3, 2 and 1, and the entry at index 0 is notified.
        for (int i = count - 1; i >= 1; i--) {
            FragmentManager.BackStackEntry entry = fragmentManager.getBackStackEntryAt(i);
            fragmentManager.popBackStackImmediate(entry.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        // Nothing to notify on an empty back stack, as in the other pop methods.
        if (fragmentManager.getBackStackEntryCount() <= 0)
            return;
        String currentFrgmentName = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName();
        BaseFragment currentFrgment = (BaseFragment) fragmentManager.findFragmentByTag(currentFrgmentName);
        if (currentFrgment != null) {
            currentFrgment.handleBackPress();
        }
    }

    public BaseFragment getTopFragment() {
        // Only back-stack entries count. The result is null with no FragmentManager, an empty
        // stack, or a top name matching no attached fragment.
        if (fragmentManager != null) {
            if (fragmentManager.getBackStackEntryCount() > 0) {
                String topFragmentTag = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName();
                BaseFragment topFragment = (BaseFragment) fragmentManager.findFragmentByTag(topFragmentTag);
                if (topFragment != null) {
                    return topFragment;
                }
            }
        }
        return null;
    }

    public void handleInboxItemClick(InboxMessage inboxMessage) {
        /*
            RecordId (typeId)
            0 = AdHoc           (Intent to InboxDetailActivity)
            1 = Coupon          (Intent to eCouponDetailActivity)
            2 = News/Promotion  (Intent to NewsPromotionDetailActivity)
            3 = Product/Campaign (Intent to MainActivity )
         */

        switch (inboxMessage.getRecordId()) {
            // getRecordId() chooses the kind and getType() is the id both logged and passed to
            // openDetail as typeId; a record id outside 0 to 3 does nothing.
            case 0:
                AnalyticsHelper.trackEvent(context, "Inbox", "Adhoc click", "inbox_id = " + inboxMessage.getType(), 30);
                openDetail(inboxMessage.getRecordId(), inboxMessage.getType(), true);
                break;
            case 1:
                AnalyticsHelper.trackEvent(context, "Inbox", "Coupon click", "coupon_assignment_id = " + inboxMessage.getType(), 20);
                openDetail(inboxMessage.getRecordId(), inboxMessage.getType(), true);
                break;
            case 2:
                AnalyticsHelper.trackEvent(context, "Inbox", "News click", "news_promotion_id = " + inboxMessage.getType(), 4);
                openDetail(inboxMessage.getRecordId(), inboxMessage.getType(), true);
                break;
            case 3:
                AnalyticsHelper.trackEvent(context, "Inbox", "Campaign click", "product_campaign_id = " + inboxMessage.getType(), 7);
                openDetail(inboxMessage.getRecordId(), inboxMessage.getType(), true);
                break;
        }
    }

    /**
     * Passes no dates, so a coupon opened this way never gets ExpiryDate or StartDate extras.
     */
    public void openDetail(int type, int typeId, boolean isHistory) {
        openDetailActivity(type, typeId, isHistory, null, null);
    }

    /**
     * @param type       inbox item type
     * @param typeId     inbox type id
     * @param isHisotry  whether the detail is opened from the inbox
     * @param expiryDate expiry date of the coupon
     * @param dateTo     start date of the coupon
     */
    public void openDetailActivity(int type, int typeId, boolean isHisotry, String expiryDate, String dateTo) {
        // intent stays null for type 3 and for unknown types, so no activity is started in those
        // cases.
        Intent intent = null;
        switch (type) {
            case 0:
                intent = new Intent(context, InboxDetailActivity.class);
                intent.putExtra("recordId", typeId);
                break;
            case 1:
                intent = new Intent(context, eCouponDetailActivity.class);
                intent.putExtra("CouponAssignID", typeId);
                intent.putExtra("FromInbox", isHisotry);
                // Both dates must be non-empty; if either is missing, neither extra is added.
                if (!CommonUtils.isStringEmpty(expiryDate)  && !CommonUtils.isStringEmpty(dateTo)) {
                    intent.putExtra("ExpiryDate", expiryDate);
                    intent.putExtra("StartDate", dateTo);
                }
                break;
            case 2:
                intent = new Intent(context, NewsPromotionDetailActivity.class);
                intent.putExtra("id", typeId);
                break;
            case 3:
                // The current context must be a MainActivity here, otherwise the cast throws
                // ClassCastException; types 0 to 2 likewise need an Activity context to start the
                // intent.
                MainActivity mainActivity = (MainActivity) context;
                mainActivity.notifyLandingFragment(2, typeId);
                break;
        }

        if (intent != null) {
            ((Activity) context).startActivity(intent);
        }
    }

    public void handlePushNotification(int recordType, int recordId) {
        handlePushNotificationWithDates(recordType, recordId, null, null);
    }

    public void handlePushNotificationWithDates(int recordType, int recordId, String expiryDate, String startDate) {
        // Other record types log nothing and reach openDetail, where they open nothing.
        switch (recordType) {
            case 0:
                AnalyticsHelper.trackEvent(context, "Push Notification", "Adhoc click", "inbox_id = " + recordId, 31);
                break;
            case 1:
                AnalyticsHelper.trackEvent(context, "Push Notification", "Coupon click", "coupon_assignment_id = " + recordId, 19);
                break;
            case 2:
                AnalyticsHelper.trackEvent(context, "Push Notification", "News click", "news_promotion_id = " + recordId, 3);
                break;
            case 3:
                AnalyticsHelper.trackEvent(context, "Push Notification", "Camp click", "product_campaign_id = " + recordId, 6);
                break;
        }

        // Only coupons carry dates through, and every launch here passes false, so the coupon
        // screen gets FromInbox false. Example: handlePushNotification(1, 42) logs a coupon click
        // and opens eCouponDetailActivity with CouponAssignID 42 and no date extras.
        if (recordType != 1) {
            openDetail(recordType, recordId, false);
        } else {
            openDetailActivity(recordType, recordId, false, expiryDate, startDate);
        }
    }
}
