// Stand-in for the app maker's VIP state (vip.VipManager of its purchase SDK), which is not
// available: VIP means premium, i.e. some product owned per the billing stand-in.
package vip;

import billing.BillingManager;

public class VipManager {

    private static final VipManager INSTANCE = new VipManager();

    private VipManager() {
    }

    public static VipManager getInstance() {
        return INSTANCE;
    }

    public boolean isVip() {
        return BillingManager.getInstance().isPremium();
    }
}
