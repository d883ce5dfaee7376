/*
 * Declares one no-argument callback, onCloseDlg, for implementers.
 */
package huawei.income.protocol;

public interface ICloseDlgListener {
    void onCloseDlg();
}
