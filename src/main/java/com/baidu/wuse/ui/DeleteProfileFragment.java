/*
 * Shows a delete-profile confirmation page whose two buttons share one listener that calls back
 * into this fragment. A caller sets an int with setResultValue before the user confirms.
 * Confirming hands that int back to the launching activity under the "data" extra with RESULT_OK,
 * while cancelling finishes the activity without setting a result.
 */
package com.baidu.wuse.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.wuse.R;

public final class DeleteProfileFragment extends BaseFragment
{
    private int resultValue;

    private View.OnClickListener buttonClickListener = new DeleteProfileClickListener(this);

    public final void setResultValue(int value)
    {
        resultValue = value;
    }

    /**
     * Closes the page without a result.
     */
    public final void cancel()
    {
        getActivity().finish();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    @SuppressWarnings("boxing")
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = null;
        if (container != null)
        {
            // Inflated once and kept in contentView, so later calls reuse the same buttons without
            // adding listeners again.
            if (contentView == null)
            {
                contentView = (ViewGroup) inflater.inflate(R.layout.person_del_pro_layout, null);
                contentView.findViewById(R.id.delpro_cancel_button).setOnClickListener(buttonClickListener);
                contentView.findViewById(R.id.delpro_del_button).setOnClickListener(buttonClickListener);
            }
            view = super.onCreateView(inflater, container, savedInstanceState);
        }
        return view;
    }

    @Override
    public final void handleMessage(Message msg)
    {

    }

    /**
     * Returns the stored value to the calling activity and closes the page.
     */
    public final void confirmDelete()
    {
        Intent intent = new Intent();
        // Sends 0 if setResultValue was never called, since that is the default for an int field.
        intent.putExtra("data", resultValue);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();

    }
}
