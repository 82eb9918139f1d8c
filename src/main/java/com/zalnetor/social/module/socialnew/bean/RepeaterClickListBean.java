package com.zalnetor.social.module.socialnew.bean;

/**
 * The repeater picked in RepeaterBottomDialog: its name, the list row it is for and its row in
 * the dialog.
 */
public class RepeaterClickListBean {
    private final String name;
    private final int adapterPos;
    private final int dialogPos;

    public RepeaterClickListBean(String name, int adapterPos, int dialogPos) {
        this.name = name;
        this.adapterPos = adapterPos;
        this.dialogPos = dialogPos;
    }

    public String getName() {
        return name;
    }

    public int getAdapterPos() {
        return adapterPos;
    }

    public int getDialogPos() {
        return dialogPos;
    }

    @Override
    public String toString() {
        return "RepeaterClickListBean(name=" + name + ", adapterPos=" + adapterPos + ", dialogPos=" + dialogPos + ")";
    }
}
