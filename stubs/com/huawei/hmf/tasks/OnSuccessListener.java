/* Stand-in for Huawei Mobile Services' tasks: told the result of a task that succeeded. */
package com.huawei.hmf.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
