// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator.abs): the view a MagicIndicator hosts, told about the pager's scrolling.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
