package huawei.income.listener.base;

/**
 * Holds only the two listener interfaces and no state.
 */
public class BaseListener {

    /** What every ad wrapper does for HiAdApi. */
    public interface AdStatus {
        void baseLoad();

        void baseShow();

        boolean baseIsAdReady();
    }

    /** Told what a native ad does. */
    public interface HiBaseListener {
        void onAdShow();

        void onAdFailed(String errorCode);

        void onAdReady();

        void onAdClick();

        void onAdClosed();
    }
}
