package com.rennonix.lawen.ui.base;

import android.os.Bundle;
import android.view.View;

/**
 * Hooks a fragment supplies: its layout id, view setup and data loading.
 */
public interface FragmentInitializer {
    public void initViews(View contentView, Bundle savedInstanceState);

    public void loadData();

    public default int getLayoutId() {
        return getShareList();
    }

    /**
     * The layout to inflate. Screens override this or getLayoutId(); each answers for the other.
     */
    public default int getShareList() {
        return getLayoutId();
    }
}
