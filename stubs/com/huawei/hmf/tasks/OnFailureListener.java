/* Stand-in for Huawei Mobile Services' tasks: told why a task failed. */
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
