/*
 * Wraps a native-ad listener and forwards each event to it unchanged, with the same arguments. It
 * adds no state or checks of its own.
 */
package huawei.income.nativead;

import huawei.income.listener.base.BaseListener;

/**
 * Passes each call on to the listener it wraps.
 */
public class HiBaseWrapper implements BaseListener.HiBaseListener {
    /**
     * Fixed at construction; every event goes to this one listener.
     */
    private final BaseListener.HiBaseListener listener;

    public HiBaseWrapper(BaseListener.HiBaseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdShow() {
        listener.onAdShow();
    }

    @Override
    public void onAdFailed(String errorCode) {
        listener.onAdFailed(errorCode);
    }

    @Override
    public void onAdReady() {
        listener.onAdReady();
    }

    @Override
    public void onAdClick() {
        listener.onAdClick();
    }

    @Override
    public void onAdClosed() {
        listener.onAdClosed();
    }
}
