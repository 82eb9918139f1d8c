package com.zalnetor.basic_core.binding.viewadapter.view;

import android.view.View;

import com.zalnetor.basic_core.binding.command.BindingCommand;
import com.zalnetor.basic_core.utils.DoubleClickUtils;

/**
 * Binding adapters for clicks on any view.
 */
public class ViewAdapter {
    private static final long THROTTLE_MILLIS = 1000;

    /**
     * Runs the command on each click; with isThrottleFirst, clicks within a second of the last one
     * that ran are ignored.
     */
    public static void onClickCommand(View view, final BindingCommand clickCommand, final boolean isThrottleFirst) {
        view.setOnClickListener(new View.OnClickListener() {
            private long last;

            @Override
            public void onClick(View v) {
                long now = System.currentTimeMillis();
                if (isThrottleFirst && now - last < THROTTLE_MILLIS) {
                    return;
                }
                last = now;
                if (clickCommand != null) {
                    clickCommand.execute();
                }
            }
        });
    }

    /**
     * Runs the command on every click, quick repeats included; a command that must not run twice
     * checks {@link DoubleClickUtils} itself (as the share screen's publish does).
     */
    public static void setMultiClick(View view, final BindingCommand clickCommand) {
        view.setOnClickListener(v -> {
            if (clickCommand != null) {
                clickCommand.execute();
            }
        });
    }
}
