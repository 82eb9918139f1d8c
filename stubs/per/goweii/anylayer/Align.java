// Stand-in for AnyLayer's Align (per.goweii.anylayer, not served by any registry): where a popup
// stands against its target view.
package per.goweii.anylayer;

public final class Align {
    private Align() {
    }

    public enum Direction {
        /** The popup stands above or below its target. */
        VERTICAL
    }

    public enum Horizontal {
        /** Centres of popup and target line up. */
        CENTER,
        /** Right edges of popup and target line up. */
        ALIGN_RIGHT
    }

    public enum Vertical {
        /** The popup's bottom touches the target's top. */
        ABOVE,
        /** The popup's top touches the target's bottom. */
        BELOW
    }
}
