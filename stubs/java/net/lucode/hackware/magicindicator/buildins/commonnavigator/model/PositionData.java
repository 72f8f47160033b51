// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator.buildins.commonnavigator.model): where one title sits in the navigator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

/**
 * Holds only the outer left and right edges, whereas the library's PositionData also has top,
 * bottom and content bounds.
 */
public class PositionData {
    public int mLeft;
    public int mRight;

    public int horizontalCenter() {
        return (mLeft + mRight) / 2;
    }
}
