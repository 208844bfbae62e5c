/*
 * Routes clicks from the delete-profile page's two buttons to its fragment: the delete button
 * confirms, the cancel button closes the page, and clicks from any other view are ignored.
 */
package com.baidu.wuse.ui;

import android.view.View;

import com.baidu.wuse.R;

final class DeleteProfileClickListener implements View.OnClickListener
{
    final DeleteProfileFragment fragment;

    DeleteProfileClickListener(DeleteProfileFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.delpro_del_button:
                fragment.confirmDelete();
                break;
            case R.id.delpro_cancel_button:
                fragment.cancel();
                break;
            default:
                break;
        }
    }
}
