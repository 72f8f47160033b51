/*
 * Binds the single EditText that IdeaFragment needs onto its edt_idea field after the base binding
 * has set up its own views, and clears that field on unbind before the base binding clears its
 * views.
 */
package com.rennonix.lawen.ui.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.rennonix.lawen.R;
import com.rennonix.lawen.ui.base.BaseFragment_ViewBinding;

public class IdeaFragment_ViewBinding extends BaseFragment_ViewBinding {
    private IdeaFragment target;

    @UiThread
    public IdeaFragment_ViewBinding(IdeaFragment target, View source) {
        super(target, source);
        this.target = target;

        target.edt_idea = Utils.findRequiredViewAsType(source, R.id.edt_idea, "field 'edt_idea'", EditText.class);
    }

    @Override
    public void unbind() {
        IdeaFragment target = this.target;
        // target is read and then nulled, so a second call to unbind throws instead of clearing
        // the field twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edt_idea = null;

        super.unbind();
    }
}
