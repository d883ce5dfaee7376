/*
 * Stand-in for Huawei ads: a native ad's download button, usable in layouts. Its state is the placeholder
 * ad's, DOWNLOAD; a click goes to the native view it is registered with.
 */
package com.huawei.openalliance.ad.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.huawei.openalliance.ad.download.app.AppStatus;

public class AppDownloadButton extends Button {
    public interface OnDownloadStatusChangedListener {
        void onStatusChanged(AppStatus status);
    }

    PPSNativeView nativeView;
    private OnDownloadStatusChangedListener listener;

    public AppDownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nativeView != null) {
                    nativeView.performClick();
                }
            }
        });
    }

    public void refreshStatus() {
        setText("下载");
        if (listener != null) {
            listener.onStatusChanged(AppStatus.DOWNLOAD);
        }
    }

    public void setOnDownloadStatusChangedListener(OnDownloadStatusChangedListener listener) {
        this.listener = listener;
    }
}
