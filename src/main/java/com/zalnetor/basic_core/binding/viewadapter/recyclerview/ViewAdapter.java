/*
 * Asks the LineManagerFactory for a decoration built from the list itself and adds it; each call
 * adds one more decoration.
 */
package com.zalnetor.basic_core.binding.viewadapter.recyclerview;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding adapters for lists.
 */
public class ViewAdapter {
    public static void setLineManager(RecyclerView recyclerView, LineManagers.LineManagerFactory lineManagerFactory) {
        recyclerView.addItemDecoration(lineManagerFactory.create(recyclerView));
    }
}
