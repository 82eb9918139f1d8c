/*
 * Binds pull to refresh: a pull runs the bound command, and the bound flag shows or hides the
 * spinner, which stays until refreshing is set back to false.
 */
package com.zalnetor.basic_core.binding.viewadapter.swiperefresh;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalnetor.basic_core.binding.command.BindingCommand;

/**
 * Binding adapters for pull to refresh.
 */
public class ViewAdapter {
    public static void onRefreshCommand(SwipeRefreshLayout swipeRefreshLayout, final BindingCommand onRefreshCommand) {
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // With no command a pull does nothing more, but the spinner the pull started keeps
            // turning until setRefreshing(false).
            if (onRefreshCommand != null) {
                onRefreshCommand.execute();
            }
        });
    }

    public static void setRefreshing(SwipeRefreshLayout swipeRefreshLayout, boolean refreshing) {
        swipeRefreshLayout.setRefreshing(refreshing);
    }
}
