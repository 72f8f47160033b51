// Stand-in for Android-PickerView's IPickerViewData.
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    /** The text the picker shows for this item. */
    String getPickerViewText();
}
