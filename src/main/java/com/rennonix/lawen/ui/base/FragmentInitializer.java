/*
 * Contract a fragment implements to set up its views, load its data and name its layout.
 */
package com.rennonix.lawen.ui.base;

import android.os.Bundle;
import android.view.View;

public interface FragmentInitializer {
    public void initViews(View contentView, Bundle savedInstanceState);

    public void loadData();

    /**
     * The layout to inflate.
     */
    public int getLayoutId();
}
