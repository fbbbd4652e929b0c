// Stand-in for the android-wheel picker (kankan.wheel.widget), which has no served package: a vertical wheel of text rows.
package kankan.wheel.widget;

public interface WheelAdapter {
    String getItem(int index);

    int getItemsCount();

    /** The most characters a row shows; longer texts are cut. */
    int getMaximumLength();
}
