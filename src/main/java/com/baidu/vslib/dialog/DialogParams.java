/*
 * Holds one dialog's texts, custom view, layout and checkbox state, and its listeners. The
 * constructor creates the positive and negative DialogInterface click wrappers bound to this
 * object.
 */
package com.baidu.vslib.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CompoundButton;

import com.baidu.vslib.update.UpdateConfig;

/**
 * Dialog content and callbacks. The click listeners pass dialog, not owner, to their callbacks,
 * so dialog must be set before any click.
 */
public final class DialogParams {

    final CustomDialog owner;
    public final UpdateConfig config;

    public final DialogInterface.OnClickListener positiveClick;
    public final DialogInterface.OnClickListener negativeClick;
    public final Context context;
    public String title;
    public String message;
    public View customView;

    /**
     * Set separately from owner; PositiveClickListener and NegativeClickListener pass this field,
     * not owner, to the listeners.
     */
    public CustomDialog dialog;

    public DialogInterface.OnClickListener positiveListener;
    public String positiveText;
    public DialogInterface.OnClickListener negativeListener;
    public String negativeText;

    public CompoundButton.OnCheckedChangeListener checkboxListener;
    public String checkboxText;
    public boolean checkboxChecked;
    public int checkedItem;
    public int layoutId;

    public DialogParams(CustomDialog owner, Context context, UpdateConfig config) {
        this.owner = owner;
        // -1 means no item is selected, and layoutId uses -1 the same way to mean no layout has
        // been chosen.
        this.checkedItem = -1;
        this.positiveClick = new PositiveAction(this);
        this.negativeClick = new NegativeAction(this);
        this.context = context;
        this.layoutId = -1;
        this.config = config;
    }
}
