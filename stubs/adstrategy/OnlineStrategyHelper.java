// Stand-in for the online ad strategy of the app maker's ad library, which is not available. With
// no online configuration, every interval class uses the local one (-1).
package adstrategy;

public class OnlineStrategyHelper {

    private OnlineStrategyHelper() {
    }

    /**
     * -1: local configuration, 0: disabled online, other: enabled online.
     */
    public static int getFirstOnlineStrategy(String intervalClassify) {
        return -1;
    }
}
