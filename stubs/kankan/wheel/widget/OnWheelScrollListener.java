// Stand-in for the android-wheel picker (kankan.wheel.widget), which has no served package: a vertical wheel of text rows.
package kankan.wheel.widget;

public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
