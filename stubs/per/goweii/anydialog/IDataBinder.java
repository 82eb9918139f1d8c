// Stand-in for AnyDialog's IDataBinder (per.goweii.anydialog, not served by any registry).
package per.goweii.anydialog;

public interface IDataBinder {
    /** Runs when the dialog shows, after its content view is in place. */
    void bind(AnyDialog anyDialog);
}
